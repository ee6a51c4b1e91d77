/*
 * Animates four rounded rectangles that sweep in to cover the view and then sweep back out. Two
 * vertical halves in one colour grow from opposite edges, and two horizontal bands in another
 * colour grow from opposite sides across the middle. The same moveIn and moveOut drawing is driven
 * from two places: ValueAnimators started in animationStart, and frame numbers passed to
 * frameInTime. Both use the eased curve in interpolatorValue. init must run first because it
 * builds the paints and paths, and animationPrepare needs the view size to compute the corner
 * radii.
 */
package com.js.mojoanimate.overlay.animate;

import app.compat.ValueParser;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.view.View;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

public class OpenerBigRoundRectInOutOverlay extends JSOverlayAnimate {
    /**
     * Fills both vertical shapes; horizontalPaint fills the two bands, which are drawn afterwards
     * and so lie on top where they overlap.
     */
    private Paint verticalPaint;
    private Paint horizontalPaint;
    private Path verticalPath;
    private Path secondVerticalPath;
    private Path horizontalPath;
    private Path secondHorizontalPath;

    /**
     * Radii arrays in Path.addRoundRect order: x and y for top-left, then top-right, bottom-right
     * and bottom-left.
     */
    private float[] verticalCorners;
    private float[] secondVerticalCorners;
    private float[] horizontalCorners;
    private float[] secondHorizontalCorners;

    /**
     * Created lazily and reused across starts; detach drops them so the next start builds fresh
     * ones.
     */
    private ValueAnimator mMoveInAnimator;
    private ValueAnimator mMoveOutAnimator;

    public OpenerBigRoundRectInOutOverlay(int timeA, int timeD) {
        timeAnimation = timeA;
        timeDelay = timeD;
    }

    @Override
    public void init() {
        verticalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        verticalPaint.setColor(Color.parseColor("#72745A"));
        verticalPaint.setStyle(Paint.Style.FILL);

        horizontalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        horizontalPaint.setColor(Color.parseColor("#D9DED0"));
        horizontalPaint.setStyle(Paint.Style.FILL);

        verticalPath = new Path();
        secondVerticalPath = new Path();
        horizontalPath = new Path();
        secondHorizontalPath = new Path();

        needStop = true;
    }

    @Override
    public void animationPrepare() {
        initCorner();
    }

    @Override
    public void animationStart() {
        initMoveInAnimator();
        initMoveOutAnimator();
    }

    @Override
    public void animationStop() {
        // Hides the overlay before ending, so the final frame that end() pushes through the update
        // listener is drawn out of sight.
        overlay.setVisibility(View.INVISIBLE);

        if (mMoveInAnimator != null && mMoveInAnimator.isRunning()) {
            mMoveInAnimator.end();
        }

        if (mMoveOutAnimator != null && mMoveOutAnimator.isRunning()) {
            mMoveOutAnimator.end();
        }
    }

    @Override
    public void detach() {
        super.detach();
        mMoveInAnimator = null;
        mMoveOutAnimator = null;
    }

    @Override
    public void frameInTime(int frame) {
        // At frame 0 any running animator is cancelled so it does not keep drawing over the
        // frame-driven picture.
        if (frame == 0) {
            if (mMoveInAnimator != null && mMoveInAnimator.isRunning()) {
                mMoveInAnimator.cancel();
            }

            if (mMoveOutAnimator != null && mMoveOutAnimator.isRunning()) {
                mMoveOutAnimator.cancel();
            }
        }

        //handle mMoveInAnimator
        {
            // The move-in window is timeDelay to timeDelay + timeAnimation, and move-out takes the
            // next timeAnimation. With delay 200 and duration 500, frames 200–700 move in and
            // 700–1200 move out. At frame 700 both branches run, and moveOut draws last.
            float time = frame - timeDelay;
            // The timeAnimation != 0 check keeps time / timeAnimation from dividing by zero.
            if (time >= 0 && time <= timeAnimation && timeAnimation != 0) {
                float v = time / timeAnimation;
                float interpolatorValue;
                float input = v * 2f;
                if (input < 1f) {
                    interpolatorValue = (float) (Math.pow(input, 3.0) * 0.7);
                } else {
                    interpolatorValue = (float) ValueParser.decayScale(2f - input, 3.0, 0.3, 1.0);
                }
                moveIn(interpolatorValue);
            }
        }

        //handle mMoveOutAnimator
        {
            // Move-out uses the same length of window, shifted to start where move-in ends.
            float time = frame - timeDelay - timeAnimation;
            if (time >= 0 && time <= timeAnimation && timeAnimation != 0) {
                float v = time / timeAnimation;
                float interpolatorValue;
                float input = v * 2f;
                if (input < 1f) {
                    interpolatorValue = (float) (Math.pow(input, 3.0) * 0.7);
                } else {
                    interpolatorValue = (float) ValueParser.decayScale(2f - input, 3.0, 0.3, 1.0);
                }
                moveOut(interpolatorValue);
            }
        }

    }

    @Override
    public void maxFame() {

    }

    private void initCorner() {
        // Each vertical half rounds only its leading edge, the bottom for the first and the top
        // for the second, with radius width / 4; a width of 400 gives 100.
        verticalCorners = new float[]{
                0, 0,
                0, 0,
                width / 2f * 0.5f, width / 2f * 0.5f,
                width / 2f * 0.5f, width / 2f * 0.5f,
        };

        secondVerticalCorners = new float[]{
                width / 2f * 0.5f, width / 2f * 0.5f,
                width / 2f * 0.5f, width / 2f * 0.5f,
                0, 0,
                0, 0,
        };

        // Each band rounds the edge that moves, the left corners for the first and the right
        // corners for the second, with radius height / 4.
        horizontalCorners = new float[]{
                height / 2f * 0.5f, height / 2f * 0.5f,
                0, 0,
                0, 0,
                height / 2f * 0.5f, height / 2f * 0.5f,
        };

        secondHorizontalCorners = new float[]{
                0, 0,
                height / 2f * 0.5f, height / 2f * 0.5f,
                height / 2f * 0.5f, height / 2f * 0.5f,
                0, 0,
        };
    }

    private void initMoveInAnimator() {
        if (mMoveInAnimator == null) {
            mMoveInAnimator = ValueAnimator.ofFloat(0f, 1f);
            mMoveInAnimator.addUpdateListener(this::handleMoveInUpdate);
            mMoveInAnimator.setInterpolator(this::interpolatorValue);
        }

        // Duration and delay are set on every start so current timeAnimation and timeDelay values
        // apply; move-out is delayed by timeDelay + timeAnimation ms, so it begins as move-in
        // finishes.
        mMoveInAnimator.setDuration(timeAnimation);
        mMoveInAnimator.setStartDelay(timeDelay);
        mMoveInAnimator.start();
    }

    private void initMoveOutAnimator() {
        if (mMoveOutAnimator == null) {
            mMoveOutAnimator = ValueAnimator.ofFloat(0f, 1f);
            mMoveOutAnimator.addUpdateListener(this::handleMoveOutUpdate);
            mMoveOutAnimator.setInterpolator(this::interpolatorValue);
        }

        mMoveOutAnimator.setDuration(timeAnimation);
        mMoveOutAnimator.setStartDelay(timeDelay + timeAnimation);
        mMoveOutAnimator.start();
    }

    /**
     * Maps a linear fraction to the shared easing. The first half is 0.7 times the cube of the
     * doubled input, so v 0.4 gives input 0.8 and 0.512 × 0.7 ≈ 0.358. The second half passes 2 −
     * input to ValueParser.decayScale.
     */
    private float interpolatorValue(float v) {
        float value;
        float input = v * 2f;
        if (input < 1f) {
            value = (float) (Math.pow(input, 3.0) * 0.7);
        } else {
            value = (float) ValueParser.decayScale(2f - input, 3.0, 0.3, 1.0);
        }
        return value;
    }

    private void handleMoveInUpdate(ValueAnimator animator) {
        moveIn((float) animator.getAnimatedValue());
    }

    private void handleMoveOutUpdate(ValueAnimator animator) {
        moveOut((float) animator.getAnimatedValue());
    }

    private void moveIn(float v) {
        // Returns without drawing until a canvas exists and init has built the paths.
        if (canvas == null) return;
        if (verticalPath == null || secondVerticalPath == null || horizontalPath == null || secondHorizontalPath == null)
            return;

        verticalPath.reset();
        // The left half grows down from the top to height × v, while the right half grows up from
        // the bottom.
        verticalPath.addRoundRect(0, 0,
                width / 2f, height * v,
                verticalCorners, Path.Direction.CCW);
        verticalPath.close();

        secondVerticalPath.reset();
        secondVerticalPath.addRoundRect(width / 2f, height * (1f - v),
                width, height,
                secondVerticalCorners, Path.Direction.CCW);
        secondVerticalPath.close();

        horizontalPath.reset();
        // The top band spans y from height/2 − width/2 to height/2 and grows leftward from the
        // right edge; the bottom band spans height/2 to height/2 + width/2 and grows rightward
        // from the left edge. With width 400 and height 800 that gives y 200–400 and 400–600.
        horizontalPath.addRoundRect(width * (1f - v), height / 2f - width / 2f,
                width, height / 2f,
                horizontalCorners, Path.Direction.CCW);
        horizontalPath.close();

        secondHorizontalPath.reset();
        secondHorizontalPath.addRoundRect(0, height / 2f,
                width * v, height / 2f + width / 2f,
                secondHorizontalCorners, Path.Direction.CCW);
        secondHorizontalPath.close();

        // Clearing first removes the previous frame's shapes, because the canvas is drawn over
        // rather than rebuilt.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawPath(verticalPath, verticalPaint);
        canvas.drawPath(secondVerticalPath, verticalPaint);
        canvas.drawPath(horizontalPath, horizontalPaint);
        canvas.drawPath(secondHorizontalPath, horizontalPaint);
        overlay.invalidate();
    }

    private void moveOut(float v) {
        if (canvas == null) return;
        if (verticalPath == null || secondVerticalPath == null || horizontalPath == null || secondHorizontalPath == null)
            return;

        verticalPath.reset();
        // Mirror of moveIn: each shape shrinks back toward the edge it grew from. At v 0 the view
        // is fully covered, and at v 1 every rectangle has zero size.
        verticalPath.addRoundRect(0, 0,
                width / 2f, height * (1f - v),
                verticalCorners, Path.Direction.CCW);
        verticalPath.close();

        secondVerticalPath.reset();
        secondVerticalPath.addRoundRect(width / 2f, height * v,
                width, height,
                secondVerticalCorners, Path.Direction.CCW);
        secondVerticalPath.close();

        horizontalPath.reset();
        horizontalPath.addRoundRect(width * v, height / 2f - width / 2f,
                width, height / 2f,
                horizontalCorners, Path.Direction.CCW);
        horizontalPath.close();

        secondHorizontalPath.reset();
        secondHorizontalPath.addRoundRect(0, height / 2f,
                width * (1f - v), height / 2f + width / 2f,
                secondHorizontalCorners, Path.Direction.CCW);
        secondHorizontalPath.close();

        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawPath(verticalPath, verticalPaint);
        canvas.drawPath(secondVerticalPath, verticalPaint);
        canvas.drawPath(horizontalPath, horizontalPaint);
        canvas.drawPath(secondHorizontalPath, horizontalPaint);
        overlay.invalidate();
    }
}
