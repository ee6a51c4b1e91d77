/*
 * Rotates mojooImageView from the angle from to the angle to, clipped to the view rectangle. The
 * angle is driven either by a reused ValueAnimator started in animationStart or by frameInTime,
 * which computes it for a given frame. init must run before animationPrepare, which fills the path
 * created there.
 */
package com.js.mojoanimate.image.animate;

import app.animation.ExtractorDispatcher;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class CircleRotateImage extends JSImageAnimate {


    private final float to;
    private final float from;

    private ValueAnimator animatorRotation;

    private Path path;


    public CircleRotateImage(int timeDelay, int timeAnimation, int duration, float from, float to) {
        super(timeDelay, timeAnimation, duration);
        this.from = from;
        this.to = to;
    }

    private void onRotationUpdate(ValueAnimator animator) {
        float progress = (float) animator.getAnimatedValue();
        rotation(progress);
    }

    private void rotation(float value) {

        mojooImageView.setRotation(value);
        mojooImageView.invalidate();
        mojooImageView.invalidate();
    }

    @Override
    public void init() {

        path = new Path();

    }

    @Override
    public void detach() {
        super.detach();
        animatorRotation = null;
    }

    @Override
    public void animationPrepare() {

        int width = mojooImageView.getWidth();
        int height = mojooImageView.getHeight();

        path.reset();
        path.addRoundRect(new RectF(0, 0, width, height), 0, 0, Path.Direction.CW);

        mojooImageView.invalidate();
    }

    @Override
    public void animationStart() {

        // The animator is created once, and since from and to are final, only duration and delay
        // are set again on each start.
        if (animatorRotation == null) {
            animatorRotation = ValueAnimator.ofFloat(from, to);
            animatorRotation.addUpdateListener(this::onRotationUpdate);
        }

        animatorRotation.setDuration(timeAnimation);
        animatorRotation.setStartDelay(timeDelay);
        animatorRotation.start();

    }

    @Override
    public void animationStop() {

        // Ending jumps the view to the final angle; before the first start nothing changes.
        if (animatorRotation != null) {
            animatorRotation.end();
        }
    }

    @Override
    public void frameInTime(int frame) {
        // Cancels the animator so that seeking alone sets the angle.
        if (frame == 0) {

            if (animatorRotation != null) {
                animatorRotation.cancel();
            }


        }
        int deltaFrameRotation = frame - timeDelay;
        // Before timeDelay the angle is left as it is, and after timeDelay + timeAnimation unit
        // stays at 1. Example: timeDelay 100, timeAnimation 400 and frame 300 give unit 0.5.
        if (deltaFrameRotation >= 0 && timeAnimation != 0) {
            float timeRemaining = deltaFrameRotation / (float) timeAnimation;
            float unit = Math.min(1.0f, timeRemaining);

            float value = ExtractorDispatcher.offsetScaleAdd(to, from, unit, from);
            rotation(value);
        }


    }

    @Override
    public void onDraw(Canvas canvas) {
        if (path != null) {
            canvas.clipPath(path);
        }
    }
}
