/*
 * Moves an image and its container through three phases, driven by a frame time in milliseconds
 * that counts from timeDelay. Phase one slides the container down by height/40 over timeAnim1.
 * Phase two tilts the inner image to -4 degrees while the container swings from +height/40 to
 * -height/40. Phase three uses the rest of timeAnimation to fade the container out, slide it back
 * down to height/40 and turn the image from -4 to +4 degrees. animationPrepare captures the view
 * size that onDraw clips to and that scales the offsets.
 */
package com.js.mojoanimate.image.animate;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class RotateAlphaImage extends JSImageAnimate {
    private int width;
    private int height;
    private final String imageRule;
    private final int timeAnim1;

    public RotateAlphaImage(int timeAnimation, int timeDelay, int timeDuration,String imageRule,int timeAnim1) {
        super(timeAnimation, timeDelay, timeDuration);
        this.imageRule = imageRule;
        this.timeAnim1 = timeAnim1;
    }

    @Override
    public void init() {

    }

    @Override
    public void animationPrepare() {
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
        imageView.invalidate();
        mojooImageView.invalidate();
        mojooImageView.setScaleX(1.2f);
        mojooImageView.setScaleY(1.2f);
        mojooImageView.setTranslationY(0f);
        mojooImageView.setRotation(0f);

    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {
        if(!mojooImageView.isTemplate){
            mojooImageView.setScaleX(1f);
            mojooImageView.setScaleY(1f);
            mojooImageView.setTranslationY(0f);
            mojooImageView.setRotation(0f);
            imageView.setRotation(0f);
            mojooImageView.setAlpha(1f);
            imageView.invalidate();
            mojooImageView.invalidate();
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
            mojooImageView.setScaleX(1.2f);
            mojooImageView.setScaleY(1.2f);
            mojooImageView.setTranslationY(0f);
            imageView.setRotation(0f);
            mojooImageView.setAlpha(1f);
            imageView.invalidate();
            mojooImageView.invalidate();
            super.getCurrentFrame(currentFrame);
        }
        int time = currentFrame - this.timeDelay;
        // The phases run in order within one call, so where their windows overlap, the later
        // phase's values win. Example with timeDelay 200, timeAnim1 500 and height 400: frame 450
        // gives time 250 and value 0.5, so the translation is 0.5*400/40 = 5.
        if(time>=0 && this.timeAnimation != 0 && time<=timeDelay + timeAnim1){
            float value = Math.min((float) time / timeAnim1, 1.0f);
            float rotate = 0f + value * height/40;
            mojooImageView.setTranslationY(rotate);
            imageView.invalidate();
            mojooImageView.invalidate();
        }
        time -= timeAnim1;
        if(time>=0&&this.timeAnimation != 0&&time<=timeAnim1*2+timeDelay){
            float value = Math.min((float) time / timeAnim1, 1.0f);
            float rotate = -4f * value;
            imageView.setRotation(rotate);
            // This is a linear swing from +height/40 at value 0 to -height/40 at value 1. With
            // height 400 it runs from 10 to -10 and crosses 0 at the middle of the phase.
            float rotate2 = height/40f * (1-value) - value * height/40f;
            mojooImageView.setTranslationY(rotate2);
            imageView.invalidate();
            mojooImageView.invalidate();
        }
        time -= timeAnim1;
        if(time>=0&&this.timeAnimation != 0&&time<=timeAnimation + timeDelay ) {
            // Progress is spread over whatever is left of timeAnimation after the two timeAnim1
            // phases. With timeAnimation 3000 and timeAnim1 500, that span is 2000 ms.
            float value = Math.min((float) time / (timeAnimation-timeAnim1*2), 1f);
            float transY = 0 * ( 1 -value) + height * value /40;
            mojooImageView.setTranslationY(transY);
            mojooImageView.setAlpha(1-value);
            float rotate2 = -4f * (1 - value) + 4f * value;
            imageView.setRotation(rotate2);
            imageView.invalidate();
            mojooImageView.invalidate();
        }

    }
}
