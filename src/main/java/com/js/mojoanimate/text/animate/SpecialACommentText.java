/*
 * Draws a callout: a leader line drawn progressively to the left of the text, then text groups
 * rising into their line bands one after another. setup builds the groups, timeAnimation and
 * lineHeight from the layout. drawFrame calls setup on every frame until setGroup is true, and
 * animationStop sets it only once isAddNew has been cleared. The text animation starts when the
 * lineDuration phase after timeDelay ends, so timeAnimation() reports both together. frameInTime
 * reproduces the same two phases from a playback position.
 */
package com.js.mojoanimate.text.animate;

import app.animation.KindDispatcher;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.text.Layout;
import android.view.Gravity;

import com.google.android.exoplayer2.analytics.TextLineDrawer;
import com.js.mojoanimate.text.TextGroup;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.JSTextView;
import com.js.mojoanimate.utils.DisplayUtils;
import java.util.ArrayList;

public class SpecialACommentText extends JSTextAnimate {
    private final String textAlin, textRule;
    /**
     * Passed with charTime to StaggerTiming for timeAnimation and for each group's offset in
     * drawFrame.
     */
    private final float mostCount = 3;
    private final float charTime = 500f;
    private ArrayList<TextGroup> textGroups = new ArrayList<>();
    private Path path;
    private Path linePath;
    private ValueAnimator valueAnimatorText;
    private ValueAnimator lineAnimator;
    private Paint bgPaint;
    /**
     * While false, drawFrame rebuilds groups and timing on every frame.
     */
    private boolean setGroup = false;
    private float lineProgress;
    private float lineHeight;
    /**
     * Fixed length of the leader-line phase, which also delays the text animator.
     */
    private final int lineDuration = 600;

    public SpecialACommentText(int timeDelay, String textAlin, boolean isAddNew, String textRule) {
        super(timeDelay);
        this.textAlin = textAlin;
        this.isAddNew = isAddNew;
        this.textRule = textRule;
    }

    public static void updateProgressAnimation(SpecialACommentText text, ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        text.progress = value;
        text.jsTextView.invalidate();
    }

    public static void updateLineAnimation(SpecialACommentText specialACommentText, ValueAnimator valueAnimator) {
        specialACommentText.lineProgress = (float) valueAnimator.getAnimatedValue();
        specialACommentText.jsTextView.invalidate();
    }

    private void setup() {
        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            setupTextGroup(layout);
            int count = textGroups.size();
            // Text with no groups still gets a one-group duration.
            count = count <= 0 ? 1 : count;
            timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(count, mostCount, 1f, charTime, mostCount);
            // Average line height, used for each group's clip band and rise distance.
            lineHeight = (float) layout.getHeight() / (float) (layout.getLineCount());
            // Clearing isAddNew after the first measured setup lets the next animationStop set
            // setGroup and end per-frame regrouping.
            if (isAddNew) {
                isAddNew = false;
            }
        }
    }

    private void setupTextGroup(Layout layout) {
        textGroups = DisplayUtils.getTextGroups(layout, paint);
    }

    @Override
    public void animationPrepare() {
        progress = 0;
        lineProgress = 0;
        paint.setAlpha(alphaBase);
        if (bgPaint != null)
            bgPaint.setAlpha(0);
        jsTextView.invalidate();
        if (bgPaint != null && paint != null)
            bgPaint.setColor(paint.getColor());
    }

    @Override
    public void animationStart() {
        if (lineAnimator == null) {
            lineAnimator = ValueAnimator.ofFloat(0, 1);
            lineAnimator.addUpdateListener(new CommentNumberUpdateListener(this, 0));
            KindDispatcher.useLinearTiming(lineAnimator);
        }
        lineAnimator.setStartDelay(timeDelay);
        lineAnimator.setDuration(lineDuration);
        lineAnimator.start();

        if (valueAnimatorText == null) {
            valueAnimatorText = ValueAnimator.ofFloat(0, 1);
            valueAnimatorText.addUpdateListener(new LineWordUpdateListener(this, 1));
            KindDispatcher.useLinearTiming(valueAnimatorText);
        }
        // Delayed by lineDuration so the text rises only after the line is complete.
        valueAnimatorText.setStartDelay(timeDelay + lineDuration);
        valueAnimatorText.setDuration(timeAnimation);
        valueAnimatorText.start();
    }

    @Override
    public void animationStop() {
        if (valueAnimatorText != null) {
            valueAnimatorText.end();
        }
        if (lineAnimator != null) {
            lineAnimator.end();
        }
        // Copies from duplicateAnimate keep regrouping each frame until their first setup clears
        // isAddNew.
        if (!isAddNew) {
            setGroup = true;
        }
        progress = 1;
        lineProgress = 1;
        paint.setAlpha(alphaBase);
        if (bgPaint != null)
            bgPaint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null)
            return;
        if (setGroup == false) {
            setup();
        }
        // bgPaint is used here without a check, so init has to run before the first frame.
        if (lineProgress > 0)
            bgPaint.setAlpha(alphaBase);
        else
            bgPaint.setAlpha(0);
        // The outer save pairs with the final restore, the inner one with the restore after the
        // leader line.
        canvas.save();
        canvas.save();
        if (linePath != null) {
            linePath.reset();
            // The line runs from below-left of the view up to two thirds of its height, then right
            // to just short of x = 0.
            linePath.moveTo(-JSTextView.margin * 2.5f, jsTextView.getHeight() + JSTextView.margin * 1.6f);
            linePath.lineTo(-JSTextView.margin, jsTextView.getHeight() * 2 / 3f);
            linePath.lineTo(-JSTextView.margin / 5f, jsTextView.getHeight() * 2 / 3f);
            PathMeasure pm = new PathMeasure(linePath, false);
            float length = pm.getLength();
            // Dash and gap both equal the path length and the phase shrinks as lineProgress grows,
            // so the line grows from its start; length 100 and lineProgress 0.25 give phase 75 and
            // the first 25 units shown.
            DashPathEffect effect = new DashPathEffect(new float[]{length, length}, length - length * lineProgress);
            bgPaint.setPathEffect(effect);
            canvas.drawPath(linePath, bgPaint);
        }
        canvas.restore();
        float s = 0f;
        int i = 0;
        while (i < textGroups.size()) {
            canvas.save();
            int line = textGroups.get(i).getLine();
            path.reset();
            // Each group is clipped to its own line's band, so text below its slot stays hidden
            // while rising.
            path.addRect(new RectF(0, line * lineHeight, jsTextView.getWidth(), lineHeight * (line + 1)), Path.Direction.CCW);
            canvas.clipPath(path);
            float h = lineHeight;
            float heightTime = h / charTime;
            // Staggered by group index, not line, truncated to whole pixels, then clamped to
            // 0..lineHeight and eased as 1 - (1 - t)³.
            float heightLetter = (int) com.google.firebase.remoteconfig.StaggerTiming.staggeredValue(i, charTime, mostCount, progress * timeAnimation, heightTime);
            if (heightLetter > h) {
                heightLetter = h;
            } else if (heightLetter < 0) {
                heightLetter = 0;
            }
            heightLetter = (float) (1 - Math.pow(1 - heightLetter / h, 3)) * h;
            s = heightLetter;
            // The baseline starts one lineHeight lower and rises by s; the loop advances by
            // whatever drawAndAdvance returns.
            i = TextLineDrawer.drawAndAdvance(canvas, textGroups.get(i).getText(), textGroups.get(i).getLineLeft(), textGroups.get(i).getLineBaseline() + lineHeight - s, paint, i, 1);
        }
        canvas.restore();
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        SpecialACommentText textNumber = new SpecialACommentText(timeDelay, textAlin, true, textRule);
        return textNumber;
    }

    @Override
    public void frameInTime(int currentPos) {
        // Only position 0 cancels the animators and resets both progress values.
        if (currentPos == 0) {
            if (valueAnimatorText != null) {
                valueAnimatorText.cancel();
            }
            if (lineAnimator != null) {
                lineAnimator.cancel();
            }
            lineProgress = 0;
            progress = 0;
            jsTextView.invalidate();
            return;
        }

        int frameStart = currentPos - timeDelay;
        if (frameStart >= 0 && frameStart <= lineDuration) {
            // e.g. timeDelay 200 and currentPos 500 give frameStart 300 and lineProgress 0.5,
            // while frameStart1 is -300 so progress is left alone.
            lineProgress = frameStart / (float) (lineDuration);
            lineProgress = Math.min(lineProgress, 1);
            jsTextView.invalidate();
        }

        int frameStart1 = currentPos - timeDelay - lineDuration;
        if (frameStart1 >= 0 && frameStart1 <= timeAnimation && timeAnimation != 0) {
            // Text progress counts from the end of the line phase.
            progress = frameStart1 / (float) timeAnimation;
            progress = Math.min(progress, 1);
            jsTextView.invalidate();
        }
    }

    @Override
    public void init() {
        // isChangeTS means textTSChange holds the text to use; the flag is cleared once applied.
        if (!isChangeTS) {
            String newText = "A callout" + "\n" + "caption";
            setText(newText);
        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        jsTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        setAlign("left");
        if (isInit) {
            setTextSizeSP(25);
            setTextColor(0xff000000, alphaBase);
            setTypeface(4905, "Lato-Bold.ttf");
            calculateGap();
        }
        // Stroke paint for the leader line; animationPrepare later replaces its colour with the
        // text colour.
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setStrokeWidth(2);
        bgPaint.setColor(0xff000000);
        path = new Path();
        linePath = new Path();
        // The leader line is drawn at negative x, left of the view; the extra bound and the
        // translation both use margin for that offset.
        setMoreWidthBound(JSTextView.margin);
        jsTextView.setTranslationX(JSTextView.margin);
        jsTextView.setTranslationY(-JSTextView.margin);
        jsTextView.invalidate();
    }

    @Override
    public void setAlphaEnd(float newAlphaEnd) {
        paint.setAlpha((int) (alphaBase * newAlphaEnd));
        jsTextView.invalidate();
    }

    @Override
    public void setUpText() {
        super.setUpText();
        // Regroups at once for the new text and keeps drawFrame regrouping until animationStop
        // sets setGroup again.
        setGroup = false;
        setup();
    }

    @Override
    public int timeAnimation() {
        // Includes the leader-line phase, since the text animation begins lineDuration after
        // timeDelay.
        return timeAnimation + lineDuration;
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }
}
