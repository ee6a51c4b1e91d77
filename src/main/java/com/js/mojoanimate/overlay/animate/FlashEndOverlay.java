/*
 * Draws a white, blurred rounded rectangle on a black overlay. The rectangle opens from a flat
 * line at the vertical center to about full height, then collapses back to that line.
 * getCurrentFrame turns the frame number into the shared field value, where 0 means full height
 * and 1 means zero height. onDraw reads value to place the top and bottom edges. The overlay is
 * made visible once the delay has passed and is not hidden again here.
 */
package com.js.mojoanimate.overlay.animate;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

public class FlashEndOverlay extends JSOverlayAnimate {

    /**
     * Size of the drawn area in pixels; the rectangle spans from one tenth to nine tenths of
     * widthT.
     */
    private final int widthT, heightT;

    private float value;
    private OvershootInterpolator interpolator;
    private Paint whitePaint;

    public FlashEndOverlay(int timeDelay, int timeAnimation, int widthT, int heightT) {
        this.widthT = widthT;
        this.heightT = heightT;
        this.timeAnimation = timeAnimation;
        this.timeDelay = timeDelay;
    }

    @Override
    public void init() {
        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setColor(Color.parseColor("#FFFFFF"));
        whitePaint.setStyle(Paint.Style.FILL);
        // A blur radius of 20 softens the rectangle's edges against the black fill.
        whitePaint.setMaskFilter(new BlurMaskFilter(20, BlurMaskFilter.Blur.NORMAL));
        // The interpolator is created here or in animationPrepare, whichever runs first, so
        // getCurrentFrame can use it either way.
        if (interpolator == null) {
            interpolator = new OvershootInterpolator();
        }
    }

    @Override
    public void frameInTime(int currentFrame) {
        this.getCurrentFrame(currentFrame);
    }

    @Override
    public void getCurrentFrame(int currentFrame) {
        if (currentFrame == 0) {
            super.getCurrentFrame(currentFrame);
        }

        if (currentFrame < this.timeDelay) {
            overlay.setVisibility(View.GONE);
        } else {

            overlay.setVisibility(View.VISIBLE);

        }
        // first half of the animation: the rectangle grows back from the collapsed state
        int time = currentFrame - this.timeDelay;
        // Example with timeDelay 10 and timeAnimation 40: frame 20 gives 10 / 20 = 0.5, inverted
        // to 0.5 before the overshoot curve. That curve can push inputs near 1 slightly above 1.
        if (time >= 0 && currentFrame <= this.timeDelay + this.timeAnimation / 2.0f) {
            long ratio = time;

            value = Math.min(ratio / (timeAnimation / 2.0f), 1f);
            value = 1 - value;

            if (null != interpolator) {

                value = interpolator.getInterpolation(value);
            }

            overlay.invalidate();
        }
        // second half: the rectangle collapses towards the center
        time = currentFrame - this.timeDelay - this.timeAnimation / 2;

        if (time >= 0 && currentFrame <= this.timeDelay + this.timeAnimation) {
            long ratio = time;
            value = Math.min(ratio / (timeAnimation / 2.0f), 1f);
            // The last tenth is snapped to 1 so the rectangle fully flattens before the end.
            if (value > 0.9f) {
                value = 1f;
            }
            overlay.invalidate();

        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.parseColor("#000000"));
        // With value 1, top and bottom both equal heightT / 2; the corner radius grows with value.
        canvas.drawRoundRect(widthT * 1 / 10f, 0 + heightT * 0.5f * value, widthT * 9f / 10,
                heightT - heightT * 0.5f * value,
                widthT / 10f + value * widthT, widthT / 10f + value * widthT, whitePaint);
    }

    @Override
    public void animationStop() {

    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationPrepare() {
        if (interpolator == null) {
            interpolator = new OvershootInterpolator();
        }
    }


}
