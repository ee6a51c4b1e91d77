/*
 * Slides the sticker view along one axis by frame time, while rule strings add rotation, zoom and
 * alpha steps on the inner image view. animationStart is empty, so movement comes only from
 * frameInTime, which forwards to getCurrentFrame. from and to are fractions of the view's width or
 * height, and the offset is that fraction times the size. setup records the size, applies a rule's
 * starting rotation and parks the hidden view at the from offset; getCurrentFrame calls it on
 * every frame up to the delay, then eases the position toward to with 1 - (1 - t)^5.
 */
package com.js.mojoanimate.sticker.animate;

import app.animation.KindDispatcher;
import app.animation.ExtractorDispatcher;
import android.graphics.Canvas;
import android.view.View;

import com.js.mojoanimate.sticker.base.JSStickerAnimate;
import com.js.mojoanimate.utils.Translation;

public class TranslateNewSticker extends JSStickerAnimate {
    private int width, height;
    /**
     * Rotation bounds for the ROTATE_BABY13 and ROTATE_BABY17 rules. setup overwrites them with 0
     * and 20 for ROTATE_BABY17 and they keep those values afterwards, while duplicateAnimate
     * builds a copy that starts from these defaults.
     */
    private float rotateFrom = 120f;
    private float rotateTo = 0f;
    private final Translation mTranslation;
    private final String rule;
    private final float from;

    private final float to;

    @Override
    public void init() {
    }

    @Override
    public void animationPrepare() {
        setup();
    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {
        // Templates keep the state the last frame left. Other stickers go back to rest: no offset,
        // rotation or scale, fully opaque and visible.
        if (!this.mojooStickerView.isTemplate) {
            this.imageView.setAlpha(1.0f);
            this.imageView.setRotation(0.0f);
            this.imageView.setScaleY(1.0f);
            this.imageView.setScaleX(1.0f);
            this.mojooStickerView.setAlpha(1.0f);
            this.mojooStickerView.setRotation(0.0f);
            this.mojooStickerView.setVisibility(View.VISIBLE);
            this.mojooStickerView.setTranslationX(0.0f);
            this.mojooStickerView.setTranslationY(0.0f);
        }
    }

    public TranslateNewSticker(int timeAnimation, int timeDelay, int duration, Translation mTranslation, float from, float to, String rule) {
        super(timeAnimation, timeDelay, duration);
        this.mTranslation = mTranslation;
        this.from = from;
        this.to = to;
        this.rule = rule;
    }

    @Override
    public void onDraw(Canvas canvas) {
    }

    private void scale(float value) {
        if (!Float.isNaN(value) && !Float.isInfinite(value)) {
            this.imageView.setScaleX(value);
            this.imageView.setScaleY(value);
            this.mojooStickerView.invalidate();
        }
    }

    private void setup() {
        this.width = this.mojooStickerView.getWidth();
        this.height = this.mojooStickerView.getHeight();
        // Rules not listed here leave the image rotation unchanged; a null rule throws, because
        // switching on a null String does.
        switch (this.rule) {
            case "ROTATE_45":
                this.imageView.setRotation(45f);
                break;
            case "ROTATE_BABY17":
                this.rotateFrom = 0f;
                this.rotateTo = 20f;
                this.imageView.setRotation(0f);
                break;
            case "ROTATE_BABY13":
                this.imageView.setRotation(this.rotateFrom);
                break;
            case "ROTATE_NEGATIVE_60":
                this.imageView.setRotation(-60f);
                break;
        }
        // Any value other than Translation.Y offsets along X here.
        if (this.mTranslation == Translation.Y) {
            this.mojooStickerView.setTranslationY(((float) this.height) * this.from);
        } else {
            this.mojooStickerView.setTranslationX(((float) this.width) * this.from);
        }
        this.mojooStickerView.setAlpha(0.0f);
        this.mojooStickerView.invalidate();
    }

    private void translation(float progress) {
        // setup may run before layout and read a size of 0; reading the size again here lets later
        // frames move the view once it has been measured.
        if (this.width == 0 || this.height == 0) {
            this.width = this.mojooStickerView.getWidth();
            this.height = this.mojooStickerView.getHeight();
        }
        this.mojooStickerView.setAlpha(1.0f);
        if (this.mTranslation == Translation.X) {
            this.mojooStickerView.setTranslationX(((float) this.width) * progress);
        } else if (this.mTranslation == Translation.Y) {
            this.mojooStickerView.setTranslationY(((float) this.height) * progress);
        }
        this.mojooStickerView.invalidate();
    }

    @Override
    public JSStickerAnimate duplicateAnimate() {
        return new TranslateNewSticker(this.timeAnimation, this.timeDelay, this.duration, this.mTranslation, this.from, this.to, this.rule);
    }

    @Override
    public void frameInTime(int frameTime) {
        getCurrentFrame(frameTime);
    }

    @Override
    public void getCurrentFrame( final int frameTime) {
        int curentFrameTime;
        // Every frame at or before the delay redoes setup and resets the image alpha and scale, so
        // scrubbing back undoes the rule steps. The view stays hidden until a later frame reaches
        // translation().
        if (frameTime <= this.timeDelay) {
            setup();
            this.mojooStickerView.setAlpha(0.0f);
            this.imageView.setAlpha(1.0f);
            scale(1.0f);
            if (this.rule.equals("ROTATE_45")) {
                this.imageView.setRotation(45.0f);
            }
        }
        curentFrameTime = frameTime - this.timeDelay;
        // This rule uses fixed millisecond windows after the delay. From 0 to 1000 it eases from
        // from to to; from 2000 to 2500 it sets a negative Y offset in units of three view
        // heights; from 2500 to 3000 it sets the image alpha from that window's fraction and
        // scales the image by 4f + 1. Frames between 1000 and 2000 change nothing, and past
        // timeAnimation the view is hidden.
        if (this.rule.equals("BABY15_TO_TOP_ZOOM")) {
            if (curentFrameTime >= 0) {
                if (curentFrameTime <= 1000) {
                    float f = Math.min(1.0f, ((float) curentFrameTime) / 1000.0f);
                    translation(((this.to - this.from) * ((float) (1.0d - Math.pow((double) (1.0f - f), 5.0d)))) + this.from);
                } else if (curentFrameTime > 2000 && curentFrameTime <= 2500) {
                    float f = KindDispatcher.subtractClamped((float) (curentFrameTime - 2000), 1000.0f, 1.0f, 1.0f);
                    this.mojooStickerView.setTranslationY((0.0f - ((float) (1.0d - Math.pow((double) f, 3.0d)))) * ((float) height) * 3.0f);
                } else if (curentFrameTime > 2500 && curentFrameTime <= 3000) {
                    float safeFlyingY = KindDispatcher.subtractClamped((float) (curentFrameTime - 2500), 1000.0f, 1.0f, 1.0f);
                    float f = (float) (1.0d - Math.pow((double) safeFlyingY, 3.0d));
                    this.imageView.setAlpha(safeFlyingY);
                    scale((4.0f * f) + 1.0f);
                }
            }
            if (curentFrameTime > this.timeAnimation) {
                this.mojooStickerView.setAlpha(0.0f);
            }
        } else if (curentFrameTime >= 0 && this.timeAnimation != 0) {
            // Example with from 1, to 0, halfway through timeAnimation: f is 0.5, the eased value
            // is 1 - 0.5^5 = 0.96875, and tmpPos is 1 - 0.96875 = 0.03125, about 3% of the size
            // from rest. Capping f at 1 holds the position at to once the animation is over.
            float f = Math.min(1.0f, ((float) curentFrameTime) / ((float) this.timeAnimation));
            float tmpPos = ((this.to - this.from) * ((float) (1.0d - Math.pow((double) (1.0f - f), 5.0d)))) + this.from;
            // ROTATE_BABY13 only rotates the image here; its position still follows the eased
            // tmpPos.
            if (this.rule.equals("ROTATE_BABY13")) {
                float angle = ExtractorDispatcher.offsetScaleAdd(this.rotateTo, this.rotateFrom, f, this.rotateFrom);
                this.imageView.setRotation(angle);
                this.imageView.invalidate();
            } else if (this.rule.equals("ROTATE_BABY17")) {
                // For this rule the position skips the ease-out and comes from ExtractorDispatcher
                // with the linear fraction f.
                tmpPos = ExtractorDispatcher.offsetScaleAdd(this.to, this.from, f, this.from);
                // Rotation swings in three equal thirds of the animation, and rests at 0 afterwards
                if (curentFrameTime <= this.timeAnimation / 3) {
                    this.imageView.setRotation(ExtractorDispatcher.offsetScaleAdd(this.rotateTo, this.rotateFrom, Math.min(1.0f, ((float) curentFrameTime) / ((float) (this.timeAnimation / 3))), this.rotateFrom));
                } else if (curentFrameTime > this.timeAnimation / 3 && curentFrameTime <= (this.timeAnimation * 2) / 3) {
                    // The middle third brings the rotation from rotateTo back to 0; with rotateTo
                    // 20, halfway through this third the angle is 10.
                    this.imageView.setRotation(this.rotateTo - (this.rotateTo * Math.min(1.0f, ((float) (curentFrameTime - (this.timeAnimation / 3))) / ((float) (this.timeAnimation / 3)))));
                } else if (curentFrameTime > (this.timeAnimation * 2) / 3 && curentFrameTime <= this.timeAnimation) {
                    this.imageView.setRotation(ExtractorDispatcher.offsetScaleAdd(this.rotateTo, this.rotateFrom, Math.min(1.0f, ((float) (curentFrameTime - ((this.timeAnimation * 2) / 3))) / ((float) (this.timeAnimation / 3))), this.rotateFrom));
                } else {
                    this.imageView.setRotation(0f);
                }
                this.imageView.invalidate();
            }
            translation(tmpPos);
        }
    }
}
