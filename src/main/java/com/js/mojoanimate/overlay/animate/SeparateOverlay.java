/*
 * Reveals an overlay by drawing a growing filled path on the base class canvas: a band widening
 * from the horizontal centre, a band growing from the vertical middle, or a diagonal strip, chosen
 * by the TypeSeparate value. animationPrepare has to run before the animator is built or frames
 * are scrubbed, because it sets the from/to range from width and height. Animator playback eases
 * values through easeValue, while frameInTime derives the value from a frame time. The finished
 * shape is cached in pathMax, guarded by calMax, and is redrawn by animationStop and maxFame.
 */
package com.js.mojoanimate.overlay.animate;

import app.compat.ValueParser;
import app.animation.KindDispatcher;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;
import com.js.mojoanimate.utils.TypeSeparate;

public class SeparateOverlay extends JSOverlayAnimate {

    /**
     * Half-extent of the band (horizontal, vertical) or the diagonal offset; both stay 0 until
     * animationPrepare sets them.
     */
    private int from;
    private int to;
    private ValueAnimator valueAnimator;

    private final TypeSeparate typeSeparate;

    public SeparateOverlay(int timeAnimation, int timeDelay, TypeSeparate type) {
        this.timeAnimation = timeAnimation;
        this.timeDelay = timeDelay;
        this.typeSeparate = type;
    }

    @Override
    public void init() {
    }

    private void separateFromAnimator(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        separate(value);
    }

    /**
     * Same curve as ScaleOverlay: elapsed 0.25 becomes 0.5, then 0.0875. ValueAnimator maps this
     * onto from..to, so with to = 300 the value is 26.25.
     */
    public static float easeValue(float elapsed) {
        elapsed *= 2;
        return elapsed < 1 ? (float) (0.7 * Math.pow(elapsed, 3)) :
                (float) (ValueParser.decayScale(2 - elapsed, 3, 0.3, 1.0));
    }

    private void separate(float value) {

        // The path is reset each time so only the current shape is drawn, not every earlier frame.
        path.reset();

        if (typeSeparate == TypeSeparate.HORIZONTAL) {
            // width / 2 is integer division; only an exact match draws the full rectangle.
            // Otherwise the band is centre ± value truncated to int, so width 400 and value 50
            // give 150..250.
            if (value == width / 2) {
                path.addRect(new RectF(0f, 0f, width, height), Path.Direction.CCW);
            } else {
                path.addRect(new RectF((int) (width / 2 - value), 0f, (int) (width / 2 + value), height), Path.Direction.CCW);
            }
        } else if (typeSeparate == TypeSeparate.VERTICAL) {
            if (value == height / 2) {
                path.addRect(new RectF(0f, 0f, width, height), Path.Direction.CCW);
            } else {
                path.addRect(new RectF(0f, (int) (height / 2 - value), width, (int) (height / 2 + value)), Path.Direction.CCW);
            }
        } else if (typeSeparate == TypeSeparate.DIAGONAL) {
            // The parallelogram's top edge runs 0..value and its bottom edge width − value..width.
            // At value = width the corners are (0,0), (w,0), (w,h), (0,h), which fill the whole
            // view.
            path.moveTo(0f, 0f);
            path.lineTo(value, 0f);
            path.lineTo(width, height);
            path.lineTo(width - value, height);
            path.lineTo(0f, 0f);
            path.close();
        }

        if (path != null && canvas != null) {
            canvas.drawPath(path, paint);
        }

        overlay.invalidate();
    }

    @Override
    public void animationPrepare() {
        if (typeSeparate == TypeSeparate.HORIZONTAL) {
            from = 0;
            to = this.width / 2;
        } else if (typeSeparate == TypeSeparate.VERTICAL) {
            from = 0;
            to = this.height / 2;
        } else if (typeSeparate == TypeSeparate.DIAGONAL) {
            from = 0;
            to = this.width;
        }
    }

    @Override
    public void animationStart() {
        if (valueAnimator == null) {
            // from and to are captured when the animator is first built; a later animationPrepare
            // does not change the range of this reused animator.
            valueAnimator = ValueAnimator.ofFloat(from, to);
            valueAnimator.addUpdateListener(this::separateFromAnimator);
            valueAnimator.setInterpolator(SeparateOverlay::easeValue);
        }
        valueAnimator.setDuration(timeAnimation);
        valueAnimator.setStartDelay(timeDelay);
        valueAnimator.start();
    }

    @Override
    public void animationStop() {
        // end() delivers the final value, so separate(to) draws the full shape; with no animator,
        // the cached full path is drawn instead.
        if (valueAnimator != null) {
            valueAnimator.end();
        } else {
            separateMaxFrame(to);
        }
    }

    @Override
    public void maxFame() {
        // Clearing calMax forces pathMax to be rebuilt from the current width and height.
        calMax = false;
        separateMaxFrame(to);
    }

    @Override
    public void checkSavePic() {
        super.checkSavePic();
        // After the base class work, the path is redrawn at its final size.
        separate(to);
    }

    private void separateMaxFrame(float value) {

        // pathMax is built only while calMax is false; after that the value argument is ignored
        // and the cached path is redrawn.
        if (!calMax) {
            if (pathMax == null) {
                pathMax = new Path();
            }
            pathMax.reset();
            if (typeSeparate == TypeSeparate.HORIZONTAL) {
                if (value == width / 2) {
                    pathMax.addRect(new RectF(0f, 0f, width, height), Path.Direction.CCW);
                } else {
                    pathMax.addRect(new RectF((int) (width / 2 - value), 0f, (int) (width / 2 + value), height), Path.Direction.CCW);
                }
            } else if (typeSeparate == TypeSeparate.VERTICAL) {
                if (value == height / 2) {
                    pathMax.addRect(new RectF(0f, 0f, width, height), Path.Direction.CCW);
                } else {
                    pathMax.addRect(new RectF(0f, (int) (height / 2 - value), width, (int) (height / 2 + value)), Path.Direction.CCW);
                }
            } else if (typeSeparate == TypeSeparate.DIAGONAL) {
                pathMax.moveTo(0f, 0f);
                pathMax.lineTo(value, 0f);
                pathMax.lineTo(width, height);
                pathMax.lineTo(width - value, height);
                pathMax.lineTo(0f, 0f);
                pathMax.close();
            }
            calMax = true;
        }
        if (canvas != null) {
            canvas.drawPath(pathMax, paint);
        }
        overlay.invalidate();
    }

    @Override
    public void detach() {
        super.detach();
        valueAnimator = null;
    }

    @Override
    public void frameInTime(int newFrame) {
        // Any animator is cancelled on every frame call, so frame times alone drive the drawing.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        newFrame -= timeDelay;
        if (newFrame < 0 || newFrame > timeAnimation) {
            return;
        }
        if (timeAnimation == 0) {
            return;
        }
        // Calculate the fraction of the current run and apply the
        // interpolation
        float fraction = KindDispatcher.clampScale(newFrame,
                timeAnimation, 1f, 2f);

        float result = fraction < 1 ? (float) (0.7 * Math.pow(fraction, 3)) :
                (float) (ValueParser.decayScale(2 - fraction, 3, 0.3, 1.0));
        // The eased result is mapped into from..to, e.g. from 0, to 200 and result 0.5 give 100.
        separate(from + (to - from) * result);
    }
}
