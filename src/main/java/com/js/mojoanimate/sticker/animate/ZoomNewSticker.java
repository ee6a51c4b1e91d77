/*
 * Zooms the inner image view from the from scale to the to scale over timeAnimation after
 * timeDelay, with the ease-out curve 1 - (1 - t)^5. animationStart is empty, so scale changes come
 * only through frameInTime and getCurrentFrame. animationPrepare sets the starting scale and a
 * fixed rotation. Any rule containing HAVE_DELAY also hides the sticker view until the delay has
 * passed.
 */
package com.js.mojoanimate.sticker.animate;

import android.graphics.Canvas;

import com.js.mojoanimate.sticker.base.JSStickerAnimate;

public class ZoomNewSticker extends JSStickerAnimate {
    private final float angle;
    private final float from;

    private final float to;
    private final String rule;

    @Override
    public void animationPrepare() {
        if (!Float.isNaN(this.from) && !Float.isInfinite(this.from)) {
            this.imageView.setScaleX(this.from);
            this.imageView.setScaleY(this.from);
        }
        // A zero angle leaves the current rotation as it is rather than resetting it.
        if (this.angle != 0.0f) {
            this.imageView.setRotation(this.angle);
        }
        this.mojooStickerView.invalidate();
    }

    @Override
    public void animationStart() {
    }

    @Override
    public void animationStop() {
        // Template stickers keep the scale of the last frame; others return to scale 1 and full
        // opacity.
        if (!this.mojooStickerView.isTemplate) {
            this.imageView.setScaleX(1.0f);
            this.imageView.setScaleY(1.0f);
            this.mojooStickerView.setAlpha(1.0f);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
    }

    public ZoomNewSticker(int timeAnimation, int timeDelay, int duration, float from, float to, float angle, String rule) {
        super(timeAnimation, timeDelay, duration);
        this.from = from;
        this.to = to;
        this.angle = angle;
        this.rule = rule;
    }

    private void scale(float value) {
        // NaN or infinite scales, such as those from a NaN from or to, are skipped and the
        // previous scale stays.
        if (!Float.isNaN(value) && !Float.isInfinite(value)) {
            this.imageView.setScaleX(value);
            this.imageView.setScaleY(value);
            this.mojooStickerView.invalidate();
        }
    }

    @Override
    public void init() {
    }

    @Override
    public JSStickerAnimate duplicateAnimate() {
        return new ZoomNewSticker(this.timeAnimation, this.timeDelay, this.duration, this.from, this.to, this.angle, this.rule);
    }

    @Override
    public void frameInTime( int curentFrame) {
        getCurrentFrame(curentFrame);
    }

    @Override
    public void getCurrentFrame( int curentFrame) {
        if (curentFrame == 0) {
            super.getCurrentFrame(curentFrame);
        }
        int curentFrameTime = curentFrame - this.timeDelay;
        if (curentFrameTime >= 0 && this.timeAnimation != 0) {
            float f = Math.min(1.0f, ((float) curentFrameTime) / ((float) this.timeAnimation));
            scale(((this.to - this.from) * ((float) (1.0d - Math.pow((double) (1.0f - f), 5.0d)))) + this.from);
        }
        // This is a substring test, so any rule name containing HAVE_DELAY turns it on; without
        // it, this method never changes alpha.
        if (this.rule.contains("HAVE_DELAY")) {
            if (curentFrame < this.timeDelay) {
                this.mojooStickerView.setAlpha(0.0f);
            } else {
                this.mojooStickerView.setAlpha(1.0f);
            }
        }
    }
}
