/*
 * Enlarges the image slightly and rocks it through repeated 1500 ms sine wobbles of at most one
 * degree. frameInTime alone drives the motion, since animationStart does nothing. count numbers
 * the current cycle, and each frame maps the time inside that cycle through a one-cycle
 * CycleInterpolator straight to a rotation in degrees. onDraw clips drawing to the view size, read
 * once the view is laid out. animationPrepare and time 0 reset count, and animationStop removes
 * the rotation and the scale.
 */
package com.js.mojoanimate.image.animate;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.CycleInterpolator;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class RepeatRotateImage extends JSImageAnimate {
    private int width, height;
    private RectF mRectF;
    /**
     * Index of the current 1500 ms cycle; it advances once a frame lands in the last 2% of a
     * cycle.
     */
    private int count = 0;
    private final String imageRule;
    private CycleInterpolator cycleInterpolator;
    private Paint blackPaint;
    public RepeatRotateImage(int timeDelay, int timeAnimation, int duration, String imageRule) {
        super(timeDelay, timeAnimation, duration);
        this.imageRule = imageRule;
    }

    @Override
    public void init() {
        initCycleInterpolator();
        mojooImageView.invalidate();
    }

    private void getSize(){
        if(width == 0){
            if(mojooImageView != null){
                width = mojooImageView.getWidth();
                height = mojooImageView.getHeight();
            }
        }
    }
    private void initCycleInterpolator() {
        if (cycleInterpolator == null) {
            cycleInterpolator = new CycleInterpolator(1f);
        }
    }

    @Override
    public void detach() {
        super.detach();
    }

    @Override
    public void onDraw(Canvas canvas) {
        getSize();
        if (mRectF == null) {
            mRectF = new RectF();
        }

        mRectF.left = 0;
        mRectF.top = 0;
        mRectF.right = width;
        mRectF.bottom = height;
        canvas.clipRect(mRectF);

    }

    @Override
    public void drawMore(Canvas canvas) {
        super.drawMore(canvas);
    }

    @Override
    public void getCurrentFrame(int currentTime) {
        if (currentTime == 0) {
            count = 0;
            super.getCurrentFrame(currentTime);

            mojooImageView.setAlpha(1f);
            mojooImageView.invalidate();
        }

        {
            // With count 0 and 375 ms past the delay, value is 0.25, the interpolator gives
            // sin(2π·0.25) = 1, and the view turns 1 degree. Once count becomes 1, the window
            // shifts to 1500–3000 ms past the delay.
            int tempTime = currentTime - timeDelay - count *1500;

            if (tempTime >= 0 && tempTime <= 1500) {
                float value = Math.min(tempTime/1500f, 1f);
                mojooImageView.setRotation(cycleInterpolator.getInterpolation(value));
                if(value >=0.98f) count++;
            }

        }

        mojooImageView.invalidate();
    }

    @Override
    public void frameInTime(int currentTime) {
        getCurrentFrame(currentTime);
    }

    @Override
    public void animationPrepare() {
        count=0;
        getSize();
        initCycleInterpolator();
        mojooImageView.setAlpha(1f);
        // The 1.1 scale lasts for the whole run, and only animationStop undoes it.
        mojooImageView.setScaleX(1.1f);
        mojooImageView.setScaleY(1.1f);
    }

    @Override
    public void animationStart() {

    }


    @Override
    public void animationStop() {
        mojooImageView.setRotation(0);
        mojooImageView.setScaleX(1f);
        mojooImageView.setScaleY(1f);

    }
}
