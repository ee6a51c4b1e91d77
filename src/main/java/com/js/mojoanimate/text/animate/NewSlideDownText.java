/*
 * Drops a centred word from far above the view into its resting place. getCurrentFrame turns time
 * past the delay into a linear fraction of duration, eases it with interpolatorAfter, and stores
 * the result in progress. drawFrame shifts the canvas up by ten view heights scaled by 1 -
 * progress and hands each line to TextLineDrawer.drawAndAdvance. isStop selects the unshifted
 * branch. animationStop sets it, and drawFrame also sets it once progress is exactly 1.
 */
package com.js.mojoanimate.text.animate;

import app.compat.ValueParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;

import com.google.android.exoplayer2.analytics.TextLineDrawer;
import com.js.mojoanimate.text.base.JSTextAnimate;

public class NewSlideDownText extends JSTextAnimate {
    /**
     * rule is kept only so duplicateAnimate can pass it to the copy.
     */
    private final String rule;
    /**
     * timeAnim is likewise only handed to the copy in duplicateAnimate.
     */
    private final int timeAnim;
    private boolean isStop = false;

    public NewSlideDownText(int timeDelay, String rule, int timeAnim) {
        super(timeDelay);
        this.rule = rule;
        this.timeAnim = timeAnim;
    }

    @Override
    public void init() {
        setText("Elegance");
        jsTextView.setGravity(Gravity.CENTER);
        // getCurrentFrame divides by duration, not timeAnimation, so the fall is timed over these
        // 3000 ms.
        duration = 3000;
        if (isInit) {
            setTextSizeSP(20);
            setTextColor(Color.WHITE, alphaBase);
            calculateGap();
        }
    }

    /**
     * 0.7 * (2x)^3 for the first half of the input, so 0.25 gives 0.0875; the second half is
     * ValueParser.decayScale on 2 - 2x.
     */
    private float interpolatorAfter(float input) {
        double OUT;
        float value = input * 2;
        if (value < 1) {
            OUT = 0.7 * Math.pow(value, 3);
        } else {
            float backValue = 2 - value;
            OUT = ValueParser.decayScale(backValue, 3, 0.3, 1);
        }
        return (float) OUT;
    }

    @Override
    public void animationPrepare() {
        progress = 0f;
        isStop = false;
        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            int lineCount = layout.getLineCount() <= 0 ? 1 : layout.getLineCount();
            // Derived from the line count, treating zero lines as one. Here it matters only for
            // the value timeAnimation() reports and for the zero check in getCurrentFrame.
            timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(lineCount, 1f, 1f, 1000f, 1f);
        }
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
    }

    @Override
    public void animationStop() {
        isStop = true;
        // Setting progress to 1 together with isStop leaves the text unshifted.
        progress = 1f;
        jsTextView.setVisibility(View.VISIBLE);
        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) return;
        Layout layout = jsTextView.getLayout();
        if (layout == null) return;
        if (isStop) {
            canvas.save();
            float lineLeft;
            float lineBaseline;
            String lineText;
            for (int i = 0; i < layout.getLineCount(); i = TextLineDrawer.drawAndAdvance(canvas, lineText, lineLeft, lineBaseline, paint, i, 1)) {
                int lineStart = layout.getLineStart(i);
                int lineEnd = layout.getLineEnd(i);
                lineLeft = layout.getLineLeft(i);
                lineBaseline = layout.getLineBaseline(i);
                lineText = checkLineText(text.subSequence(lineStart, lineEnd).toString());
                canvas.save();
                canvas.translate(0, 0);
            }
            canvas.restore();
        } else {
            canvas.save();
            float lineLeft;
            float lineBaseline;
            String lineText;
            for (int i = 0; i < layout.getLineCount(); i = TextLineDrawer.drawAndAdvance(canvas, lineText, lineLeft, lineBaseline, paint, i, 1)) {
                int lineStart = layout.getLineStart(i);
                int lineEnd = layout.getLineEnd(i);
                lineLeft = layout.getLineLeft(i);
                lineBaseline = layout.getLineBaseline(i);
                lineText = checkLineText(text.subSequence(lineStart, lineEnd).toString());
                canvas.save();
                // The offset is ten view heights upward, scaled by 1 - progress. A height of 100
                // with progress 0.0875 gives -1000 * 0.9125 = -912.5 px; at progress 1 the offset
                // is 0.
                float y = -jsTextView.getHeight() * (10);
                canvas.translate(0, y * (1 - progress));
            }
            // Once progress is exactly 1, drawing switches itself to the stopped branch for later
            // frames.
            if (progress == 1) {
                isStop = true;
            }
            canvas.restore();
        }
    }

    @Override
    public void frameInTime(int millisecond) {
        getCurrentFrame(millisecond);
    }

    @Override
    public void getCurrentFrame(int time) {
        // At or before the delay the text goes back to its starting offset and the stopped flag is
        // cleared, so seeking back replays the fall.
        if (time <= timeDelay) {
            isStop = false;
            progress = 0f;
            Layout layout = jsTextView.getLayout();
            if (layout != null && timeAnimation == 0) {
                int lineCount = layout.getLineCount() <= 0 ? 1 : layout.getLineCount();
                timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(lineCount, 1f, 1f, 1000f, 1f);
            }
            jsTextView.invalidate();
            return;
        }
        int totalTime = time - timeDelay;
        // Example: 750 ms past the delay with duration 3000 gives 0.25, which eases to 0.0875.
        // Times past duration are capped at 1 before easing.
        if (totalTime >= 0 && duration != 0) {
            progress = (float) totalTime / duration;
            progress = Math.min(progress, 1);
            progress = interpolatorAfter(progress);
            jsTextView.invalidate();
        }
    }

    @Override
    public int timeAnimation() {
        // Reports the longer of the computed animation time and the visible time.
        return Math.max(timeAnimation, timeVisible);
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public void setAlphaEnd(float percent) {
        // Fades by scaling the base alpha by percent and redraws.
        paint.setAlpha((int) (percent * alphaBase));
        jsTextView.invalidate();
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new NewSlideDownText(timeDelay, rule, timeAnim);
    }
}
