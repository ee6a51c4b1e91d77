/*
 * Shows a translucent dark rounded panel with white light rising from its bottom edge, plus a logo
 * bitmap near the bottom. getCurrentFrame maps frames after the delay to valueCollapse, rising
 * from 0 to 1, which sets the height of the white fill in onDraw. Glide fetches the logo
 * asynchronously at init, and onDraw draws it only once it has arrived. animationPrepare records
 * the view size that onDraw uses for every shape.
 */
package com.js.mojoanimate.overlay.animate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.js.mojoanimate.R;
import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

public class IncreasingLightOverlay extends JSOverlayAnimate {
    private float valueCollapse;
    private Paint whitePaint, rectPaint;
    private RectF mRectF;
    /**
     * Held so Glide can start the logo load.
     */
    private final Context mContext;
    /**
     * Stays null until Glide delivers the image; onDraw skips the logo until then.
     */
    private Bitmap bitmap;

    public IncreasingLightOverlay(int timeAnimation, int timeDelay, Context context) {

        this.timeAnimation = timeAnimation;
        this.timeDelay = timeDelay;
        mContext = context;
        valueCollapse = 0;
    }

    /**
     * The result arrives in a later callback, so the logo may appear some frames after init.
     */
    private void loadBitmap(int template_logo, int widthRender, int heightRender) {
        Glide.with(mContext)
                .asBitmap()
                .override(widthRender, heightRender)
                .load(template_logo)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource1, @Nullable Transition<? super Bitmap> transition) {
                        bitmap = resource1;
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                });
    }


    @Override
    public void animationStop() {

    }

    @Override
    public void animationStart() {

    }


    @Override
    public void animationPrepare() {
        valueCollapse = 0;
        width = overlay.getWidth();
        height = overlay.getHeight();
        overlay.invalidate();
    }


    @Override
    public void init() {
        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setColor(Color.parseColor("#80000000"));
        rectPaint.setStyle(Paint.Style.FILL);
        // SRC_IN draws this panel only where the canvas already has content.
        rectPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));


        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setColor(Color.parseColor("#ffffff"));
        whitePaint.setStyle(Paint.Style.FILL);

        // SRC overwrites pixels, alpha included, so the white fill is not blended with the dark
        // panel beneath it.
        whitePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        // The requested bitmap size is whatever width and height hold at the moment init runs.
        loadBitmap(R.drawable.overlay_light, width, height);
    }

    @Override
    public void frameInTime(int currentFrame) {

        this.getCurrentFrame(currentFrame);
    }

    @Override
    public void getCurrentFrame(int currentFrame) {

        if (currentFrame == 0) {
            valueCollapse = 0;
            super.getCurrentFrame(currentFrame);
        }

        // The overlay is hidden from timeDelay + timeAnimation on, and visible at every earlier
        // frame, including during the delay.
        if (currentFrame >= timeAnimation + timeDelay) {
            overlay.setVisibility(View.GONE);
        } else {
            overlay.setVisibility(View.VISIBLE);

        }
        int time = currentFrame - this.timeDelay;
        // With timeAnimation 0, valueCollapse is never updated after the frame-0 reset.
        if (time >= 0 && timeAnimation != 0) {
            float ratio = time;
            // Example: timeDelay 5, timeAnimation 20, frame 15 gives 10 / 20 = 0.5, so the white
            // fill covers the lower half.
            valueCollapse = Math.min(ratio / timeAnimation, 1f);
            overlay.invalidate();
        }

    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null == canvas) {
            return;
        }
        if (null == mRectF) {
            mRectF = new RectF();
        }
        mRectF.left = 0;
        mRectF.top = 0;
        mRectF.right = width;
        mRectF.bottom = height;
        // Both shapes use a corner radius of a third of the width.
        canvas.drawRoundRect(mRectF, width / 3f, width / 3f, rectPaint);

        // The top edge moves from height (empty) to 0 (full) as valueCollapse goes from 0 to 1.
        // mRectF now holds this new rectangle and is overwritten at the start of the next draw.
        mRectF = new RectF(0, height * (1 - valueCollapse), width, height);
        canvas.drawRoundRect(mRectF, width / 3f, width / 3f, whitePaint);

        if (null != bitmap) {
            // Centered horizontally, with its top two bitmap heights above the bottom, leaving one
            // bitmap height of space below it.
            canvas.drawBitmap(bitmap, width / 2f - bitmap.getWidth() / 2f, height - bitmap.getHeight() * 2f, new Paint());
        }
    }
}
