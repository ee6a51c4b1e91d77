/*
 * Fills a band of the overlay whose width follows the playback position. The band grows from the
 * right edge when rule is exactly NOT_KEEP_RIGHT and from the left edge otherwise.
 * getCurrentFrame, also reached through frameInTime, sets the fraction valueCollapse from the seek
 * position, and onDraw turns it into a rectangle; animationStart and animationStop do nothing.
 * Before timeDelay the view is hidden. With a rule containing NOT_KEEP, the band is cleared once
 * the position passes timeDelay + timeAnim.
 */
package com.js.mojoanimate.overlay.animate;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

public class ExpandRightToLeftOverlay extends JSOverlayAnimate {

    private final String rule;
    private final String color;
    /**
     * How long after timeDelay the band stays up for NOT_KEEP rules; timeAnimation is only the
     * growth duration.
     */
    private final int timeAnim;
    private Path mPath;
    private RectF mRectF;
    /**
     * Filled fraction of the width, from 0 to 1.
     */
    private float valueCollapse = 0;

    public ExpandRightToLeftOverlay(int timeAnimation, int timeDelay, String color, String rule, int timeAnim) {
        this.timeAnimation = timeAnimation;
        this.timeDelay = timeDelay;
        this.color = color;
        this.rule = rule;
        this.timeAnim = timeAnim;
    }

    @Override
    public void animationPrepare() {
        width = overlay.getWidth();
        height = overlay.getHeight();
        valueCollapse = 0;
    }

    @Override
    public void init() {
        if (!color.isEmpty()) {
            paint.setXfermode(null);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor(color));
        }
        // The path is created once here and reset on each draw; onDraw draws nothing until init
        // has run.
        mPath = new Path();
        needStop = true;
    }

    @Override
    public void animationStart() {

    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (canvas != null) {
            if (this.mRectF == null) this.mRectF = new RectF();
            mRectF.left = 0;
            mRectF.top =0;
            mRectF.right =width;
            mRectF.bottom =height;

            // Clipping keeps the band inside the view bounds.
            canvas.clipRect(mRectF);

            if(mPath != null) {

                mPath.reset();

                // Example: width 1000 and valueCollapse 0.3 fill x 700..1000 here, and x 0..300
                // for any other rule, including other NOT_KEEP values.
                if (rule.equals("NOT_KEEP_RIGHT")) {
                    mPath.addRect(new RectF((1 - valueCollapse) * width ,0,
                                    width,height),
                            Path.Direction.CCW);
                } else {
                    mPath.addRect(new RectF(0,0,
                                    valueCollapse*width, height),
                            Path.Direction.CCW);
                }
                mPath.close();
                canvas.drawPath(mPath,paint);
            }
        }

    }

    @Override
    public void animationStop() {

    }

    @Override
    public void frameInTime(int currentPosition) {
        getCurrentFrame(currentPosition);
    }

    @Override
    public void getCurrentFrame(int currentPosition) {
        if (currentPosition == 0) {

            // At position 0 the band is set full and the size is read again. With timeDelay 0, the
            // step below sets it straight back to 0.
            valueCollapse = 1;

            width = overlay.getWidth();
            height = overlay.getHeight();

            overlay.invalidate();
        }

        int currentTime = currentPosition - timeDelay;
        if (currentTime >= 0) {

            if (timeAnimation != 0) {
                // Example: timeAnimation 400 and 100 ms past the delay give 0.25; the value stays
                // at 1 once the duration has passed.
                valueCollapse = Math.min(currentTime / (float) timeAnimation, 1.0f);
                overlay.invalidate();
            }

        }

        if (currentPosition < timeDelay) {
            overlay.setVisibility(View.GONE);
        } else {
            overlay.setVisibility(View.VISIBLE);

        }

        if (rule.contains("NOT_KEEP")) {
            // This runs last, so it overrides the fraction set above.
            if (currentPosition > (timeAnim + timeDelay)) {
                valueCollapse = 0;
                overlay.invalidate();

            }
        }

    }
}
