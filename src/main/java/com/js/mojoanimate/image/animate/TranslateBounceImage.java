/*
 * Makes an image layer bounce in. During the first timeAnim1 after timeDelay, it shrinks from
 * triple size to normal while rotating back to 0, shaped by AnticipateOvershootInterpolator. It is
 * visible only between timeDelay and timeDelay plus timeAnimation. Frames arrive through
 * frameInTime, and animationPrepare caches the size used for clipping and rotation.
 */
package com.js.mojoanimate.image.animate;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class TranslateBounceImage extends JSImageAnimate {

    private final String imageRule;

    private AnticipateOvershootInterpolator anticipateOvershootInterpolator;

    /**
     * Length of the bounce, separate from timeAnimation, which only bounds visibility.
     */
    private final int timeAnim1;

    private int width;

    private int height;

    private RectF mRectF;


    public TranslateBounceImage(int timeDelay, int timeAnimation, int currentFrame, String imageRule, int timeAnim1) {
        super(timeDelay, timeAnimation, currentFrame);
        this.imageRule = imageRule;
        this.timeAnim1 = timeAnim1;
    }


    @Override
    public void init() {
        initInterpolator();
    }

    @Override
    public void frameInTime(int frame) {
        getCurrentFrame(frame);
    }

    @Override
    public void getCurrentFrame(int frame) {
        if (frame == 0) {
            mojooImageView.setScaleX(2f);
            mojooImageView.setScaleY(2);
            mojooImageView.setTranslationY(0);
            mojooImageView.setRotation(0);
            mojooImageView.setAlpha(1);
            imageView.invalidate();
            mojooImageView.invalidate();
            super.getCurrentFrame(frame);
        }

        if (frame - timeDelay >= 0 && timeAnimation != 0 && frame - timeDelay <= timeDelay + timeAnim1) {
            float progress = Math.min((frame - timeDelay) / (float) timeAnim1, 1);
            float animFactor = anticipateOvershootInterpolator.getInterpolation(progress);
            // The interpolator dips below 0 and then overshoots above 1. Clamping only the top
            // stops the scale going under 1 and the rotation going past 0, while the dip still
            // pushes the scale slightly above 3.
            if (animFactor > 1) animFactor = 1f;

            // Scale 3 - 2f runs from 3 at f = 0 to 1 at f = 1. Rotation starts at width/10
            // degrees, e.g. 50 for a 500 px wide view, and reaches 0.
            mojooImageView.setScaleX(3 - (2 * animFactor));
            mojooImageView.setScaleY(3 - (2 * animFactor));
            mojooImageView.setRotation(width / 10.0f - animFactor * width / 10.0f);
            imageView.invalidate();
            mojooImageView.invalidate();
        }

        if (frame >= timeDelay && frame <= timeDelay + timeAnimation) {
            mojooImageView.setVisibility(View.VISIBLE);

        } else {
            mojooImageView.setVisibility(View.GONE);
        }

    }


    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {
        // Template views keep their animated state; other views are restored to an untransformed,
        // visible form.
        if (!mojooImageView.isTemplate) {
            mojooImageView.setScaleX(1);
            mojooImageView.setScaleY(1);
            mojooImageView.setTranslationY(0);
            mojooImageView.setRotation(0);
            mojooImageView.setVisibility(View.VISIBLE);
            imageView.invalidate();
            mojooImageView.invalidate();
        }
    }

    @Override
    public void animationPrepare() {
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
        initInterpolator();
        imageView.invalidate();
        mojooImageView.invalidate();
        // Starting scale 3 matches interpolation factor 0 in getCurrentFrame.
        mojooImageView.setScaleX(3);
        mojooImageView.setScaleY(3);
        mojooImageView.setTranslationY(0);
        mojooImageView.setRotation(0);
    }

    @Override
    public void detach() {
        super.detach();
        mRectF = null;
    }

    /**
     * Created once, whether init or animationPrepare runs first, so getCurrentFrame can use it
     * after either.
     */
    private void initInterpolator() {
        if (anticipateOvershootInterpolator == null) {
            anticipateOvershootInterpolator = new AnticipateOvershootInterpolator();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (mRectF == null) {
            mRectF = new RectF();
        }
        mRectF.left = 0;
        mRectF.top = 0;
        // Clips to the size captured in animationPrepare.
        mRectF.right = width;
        mRectF.bottom = height;

        canvas.clipRect(mRectF);


    }
}
