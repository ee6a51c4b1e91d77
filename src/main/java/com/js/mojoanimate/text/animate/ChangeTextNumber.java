/*
 * Counts a two-digit number up from 00, one step each time the frame passes a threshold, and draws
 * it centred horizontally at baseline y 0. getCurrentFrame updates number and progress together,
 * and drawFrame formats number with a leading zero.
 */
package com.js.mojoanimate.text.animate;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.js.mojoanimate.text.base.JSTextAnimate;

public class ChangeTextNumber extends JSTextAnimate {

    private int timeInAnimation = 0;
    /**
     * The value shown; it stays equal to progress because both are reset and incremented together.
     */
    private int number = 0;

    public ChangeTextNumber(int timeDelay) {
        super(timeDelay);
    }

    @Override
    public void animationPrepare() {
        timeAnimation = 1000;
        timeDelay = 0;
        progress = 0;
        number = 0;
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

    @SuppressLint("DefaultLocale")
    @Override
    public void drawFrame(Canvas canvas) {
        // Drawn while progress is 0 to 11, which shows 00 through 11.
        if (progress <= 11) {
            String text = String.format("%02d", number);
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
        // Frame 0 resets the display to 00.
        if (currentFrame == 0) {
            timeInAnimation = 0;
            progress = 0;
            number = 0;
        }
        jsTextView.setVisibility(View.VISIBLE);
        if (timeInAnimation < timeAnimation) {
            if (currentFrame > timeInAnimation) {
                // Thresholds advance by 1000 / 11 = 90, and steps happen at thresholds 0 through
                // 990, twelve in all, so progress ends at 12 and drawing stops. Only one step is
                // taken per call, whatever the frame gap.
                timeInAnimation = timeInAnimation + timeAnimation / 11;
                progress++;
                number++;
                jsTextView.invalidate();
            }
        }
    }

    @Override
    public void init() {
        if (!isChangeTS) setText("01");
        else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        if (isInit) {
            setTextSizeSP(40f);
            setTextColor(Color.WHITE, alphaBase);
            calculateGap();
        }
    }
}
