/*
 * Animates a review-count line such as the default "1,247 reviews". When the layout passes
 * DisplayUtils.isTrueNumberReviewsFormat, an index steps through numberTextGroups and draws one
 * group at a time, and then the character groups slide up into their line one after another.
 * Otherwise every character group slides up in stagger. setup derives the groups, the stagger
 * duration and an average line height from the view's Layout, and drawFrame keeps calling it until
 * animationStop sets setGroup. ValueAnimators drive position and progress in live playback, and
 * frameInTime derives both from a frame time for scrubbing.
 */
package com.js.mojoanimate.text.animate;

import app.animation.KindDispatcher;
import app.animation.GiphyTextUpdateListener;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.view.Gravity;

import com.google.android.exoplayer2.analytics.TextLineDrawer;
import com.google.firebase.remoteconfig.StaggerTiming;
import com.js.mojoanimate.text.TextGroup;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.JSTextView;
import com.js.mojoanimate.utils.DisplayUtils;

import java.util.ArrayList;

import app.animation.ImageOverlayTextUpdateListener;
import app.animation.ImageStickerTextUpdateListener;
public class NumberReviewsText extends JSTextAnimate {

    /**
     * Stagger inputs passed to StaggerTiming for the total duration in setup and for each group's
     * value in drawFrame; charTime is also the divisor of the slide rate lineHeight / charTime.
     */
    private final float mostCount = 3;
    private final float charTime = 500;

    private ArrayList<TextGroup> textGroups = new ArrayList<>();
    private ValueAnimator valueAnimatorText;
    /**
     * Stays false until animationStop runs with isAddNew false; while it is false, every drawFrame
     * recomputes groups and timing through setup.
     */
    private boolean setGroup = false;
    /**
     * Average height of one line (layout height over line count), used both as the slide distance
     * and as the height of the clip band.
     */
    private float lineHeight;
    private Path path;

    private ValueAnimator numberAnimator;
    /**
     * Index into numberTextGroups of the single number group drawn during the counting phase.
     */
    private int position = 0;
    /**
     * Milliseconds each number group stays on screen; with 10 groups the counting phase lasts 10 *
     * 66 = 660 ms, and the text phase is delayed by that same amount.
     */
    private final int timeDelayText = 66;
    /**
     * Set by animationStop so drawFrame draws whole lines with no clipping or offset;
     * animationPrepare and frame 0 of frameInTime clear it.
     */
    private boolean isStop = false;
    private ArrayList<TextGroup> numberTextGroups = new ArrayList<>();
    /**
     * Chosen in setup from the layout; decides whether the counting phase runs in animationStart,
     * drawFrame and frameInTime.
     */
    private boolean isTrueFormat = false;

    public NumberReviewsText(int timeDelay, boolean isNew) {
        super(timeDelay);
        this.isAddNew = isNew;
    }

    // region ValueAnimator.AnimatorUpdateListener
    public static void onPositionAnimated(NumberReviewsText numberReviewsText, ValueAnimator animation) { numberReviewsText.updatePosition(animation); }
    /**
     * Static forwarders let an update listener that holds this instance push an animated value
     * into the private update methods.
     */
    public static void onProgressAnimated(NumberReviewsText numberReviewsText, ValueAnimator animation) { numberReviewsText.updateProgress(animation); }
    public static void onProgressAnimatedAlt(NumberReviewsText numberReviewsText, ValueAnimator animation) { numberReviewsText.updateProgressAlt(animation); }
    // endregion

    private void updatePosition(ValueAnimator animation) {
        // Stores the counting animator's current Int index, which runs from 0 to
        // numberTextGroups.size() - 1, and redraws.
        position = (int) animation.getAnimatedValue();
        jsTextView.invalidate();
    }

    private void updateProgress(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();
        jsTextView.invalidate();
    }

    private void updateProgressAlt(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();
        jsTextView.invalidate();
    }

    private void setup() {
        Layout layout = jsTextView.getLayout();
        // With no layout yet nothing is set, and because setGroup stays false drawFrame retries on
        // its next call.
        if (layout == null) return;

        isTrueFormat = DisplayUtils.isTrueNumberReviewsFormat(layout);

        setupTextGroup(layout);

        // An empty group list still counts as one item, so the stagger duration is computed for at
        // least one group.
        int numChars = textGroups.size();
        if (numChars <= 0) {
            numChars = 1;
        }

        timeAnimation = (int) (StaggerTiming.totalDuration(numChars, mostCount, 1, charTime, mostCount));
        // Example: a 2-line layout 200 px tall gives a lineHeight of 100 px.
        lineHeight = (float) layout.getHeight() / layout.getLineCount();

        if (isAddNew) {
            isAddNew = false;
        }
    }

    private void setupTextGroup(Layout layout) {
        // The true format splits the layout into number groups for the counting phase and the
        // remaining character groups; any other text gets plain character groups and leaves
        // numberTextGroups as it was.
        if (isTrueFormat) {
            textGroups = DisplayUtils.getSecondCharacterGroups(layout, paint);
            numberTextGroups = DisplayUtils.getNumberReviewsGroups(layout, paint);
        } else {
            textGroups = DisplayUtils.getCharacterGroups(layout, paint);
        }
    }

    @Override
    public void init() {
        // Uses the sample text unless a replacement text is pending; in that case the gaps are
        // recomputed for the new text and the pending flag is cleared.
        if (!isChangeTS) setText("1,247 reviews");
        else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }

        jsTextView.setGravity(Gravity.CENTER);
        setAlign("center");

        // Default size, color and typeface are applied only on first initialization.
        if (isInit) {
            setTextSizeSP(50);
            setTextColor(Color.BLACK, this.alphaBase);
            setTypeface(4907, "Lato-Semibold.ttf");
            calculateGap();
        }

        // The sliding branches of drawFrame reset and reuse this path for clipping, so it must
        // exist before the animation draws.
        path = new Path();

        jsTextView.invalidate();
    }

    @Override
    public void animationPrepare() {
        // Rewinds both phases and restores full paint alpha, which setAlphaEnd may have lowered.
        progress = 0;
        position = 0;
        isStop = false;
        paint.setAlpha(alphaBase);

        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        // Nothing starts for a missing or detached view.
        if (jsTextView == null || !jsTextView.isAttachedToWindow()) {
            return;
        }

        if (isTrueFormat) {
            // Each animator is created once and reused; its values, delay and duration are
            // refreshed on every start, because group counts change when setup reruns after an
            // edit.
            if (numberAnimator == null) {
                numberAnimator = ValueAnimator.ofInt(0, numberTextGroups.size() - 1);
                numberAnimator.addUpdateListener(new GiphyTextUpdateListener(this, 22));
                KindDispatcher.useLinearTiming(numberAnimator);
            }
            numberAnimator.setIntValues(0, numberTextGroups.size() - 1);
            numberAnimator.setStartDelay(this.timeDelay);
            // Duration is one timeDelayText per number group; for example, 15 groups * 66 = 990
            // ms.
            numberAnimator.setDuration(this.numberTextGroups.size() * (long) timeDelayText);
            numberAnimator.start();

            if (valueAnimatorText == null) {
                valueAnimatorText = ValueAnimator.ofFloat(0.0F, 1.0F);
                valueAnimatorText.addUpdateListener(new ImageStickerTextUpdateListener(this, 24));
                KindDispatcher.useLinearTiming(valueAnimatorText);
            }
            // the text starts once every number frame has been shown
            valueAnimatorText.setStartDelay(this.timeDelay + this.numberTextGroups.size() * (long) timeDelayText);
            valueAnimatorText.setDuration(this.timeAnimation);
            valueAnimatorText.start();
        } else {
            if (valueAnimatorText == null) {
                valueAnimatorText = ValueAnimator.ofFloat(0.0F, 1.0F);
                valueAnimatorText.addUpdateListener(new ImageOverlayTextUpdateListener(this, 25));
                KindDispatcher.useLinearTiming(valueAnimatorText);
            }
            // Without the counting phase, the text slide starts right after timeDelay.
            valueAnimatorText.setStartDelay(this.timeDelay);
            valueAnimatorText.setDuration(this.timeAnimation);
            valueAnimatorText.start();
        }
    }

    @Override
    public void animationStop() {
        // Ending the animators jumps them to their final values, and the fields set below then
        // force the finished state whatever those values were.
        if (valueAnimatorText != null) {
            valueAnimatorText.end();
        }

        if (numberAnimator != null) {
            numberAnimator.end();
        }

        // While isAddNew is still true, setGroup stays false and drawFrame keeps calling setup;
        // setup clears isAddNew, so a later stop does set setGroup.
        if (!isAddNew) {
            setGroup = true;
        }

        isStop = true;
        progress = 1;
        // With isStop set and position back at 0, drawFrame skips the counting phase and draws the
        // final text.
        position = 0;

        if (paint != null) {
            paint.setAlpha(alphaBase);
        }

        if (jsTextView != null && jsTextView.isAttachedToWindow()) {
            jsTextView.invalidate();
        }
    }

    @Override
    public void setAlphaEnd(float alpha) {
        // Scales the base alpha; for example, alphaBase 255 at alpha 0.5 gives 127.
        paint.setAlpha((int) ((float) this.alphaBase * alpha));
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
        if (text == null) {
            return;
        }

        // Groups and timing are rebuilt on each frame until setGroup is set.
        if (!setGroup) {
            setup();
        }

        Layout layout = jsTextView.getLayout();
        if (layout == null) return;

        if (isStop) {
            canvas.save();
            // Stopped state: every line is drawn whole at its layout position, and end is capped
            // at the text length in case the layout reaches past it.
            for (int i = 0; i < layout.getLineCount(); i++) {
                int start = layout.getLineStart(i);
                int end = layout.getLineEnd(i);
                float baseline = layout.getLineBaseline(i);
                float lineLeft = layout.getLineLeft(i);
                if (end > text.length()) end = text.length();
                canvas.drawText(text.subSequence(start, end).toString(), lineLeft, baseline, paint);
            }
            canvas.restore();
        } else {
            if (!isTrueFormat) {
                float offsetY = 0;
                // The loop's update clause draws group i with the offset the body has just
                // computed and returns the next index, so each group is clipped and positioned
                // before it is drawn. At offset 0 a group sits lineHeight below its baseline; when
                // offsetY equals lineHeight it reaches its baseline.
                for (int i = 0; i < textGroups.size(); i = TextLineDrawer.drawAndAdvance(canvas, textGroups.get(i).getText(), textGroups.get(i).getLineLeft(), textGroups.get(i).getLineBaseline() + lineHeight - offsetY, paint, i, 1)) {
                    canvas.save();
                    int line = textGroups.get(i).getLine();

                    path.reset();
                    // The clip band is the group's own line, from line * lineHeight to (line + 1)
                    // * lineHeight across the view width, so text still below the band stays
                    // hidden.
                    path.addRect(new RectF(0.0F, line * lineHeight, jsTextView.getWidth(), (line + 1) * lineHeight), Path.Direction.CCW);

                    canvas.clipPath(path);

                    // Staggered value for group i at elapsed time progress * timeAnimation,
                    // truncated to a whole number before clamping.
                    float eased = (int) StaggerTiming.staggeredValue(i, charTime, mostCount, progress * timeAnimation, lineHeight / charTime);
                    // After clamping to 0..lineHeight, an eased value of half lineHeight gives
                    // offsetY = lineHeight * (1 - 0.5^3) = 0.875 * lineHeight, leaving the group
                    // 0.125 of a line below its rest.
                    eased = eased > lineHeight ? lineHeight : Math.max(eased, 0);
                    // cubic ease-out of the vertical slide
                    offsetY = lineHeight * (float) (1 - Math.pow(1 - eased / lineHeight, 3));
                }
            } else {
                float offsetY = 0;
                // Draws only the number group at position; the guard keeps the index inside
                // numberTextGroups.
                if (position <= numberTextGroups.size() - 1) {
                    canvas.save();
                    float baselineNumber = numberTextGroups.get(position).getLineBaseline();
                    float lineLeftNumber = numberTextGroups.get(position).getLineLeft();
                    canvas.drawText(numberTextGroups.get(position).getText(), lineLeftNumber, baselineNumber, paint);
                }

                // The remaining text is drawn only after its phase has begun, so during counting
                // only the number shows.
                if (progress > 0) {
                    for (int i = 0; i < textGroups.size(); i = TextLineDrawer.drawAndAdvance(canvas, textGroups.get(i).getText(), textGroups.get(i).getLineLeft(), textGroups.get(i).getLineBaseline() + lineHeight - offsetY, paint, i, 1)) {
                        canvas.save();

                        path.reset();
                        // In this branch the clip band is always the first line, widened on the
                        // right by a fifth of JSTextView.margin.
                        path.addRect(new RectF(0.0F, 0, jsTextView.getWidth() + JSTextView.margin / 5.0F, lineHeight), Path.Direction.CCW);

                        canvas.clipPath(path);

                        float eased = (int) StaggerTiming.staggeredValue(i, charTime, mostCount, progress * timeAnimation, lineHeight / charTime);
                        eased = eased > lineHeight ? lineHeight : Math.max(eased, 0);
                        offsetY = lineHeight * (float) (1 - Math.pow(1 - eased / lineHeight, 3));
                    }
                }
            }
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        // The copy carries only the delay and isAddNew; text and styling are not passed here.
        return new NumberReviewsText(this.timeDelay, this.isAddNew);
    }

    @Override
    public void setUpText() {
        super.setUpText();
        // An edited text needs new groups and timing, so drawFrame runs setup again.
        setGroup = false;
        // setup also runs right away, so timing is ready before the next draw.
        setup();
    }

    @Override
    public void frameInTime(int frame) {
        // Frame 0 cancels live playback and rewinds both phases.
        if (frame == 0) {
            if (valueAnimatorText != null) {
                valueAnimatorText.cancel();
            }
            if (numberAnimator != null) {
                numberAnimator.cancel();
            }

            isStop = false;
            position = 0;
            progress = 0;
            jsTextView.invalidate();
            return;
        }

        if (isTrueFormat) {
            int numberTime = frame - this.timeDelay;
            if (numberTime >= 0 && position <= numberTextGroups.size() - 1) {
                // Spreads the elapsed time over size + 1 slots; for example, 10 groups at
                // numberTime 330 gives 10 * 330 / (11 * 66) = 4.
                int currentPosition = (numberTextGroups.size() * numberTime) / ((numberTextGroups.size() + 1) * timeDelayText);
                if (currentPosition != position && currentPosition <= numberTextGroups.size() - 1) {
                    position = currentPosition;
                    jsTextView.invalidate();
                }
            }

            // Text time starts after the counting phase, matching the start delay set in
            // animationStart.
            int textTime = frame - (this.timeDelay + this.numberTextGroups.size() * timeDelayText);
            // Outside 0..timeAnimation, progress keeps its last value; the zero check prevents a
            // division by zero.
            if (textTime >= 0 && textTime <= this.timeAnimation && this.timeAnimation != 0) {
                progress = (float) textTime / (float) this.timeAnimation;
                progress = Math.min(progress, 1.0F);
                this.jsTextView.invalidate();
            }
        } else {
            // Without the counting phase, progress is elapsed time over duration with no cap, and
            // the view redraws on every call.
            int textTime = frame - this.timeDelay;
            if (textTime >= 0) {
                progress = (float) textTime / (float) this.timeAnimation;
            }
            jsTextView.invalidate();
        }
    }
}
