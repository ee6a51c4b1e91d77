/*
 * Grows a block of text from nothing to full size around the centre of the view. For the "OPENER"
 * rule it then shrinks the whole view with an eased curve. mValueAnimator drives progress from 0
 * to 1, which drawFrame applies as a canvas scale to every line. When textRule is "OPENER", a
 * second animator drives progressAfter through interpolatorAfter and sets the view's own scale to
 * 1 minus that value. frameInTime recomputes both values from a timeline time instead of running
 * the animators, and animationStop snaps to the final, unscaled state.
 */
package com.js.mojoanimate.text.animate;

import app.compat.ValueParser;
import app.animation.AnimatorUpdateDispatcherB;
import app.animation.AnimatorUpdateDispatcherA;
import app.animation.OverlayTextTimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Layout;
import android.view.Gravity;

import com.google.android.exoplayer2.analytics.TextLineDrawer;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.utils.DisplayUtils;

public class ScaleText extends JSTextAnimate {

    private ValueAnimator mValueAnimator;
    private ValueAnimator mAnimatorAfter;
    private float progressAfter;

    /**
     * Only the value "OPENER" changes behaviour; any other rule gets the grow effect alone.
     */
    private final String textRule;
    /**
     * For "OPENER" this is both the delay before the shrink and four times its length, and
     * timeAnimation() reports it as the effect's duration.
     */
    private final int timeAfter;
    private boolean isStop = false;

    public ScaleText(int timeDelay, String textAnimation, int timeAfter) {
        super(timeDelay);
        this.textRule = textAnimation;
        this.timeAfter = timeAfter;
    }

    /**
     * Static bridges that let listener and interpolator objects reach the private methods of a
     * given instance.
     */
    public static float easeAfter(ScaleText me, float t) {
        return me.interpolatorAfter(t);
    }

    public static void onTranslateUpdate(ScaleText me, ValueAnimator valueAnimator) {
        me.applyTranslate(valueAnimator);
    }

    public static void onProgressUpdate(ScaleText scaleText, ValueAnimator valueAnimator) {
        scaleText.applyProgress(valueAnimator);
    }

    private float interpolatorAfter(float t) {
        // The input is doubled so the curve has two halves. The first half is a cubic scaled by
        // 0.7; for example, input 0.25 gives t 0.5 and 0.125 × 0.7 = 0.0875. The second half is
        // left to ValueParser.decayScale.
        t *= 2.0f;
        return (float) (t < 1.0 ? Math.pow(t, 3.0) * 0.7 : ValueParser.decayScale(2.0f - t, 3.0, 0.3, 1.0));
    }

    private void applyProgress(ValueAnimator valueAnimator) {
        progress = (float) valueAnimator.getAnimatedValue();
        jsTextView.invalidate();
    }

    private void applyTranslate(ValueAnimator valueAnimator) {
        progressAfter = (float) valueAnimator.getAnimatedValue();
        this.translate(progressAfter);
        jsTextView.invalidate();
    }

    private void translate(float value) {
        // Value 0 leaves the view at full size, and 0.0875 shrinks it to 0.9125 on both axes.
        jsTextView.setScaleX(1.f - value);
        jsTextView.setScaleY(1.f - value);
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public int timeAnimation() {
        if (textRule.equals("OPENER")) {
            return timeAfter;
        }
        return timeAnimation;
    }

    @Override
    public void animationPrepare() {
        progress = 0f;
        isStop = false;
        if (jsTextView.getLayout() != null) {
            int lineCount = jsTextView.getLayout().getLineCount();
            // Zero lines are counted as one, and without a layout timeAnimation keeps its old
            // value.
            this.timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(lineCount > 0 ? lineCount : 1, 1, 1,
                    1000.0F, 1);
        }
        Rect bound = new Rect();
        paint.getTextBounds(text.toString(), 0, text.toString().length(), bound);
        DisplayUtils.convertTextToBitmap(paint.getTypeface(), jsTextView.getContext(), text.toString()
                , paint.getTextSize(), paint.getColor());

        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        if (mValueAnimator == null) {
            // Built once and reused. The delay and duration are set again on every start because
            // animationPrepare may have changed timeAnimation.
            mValueAnimator = ValueAnimator.ofFloat(0, 1);
            mValueAnimator.addUpdateListener(new AnimatorUpdateDispatcherA(this, 29));
        }
        mValueAnimator.setStartDelay(timeDelay);
        mValueAnimator.setDuration(timeAnimation);
        mValueAnimator.start();

        // The shrink animator's delay counts from this start call, not from timeDelay. For
        // example, timeAfter 2000 starts it 2000 ms later and runs it for 500 ms.
        if (textRule.equals("OPENER")) {
            if (mAnimatorAfter == null) {
                mAnimatorAfter = ValueAnimator.ofFloat(0, 1);
                mAnimatorAfter.addUpdateListener(new AnimatorUpdateDispatcherB(this, 26));
            }
            mAnimatorAfter.setInterpolator(new OverlayTextTimeInterpolator(this, 3));
            mAnimatorAfter.setStartDelay(timeAfter);
            mAnimatorAfter.setDuration(timeAfter / 4);
            mAnimatorAfter.start();
        }
    }

    @Override
    public void animationStop() {
        // end() jumps both animators to their final values before the view scale is reset to 1,
        // which undoes any OPENER shrink.
        if (mValueAnimator != null) {
            mValueAnimator.end();
        }
        if (mAnimatorAfter != null) {
            mAnimatorAfter.end();
        }
        jsTextView.setScaleX(1F);
        jsTextView.setScaleY(1F);
        progress = 1f;
        isStop = true;
        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) return;
        float lineLeft;
        float lineBaseline;
        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            // Once stopped, lines are drawn at their layout positions at scale 1.
            if (isStop) {
                canvas.save();
                for (int i = 0; i < layout.getLineCount(); ) {
                    int lineStart = layout.getLineStart(i);
                    int lineEnd = layout.getLineEnd(i);
                    lineLeft = layout.getLineLeft(i);
                    lineBaseline = layout.getLineBaseline(i);
                    String substring = checkLineText(text.subSequence(lineStart, lineEnd).toString());
                    canvas.save();
                    canvas.scale(1, 1, jsTextView.getWidth() / 2f, jsTextView.getHeight() / 2f);
                    // draws the line and yields the next line index
                    i = TextLineDrawer.drawAndAdvance(canvas, substring, lineLeft, lineBaseline, paint, i, 1);
                }
                canvas.restore();
            } else {
                canvas.save();
                for (int i = 0; i < layout.getLineCount(); ) {
                    int lineStart = layout.getLineStart(i);
                    int lineEnd = layout.getLineEnd(i);
                    lineLeft = layout.getLineLeft(i);
                    lineBaseline = layout.getLineBaseline(i);
                    String substring = checkLineText(text.subSequence(lineStart, lineEnd).toString());
                    canvas.save();
                    // Every line is scaled by the same progress about the view centre, so the
                    // whole block grows together from a point at 0.
                    canvas.scale(progress, progress, jsTextView.getWidth() / 2f, jsTextView.getHeight() / 2f);
                    i = TextLineDrawer.drawAndAdvance(canvas, substring, lineLeft, lineBaseline, paint, i, 1);
                }
                // When progress reaches exactly 1, later frames take the static branch.
                if (progress == 1.f) {
                    isStop = true;
                }
                canvas.restore();
            }
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new ScaleText(timeDelay, textRule, timeAfter);
    }

    @Override
    public void frameInTime(int frameTime) {
        isStop = false;
        // Before timeDelay + timeAnimation, running animators are cancelled and progress reset to
        // 0 before being recomputed below.
        if (frameTime < timeDelay + timeAnimation) {
            if (mValueAnimator != null) mValueAnimator.cancel();
            if (mAnimatorAfter != null) mAnimatorAfter.cancel();
            progress = 0.0f;
            jsTextView.invalidate();
        } else if (frameTime >= timeDelay + timeAnimation) {
            // No return here: an OPENER still shrinks, or is restored, below.
            progress = 1.f;
            jsTextView.invalidate();
        }

        // For example, timeDelay 500, timeAnimation 1000 and frameTime 750 give time 250 and
        // progress 0.25.
        int time = frameTime - timeDelay;
        if (time >= 0 && time <= timeAnimation && timeAnimation != 0) {
            progress = (time) / (float) timeAnimation;
            jsTextView.invalidate();
        }

        if (textRule.equals("OPENER")) {
            int time2 = frameTime - this.timeAfter;
            if (time2 >= 0 && timeAnimation != 0) {
                // The shrink lasts timeAfter / 4 ms and its ratio is capped at 1. For example,
                // timeAfter 2000 and frameTime 2125 give 125 / 500 = 0.25, which the curve maps to
                // 0.0875, for a view scale of 0.9125.
                progressAfter = interpolatorAfter(Math.min(time2 / (float) (this.timeAfter / 4), 1.0f));
                translate(progressAfter);
            } else if (time2 < 0) {
                // Before timeAfter the view is restored to full size, so scrubbing backwards
                // undoes the shrink.
                progressAfter = 0f;
                translate(0f);
            }
        }
    }

    @Override
    public void init() {
        // Sets the sample text and centre gravity on every call. Size, colour and typeface are
        // applied only when isInit is set.
        setText("GOOD\nMORNING");
        jsTextView.setGravity(Gravity.CENTER);
        duration = 3000;
        if (isInit) {
            setTextSizeSP(20);
            setTextColor(Color.WHITE, alphaBase);
            setTypeface(4905, "Lato-Bold.ttf");
            calculateGap();
        }
    }

    @Override
    public void setAlphaEnd(float alphaEnd) {
        // alphaEnd scales the base alpha and the view redraws at once.
        paint.setAlpha((int) (alphaBase * alphaEnd));
        jsTextView.invalidate();
    }

}
