/*
 * Draws an animated percentage counter on a text view. Each call to getCurrentFrame advances the
 * counter by at most one step, at fixed time intervals, and drawFrame paints the current value.
 * setInitTextRule chooses the counter's start value and step count from the digits in the rule
 * string, and it runs again at init and at time zero.
 */
package com.js.mojoanimate.text.animate;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.js.mojoanimate.text.base.JSTextAnimate;

public class PercentText extends JSTextAnimate {

    private final String textRule;
    /**
     * The time at which the next counter increment is due. It starts at timeDelay.
     */
    private int timeInAnimation = 0;
    private int number = 0;

    public PercentText(int timeDelay, int timeAnimation, String textRule) {
        super(timeDelay);
        this.textRule = textRule;
        this.timeAnimation = timeAnimation;
    }

    /**
     * The checks run in order, so a rule that holds several of these digits takes the last one
     * that matches. For example, "24" becomes progress 3 with number 96.
     */
    private void setInitTextRule() {
        if (textRule.contains("1")) {
            progress = 10;
            number = 0;
        }
        if (textRule.contains("2")) {
            progress = 10;
            number = 49;
        }
        if (textRule.contains("3")) {
            progress = 10;
            number = 79;
        }
        if (textRule.contains("4")) {
            progress = 3;
            number = 96;
        }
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
    public void animationPrepare() {

    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {
        jsTextView.setVisibility(View.INVISIBLE);
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void drawFrame(Canvas canvas) {
        // The percent sign goes before the number, so a value of 60 gives "%60". The text is
        // centered by subtracting half its measured width, and its baseline is y 0.
        String content = "%" + number;
        float textSize = paint.measureText(content);
        canvas.drawText(content, jsTextView.getWidth() / 2f - textSize / 2f, 0, paint);
        jsTextView.setShadowLayer(20, 2, 2, Color.WHITE);
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new PercentText(timeDelay, timeAnimation, textRule);
    }

    @Override
    public void frameInTime(int currentTime) {
        getCurrentFrame(currentTime);
    }

    @Override
    public void getCurrentFrame(int currentTime) {
        if (currentTime == 0) {
            timeInAnimation = timeDelay;
            setInitTextRule();
            jsTextView.invalidate();
        }
        // With progress 3 and timeAnimation 1000, the step is 333 after integer division.
        // Increments fall at delay, +333, +666 and +999, so 96 rises to 100 when frames keep pace.
        if (timeInAnimation <= timeDelay + timeAnimation &&
                currentTime >= timeInAnimation) {
            timeInAnimation += timeAnimation / progress;
            number++;
            jsTextView.invalidate();
        }
        // The view stays visible from timeDelay until 200 ms after the animation ends.
        if (currentTime >= timeDelay && currentTime <= timeDelay + timeAnimation + 200) {
            jsTextView.setVisibility(View.VISIBLE);
        } else {
            jsTextView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setAlphaEnd(float ae) {

    }

    @Override
    public void init() {
        // A pending text change replaces the default text once, and then the flag is cleared.
        if (!isChangeTS) {
            setText("0%");
        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }

        if (isInit) {
            setTextSizeSP(40);
            setTextColor(Color.WHITE, alphaBase);
            calculateGap();
        }
        setInitTextRule();
    }
}
