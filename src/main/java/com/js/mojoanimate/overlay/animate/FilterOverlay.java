/*
 * Shows a drawable, looked up by name, as a full-size image over the template, optionally with a
 * thin white cross. It brings the view in with a short upward slide or a bouncing rotation,
 * depending on which words rule contains. init loads the bitmap asynchronously with Glide and
 * builds the cross paint, and animationPrepare sets the starting offset or tilt. getCurrentFrame,
 * reached through frameInTime, sets visibility and the transform for each seek position and
 * records that position for onDraw. animationStart and animationStop do nothing, so all motion
 * comes from seeking.
 */
package com.js.mojoanimate.overlay.animate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

public class FilterOverlay extends JSOverlayAnimate {


    private final String filter;
    /**
     * Created lazily by initInterpolator, which both init and animationPrepare call, so
     * getCurrentFrame finds them after either one.
     */
    private BounceInterpolator bounceInterpolator;
    private DecelerateInterpolator decelerateInterpolator;

    private final int widthTemplate;
    private final int heightTemplate;
    private Bitmap bitmap;
    private final Context mContext;
    private final String rule;
    private Paint paintR;
    /**
     * Last seek position; onDraw reads it to drop the cross after 8000 ms.
     */
    private int timeR;

    public FilterOverlay(int timeAnimation, int timeDelay,Context mContext,String filter,
                         int widthTemplate, int heightTemplate, String rule) {
        this.timeAnimation = timeAnimation;
        this.timeDelay=timeDelay;
        this.mContext = mContext;
        this.filter=filter;
        this.widthTemplate=widthTemplate;
        this.heightTemplate=heightTemplate;
        this.rule=rule;
    }

    @Override
    public void animationPrepare() {
        width=overlay.getWidth();
        height=overlay.getHeight();

        // TRANSLATE takes precedence. Any rule containing ROTATE tilts the view by 30 degrees, but
        // only ROTATE_BOUNCE is animated back in getCurrentFrame.
        if (rule.contains("TRANSLATE")) {
            overlay.setTranslationY(heightTemplate/10.0f);
        } else if (rule.contains("ROTATE")) {
            overlay.setRotation(30);
        }

        initInterpolator();
        overlay.invalidate();

    }

    private void initInterpolator() {
        if (bounceInterpolator == null) {
            bounceInterpolator = new BounceInterpolator();
        }
        if (decelerateInterpolator == null) {
            decelerateInterpolator = new DecelerateInterpolator();
        }

    }

    @Override
    public void init() {

        // getIdentifier returns 0 when no drawable has this name, and then no image is loaded or
        // drawn.
        int resID=mContext.getResources().getIdentifier(filter , "drawable",
                mContext.getPackageName());

        if (resID != 0) {
            loadBitmap(resID, widthTemplate, heightTemplate);
        }
        initInterpolator();

        paintR = new Paint();
        paintR.setAntiAlias(true);
        paintR.setStyle(Paint.Style.FILL);
        paintR.setColor(Color.parseColor("#ffffff"));
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            if (bitmap != null) {
                // bitmap stays null until Glide delivers it, so frames drawn before then show no
                // image.
                canvas.drawBitmap(bitmap, 0, 0, new Paint());
            }
            // The two bars are centered on the template. Example: a 1000 x 2000 template gives a
            // vertical bar at x 480..520 and a horizontal bar at y 980..1020.
            if (rule.contains("RECT") && timeR<=8000) {
                canvas.drawRect(widthTemplate*0.48f,0,
                        widthTemplate*0.52f,heightTemplate,paintR);
                canvas.drawRect(0,heightTemplate*0.49f,
                        widthTemplate,heightTemplate*0.51f,paintR);

            }
        }

    }

    private void loadBitmap(int drawable, final int width, final int height) {
        // Nothing is loaded for a zero or negative template size.
        if (width > 0 && height > 0) {
            Glide.with(mContext)
                    .asBitmap()
                    .fitCenter()
                    .override(width, height)
                    .load(drawable)
                    .into(new CustomTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(@Nullable Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (resource != null) {
                                // fitCenter keeps the aspect ratio within the override size, so
                                // the result is stretched here to exactly width x height.
                                Bitmap bitmap = Bitmap.createScaledBitmap(resource, width, height, true);
                                FilterOverlay.this.bitmap = bitmap;
                            }
                        }

                        // The stored bitmap is kept when Glide clears its target.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {

    }

    @Override
    public void frameInTime(int currentPosition) {
        getCurrentFrame(currentPosition);
    }

    @Override
    public void getCurrentFrame(int currentPosition) {
        if (currentPosition == 0) {

            // A seek to the start restores the starting pose: the TRANSLATE offset, or zero
            // rotation for ROTATE_BOUNCE.
            if (rule.contains("TRANSLATE")) {
                overlay.setTranslationY(heightTemplate/10.0f);
            } else if (rule.contains("ROTATE_BOUNCE")) {
                overlay.setRotation(0);
            }

            overlay.invalidate();

            super.getCurrentFrame(currentPosition);
        }
        timeR=currentPosition;
        // && binds tighter than ||, so the view is hidden before timeDelay for every rule, and
        // after timeDelay + timeAnimation only when rule lacks KEEP.
        if (currentPosition < timeDelay || (currentPosition > timeDelay + timeAnimation)
                && !rule.contains("KEEP")) {
            overlay.setVisibility(View.GONE);
        } else {
            overlay.setVisibility(View.VISIBLE);
        }
        int currentTime = currentPosition - timeDelay;
        if (currentTime >= 0) {

            // With zero duration the transform is left as it is.
            if (timeAnimation == 0) return;

            if (rule.contains("TRANSLATE")) {
                // Example: heightTemplate 1920 gives a 192 px start offset. Halfway through, the
                // decelerate curve 1 - (1 - t)^2 gives 0.75, which leaves 48 px.
                float mPercent = Math.min(currentTime / (float) timeAnimation,1);
                float interpolation = decelerateInterpolator.getInterpolation(mPercent);
                overlay.setTranslationY(
                        heightTemplate/10.0f-(heightTemplate/10.0f*interpolation));
            } else if (rule.contains("ROTATE_BOUNCE")) {
                float mPercent = Math.min(currentTime / (float) timeAnimation,1);
                float interpolation = bounceInterpolator.getInterpolation(mPercent);
                // The rotation goes from 30 degrees to 0, and BounceInterpolator adds the rebounds
                // near the end.
                overlay.setRotation(30-(interpolation*30));
            }


            overlay.invalidate();

        }

    }
}
