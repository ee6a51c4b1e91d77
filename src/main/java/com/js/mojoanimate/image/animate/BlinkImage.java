/*
 * Animates an image that blinks under a solid color overlay during the last timeAnim frames of its
 * timeAnimation window. When ruleImage contains TRANSLATE, it also slides and zooms in first.
 * frameInTime hands each frame to getCurrentFrame, which sets the view transform and the shared
 * value field, and drawMore reads value to decide whether to cover the view. init builds the paint
 * and animationPrepare caches the overlay size, so both must run before drawing.
 */
package com.js.mojoanimate.image.animate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class BlinkImage extends JSImageAnimate {
    private int height;
    private final String color;
    private int width;
    private final int timeAnim;
    private final String ruleImage;
    private Paint blackPaint;
    /**
     * Progress within the current blink step, from 0 to 1. drawMore covers the view once it passes
     * 0.6, and it is reset to 0 outside the blink window.
     */
    private float value;
    private final float zoomFrom;
    private final float zoomTo;

    public BlinkImage(int timeDelay, int timeAnimation, int layer, String color, int timeAnim, String ruleImage, float zoomFrom, float zoomTo) {
        super(timeDelay, timeAnimation, layer);
        this.color = color;
        this.timeAnim = timeAnim;
        this.ruleImage = ruleImage;
        this.zoomFrom = zoomFrom;
        this.zoomTo = zoomTo;
    }

    @Override
    public void animationPrepare() {
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();

        mojooImageView.setAlpha(1f);
    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {
    }

    @Override
    public void detach() {
        super.detach();
    }

    @Override
    public void drawMore(Canvas canvas) {
        super.drawMore(canvas);
        if (value > 0.6f) {
            canvas.drawRect(0, 0, width, height, blackPaint);
        }
    }

    @Override
    public void frameInTime(int frame) {
        getCurrentFrame(frame);
    }

    @Override
    public void getCurrentFrame(int frame) {

        if (frame == 0) {
            super.getCurrentFrame(frame);
            value = 0;
            mojooImageView.setAlpha(1f);
            mojooImageView.invalidate();
        }
        // Template views are visible only from timeDelay through timeDelay + timeAnimation, both
        // ends included.
        if (mojooImageView.isTemplate) {
            if (frame >= timeDelay && frame <= timeDelay + timeAnimation) {
                mojooImageView.setAlpha(1f);
            } else {
                mojooImageView.setAlpha(0f);
            }
        }
        int currentFrame = frame - timeDelay;
        if (ruleImage.contains("TRANSLATE")) {
            if (currentFrame >= 0) {
                if (timeAnimation != 0) {

                    // The entrance uses the first timeAnimation - timeAnim frames after the delay,
                    // leaving the rest for the blink.
                    if (frame < timeDelay + timeAnimation - timeAnim) {
                        float appearRatioTranslate = Math.min((float) currentFrame / (timeAnimation - timeAnim), 1);

                        if (ruleImage.contains("BOT")) {
                            imageView.setTranslationY(40 + 40 * appearRatioTranslate);
                        } else if (ruleImage.contains("LEFT")) {
                            imageView.setTranslationX(40 - 40 * appearRatioTranslate);
                        } else if (ruleImage.contains("RIGHT")) {
                            imageView.setTranslationX(40 + 40 * appearRatioTranslate);
                        } else if (ruleImage.contains("TOP")) {
                            imageView.setTranslationY(40 - 40 * appearRatioTranslate);
                        }

                        // Ease-out zoom: at ratio 0.5 the factor is 1 - 0.5^6 = 0.984, so the
                        // scale is already close to zoomTo. A result that is not finite leaves the
                        // scale unchanged.
                        float zoom = zoomFrom + (zoomTo - zoomFrom) *
                                (float) (1 - Math.pow((1 - appearRatioTranslate), 6));
                        if (!(Float.isNaN(zoom) || Float.isInfinite(zoom))) {
                            mojooImageView.setScaleX(zoom);
                            mojooImageView.setScaleY(zoom);
                        }
                    }
                }
            }
        }
        if (frame < timeAnimation + timeDelay && frame > timeAnimation + timeDelay - timeAnim) {
            // The blink repeats every timeAnimation / 10 frames, and value ends as the progress
            // within the latest step already started. With timeDelay 0, timeAnimation 1000,
            // timeAnim 300 and frame 870, step 8 gives 70 of 100, so value is 0.7 and the overlay
            // shows. Frame 850 gives 0.5, so no overlay is drawn.
            for (int i = 0; i < 15; i++) {
                int currentFrameOut = (frame - timeDelay) - ((timeAnimation / 10) * i);
                if (currentFrameOut >= 0) {
                    if (timeAnimation != 0) {
                        value = Math.min((float) currentFrameOut / (timeAnimation / 10), 1);
                        mojooImageView.invalidate();
                    }
                }
            }
        } else {
            value = 0;
        }
        mojooImageView.invalidate();
    }

    @Override
    public void init() {
        value = 0;
        blackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blackPaint.setStyle(Paint.Style.FILL);
        // A null color keeps the Paint default. Other strings go through Color.parseColor, which
        // throws on a format it cannot read.
        if (color != null)
            blackPaint.setColor(Color.parseColor(color));
        // TRANSLATE rules start imageView enlarged to 1.3.
        if (ruleImage.contains("TRANSLATE")) {
            imageView.setScaleX(1.3f);
            imageView.setScaleY(1.3f);
        }
        mojooImageView.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {

    }


}
