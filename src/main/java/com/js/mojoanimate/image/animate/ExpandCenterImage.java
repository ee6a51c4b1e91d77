/*
 * Reveals mojooImageView as a full-width band that grows outward from the horizontal centre line,
 * by clipping drawing to a rectangle in onDraw. expand rebuilds that rectangle from a progress
 * value between 0 and 1. It is driven either by a ValueAnimator started in animationStart or
 * directly by frame numbers in frameInTime. init must create the path, and animationPrepare must
 * read the view size, before either driver runs.
 */
package com.js.mojoanimate.image.animate;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class ExpandCenterImage extends JSImageAnimate {

    private ValueAnimator mValueAnimator;

    private Path mPath;

    private int width;

    private int height;

    public ExpandCenterImage(int timeDelay, int timeAnimation, int duration) {
        super(timeDelay, timeAnimation, duration);
    }

    private void expand(float value) {
        mPath.reset();
        float dy = value;
        // The band is height*v tall and centred: with height 400 and v 0.25 its top is 200*0.75 =
        // 150 and its bottom is 250.
        RectF rect = new RectF(0, (float) height / 2 * (1 - dy), width, height - (float) height / 2 * (1 - dy));
        mPath.addRect(rect, Path.Direction.CCW);
        mojooImageView.invalidate();
    }

    @Override
    public void init() {
        mPath = new Path();
    }

    @Override
    public void animationPrepare() {
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
        mojooImageView.invalidate();
    }

    @Override
    public void animationStart() {
        if (mValueAnimator == null) {
            mValueAnimator = ValueAnimator.ofFloat(0, 1);
            mValueAnimator.addUpdateListener(valueAnimator -> {
               expand((Float) mValueAnimator.getAnimatedValue());
            });
        }
        mValueAnimator.setDuration(timeAnimation);
        mValueAnimator.setStartDelay(timeDelay);
        mValueAnimator.start();
    }

    @Override
    public void animationStop() {
        if (mValueAnimator != null)
            mValueAnimator.end();
    }

    @Override
    public void detach() {
        super.detach();
        mValueAnimator = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mPath != null) {
            canvas.clipPath(mPath);
        }
    }

    @Override
    public void frameInTime(int frame) {
        // Frame 0 stops a running real-time animator so it cannot overwrite the frame-driven clip.
        if (frame == 0 && mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        int realDelay = frame - timeDelay;
        if (realDelay >= 0 && timeAnimation != 0) {
            float animationFraction = (float) (realDelay) / timeAnimation;
            expand(Math.min(animationFraction, 1));
        }
    }
}
