/*
 * Draws a multi-line text sticker whose lines slide down into place, with the textRule string
 * choosing extra effects. LAYER draws an offset copy of each line in a second colour.
 * DUPLICATE_STROKE_TEXT draws outlined copies above and below each line and skips the per-line
 * clip. OPENER, LAYER and DUPLICATE_STROKE_TEXT also add an after-phase that scales the whole view
 * down by progressAfter. progress drives the slide and progressAfter the shrink, each written by
 * an animator update in playback or by frameInTime when seeking. timeAfter is both the after-phase
 * start, counted without timeDelay, and, divided by four, its length.
 */
package com.js.mojoanimate.text.animate;

import app.animation.KindDispatcher;
import app.compat.ValueParser;
import app.animation.AnimatorUpdateDispatcherB;
import app.animation.OverlayTextTimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.Layout;
import android.view.Gravity;

import com.google.android.exoplayer2.analytics.TextLineDrawer;
import com.google.firebase.remoteconfig.StaggerTiming;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.utils.TextGravity;
public class SlideDownFollowLineText extends JSTextAnimate {
    /**
     * CENTER centres the text; any other value aligns it to the start, centred vertically.
     */
    private final TextGravity mTextGravity;

    private final float mostCount = 1;
    private final float charTime = 500;
    /**
     * Compared by equals throughout; the rules recognised are OPENER, LAYER and
     * DUPLICATE_STROKE_TEXT, and any other value gets only the plain slide.
     */
    private final String textRule;

    private ValueAnimator valueAnimatorText;
    private ValueAnimator mAnimatorAfter;

    private boolean isStop = false;
    private Path path;

    /**
     * 0 means full size and 1 means zero scale, because translate sets the scale to 1 −
     * progressAfter.
     */
    private float progressAfter;
    /**
     * Serves as the after-animator's start delay and, divided by four, as its duration;
     * timeAnimation() reports it for the three after-phase rules.
     */
    private final int timeAfter;

    public SlideDownFollowLineText(int timeDelay, TextGravity textGravity, String ts, int timeDelayTag) {
        super(timeDelay);
        mTextGravity = textGravity;
        textRule = ts;
        timeAfter = timeDelayTag;
    }

    @Override
    public void init() {
        Path path = new Path();
        // A pending text change replaces the placeholder once and then clears the flag, so later
        // inits fall back to the placeholder.
        if (!isChangeTS)
            setText("A\nSIMPLE\nTITLE\nDOWN");
        else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }

        if (mTextGravity == TextGravity.CENTER) {
            jsTextView.setGravity(Gravity.CENTER);
        } else {
            jsTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }
        duration = 3000;
        // Extra bound height for the rule that draws copies one text height above and below each
        // line.
        if (textRule.equals("DUPLICATE_STROKE_TEXT")) {
            int moreHeight = 50;
            setMoreHeightBound(moreHeight);
        }
        // Defaults are applied only when isInit is set, so later inits keep the current size,
        // colour and typeface.
        if (isInit) {
            setTextSizeSP(50);
            setTextColor(Color.BLACK, alphaBase);
            setTypeface(8, "LibreBaskerville-Italic.ttf");
            calculateGap();
        }
        this.path = path;
    }

    private void calculateTimeAnimation() {
        // Same timing as the centred variant: the line count is clamped to at least 1, and without
        // a layout the old value is kept.
        if (jsTextView.getLayout() != null) {
            int countLine = jsTextView.getLayout().getLineCount();
            if (countLine <= 0) {
                countLine = 1;
            }
            timeAnimation = (int) StaggerTiming.totalDuration(countLine, mostCount, 1f, charTime, 1f);
        }
    }

    @Override
    public void setUpText() {
        super.setUpText();
        isStop = true;
        calculateTimeAnimation();
    }

    @Override
    public void animationPrepare() {
        calculateTimeAnimation();
        isStop = false;
        progress = 0f;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public void animationStart() {
        // The text animator is created once; its delay and duration are set on every start because
        // the line count can change.
        if (valueAnimatorText == null) {
            valueAnimatorText = ValueAnimator.ofFloat(0f, 1f);
            valueAnimatorText.addUpdateListener(new TextEffectUpdateListener(this, 0));
            KindDispatcher.useLinearTiming(valueAnimatorText);
        }
        valueAnimatorText.setStartDelay(timeDelay);

        int timeDelayUpdate = timeAnimation;
        // The stroke rule stretches the slide by 1000 ms, so a timeAnimation of 2000 runs for
        // 3000.
        if (textRule.equals("DUPLICATE_STROKE_TEXT")) {
            timeDelayUpdate += 1000;
        }
        valueAnimatorText.setDuration(timeDelayUpdate);

        valueAnimatorText.start();

        if (textRule.equals("OPENER")
                || textRule.equals("LAYER")
                || textRule.equals("DUPLICATE_STROKE_TEXT")) {
            if (mAnimatorAfter == null) {
                mAnimatorAfter = ValueAnimator.ofFloat(0f, 1f);
                mAnimatorAfter.addUpdateListener(new AnimatorUpdateDispatcherB(this, 27));
            }

            // A new interpolator instance is set on every start, routed back to interpolatorAfter.
            mAnimatorAfter.setInterpolator(new OverlayTextTimeInterpolator(this, 4));
            // The delay is timeAfter alone, not timeDelay + timeAfter: with timeAfter 2000 the
            // shrink starts 2000 ms after start() and runs 500 ms.
            mAnimatorAfter.setStartDelay(timeAfter);
            mAnimatorAfter.setDuration(timeAfter / 4);
            mAnimatorAfter.start();
        }
    }

    // Entry points used by the shared listener and interpolator classes.
    public static float interpolateAfter(SlideDownFollowLineText text, float f) {
        return text.interpolatorAfter(f);
    }

    public static void updateTextProgress(SlideDownFollowLineText text, ValueAnimator valueAnimator) {
        text.onTextProgressUpdate(valueAnimator);
    }

    public static void updateAfterProgress(SlideDownFollowLineText text, ValueAnimator valueAnimator) {
        text.onAfterProgressUpdate(valueAnimator);
    }

    private void onTextProgressUpdate(ValueAnimator valueAnimator) {
        progress = (float) valueAnimator.getAnimatedValue();
        jsTextView.invalidate();
    }

    private void onAfterProgressUpdate(ValueAnimator valueAnimator) {
        // Each after-phase frame resizes the whole view through its scale, in addition to
        // repainting.
        progressAfter = (float) valueAnimator.getAnimatedValue();
        translate(progressAfter);
        jsTextView.invalidate();
    }

    /**
     * The input is doubled. The first half follows 0.7·(2f)³, reaching 0.7 at f=0.5. The second
     * half passes 2 - 2f to ValueParser.decayScale.
     */
    private float interpolatorAfter(float f) {
        float value;
        float factor = 2f;
        // Example: f = 0.25 becomes 0.5, and 0.7 × 0.125 = 0.0875.
        f *= factor;
        if (f < 1f)
            value = (float) (0.7 * Math.pow(f, 3));
        else
            value = (float) ValueParser.decayScale(factor - f, 3.0, 0.3, 1.0);
        return value;
    }

    @Override
    public void animationStop() {
        if (valueAnimatorText != null) {
            valueAnimatorText.end();
        }
        if (mAnimatorAfter != null) {
            mAnimatorAfter.end();
        }

        // The scale is reset after end() because ending the after-animator can leave the view
        // shrunk; this order leaves it at full size.
        jsTextView.setScaleX(1f);
        jsTextView.setScaleY(1f);

        isStop = true;
        progress = 1f;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();

    }

    private void translate(float f) {
        // Example: an input of 0.0875 gives a scale of 0.9125, and an input of 1 collapses the
        // view to zero scale.
        f = 1f - f;
        jsTextView.setScaleX(f);
        jsTextView.setScaleY(f);
    }

    @Override
    public void maxFame() {
        if (textRule.equals("OPENER")
                || textRule.equals("LAYER")
                || textRule.equals("DUPLICATE_STROKE_TEXT")) {
            // Final state for the after-phase rules: zero scale. For other rules this method does
            // nothing.
            translate(1f);
            jsTextView.invalidate();
        }
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) return;
        Layout layout = jsTextView.getLayout();
        if (layout == null) return;

        // The + 1 comes after the division, so a height of 400 over 4 lines gives 101, shared by
        // both branches.
        float lineHeight = layout.getHeight() / (float) layout.getLineCount() + 1;
        if (isStop) {
            for (int i = 0; i < layout.getLineCount(); ) {
                canvas.save();
                // Every rule except DUPLICATE_STROKE_TEXT clips each line to its band, and the
                // stroked copies are left unclipped.
                if (textRule != null && !textRule.equals("DUPLICATE_STROKE_TEXT")) {
                    path.reset();
                    path.addRect(0, i * lineHeight, jsTextView.getWidth(), (i + 1) * lineHeight, Path.Direction.CCW);
                    canvas.clipPath(path);
                }
                int start = layout.getLineStart(i);
                int end = layout.getLineEnd(i);
                float lineBaseline = layout.getLineBaseline(i);
                float lineLeft = layout.getLineLeft(i);

                String lineText = checkLineText(text.subSequence(start, end).toString());

                if (textRule != null && textRule.equals("LAYER")) {
                    canvas.save();
                    // The offset copy is drawn first so the main line paints over it; the paint
                    // colour is then set to white for this line and every later draw.
                    canvas.translate(-4, -3);
                    paint.setColor(Color.parseColor("#C10029"));
                    canvas.drawText(lineText, lineLeft, lineBaseline, paint);
                    paint.setColor(Color.WHITE);
                    canvas.restore();
                }

                if (textRule != null && textRule.equals("DUPLICATE_STROKE_TEXT")) {
                    canvas.save();

                    Rect rect = new Rect();
                    // The copies are placed one measured text height above and below the baseline
                    // and drawn as 2 px round-capped outlines.
                    paint.getTextBounds(lineText, 0, lineText.length(), rect);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    paint.setStrokeWidth(2);
                    canvas.drawText(lineText, lineLeft, lineBaseline - rect.height(), paint);
                    canvas.drawText(lineText, lineLeft, lineBaseline + rect.height(), paint);
                    // Fill style is restored so the main line drawn next is solid.
                    paint.setStyle(Paint.Style.FILL);
                    canvas.restore();
                }
                // The loop index is advanced only by the value TextLineDrawer.drawAndAdvance returns.
                i = TextLineDrawer.drawAndAdvance(canvas, lineText, lineLeft, lineBaseline, paint, i, 1);
            }
        } else {
            for (int i = 0; i < layout.getLineCount(); ) {
                canvas.save();
                if (textRule != null && !textRule.equals("DUPLICATE_STROKE_TEXT")) {
                    path.reset();
                    path.addRect(0, i * lineHeight, jsTextView.getWidth(), (i + 1) * lineHeight, Path.Direction.CCW);
                    canvas.clipPath(path);
                }

                float percent = lineHeight / charTime;
                // As in the rest state, each line's value is cut to an int and clamped to
                // 0..lineHeight before easing.
                float index2 = (int) StaggerTiming.staggeredValue(i, charTime, 1f, progress * timeAnimation, percent);
                if (index2 > lineHeight)
                    index2 = lineHeight;
                else if (index2 < 0)
                    index2 = 0;
                index2 = easeOutCubic(index2 / lineHeight) * lineHeight;

                int lineStart = layout.getLineStart(i);
                int lineEnd = layout.getLineEnd(i);
                // At index2 0 the line sits one lineHeight above its resting baseline, and easing
                // brings it down onto that baseline.
                float lineBaseline = layout.getLineBaseline(i) - lineHeight + index2;

                float lineLeft = layout.getLineLeft(i);
                String lineText = checkLineText(text.subSequence(lineStart, lineEnd).toString());

                if (textRule != null && textRule.equals("LAYER")) {
                    canvas.save();
                    canvas.translate(-4, -3);
                    paint.setColor(Color.parseColor("#C10029"));
                    canvas.drawText(lineText, lineLeft, lineBaseline, paint);
                    paint.setColor(Color.WHITE);
                    canvas.restore();
                }

                if (textRule != null && textRule.equals("DUPLICATE_STROKE_TEXT")) {
                    canvas.save();

                    Rect rect = new Rect();
                    paint.getTextBounds(lineText, 0, lineText.length(), rect);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    paint.setStrokeWidth(2);
                    canvas.drawText(lineText, lineLeft, lineBaseline - rect.height(), paint);
                    canvas.drawText(lineText, lineLeft, lineBaseline + rect.height(), paint);
                    paint.setStyle(Paint.Style.FILL);
                    canvas.restore();
                }
                i = TextLineDrawer.drawAndAdvance(canvas, lineText, lineLeft, lineBaseline, paint, i, 1);
            }
        }
    }

    @Override
    public void frameInTime(int time) {
        // Seeking always draws the sliding branch, which uses the same per-rule extras as the rest
        // state.
        isStop = false;

        if (time <= timeDelay) {
            if (valueAnimatorText != null) {
                valueAnimatorText.cancel();
            }
            if (mAnimatorAfter != null) {
                mAnimatorAfter.cancel();
            }

            // Rewinding past the delay recalculates the duration, restores alpha and returns the
            // view to full size.
            calculateTimeAnimation();
            paint.setAlpha(alphaBase);
            progress = 0f;
            progressAfter = 0f;
            translate(progressAfter);

            jsTextView.invalidate();
        } else if (time >= timeDelay + timeAfter + (timeAfter / 2)) {
            if (timeAfter != 0) {
                progress = 1f;
                progressAfter = 1f;
                maxFame();
                jsTextView.invalidate();
                return;
            }
        }

        // Must match the duration animationStart gives the text animator, including the extra 1000
        // ms for the stroke rule.
        int timeTextEffect = timeAnimation;
        if (textRule.equals("DUPLICATE_STROKE_TEXT")) {
            timeTextEffect = timeAnimation + 1000;
        }

        int t = time - timeDelay;
        if (t >= 0 && timeTextEffect != 0) {
            // Example: timeDelay 500, timeTextEffect 2000 and time 1500 give progress 0.5.
            progress = Math.min((float) t / timeTextEffect, 1);
            jsTextView.invalidate();
        }

        if (textRule.equals("OPENER")
                || textRule.equals("LAYER")
                || textRule.equals("DUPLICATE_STROKE_TEXT")) {
            // Counted from time 0 rather than from timeDelay, matching the after-animator's start
            // delay of timeAfter.
            t = time - timeAfter;
            if (t >= 0 && timeAnimation != 0) {
                // Past the quarter, and before the cutoff above, progressAfter and the scale keep
                // their last values.
                if (t <= timeAfter / 4) {
                    // The zero check covers a timeAfter below 4, where the quarter rounds to 0.
                    // Example: timeAfter 2000 and time 2125 give 125 / 500 = 0.25, which
                    // interpolatorAfter maps to 0.0875.
                    progressAfter = (timeAfter / 4) == 0 ? 1f : Math.min((float) t / (timeAfter / 4), 1f);
                    progressAfter = interpolatorAfter(progressAfter);
                    translate(progressAfter);
                    jsTextView.invalidate();
                }
            } else if (t < 0) {
                // Before the after-phase the view is at full size, also when seeking back.
                translate(0f);
            }
        }
    }

    private float easeOutCubic(float x) {
        return (float) (1 - Math.pow(1 - x, 3));
    }

    @Override
    public int timeAnimation() {
        // For the after-phase rules, the length reported is timeAfter, not the slide duration.
        if (textRule.equals("OPENER")
                || textRule.equals("LAYER")
                || textRule.equals("DUPLICATE_STROKE_TEXT")) {
            return timeAfter;
        }
        return timeAnimation;
    }

    @Override
    public void setAlphaEnd(float alphaEnd) {
        // Example: alphaBase 255 and alphaEnd 0.4 give 102.
        paint.setAlpha((int) (alphaBase * alphaEnd));
        jsTextView.invalidate();
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        // Carries over the delay, gravity, rule and after-phase time, but no animators or
        // progress.
        return new SlideDownFollowLineText(timeDelay, mTextGravity, textRule, timeAfter);
    }
}
