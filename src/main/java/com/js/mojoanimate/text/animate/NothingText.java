/*
 * Shows its text as static whole lines with no per-character motion, and for the "OPENER" rule it
 * also shrinks the whole view to nothing after a wait. animationStart drives that shrink with a
 * ValueAnimator, while frameInTime works out the same scale from a given time so the animation can
 * be scrubbed. Both paths go through interpolatorAfter and translate. animationStop ends the
 * animator and restores full size and visibility.
 */
package com.js.mojoanimate.text.animate;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.js.mojoanimate.text.base.JSTextAnimate;

public class NothingText extends JSTextAnimate {

    /**
     * Eased shrink progress, from 0 at full size to 1 at scale zero, shared by the animator path
     * and frameInTime.
     */
    private float progressAfter;

    private ValueAnimator mAnimatorAfter;

    private final String textRule;

    /**
     * Milliseconds before the "OPENER" shrink begins; the shrink itself lasts a quarter of this.
     */
    private final int timeAfter;

    public NothingText(int timeDelay, String textRule, int timeAfter) {
        super(timeDelay);

        this.textRule = textRule;
        this.timeAfter = timeAfter;

    }

    private float interpolatorAfter(float input) {
        // Piecewise cubic ease over 0..1: input 0.25 gives 0.7 * 0.5^3 = 0.0875, both branches
        // meet at 0.7 for input 0.5, and input 1 gives 1.
        input = input * 2f;
        if (input < 1) {
            return (float) (0.7 * Math.pow(input, 3));
        }
        return (float) (1 - 0.3 * Math.pow(2 - input, 3));
    }

    private void onAfterAnimationUpdate(@NonNull ValueAnimator animation) {
        progressAfter = (float) animation.getAnimatedValue();
        translate(progressAfter);
        jsTextView.invalidate();
    }

    private void translate(float pg) {
        float scale = (1f - pg);
        jsTextView.setScaleX(scale);
        jsTextView.setScaleY(scale);
        // The view is hidden only when progress reaches exactly 1; any smaller value keeps it
        // visible at a reduced scale.
        if (scale == 0) {
            jsTextView.setVisibility(View.GONE);
        } else {
            jsTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void animationPrepare() {
        jsTextView.setVisibility(View.VISIBLE);
        progress = 0;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        // The text is shown fully at once; only the "OPENER" scale changes over time.
        progress = 1;
        jsTextView.invalidate();

        if (textRule.equals("OPENER")) {
            // The animator and its listener are created once and reused, while interpolator, delay
            // and duration are set again on every start.
            if (mAnimatorAfter == null) {
                mAnimatorAfter = ValueAnimator.ofFloat(0f, 1f);
                mAnimatorAfter.addUpdateListener(this::onAfterAnimationUpdate);
            }
            mAnimatorAfter.setInterpolator(this::interpolatorAfter);
            mAnimatorAfter.setStartDelay(timeAfter);
            // Integer division: timeAfter 2000 gives a 500 ms shrink that starts after a 2000 ms
            // delay.
            mAnimatorAfter.setDuration(timeAfter / 4);
            mAnimatorAfter.start();
        }

    }

    @Override
    public void animationStop() {
        if (mAnimatorAfter != null) {
            // end() jumps to the final value and fires one last update at 1, which shrinks and
            // hides the view, so the resets below must come after it.
            mAnimatorAfter.end();
        }

        jsTextView.setVisibility(View.VISIBLE);
        jsTextView.setScaleX(1f);
        jsTextView.setScaleY(1f);
        progress = 1;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) {
            return;
        }
        if (jsTextView == null) return;
        Layout layout = jsTextView.getLayout();
        if (layout == null) {
            return;
        }

        int i = 0;
        // Each layout line is drawn whole at its left edge and baseline, using the paint's current
        // alpha.
        while (i < layout.getLineCount()) {

            int startIndex = layout.getLineStart(i);
            int endIndex = layout.getLineEnd(i);

            float posX = layout.getLineLeft(i);
            float posY = layout.getLineBaseline(i);

            CharSequence line = text.subSequence(startIndex, endIndex);
            String lineToString = line.toString();

            canvas.save();
            canvas.drawText(lineToString, posX, posY, paint);
            canvas.restore();

            i++;
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new NothingText(timeDelay, textRule, timeAfter);
    }

    @Override
    public void frameInTime(int currentTime) {
        jsTextView.setVisibility(View.VISIBLE);
        if (textRule.equals("OPENER")) {
            // Mirrors the animator timeline for scrubbing. With timeAfter 2000 and time 2250, raw
            // progress is 0.5, eased to 0.7. Before timeAfter, the scale is reset to full size.
            int frameAfterStart = currentTime - timeAfter;
            if (frameAfterStart >= 0 && timeAfter != 0) {
                float progressAfter = (float) frameAfterStart / (timeAfter / 4);
                this.progressAfter = interpolatorAfter(Math.min(progressAfter, 1f));
                translate(this.progressAfter);
            } else if (frameAfterStart < 0) {
                this.progressAfter = 0;
                translate(0);
            }
        }
        jsTextView.invalidate();
    }

    @Override
    public void init() {

        // Text, centering, duration and the hidden state are set on every call, and the view stays
        // gone until animationPrepare or frameInTime makes it visible.
        setText("Good\n" +
                "morning");
        jsTextView.setGravity(Gravity.CENTER);
        duration = 3000;
        jsTextView.setVisibility(View.GONE);

        // Size, colour, typeface and gaps are applied only when isInit is set.
        if (!isInit) {
            return;
        }

        setTextSizeSP(20);
        setTextColor(Color.WHITE, alphaBase);
        setTypeface(4901, "Lato-Black.ttf");
        calculateGap();

    }

    @Override
    public void setAlphaEnd(float alphaEnd) {
        // Fades by scaling the base alpha, so alphaEnd 0.5 with alphaBase 255 gives 127.
        paint.setAlpha((int) (alphaEnd * alphaBase));
        jsTextView.invalidate();
    }

    @Override
    public int timeAnimation() {
        // For "OPENER" the reported span is timeAfter; other rules use the inherited
        // timeAnimation.
        return textRule.equals("OPENER") ? timeAfter : timeAnimation;
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }
}
