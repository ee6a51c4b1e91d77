/*
 * Rotates the image from rotateFrom to rotateTo while moving it along X or Y by fractions of its
 * size. For the "FASHION_15" rule, it also zooms from 2x down to 1x over half the duration and
 * starts the rotation slightly later. init creates the clip path, which animationPrepare resets,
 * so init must run first. animationPrepare fixes the size, the clip rectangle and the start pose.
 * Live playback runs up to three ValueAnimators from animationStart, and frameInTime computes the
 * pose for a given time instead.
 */
package com.js.mojoanimate.image.animate;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import app.animation.ExtractorDispatcher;

import com.js.mojoanimate.image.base.JSImageAnimate;
import com.js.mojoanimate.utils.Translation;

public class TranslateRotateImage extends JSImageAnimate {
    private ValueAnimator zoomInAnimation;
    private ValueAnimator rotateAnimation;
    private ValueAnimator translateAnimation;
    private final float rotateFrom, rotateTo;
    private final Translation translation;
    /**
     * transFrom and transTo are fractions of the view width or height, depending on the axis.
     */
    private final float transFrom, transTo;
    private final String imageRule;
    /**
     * Clip region set in animationPrepare to the view bounds; onDraw skips clipping until it
     * exists.
     */
    private Path path;
    private int width;
    private int height;


    public TranslateRotateImage(int delay, int duration, int index, float rotateFrom, float rotateTo, Translation translation, float transFrom, float transTo, String imageRule) {
        super(delay, duration, index);

        this.rotateFrom = rotateFrom;
        this.rotateTo = rotateTo;
        this.translation = translation;
        this.transFrom = transFrom;
        this.transTo = transTo;
        this.imageRule = imageRule;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (path != null) {
            canvas.clipPath(path);
        }
    }

    @Override
    public void init() {
        path = new Path();
    }

    /**
     * Only X and Y move the view; any other axis value is ignored.
     */
    private void translation(float value) {
        if (translation == Translation.X) {
            mojooImageView.setTranslationX(value * width);
        } else if (translation == Translation.Y) {
            mojooImageView.setTranslationY(value * height);
        }
    }

    /**
     * Maps progress to scale 2 - value: for example, 0 gives 2.0, 0.5 gives 1.5 and 1 gives 1.0.
     */
    private void zoomIn(float value) {
        mojooImageView.setScaleX(1 + (1 - value) * 1);
        mojooImageView.setScaleY(1 + (1 - value) * 1);
    }


    @Override
    public void animationPrepare() {

        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
        path.reset();
        // Zero corner radii make this a plain rectangle covering the view.
        path.addRoundRect(new RectF(0, 0, width, height), 0, 0, Path.Direction.CW);
        mojooImageView.invalidate();

        // The start pose is applied here so the first frame already shows rotateFrom and
        // transFrom.
        mojooImageView.setRotation(rotateFrom);
        translation(transFrom);
    }

    @Override
    public void animationStart() {

        // The rotation and translation animators are rebuilt on every start with the default
        // interpolator, while the zoom animator below is built only once and reused.
        rotateAnimation = ValueAnimator.ofFloat(rotateFrom, rotateTo);
        rotateAnimation.addUpdateListener(valueAnimator -> {
            float value = (float) valueAnimator.getAnimatedValue();
            mojooImageView.setRotation(value);
        });
        rotateAnimation.setDuration(timeAnimation);
        // Integer division: with timeAnimation 1600, the rotation under FASHION_15 starts 100 ms
        // after the translation.
        rotateAnimation.setStartDelay("FASHION_15".equals(imageRule) ? timeDelay + timeAnimation / 16 : timeDelay);

        translateAnimation = ValueAnimator.ofFloat(transFrom, transTo);
        translateAnimation.addUpdateListener(valueAnimator -> {
            translation((float) valueAnimator.getAnimatedValue());
        });

        translateAnimation.setDuration(timeAnimation);
        translateAnimation.setStartDelay(timeDelay);

        rotateAnimation.start();
        translateAnimation.start();

        if ("FASHION_15".equals(imageRule)) {
            if (zoomInAnimation == null) {
                zoomInAnimation = ValueAnimator.ofFloat(0, 1);
                zoomInAnimation.addUpdateListener(valueAnimator -> {
                    float value = (float) valueAnimator.getAnimatedValue();
                    zoomIn(value);

                    mojooImageView.invalidate();
                });
            }
            // The zoom finishes at half the main duration, for example 800 ms of a 1600 ms
            // animation.
            zoomInAnimation.setDuration(timeAnimation / 2);
            zoomInAnimation.setStartDelay(timeDelay);
            zoomInAnimation.start();
        }
    }

    @Override
    public void animationStop() {
        if (rotateAnimation != null) {
            // end() jumps each running animator to its final value; without an animator, the end
            // pose is set directly.
            rotateAnimation.end();
        } else {
            mojooImageView.setRotation(rotateTo);
            mojooImageView.invalidate();
        }
        if (translateAnimation != null) {
            translateAnimation.end();
        } else {
            translation(transTo);
        }

        // Without a zoom animator, the scale is not reset here.
        if (zoomInAnimation != null) {
            zoomInAnimation.end();
        }

    }

    @Override
    public void detach() {
        super.detach();
        rotateAnimation = null;
        translateAnimation = null;
        zoomInAnimation = null;
    }

    @Override
    public void frameInTime(int time) {
        // Rewinding to time 0 cancels the running animators so they do not override the seeked
        // pose.
        if (time == 0) {
            if (rotateAnimation != null) {
                rotateAnimation.cancel();
            }
            if (translateAnimation != null) {
                translateAnimation.cancel();
            }
            if (zoomInAnimation != null) {
                zoomInAnimation.cancel();
            }
        }

        if (time - timeDelay >= 0 && timeAnimation != 0) {

            // Linear progress from the delay, capped at 1.
            float value = Math.min((float) (time - timeDelay) / timeAnimation, 1);

            float val = ExtractorDispatcher.offsetScaleAdd(rotateTo, rotateFrom, value, rotateFrom);
            mojooImageView.setRotation(val);

            mojooImageView.invalidate();
        }

        // Unlike the rotation block, a zero duration still applies here, with progress 1, so the
        // image snaps to transTo once the delay has passed.
        if (time - timeDelay >= 0) {

            float value = timeAnimation == 0 ? 1 : Math.min((float) (time - timeDelay) / timeAnimation, 1);

            float val = ExtractorDispatcher.offsetScaleAdd(transTo, transFrom, value, transFrom);
            translation(val);
            mojooImageView.invalidate();
        }

        if ("FASHION_15".equals(imageRule)) {
            if (time - timeDelay >= 0 && timeAnimation != 0) {
                // The zoom uses half the duration as its span, so progress reaches 1 halfway
                // through and the scale stays at 1.0 afterwards.
                float value = Math.min((float) (time - timeDelay) / (timeAnimation / 2), 1);
                zoomIn(value);
                mojooImageView.invalidate();
            }
        }
    }
}
