/*
 * Animates the inner image from a 1.4 zoom and a ±10 degree tilt back toward rest, driven only by
 * frame numbers through getCurrentFrame, since animationStart does nothing. The outer view starts
 * transparent and turns opaque on the first frame after the delay. Unless the rule is
 * ROTATE_RIGHT, the tilt swings back and forth in steps and drawMore paints a filled cover once
 * progress passes 0.8. With ROTATE_RIGHT, the tilt moves steadily and the outer view grows in the
 * last 1000 frames. The value field carries progress from getCurrentFrame to drawMore.
 */
package com.js.mojoanimate.image.animate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class ZoomRotateImage extends JSImageAnimate {

    private final String imageRule;
    private final String color;

    /**
     * drawMore resets this color on every draw, so the color set in init is only a starting value.
     */
    private Paint blackPaint;
    private RectF mRectF;
    /**
     * Outer view size captured in animationPrepare. onDraw clips to it and drawMore fills it, so
     * both stay zero until prepare runs.
     */
    private int width;
    private int height;
    private float value = 0;

    public ZoomRotateImage(int timeDelay, int timeAnimation, int durationAnimation,  String imageRule, String color) {
        super(timeDelay, timeAnimation, durationAnimation);
        this.imageRule = imageRule;
        this.color = color;
    }

    @Override
    public void init() {
        blackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (color != null)
            blackPaint.setColor(Color.parseColor(color));
        blackPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void animationPrepare() {
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
        value = 0;
        imageView.setScaleX(1.4f);
        imageView.setScaleY(1.4f);
        // FROM_LEFT tilts +10 degrees, and every other rule, including ROTATE_RIGHT, starts at
        // -10.
        if (imageRule.equals("FROM_LEFT"))
            imageView.setRotation(10f);
        else
            imageView.setRotation(-10f);
        mojooImageView.setAlpha(0);
        imageView.invalidate();
        mojooImageView.invalidate();
    }

    @Override
    public void animationStart() {
    }

    @Override
    public void animationStop() {
        imageView.setScaleX(1f);
        imageView.setScaleY(1f);
        imageView.setRotation(0f);
        mojooImageView.setScaleX(1f);
        mojooImageView.setScaleY(1f);
        mojooImageView.setAlpha(1f);
        imageView.invalidate();
        mojooImageView.invalidate();
    }

    @Override
    public void detach() {
        super.detach();
        mRectF = null;
    }

    @Override
    public void drawMore(Canvas canvas) {
        if (!imageRule.equals("ROTATE_RIGHT")) {
            // At full progress the fill becomes fully transparent. Below 0.8 nothing is drawn at
            // all.
            if (value == 1) {
                blackPaint.setColor(0x00000000);
            } else
                blackPaint.setColor(color != null ? Color.parseColor(color) : Color.BLACK);
            if (value > 0.8f)
                canvas.drawRect(0, 0, width, height, blackPaint);
        }
    }

    @Override
    public void frameInTime(int currentFrame) {
        getCurrentFrame(currentFrame);
    }

    @Override
    public void getCurrentFrame(int currentFrame) {
        if (currentFrame == 0) {
            // Restores the prepared start state and also resets the outer scale that ROTATE_RIGHT
            // grows.
            super.getCurrentFrame(currentFrame);
            value = 0;
            imageView.setScaleX(1.4f);
            imageView.setScaleY(1.4f);
            if (imageRule.equals("FROM_LEFT"))
                imageView.setRotation(10f);
            else
                imageView.setRotation(-10f);
            mojooImageView.setScaleX(1f);
            mojooImageView.setScaleY(1f);
            mojooImageView.setAlpha(0);
            imageView.invalidate();
            mojooImageView.invalidate();
        }

        int diffFrame = currentFrame - timeDelay;
        if (diffFrame >= 0 && timeAnimation != 0) {
            // The scale goes linearly from 1.4 to 1 over 1.5 times timeAnimation, computed with
            // integer arithmetic. For example, 1000 gives 1500 frames, and delay + 750 gives 1.2.
            // This local variable shadows the field.
            float value = Math.min((float) diffFrame / ((timeAnimation * 3) / 2), 1f);
            imageView.setScaleX((0.4f) * (1 - value) + 1);
            imageView.setScaleY((0.4f) * (1 - value) + 1);
            imageView.invalidate();
        }

        diffFrame = currentFrame - timeDelay;
        if (diffFrame >= 0 && timeAnimation != 0) {
            // Progress over timeAnimation, clamped at 1 and stored in the field for drawMore.
            value = Math.min(diffFrame / ((float) timeAnimation), 1f);
            if (value > 0 && mojooImageView.getAlpha() != 1f)
                mojooImageView.setAlpha(1);
            if (imageRule.equals("ROTATE_RIGHT")) {
                // ROTATE_RIGHT turns linearly from -10 to 0 degrees.
                imageView.setRotation(value * 10f - 10f);
            } else {
                float rangeValue = value - 0f;
                // From 0.2 on, the tilt changes sign every 0.2 of progress. For example, 0.5 gives
                // 10 - 5 = 5 degrees and 0.7 gives -3. Below 0.2 the start tilt is kept.
                if (rangeValue >= 0.8f) {
                    imageView.setRotation(10f - value * 10f);
                } else if (rangeValue >= 0.6f) {
                    imageView.setRotation(value * 10f - 10f);
                } else if (rangeValue >= 0.4f) {
                    imageView.setRotation(10f - value * 10f);
                } else if (rangeValue >= 0.2f) {
                    imageView.setRotation(value * 10f - 10f);
                }
            }
            imageView.invalidate();
            mojooImageView.invalidate();
        }

        if (!imageRule.equals("ROTATE_RIGHT")) {
            // Applies only in the last 1000 frames before delay plus timeAnimation.
            if (currentFrame < timeAnimation + timeDelay
                    && currentFrame > timeAnimation + timeDelay - 1000) {
                // Each offset reached, spaced a tenth of timeAnimation apart, overwrites value.
                // The last one wins, so value becomes the progress within the latest tenth that
                // has started.
                for (int i = 0; i < 15; i++) {
                    diffFrame = currentFrame - timeDelay - ((timeAnimation / 10) * i);
                    if (diffFrame >= 0 && timeAnimation != 0) {
                        value = Math.min((float) diffFrame / (timeAnimation / 10), 1f);
                        mojooImageView.invalidate();
                    }
                }
            }
        } else {
            if (currentFrame < timeAnimation + timeDelay
                    && currentFrame > timeAnimation + timeDelay - 1000) {
                // Grows the outer scale from 1 toward 2 across the final 1000 frames. For example,
                // 500 frames before the end gives 1.5.
                diffFrame = currentFrame - timeDelay - (timeAnimation - 1000);
                if (timeAnimation != 0) {
                    mojooImageView.setScaleX(diffFrame / 1000f + 1);
                    mojooImageView.setScaleY(diffFrame / 1000f + 1);
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The rectangle is rebuilt after detach sets it to null.
        if (mRectF == null)
            mRectF = new RectF();
        mRectF.left = 0;
        mRectF.top = 0;
        mRectF.right = width;
        mRectF.bottom = height;
        canvas.clipRect(mRectF);
    }
}
