/*
 * Draws each text line filled, with two stroked copies above and below it that slide sideways away
 * from the line and then slide back in a second phase. getCurrentFrame, reached through
 * frameInTime, is where progress and isBack advance; animationStart does nothing, so the motion
 * follows the frames passed in. timeAnimation comes from the layout's line count, set in
 * animationPrepare or, while it is still zero, in getCurrentFrame. drawFrame also has an isStop
 * branch that draws the copies at rest with no slide.
 */
package com.js.mojoanimate.text.animate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;

import com.google.android.exoplayer2.analytics.TextLineDrawer;
import com.js.mojoanimate.text.base.JSTextAnimate;

public class MoveDuplicateStrokeText extends JSTextAnimate {

    private  boolean isStop = false;
    private  boolean isBack = false;
    private final float mostCount = 1f;
    private final float charTime =  500;

    public MoveDuplicateStrokeText(int timeDelay) {
        super(timeDelay);
    }

    @Override
    public int timeAnimation() {
        // Reports 3500 more than the stagger time computed from the line count.
        return timeAnimation + 3500;
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public void init() {
        // With isChangeTS set, the text is taken from textTSChange and the flag is cleared, so the
        // next init falls back to the sample text.
        if (!isChangeTS) {
            setText("A\nSIMPLE\nTITLE\nDOWN");
        }else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        jsTextView.setGravity(Gravity.CENTER);
        duration = 3000;
        if (isInit) {
            setTextSizeSP(50f);
            setTextColor(Color.WHITE, alphaBase);

            calculateGap();
        }
    }

    @Override
    public void animationPrepare() {
        // Without a layout, the previous timeAnimation is kept.
        if (jsTextView.getLayout() != null) {
            int lineCount = jsTextView.getLayout().getLineCount();
            int maxCount = lineCount <= 0 ? 1 : lineCount;
            timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(maxCount, mostCount, 1f, charTime, mostCount);
        }
        isStop = false;
        isBack = false;
        progress = 0;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {

    }



    @Override
    public void animationStop() {
        jsTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) {
            return;
        }

        Layout textLayout = jsTextView.getLayout();
        int numLines;
        int i;
        int lineStart;
        int lineEnd;
        String lineText;

        float left;
        float baseline;

        if (textLayout == null) return;
        // Per-line height is the layout height averaged over the lines, plus one, and is the
        // largest sideways slide a copy can make; e.g. height 300 over 4 lines gives 76.
        float height = textLayout.getHeight() * 1.0f / textLayout.getLineCount() + 1;
        if (isStop) {
            numLines = textLayout.getLineCount();

            i = 0;
            while (i < numLines) {
                canvas.save();
                lineStart = textLayout.getLineStart(i);
                lineEnd = textLayout.getLineEnd(i);

                baseline = textLayout.getLineBaseline(i);
                left = textLayout.getLineLeft(i);

                lineText = text.subSequence(lineStart, lineEnd).toString();
                lineText = checkLineText(lineText);

                canvas.save();
                Rect rect = new Rect();
                paint.getTextBounds(lineText, 0, lineText.length(), rect);

                // The stroke settings on the shared paint apply only to the two copies; the style
                // goes back to FILL before the main line is drawn.
                paint.setStyle(Paint.Style.STROKE );
                paint.setStrokeCap(Paint.Cap.ROUND);

                paint.setStrokeWidth(2);

                // The copies sit 1.5 text-bound heights above and below the baseline; e.g. a
                // bounds height of 40 puts them at baseline - 60 and baseline + 60.
                canvas.drawText(lineText, left, baseline - rect.height() - rect.height()/2f, paint);
                canvas.drawText(lineText, left, baseline + rect.height() + rect.height()/2f, paint);
                paint.setStyle(Paint.Style.FILL);
                canvas.restore();
                // shared helper finishes the line and yields the next index
                i = TextLineDrawer.drawAndAdvance(canvas, lineText, left, baseline, paint, i, 1);
            }
            return;
        }

        numLines = textLayout.getLineCount();

        i = 0;
        while (i < numLines) {
            canvas.save();
            // Line i's slide comes from the stagger helper at elapsed time progress *
            // timeAnimation; it is truncated to an int and then clamped to the range 0 to height.
            float translate = (int) com.google.firebase.remoteconfig.StaggerTiming.staggeredValue(i, 500, 1f, progress * (timeAnimation), height / 500f);
            if (translate > height) translate = height;
            else if (translate < 0) translate = 0;
            // Cubic ease-out of the clamped slide; a quarter of height maps to 1 - 0.75^3 = 0.578,
            // so the copy has already covered about 58% of height.
            translate = (float) (1 - Math.pow(1 - translate / height, 3)) * height;
            lineStart = textLayout.getLineStart(i);
            lineEnd = textLayout.getLineEnd(i);

            baseline = textLayout.getLineBaseline(i);
            left = textLayout.getLineLeft(i);
            lineText = text.subSequence(lineStart, lineEnd).toString();
            lineText = checkLineText(lineText);

            canvas.save();
            Rect rect = new Rect();
            paint.getTextBounds(lineText, 0, lineText.length(), rect);
            paint.setStyle(Paint.Style.STROKE );
            paint.setStrokeCap(Paint.Cap.ROUND);

            paint.setStrokeWidth(2);
            // On the way out, the upper copy moves right and the lower copy moves left by
            // translate; on the way back, progress restarts at 0, so the offset starts at height
            // and shrinks to 0.
            if (!isBack) {
                canvas.drawText(lineText, left + translate, baseline - rect.height() - rect.height()/2f, paint);
                canvas.drawText(lineText, left - translate, baseline + rect.height() + rect.height()/2f, paint);
            } else {
                canvas.drawText(lineText, left + height - translate, baseline - rect.height() - rect.height()/2f, paint );
                canvas.drawText(lineText, left - height + translate, baseline + rect.height() + rect.height()/2f, paint);
            }

            paint.setStyle(Paint.Style.FILL);
            canvas.restore();
            i = TextLineDrawer.drawAndAdvance(canvas, lineText, left, baseline, paint, i, 1);
        }

    }


    @Override
    public void setAlphaEnd(float value) {
        paint.setAlpha((int)(alphaBase * value));
        jsTextView.invalidate();
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return null;
    }

    @Override
    public void frameInTime(int frame) {
        getCurrentFrame(frame);
    }

    @Override
    public void getCurrentFrame(int frame) {
        // Each phase spans timeAnimation + 500; the return phase covers the next equal span, and
        // frames beyond twice that change nothing.
        int time = timeAnimation + 500;

        // Up to and including the delay, both phases are reset; timeAnimation is filled in here if
        // animationPrepare has not set it.
        if (frame <= timeDelay) {
            if (jsTextView.getLayout() != null) {
                if (timeAnimation == 0) {
                    int lineCount = jsTextView.getLayout().getLineCount();
                    timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(lineCount > 0 ? lineCount : 1, 1f, 1f, charTime, 1f);
                }
            }
            isStop = false;
            isBack = false;
            progress = 0;
            jsTextView.invalidate();
            return;
        }
        int frameStart = frame - timeDelay;
        if (frameStart >= 0 && frameStart <= time && time != 0) {
            // Once the return phase has set isBack, seeking back into the first span only
            // repaints, because progress and isBack are left unchanged.
            if (!isBack) {
                progress = (float) frameStart / time;
                progress = Math.min(progress, 1f);
            }
            jsTextView.invalidate();
        } else if (frameStart > time && frameStart <= time * 2) {
            isBack = true;
            // The return phase restarts progress from 0; e.g. time 1500 and frameStart 2250 give
            // 0.5.
            progress = (float) (frameStart - time) / time;
            progress = Math.min(progress, 1f);
            jsTextView.invalidate();
        }
    }
}
