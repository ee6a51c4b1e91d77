/*
 * Shows a two-line centred caption that grows from half size to full size around the view's
 * centre. getCurrentFrame, reached through frameInTime, turns elapsed time into progress and
 * invalidates the view. drawFrame uses progress as the scale factor, walks the layout's lines, and
 * hands each line's text, position and paint to TextLineDrawer.drawAndAdvance. isStop is set by
 * animationStop. It is cleared by animationPrepare or by any frame at or before the delay. While
 * it is set, drawFrame uses a fixed scale of 1 instead of progress.
 */
package com.js.mojoanimate.text.animate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;

import com.google.android.exoplayer2.analytics.TextLineDrawer;
import com.js.mojoanimate.text.base.JSTextAnimate;

public class NewScaleText extends JSTextAnimate {
    /**
     * Kept only so duplicateAnimate can pass it to the copy.
     */
    private final String textRule;
    private boolean isStop = false;

    public NewScaleText(int timeDelay, String textRule, int timeAnim) {
        super(timeDelay);
        this.textRule = textRule;
        // timeAnimation is inherited; a zero here disables the 800 ms scale ramp in
        // getCurrentFrame and also feeds the value reported by timeAnimation().
        timeAnimation = timeAnim;
    }

    @Override
    public void init() {
        setText(
                "GOOD" + "\n"
                        + "MORNING"
        );
        jsTextView.setGravity(Gravity.CENTER);
        duration = 3000;
        // Size, colour and gap are applied only when isInit is set; otherwise init just resets the
        // text, gravity and duration.
        if (isInit) {
            setTextSizeSP(20);
            setTextColor(Color.WHITE, alphaBase);
            calculateGap();
        }
    }

    /**
     * Ease-out of degree six, 1 - (1 - x)^6, so most of the growth happens early: an input of 0.5
     * maps to 1 - 0.015625 = 0.984375.
     */
    private float interpolatorAfter(float input) {
        double factor = 6;
        double OUT = 1f - Math.pow(1 - input, factor);
        return (float) (OUT);
    }

    @Override
    public void animationPrepare() {
        progress = 0f;
        isStop = false;
        Rect rect = new Rect();
        int length = text.toString().length();
        paint.getTextBounds(text.toString(), 0, length, rect);
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {
        // Full scale for the stopped state, matching the fixed scale of 1 used by the isStop
        // branch of drawFrame.
        progress = 1f;
        isStop = true;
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
            // The line index advances only through the value TextLineDrawer.drawAndAdvance returns.
            for (int i = 0; i < layout.getLineCount(); i = TextLineDrawer.drawAndAdvance(canvas, lineText, lineLeft, lineBaseline, paint, i, 1)) {
                int lineStart = layout.getLineStart(i);
                int lineEnd = layout.getLineEnd(i);
                lineLeft = layout.getLineLeft(i);
                lineBaseline = layout.getLineBaseline(i);
                lineText = checkLineText(text.subSequence(lineStart, lineEnd).toString());
                canvas.save();
                canvas.scale(1, 1, (jsTextView.getWidth() / 2f), (jsTextView.getHeight() / 2f));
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
                // Scales by progress around the view's centre. Before the delay progress is 0,
                // which collapses the text to a point; during the ramp it runs from 0.5 to 1.
                canvas.scale(progress, progress, (jsTextView.getWidth() / 2f), (jsTextView.getHeight() / 2f));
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
        // At or before the delay the scale drops to 0 and isStop is cleared, so seeking back
        // returns drawFrame to the animated branch.
        if (time <= timeDelay) {
            Rect rect = new Rect();
            int length = text.toString().length();
            paint.getTextBounds(text.toString(), 0, length, rect);
            isStop = false;
            progress = 0f;
            jsTextView.invalidate();
            return;
        }
        int totalTime = time - timeDelay;
        // The ramp covers a fixed 800 ms after the delay, whatever timeAnimation holds, as long as
        // it is not zero.
        if (totalTime >= 0 && totalTime <= 800 && timeAnimation != 0) {
            progress = totalTime / 800f;
            // Subtracting a negative half maps the eased value into 0.5..1. For example, 400 ms
            // gives 0.5, which eases to 0.984375, so progress becomes 0.5 + 0.4921875 = 0.9921875.
            progress = 0.5f - interpolatorAfter(progress) * -0.5f;
            jsTextView.invalidate();
        } else {
            // Past 800 ms the scale is pinned to 1 and the view is redrawn.
            if (totalTime > 800) {
                progress = 1f;
                jsTextView.invalidate();
            }
        }
    }


    @Override
    public int timeAnimation() {
        // Reports the longer of the constructor's animation time and the inherited visible time.
        return Math.max(timeAnimation, timeVisible);
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public void setAlphaEnd(float percent) {

    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new NewScaleText(timeDelay, textRule, timeAnimation);
    }
}
