/*
 * Draws a line that grows from the view's top-left corner, vertically for "LINE_STRAIGHT" and
 * horizontally otherwise, with a dot for "DOT_RIGHT" or "DOT_LEFT". getCurrentFrame turns the
 * frame into an eased fraction that expand stores, and onDraw scales the line length by it.
 */
package com.js.mojoanimate.overlay.animate;

import app.compat.ValueParser;
import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

public class NewUnderLineOverlay extends JSOverlayAnimate {
    /**
     * Fraction of the view length to draw; it is 0 after animationPrepare and 1 when timeAnimation
     * is 0 or setMaxFrame runs.
     */
    private float value;
    private String rule;
    private Paint paintDot;
    private final String color;

    public NewUnderLineOverlay(int timeAnimation, int timeDelay, String color, String rule) {
        this.timeAnimation = timeAnimation;
        this.timeDelay = timeDelay;
        this.color = color;
        this.rule = rule;
    }


    /**
     * Each update invalidates, so onDraw repaints with the new fraction.
     */
    private void expand(float value) {
        this.value = value;
        overlay.invalidate();
    }

    @Override
    public void animationPrepare() {
        value = 0;
        overlay.invalidate();
        if (rule.equals("LINE_STRAIGHT")) {
            // The stroke is as thick as the view width for the vertical line, or as the height for
            // the horizontal one.
            paint.setStrokeWidth(overlay.getWidth());
        } else {
            paint.setStrokeWidth(height);
        }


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
    public void frameInTime(int frame) {
        getCurrentFrame(frame);
    }

    @Override
    public void getCurrentFrame(int frame) {
        // Only frame 0 is passed on to the base class.
        if (frame == 0) {
            super.getCurrentFrame(frame);
        }
        if (timeAnimation == 0) {
            expand(1f);
        } else {
            // Example: timeDelay 100, timeAnimation 400, frame 200 gives time 100, v 0.25 and input
            // 0.5. The first branch then yields 0.125 × 0.7 = 0.0875.
            float time = frame - timeDelay;
            if (time >= 0 && time <= timeAnimation) {
                // In the first half of the window the value is 0.7 times the cube of the doubled
                // fraction; the second half hands the mirrored input 2 − input to
                // ValueParser.decayScale.
                float v = time / timeAnimation;
                float interpolatorValue;

                float input = v * 2f;
                if (input < 1f) {
                    interpolatorValue = (float) (Math.pow(input, 3.0) * 0.7);
                } else {
                    interpolatorValue = (float) ValueParser.decayScale(2f - input, 3.0, 0.3, 1.0);
                }
                expand(interpolatorValue);
            }
        }

        // Outside the window from timeDelay to timeDelay + timeAnimation the view is GONE. With
        // timeAnimation 0 it is visible only at frame == timeDelay.
        if (frame >= timeDelay && frame <= (timeDelay + timeAnimation)) {
            overlay.setVisibility(View.VISIBLE);
        } else {
            overlay.setVisibility(View.GONE);

        }
    }

    @Override
    public void init() {
        needStop = true;
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setXfermode(null);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so color
        // must be a valid colour string.
        paint.setColor(Color.parseColor(color));
        paintDot = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintDot.setColor(Color.parseColor(color));
        paintDot.setStyle(Paint.Style.FILL);


    }


    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rule.equals("LINE_STRAIGHT")) {
            canvas.drawLine(0, 0, 0, overlay.getHeight() * value, paint);

        } else {
            canvas.drawLine(0, 0, overlay.getWidth() * value, 0, paint);
        }

        if (paintDot != null) {
            if (rule.equals("DOT_RIGHT")) {
                // The right dot rides the line's tip at mid-height with a radius five times the
                // view height. With height 4 and value 0.5 on a 200-wide view, it sits at (100, 2)
                // with radius 20.
                canvas.drawCircle(overlay.getWidth() * value, overlay.getHeight() / 2f, overlay.getHeight() * 5, paintDot);
            } else if (rule.equals("DOT_LEFT")) {
                canvas.drawCircle(0, overlay.getHeight() / 2f, overlay.getHeight() * 5, paintDot);
            }
        }
    }

    @Override
    public void setMaxFrame() {
        expand(1f);
    }
}
