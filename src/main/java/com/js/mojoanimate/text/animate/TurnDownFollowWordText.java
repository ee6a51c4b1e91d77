/*
 * Drops words into place one after another: each word group starts above its line's band and
 * slides down onto its baseline, clipped to that band. progress comes from a ValueAnimator or from
 * frameInTime. drawFrame passes each group's index and elapsed time to
 * StaggerTiming.staggeredValue, clamps and eases the result, and offsets the baseline by it. On
 * the final frame it skips the groups and draws each layout line unclipped. setup caches the
 * groups and line height, and the duration is sized from the group count.
 */
package com.js.mojoanimate.text.animate;

import app.animation.KindDispatcher;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.view.Gravity;

import com.google.android.exoplayer2.analytics.TextLineDrawer;
import com.js.mojoanimate.text.TextGroup;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.utils.DisplayUtils;

import java.util.ArrayList;

public class TurnDownFollowWordText extends JSTextAnimate {
    /**
     * These are passed to StaggerTiming for both the total duration and each group's offset.
     */
    private final float mostCount = 3.0f;
    private final float charTime = 500; // mili second
    /**
     * Read only in init: "center" and "right" change the gravity, and any other value leaves it
     * unchanged.
     */
    private final String textAlin;
    private float lineHeight;
    /**
     * Clip path created in init and reused per group; while it is null, drawFrame draws without
     * clipping.
     */
    private Path path;
    private ValueAnimator valueAnimatorText;
    private ArrayList<TextGroup> textGroups = new ArrayList<>();
    private boolean setGroup = false;
    private boolean isMaxFrame = false;

    public TurnDownFollowWordText(int timeDelay, String textAlin, boolean isAddNew) {
        super(timeDelay);
        this.textAlin = textAlin;
        this.isAddNew = isAddNew;
    }

    /**
     * Sized from the group count, floored at 1; before setup runs the list is empty, so the count
     * is 1.
     */
    private void calculateTimeAnimation() {
        if (textGroups != null) {
            int count = textGroups.size();
            if (count <= 0) count = 1;
            timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(count, mostCount, 1, charTime, mostCount);
        }
    }

    private void updateProgress(ValueAnimator animator) {
        this.progress = (float) animator.getAnimatedValue();
        jsTextView.invalidate();
    }

    /**
     * lineHeight is the average line height. Both it and the groups are rebuilt on each draw until
     * animationStop sets setGroup.
     */
    private void setup() {
        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            setupTextGroup(layout);
            lineHeight = ((float) layout.getHeight() / layout.getLineCount());
            if (isAddNew) isAddNew = false;
        }
    }

    private void setupTextGroup(Layout layout) {
        textGroups = DisplayUtils.getTextGroups(layout, paint);
    }

    @Override
    public void init() {
        setText("ONE WORD AFTER THE NEXT");

        // Gravity is applied on every init; size, color and typeface only on the first.
        if (textAlin.equals("center")) {
            jsTextView.setGravity(Gravity.CENTER);
        } else if (textAlin.equals("right")) {
            jsTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }

        if (isInit) {
            setTextSizeSP(20);
            setTextColor(Color.BLACK, alphaBase);
            setTypeface(11, "Palanquin-Regular.ttf");
            calculateGap();
        }

        path = new Path();
    }

    /**
     * Call before animationStart so timeAnimation reflects the current groups.
     */
    @Override
    public void animationPrepare() {
        calculateTimeAnimation();
        isMaxFrame = false;
        progress = 0.0f;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        // Created once and reused; delay and duration are applied again on every start.
        if (valueAnimatorText == null) {
            valueAnimatorText = ValueAnimator.ofFloat(0.0f, 1.0f);
            valueAnimatorText.addUpdateListener(new FollowWordUpdateListener(this, 1));
            KindDispatcher.useLinearTiming(valueAnimatorText);
        }
        valueAnimatorText.setStartDelay(timeDelay);
        valueAnimatorText.setDuration(timeAnimation);
        valueAnimatorText.start();
    }

    @Override
    public void animationStop() {
        if (valueAnimatorText != null) {
            valueAnimatorText.end();
        }
        // Groups are frozen only when the instance is not a fresh duplicate.
        if (!isAddNew) setGroup = true;
        isMaxFrame = true;
        this.progress = 1.0f;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) return;
        float right, left, baseline;
        if (!setGroup) setup();
        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            // The final frame draws whole lines from the layout at their true baselines, with no
            // clip or offset.
            if (isMaxFrame) {
                for (int i = 0; i < layout.getLineCount(); i++) {
                    int lineStart = layout.getLineStart(i);
                    int lineEnd = layout.getLineEnd(i);
                    left = layout.getLineLeft(i);
                    baseline = layout.getLineBaseline(i);
                    String linetext = text.subSequence(lineStart, lineEnd).toString();
                    canvas.drawText(linetext, left, baseline, paint);
                }
            } else {
                for (int i = 0; i < textGroups.size(); ) {
                    canvas.save();
                    int line = textGroups.get(i).getLine();
                    if (path != null) {
                        path.reset();
                        path.addRect(new RectF(0, line * lineHeight, jsTextView.getWidth(), (line + 1) * lineHeight), Path.Direction.CCW);
                        canvas.clipPath(path);
                    }
                    // The rate passed is lineHeight/charTime pixels per ms; the int cast drops the
                    // fraction before clamping to [0, lineHeight].
                    right = (int) com.google.firebase.remoteconfig.StaggerTiming.staggeredValue(i, charTime, mostCount, progress * timeAnimation, lineHeight / charTime);
                    if (right > lineHeight) {
                        right = lineHeight;
                    } else if (right < 0) {
                        right = 0.0f;
                    }
                    right = (float) (lineHeight * (1 - Math.pow(1 - right / lineHeight, 3)));
                    left = textGroups.get(i).getLineLeft();
                    // right = 0 puts the group one line height above its place, outside the clip;
                    // right = lineHeight puts it in place. An eased 0.875 leaves it 0.125
                    // lineHeight high.
                    baseline = textGroups.get(i).getLineBaseline() + right - lineHeight;
                    // draws the group, restores the canvas and returns the next index
                    i = TextLineDrawer.drawAndAdvance(canvas, textGroups.get(i).getText(), left, baseline, paint, i, 1);
                }
            }
        }
    }

    @Override
    public void frameInTime(int inTime) {
        // Cleared on every call, so scrubbing always draws the animated path, even past the end
        // where progress is 1.
        isMaxFrame = false;

        if (inTime <= timeDelay) {
            if (valueAnimatorText != null) valueAnimatorText.cancel();
            progress = 0;
            jsTextView.invalidate();
        } else if (inTime >= timeDelay + timeAnimation) {
            progress = 1.0f;
            jsTextView.invalidate();
        } else {
            int dt = inTime - timeDelay;
            if (dt >= 0 && dt <= timeAnimation && timeAnimation != 0) {
                progress = (float) dt / timeAnimation;
                progress = Math.min(progress, 1);
                jsTextView.invalidate();
            }
        }
    }

    @Override
    public void setAlphaEnd(float time) {
        // time scales alphaBase from 0 to full.
        paint.setAlpha((int) (time * alphaBase));
        jsTextView.invalidate();
    }

    @Override
    public void setMaxFrame() {
        isMaxFrame = true;
        jsTextView.invalidate();
    }

    @Override
    public void setUpText() {
        // Groups and duration are rebuilt from the new text; setGroup is cleared so the next draw
        // rebuilds again.
        super.setUpText();
        setGroup = false;
        setup();
        calculateTimeAnimation();
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        // The copy keeps the alignment and has isAddNew true.
        return new TurnDownFollowWordText(timeDelay, textAlin, true);
    }

    @Override
    public int timeAnimation() {
        return timeAnimation;
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    /**
     * Static bridge that lets the update listener reach the private updateProgress.
     */
    public static void forwardAnimatorUpdate(TurnDownFollowWordText turnDownFollowWordText, ValueAnimator valueAnimator) {
        turnDownFollowWordText.updateProgress(valueAnimator);
    }
}
