/*
 * Fades the host view in from alpha 0 to 1 in one of two ways: a ValueAnimator started by
 * animationStart sets the alpha live, while frameInTime computes the same alpha directly from a
 * timestamp. animationPrepare makes the view transparent before either path, animationStop
 * finishes the animator and forces full opacity, and onDraw clips drawing to the view's bounds.
 */
package com.js.mojoanimate.image.animate;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class AlphaImage extends JSImageAnimate {

    private RectF rectF;

    private ValueAnimator valueAnimator;

    private int width;

    private int height;

    private final float from = 0f;

    public AlphaImage(int imageWidth, int imageHeight, int mmVersionCode) {
        super(imageWidth, imageHeight, mmVersionCode);
    }


    @Override
    public void init() {

    }

    @Override
    public void animationPrepare() {
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
        mojooImageView.setAlpha(from);
        mojooImageView.invalidate();
    }

    @Override
    public void animationStart() {
        // The animator and its listener are built only once and then reused; duration and delay
        // are set again on every start, so later changes to timeAnimation or timeDelay take
        // effect.
        if(valueAnimator==null){
            valueAnimator = ValueAnimator.ofFloat(from, 1);

            valueAnimator.addUpdateListener(this::updateAlpha);
        }
        valueAnimator.setDuration(timeAnimation);
        valueAnimator.setStartDelay(timeDelay);

        valueAnimator.start();
    }

    private void updateAlpha(ValueAnimator animation){
        float value = (float)animation.getAnimatedValue();
        mojooImageView.setAlpha(value);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(rectF==null){
            rectF = new RectF();
         }
         if(mojooImageView!=null){
            rectF.left = 0;
            rectF.top = 0;
            rectF.right = mojooImageView.getWidth();
            rectF.bottom = mojooImageView.getHeight();

            canvas.clipRect(rectF);
        }
     }

    @Override
    public void animationStop() {
        if (valueAnimator != null) {
            valueAnimator.end();
        }

        if (mojooImageView.getAlpha() !=1) {
            mojooImageView.setAlpha(1);
            mojooImageView.invalidate();
        }
    }

    @Override
    public void frameInTime(int currentTime) {
        // Time zero cancels any running live animator so its updates do not overwrite the alpha
        // set from the timestamp.
        if(currentTime==0&&valueAnimator!=null){
            valueAnimator.cancel();
        }

        int currDuration = currentTime - timeDelay;
            // Before the delay has passed the alpha is left unchanged, and a zero duration is
            // skipped so the ratio below never divides by zero.
            if (currDuration < 0 || timeAnimation == 0) {
                return;
            }

            float value = 0;

            // Example with timeDelay 200 and timeAnimation 1000: currentTime 700 gives
            // currDuration 500 and alpha 0.5; from 1200 on the ratio is capped, so alpha stays 1.
            value = from + (Math.min(currDuration / (float)timeAnimation, 1)) * (1-from);

        mojooImageView.setAlpha(value);

        mojooImageView.invalidate();
    }

    @Override
    public void detach() {
        super.detach();
        valueAnimator = null;
        rectF = null;
    }
}
