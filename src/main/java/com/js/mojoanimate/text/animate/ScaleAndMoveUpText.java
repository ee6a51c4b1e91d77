/*
 * Zooms the whole text in from small to full size, then raises each line by one text height into
 * its resting place. With the "OPENER" rule, it later shrinks the whole view away. During live
 * playback, three lazily built ValueAnimators write progress, progressMoveUp and progressAfter,
 * and frameInTime recomputes the same fields from a frame time when scrubbing. drawFrame reads
 * progress and progressMoveUp, while progressAfter acts only on the view's own scale through
 * translate. The scale phase spans timeAnimation from timeDelay; the rise starts two thirds of the
 * way into it and lasts half as long.
 */
package com.js.mojoanimate.text.animate;

import app.compat.ValueParser;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Layout;
import android.view.Gravity;

import com.google.android.exoplayer2.analytics.TextLineDrawer;
import com.google.firebase.remoteconfig.StaggerTiming;
import com.js.mojoanimate.text.base.JSTextAnimate;

public class ScaleAndMoveUpText extends JSTextAnimate {
    private final float mostCount = 10.0f;
    private float charTime;
    private final String textRule;
    private int textHeight;
    private final int timeAfter;

    private ValueAnimator mScaleAnimator;
    private ValueAnimator mMoveUpAnimator;
    private ValueAnimator mAnimatorAfter;

    protected float progressMoveUp;
    private float progressAfter;

    public ScaleAndMoveUpText(int timeDelay, float charTime, String textRule, int timeAfter) {
        super(timeDelay);
        this.charTime = charTime;
        this.textRule = textRule;
        this.timeAfter = timeAfter;
    }

    /**
     * An empty text still counts as one character, so the duration is computed from a count of at
     * least 1. The result is truncated to whole ms.
     */
    private void calculateTimeAnimation() {
        int countChar = text.length();
        if (countChar <= 0) countChar = 1;

        timeAnimation = (int) StaggerTiming.totalDuration(countChar, mostCount, 1f, charTime, mostCount);
    }

    /**
     * Doubling the input splits the curve into two halves. Below 0.5 it rises as a cubic, e.g.
     * 0.25 becomes 0.5 and then 0.7 × 0.125 = 0.0875. From 0.5 on, decayScale gets 2 - input,
     * which runs from 1 down to 0.
     */
    private float scaleInterpolator(float input) {
        input *= 2;
        return input < 1f ? (float) (0.7 * Math.pow(input, 3)) : (float) ValueParser.decayScale(2f - input, 3, 0.3, 1);
    }

    private void onScaleAnimatorUpdate(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();
        jsTextView.invalidate();
    }

    private void onMoveUpAnimatorUpdate(ValueAnimator animation) {
        progressMoveUp = (float) animation.getAnimatedValue();
        jsTextView.invalidate();
    }

    /**
     * Uses the same curve as scaleInterpolator, applied to the shrink phase.
     */
    private float interpolatorAfter(float input) {
        input *= 2;
        return input < 1f ? (float) (0.7 * Math.pow(input, 3)) : (float) ValueParser.decayScale(2f - input, 3, 0.3, 1);
    }

    private void onAfterAnimatorUpdate(ValueAnimator animation) {
        progressAfter = (float) animation.getAnimatedValue();
        translate(progressAfter);
        jsTextView.invalidate();
    }

    /**
     * Scales the view itself rather than the canvas: 0 leaves it at full size and 1 shrinks it to
     * nothing.
     */
    private void translate(float progress) {
        jsTextView.setScaleX(1f - progress);
        jsTextView.setScaleY(1f - progress);
    }

    @Override
    public void animationPrepare() {
        calculateTimeAnimation();
        Rect textBound = new Rect();
        paint.setTextSize(jsTextView.getTextSize());
        // The paint takes the view's text size first, so the measured height matches what is
        // drawn. textHeight is the distance each line rises in drawFrame.
        paint.getTextBounds(text.toString(), 0, text.length(), textBound);
        textHeight = textBound.height();

        progress = 0f;
        progressMoveUp = 0f;
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        if (mScaleAnimator == null) {
            // The animator maps the curve onto 0.2 to 1, so live playback starts from one fifth of
            // full size rather than from zero.
            mScaleAnimator = ValueAnimator.ofFloat(0.2f, 1f);
            mScaleAnimator.addUpdateListener(this::onScaleAnimatorUpdate);
            mScaleAnimator.setInterpolator(this::scaleInterpolator);
        }
        // Delay and duration are set on every start because timeAnimation follows the current
        // text.
        mScaleAnimator.setStartDelay(timeDelay);
        mScaleAnimator.setDuration(timeAnimation);
        mScaleAnimator.start();

        if (mMoveUpAnimator == null) {
            mMoveUpAnimator = ValueAnimator.ofFloat(0f, 1f);
            mMoveUpAnimator.addUpdateListener(this::onMoveUpAnimatorUpdate);
            mMoveUpAnimator.setInterpolator(this::scaleInterpolator);
        }
        // The rise starts two thirds into the scale phase and runs for half its length. With
        // timeDelay 0 and timeAnimation 3000, it spans 2000 to 3500 ms.
        mMoveUpAnimator.setStartDelay((long) (timeDelay + timeAnimation / 1.5f));
        mMoveUpAnimator.setDuration(timeAnimation / 2);
        mMoveUpAnimator.start();

        if (textRule.equals("OPENER")) {
            if (mAnimatorAfter == null) {
                mAnimatorAfter = ValueAnimator.ofFloat(0f, 1f);
                mAnimatorAfter.addUpdateListener(this::onAfterAnimatorUpdate);
                mAnimatorAfter.setInterpolator(this::interpolatorAfter);
            }
            // This delay counts from the start call, not from timeDelay. With timeAfter 4000, the
            // shrink runs from 4000 to 5000 ms.
            mAnimatorAfter.setStartDelay(timeAfter);
            mAnimatorAfter.setDuration(timeAfter / 4);
            mAnimatorAfter.start();
        }
    }

    @Override
    public void animationStop() {
        // end() jumps each animator to its final value and fires its listener, so the explicit
        // values set below take over from what the animators left.
        if (mScaleAnimator != null) mScaleAnimator.end();
        if (mMoveUpAnimator != null) mMoveUpAnimator.end();
        if (mAnimatorAfter != null) mAnimatorAfter.end();

        // Undoes any shrink left by the after animator, so the stopped view shows at full size.
        jsTextView.setScaleX(1f);
        jsTextView.setScaleY(1f);

        progress = 1f;
        progressMoveUp = 1f;

        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) return;
        Layout layout = jsTextView.getLayout();

        if (layout == null)
            return;

        for (int i = 0; i < layout.getLineCount(); ) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            float lineLeft = layout.getLineLeft(i);
            float lineBaseline = layout.getLineBaseline(i);

            String lineText = text.subSequence(lineStart, lineEnd).toString();
            lineText = checkLineText(lineText);

            float height = textHeight;
            float time = charTime;
            // The elapsed time passed in is progressMoveUp × timeAnimation, and the rate is one
            // text height per charTime.
            float translateY = StaggerTiming.staggeredValue(time, i, mostCount, progressMoveUp * timeAnimation, height / time);

            // The drawn baseline is lineBaseline + textHeight - translateY. Clamping to 0 and
            // textHeight therefore keeps each line between one text height below its baseline and
            // the baseline itself.
            if (translateY > textHeight) {
                translateY = textHeight;
            }

            if (translateY < 0) {
                translateY = 0;
            }

            canvas.save();
            // Zooms about the view's center by progress, so the text grows outward from the
            // middle.
            canvas.scale(progress, progress, jsTextView.getWidth() / 2f, jsTextView.getHeight() / 2f);
            // draws the line and yields the index of the next one
            i = TextLineDrawer.drawAndAdvance(canvas, lineText, lineLeft, lineBaseline + textHeight - translateY, paint, i, 1);
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        // The copy gets an empty rule and a zero timeAfter, so it never runs the OPENER shrink.
        return new ScaleAndMoveUpText(timeDelay, charTime, "", 0);
    }

    @Override
    public void frameInTime(int currentFrame) {
        // Cancelling stops running animators from writing over the values set here during
        // scrubbing.
        if (currentFrame <= timeDelay) {
            if (mScaleAnimator != null) mScaleAnimator.cancel();
            if (mMoveUpAnimator != null) mMoveUpAnimator.cancel();
            if (mAnimatorAfter != null) mAnimatorAfter.cancel();

            progress = 0f;
            progressMoveUp = 0f;
            if (textRule.equals("OPENER")) {
                progressAfter = 0f;
                translate(progressAfter);
            }
            jsTextView.invalidate();

        } else if (currentFrame >= Math.max((timeDelay + timeAnimation / 1.5f), timeAfter)) {
            progress = 1f;
            progressMoveUp = 1f;
            if (textRule.equals("OPENER")) progressAfter = 1f;
            jsTextView.invalidate();
        }

        int frameLatency = currentFrame - timeDelay;

        // Maps the latency straight onto scaleInterpolator, starting from 0. With timeDelay 500
        // and timeAnimation 3000, frame 1250 gives input 0.25 and progress 0.0875.
        if (frameLatency >= 0 && timeAnimation != 0 && frameLatency <= timeAnimation) {
            float input = (float) frameLatency / timeAnimation;
            input = Math.min(input, 1);
            progress = scaleInterpolator(input);

            jsTextView.invalidate();
        }

        // Latency of the rise phase, counted from two thirds into the scale phase and truncated to
        // whole ms.
        int frameLatencyMoveUp = (int) (currentFrame - timeDelay - timeAnimation / 1.5f);

        if (frameLatencyMoveUp >= 0 && timeAnimation != 0 && frameLatencyMoveUp <= timeAnimation / 2) {
            float input = (float) frameLatencyMoveUp / (timeAnimation / 2);
            input = Math.min(input, 1);
            progressMoveUp = scaleInterpolator(input);

            jsTextView.invalidate();
        }

        if (textRule.equals("OPENER")) {
            // Counted from frame 0, matching the start delay given to mAnimatorAfter.
            int latency = currentFrame - timeAfter;

            if (latency >= 0 && timeAnimation != 0 && latency <= timeAfter / 4) {
                float input = (float) latency / (timeAfter / 4);
                input = Math.min(input, 1);
                progressAfter = interpolatorAfter(input);

                translate(progressAfter);
                jsTextView.invalidate();
            } else if (latency < 0) {
                // Before the shrink the view is at full size, also when seeking back.
                translate(0f);
            }
        }
    }

    @Override
    public void init() {
        // The line break gives two layout lines, so the drawFrame loop runs over both.
        setText("NEW\nCOLLECTION");
        jsTextView.setGravity(Gravity.CENTER);

        // Overrides the charTime given to the constructor, so both timing and drawing use 1000
        // from here on.
        charTime = 1000f;

        if (isInit) {
            setTextSizeSP(12f);
            setTextColor(Color.parseColor("#97E6FF"), alphaBase);
            setTypeface(4905, "Lato-Bold.ttf");
            calculateGap();
        }
    }

    @Override
    public void setAlphaEnd(float alpha) {
        jsTextView.setAlpha(alpha);
    }

    @Override
    public void setUpText() {
        super.setUpText();
        // The duration depends on the character count, so it is refreshed each time the text is
        // set up.
        calculateTimeAnimation();
    }

    @Override
    public int timeAnimation() {
        // With the OPENER rule, the reported length is timeAfter, the point where the shrink
        // begins, rather than the scale phase.
        return textRule.equals("OPENER") ? timeAfter : timeAnimation;
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }
}
