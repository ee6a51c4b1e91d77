/*
 * Draws the view's text with an underline paint, each character fading in on a short stagger.
 * animationPrepare computes timeAnimation from the text length. Then either animationStart
 * animates progress from 0 to 1, or frameInTime derives progress from a timeline position.
 * drawFrame turns progress into a per-character alpha. timeAnimation() reports 500 ms more than
 * the fade itself, so a timeline holds the finished text for that extra time.
 */
package com.js.mojoanimate.text.animate;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;

import com.google.firebase.remoteconfig.StaggerTiming;
import com.js.mojoanimate.text.base.JSTextAnimate;

public class ExpandAndUnderLineText extends JSTextAnimate {
    /**
     * charTime and mostCount are passed to StaggerTiming for the per-character stagger, and
     * alphaBase / charTime is passed as the rate.
     */
    private final float mostCount = 10;
    private final float charTime = 150;
    private ValueAnimator valueAnimator;

    public ExpandAndUnderLineText(int timeDelay) {
        super(timeDelay);
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public int timeAnimation() {
        // The extra 500 ms is only reported here; the animator and frameInTime still run over
        // timeAnimation alone.
        return timeAnimation + 500;
    }

    private void calculateTimeAnimation() {
        int length = text.length();
        // Empty text is counted as one character so the duration is computed for at least one; the
        // 10 and 150 match mostCount and charTime.
        timeAnimation = (int) StaggerTiming.totalDuration(length <= 0 ? 1 : length, 10.0F, 1.0F, 150.0F, 10.0F);
    }

    @Override
    public void animationPrepare() {
        calculateTimeAnimation();
        progress = 0;
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        // The animator is created once and reused; each start reapplies the delay and a duration
        // recomputed in animationPrepare.
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.addUpdateListener(valueAnimator -> {
                progress = (float) valueAnimator.getAnimatedValue();
                jsTextView.invalidate();
            });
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
        // end() jumps the animator to its final value, and progress is also set to 1 directly in
        // case no animator was ever created.
        progress = 1;
        jsTextView.invalidate();
    }

    @Override
    public void init() {
        progress = 0;
        // When isChangeTS is set, the text comes from textTSChange, gaps are recalculated for it,
        // and the flag is cleared, so the next call without a new change sets "Under Line" again.
        if (!isChangeTS) {
            setText("Under Line");
        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }

        if (isInit) {
            setTextSizeSP(55);
            setTextColor(Color.BLACK, alphaBase);
            setTypeface(11, "Palanquin-Regular.ttf");
            calculateGap();
        }
        // setFlags replaces the paint's whole flag set, so afterwards only underlining is set;
        // this runs on every call, after any styling.
        paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void needToCalGap() {
        super.needToCalGap();
        calGap();
    }

    @Override
    public void setAlphaEnd(float value) {
        jsTextView.setAlpha(value);
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new ExpandAndUnderLineText(timeDelay);
    }

    @Override
    public void frameInTime(int timeLine) {
        int timeProgress;
        // At or before the delay, a running animator is cancelled and progress rewinds to 0.
        if (timeLine <= timeDelay) {
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            progress = 0;
            jsTextView.invalidate();
        } else if (timeLine >= timeDelay + timeAnimation) {
            progress = 1;
            jsTextView.invalidate();
            // Returning here keeps the in-range block below from running after the end.
            return;
        }

        timeProgress = timeLine - timeDelay;

        if (timeProgress >= 0 && timeAnimation != 0) {
            if (timeProgress > timeAnimation) return;
            // Example: with timeAnimation 600 and timeLine = timeDelay + 150, progress is 0.25.
            progress = (float) timeProgress / timeAnimation;
            progress = Math.min(progress, 1);
            jsTextView.invalidate();
        }
    }


    @Override
    public void drawFrame(Canvas canvas) {
        int index = 0;
        int indexGap = 0;
        Layout layout = jsTextView.getLayout();
        if (layout == null) return;

        for (int line = 0; line < layout.getLineCount(); line++) {
            int lineStart = layout.getLineStart(line);
            int lineEnd = layout.getLineEnd(line);

            float lineX = layout.getLineLeft(line);
            float lineY = layout.getLineBaseline(line);
            String cStr = text.subSequence(lineStart, lineEnd).toString();

            for (int i = 0; i < cStr.length(); i++) {

                canvas.save();
                Rect rect;
                rect = new Rect((int) layout.getLineLeft(line)
                        , layout.getLineBaseline(line) + 1
                        , (int) layout.getLineRight(line)
                        , line < layout.getLineCount() - 1
                        ? layout.getLineBaseline(line + 1)
                        : layout.getLineBaseline(line) + 50);

                canvas.clipRect(rect);
                canvas.restore();

                // Elapsed ms are progress * timeAnimation; the result is clamped to the range 0 to
                // alphaBase before it is used.
                int alphaChar = (int) StaggerTiming.staggeredValue(index, charTime, mostCount, progress * timeAnimation,
                        alphaBase / charTime);
                alphaChar = Math.min(alphaChar, alphaBase);
                alphaChar = Math.max(alphaChar, 0);
                paint.setAlpha(alphaChar);
                canvas.drawText(checkCharacterText(String.valueOf(cStr.charAt(i))), lineX, lineY, paint);

                // indexGap moves in step with index, so gaps needs one entry per character across
                // all lines, line-ending characters included.
                lineX += gaps[indexGap];
                index++;
                indexGap++;
            }
        }
    }
}
