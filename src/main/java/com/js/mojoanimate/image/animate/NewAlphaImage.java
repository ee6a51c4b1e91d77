/*
 * Fades an image in by alpha over timeAnimation frames after timeDelay. Under a BLINK rule, it
 * also flashes a dark overlay during the last stretch of the animation. getCurrentFrame computes
 * the alpha and the blink value, and drawMore reads that value to decide whether to paint the
 * overlay. The overlay uses the size cached in animationPrepare and the paint created in init, so
 * both must run before drawing.
 */
package com.js.mojoanimate.image.animate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class NewAlphaImage extends JSImageAnimate {

    private final float from = 0f;
    private int width, height;
    //新的黑色蒙版
    private float value;
    private RectF rectF;
    private Paint blackPaint;
    private boolean isStop = false;
    //核心样式
    private final String imageRule;

    public NewAlphaImage(int defaultFrameRate, int contentFps, int imgIndex, final String imageRule) {
        super(defaultFrameRate, contentFps, imgIndex);
        this.imageRule = imageRule;
    }

    @Override
    public void init() {
        blackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blackPaint.setColor(Color.parseColor("#33000000"));
        blackPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getCurrentFrame(int frameInTime) {
        if (frameInTime - timeDelay >= 0 && timeAnimation != 0) {
            // Alpha is plain linear progress: with timeDelay 100 and timeAnimation 400, frame 300
            // gives 0.5, and frames past the end stay at 1.
            float normal = (float) (frameInTime - timeDelay) / (float) (timeAnimation);
            float interpolation = Math.min(normal, 1f);
            float scale = from + interpolation;
            mojooImageView.setAlpha(scale);
            mojooImageView.invalidate();
        }
        if (imageRule.contains("BLINK")) {
            // Blinking runs only strictly inside the 1000 frames that end at timeDelay +
            // timeAnimation.
            if (frameInTime < timeDelay + timeAnimation && frameInTime > timeDelay + timeAnimation - 1000) {
                // Each pass overwrites value, so the last slot that has started wins; with
                // timeAnimation 2000 (slot 200) and 1550 frames past the delay, i reaches 7 and
                // value is 150/200 = 0.75.
                for (int i = 0; i < 15; i++) {
                    int blink = frameInTime - timeDelay - i * (timeAnimation / 10);
                    if (blink >= 0 && timeAnimation != 0) {
                        float normal = (float) blink / (float) (timeAnimation / 10);
                        value = Math.min(normal, 1f);
                        mojooImageView.invalidate();
                    }
                }
            } else if (value != 0f) {
                value = 0f;
                mojooImageView.invalidate();
            }
        }
        // HIDE removes template views from layout after the animation ends and brings them back
        // when playback seeks earlier.
        if (mojooImageView.isTemplate) {
            if (imageRule.contains("HIDE")) {
                if (frameInTime > timeDelay + timeAnimation) {
                    mojooImageView.setVisibility(View.GONE);
                } else {
                    mojooImageView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void frameInTime(int frameInTime) {
        getCurrentFrame(frameInTime);
    }

    @Override
    public void animationStop() {

    }


    @Override
    public void detach() {
        super.detach();
        rectF = null;
    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationPrepare() {
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
        mojooImageView.setAlpha(0);
        mojooImageView.invalidate();
    }

    @Override
    public void drawMore(Canvas canvas) {
        super.drawMore(canvas);
        if (imageRule.contains("BLINK")) {
            // The overlay shows only in the later part of each blink slot, above 0.6, which gives
            // an on/off flicker.
            if (value > 0.6f) {
                canvas.drawRect(0, 0, width, height, blackPaint);
            }
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (rectF == null) {
            rectF = new RectF();
        }
        if (mojooImageView != null) {
            rectF.left = 0;
            rectF.top = 0;
            rectF.right = mojooImageView.getWidth();
            rectF.bottom = mojooImageView.getHeight();
            canvas.clipRect(rectF);
        }
    }
}
