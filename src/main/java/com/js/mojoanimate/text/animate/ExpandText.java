/*
 * Draws a text view one character at a time, each character fading in on a staggered schedule,
 * with extra styles chosen by the textRule string: an offset outline copy, pink and blue offset
 * copies, a fixed partial alpha, a shrink phase ("OPENER") or a black-to-own-colour phase
 * ("CHANGE_COLOR"). During live playback the ValueAnimators set progress and progressAfter. When a
 * timeline seeks, frameInTime sets them instead. Both paths then invalidate, and drawFrame reads
 * the fields. animationPrepare must run before drawFrame, because it computes timeAnimation and
 * builds the extra paints. isMaxFrame switches drawFrame from the per-character fade to whole
 * lines at final alpha.
 */
package com.js.mojoanimate.text.animate;

import app.animation.ImageTextOverlayUpdateListener;

import app.animation.AnimatorUpdateDispatcherD;

import app.compat.ValueParser;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.view.Gravity;

import androidx.core.graphics.ColorUtils;

import com.js.mojoanimate.overlay.animate.TargetedScaleInterpolator;
import com.js.mojoanimate.text.base.JSTextAnimate;

public class ExpandText extends JSTextAnimate {

    /**
     * Passed to StaggerTiming both for the total duration and for each character's stagger, so
     * changing it changes both together.
     */
    private final float mostCount = 10.0f;
    /**
     * Fade length of one character, in ms. It also sets the fade rate: alphaBase / charTime alpha
     * units per ms.
     */
    private final float charTime = 800.0f;

    private final Context mContext;
    private final boolean isCenter;
    private final String textRule;
    private final int timeAfter;
    /**
     * Drives the second phase for "OPENER" only. It is created once on the first start and then
     * reused.
     */
    private ValueAnimator mAnimatorAfter;
    private float progressAfter = 0f;

    /**
     * The three paints are copies of paint taken in animationPrepare, and only for "TWO" or
     * "THREE". They stay null otherwise, and they miss any later changes made to paint until the
     * next prepare.
     */
    private Paint whitePaint;
    private Paint pinkPaint;
    private Paint bluePaint;

    /**
     * When true, drawFrame skips the fade and draws each line whole.
     */
    private boolean isMaxFrame = false;

    private ValueAnimator valueAnimator;
    public ExpandText(int timeDelay, boolean isCenter, String textRule, int timeAfter, Context context) {
        super(timeDelay);
        this.isCenter = isCenter;
        this.textRule = textRule;
        this.timeAfter = timeAfter;
        this.mContext = context;
    }

    /**
     * Computes timeAnimation from the character count. An empty text counts as one character, so
     * the duration is never based on zero. A negative result falls back to 1000 ms.
     */
    private void countTimeAnimation() {
        int count = text.length();
        if (count <= 0) {
            count = 1;
        }
        timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(count, mostCount, 1.0f, charTime, mostCount);
        if (timeAnimation < 0) {
            timeAnimation = 1000;
        }
    }

    @Override
    public void animationPrepare() {
        countTimeAnimation();
        progress = 0.0f;
        progressAfter = 0f;
        isMaxFrame = false;
        // The extra paints are built only for the rules that draw with them, and they inherit
        // typeface and size from paint.
        if (textRule.equals("TWO") || textRule.equals("THREE")) {
            whitePaint = new Paint(paint);
            whitePaint.setStyle(Paint.Style.STROKE);
            whitePaint.setStrokeWidth(1f);
            whitePaint.setStrokeCap(Paint.Cap.ROUND);
            pinkPaint = new Paint(paint);
            pinkPaint.setStyle(Paint.Style.FILL);
            pinkPaint.setColor(Color.parseColor("#FF00F5"));
            bluePaint = new Paint(paint);
            bluePaint.setStyle(Paint.Style.FILL);
            bluePaint.setColor(Color.parseColor("#00F0FF"));
        }

        // Puts the view back at full size (scale 1 - 0) before the shrink phase starts.
        if (("OPENER").equals(textRule)) {
            translate(0);
        }

        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        // The animator and its listener are made once. Delay and duration are set again on every
        // start, so a changed text length changes the playback time.
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofFloat(0f, 1f);
            valueAnimator.addUpdateListener(new AnimatorUpdateDispatcherD(this, 20));
        }
        valueAnimator.setStartDelay(timeDelay);
        valueAnimator.setDuration(timeAnimation);
        valueAnimator.start();

        if (textRule.equals("OPENER")) {
            if (mAnimatorAfter == null) {
                mAnimatorAfter = ValueAnimator.ofFloat(0f, 1f);
                mAnimatorAfter.addUpdateListener(new ImageTextOverlayUpdateListener(this, 22));
                mAnimatorAfter.setInterpolator(new TargetedScaleInterpolator(this, 2));
            }
            // The shrink waits timeAfter ms and then lasts a quarter of that. For example,
            // timeAfter 2000 gives a 500 ms shrink from 2000 to 2500 ms.
            mAnimatorAfter.setStartDelay(timeAfter);
            mAnimatorAfter.setDuration(timeAfter/4);

            mAnimatorAfter.start();
        }
    }

    @Override
    public void animationStop() {
        // Each animator is ended before the scale and alpha are set, so the view is left at full
        // size and full alpha whatever the animator's last frame applied.
        if (valueAnimator != null) {
            valueAnimator.end();
        }
        isMaxFrame = true;
        countTimeAnimation();
        progressAfter = 0f;
        if (mAnimatorAfter != null) {
            mAnimatorAfter.end();
        }
        jsTextView.setScaleX(1);
        jsTextView.setScaleY(1);
        paint.setAlpha(alphaBase);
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

        int totalCharIndex = 0;
        int totalLetterSpacingIdx = 0;

        for (int lineIndex = 0; lineIndex < layout.getLineCount(); lineIndex++) {
            int startIndex = layout.getLineStart(lineIndex);
            int endIndex = layout.getLineEnd(lineIndex);
            float lineStartX = layout.getLineLeft(lineIndex);
            float lineBaseline = layout.getLineBaseline(lineIndex);

            // Each layout line is cut from text by its start and end offsets. The first character
            // of the line is drawn at the line's left edge.
            String substring = text.subSequence(startIndex, endIndex).toString();
            int maxAlpha = alphaBase;

            // Final-frame path. It draws the whole line with one call at full alpha, or at 142 for
            // "TRANSPARENT", then moves to the next line without touching the gap indices. The
            // gaps are used only by the per-character path.
            if (isMaxFrame) {
                substring = checkLineText(substring);
                if (textRule.equals("TRANSPARENT")) {
                    paint.setAlpha(142);
                } else {
                    paint.setAlpha(255);
                }
                // Offset copies are drawn first and the main paint last, so the main text stays on
                // top. "TWO" adds an outline shifted 5 px left and 8 px down. "THREE" adds pink 5
                // px right and blue 5 px left.
                if (textRule.equals("TWO") || textRule.equals("THREE")) {
                    if (textRule.equals("TWO")) {
                        whitePaint.setAlpha(255);
                        canvas.save();
                        canvas.translate(-5f, 8f);
                        canvas.drawText(substring, lineStartX, lineBaseline, whitePaint);
                        canvas.restore();
                    } else {
                        bluePaint.setAlpha(255);
                        pinkPaint.setAlpha(255);
                        canvas.save();
                        canvas.translate(5f, 0f);
                        canvas.drawText(substring, lineStartX, lineBaseline, pinkPaint);
                        canvas.restore();
                        canvas.save();
                        canvas.translate(-5f, 0f);
                        canvas.drawText(substring, lineStartX, lineBaseline, bluePaint);
                        canvas.restore();
                    }
                    canvas.save();
                    canvas.drawText(substring, lineStartX, lineBaseline, paint);
                    canvas.restore();
                } else {
                    canvas.drawText(substring, lineStartX, lineBaseline, paint);
                }

                continue;
            }

            for (int j = 0; j < substring.length(); j++) {
                // Each character fades in over charTime ms, staggered by its index
                float alphaPerMillis = maxAlpha / charTime;
                // The stagger position is totalCharIndex, which runs across all lines, so
                // characters on later lines start later. The elapsed time is progress *
                // timeAnimation. With alphaBase 255 the rate is 0.31875 per ms.
                int alpha = (int) com.google.firebase.remoteconfig.StaggerTiming.staggeredValue(totalCharIndex, charTime, mostCount, progress * timeAnimation, alphaPerMillis);
                // The value is clamped to 0..alphaBase, so characters not yet started draw
                // invisible and finished ones stop at full alpha.
                if (alpha > maxAlpha) {
                    alpha = maxAlpha;
                }
                if (alpha < 0) {
                    alpha = 0;
                }
                // "TRANSPARENT" ignores the fade and draws every character at 142. The offset
                // copies still use the faded alpha.
                if (textRule.equals("TRANSPARENT")) {
                    paint.setAlpha(142);
                } else {
                    paint.setAlpha(alpha);
                }
                String charSub = String.valueOf(substring.charAt(j));
                charSub = checkCharacterText(charSub);

                if (textRule.equals("TWO") || textRule.equals("THREE")) {
                    if (textRule.equals("TWO")) {
                        whitePaint.setAlpha(alpha);
                        canvas.save();
                        canvas.translate(-5f, 8f);
                        canvas.drawText(charSub, lineStartX, lineBaseline, whitePaint);
                        canvas.restore();
                    } else {
                        bluePaint.setAlpha(alpha);
                        pinkPaint.setAlpha(alpha);
                        canvas.save();
                        canvas.translate(5f, 0f);
                        canvas.drawText(charSub, lineStartX, lineBaseline, pinkPaint);
                        canvas.restore();
                        canvas.save();
                        canvas.translate(-5f, 0f);
                        canvas.drawText(charSub, lineStartX, lineBaseline, bluePaint);
                        canvas.restore();
                    }
                    canvas.save();
                    canvas.drawText(charSub, lineStartX, lineBaseline, paint);
                    canvas.restore();
                } else {
                    canvas.drawText(charSub, lineStartX, lineBaseline, paint);
                }
                // gaps must have one entry per character of text, since its index runs across all
                // lines and is never reset per line.
                float letterSpacing = gaps[totalLetterSpacingIdx];
                lineStartX += letterSpacing;
                totalCharIndex++;
                totalLetterSpacingIdx++;
            }
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        // Copies only the constructor settings. Progress, animators and paints start fresh in the
        // copy.
        return new ExpandText(timeDelay, isCenter, textRule, timeAfter, mContext);
    }

    @Override
    public void frameInTime(int currentTime) {
        // At or before the delay, everything is reset: animators cancelled, scale back to 1, both
        // progress values at 0, and "CHANGE_COLOR" back to black.
        if (currentTime <= timeDelay) {
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            isMaxFrame = false;
            if (mAnimatorAfter != null) {
                mAnimatorAfter.cancel();
            }
            jsTextView.setScaleX(1);
            jsTextView.setScaleY(1);
            progress = 0.0f;
            progressAfter = 0f;
            if (textRule.equals("CHANGE_COLOR")) {
                paint.setColor(Color.BLACK);
            }
            jsTextView.invalidate();
        }

        // Seek path. For example, timeDelay 500, timeAnimation 2000 and currentTime 1500 give
        // progress 0.5. Past the end, progress is capped at 1.
        int millis = currentTime - timeDelay;
        if (millis >= 0 && timeAnimation != 0) {
            progress = (float) millis / (float) timeAnimation;
            progress = Math.min(progress, 1);
            jsTextView.invalidate();
        }

        // This phase is timed from timeAfter, matching the animator's start delay. Past its
        // quarter-length window the shrink is held at its final value.
        if (textRule.equals("OPENER")) {
            int millisAfter = currentTime - timeAfter;
            if (millisAfter >= 0 && timeAnimation != 0) {
                if (millisAfter <= timeAfter/4) {
                    // Linear position inside the quarter-length window, shaped by
                    // interpolatorAfter. With timeAfter 2000 and currentTime 2250: millisAfter
                    // 250, raw value 250 / 500 = 0.5.
                    progressAfter = Math.min((float) millisAfter / (float) (timeAfter/4), 1);
                    progressAfter = interpolatorAfter(progressAfter);
                    translate(progressAfter);
                    jsTextView.invalidate();
                } else {
                    translate(interpolatorAfter(1f));
                }
            } else if (millisAfter < 0) {
                // Before the shrink the view is at full size, also when seeking back.
                translate(0);
            }
        } else if (textRule.equals("CHANGE_COLOR")) {
            int millisAfter = currentTime - timeAfter;
            if (millisAfter >= 0 && timeAnimation != 0) {
                if (millisAfter <= timeAfter/4) {
                    progressAfter = Math.min((float) millisAfter / (float) (timeAfter/4), 1);
                    progressAfter = interpolatorAfter(progressAfter);
                } else {
                    progressAfter = interpolatorAfter(1f);
                }
            } else if (millisAfter < 0) {
                progressAfter = 0f;
            }
            // The text turns from black to its own colour as this phase runs.
            paint.setColor(ColorUtils.blendARGB(Color.BLACK, textColor, progressAfter));
            jsTextView.invalidate();
        }
    }

    /**
     * Doubles the input. The first half follows 0.7 * x^3, so input 0.25 gives x 0.5 and 0.0875, a
     * scale of 0.9125 after translate. The second half uses ValueParser.decayScale on 2 - x.
     */
    private float interpolatorAfter(float input) {
        input *= 2;
        float scale = (float) ((input < 1) ? Math.pow(input, 3.0) * 0.7 : ValueParser.decayScale(2.0f - input, 3.0, 0.3, 1.0));

        return scale;
    }

    @Override
    public void init() {
        // A pending text change replaces the default text. The gaps are then recomputed for the
        // new characters, and the flag is cleared so it applies only once.
        if (!isChangeTS) {
            setText("Words appear");
        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        if (isCenter) {
            jsTextView.setGravity(Gravity.CENTER);
        }
        // Default style on first set-up. The gaps are computed after size and typeface, because
        // they depend on both.
        if (isInit) {
            setTextSizeSP(55);
            setTextColor(Color.BLACK, alphaBase);
            setTypeface(11, "Palanquin-Regular.ttf");
            calculateGap();
        }
    }

    @Override
    public int timeAnimation() {
        // For "OPENER" the reported length is timeAfter, the point where the shrink starts, rather
        // than the fade length.
        if (textRule.equals("OPENER")) {
            return timeAfter;
        }else {
            return timeAnimation;
        }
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

    @Override
    public void setFrameInTimeAnimationAlpha(int currentTime) {
        // Fades the whole view out over 500 ms once duration + timeDelay has passed. For example,
        // duration 3000 and timeDelay 500 give alpha 0.5 at 3750 ms and 0 from 4000 ms.
        int yourDuringTime = (duration+timeDelay);
        int millis = currentTime - yourDuringTime;
        if (millis >= 0) {
            float progress = (float) millis / 500;
            progress = Math.min(1, progress);
            if (progress >= 0 ) {
                jsTextView.setAlpha(1-progress);
                jsTextView.invalidate();
            }
        }
    }

    @Override
    public void setMaxFrame() {
        isMaxFrame = true;
        jsTextView.invalidate();
    }

    @Override
    public void setUpTextAfterAdded() {
        isMaxFrame = false;
        if(mAnimatorAfter != null) {
            mAnimatorAfter.cancel();
        }
        jsTextView.setScaleX(1);
        jsTextView.setScaleY(1);
        progress = 0.0f;
        progressAfter = 0f;
        if (textRule.equals("CHANGE_COLOR")) {
            paint.setColor(Color.BLACK);
        }
        jsTextView.invalidate();
    }

    @Override
    public void hideInHandling() {
        super.hideInHandling();
        isMaxFrame = false;
        progress = 0;
        progressAfter = 0f;
        jsTextView.invalidate();
    }

    @Override
    public void showInHandling() {
        super.showInHandling();
        isMaxFrame = true;
        jsTextView.setScaleX(1);
        jsTextView.setScaleY(1);
        paint.setAlpha(alphaBase);
        progress = 1.0f;
        jsTextView.invalidate();
    }

    /**
     * Static entry points that forward to the private updaters. They let code outside the class
     * drive an instance's progress.
     */
    public static void onProgressUpdate(ExpandText that, ValueAnimator valueAnimator) {
        that.updateProgress(valueAnimator);
    }

    public static void onAfterProgressUpdate(ExpandText that, ValueAnimator valueAnimator) {
        that.updateProgressAfter(valueAnimator);
    }

    private void updateProgress(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();

        jsTextView.invalidate();
    }

    private void updateProgressAfter(ValueAnimator animation) {
        progressAfter = (float) animation.getAnimatedValue();
        translate(progressAfter);
        jsTextView.invalidate();
    }

    /**
     * Shrinks both axes by the given amount: 0 keeps full size, 0.3 gives scale 0.7.
     */
    private void translate(float animatedValue) {
        jsTextView.setScaleX(1-animatedValue);
        jsTextView.setScaleY(1-animatedValue);
    }

    public static float applyInterpolatorAfter(ExpandText that, float input) {
        return that.interpolatorAfter(input);
    }
}
