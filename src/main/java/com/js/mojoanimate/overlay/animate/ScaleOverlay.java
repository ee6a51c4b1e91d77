/*
 * Animates an overlay view's scale down toward 0.8 while drawing a stretched border bitmap onto
 * the base class canvas. init loads the bitmap and posts the resize for later, and
 * animationPrepare sets the starting scale of 2. Playback runs either through a reused
 * ValueAnimator going 0 to 1 with the custom curve, or through frameInTime, which computes a value
 * from a frame time; both paths end in scale(). animationStop and setMaxFrame pin the final 0.8
 * scale.
 */
package com.js.mojoanimate.overlay.animate;

import app.compat.ValueParser;
import app.animation.KindDispatcher;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Handler;

import com.js.mojoanimate.R;
import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

public class ScaleOverlay extends JSOverlayAnimate {

    private final Context mContext;

    private Paint borderPaint;

    private Bitmap mBorderBitmap;

    private ValueAnimator mScaleAnimator;

    public ScaleOverlay(int timeAnimation, int timeDelay, Context context) {
        this.timeAnimation = timeAnimation;
        this.timeDelay = timeDelay;
        this.mContext = context;
    }

    @Override
    public void init() {
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(Color.RED);
        mBorderBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.landscape_11_border);

        // Posting runs the resize on a later pass of the current thread's looper; run right away,
        // the overlay's width and height could still be zero, and resizeBorder would then leave
        // the bitmap unscaled.
        new Handler().post(this::resizeBorder);

        needStop = true;
    }

    private void initScaleAnimator() {
        // The animator is built once and reused, so only duration and delay are refreshed on each
        // start; detach clears it so the next start builds a new one.
        if (mScaleAnimator == null) {
            mScaleAnimator = ValueAnimator.ofFloat(0f, 1f);
            mScaleAnimator.addUpdateListener(this::scaleFromAnimator);

            mScaleAnimator.setInterpolator(this::interpolatorValue);
        }
        mScaleAnimator.setDuration(timeAnimation);
        mScaleAnimator.setStartDelay(timeDelay);
        mScaleAnimator.start();
    }

    public static float applyInterpolator(ScaleOverlay overlay, float input) {
        return overlay.interpolatorValue(input);
    }

    /**
     * The input is doubled, so the first half of the run follows 0.7·x³ (input 0.25 gives 0.5,
     * then 0.7·0.125 = 0.0875), and the second half passes the mirrored value 2 − x to
     * ValueParser.decayScale.
     */
    private float interpolatorValue(float input) {
        float result;
        if ((input *= 2) < 1)
            result = (float) (0.7 * Math.pow(input, 3));
        else {
            input = 2 - input;
            result = (float) ValueParser.decayScale(input, 3.0, 0.3, 1.0);
        }
        return result;
    }

    // Scales the border bitmap to the overlay size once the overlay is laid out
    private void resizeBorder() {
        // createScaledBitmap throws on a zero width or height, so the resize is skipped until the
        // overlay has a size; the unscaled bitmap is then replaced by the scaled copy.
        if (overlay.getWidth() > 0 && overlay.getHeight() > 0) {
            mBorderBitmap = Bitmap.createScaledBitmap(mBorderBitmap, overlay.getWidth(), overlay.getHeight(), false);
        }
    }

    private void scaleFromAnimator(ValueAnimator valueAnimator) {
        float scale = (Float) valueAnimator.getAnimatedValue();
        scale(scale);
    }

    private void scale(float scale) {
        if (canvas != null) {
            // The canvas is cleared every frame so earlier border drawings do not pile up.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // Scale is 0.8 + (1 − s)·2, so s = 0 gives 2.8, s = 0.5 gives 1.8 and s = 1 gives the
            // resting 0.8.
            overlay.setScaleX(0.8f + (1 - scale) * 2);
            overlay.setScaleY(0.8f + (1 - scale) * 2);
            // The bitmap is stretched into a box from 20 px left of the origin to 20 px past half
            // the overlay width, over the upper half of its height.
            RectF rectF = new RectF(-20f, 0f, overlay.getWidth() / 2f + 20f, overlay.getHeight() / 2f);
            if (mBorderBitmap != null) {
                canvas.drawBitmap(mBorderBitmap, null, rectF, borderPaint);
            }
        }
    }

    @Override
    public void animationPrepare() {
        overlay.setScaleX(2f);
        overlay.setScaleY(2f);
        overlay.invalidate();
    }

    @Override
    public void animationStart() {
        initScaleAnimator();
    }

    @Override
    public void animationStop() {
        // end() jumps the animator to its final value and fires the update listener once more; the
        // explicit 0.8 scale below also covers the case where no animator was ever built.
        if (mScaleAnimator != null) {
            mScaleAnimator.end();
        }
        overlay.setScaleX(.8f);
        overlay.setScaleY(.8f);
        overlay.invalidate();
    }

    @Override
    public void setMaxFrame() {
        overlay.setScaleX(.8f);
        overlay.setScaleY(.8f);
        overlay.invalidate();
    }

    @Override
    public void detach() {
        super.detach();
        mScaleAnimator = null;
    }

    @Override
    public void frameInTime(int newFrame) {
        // At frame 0 a running animator is cancelled so it does not compete with the values set
        // from frame times.
        if (newFrame == 0 && mScaleAnimator != null) {
            mScaleAnimator.cancel();
        }
        // Frames are measured from the end of the delay, and frames outside 0..timeAnimation
        // change nothing.
        newFrame -= timeDelay;
        if (newFrame < 0 || newFrame > timeAnimation) {
            return;
        }
        if (timeAnimation == 0) {
            return;
        }
        // Calculate the fraction of the current run and apply the
        // interpolation
        float fraction = KindDispatcher.clampScale(newFrame,
                timeAnimation, 1f, 2f);
        float result;
        // The clampScale result goes through the same two-branch curve as interpolatorValue, but
        // without being doubled first.
        if ((fraction) < 1)
            result = (float) (0.7 * Math.pow(fraction, 3));
        else {
            result = 2 - fraction;
            result = (float) ValueParser.decayScale(result, 3.0, 0.3, 1.0);
        }
        scale(result);
    }

    // Static forms of the handlers above, as the shared dispatchers of app.* call them.
    public static void resizeBorderBitmap(ScaleOverlay owner) {
        owner.resizeBorder();
    }
}
