/*
 * Draws the text with the same staggered per-character alpha fade, on a canvas turned 270 degrees.
 * It has no styles and no second phase. animationPrepare computes timeAnimation from the character
 * count. The ValueAnimator during playback, or frameInTime when seeking, then sets progress and
 * invalidates the view, and drawFrame turns progress into each character's alpha.
 */
package com.js.mojoanimate.text.animate;

import app.animation.ImageStickerTextUpdateListener;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.view.Gravity;

import com.js.mojoanimate.text.base.JSTextAnimate;

public class ExpandTextRotate extends JSTextAnimate {

    private final float mostCount = 10.0f;
    private final float charTime = 800.0f;

    private ValueAnimator valueAnimator;

    public ExpandTextRotate(int timeDelay) {
        super(timeDelay);
    }

    @Override
    public void animationPrepare() {
        // An empty text counts as one character, so the duration comes from at least one
        // character. Unlike ExpandText, a negative result is not replaced.
        int count = text.length();
        if (count <= 0) {
            count = 1;
        }
        timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(count, mostCount, 1.0f, charTime, mostCount);
        progress = 0.0f;
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        // Built once and reused. Delay and duration are set again on each start so they follow the
        // current text.
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofFloat(0f, 1f);
            valueAnimator.addUpdateListener(new ImageStickerTextUpdateListener(this, 20));
        }
        valueAnimator.setStartDelay(timeDelay);
        valueAnimator.setDuration(timeAnimation);
        valueAnimator.start();
    }

    @Override
    public void animationStop() {
        if (valueAnimator != null) {
            valueAnimator.end();
        }
        progress = 1.0f;
        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (jsTextView == null) {
            return;
        }

        Layout layout = jsTextView.getLayout();
        if (layout == null) {
            return;
        }
        // The rotation turns about the canvas origin and covers every line. The matching restore
        // after the loop keeps it from leaking into later drawing.
        canvas.save();
        canvas.rotate(270f);

        int totalCharIndex = 0;
        int totalLetterSpacingIdx = 0;

        for (int lineIndex = 0; lineIndex < layout.getLineCount(); lineIndex++) {
            int startIndex = layout.getLineStart(lineIndex);
            int endIndex = layout.getLineEnd(lineIndex);
            float lineStartX = layout.getLineLeft(lineIndex);
            float lineBaseline = layout.getLineBaseline(lineIndex);

            String substring = text.subSequence(startIndex, endIndex).toString();
            for (int j = 0; j < substring.length(); j++) {
                int maxAlpha = alphaBase;
                // Each character fades in over charTime ms, staggered by its index
                float alphaPerMillis = maxAlpha / charTime;
                // The stagger index runs across all lines. Elapsed time is progress *
                // timeAnimation, and the result is clamped to 0..alphaBase below.
                int alpha = (int) com.google.firebase.remoteconfig.StaggerTiming.staggeredValue(totalCharIndex, charTime, mostCount, progress * timeAnimation, alphaPerMillis);
                if (alpha > maxAlpha) {
                    alpha = maxAlpha;
                }
                if (alpha < 0) {
                    alpha = 0;
                }
                paint.setAlpha(alpha);
                canvas.drawText(String.valueOf(substring.charAt(j)), lineStartX, lineBaseline, paint);
                // Each character is advanced by its own entry in gaps, indexed across the whole
                // text, so gaps must match the text length.
                float letterSpacing = gaps[totalLetterSpacingIdx];
                lineStartX += letterSpacing;
                totalCharIndex++;
                totalLetterSpacingIdx++;
            }
        }
        canvas.restore();
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new ExpandTextRotate(timeDelay);
    }

    @Override
    public void frameInTime(int currentTime) {
        // Before the delay the animator is ended rather than cancelled, and progress is then
        // forced back to 0. From timeDelay + timeAnimation onward, progress is held at 1.
        if (currentTime <= timeDelay) {
            if (valueAnimator != null) {
                valueAnimator.end();
            }
            progress = 0.0f;
            jsTextView.invalidate();
        } else if (currentTime >= timeDelay + timeAnimation) {
            progress = 1.0f;
            jsTextView.invalidate();
        }

        int millis = currentTime - timeDelay;
        if (millis >= 0 && timeAnimation != 0) {
            // Inside the animation window, progress is linear. For example, timeDelay 500,
            // timeAnimation 2000 and currentTime 1500 give 0.5.
            if (millis <= timeAnimation) {
                progress = (float) millis / (float) timeAnimation;
                progress = Math.min(progress, 1);
                jsTextView.invalidate();
            }
        }
    }

    @Override
    public void init() {
        // Always resets to the default text and centres it. Size, colour and typeface are applied
        // only on first set-up, and the gaps are computed last because they depend on them.
        progress = 0.0f;
        setText("Words appear");
        jsTextView.setGravity(Gravity.CENTER);
        if (isInit) {
            setTextSizeSP(14);
            setTextColor(Color.BLACK, alphaBase);
            setTypeface(11, "Palanquin-Regular.ttf");
            calculateGap();
        }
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
    public void needToCalGap() {
        super.needToCalGap();
        calGap();
    }

    @Override
    public void setAlphaEnd(float alpha) {
        jsTextView.setAlpha(alpha);
    }

    /**
     * Static entry point that forwards to the private updater, so code outside the class can set
     * progress from an animator.
     */
    public static void onProgressUpdate(ExpandTextRotate that, ValueAnimator valueAnimator) {
        that.updateProgress(valueAnimator);
    }

    private void updateProgress(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();

        jsTextView.invalidate();
    }
}
