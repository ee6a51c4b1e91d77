/*
 * Reveals an image by unfolding it horizontally from zero width while a slight tilt straightens,
 * driven by a frame time in milliseconds that starts at timeDelay. The reveal spans timeAnimation
 * minus timeScale. For the HAVE_SCALE rule, init sets timeScale to 1000, and that last second
 * grows the image by 10 percent. The BUSINESS_20 rule instead starts at 45 degrees and follows a
 * different scale curve. init must run before any frame, because timeScale stays 0 until it does.
 */
package com.js.mojoanimate.image.animate;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class RotateImage extends JSImageAnimate {
    private int width;
    private int height;
    // 进度条
    private float value = 0f;
    private final String imageRule;
    private int timeScale = 0;

    public RotateImage(int timeAnimation, int timeDelay, int timeDuration,String imageRule) {
        super(timeAnimation, timeDelay, timeDuration);
        this.imageRule = imageRule;
    }

    @Override
    public void init() {
        if(imageRule.equals("HAVE_SCALE"))
            timeScale = 1000;
        else
            timeScale = 0;
    }

    @Override
    public void animationPrepare() {
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
        value = 0f;
        imageView.setScaleX(0f);
        imageView.setRotation(1f);
        mojooImageView.setAlpha(0f);
        imageView.invalidate();
        mojooImageView.invalidate();
    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {
        imageView.setScaleX(1f);
        imageView.setScaleY(1f);
        imageView.setRotation(0f);
        mojooImageView.setAlpha(1f);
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
            value = 0f;
            if(imageRule.equals("BUSINESS_20")){
                imageView.setScaleX(0f);
                imageView.setScaleY(1f);
                imageView.setRotation(45f);
            }else {
                imageView.setScaleX(1f);
                imageView.setRotation(1f);
            }
            mojooImageView.setAlpha(0f);
            imageView.invalidate();
            mojooImageView.invalidate();
        }
        int time = currentFrame - this.timeDelay;
        // Example with HAVE_SCALE, timeDelay 0 and timeAnimation 3000: the reveal covers frames 0
        // to 2000. Frame 1000 gives value 0.5, so scaleX is 0.5 and the rotation is 0.5 degrees.
        if(time>=0&&this.timeAnimation != 0&&currentFrame<=timeDelay + timeAnimation-timeScale){
            value = Math.min((float) time / (timeAnimation-timeScale), 1f);
            if(value>0){
                if(mojooImageView.getAlpha() != 1f)
                    mojooImageView.setAlpha(1f);
            }
            if(imageRule.equals("BUSINESS_20")){
                // When timeAnimation equals timeScale, the window is a single frame whose progress
                // is 0/0, which is NaN. This guard keeps that NaN off the scale.
                if (!(Float.isNaN(value) || Float.isInfinite(value))) {
                    // For BUSINESS_20, scaleX runs from -0.2 to 0.8, so the image starts mirrored,
                    // and scaleY shrinks from 1 to 0.9.
                    imageView.setScaleX(value - 0.2f);
                    imageView.setScaleY(1 - value * 0.1f);
                }
                imageView.setRotation(45f * (1 - value));
            }else {
                if (!(Float.isNaN(value) || Float.isInfinite(value))){
                    imageView.setScaleX(value);
                    imageView.setRotation(1f - value);
                }
            }
            imageView.invalidate();
            mojooImageView.invalidate();
        }
        if(imageRule.equals("HAVE_SCALE")){
            // In template mode the container is visible only between timeDelay and timeDelay +
            // timeAnimation; frames outside that window hide it.
            if(mojooImageView.isTemplate){
                if(currentFrame<=timeDelay + timeAnimation && currentFrame>=timeDelay){
                    mojooImageView.setAlpha(1f);
                }else {
                    mojooImageView.setAlpha(0f);
                }
            }
            // Continuing the example, frame 2500 gives time2 500 and valueScale 0.5, so the scale
            // is 1.05. Later frames hold at 1.1 because of the clamp.
            if(currentFrame >= timeAnimation - timeScale + timeDelay){
                int time2 = currentFrame - timeDelay - (timeAnimation - timeScale);
                float valueScale = Math.min((float)time2 / timeScale, 1f);
                imageView.setScaleX(1f + 0.1f * valueScale);
                imageView.setScaleY(1f + 0.1f * valueScale);
            }
        }
    }
}
