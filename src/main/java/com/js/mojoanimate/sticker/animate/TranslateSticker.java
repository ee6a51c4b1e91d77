/*
 * Slides the sticker view along one axis by fractions of its width or height, moving from from to
 * to with the ease-out curve 1 - (1 - t)^5. animationPrepare must run first, because it captures
 * the view size and parks the hidden view at the from offset. Live playback uses a ValueAnimator
 * with timeDelay as its start delay, and frameInTime computes the same curve directly from a frame
 * time for scrubbing.
 */
package com.js.mojoanimate.sticker.animate;

import android.animation.ValueAnimator;
import android.graphics.Canvas;

import com.js.mojoanimate.sticker.base.JSStickerAnimate;
import com.js.mojoanimate.utils.Translation;

public class TranslateSticker extends JSStickerAnimate {
    private final Translation mTranslation;
    private final float from;

    private final float to;
    private int width, height;
    private ValueAnimator valueAnimator;

    @Override
    public void init() {
    }

    @Override
    public void onDraw(Canvas canvas) {
    }

    public TranslateSticker(int timeAnimation, int timeDelay, int duration, Translation translation, float from, float to) {
        super(timeAnimation, timeDelay, duration);
        this.mTranslation = translation;
        this.from = from;
        this.to = to;
    }

    private void updateTranslation(ValueAnimator animation) {
        translation(((Float) animation.getAnimatedValue()).floatValue());
    }

    private void translation(float value) {
        // The first update makes the view visible, undoing the alpha of 0 set in animationPrepare.
        this.mojooStickerView.setAlpha(1.0f);
        if (this.mTranslation == Translation.X) {
            this.mojooStickerView.setTranslationX(((float) this.width) * value);
        } else if (this.mTranslation == Translation.Y) {
            this.mojooStickerView.setTranslationY(((float) this.height) * value);
        }
        this.mojooStickerView.invalidate();
    }

    @Override
    public void animationPrepare() {
        this.width = this.mojooStickerView.getWidth();
        this.height = this.mojooStickerView.getHeight();
        if (this.mTranslation == Translation.Y) {
            this.mojooStickerView.setTranslationY(((float) this.height) * this.from);
        } else {
            this.mojooStickerView.setTranslationX(((float) this.width) * this.from);
        }
        this.mojooStickerView.setAlpha(0.0f);
        this.mojooStickerView.invalidate();
    }

    @Override
    public void animationStart() {
        // The animator is built once and reused; later starts only refresh its duration and delay.
        if (this.valueAnimator == null) {
            ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{this.from, this.to});
            this.valueAnimator = ofFloat;
            ofFloat.addUpdateListener(this::updateTranslation);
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
            // The animator is finished at its final value first; translation(0) then puts the view
            // back at its rest position, visible.
            animator.end();
        }
        translation(0.0f);
    }

    @Override
    public JSStickerAnimate duplicateAnimate() {
        return new TranslateSticker(this.timeAnimation, this.timeDelay, this.duration, this.mTranslation, this.from, this.to);
    }

    @Override
    public void frameInTime( final int frame) {
        // A running animator would keep overwriting the position, so scrubbing to a frame at or
        // before the delay cancels it.
        if (frame <= this.timeDelay && this.valueAnimator != null && this.valueAnimator.isRunning()) {
            this.valueAnimator.cancel();
        }
        // The size is read here only when both values are 0, which covers frames driven without
        // animationPrepare.
        if (this.width == 0 && this.height == 0) {
            this.width = this.mojooStickerView.getWidth();
            this.height = this.mojooStickerView.getHeight();
        }
        final int frameTime = frame - this.timeDelay;
        // Frames before the delay apply nothing and leave the previous position. Example:
        // timeDelay 200, timeAnimation 1000 and frame 700 give frameTime 500, f 0.5, and an offset
        // 96.875% of the way from from to to.
        if (frameTime >= 0 && this.timeAnimation != 0) {
            float f = Math.min(1.0f, ((float) frameTime) / ((float) this.timeAnimation));
            translation(((this.to - this.from) * ((float) (1.0d - Math.pow((double) (1.0f - f), 5.0d)))) + this.from);
        }
    }
}
