/*
 * Draws five rounded rectangles in a row and moves the whole overlay left in repeated slides of
 * 200 frame units each, driven only by frame times. getCurrentFrame keeps in count how many slides
 * have finished, eases the current one with an AccelerateInterpolator, and hides the view once the
 * delay plus timeAnimation has passed. width and height come from animationPrepare.
 */
package com.js.mojoanimate.overlay.animate;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

public class SlideRectOverlay extends JSOverlayAnimate {

    private Paint paintRect;

    private int count = 0;

    public SlideRectOverlay(int timeAnimation, int timeDelay) {
        this.timeAnimation = timeAnimation;
        this.timeDelay = timeDelay;
    }

    @Override
    public void init() {
        paintRect = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintRect.setColor(Color.parseColor("#33FFFFFF"));
        paintRect.setStyle(Paint.Style.FILL);

    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (canvas != null) {
            for (int i = 0; i <= 4; i++) {
                // Rectangle i starts at i·(width + width/6); width 60 gives starts 0, 70, 140 and
                // so on, each 60 wide, with corners of radius 6.
                canvas.drawRoundRect(new RectF((width / 6f + width) * i, 0, (width / 6f + width) * i + width, height),
                        width / 10f, width / 10f, paintRect);

            }

        }
    }

    @Override
    public void animationPrepare() {
        width = overlay.getWidth();
        height = overlay.getHeight();
    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {

    }

    @Override
    public void frameInTime(int newFrame) {
        getCurrentFrame(newFrame);
    }

    @Override
    public void getCurrentFrame(int newFrame) {
        // Frame 0 resets count. When scrubbing moves before the current slide's start, count is
        // recomputed and floored at 0: with delay 100, count 5 and frame 500, 500 − 100 − 1000 <
        // 0, so count becomes 2.
        if (newFrame == 0) {
            count = 0;
        } else if (newFrame - timeDelay - count * 200 < 0) {
            count = Math.max(0, (newFrame - timeDelay) / 200);
        }

        if (newFrame > timeDelay + timeAnimation) {
            overlay.setVisibility(View.GONE);
        } else {
            overlay.setVisibility(View.VISIBLE);
        }

        // This gives the offset inside the current slide.
        newFrame = newFrame - timeDelay - count * 200;
        if (newFrame < 0 || newFrame > timeDelay + timeAnimation) {
            return;
        }
        if (timeAnimation == 0) {
            return;
        }
        // Calculate the fraction of the current run and apply the interpolation
        float fraction = Math.min((float) newFrame / (float) 200.0D, 1.0F);
        float value = 0.0f;
        float i;
        AccelerateInterpolator accel = new AccelerateInterpolator();
        i = accel.getInterpolation(fraction);
        // The value is −(1 − (1 − i)²); with fraction 0.5 the default AccelerateInterpolator gives
        // i = 0.25, so the view shifts by −0.4375·width, reaching −width at the end.
        value += (float) (1.0D - Math.pow(1.0F - i, 2.0D)) * -1.0f;
        overlay.setTranslationX(value * width);
        overlay.invalidate();
        // A finished slide advances count and snaps the translation back, so the next call
        // measures from the next 200-unit boundary.
        if (fraction >= 1.0f) {
            count++;
            overlay.setTranslationX(0.0f);
        }


    }
}
