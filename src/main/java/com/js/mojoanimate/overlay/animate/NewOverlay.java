/*
 * Fills the overlay with a solid colour and, by rule, draws one extra figure on each draw pass: a
 * translucent polygon for the two LIGHTING rules, a stroked frame for FASHION_14, a template-sized
 * bitmap for BABY_13, or a star bitmap for BABY_10. animationPrepare creates the paints, paths and
 * bitmaps, and onDraw rebuilds the paths each time from the template size. The FASHION_14 progress
 * is written by three routes: a ValueAnimator started in animationStart during playback,
 * frameInTime when a time is set directly, and setMaxFrame, which jumps to the end.
 */
package com.js.mojoanimate.overlay.animate;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;

import app.animation.KindDispatcher;
import app.dispatch.TaskRunnable;

import com.js.mojoanimate.R;
import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

/**
 * Overlay: the background color is always set, and rule adds a polygon, a framed rectangle (which
 * FASHION_14 shrinks from double to rest size over its delay) or a bitmap. All coordinates come
 * from the template size, not the view size.
 */
public class NewOverlay extends JSOverlayAnimate {

    private final int color;
    private final String rule;
    private final Context mContext;
    private final int templateWidth;
    private final int templateHeight;
    /**
     * Used only by FASHION_14, as the length of its shrink from double size to rest size.
     */
    private int mTimeDelay;
    /**
     * Progress from 0 to 1 for FASHION_14. onDraw scales the frame by 2 minus this value, so 0
     * draws it at double size and 1 at rest size.
     */
    private float progressChristmas08 = 0f;
    private ValueAnimator christmas08Animator;

    /**
     * BABY_13 background. Once the posted scaling has run, this is replaced by a copy scaled to
     * the template size.
     */
    private Bitmap bitmap;
    private Paint paintBlueBg;
    private RectF mRectF;

    private  Bitmap mLandscapeBitmap1;
    private  RectF mLandscapeRectF1;

    private Path mLightingPath;
    private Paint mLightingPaint;

    /** Entry point for the runnable posted by setupBitmapOverlayFullScreen. */
    public static void runBitmapScaleSetup(NewOverlay overlay) {
        overlay.scaleBitmapToTemplate();
    }

    public NewOverlay( int color, String rule, Context mContext, int templateWidth, int templateHeight, int timeDelay) {
        this.color = color;
        this.rule = rule;
        this.mContext = mContext;
        this.templateWidth = templateWidth;
        this.templateHeight = templateHeight;
        this.mTimeDelay = timeDelay;
    }

    private void setupBitmapOverlayFullScreen(int drawableId) {
        // The decode happens at once, but scaling is posted to a Handler on the calling thread's
        // looper. Until the post runs, mRectF stays null and onDraw skips the bitmap.
        bitmap = BitmapFactory.decodeResource(mContext.getResources(), drawableId);
        Handler handler = new Handler();
        handler.post(new TaskRunnable(this, 23));
    }

    private void scaleBitmapToTemplate() {
        if (bitmap == null || overlay == null || templateWidth <= 0 || templateHeight <= 0) {
            return;
        }
        // The scaled copy is exactly the template size and mRectF matches it, so the bitmap is
        // drawn 1:1 from the origin.
        bitmap = Bitmap.createScaledBitmap(bitmap, templateWidth, templateHeight, false);
        mRectF = new RectF(0, 0, templateWidth, templateHeight);
    }

    private void setupLandscapeBitmapWithoutScale(int starOverlayId, float leftDivisor, float topDivisor, float rightDivisor, float bottomDivisor) {
        // The star bitmap is decoded only once per instance; later calls return here.
        if (mLandscapeBitmap1 != null) {
            return;
        }
        mLandscapeBitmap1 = BitmapFactory.decodeResource(mContext.getResources(), starOverlayId);
        if (mLandscapeBitmap1 == null || overlay == null || templateWidth <= 0 || templateHeight <= 0) {
            return;
        }
        // Each edge is a template dimension divided by its divisor. Example with a 1000 x 1600
        // template and the BABY_10 values: left 260, top 558.5, right 761.3.
        mLandscapeRectF1 = new RectF(templateWidth / leftDivisor, templateHeight/topDivisor, templateWidth/rightDivisor, templateHeight/bottomDivisor);
    }

    @Override
    public void init() {
        // The shared paint is used in onDraw only to draw the bitmaps, where its bitmap filtering
        // applies. Its white stroke settings do not affect bitmap drawing.
        overlay.setBackgroundColor(color);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeWidth(5);
        progressChristmas08 = 0f;
    }

    @Override
    public void setMaxFrame() {
        // end() pushes the animator to its last value. Progress is still set to 1 directly to
        // cover the case where no animator exists yet.
        if ("FASHION_14".equals(rule)) {
            if (christmas08Animator != null) {
                christmas08Animator.end();
            }
            progressChristmas08 = 1f;
            overlay.invalidate();
        }
    }

    @Override
    public void animationPrepare() {
        progressChristmas08 = 0f;
        // The two LIGHTING cases differ only in fill colour. The other rules create nothing here.
        switch (rule) {
            case "LIGHTING":
                mLightingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mLightingPaint.setColor(Color.parseColor("#8087f8ff"));
                mLightingPaint.setStyle(Paint.Style.FILL);
                mLightingPath = new Path();
                break;
            case "LIGHTING_2":
                mLightingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mLightingPaint.setColor(Color.parseColor("#541C80"));
                mLightingPaint.setStyle(Paint.Style.FILL);
                mLightingPath = new Path();
                break;
            case "FASHION_14":
                needStop = true;
                //霞光
                mLightingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mLightingPaint.setColor(Color.parseColor("#D9D9D9"));
                mLightingPaint.setStyle(Paint.Style.STROKE);
                mLightingPaint.setStrokeCap(Paint.Cap.SQUARE);
                // The frame's stroke is 1% of the template width, for example 10.8 for a width of
                // 1080. With no template size, the paint keeps its default stroke width.
                if(templateWidth > 0 && templateHeight > 0){
                    mLightingPaint.setStrokeWidth(templateWidth * 0.01f);
                }
                mLightingPath = new Path();
                break;
            case "BABY_13":
                // The bitmap null check keeps a repeated prepare from decoding and posting again.
                if (bitmap == null) {
                    paintBlueBg = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paintBlueBg.setStyle(Paint.Style.FILL);
                    setupBitmapOverlayFullScreen(R.drawable.bg_baby13);
                }
                break;
            case "BABY_10":
                // The bottom divisor is chosen so that bottom = top + (right - left), which makes
                // the star rectangle square. For a 1000 x 1600 template the bottom is 1059.8,
                // giving a side of 501.3.
                setupLandscapeBitmapWithoutScale(R.drawable.star_overlay,3.8461537f,2.8648648f
                        ,1.3135135f,templateHeight/(templateWidth/1.3135135f-templateWidth/3.8461537f+templateHeight/2.8648648f));
                break;
        }
    }

    @Override
    public void frameInTime(int currentTime) {
        // FASHION_14 shrinks its frame to rest size over mTimeDelay (at once when it is 0); a
        // running animator would overwrite the progress, so it is cancelled first.
        if ("FASHION_14".equals(rule)) {
            if (christmas08Animator != null) {
                christmas08Animator.cancel();
            }
            // Negative times count as 0. Example with mTimeDelay 2000 and time 500: progress 0.25,
            // so the frame is drawn at 1.75 times rest size.
            progressChristmas08 = mTimeDelay > 0 ? Math.min(Math.max(currentTime, 0) / (float) mTimeDelay, 1f) : 1f;
            overlay.invalidate();
        }
        getCurrentFrame(currentTime);
    }

    @Override
    public void getCurrentFrame(int currentTime) {
        // The base handler runs only for the frame at time 0. The figures drawn here depend only
        // on the rule and the FASHION_14 progress, not on the frame time.
        if (currentTime == 0) {
            super.getCurrentFrame(currentTime);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The outer save and restore keep any transform from leaking out of the rule branches.
        canvas.save();
        switch (rule) {
            case "LIGHTING_2":
            case "LIGHTING":
                if (mLightingPath != null) {
                    mLightingPath.reset();
                    // Vertices are fractions of the template size, and some lie beyond it
                    // (negative x, y past the height), so the polygon runs off the edges and is
                    // cut by the canvas bounds.
                    mLightingPath.moveTo(-templateWidth / 13.333333f, templateHeight / 1.8068181f);
                    mLightingPath.lineTo(templateWidth / 2.1276596f, templateHeight / 1.8068181f);
                    mLightingPath.lineTo(-templateWidth / 5.263158f,  templateHeight / 4.4788733f + templateHeight);
                    mLightingPath.lineTo(templateWidth / 9.090909f + templateWidth, templateHeight / 2.6722689f);
                    mLightingPath.lineTo(templateWidth / 1.7094017f, templateHeight / 2.6722689f);
                    mLightingPath.lineTo(templateWidth / 1.010101f, -templateHeight / 7.395349f);
                    mLightingPath.lineTo(-templateWidth / 13.333333f, templateHeight / 1.8068181f);
                    mLightingPath.close();
                    canvas.drawPath(mLightingPath, mLightingPaint);
                }
                break;
            case "FASHION_14":
                if (mLightingPath != null) {
                    mLightingPath.reset();
                    // The rectangle spans 10% to 90% of the template width, and from height /
                    // 12.72 to height / 1.0853 vertically.
                    mLightingPath.moveTo(templateWidth / 10f, templateHeight / 12.72f);
                    mLightingPath.lineTo(templateWidth / 1.1111112f, templateHeight / 12.72f);
                    mLightingPath.lineTo(templateWidth / 1.1111112f, templateHeight / 1.0853243f);
                    mLightingPath.lineTo(templateWidth / 10f, templateHeight / 1.0853243f);
                    mLightingPath.lineTo(templateWidth / 10f, templateHeight / 12.72f);
                    mLightingPath.close();
                    canvas.save();
                    // Both axes are scaled by 2 - progress about the template centre, so the frame
                    // shrinks toward the middle as progress rises.
                    canvas.scale(1f - progressChristmas08 + 1f, 1f - progressChristmas08 + 1f, (float) templateWidth / 2, (float) templateHeight / 2);
                    canvas.drawPath(mLightingPath, mLightingPaint);
                    canvas.restore();
                }
                break;
            case "BABY_13":
                if (bitmap != null && mRectF != null) {
                    canvas.drawBitmap(bitmap, null, mRectF, paint);
                }
                break;
            case "BABY_10":
                if (mLandscapeBitmap1 != null && mLandscapeRectF1 != null) {
                    canvas.drawBitmap(mLandscapeBitmap1, null, mLandscapeRectF1, paint);
                }
                break;
        }
        canvas.restore();
    }

    @Override
    public void animationStart() {
        if ("FASHION_14".equals(rule)) {
            // The animator and its listener are created once and reused. The duration is reset on
            // every start, so a changed mTimeDelay takes effect.
            if (christmas08Animator == null) {
                christmas08Animator = ValueAnimator.ofFloat(0f, 1f);
                christmas08Animator.addUpdateListener(valueAnimator -> {
                    progressChristmas08 = (float) valueAnimator.getAnimatedValue();
                    overlay.invalidate();
                });
                KindDispatcher.useLinearTiming(christmas08Animator);
            }
            christmas08Animator.setDuration(mTimeDelay);
            christmas08Animator.start();
        }
    }

    @Override
    public void animationStop() {
    }

}
