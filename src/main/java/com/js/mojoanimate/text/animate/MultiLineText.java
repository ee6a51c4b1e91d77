/*
 * Draws each text line repeated downward up to seven times, showing one more copy for every 0.1 of
 * value; the fourth copy is a layered multicolour fill and the others use the stroked paint.
 * getCurrentFrame, reached through frameInTime, derives value from the frame offset after
 * timeDelay and makes the view opaque only inside the timeAnim window. animationPrepare must run
 * before drawing, because it switches paint to stroke and creates paintFill, which the fourth copy
 * needs.
 */
package com.js.mojoanimate.text.animate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;

import com.js.mojoanimate.text.base.JSTextAnimate;

public class MultiLineText extends JSTextAnimate {


    private float value = 0;
    private boolean isStop = false;
    /**
     * Fixed length of the reveal, returned by timeAnimation() and used as the visibility window in
     * getCurrentFrame.
     */
    private final int timeAnim;

    private Paint paintFill;

    public MultiLineText(int timeDelay, int timeAnim) {
        super(timeDelay);
        this.timeAnim = timeAnim;
    }

    @Override
    public int timeAnimation() {
        return timeAnim ;
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public void init() {
        this.setText("Good\nmorning");
        jsTextView.setGravity(Gravity.CENTER);
        duration = 3000;
        jsTextView.setVisibility(View.GONE);
        if (isInit) {
            this.setTextSizeSP(20f);
            this.setTextColor(Color.WHITE, alphaBase);

            calculateGap();
        }
    }

    @Override
    public void animationPrepare() {
        jsTextView.setVisibility(View.VISIBLE);

        progress = 0;
        paint.setAlpha(alphaBase);
        // paintFill is copied from paint after the stroke settings and only once. Its alpha is
        // taken from paint each time a fill is drawn.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        jsTextView.invalidate();
        isStop = false;
        if (paintFill == null) {
            paintFill = new Paint(paint);
            paintFill.setStyle(Paint.Style.FILL);
        }
    }

    @Override
    public void animationStart() {
        // progress is not read by drawFrame, which depends only on value and isStop.
        progress = 1;
        jsTextView.invalidate();
    }



    @Override
    public void animationStop() {
        jsTextView.setVisibility(View.GONE);
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) {
            return;
        }

        if (jsTextView == null) return;
        Layout textLayout = jsTextView.getLayout();
        if (textLayout == null) return;

        int numLines = textLayout.getLineCount();

        int i = 0;
        while (i < numLines) {
            int lineStart = textLayout.getLineStart(i);
            int lineEnd = textLayout.getLineEnd(i);

            float left = textLayout.getLineLeft(i);
            float baseline = textLayout.getLineBaseline(i);
            String lineText = text.subSequence(lineStart, lineEnd).toString();
            lineText = checkLineText(lineText);
            Rect rect = new Rect();
            paint.getTextBounds(lineText, 0, lineText.length(), rect);
            // Spacing comes from the text bounds: space2 separates stacked copies and space1
            // offsets the colour layers; e.g. a bounds height of 40 gives space1 5, space2 10 and
            // a step of 50.
            int space1 = rect.height() / 8;
            int space2 = rect.height() / 4;
            canvas.save();
            if (isStop) {
                canvas.drawText(lineText, left, baseline, paint);
            } else {
                // Copy j needs value >= j * 0.1 and sits (j - 1) steps below the line, so copy 1
                // is on the baseline; at value 0.45, copies 1 to 4 show.
                for (int j = 1; j <= 7; j++) {
                    if (value >= j * 0.1) {
                        // The fourth copy stacks fills at the step position shifted by -space1, by
                        // -space1/2 and by +space1/2 diagonally, then draws a final fill at the
                        // exact step position on top.
                        if (j == 4) {
                            paintFill.setColor(Color.parseColor("#DDCA22"));
                            paintFill.setAlpha(paint.getAlpha());
                            canvas.drawText(lineText, left, baseline + (rect.height() + space2) * 3 - space1, paintFill);
                            paintFill.setColor(Color.parseColor("#EB0075"));
                            paintFill.setAlpha(paint.getAlpha());
                            canvas.drawText(lineText, left - space1 / 2, baseline + (rect.height() + space2) * 3 - space1 / 2, paintFill);
                            paintFill.setColor(Color.parseColor("#13FFB8"));
                            paintFill.setAlpha(paint.getAlpha());
                            canvas.drawText(lineText, left + space1 / 2, baseline + (rect.height() + space2) * 3 + space1 / 2, paintFill);
                            paintFill.setColor(Color.parseColor("#2E0B33"));
                            paintFill.setAlpha(paint.getAlpha());
                            canvas.drawText(lineText, left, baseline + (rect.height() + space2) * 3, paintFill);
                        } else {
                            canvas.drawText(lineText, left, baseline + (rect.height() + space2) * (j - 1), paint);
                        }
                    }
                }
            }
            canvas.restore();

            i += 1;
        }
    }


    @Override
    public void setAlphaEnd(float value) {
        paint.setAlpha((int) (alphaBase * value));
        jsTextView.invalidate();
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new MultiLineText(timeDelay, timeAnim);
    }

    @Override
    public void frameInTime(int frame) {
        getCurrentFrame(frame);
    }

    @Override
    public void getCurrentFrame(int frame) {
        // The view is opaque only from timeDelay to timeDelay + timeAnim inclusive; outside that
        // window it is transparent but still visible.
        if (frame - timeDelay <= timeAnim && frame >= timeDelay) {
            jsTextView.setAlpha(1f);
        } else {
            jsTextView.setAlpha(0f);
        }
        // Frame 0 also clears isStop and progress.
        if (frame == 0) {
            value = 0;
            progress = 0;
            isStop = false;
            jsTextView.invalidate();
        }
        jsTextView.setVisibility(View.VISIBLE);
        int frameStart = frame - timeDelay;
        if (frameStart > 0) {
            if (frameStart <= timeAnim / 2) {
                isStop = false;
                // value reaches 1 halfway through timeAnim; e.g. timeAnim 2000 and frameStart 500
                // give 0.5.
                value = (float) frameStart / (timeAnim / 2);
                jsTextView.invalidate();
            } else {
                value = 1f;
                jsTextView.invalidate();
            }
        } else {
            value = 0;
            jsTextView.invalidate();
        }
    }
}
