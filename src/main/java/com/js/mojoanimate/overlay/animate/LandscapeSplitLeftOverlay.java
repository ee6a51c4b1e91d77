/*
 * Fills the overlay with a single color. When rule is "CENTER_HORIZONTAL", it also outlines two
 * three-sided white frames, one above the other, whose coordinates are fixed fractions of the
 * template size. init must run before onDraw because it creates the path and paint the drawing
 * uses. For any other rule only the background color shows, and nothing changes per frame.
 */
package com.js.mojoanimate.overlay.animate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

public class LandscapeSplitLeftOverlay extends JSOverlayAnimate {
    private final String rule;
    private final int color;
    /**
     * onDraw scales its coordinates from these values, not from the measured view size.
     */
    private final int templateWidth, templateHeight;
    private Paint mLightingPaint;
    private Path mLightingPath;

    public LandscapeSplitLeftOverlay(int color, String rule, int templateWidth, int templateHeight) {
        this.color = color;
        this.rule = rule;
        this.templateWidth = templateWidth;
        this.templateHeight = templateHeight;
    }

    @Override
    public void animationPrepare() {

    }


    @Override
    public void animationStop() {

    }

    @Override
    public void animationStart() {

    }

    @Override
    public void init() {
        overlay.setBackgroundColor(color);
        // Sets up the inherited paint as a 5 pixel white stroke with square caps.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeWidth(5);
        // The path and its paint exist only for this rule, and onDraw touches them only under the
        // same check.
        if ("CENTER_HORIZONTAL".equals(rule)) {
            mLightingPath = new Path();
            mLightingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mLightingPaint.setStyle(Paint.Style.STROKE);
            mLightingPaint.setStrokeWidth(2);
            mLightingPaint.setColor(Color.WHITE);
        }
    }

    @Override
    public void frameInTime(int currentFrame) {

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        if ("CENTER_HORIZONTAL".equals(rule)) {
            canvas.save();
            mLightingPath.reset();

            // The upper frame starts at the bottom-left, goes up, across and down, leaving its
            // bottom side open. With templateWidth 1080 its x range is about 393 to 671.
            mLightingPath.moveTo(templateWidth / 2.7466666666f, templateHeight / 2.95454545454f);
            mLightingPath.lineTo(templateWidth / 2.7466666666f, templateHeight / 8.125f);
            mLightingPath.lineTo(templateWidth / 1.609375f, templateHeight / 8.125f);
            mLightingPath.lineTo(templateWidth / 1.609375f, templateHeight / 2.95454545454f);
            canvas.drawPath(mLightingPath, mLightingPaint);
            canvas.restore();
            canvas.save();
            mLightingPath.reset();

            // The lower frame mirrors the upper one with its top side open; the + 5 moves its open
            // ends 5 pixels down.
            mLightingPath.moveTo(templateWidth / 2.7466666666f, templateHeight / 1.853492f + 5);
            mLightingPath.lineTo(templateWidth / 2.7466666666f, templateHeight / 1.1631314f);
            mLightingPath.lineTo(templateWidth / 1.609375f, templateHeight / 1.1631314f);
            mLightingPath.lineTo(templateWidth / 1.609375f, templateHeight / 1.853492f + 5);
            canvas.drawPath(mLightingPath, mLightingPaint);
            canvas.restore();
        }
        canvas.restore();
    }
}
