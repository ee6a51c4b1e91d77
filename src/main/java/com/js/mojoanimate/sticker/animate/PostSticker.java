/*
 * Shows the sticker view only once a delay has passed, switching its alpha between 0 and 1 with no
 * fade. Live playback runs a 0-to-1 animator over timeDelay milliseconds, and onDraw reads its
 * progress. frameInTime sets the same hidden or shown state straight from a frame time, and
 * animationStop forces the shown state.
 */
package com.js.mojoanimate.sticker.animate;

import android.animation.ValueAnimator;
import android.graphics.Canvas;

import com.js.mojoanimate.sticker.base.JSStickerAnimate;

public class PostSticker extends JSStickerAnimate {
    /**
     * Starts at 1 so a sticker whose animator never runs draws fully visible; any value below 1
     * means hidden.
     */
    private float progressVisible = 1.0f;
    private ValueAnimator visibleAnimator;

    @Override
    public void init() {
        this.progressVisible = 1.0f;
        this.mojooStickerView.setAlpha(1.0f);
        this.mojooStickerView.invalidate();
    }
    @Override
    public void onDraw(Canvas canvas) {
        // Alpha is all or nothing: at progress 0.99 the view is still fully transparent, and it
        // appears only when the animator reaches its end value of 1.
        if (this.progressVisible < 1.0f) {
            this.mojooStickerView.setAlpha(0.0f);
        } else {
            this.mojooStickerView.setAlpha(1.0f);
        }
    }

    public PostSticker(int timeAnimation, int timeDelay, int duration) {
        super(timeAnimation, timeDelay, duration);
    }

    private void updateVisibleProgress(ValueAnimator animation) {
        this.progressVisible = ((Float) animation.getAnimatedValue()).floatValue();
        this.mojooStickerView.invalidate();
    }

    @Override
    public void animationPrepare() {
        this.mojooStickerView.setAlpha(0.0f);
        this.mojooStickerView.invalidate();
    }

    @Override
    public void animationStart() {
        this.mojooStickerView.setAlpha(0.0f);
        if (this.visibleAnimator == null) {
            ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
            this.visibleAnimator = ofFloat;
            ofFloat.addUpdateListener(this::updateVisibleProgress);
        }
        // There is no start delay because the animator's whole duration is the wait: with
        // timeDelay 500 the view stays hidden for 500 ms, then shows.
        this.visibleAnimator.setStartDelay(0);
        this.visibleAnimator.setDuration((long) this.timeDelay);
        this.visibleAnimator.start();
    }

    @Override
    public void animationStop() {
        ValueAnimator valueAnimator = this.visibleAnimator;
        if (valueAnimator != null) {
            valueAnimator.end();
        }
        this.mojooStickerView.setAlpha(1.0f);
        this.progressVisible = 1.0f;
        this.mojooStickerView.invalidate();
    }

    @Override
    public JSStickerAnimate duplicateAnimate() {
        return new PostSticker(this.timeAnimation, this.timeDelay, this.duration);
    }

    @Override
    public void frameInTime( final int frame) {
        // With timeDelay 500, frame 499 hides the view and frame 500 shows it.
        if (frame < this.timeDelay) {
            this.progressVisible = 0f;
            this.mojooStickerView.setAlpha(0f);
        } else {
            this.progressVisible = 1f;
            this.mojooStickerView.setAlpha(1f);
        }
        this.mojooStickerView.invalidate();
    }
}
