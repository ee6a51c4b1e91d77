/*
 * Flashes a filled rectangle on and off in 100 ms cycles during the window that begins after the
 * delay. getCurrentFrame, reached through frameInTime, sets visibility and alpha for that window
 * and derives value from the elapsed time. onDraw fills only while value is above 0.3. init has to
 * run first so the paint exists.
 */
package com.js.mojoanimate.overlay.animate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

import java.util.Objects;

public class BlinkOverlay extends JSOverlayAnimate {

    private final int width;
    private final int height;
    /**
     * Colour string parsed in init; an empty string selects the default fill colour.
     */
    private String color;

    private float value;

    private Paint blackPaint;

    public BlinkOverlay(int TimeDelay, int TimeAnimaition, int width, int height, String color) {
        this.width = width;
        this.height = height;
        this.timeAnimation = TimeAnimaition;
        this.timeDelay = TimeDelay;
        this.color = color;
    }

    @Override
    public void animationPrepare() {

    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {

    }

    @Override
    public void frameInTime(int timeCurrent) {
        getCurrentFrame(timeCurrent);
    }

    @Override
    public void getCurrentFrame(int timeCurrent) {
        if (timeCurrent == 0) {
            overlay.setAlpha(0f);
        }
        // Visible only in the half-open window [delay, delay + duration).
        if (timeCurrent < timeDelay || timeCurrent >= (timeDelay + timeAnimation)) {
            overlay.setVisibility(View.GONE);
        } else {
            overlay.setVisibility(View.VISIBLE);
        }

        if (timeCurrent < (timeAnimation + timeDelay) && timeCurrent >= timeDelay) {
            overlay.setAlpha(1f);
            // Each pass overwrites value and the loop returns at the first negative offset, so
            // value ends as (elapsed mod 100) / 100. Example: elapsed 250 gives 1, 1, 0.5, then
            // returns, leaving 0.5.
            for (int i = 0; i < (timeAnimation / 10); i++) {
                int timeCreate = timeCurrent - timeDelay - i * 100;
                if (timeCreate < 0 || timeAnimation == 0) return;
                value = Math.min(((float) (timeCreate) / 100), 1);
                overlay.invalidate();
            }

        }
    }

    @Override
    public void init() {
        blackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (!Objects.equals(color, ""))
            blackPaint.setColor(Color.parseColor(color));
        else
            blackPaint.setColor(Color.parseColor("#33000000"));
        blackPaint.setStyle(Paint.Style.FILL);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Together with the cycle above, the rectangle shows for the last 70 ms of each 100 ms
        // cycle.
        if (value > 0.3f) canvas.drawRect(0, 0, width, height, blackPaint);
    }
}
