/*
 * Draws multi-line text in which each line rises from just below its baseline, staggered by line
 * index, with no background motion. getCurrentFrame recomputes timeAnimation and resets at or
 * before timeDelay, then maps elapsed frames to progress; drawFrame reads progress for each line.
 * setMaxFrame, animationStop and setUpText set isStop so that drawFrame places lines on their
 * baselines. Every getCurrentFrame call clears isStop again.
 */
package com.js.mojoanimate.text.animate;

import app.compat.ValueParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;

import com.google.android.exoplayer2.analytics.TextLineDrawer;
import com.js.mojoanimate.text.base.JSTextAnimate;

public class NewSlideUpText extends JSTextAnimate {
    private final int timeDelayRT;
    private final int timeDuration;
    private final int timeAfter;
    private Path path;
    private final float mostCount;
    private final float charTime;
    private final String textRule;
    private boolean isStop;

    public NewSlideUpText(int timeDelay, int timeDelayRT, int timeDuration, String textRule, int timeAfter) {
        super(timeDelay);
        mostCount = 3f;
        charTime = 500.0f;
        isStop = false;
        this.timeDelayRT = timeDelayRT;
        this.timeDuration = timeDuration;
        this.textRule = textRule;
        this.timeAfter = timeAfter;
    }

    /**
     * An empty layout counts as one line; with no layout, timeAnimation keeps its old value.
     */
    private void calculateTimeAnimation() {
        if (jsTextView.getLayout() != null) {
            int lineCount = jsTextView.getLayout().getLineCount();
            timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(lineCount > 0 ? lineCount : 1, mostCount, 1f, charTime, mostCount);
        }
    }

    private float interpolatorAfter(float v) {
        float x = 2 * v;
        double factor, power;

        if (x < 1) {
            factor = 0.7;
            power = 3;
            return (float) (factor * Math.pow(x, power)); // ease-in
        } else {
            return (float) ValueParser.decayScale(2 - x, 3, 0.3, 1);
        }
    }

    @Override
    public void getCurrentFrame(int frame) {
        // Cleared on every frame, so scrubbing after a stop goes back to animated drawing.
        isStop = false;
        if (frame <= timeDelay) {
            calculateTimeAnimation();
            paint.setAlpha(alphaBase);
            paintBackground.setAlpha(alphaBase);
            progress = 0f;
            jsTextView.invalidate();
        } else if (frame >= timeDelay + timeAnimation) {
            progress = 1f;
            jsTextView.invalidate();
        }

        int time = frame - timeDelay;
        // Elapsed time over the duration, capped at 1: timeAnimation 600 at frame timeDelay + 300
        // gives 0.5.
        if (time >= 0 && timeAnimation != 0) {
            progress = Math.min((float) time / timeAnimation, 1f);
            jsTextView.invalidate();
        }
    }

    @Override
    public void frameInTime(int frame) {
        getCurrentFrame(frame);
    }

    /**
     * Forces the final frame: full alpha on both paints and the static drawing path.
     */
    @Override
    public void setMaxFrame() {
        isStop = true;
        progress = 1f;
        paintBackground.setAlpha(alphaBase);
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public void drawFrame(Canvas canvas) {
        int startOffset;
        int end;
        float x;
        float y;
        if (text == null) {
            return;
        }
        Layout layout = jsTextView.getLayout();
        if (layout == null) {
            return;
        }
        if (isStop) {
            for (int i = 0; i < layout.getLineCount(); ) {
                canvas.save();
                startOffset = layout.getLineStart(i);
                end = layout.getLineEnd(i);
                x = layout.getLineLeft(i);
                y = layout.getLineBaseline(i);
                // draws the line and moves on to the next one
                i = TextLineDrawer.drawAndAdvance(canvas, checkLineText(text.subSequence(startOffset, end).toString()), x, y, paint, i, 1);
            }
            return;
        }
        // Average line height, used for the clip and the start offset.
        float lineHeight = (float) layout.getHeight() / layout.getLineCount();
        for (int i = 0; i < layout.getLineCount(); ) {
            canvas.save();

            if (path != null) {
                path.reset();
                path.addRect(0, 0, jsTextView.getWidth(), (i + 1) * lineHeight + lineHeight / 10f, Path.Direction.CCW);
                canvas.clipPath(path);
            }

            startOffset = layout.getLineStart(i);
            end = layout.getLineEnd(i);
            x = layout.getLineLeft(i);
            // Lines start 1.2 line heights below their baseline; 60 px for lineHeight 50.
            float startY = 12f * lineHeight / 10f;
            float value;
            float y1;
            float percent = (float) startY / charTime;
            // Per-line stagger from the elapsed time; the int cast truncates, and the result is
            // clamped to [0, startY].
            y1 = (int) com.google.firebase.remoteconfig.StaggerTiming.staggeredValue(i, charTime, mostCount, progress * timeAnimation, percent);
            if (y1 > startY) {
                y1 = startY;
            } else if (y1 < 0f) {
                y1 = 0f;
            }
            // Eased as (1 − v)³: a raw 30 of 60 gives 0.5, then 0.125, then 7.5 px below the
            // baseline; a raw 60 puts the line on its baseline.
            value = y1 / startY;
            value = (float) Math.pow(1f - value, 3);
            value *= startY;

            y = layout.getLineBaseline(i) + value;
            // draws the line and moves on to the next one
            i = TextLineDrawer.drawAndAdvance(canvas, checkLineText(text.subSequence(startOffset, end).toString()), x, y, paint, i, 1);
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new NewSlideUpText(timeDelay, timeDelayRT, timeDuration, textRule, timeAfter);
    }

    /**
     * Resets to the start state and recomputes the duration from the current layout.
     */
    @Override
    public void animationPrepare() {
        calculateTimeAnimation();

        isStop = false;
        progress = 0f;
        paint.setAlpha(alphaBase);
        paintBackground.setAlpha(alphaBase);

        jsTextView.invalidate();
    }

    /**
     * Always jumps to the final state and forces the view visible, whatever the current frame.
     */
    @Override
    public void animationStop() {

        progress = 1f;
        isStop = true;
        jsTextView.setVisibility(View.VISIBLE);
        paintBackground.setAlpha(alphaBase);
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {

    }

    @Override
    public void init() {
        if(!isChangeTS) {
            setText("A\nSIMPLE\nLABEL");
        }
        else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        jsTextView.setGravity(Gravity.CENTER);
        this.minDuration = 1000;

        if(isInit) {
            setTextSizeSP(50);
            setTextColor(Color.BLACK, alphaBase);
            calculateGap();
        }
        path = new Path();
    }

    @Override
    public int timeAnimation() {
        // Reports the longer of the stagger duration and timeVisible.
        return Math.max(timeAnimation, timeVisible);
    }

    @Override
    public void setAlphaEnd(float value) {
        paint.setAlpha((int) (alphaBase * value));
        paintBackground.setAlpha((int) (alphaBase * value));
        jsTextView.invalidate();
    }

    /**
     * After new text is set up, the text is drawn static and the duration is recomputed for the
     * new line count.
     */
    @Override
    public void setUpText() {
        super.setUpText();
        isStop = true;
        calculateTimeAnimation();
    }
}
