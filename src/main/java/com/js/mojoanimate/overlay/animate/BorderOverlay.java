/*
 * Draws a fixed, translucent white frame just inside the template bounds. Nothing about it changes
 * with time, and the frame callbacks only request redraws. init has to run before onDraw so that
 * the paint and stroke width exist.
 */
package com.js.mojoanimate.overlay.animate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

public class BorderOverlay extends JSOverlayAnimate {

    private final String overlayRule;
    private final int templateHeight;
    private final int templateWidth;

    /**
     * Holds the stroke width, one twentieth of the template width, set in init.
     */
    private float corner = 0;

    private Paint paintBackground;

    public BorderOverlay(int templateWidth, int templateHeight, String overlayRule, int TimeDelay, int TimeAnimaition) {
        this.templateWidth = templateWidth;
        this.templateHeight = templateHeight;
        this.timeAnimation = TimeAnimaition;
        this.timeDelay = TimeDelay;
        this.overlayRule = overlayRule;
    }

    @Override
    public void animationPrepare() {
        overlay.invalidate();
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
    public void frameInTime(int timeCurrent) {
        getCurrentFrame(timeCurrent);
    }

    @Override
    public void getCurrentFrame(int timeCurrent) {
        // At time zero the base class handles the frame first, then a redraw is requested.
        if (timeCurrent == 0) {
            super.getCurrentFrame(timeCurrent);
            overlay.invalidate();
        }
        int timeCreate = timeCurrent - timeDelay;
        // After the delay, every frame only asks for a redraw; the drawing itself never depends on
        // the time.
        if (timeCreate < 0 || timeAnimation == 0) return;
        overlay.invalidate();
    }

    @Override
    public void init() {
        needStop = true;
        paintBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBackground.setColor(Color.parseColor("#80FFFFFF"));
        paintBackground.setStyle(Paint.Style.STROKE);
        corner = templateWidth / 20f;
        paintBackground.setStrokeWidth(corner);
        overlay.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle is inset by half the stroke, so the outer edge of the stroke lands on the
        // template bounds. Example: width 1000 gives a 50-pixel stroke on a rectangle from 25 to
        // 975, covering 0 to 50 and 950 to 1000.
        canvas.drawRect(corner / 2, corner / 2, templateWidth - corner / 2, templateHeight - corner / 2, paintBackground);
    }
}
