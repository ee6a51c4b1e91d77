/*
 * Steps through a fixed list of month names, one entry each time the frame passes a threshold, and
 * draws the current entry centred horizontally at baseline y 0. getCurrentFrame advances an
 * integer progress, and drawFrame uses it as the list index. The first entry is empty, so nothing
 * shows until the first step.
 */
package com.js.mojoanimate.text.animate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.js.mojoanimate.text.base.JSTextAnimate;

import java.util.ArrayList;

public class ChangeText extends JSTextAnimate {
    /**
     * init fills this with an empty string followed by eleven names; progress indexes it.
     */
    private final ArrayList<String> list = new ArrayList<>();

    /**
     * The frame threshold for the next step; each time it is crossed, progress advances by one.
     */
    private int timeInAnimation = 0;

    public ChangeText(int timeDelay) {
        super(timeDelay);
    }

    @Override
    public void animationPrepare() {
        timeAnimation = 1000;
        timeDelay = 0;
        progress = 0;
        timeInAnimation = 0;
        paint.setColor(Color.WHITE);
    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {
        jsTextView.setVisibility(View.GONE);
    }

    @Override
    public void setAlphaEnd(float alpha) {

    }

    /**
     * Truncates progress to a list index.
     */
    private int getIndex() {
        return (int) progress;
    }
    @Override
    public void drawFrame(Canvas canvas) {
        // Past the last entry nothing is drawn.
        if (progress < list.size()) {
            String text = list.get(getIndex());
            canvas.drawText(text, jsTextView.getWidth() / 2f - paint.measureText(text) / 2f, 0, paint);
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return null;
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public int timeAnimation() {
        return timeAnimation;
    }

    @Override
    public void frameInTime(int currentFrame) {
        getCurrentFrame(currentFrame);
    }

    @Override
    public void getCurrentFrame(int currentFrame) {
        // Frame 0 restarts the sequence.
        if (currentFrame == 0) {
            timeInAnimation = 0;
            progress = 0;
        }
        jsTextView.setVisibility(View.VISIBLE);
        if (timeInAnimation < timeAnimation) {
            if (currentFrame > timeInAnimation) {
                // The step is 1000 / 11 = 90 with integer division, so thresholds run 90, 180 …
                // 1080 and progress reaches 12, where drawFrame shows nothing. Only one step is
                // taken per call, however far the frame jumps.
                timeInAnimation = timeInAnimation + timeAnimation / (list.size() - 1);
                progress++;
                jsTextView.invalidate();
            }
        }
    }

    @Override
    public void init() {
        if (!isChangeTS) setText("January");
        else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        list.clear();
        list.add("");
        list.add("January");
        list.add("February");
        list.add("March");
        list.add("April");
        list.add("May");
        list.add("June");
        list.add("July");
        list.add("August");
        list.add("September");
        list.add("October");
        list.add("November");
        if (isInit) {
            setTextSizeSP(55f);
            setTextColor(Color.WHITE, alphaBase);
            calculateGap();
        }
    }
}
