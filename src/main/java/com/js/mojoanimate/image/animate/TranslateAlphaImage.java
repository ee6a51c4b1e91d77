/*
 * Slides the view from a start offset to an end offset, given as fractions of its own size, while
 * fading the image in; both use an ease-out quint curve. animationPrepare caches the size and
 * applies the start state, animationStart plays reusable ValueAnimators, and frameInTime computes
 * the same curves directly from a given time. Translation runs for timeAnimation after
 * timeDelayTranslate, and the fade runs for twice timeDelay after timeDelay.
 */
package com.js.mojoanimate.image.animate;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class TranslateAlphaImage extends JSImageAnimate {
    private final float fromX;
    private final float toX;
    private final float fromY;
    private final float toY;
    private final int timeDelayTranslate;
    private ValueAnimator alphaAnimator, translateAnimator, translateAnimatorY;
    private int width;
    private int height;
    private final float angle;

    private RectF rectF;

    public TranslateAlphaImage(int timeDelay, int timeAnimation, int rotation, float fromX, float toX, float fromY, float toY, int timeDelayTranslate, float angle) {
        super(timeDelay, timeAnimation, rotation);
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
        this.timeDelayTranslate = timeDelayTranslate;
        this.angle = angle;
    }

    /**
     * Ease-out quint, 1 - (1 - x)^5: x = 0.5 gives 0.96875, so most of the motion happens early.
     * Each of the three identical copies feeds one animator.
     */
    private static float easeOutQuint(float x) {
        return (float) (1 - Math.pow(1 - x, 5));
    }

    private static float easeOutQuintTwo(float x) {
        return (float) (1 - Math.pow(1 - x, 5));
    }

    public static float easeOutQuintThree(float x) {
        return (float) (1 - Math.pow(1 - x, 5));
    }

    @Override
    public void animationPrepare() {
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
        // Alpha goes on imageView, while translation and rotation go on mojooImageView.
        imageView.setAlpha(0f);
        mojooImageView.setTranslationX(fromX * width);
        mojooImageView.setTranslationY(fromY * height);
        mojooImageView.setRotation(angle);
        mojooImageView.invalidate();
    }

    @Override
    public void animationStart() {
        // Animators and their listeners are built once and reused; duration and delay are set
        // again on every start.
        if (translateAnimator == null) {
            translateAnimator = ValueAnimator.ofFloat(fromX, toX);
            translateAnimator.addUpdateListener(valueAnimator -> {
                float value = (float) valueAnimator.getAnimatedValue();
                translationX(value);
                mojooImageView.invalidate();
            });
            translateAnimator.setInterpolator(TranslateAlphaImage::easeOutQuint);
        }
        translateAnimator.setDuration(timeAnimation);
        translateAnimator.setStartDelay(timeDelayTranslate);
        translateAnimator.start();

        if (translateAnimatorY == null) {
            translateAnimatorY = ValueAnimator.ofFloat(fromY, toY);
            translateAnimatorY.addUpdateListener(valueAnimator -> {
                float value = (float) valueAnimator.getAnimatedValue();
                translationY(value);
                mojooImageView.invalidate();
            });
            translateAnimatorY.setInterpolator(TranslateAlphaImage::easeOutQuintTwo);
        }
        translateAnimatorY.setDuration(timeAnimation);
        translateAnimatorY.setStartDelay(timeDelayTranslate);
        translateAnimatorY.start();

        if (alphaAnimator == null) {
            alphaAnimator = ValueAnimator.ofFloat(0f, 1f);
            alphaAnimator.addUpdateListener(valueAnimator -> {
                float alpha = (float) (valueAnimator).getAnimatedValue();
                imageView.setAlpha(alpha);
                imageView.invalidate();
            });
            alphaAnimator.setInterpolator(TranslateAlphaImage::easeOutQuintThree);
        }
        // The 2L makes the product a long, so a large delay cannot overflow int. With timeDelay 0
        // the fade has no duration and jumps to full alpha.
        alphaAnimator.setDuration(timeDelay * 2L);
        alphaAnimator.setStartDelay(timeDelay);
        alphaAnimator.start();
    }

    /**
     * Converts a fraction of the cached width to pixels; 0.5 on a 400 px view gives 200.
     */
    private void translationX(float value) {
        mojooImageView.setTranslationX(value * width);
    }

    private void translationY(float value) {
        mojooImageView.setTranslationY(value * height);
    }

    @Override
    public void animationStop() {
        // end() jumps a started animator to its final value through its listener. If
        // animationStart never ran, the final values are applied directly.
        if (translateAnimator != null)
            translateAnimator.end();
        else
            translationX(toX);
        if (translateAnimatorY != null)
            translateAnimatorY.end();
        else
            translationY(toY);
        if (alphaAnimator != null)
            alphaAnimator.end();
        else
            imageView.setAlpha(1);
    }

    @Override
    public void init() {

    }

    @Override
    public void onDraw(Canvas canvas) {
        // Clips drawing to the cached size; before animationPrepare, width and height are 0, so
        // nothing is drawn.
        if (rectF == null) {
            rectF = new RectF();
        }
        rectF.left = 0;
        rectF.top = 0;
        rectF.right = width;
        rectF.bottom = height;
        canvas.clipRect(rectF);
    }

    @Override
    public void setMaxFrame() {
        translationX(toX);
        translationY(toY);
        imageView.setAlpha(1);
        mojooImageView.invalidate();
    }

    @Override
    public void frameInTime(int currentTimes) {
        float alpha;
        // At time 0, running animators are cancelled so they cannot overwrite the frames set here.
        if (currentTimes == 0) {
            if (translateAnimator != null)
                translateAnimator.cancel();
            if (translateAnimatorY != null)
                translateAnimatorY.cancel();
            if (alphaAnimator != null)
                alphaAnimator.cancel();
        }
        int time0 = currentTimes - timeDelayTranslate;
        // Before timeDelayTranslate the translation is left unchanged. For timeAnimation 1000,
        // timeDelayTranslate 200 and time 700, fraction is 0.5 and the eased value is 0.96875, so
        // a move from 0 to 1 puts the view at 0.96875 of its width.
        if (time0 >= 0 && timeAnimation != 0) {
            float fraction = Math.min(time0 / (float) timeAnimation, 1f);
            final float x = this.fromX + (this.toX - this.fromX) * (float) (1 - Math.pow(1 - fraction, 5));
            final float y = this.fromY + (this.toY - this.fromY) * (float) (1 - Math.pow(1 - fraction, 5));
            translationX(x);
            translationY(y);
            mojooImageView.invalidate();
        }
        int time1 = currentTimes - timeDelay;
        // For timeDelay 500 at time 1000, the ratio is 500 / 1000 = 0.5, which gives alpha
        // 0.96875; before timeDelay, alpha is left unchanged.
        if (time1 >= 0) {
            // fade in over twice the delay, eased out
            alpha = ((float) (1 - Math.pow(1f - Math.min(time1 / (float) (timeDelay * 2L), 1f), 5)));
            imageView.setAlpha(alpha);
            imageView.invalidate();
        }
    }
}
