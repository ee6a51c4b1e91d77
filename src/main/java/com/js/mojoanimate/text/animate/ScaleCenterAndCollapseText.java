/*
 * Sets up a text effect that shows a sample word. animationPrepare sizes timeAnimation from the
 * layout's line count, clears progress and the stop flag, restores the base alpha and asks the
 * view to redraw. init loads the sample text and, when isInit is set, its size, white colour and
 * typeface. The start, stop and draw callbacks have empty bodies, so nothing else changes the
 * view.
 */
package com.js.mojoanimate.text.animate;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;

import com.js.mojoanimate.text.base.JSTextAnimate;

public class ScaleCenterAndCollapseText extends JSTextAnimate {

    private ValueAnimator mScaleAnimator;
    private ValueAnimator mCollapseAnimator;
    private Path path;

    private final float mostCount = 1.0F;
    private final float charTime = 500;
    private boolean isStop = false;

    public ScaleCenterAndCollapseText(int timeDelay) {
        super(timeDelay);
    }

    @Override
    public int timeDelay() {
        return 0;
    }

    @Override
    public int timeAnimation() {
        return 0;
    }

    @Override
    public void animationPrepare() {
        // With no layout yet, timeAnimation keeps whatever value it already had.
        if (jsTextView.getLayout() != null) {
            int lineCount = jsTextView.getLayout().getLineCount();
            // A layout that reports zero lines is counted as one line, so the duration is never
            // computed for zero lines.
            this.timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(lineCount > 0 ? lineCount : 1,
                    mostCount, mostCount, charTime, mostCount);
        }

        isStop = false;
        progress = 0;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {

    }

    @Override
    public void drawFrame(Canvas canvas) {

    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return null;
    }

    @Override
    public void frameInTime(int frameTime) {

    }

    @Override
    public void init() {
        this.setText("Fashion");
        if (isInit) {
            setTextSizeSP(50);
            setTextColor(Color.WHITE, alphaBase);
            setTypeface(20028, "Lato-Regular.ttf");
            calculateGap();
        }
        // A new Path is made on every init call, whether or not isInit is set.
        path = new Path();

    }

    @Override
    public void setAlphaEnd(float alphaEnd) {

    }

    @Override
    public void setUpText() {
        super.setUpText();
        // setUpText leaves isStop true, and only a later animationPrepare sets it back to false.
        isStop = true;
    }

}
