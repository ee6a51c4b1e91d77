/*
 * Fades the whole text in line by line, with one alpha shared by every line. animationPrepare
 * sizes the duration from the text length, and a ValueAnimator (or frameInTime when scrubbing)
 * moves progress from 0 to 1. drawFrame then turns the elapsed milliseconds into paint alpha. Once
 * setAlphaEnd sets the outro flag, drawFrame stops writing alpha, so the outro fade it applied is
 * kept.
 */
package com.js.mojoanimate.text.animate;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.view.Gravity;

import com.google.firebase.remoteconfig.StaggerTiming;
import com.js.mojoanimate.text.base.JSTextAnimate;

import app.animation.AnimatorUpdateDispatcherA;

public class OpacityText extends JSTextAnimate {

    /**
     * Stagger inputs for the total duration; charTime also sets the fade length, since alpha grows
     * by alphaBase / charTime per millisecond.
     */
    private final float mostCount = 100;
    private final float charTime = 1800;
    private ValueAnimator valueAnimator;
    /**
     * Set by setAlphaEnd and cleared by animationPrepare and animationStop; while it is set,
     * drawFrame leaves the paint alpha alone.
     */
    private boolean outro;

    public OpacityText(int timeDelay) {
        super(timeDelay);
    }

    // region ValueAnimator.AnimatorUpdateListener
    public static void onProgressAnimated(OpacityText opacityText, ValueAnimator animation) { opacityText.updateProgress(animation); }
    // endregion

    private void updateProgress(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();
        jsTextView.invalidate();
    }

    @Override
    public void init() {
        if (!isChangeTS) setText("Opacity");
        else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }

        jsTextView.setGravity(Gravity.CENTER);
        if (isInit) {
            setTextSizeSP(60);
            setTextColor(Color.BLACK, this.alphaBase);
            setTypeface(6, "RobotoCondensed-Bold.ttf");
            calculateGap();
        }
    }

    @Override
    public void animationPrepare() {
        outro = false;

        // Empty text still counts as one character, so the duration is computed for at least one.
        int numChars = text.length();
        if (numChars <= 0) {
            numChars = 1;
        }

        timeAnimation = (int) (StaggerTiming.totalDuration(numChars, mostCount, 1, charTime, mostCount));
        progress = 0;
        // Resets any view-level alpha so that only the paint alpha fades.
        jsTextView.setAlpha(1);
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        // Created once; delay and duration are refreshed on every start because animationPrepare
        // recomputes timeAnimation.
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
            valueAnimator.addUpdateListener(new AnimatorUpdateDispatcherA(this, 28));
        }
        valueAnimator.setStartDelay(this.timeDelay);
        valueAnimator.setDuration(this.timeAnimation);
        valueAnimator.start();
    }

    @Override
    public void animationStop() {
        outro = false;

        if (valueAnimator != null) {
            valueAnimator.end();
        }

        jsTextView.setAlpha(1);
        progress = 1;
        jsTextView.invalidate();
    }

    @Override
    public void setAlphaEnd(float alpha) {
        outro = true;
        paint.setAlpha((int) ((float) alphaBase * alpha));
        jsTextView.invalidate();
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
    public void drawFrame(Canvas canvas) {
        Layout layout = jsTextView.getLayout();
        if (layout == null) return;

        for (int i = 0; i < layout.getLineCount(); i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            float lineLeft = layout.getLineLeft(i);
            float baseline = layout.getLineBaseline(i);
            String sText = text.subSequence(start, end).toString();
            sText = checkLineText(sText);

            if (!outro) {
                int alpha = alphaBase;

                // Alpha is linear in elapsed time, starting 18 ms in and reaching alphaBase 1800
                // ms later; for example, alphaBase 255 at 918 ms elapsed gives 900 * 255 / 1800 =
                // 127.
                int tempAlpha = (int) ((progress * (float) timeAnimation - 18) * ((float) alpha / charTime));
                if (tempAlpha > alpha) tempAlpha = alpha;
                if (tempAlpha < 0) tempAlpha = 0;
                paint.setAlpha(tempAlpha);
            }
            canvas.drawText(sText, lineLeft, baseline, paint);
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new OpacityText(this.timeDelay);
    }

    @Override
    public void frameInTime(int frame) {
        // Three ranges: at or before the delay the fade is rewound, at or after delay plus
        // duration it is complete, and in between progress is the elapsed fraction.
        if (frame <= this.timeDelay) {
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }

            progress = 0;
            jsTextView.invalidate();
        } else if (frame >= this.timeDelay + this.timeAnimation) {
            // Redraws only when progress actually changes.
            if (progress != 1) {
                progress = 1;
                jsTextView.setAlpha(1);
                jsTextView.invalidate();
            }
        } else {
            int currentFrameTime = frame - this.timeDelay;
            if (currentFrameTime >= 0) {
                int duration = this.timeAnimation;
                // The zero check avoids dividing by a zero duration.
                if (currentFrameTime <= duration && duration != 0) {
                    progress = (float) currentFrameTime / (float) duration;
                    progress = Math.min(progress, 1.0F);
                    jsTextView.invalidate();
                }
            }
        }
    }
}
