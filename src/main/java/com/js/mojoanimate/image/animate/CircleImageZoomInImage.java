/*
 * Scales mojooImageView from zoomFrom to zoomTo with a sextic ease-out, while a second, linear
 * zoom also drives the view and its border, all clipped to the view rectangle. For the rules
 * OPENER_06 and OPENER_14 a third animator hides imageView and mojooImageView near the end of a
 * fixed window, and animationPrepare and animationStop make them visible again. Playback uses the
 * animators from animationStart, or frameInTime, which cancels them at frame 0 and recomputes the
 * values from the frame. init must run first, as it creates the path and sets timeDelayGone.
 */
package com.js.mojoanimate.image.animate;

import app.compat.ValueParser;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.view.View;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class CircleImageZoomInImage extends JSImageAnimate {
    private final float zoomFrom;
    private final float zoomTo;
    /**
     * Must not be null, since it is compared with equals in init and in later methods.
     */
    private final String imageRule;

    private Path path;

    private ValueAnimator zoomMojooImage;
    private ValueAnimator zoomImageAnimator;


    private float imageZoomFrom = 1.15f;
    private float imageZoomTo = 1.00f;

    private ValueAnimator goneAnimator;
    private float mGoneProgress;
    /**
     * End of the hide window for the OPENER rules: 1500 for OPENER_06, 3000 for OPENER_14, and 0
     * for any other rule, where the window is never used.
     */
    private int timeDelayGone = 0;

    public CircleImageZoomInImage(int timeDelay, int timeAnimation, int duration, float zoomFrom, float zoomTo, String imageRule) {
        super(timeDelay, timeAnimation, duration);
        this.zoomFrom = zoomFrom;
        this.zoomTo = zoomTo;
        this.imageRule = imageRule;

    }

    // Cubic rise over the first half of the time, a separate curve over the second half.
    private float interpolatorAfter(float interpolatedTime) {
        // The input is doubled so each half of the 0..1 range maps onto 0..1. Example: 0.25
        // becomes 0.5 and yields 0.7 * 0.125 = 0.0875; just below the midpoint the first branch
        // approaches 0.7.
        interpolatedTime = interpolatedTime * 2.0f;
        float after;
        if (interpolatedTime < 1) {
            after = (float) (0.7 * Math.pow(interpolatedTime, 3));
        } else {
            interpolatedTime = 2 - interpolatedTime;
            after = (float) ValueParser.decayScale(interpolatedTime, 3, 0.3, 1.0);
        }
        return after;
    }

    // Hides both views once the progress has reached its end.
    private void gone(float value) {
        if (value > 0.9999) {
            imageView.setVisibility(View.GONE);
            mojooImageView.setVisibility(View.GONE);
        }
    }


    private void onGoneUpdate(ValueAnimator a) {
        mGoneProgress = (float) a.getAnimatedValue();

        // An animated value of exactly 1 is replaced by 0 before gone sees it, so that value does
        // not hide the views.
        if (mGoneProgress == 1) {
            mGoneProgress = 0;
        }

        gone(mGoneProgress);
        mojooImageView.invalidate();
    }

    public static float easeOutSextic(float unit) {
        return (float) (1 - Math.pow(1 - unit, 6));
    }

    private void onZoomUpdate(ValueAnimator animation) {
        float progress = (float) animation.getAnimatedValue();
        if (!Float.isNaN(progress) && !Float.isInfinite(progress)) {
            mojooImageView.setScaleX(progress);
            mojooImageView.setScaleY(progress);

            mojooImageView.invalidate();
        }

    }

    /**
     * Same as onZoomUpdate but also scales the border, so the linear zoom moves image and border
     * together.
     */
    private void onZoomBorderUpdate(ValueAnimator animation) {
        float progress = (float) animation.getAnimatedValue();
        if (!Float.isNaN(progress) && !Float.isInfinite(progress)) {
            mojooImageView.setScaleX(progress);
            mojooImageView.setScaleY(progress);
            mojooImageView.setBorderScaleX(progress);
            mojooImageView.setBorderScaleY(progress);

            mojooImageView.invalidate();
        }

    }

    @Override
    public void init() {
        path = new Path();

        if (imageRule.equals("OPENER_06")) {
            timeDelayGone = 1500;
        } else if (imageRule.equals("OPENER_14")) {
            timeDelayGone = 3000;
        }
    }

    @Override
    public void detach() {
        // Listeners are removed and animators cancelled before the base detach, so none of them
        // keeps writing to the views afterwards.
        if (zoomMojooImage != null) {
            zoomMojooImage.removeAllUpdateListeners();
            zoomMojooImage.cancel();
        }
        if (zoomImageAnimator != null) {
            zoomImageAnimator.removeAllUpdateListeners();
            zoomImageAnimator.cancel();
        }
        if (goneAnimator != null) {
            goneAnimator.removeAllUpdateListeners();
            goneAnimator.cancel();
        }
        super.detach();
        zoomMojooImage = null;
        zoomImageAnimator = null;

        goneAnimator = null;

    }
    @Override
    public void animationPrepare() {

        // Views hidden by an earlier run are made visible again before replaying.
        if (imageRule.equals("OPENER_06") || imageRule.equals("OPENER_14")) {

            mojooImageView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);

        }

        int width = mojooImageView.getWidth();
        int height = mojooImageView.getHeight();
        path.reset();
        path.addRoundRect(0, 0, width, height, 0, 0, Path.Direction.CW);

        // A NaN or infinite zoomFrom leaves the current scale in place.
        if (!Float.isNaN(zoomFrom) && !Float.isInfinite(zoomFrom)) {
            mojooImageView.setScaleX(zoomFrom);
            mojooImageView.setScaleY(zoomFrom);
        }


        // Picks the linear zoom: a zoomTo of 1 gives 1.15 to 1, otherwise a zoomFrom of 1 gives 1
        // to 1.15, and anything else keeps a constant 1. zoomTo is checked first, so 1 to 1 still
        // gets 1.15 to 1.
        if (zoomTo == 1f) {
            imageZoomFrom = 1.15f;
            imageZoomTo = 1f;
        } else if (zoomFrom == 1f) {
            imageZoomFrom = 1f;
            imageZoomTo = 1.15f;
        } else {
            imageZoomFrom = 1f;
            imageZoomTo = 1.0f;
        }

        mojooImageView.invalidate();

    }

    @Override
    public void animationStart() {


        // Both zoom animators set the same scale properties, so while both run each update
        // overwrites the other's last value.
        zoomMojooImage = ValueAnimator.ofFloat(zoomFrom, zoomTo);
        zoomMojooImage.addUpdateListener(this::onZoomUpdate);
        zoomMojooImage.setDuration(timeAnimation);
        zoomMojooImage.setStartDelay(timeDelay);
        zoomMojooImage.setInterpolator(CircleImageZoomInImage::easeOutSextic);
        zoomMojooImage.start();

        zoomImageAnimator = ValueAnimator.ofFloat(imageZoomFrom, imageZoomTo);
        zoomImageAnimator.addUpdateListener(this::onZoomBorderUpdate);
        zoomImageAnimator.setDuration(duration);
        zoomImageAnimator.start();

        if (imageRule.equals("OPENER_06") || imageRule.equals("OPENER_14")) {

            // The gone animator is built once and reused, and its timing is set again on each
            // start. With OPENER_06 it runs from 500 to 1500, with OPENER_14 from 2000 to 3000.
            if (goneAnimator == null) {
                goneAnimator = ValueAnimator.ofFloat(0, 1f);
                goneAnimator.addUpdateListener(this::onGoneUpdate);
            }

            goneAnimator.setInterpolator(this::interpolatorAfter);
            goneAnimator.setStartDelay(timeDelayGone - 1000);
            goneAnimator.setDuration(1000);
            goneAnimator.start();

        }


    }

    @Override
    public void animationStop() {

        if (zoomMojooImage != null) {
            zoomMojooImage.end();
        }
        if (zoomImageAnimator != null) {
            zoomImageAnimator.end();
        }

        if (goneAnimator != null) {
            goneAnimator.end();
        }

        // Visibility is restored after the gone animator has been ended, so the views stay shown
        // after a stop.
        if (imageRule.equals("OPENER_14") || imageRule.equals("OPENER_06")) {

            imageView.setVisibility(View.VISIBLE);
            mojooImageView.setVisibility(View.VISIBLE);

        }


        mojooImageView.setScaleX(1);
        mojooImageView.setScaleY(1);

        imageView.setScaleX(1);
        imageView.setScaleY(1);

        imageView.invalidate();
        mojooImageView.invalidate();
    }
    @Override
    public void frameInTime(int frame) {
        if (frame == 0) {

            if (zoomMojooImage != null) {
                zoomMojooImage.cancel();
            }

            if (zoomImageAnimator != null) {
                zoomImageAnimator.cancel();
            }
            if (goneAnimator != null) {
                goneAnimator.cancel();
            }

        }

        int deltaFrameZoom = frame - timeDelay;
        if (deltaFrameZoom >= 0 && timeAnimation != 0) {
            float timeRemaining = deltaFrameZoom / (float) timeAnimation;
            float unit = Math.min(timeRemaining, 1.0f);
            float value = zoomFrom + (zoomTo - zoomFrom) * easeOutSextic(unit);
            if (!Float.isNaN(value) && !Float.isInfinite(value)) {
                mojooImageView.setScaleX(value);
                mojooImageView.setScaleY(value);
                mojooImageView.invalidate();
            }
        }

        // The linear zoom runs second and overwrites the eased scale set above for frames up to
        // duration. With duration 0, frame 0 gives 0 / 0, a NaN value, so the guard skips the
        // setters.
        if (frame <= duration) {

            float timeRemaining = frame / (float) duration;
            float value = imageZoomFrom + (imageZoomTo - imageZoomFrom) * timeRemaining;
            if (!Float.isNaN(value) && !Float.isInfinite(value)) {

                mojooImageView.setScaleX(value);
                mojooImageView.setScaleY(value);

                mojooImageView.setBorderScaleX(value);
                mojooImageView.setBorderScaleY(value);
            }

            mojooImageView.invalidate();
        }

        if (imageRule.equals("OPENER_06") || imageRule.equals("OPENER_14")) {
            // Maps the frame into the 1000-long hide window. Example for OPENER_06: frame 750
            // gives unit 0.25 and interpolatorAfter 0.0875, far below the 0.9999 needed to hide
            // the views.
            int deltaFrameGoneImage = frame - (timeDelayGone - 1000);

            if (deltaFrameGoneImage >= 0 && timeAnimation != 0) {
                float timeRemaining = deltaFrameGoneImage / (float) 1000;
                float unit = Math.min(timeRemaining, 1.0f);

                CircleImageZoomInImage.this.gone(interpolatorAfter(unit));


                mojooImageView.invalidate();
            }

        }


    }

    @Override
    public void onDraw(Canvas canvas) {
        if (path != null) {
            canvas.clipPath(path);
        }
    }


}
