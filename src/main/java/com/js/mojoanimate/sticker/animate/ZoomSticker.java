/*
 * Zooms the inner image view from the from scale to the to scale with the ease-out curve 1 - (1 -
 * t)^5, after an optional fixed rotation set in animationPrepare. Live playback runs a
 * ValueAnimator with timeDelay as its start delay and timeAnimation as its duration. frameInTime
 * computes the same scale directly from a frame time for scrubbing.
 */
package com.js.mojoanimate.sticker.animate;

import android.animation.ValueAnimator;
import android.graphics.Canvas;

import com.js.mojoanimate.sticker.base.JSStickerAnimate;

public class ZoomSticker extends JSStickerAnimate {
    private final float angle;
    private final float from;

    private final float to;
    private ValueAnimator valueAnimator;

    @Override
    public void init() {
    }

    @Override
    public void onDraw(Canvas canvas) {
    }

    public ZoomSticker(int timeAnimation, int timeDelay, int duration, float from, float to, float angle) {
        super(timeAnimation, timeDelay, duration);
        this.from = from;
        this.to = to;
        this.angle = angle;
    }

    private void updateScale(ValueAnimator animation) {
        scale(((Float) animation.getAnimatedValue()).floatValue());
    }

    /**
     * Skips NaN or infinite values so the image never takes an invalid scale.
     */
    private void scale(float value) {
        if (!Float.isNaN(value) && !Float.isInfinite(value)) {
            this.imageView.setScaleX(value);
            this.imageView.setScaleY(value);
            this.mojooStickerView.invalidate();
        }
    }

    @Override
    public void animationPrepare() {
        if (!Float.isNaN(this.from) && !Float.isInfinite(this.from)) {
            this.imageView.setScaleX(this.from);
            this.imageView.setScaleY(this.from);
        }
        if (this.angle != 0.0f) {
            this.imageView.setRotation(this.angle);
        }
        this.mojooStickerView.invalidate();
    }

    @Override
    public void animationStart() {
        // Built once and reused; from and to are final, so the animator's values stay valid across
        // starts.
        if (this.valueAnimator == null) {
            ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{this.from, this.to});
            this.valueAnimator = ofFloat;
            ofFloat.addUpdateListener(this::updateScale);
            // Ease-out: 1 - (1 - t)^5
            this.valueAnimator.setInterpolator(input -> (float) (1.0d - Math.pow((double) (1.0f - input), 5.0d)));
        }
        this.valueAnimator.setDuration((long) this.timeAnimation);
        this.valueAnimator.setStartDelay((long) this.timeDelay);
        this.valueAnimator.start();
    }

    @Override
    public void animationStop() {
        ValueAnimator animator = this.valueAnimator;
        if (animator != null) {
            // Ends the animator at its final value; no scale or rotation is reset here.
            animator.end();
        }
    }

    @Override
    public JSStickerAnimate duplicateAnimate() {
        return new ZoomSticker(this.timeAnimation, this.timeDelay, this.duration, this.from, this.to, this.angle);
    }

    @Override
    public void frameInTime( final int frame) {
        // Only a jump to frame 0 cancels a running animator.
        if (frame == 0 && this.valueAnimator != null && this.valueAnimator.isRunning()) {
            this.valueAnimator.cancel();
        }
        final int curentFrameTime = frame - this.timeDelay;
        // Before the delay nothing is applied. Example: from 0, to 1, timeAnimation 1000,
        // timeDelay 0 and frame 500 give f 0.5 and a scale of 0.96875.
        if (curentFrameTime >= 0 && this.timeAnimation != 0) {
            float f = Math.min(1.0f, ((float) curentFrameTime) / ((float) this.timeAnimation));
            scale(((this.to - this.from) * ((float) (1.0d - Math.pow((double) (1.0f - f), 5.0d)))) + this.from);
        }
    }
}
