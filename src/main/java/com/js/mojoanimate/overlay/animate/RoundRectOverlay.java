/*
 * Strokes the overlay's outline, a rounded rectangle or, when reverse is set, a centred circle,
 * and reveals it step by step through a dash effect whose phase follows an eased value from 0 to
 * 1. Two drivers feed expand: frameInTime derives the value from a frame number, and
 * animationStart runs a ValueAnimator. init must run first, because expand and onDraw use the
 * paint it creates.
 */
package com.js.mojoanimate.overlay.animate;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

public class RoundRectOverlay extends JSOverlayAnimate {
    private final int from = 0;
    private final int to = 1;
    private final String colorLine;
    private final boolean reverse;
    private ValueAnimator valueAnimator;
    private Paint mPaint;

    public RoundRectOverlay(int timeAnimation, int timeDelay, String colorLine, boolean reverse) {
        this.timeAnimation = timeAnimation;
        this.timeDelay = timeDelay;
        this.colorLine = colorLine;
        this.reverse = reverse;
    }

    public static float easeInOut(float progress) {
        return easeInOutCurve(progress);
    }

    // Cubic ease-in-out: first half rises to 0.7, second half eases the remaining 0.3
    private static float easeInOutCurve(float progress) {
        progress *= 2.0f;
        if (progress < 1.0f) {
            return (float) (0.7 * Math.pow(progress, 3.0));
        }
        return (float) (1.0 - Math.pow(2.0f - progress, 3.0) * 0.3);
    }

    @Override
    public void init() {
        drawBitmap = false;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor(colorLine));
        mPaint.setStrokeWidth(3f);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        needStop = true;
    }

    @Override
    public void animationPrepare() {

    }

    @Override
    public void frameInTime(int frame) {
        // Frame 0 cancels any running animator and hides the outline, so a replay starts empty.
        if (frame == 0) {
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            expand(0);
        }
        // With a delay of 10 and a duration of 40, frame 30 gives relative frame 20, progress 0.5
        // and value 0.7. The zero check avoids dividing by zero.
        int relativeFrame = frame - timeDelay;
        if (relativeFrame >= 0 && relativeFrame <= timeAnimation && timeAnimation != 0) {
            float progress = relativeFrame * 1.0f / timeAnimation;
            float value = (easeInOut(progress) * (to - from)) + from;
            expand(value);
        }
    }

    @Override
    public void animationStart() {
        initAnimator();
    }

    @Override
    public void animationStop() {
        // end() jumps to the final value, and that update shows the full outline.
        if (valueAnimator != null)
            valueAnimator.end();
    }

    @Override
    public void detach() {
        super.detach();
        // Dropping the animator makes the next animationStart build a new one.
        valueAnimator = null;
    }

    private void expand(float value) {
        path.reset();
        if (!reverse) {
            // Corner radius is width/12, for example 50 at a width of 600.
            path.addRoundRect(0, 0, overlay.getWidth(), overlay.getHeight(),
                    width / 12f, width / 12f,
                    Path.Direction.CW);
        } else {
            // The radius is half the smaller side so the circle fits: a 400×300 overlay gives
            // radius 150 centred at (200,150).
            path.addCircle(overlay.getWidth() / 2.0f, overlay.getHeight() / 2.0f,
                    Math.min(overlay.getWidth() / 2.0f, overlay.getHeight() / 2.0f), Path.Direction.CW);
        }
        path.close();

        // Reveal the outline by shrinking the dash phase as value goes from 0 to 1
        PathMeasure pathMeasure = new PathMeasure(path, false);
        float length = pathMeasure.getLength();
        // A value of 0.7 sets the phase to 0.3 of the length, leaving 70% of the outline drawn.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{length, length},
                length - (value * length));
        mPaint.setPathEffect(dashPathEffect);

        overlay.invalidate();
    }

    private void initAnimator() {
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            valueAnimator.addUpdateListener(this::expandFromAnimator);
            valueAnimator.setInterpolator(RoundRectOverlay::easeInOutCurve);
        }
        // Duration and delay are reapplied on every start, so new values take effect on a reused
        // animator.
        valueAnimator.setDuration(timeAnimation);
        valueAnimator.setStartDelay(timeDelay);
        valueAnimator.start();
    }

    private void expandFromAnimator(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        expand(value);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (reverse)
            canvas.rotate(-90f, overlay.getWidth() / 2.0f, overlay.getHeight() / 2.0f);

        canvas.drawPath(path, mPaint);
    }

}
