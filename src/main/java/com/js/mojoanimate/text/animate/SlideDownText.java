/*
 * Animates text so that, as progress runs from 0 to 1, the lines are drawn under an upward
 * translation of ten view heights times the remaining progress, which reaches zero at the end.
 * Progress comes from a ValueAnimator built once in animationStart, with listener and interpolator
 * objects that receive this instance. It can also come from frameInTime, which maps a timeline
 * position through the piecewise curve in interpolatorAfter. animationPrepare must run before
 * animationStart, because it resets progress and recomputes timeAnimation, which animationStart
 * uses as the duration. isStop switches drawFrame to plain drawing once the end is reached.
 */
package com.js.mojoanimate.text.animate;

import app.compat.ValueParser;
import app.animation.ImageOverlayTextUpdateListener;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.view.Gravity;

import com.google.android.exoplayer2.analytics.TextLineDrawer;
import com.js.mojoanimate.overlay.animate.TargetedSwitchInterpolator;
import com.js.mojoanimate.text.base.JSTextAnimate;

public class SlideDownText extends JSTextAnimate {

    private ValueAnimator mValueAnimator;
    /**
     * Set by animationStop, and by drawFrame once progress is exactly 1. While it is true, lines
     * are drawn with no translation. animationPrepare and frameInTime clear it.
     */
    private boolean isStop = false;

    public SlideDownText(int timeDelay) {
        super(timeDelay);
    }

    /**
     * Takes the line count of the current layout and treats zero lines as one. With no layout yet,
     * the previous timeAnimation is kept.
     */
    private void calculateTimeAnimation() {
        if (jsTextView.getLayout() != null) {
            int lines = jsTextView.getLayout().getLineCount();
            timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(lines <= 0 ? 1 : lines, 1f, 1f, 1000f, 1f);
        }
    }

    @Override
    public void init() {
        // Sample text, centred, with a 3000 ms duration. Size, colour, typeface and gap are only
        // applied when isInit is set.
        setText("Elegance");
        jsTextView.setGravity(Gravity.CENTER);
        duration = 3000;
        if (isInit) {
            setTextSizeSP(20f);
            setTextColor(Color.WHITE, alphaBase);
            setTypeface(20028, "Lato-Regular.ttf");
            calculateGap();
        }
    }

    @Override
    public void animationPrepare() {
        progress = 0f;
        isStop = false;
        // Must come before animationStart, which passes timeAnimation to the animator as its
        // duration.
        calculateTimeAnimation();
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        // The animator, listener and interpolator are built only on the first start. Later starts
        // reuse them and only refresh the delay and duration.
        if (mValueAnimator == null) {
            mValueAnimator = ValueAnimator.ofFloat(0f, 1f);

            // Подготовка колбэка анимации
            mValueAnimator.addUpdateListener(new ImageOverlayTextUpdateListener(this, 28));
            mValueAnimator.setInterpolator(new TargetedSwitchInterpolator(this, 4));
        }

        // Запуск анимации с параметрами
        mValueAnimator.setStartDelay(timeDelay);
        mValueAnimator.setDuration(timeAnimation);

        mValueAnimator.start();
    }

    @Override
    public void animationStop() {
        // Ends the animator, then forces progress to 1 and sets isStop so the next draw shows the
        // final text without translation.
        if (mValueAnimator != null)
            mValueAnimator.end();
        progress = 1f;
        isStop = true;
        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null)
            return;
        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            // Final state: each line is drawn at its layout position with no slide offset.
            if (isStop) {
                canvas.save();
                // The loop header has no increment. The next index is whatever TextLineDrawer.drawAndAdvance returns.
                for (int i = 0; i < layout.getLineCount(); ) {
                    int lineStart = layout.getLineStart(i);
                    int lineEnd = layout.getLineEnd(i);
                    float lineLeft = layout.getLineLeft(i);

                    float lineBaseline;
                    String msg = text.subSequence(lineStart, lineEnd).toString();
                    lineBaseline = layout.getLineBaseline(i);
                    canvas.save();
                    i = TextLineDrawer.drawAndAdvance(canvas, msg, lineLeft, lineBaseline, paint, i, 1);
                }
                canvas.restore();
            } else {


                canvas.save();

                for (int i = 0; i < layout.getLineCount(); ) {
                    int lineStart = layout.getLineStart(i);
                    int lineEnd = layout.getLineEnd(i);
                    float lineLeft = layout.getLineLeft(i);

                    float lineBaseline;
                    String msg = text.subSequence(lineStart, lineEnd).toString();
                    lineBaseline = layout.getLineBaseline(i);

                    canvas.save();
                    float viewHeight = jsTextView.getHeight();
                    // 添加平移变换，使文本出现在上方
                    float translateY = (-viewHeight * 10) * (1.0f - progress);
                    canvas.translate(0,translateY);

                    i = TextLineDrawer.drawAndAdvance(canvas, msg, lineLeft, lineBaseline, paint, i, 1);


                }
                // Exact comparison: only a progress of precisely 1 switches later frames to the
                // static branch.
                if (progress == 1f) {
                    isStop = true;
                }
                canvas.restore();
            }
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new SlideDownText(timeDelay);
    }

    @Override
    public int timeAnimation() {
        return timeAnimation;
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public void setUpText() {
        super.setUpText();
    }

    @Override
    public void setAlphaEnd(float alpha) {
        // alpha is a fraction of alphaBase. For example, 0.5 with an alphaBase of 255 gives 127
        // after the int cast.
        paint.setAlpha((int) (alpha * alphaBase));
        jsTextView.invalidate();
    }

    /**
     * Static entry points that forward to the private progress-update and easing methods, so code
     * outside the class can reach them.
     */
    public static void updateProgress(SlideDownText target, ValueAnimator valueAnimator) {
        target.applyAnimatedProgress(valueAnimator);
    }

    public static float interpolate(SlideDownText target, float t) {
        return target.interpolatorAfter(t);
    }

    private void applyAnimatedProgress(ValueAnimator valueAnimator) {
        // Stores the animator's current value as progress and requests a redraw.
        progress = (float) valueAnimator.getAnimatedValue();
        jsTextView.invalidate();
    }

    /**
     * Easing used by frameInTime. t is doubled to p; the first half rises as 0.7 times p cubed, so
     * t = 0.25 gives p = 0.5 and 0.0875. The second half mirrors p as 2 - p and passes it to
     * ValueParser.decayScale.
     */
    private float interpolatorAfter(float t) {
        float result;
        float p = t * 2;
        if (p < 1) {
            result = (float) (0.7 * Math.pow(p, 3));
        } else {
            p = 2 - p;
            result = (float) ValueParser.decayScale(p, 3, 0.3, 1);
        }
        return result;
    }

    @Override
    public void frameInTime(int time) {
        isStop = false;
        // No return here. After cancelling and zeroing, control falls through; at time equal to
        // timeDelay, timeSet is 0, so progress is recomputed as interpolatorAfter(0), which is 0.
        if (time <= timeDelay) {
            if (mValueAnimator != null) {
                mValueAnimator.cancel();
            }
            progress = 0f;
            jsTextView.invalidate();
        } else if (time >= timeAnimation + timeDelay) {
            if (progress != 1f) {
                progress = 1f;
                jsTextView.invalidate();
            }
            return;
        }
        // Example: timeDelay 200, timeAnimation 1000 and time 450 give timeSet 250, raw progress
        // 0.25 and eased progress 0.0875.
        int timeSet = time - timeDelay;
        // A zero timeAnimation returns here, before the division below.
        if (timeSet < 0 || timeSet > timeAnimation || timeAnimation == 0) return;

        progress = Math.min((float) timeSet / timeAnimation, 1f);
        progress = interpolatorAfter(progress);

        jsTextView.invalidate();

    }


}
