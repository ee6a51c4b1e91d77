/*
 * Reveals an image by growing two clip strips driven by mValue from 0 to 1: the left half is
 * uncovered from the top down and the right half from the bottom up. mValue comes either from a
 * ValueAnimator, read by updateScale, that runs over the first half of timeAnimation after
 * timeDelay, or from frameInTime for a given frame time. onDraw turns mValue into the clip path,
 * and scale 0 keeps the view hidden while nothing is revealed. animationStop switches onDraw to a
 * full-bounds clip, setMaxFrame switches it to no clip, and animationPrepare clears both flags.
 */
package com.js.mojoanimate.image.animate;

import app.animation.ImageOverlayTextUpdateListener;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class UpDownHalfImage extends JSImageAnimate {

    private Path mPathDown;
    private float mValue = 0f;
    /**
     * Set by animationStop so that onDraw clips to the whole view instead of the two strips.
     */
    private boolean isStop = false;
    /**
     * When true, onDraw applies no clip at all.
     */
    private boolean isMaxFrame = false;

    private ValueAnimator mValueAnimator;

    public UpDownHalfImage(int timeAnim, int textView, int textColor) {
        super(timeAnim,textView,textColor);
    }

    @Override
    public void init() {
        mPathDown = new Path();

    }

    private void updateScale(ValueAnimator animation) {
        // Reads the value from the field animator rather than from the parameter; scale goes to 1
        // as soon as the value is above 0.
        mValue = (float) mValueAnimator.getAnimatedValue();
        if(mValue > 0){
            mojooImageView.setScaleX(1);
            mojooImageView.setScaleY(1);
        }
        mojooImageView.invalidate();
    }

    @Override
    public void animationPrepare() {
        mValue = 0f;
        isStop = false;
        isMaxFrame = false;
        // Scale 0 keeps the image invisible until the reveal starts.
        mojooImageView.setScaleX(0);
        mojooImageView.setScaleY(0);
        mojooImageView.invalidate();
    }

    @Override
    public void animationStart() {
        if (mValueAnimator == null) {
            mValueAnimator = ValueAnimator.ofFloat(0, 1);
            //ValueAnimator(0,1) 0-1 直接对数值进行动画变化
            mValueAnimator.addUpdateListener(new ImageOverlayTextUpdateListener(this,5));
        }
        // Integer division: timeAnimation 1000 gives a 500 ms reveal.
        mValueAnimator.setDuration(timeAnimation/2);
        mValueAnimator.setStartDelay(timeDelay);
        mValueAnimator.start();
    }

    @Override
    public void animationStop() {
        if (mValueAnimator != null) {
            // end() jumps the animator to its final value. mValue is then reset to 0, but because
            // isStop is set, onDraw shows the whole image anyway.
            mValueAnimator.end();
        }
        isStop = true;
        mValue = 0f;
        mojooImageView.invalidate();
    }

    @Override
    public void frameInTime(int duration) {
        // Frame zero cancels any running animator so it cannot overwrite the frame value, and it
        // hides the view.
        if(duration == 0){
            if (mValueAnimator != null) {
                mValueAnimator.cancel();
            }
            mojooImageView.setScaleX(0);
            mojooImageView.setScaleY(0);
            mValue = 0f;
            mojooImageView.invalidate();
        }
        isStop = false;
        isMaxFrame = false;
        float delta = duration - timeDelay;
        if (delta >= 0 && timeAnimation != 0 ) {
            // Example: timeAnimation 1000, timeDelay 200, duration 450 give delta 250 and t = 250
            // / 500 = 0.5, so half of each strip is shown. Before the delay, mValue is left
            // unchanged.
            float t = delta / (timeAnimation/2);
            mValue = Math.min(t, 1.0f);
            if(mValue > 0){
                mojooImageView.setScaleX(1);
                mojooImageView.setScaleY(1);
            }
            mojooImageView.invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(isStop){
            mojooImageView.setScaleX(1);
            mojooImageView.setScaleY(1);
            mPathDown.reset();
            mPathDown.moveTo(0, 0);
            mPathDown.lineTo(mojooImageView.getWidth(), 0);
            mPathDown.lineTo(mojooImageView.getWidth(), mojooImageView.getHeight());
            mPathDown.lineTo(0, mojooImageView.getHeight());
            mPathDown.close();
            canvas.clipPath(mPathDown);
        }else if(!isMaxFrame) {
            // Scale is also set during drawing, so a value of 0 keeps the view hidden even when no
            // frame update has run.
            if (mValue == 0) {
                mojooImageView.setScaleX(0);
                mojooImageView.setScaleY(0);
            } else {
                mojooImageView.setScaleX(1);
                mojooImageView.setScaleY(1);
            }
            // For mValue 0.5 and height 400, topHeight and bottomHeight are both 200: the left
            // strip covers rows 0-200 and the right strip covers rows 200-400.
            final float topHeight = mojooImageView.getHeight() * mValue;
            final float bottomHeight = mojooImageView.getHeight() * (1 - mValue);
            // One path traces the left rectangle (x 0 to W/2, y 0 to topHeight), runs along the
            // top edge, then traces the right rectangle (x W/2 to W, y bottomHeight to H); both
            // loops turn the same way, so the clip is their union.
            mPathDown.reset();
            mPathDown.moveTo(mojooImageView.getWidth() / 2f, 0);
            mPathDown.lineTo(mojooImageView.getWidth() / 2f, topHeight);
            mPathDown.lineTo(0f, topHeight);
            mPathDown.lineTo(0f, 0);
            mPathDown.lineTo(mojooImageView.getWidth(), 0);
            mPathDown.lineTo(mojooImageView.getWidth(), mojooImageView.getHeight());
            mPathDown.lineTo(mojooImageView.getWidth() / 2f, mojooImageView.getHeight());
            mPathDown.lineTo(mojooImageView.getWidth() / 2f, bottomHeight);
            mPathDown.lineTo(mojooImageView.getWidth(), bottomHeight);
            mPathDown.lineTo(mojooImageView.getWidth(), 0);
            mPathDown.lineTo(mojooImageView.getWidth() / 2f, 0);
            canvas.clipPath(mPathDown);
        }
    }

    /**
     * Static entry point that forwards an animator update to updateScale.
     */
    public static void onAnimatorUpdate(UpDownHalfImage obj, ValueAnimator animation) {
        obj.updateScale(animation);
    }

    @Override
    public void setMaxFrame() {
        // Full scale with isMaxFrame set means onDraw skips clipping, so the whole image shows;
        // mValue goes back to 0 for the next reveal.
        mojooImageView.setScaleX(1);
        mojooImageView.setScaleY(1);
        mValue = 0f;
        isMaxFrame = true;
        mojooImageView.invalidate();
    }
}
