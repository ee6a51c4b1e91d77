/*
 * Reveals the overlay by drawing a growing shape with the base paint on the base canvas.
 * HORIZONTAL uses a rectangle widening from x = width / 2, VERTICAL one growing from y = height /
 * 2, and DIAGONAL a parallelogram sweeping across. animationPrepare sets the from/to range from
 * the current width and height and hides the overlay. Each frame, getCurrentFrame maps elapsed
 * time to an eased value and passes it to separate, which rebuilds the path, draws it and
 * invalidates. separateMaxFrame builds the same shapes into pathMax only once, until calMax is
 * cleared.
 */
package com.js.mojoanimate.overlay.animate;

import app.compat.ValueParser;
import app.animation.KindDispatcher;

import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;
import com.js.mojoanimate.utils.TypeSeparate;

/**
 * Introduction：上下左右分层类覆合动画（包括拉幕等）
 */

public class NewSeparateOverlay extends JSOverlayAnimate {

    private final TypeSeparate typeSeparate;

    /**
     * from and to are the range of the shape's growth value: half-width or half-height for the
     * rectangles, sweep offset for the diagonal.
     */
    private int from;
    private int to;

    public NewSeparateOverlay(int timeAnimation, int timeDelay, TypeSeparate typeSeparate) {
        this.timeAnimation = timeAnimation;
        this.timeDelay = timeDelay;
        this.typeSeparate = typeSeparate;
    }

    @Override
    public void init() {
    }

    private void separate(float value) {
        path.reset();
        if (typeSeparate == TypeSeparate.HORIZONTAL) {
            // An exact match at width / 2 draws the full rectangle. Otherwise the rectangle is
            // centred on width / 2 with half-width value, truncated to int. Example with width
            // 400: value 100 spans 100 to 300.
            if (value == width / 2) {
                path.addRect(new RectF(0, 0, width, height), Path.Direction.CCW);
            } else {
                path.addRect(new RectF((int) (width / 2 - value), 0, (int) (width / 2 + value), height), Path.Direction.CCW);
            }
        } else if (typeSeparate == TypeSeparate.VERTICAL) {
            if (value == height / 2) {
                path.addRect(new RectF(0, 0, width, height), Path.Direction.CCW);
            } else {
                path.addRect(new RectF(0, (int) (height / 2 - value), width, (int) (height / 2 + value)), Path.Direction.CCW);
            }
        } else if (typeSeparate == TypeSeparate.DIAGONAL) {
            // The parallelogram has corners (0,0), (value,0), (width,height) and (width -
            // value,height). At value = width it becomes the full rectangle.
            path.moveTo(0, 0);
            path.lineTo(value, 0);
            path.lineTo(width, height);
            path.lineTo(width - value, height);
            path.lineTo(0, 0);
            path.close();
        }
        // Without a canvas nothing is drawn, but invalidate still runs.
        if(path != null && canvas != null){
            canvas.drawPath(path, paint);
        }
        overlay.invalidate();
    }

    private void separateMaxFrame(float value) {
        // calMax makes the shape computation run once. Later calls redraw the cached pathMax until
        // the flag is cleared.
        if(!calMax){
            if (pathMax == null) {
                pathMax = new Path();
            }
            pathMax.reset();
            if (typeSeparate == TypeSeparate.HORIZONTAL) {
                if (value == width / 2) {
                    pathMax.addRect(new RectF(0, 0, width, height), Path.Direction.CCW);
                } else {
                    pathMax.addRect(new RectF((int) (width / 2 - value), 0, (int) (width / 2 + value), height), Path.Direction.CCW);
                }
            } else if (typeSeparate == TypeSeparate.VERTICAL) {
                if (value == height / 2) {
                    pathMax.addRect(new RectF(0, 0, width, height), Path.Direction.CCW);
                } else {
                    pathMax.addRect(new RectF(0, (int) (height / 2 - value), width, (int) (height / 2 + value)), Path.Direction.CCW);
                }
            } else if (typeSeparate == TypeSeparate.DIAGONAL) {
                pathMax.moveTo(0, 0);
                pathMax.lineTo(value, 0);
                pathMax.lineTo(width, height);
                pathMax.lineTo(width - value, height);
                pathMax.lineTo(0, 0);
                pathMax.close();
            }
            calMax = true;
        }
        if(canvas != null){
            canvas.drawPath(pathMax, paint);
        }
        overlay.invalidate();
    }

    @Override
    public void animationPrepare() {
        // to is taken from width and height as they stand at this call, so it depends on their
        // having been set beforehand. DIAGONAL sweeps the full width.
        if (typeSeparate == TypeSeparate.HORIZONTAL) {
            this.from = 0;
            this.to = width / 2 ;
        } else if (typeSeparate == TypeSeparate.VERTICAL) {
            this.from = 0;
            this.to = height / 2 ;
        } else if (typeSeparate == TypeSeparate.DIAGONAL) {
            this.from = 0;
            this.to = width;
        }
        overlay.setVisibility(View.GONE);
    }

    @Override
    public void frameInTime(int currentTime) {
        getCurrentFrame(currentTime);
    }

    @Override
    public void getCurrentFrame(int currentTime) {
        // The overlay size is captured, halved, only while width is still 0 and the delay has not
        // passed.
        if (currentTime <= timeDelay && width == 0) {
            width = overlay.getWidth() / 2;
            height = overlay.getHeight() / 2;
        }
        int framePosition = currentTime-timeDelay;
        // The timeAnimation check keeps a zero duration from reaching the scale computation.
        if (framePosition >= 0 && timeAnimation != 0) {
            overlay.setVisibility(View.VISIBLE);
            float frameScale = KindDispatcher.clampScale(framePosition, timeAnimation, 1f, 2f);
            float valueSeparate;
            // Below 1, the value follows a cubic ease that reaches 0.7 of the range as frameScale
            // nears 1. Example: frameScale 0.5 with a range of 200 gives 0.125 × 0.7 × 200 = 17.5.
            // From 1 upward, ValueParser.decayScale supplies the fraction.
            if (frameScale < 1) {
                valueSeparate = (to - from) * (float) (Math.pow(frameScale, 3) * 0.7) + from;
            } else {
                valueSeparate = (to - from) * (float) ValueParser.decayScale(2 - frameScale, 3.0, 0.3, 1.0) + from;
            }
            separate(valueSeparate);
        }
        // Before the delay, the overlay is kept fully transparent. From the delay onward, alpha is
        // restored to 1.
        if (currentTime < timeDelay) {
            overlay.setAlpha(0f);
            overlay.invalidate();
        } else {
            overlay.setAlpha(1f);
        }
    }

    @Override
    public void detach() {
        super.detach();
    }

    @Override
    public void animationStart() {
    }

    @Override
    public void animationStop() {
    }
}
