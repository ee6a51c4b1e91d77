/*
 * Slides the image along one axis while it flickers in, then zooms it slowly. animationStart runs
 * three reused animators with the same delay: a slide from from to to, scaled by the view width or
 * height and eased by easeOutSextic; an alpha progress from 0 to 1 over timeAnimation; and a zoom
 * from 1 to 1.15 over the whole duration. setAlpha turns that progress into a random opacity until
 * it reaches 0.95. frameInTime rebuilds the same phases from a time value. init must run first
 * because setAlpha uses the Random that init creates.
 */
package com.js.mojoanimate.image.animate;

import app.animation.KindDispatcher;
import android.animation.ValueAnimator;
import android.graphics.Canvas;

import com.js.mojoanimate.image.base.JSImageAnimate;
import com.js.mojoanimate.utils.Translation;

import java.util.Random;

public class PentagonImage extends JSImageAnimate {
    private final Translation translation;
    private final float from, to;
    private int width, height;

    //zoom
    private ValueAnimator zoomImageAnimator;
    /**
     * imageZoomFrom is the end scale and imageZoomTo the start scale, because the zoom animator is
     * built as ofFloat(imageZoomTo, imageZoomFrom), which runs from 1 to 1.15.
     */
    private float imageZoomFrom = 1.15f, imageZoomTo = 1;
    private ValueAnimator animatorTranslation, animatorAlpha;
    private Random random;

    public PentagonImage(int timeDelay, int timeAnimation, int duration, Translation translation, float from, float to) {
        super(timeDelay, timeAnimation, duration);
        this.translation = translation;
        this.from = from;
        this.to = to;
    }


    @Override
    public void init() {
        random = new Random();
    }

    @Override
    public void detach() {
        super.detach();
        // Only the references are dropped, so the next animationStart builds new animators with
        // new listeners.
        animatorTranslation = null;
        zoomImageAnimator = null;
        animatorAlpha = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
    }

    @Override
    public void animationPrepare() {
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();


        imageZoomFrom = 1.15f;
        imageZoomTo = 1f;

        // Starting fully transparent keeps the image hidden during the start delay, before the
        // alpha animator runs.
        mojooImageView.setAlpha(0);
        mojooImageView.invalidate();

    }

    private void updateAlphaFromAnimator(ValueAnimator animator) {
        float value = (float) animator.getAnimatedValue();
        setAlpha(value);
    }

    @Override
    public void animationStart() {
        if (animatorTranslation == null) {
            animatorTranslation = ValueAnimator.ofFloat(from, to);
            animatorTranslation.addUpdateListener(animator -> updateTranslation(animator));
        }
        animatorTranslation.setDuration(timeAnimation);
        animatorTranslation.setStartDelay(timeDelay);
        // easeOutSextic front-loads the motion: at half the time the slide has covered 1 - 0.5^6,
        // about 98% of its distance.
        animatorTranslation.setInterpolator(PentagonImage::easeOutSextic);
        animatorTranslation.start();
        //zoom
        if (zoomImageAnimator == null) {
            zoomImageAnimator = ValueAnimator.ofFloat(imageZoomTo, imageZoomFrom);

            zoomImageAnimator.addUpdateListener(animator -> updateScale(animator));
        }

        zoomImageAnimator.setStartDelay(timeDelay);
        // Uses duration rather than timeAnimation, so the zoom keeps running after the slide and
        // the fade finish.
        zoomImageAnimator.setDuration(duration);
        zoomImageAnimator.start();


        if (animatorAlpha == null) {
            animatorAlpha = ValueAnimator.ofFloat(0, 1);
            animatorAlpha.addUpdateListener(animator -> updateAlphaFromAnimator(animator));
        }
        animatorAlpha.setDuration(timeAnimation);
        animatorAlpha.setStartDelay(timeDelay);
        animatorAlpha.start();

    }


    public static float easeOutSextic(float value) {
        return (float) (1 - Math.pow(1 - value, 6));
    }


    private void updateTranslation(ValueAnimator animator) {
        float value = (float) animator.getAnimatedValue();

        translate(value);
    }

    private void updateScale(ValueAnimator animator) {
        float value = (float) animator.getAnimatedValue();
        scaleImage(value);
    }

    private void scaleImage(float value) {

        if (Float.isNaN(value) || Float.isInfinite(value)) return;
        mojooImageView.setScaleX(value);
        mojooImageView.setScaleY(value);
        mojooImageView.invalidate();

    }

    @Override
    public void maxFame() {
        setAlpha(1);
        scaleImage(1.15f);
    }


    @Override
    public void frameInTime(int currentTime) {
        if (currentTime == 0) {

            if (animatorTranslation != null)
                animatorTranslation.cancel();
            if (zoomImageAnimator != null)
                zoomImageAnimator.cancel();
            if (animatorAlpha != null)
                animatorAlpha.cancel();
        }
        {
            // A return here also skips the scale block below, so nothing changes before the delay
            // ends or when timeAnimation is 0.
            int tempTime = currentTime - timeDelay;
            if (tempTime < 0 || timeAnimation == 0) return;
            // The expression reduces to the square of KindDispatcher.subtractClamped's result, and
            // that one value drives both the position and the flicker.
            float value = (float) (1 - Math.pow(KindDispatcher.subtractClamped(tempTime, timeAnimation, 1, 1), 2)) * -1 + 1;
            translate(value);
            if (tempTime <= timeAnimation)
                setAlpha(value);
            else
                setAlpha(1);
        }

        {
            int tempTime = currentTime - timeDelay;
            // Scaling happens only after the slide phase, because a tempTime below timeAnimation
            // returns here.
            if (tempTime < timeAnimation || timeAnimation == 0) return;
            // min caps the ratio at 1.15, where the sixth-power term becomes 0 and the scale
            // reaches 0.15 + 1.15 = 1.3. When tempTime equals timeAnimation, the ratio is 1/30 and
            // the scale is about 1.009.
            float value = (float) (1 - Math.pow(1.15f - Math.min(tempTime / (timeAnimation * 30f), 1.15f), 6)) * (1.15f - 1) + 1.15f;
            scaleImage(value);
        }
    }


    private void translate(float value) {
        if (translation == Translation.X)
            mojooImageView.setTranslationX(value * width);
        else if (translation == Translation.Y) {
            mojooImageView.setTranslationY(value * height);
        }
        mojooImageView.invalidate();
    }

    private void setAlpha(float value) {

        // nextInt(255) yields 0 to 254, so the flicker opacity ranges from 0 up to 254/255.
        float alpha = (random.nextInt(255)) * 1f / 255;

        // From progress 0.95 on, the image is shown fully, which ends the flicker.
        if (value >= .95) {
            mojooImageView.setAlpha(1f);
        } else {
            mojooImageView.setAlpha(alpha);
        }

        mojooImageView.invalidate();
    }

    @Override
    public void animationStop() {
        // end() jumps each animator to its final value through its listener. The scale is then set
        // back to 1 below, undoing the 1.15 the zoom just applied.
        if (animatorTranslation != null)
            animatorTranslation.end();
        if (zoomImageAnimator != null)
            zoomImageAnimator.end();
        if (animatorAlpha != null)
            animatorAlpha.end();

        mojooImageView.setAlpha(1f);
        mojooImageView.setScaleX(1f);
        mojooImageView.setScaleY(1f);
        mojooImageView.invalidate();
    }
}
