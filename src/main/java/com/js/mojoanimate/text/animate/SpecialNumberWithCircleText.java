/*
 * Draws the text, "1" by default, centred inside a yellow ring, and traces a grey ring over the
 * yellow one across 3000 ms. animationStart runs an animator from 0 to 1 into progressCircle, and
 * frameInTime computes the same value from a time in milliseconds. drawFrame reads that value to
 * size the dash of the grey ring. While progressCircle is 0, the text and both rings are drawn
 * with alpha 0.
 */
package com.js.mojoanimate.text.animate;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.text.Layout;
import android.view.Gravity;

import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.utils.DisplayUtils;

public class SpecialNumberWithCircleText extends JSTextAnimate {
    private float progressCircle = 0f;
    private ValueAnimator circleAnimator;
    private Paint paintCircle;
    private Paint paintCircleRun;
    private Path pathCircle;
    private Rect textRect;
    /**
     * Length in ms of the ring trace; timeAnimation() reports at least this much.
     */
    private final int durationCircle = 3000;
    /**
     * Text width from DisplayUtils.getMaxTextWidth, refreshed in animationPrepare and setUpText;
     * together with the view height it sets the ring radius.
     */
    private int maxWidth = 0;

    public SpecialNumberWithCircleText(int timeDuration) {
        super(timeDuration);
    }

    private void updateCircleProgress(ValueAnimator animation) {
        progressCircle = (float) animation.getAnimatedValue();
        jsTextView.invalidate();
    }

    /**
     * Hides the text and rings and refreshes maxWidth, so the first drawn frame uses the current
     * layout.
     */
    @Override
    public void animationPrepare() {
        progressCircle = 0f;

        paint.setAlpha(0);
        if (paintCircle != null) {
            paintCircle.setAlpha(0);
        }
        if (paintCircleRun != null) {
            paintCircleRun.setAlpha(0);
        }

        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            maxWidth = DisplayUtils.getMaxTextWidth(layout, paint);
        }

        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        if (circleAnimator == null) {
            circleAnimator = ValueAnimator.ofFloat(0, 1);
            circleAnimator.addUpdateListener(animation -> updateCircleProgress(animation));
        }
        circleAnimator.setStartDelay(timeDelay);
        circleAnimator.setDuration(durationCircle);
        circleAnimator.start();
    }

    /**
     * Ends the animator and forces progress to 1 so the ring shows complete.
     */
    @Override
    public void animationStop() {
        if (circleAnimator != null) {
            circleAnimator.end();
        }
        progressCircle = 1f;
        jsTextView.invalidate();
    }

    /**
     * Needs init() to have created paintCircle and paintCircleRun, since they are used here
     * without a null check.
     */
    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) return;
        if (jsTextView != null) {
            Layout layout = jsTextView.getLayout();
            if (layout != null) {
                // Any progress above 0 shows everything at full alpha, with no gradual fade-in.
                if (progressCircle > 0f) {
                    paint.setAlpha(alphaBase);
                    paintCircle.setAlpha(alphaBase);
                    paintCircleRun.setAlpha(alphaBase);
                } else {
                    paint.setAlpha(0);
                    paintCircle.setAlpha(0);
                    paintCircleRun.setAlpha(0);
                }

                canvas.save();
                // Radius is max(maxWidth, height) / 1.6; for maxWidth 80 and height 120 it is 75.
                canvas.drawCircle(jsTextView.getWidth() / 2f, jsTextView.getHeight() / 2f, Math.max(maxWidth, jsTextView.getHeight()) / 1.6f, paintCircle);
                canvas.restore();

                canvas.save();
                // The rotation and vertical mirror about the centre set where on the ring the
                // trace begins and which way it runs.
                canvas.rotate(-90f, jsTextView.getWidth() / 2f, jsTextView.getHeight() / 2f);
                canvas.scale(1f, -1f, jsTextView.getWidth() / 2f, jsTextView.getHeight() / 2f);
                if (pathCircle != null) {
                    pathCircle.reset();
                    pathCircle.addCircle(jsTextView.getWidth() / 2f, jsTextView.getHeight() / 2f, Math.max(maxWidth, jsTextView.getHeight()) / 1.6f, Path.Direction.CCW);
                    PathMeasure pathMeasure = new PathMeasure(pathCircle, false);
                    float len = pathMeasure.getLength();

                    // Dash and gap both equal the ring length: phase len at progress 0 hides the
                    // grey ring, phase 0 at progress 1 shows all of it, and progress 0.25 shows a
                    // quarter.
                    DashPathEffect pathEffect = new DashPathEffect(new float[]{len, len}, (len - Math.min(progressCircle, 1.0f) * len));
                    paintCircleRun.setPathEffect(pathEffect);
                    canvas.drawPath(pathCircle, paintCircleRun);
                }
                canvas.restore();

                // Each layout line is drawn separately at the layout's own left position and
                // baseline.
                for (int index = 0; index < layout.getLineCount(); index++) {
                    int start = layout.getLineStart(index);
                    int end = layout.getLineEnd(index);

                    float lineLeft = layout.getLineLeft(index);
                    float lineBaseline = layout.getLineBaseline(index);

                    String sequence = text.subSequence(start, end).toString();
                    canvas.save();
                    canvas.drawText(sequence, lineLeft, lineBaseline, paint);
                    canvas.restore();
                }
            }
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new SpecialNumberWithCircleText(this.timeDelay);
    }

    @Override
    public void frameInTime(int milliseconds) {
        // Seeking to 0 cancels the live animator and hides everything.
        if (milliseconds == 0) {
            if (circleAnimator != null) {
                circleAnimator.cancel();
            }
            progressCircle = 0f;
            jsTextView.invalidate();
        }

        int t2 = milliseconds - timeDelay;
        // Before the delay, progress keeps its previous value; past the 3000 ms window it stays at 1.
        if (t2 >= 0) {
            progressCircle = t2 / (float) durationCircle;
            progressCircle = Math.min(progressCircle, 1f);
            jsTextView.invalidate();
        }
    }

    /**
     * Sets the default or pending text, applies the default style only on first init, and builds
     * the two ring paints; the grey ring is 1 px wider than the yellow one, so it covers it
     * wherever it is drawn.
     */
    @Override
    public void init() {
        if (!isChangeTS) {
            setText("1");
        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }

        if (isInit) {
            setTextSizeSP(50f);
            setTextColor(Color.BLACK,alphaBase);
            setTypeface(4906, "Oswald-Bold.ttf");
            calculateGap();
        }

        jsTextView.setGravity(Gravity.CENTER);
        setAlign("center");

        paintCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCircle.setStyle(Paint.Style.STROKE);
        paintCircle.setStrokeCap(Paint.Cap.ROUND);
        paintCircle.setStrokeWidth(15f);
        paintCircle.setColor(Color.YELLOW);

        paintCircleRun = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCircleRun.setStyle(Paint.Style.STROKE);
        paintCircleRun.setStrokeCap(Paint.Cap.ROUND);
        paintCircleRun.setStrokeWidth(16f);
        paintCircleRun.setColor(Color.parseColor("#959292"));

        pathCircle = new Path();
        textRect = new Rect();

        paint.getTextBounds(text.toString(), 0, text.toString().length(), textRect);
        jsTextView.invalidate();
    }

    /**
     * drawFrame resets the paint alphas on every frame, so a change to paint alpha here would be
     * overwritten; the fade goes to the view's alpha, which covers the rings and text alike.
     */
    @Override
    public void setAlphaEnd(float v) {
        jsTextView.setAlpha(v);
    }

    /**
     * Puts the view in its finished state with the ring complete, and refreshes the text bounds
     * and maxWidth from the new text.
     */
    @Override
    public void setUpText() {
        super.setUpText();

        progressCircle = 1f;
        textRect = new Rect();
        paint.getTextBounds(text.toString(), 0, text.toString().length(), textRect);

        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            maxWidth = DisplayUtils.getMaxTextWidth(layout, paint);
        }
        jsTextView.invalidate();
    }

    /**
     * Reports at least 3000 ms so the ring trace fits even when the base duration is shorter.
     */
    @Override
    public int timeAnimation() {
        return Math.max(timeAnimation,durationCircle);
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }
}
