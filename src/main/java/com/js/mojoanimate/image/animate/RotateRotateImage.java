/*
 * Turns an image into place and later turns it back out, driven by a frame time in milliseconds
 * that starts at timeDelay. Over timeAnimation the container shrinks linearly from 2.3 to 1.
 * Meanwhile the inner image turns to 0 along an overshoot curve, starting from +90 degrees with
 * the RIGHT rule and from -90 otherwise. After an 800 ms hold, a 500 ms exit enlarges the
 * container and turns the image a quarter turn back toward its start angle. NOT_ALPHA decides
 * whether the views start hidden, and NOT_SPLIT picks the prepared start scale.
 */
package com.js.mojoanimate.image.animate;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class RotateRotateImage extends JSImageAnimate {
    private int width;
    private int height;
    // 进度条
    private float valueCollapse = 0;
    private final String rule;
    /**
     * This is created lazily by init or animationPrepare. getCurrentFrame uses it without a null
     * check, so one of those two must run first.
     */
    private OvershootInterpolator overshootInterpolator;

    public RotateRotateImage(int timeAnimation, int timeDelay, int timeDuration,String rule) {
        super(timeAnimation, timeDelay, timeDuration);
        this.rule = rule;
    }

    @Override
    public void init() {
        if(overshootInterpolator == null)
            overshootInterpolator = new OvershootInterpolator();
    }

    @Override
    public void animationPrepare() {
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
        valueCollapse = 0f;
        if (!rule.contains("NOT_ALPHA"))
            mojooImageView.setAlpha(0f);
        if (rule.contains("NOT_SPLIT")){
            mojooImageView.setScaleX(3.3f);
            mojooImageView.setScaleY(3.3f);
        }else {
            mojooImageView.setScaleX(2.2f);
            mojooImageView.setScaleY(2.2f);
        }
        if(overshootInterpolator == null)
            overshootInterpolator = new OvershootInterpolator();

        imageView.setRotation(0f);

        imageView.invalidate();
        mojooImageView.invalidate();
    }

    @Override
    public void animationStart() {


    }

    @Override
    public void animationStop() {
        if (!mojooImageView.isTemplate) {
            imageView.setAlpha(1f);
            mojooImageView.setAlpha(1f);
            imageView.setRotation(0f);
            mojooImageView.setScaleX(1f);
            mojooImageView.setScaleY(1f);
            mojooImageView.setRotation(0f);
            mojooImageView.setVisibility(View.VISIBLE);
        }
    }

    private RectF mRectF;

    @Override
    public void onDraw(Canvas canvas) {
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
    public void detach() {
        super.detach();
        mRectF = null;
    }

    @Override
    public void frameInTime(int currentTime) {
        getCurrentFrame(currentTime);
    }

    @Override
    public void getCurrentFrame(int currentFrame) {
        if (currentFrame == 0) {
            valueCollapse = 0f;
            if (!rule.contains("NOT_ALPHA")) {
                imageView.setAlpha(0f);
            } else {
                mojooImageView.setAlpha(1f);
                imageView.setAlpha(1f);
            }
            imageView.invalidate();
            mojooImageView.invalidate();
        }
        int time = currentFrame - this.timeDelay;
        if(time>=0 && this.timeAnimation != 0 && currentFrame <= timeDelay + timeAnimation){
            valueCollapse = Math.min((float) time / (timeAnimation), 1f);
            if(valueCollapse>0){
                imageView.setAlpha(1f);
                mojooImageView.setAlpha(1f);
            }
            // The default overshoot curve passes 1 before settling, so the image turns past 0 and
            // comes back. Example at progress 0.5: the curve gives 1.125, so with RIGHT the
            // rotation is 90 - 101.25 = -11.25 degrees and the scale is 1.65.
            float interpolation = overshootInterpolator.getInterpolation(valueCollapse);
            mojooImageView.setScaleX(2.3f-1.3f*valueCollapse);
            mojooImageView.setScaleY(2.3f-1.3f*valueCollapse);
            if(rule.contains("RIGHT")){
                imageView.setRotation(90f - interpolation * 90f);
            }else {
                imageView.setRotation(-90f + interpolation * 90f);
            }

            imageView.invalidate();
            mojooImageView.invalidate();
        }
        time -= timeAnimation;
        if(time >= 800 && currentFrame < timeDelay + timeAnimation + 1300){
            // The exit runs from 800 to 1300 ms after the turn ends, and progress covers the 500
            // ms in between. Time 1050 therefore gives 0.5 and a 45 degree rotation.
            float convertTime = Math.min(((float) time - 800) / 500, 1f);
            float interpolationInTwo = overshootInterpolator.getInterpolation(convertTime);
            // The scale follows the overshoot curve, so it starts from 1 and ends at 3.3.
            mojooImageView.setScaleX(1f+2.3f*interpolationInTwo);
            mojooImageView.setScaleY(1f+2.3f*interpolationInTwo);
            if(rule.contains("RIGHT")){
                imageView.setRotation(convertTime * 90f);
            }else {
                imageView.setRotation(convertTime * -90f);
            }

        }
    }
}
