/*
 * Keeps the image fully opaque and otherwise unchanged, with extra work only under the
 * "TRENDING_SOUND" rule. Under that rule, animationPrepare records the view size and onDraw clips
 * the canvas to it. animationStart runs a reusable 0-to-1 animator that stores its progress in
 * value and redraws, and checkSavePic hides the view. frameInTime cancels that animator on every
 * manual frame, and time 0 clears the progress and makes the view visible again.
 */
package com.js.mojoanimate.image.animate;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class NothingImage extends JSImageAnimate {
    private int width, height;
    private RectF mRectF;
    /**
     * Every callback calls equals on this, so it must not be null.
     */
    private final String imageRule;
    /**
     * Progress of the appear animator: animationPrepare and time 0 reset it to 0, and
     * animationStop forces it to 1.
     */
    private float value = 0;


    public NothingImage(int timeDelay, int timeAnimation, int duration, String imageRule) {
        super(timeDelay, timeAnimation, duration);
        this.imageRule = imageRule;
    }

    @Override
    public void init() {
        if (imageRule.equals("TRENDING_SOUND")) {
            value = 0;
        }

        mojooImageView.invalidate();

    }

    @Override
    public void detach() {
        super.detach();

        // Cancelling before dropping the reference stops a started animator from calling back into
        // this object after detach.
        if (appearAnimator != null) {
            appearAnimator.cancel();
        }
        appearAnimator = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (imageRule.equals("TRENDING_SOUND")) {
            if (mRectF == null) {
                mRectF = new RectF();
            }

            mRectF.left = 0;
            mRectF.top = 0;
            // width and height stay 0 until animationPrepare records them, so a draw before that
            // clips to an empty area.
            mRectF.right = width;
            mRectF.bottom = height;
            canvas.clipRect(mRectF);

        }
    }

    @Override
    public void animationPrepare() {
        if (imageRule.equals("TRENDING_SOUND")) {
            width = mojooImageView.getWidth();
            height = mojooImageView.getHeight();

            value = 0;

        }
        mojooImageView.setAlpha(1f);
    }

    private ValueAnimator appearAnimator;

    @Override
    public void animationStart() {

        if (imageRule.equals("TRENDING_SOUND")) {
            if (appearAnimator == null) {
                appearAnimator = ValueAnimator.ofFloat(0, 1);
                appearAnimator.addUpdateListener(animator -> {
                    updateAppearValue(animator);
                });
            }
            // Duration and delay are set on each start, so the reused instance follows the current
            // timing fields.
            appearAnimator.setDuration(timeAnimation);
            appearAnimator.setStartDelay(timeDelay);
            appearAnimator.start();
        }

    }

    private void updateAppearValue(ValueAnimator animator) {
        value = (float) animator.getAnimatedValue();

        mojooImageView.invalidate();
    }

    @Override
    public void animationStop() {

        if (imageRule.equals("TRENDING_SOUND")) {

            if (appearAnimator != null) {
                // end() jumps to the final value and fires the update listener; value is then set
                // to 1 anyway, which also covers an animator that was never created.
                appearAnimator.end();
            }

            value = 1;
        }

        mojooImageView.setAlpha(1f);
        mojooImageView.invalidate();

    }


    @Override
    public void frameInTime(int currentTime) {
        if (imageRule.equals("TRENDING_SOUND")) {
            // Unlike end, cancel leaves value where the animator had it.
            if (appearAnimator != null) {
                appearAnimator.cancel();
            }

        }

        if (currentTime == 0) {
            if (imageRule.equals("TRENDING_SOUND")) {

                value = 0;
                mojooImageView.setVisibility(View.VISIBLE);
            }

            mojooImageView.setAlpha(1f);
            mojooImageView.invalidate();
        }

        if (imageRule.equals("TRENDING_SOUND")) {
            mojooImageView.invalidate();
        }
    }

    @Override
    public void checkSavePic() {
        super.checkSavePic();

        if (imageRule.equals("TRENDING_SOUND")) {

            mojooImageView.setVisibility(View.GONE);
            mojooImageView.invalidate();

        }
    }

    @Override
    public void hideInHandling() {
        super.hideInHandling();
    }

    @Override
    public void showInHandling() {
        super.showInHandling();
    }
}
