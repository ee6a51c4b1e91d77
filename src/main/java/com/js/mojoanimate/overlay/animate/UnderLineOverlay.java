/*
 * Draws a horizontal line along the top edge of the overlay whose length is value times the width,
 * so it grows from the left as value goes from 0 to 1. value is set either by a ValueAnimator
 * started in animationStart, whose listener reaches handleAnimatorUpdate through
 * dispatchAnimatorUpdate, or directly by frameInTime from an absolute time. Both paths go through
 * expand, which stores the value and invalidates so that onDraw repaints. animationPrepare sets
 * the stroke width to the overlay height.
 */
package com.js.mojoanimate.overlay.animate;

import app.animation.KindDispatcher;
import app.animation.GiphyTextUpdateListener;
import app.animation.MixedInterpolator;
import app.compat.ValueParser;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

public class UnderLineOverlay extends JSOverlayAnimate {
    private float value;
    private ValueAnimator valueAnimator;

    public UnderLineOverlay(int nTimeAnimation, int nTimeDelay) {
        timeAnimation = nTimeAnimation;
        timeDelay = nTimeDelay;
    }

    // Entry points used by the shared listener and interpolator classes.
    public static void dispatchAnimatorUpdate(UnderLineOverlay overlay, ValueAnimator valueAnimator) {
        overlay.handleAnimatorUpdate(valueAnimator);
    }

    public static float applyInterpolator(float input) {
        return easeValue(input);
    }

    private void expand(float val) {
        value = val;
        overlay.invalidate();
    }

    private void initAnimator() {
        // Created once and reused; duration and delay are applied again on every start.
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            valueAnimator.addUpdateListener(new GiphyTextUpdateListener(this, 15));
            valueAnimator.setInterpolator(new MixedInterpolator(3));
        }
        valueAnimator.setDuration((long) timeAnimation);
        valueAnimator.setStartDelay((long) timeDelay);
        valueAnimator.start();
    }
    private void handleAnimatorUpdate(ValueAnimator valueAnimator) {
        expand(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }

    /**
     * Same two-part curve that frameInTime uses inline: the doubled input below 1 gives 0.7 times
     * its cube, so 0.25 gives 0.0875, and the rest comes from ValueParser.decayScale on 2 -
     * nInput.
     */
    private static float easeValue(float input) {
        float nInput = input * 2.0f;
        return (float) (nInput < 1.0f ? Math.pow(nInput, 3.0d) * 0.7d : ValueParser.decayScale(2.0f - nInput, 3.0d, 0.3d, 1.0d));
    }

    @Override
    public void animationPrepare() {
        value = 0.0f;
        overlay.invalidate();
        paint.setStrokeWidth((float) height);
    }

    @Override
    public void animationStart() {
        initAnimator();
    }

    @Override
    public void animationStop() {
        value = 0.0f;
        overlay.invalidate();
        if (valueAnimator != null) {
            valueAnimator.end();
        }
    }

    @Override
    public void detach() {
        // Cancels before dropping the reference, so a later start builds a new animator.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        super.detach();
        valueAnimator = null;
    }

    @Override
    public void frameInTime(int nTime) {
        if (nTime == 0 && valueAnimator != null) {
            valueAnimator.cancel();
        }
        int nAnimationTime = nTime - timeDelay;
        // Only times within timeDelay to timeDelay + timeAnimation update value; outside that
        // range the last value stays. A zero timeAnimation is skipped.
        if (nAnimationTime >= 0 && nAnimationTime <= timeAnimation && timeAnimation != 0) {
            float nInput = KindDispatcher.clampScale(nAnimationTime, timeAnimation, 1.0f, 2.0f);
            expand((float) (nInput < 1.0f ? Math.pow((double) nInput, 3.0d) * 0.7d : ValueParser.decayScale(2.0f - nInput, 3.0d, 0.3d, 1.0d)));
        }
    }

    @Override
    public void init() {
        needStop = true;
        // Removes any transfer mode from the inherited paint and makes it white, the line's
        // colour.
        paint.setXfermode(null);
        paint.setColor(Color.WHITE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(0.0f, 0.0f, ((float) overlay.getWidth()) * value, 0.0f, paint);
    }

    @Override
    public void setMaxFrame() {
        // Shows the full-width line.
        expand(1.0f);
    }
}
