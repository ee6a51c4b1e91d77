/*
 * Reveals mojooImageView by clipping its inner imageView to a polygon that grows across the view
 * as mValue goes from 0 to 100. mValue comes from an integer ValueAnimator started in
 * animationStart or from frameInTime, and the clip is rebuilt from it on every onDraw. The view is
 * kept at scale 0 until mValue turns positive, and animationStop and setMaxFrame jump to 100 and
 * scale 1. With the rule FIRST the clip is always the full rectangle.
 */
package com.js.mojoanimate.image.animate;

import app.animation.KindDispatcher;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class DiagonClipImage extends JSImageAnimate {
    private final String imageRule;

    /**
     * Reveal progress from 0 to 100: 0 clips everything away and 100 clips nothing.
     */
    private int mValue = 0;
    private Path mPath;
    private ValueAnimator expandAnimator;

    public DiagonClipImage(int timeDelay, int timeAnimation, int duration, String imageRule) {
        super(timeDelay, timeAnimation, duration);
        this.imageRule = imageRule;
    }

    // The clip grows diagonally from the bottom-left corner: a triangle up to 50,
    // then a shape closing toward the top-right corner, and the full rect at 100.
    private void calculatePathToDraw() {
        if ("FIRST".equals(imageRule)) {
            mPath.reset();
            mPath.addRect(new RectF(0, 0,
                            mojooImageView.getWidth(), mojooImageView.getHeight()),
                    Path.Direction.CCW);

            mojooImageView.imageView.clipPath(mPath);
        } else {
            if (mValue > 0) {

                if (mValue <= 50) {
                    // Example with width 400 and height 300 at mValue 25: p1 is (200, 300) and p2
                    // is (0, 150), so the clip is the triangle (0,300), (200,300), (0,150). The
                    // multiplication comes before the division, so only the final result is
                    // truncated.
                    int p1_x = mojooImageView.getWidth() * mValue / 50;
                    int p1_y = mojooImageView.getHeight();

                    int p2_x = 0;

                    int p2_y = mojooImageView.getHeight() - mojooImageView.getHeight() * mValue / 50;


                    mPath.reset();
                    mPath.moveTo(0, mojooImageView.getHeight());
                    mPath.lineTo(p1_x, p1_y);
                    mPath.lineTo(p2_x, p2_y);
                    mPath.lineTo(0, mojooImageView.getHeight());
                    mPath.close();



                } else if (mValue == 100) {

                    mPath.reset();
                    mojooImageView.setScaleX(1f);
                    mojooImageView.setScaleY(1f);

                    mPath.addRect(new RectF(0, 0,
                                    mojooImageView.getWidth(), mojooImageView.getHeight()),
                            Path.Direction.CCW);

                } else {

                    // Example with width 400 and height 300 at mValue 75: p1 is (200, 0) and the
                    // point on the right edge is (400, 150), giving the five-sided shape (0,300),
                    // (0,0), (200,0), (400,150), (400,300).
                    float p1_x = (mValue - 50) / (float) 50 * mojooImageView.getWidth();
                    float p1_y = 0;

                    float p2_x = mojooImageView.getWidth();

                    float p2_y = (mValue - 50) / (float) 50 *

                            mojooImageView.getHeight();


                    mPath.reset();
                    mPath.moveTo(0, mojooImageView.getHeight());

                    mPath.lineTo(0, 0);

                    mPath.lineTo(p1_x, p1_y);
                    mPath.lineTo(p2_x, mojooImageView.getHeight() - p2_y);
                    mPath.lineTo(mojooImageView.getWidth(), mojooImageView.getHeight());
                    mPath.lineTo(0, mojooImageView.getHeight());
                    mPath.close();



                }

                mojooImageView.imageView.clipPath(mPath);


            } else {
                // An empty rectangle clips the whole image away while mValue is 0.
                mPath.reset();
                mPath.addRect(new RectF(0, 0, 0, 0),
                        Path.Direction.CCW);
                mojooImageView.imageView.clipPath(mPath);

            }
        }

    }

    private void onExpandUpdate(ValueAnimator a) {
        // The animator is built with ofInt, so the animated value is an Integer.
        mValue = (int) a.getAnimatedValue();


        // Scale goes from 0 to 1 once the reveal begins, so nothing shows before then.
        if (mValue > 0) {
            mojooImageView.setScaleX(1f);
            mojooImageView.setScaleY(1f);
        }


        mojooImageView.invalidate();
    }

    @Override
    public void init() {
        mPath = new Path();
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);

        mValue = 0;


        // Scale 0 hides the view until the first positive mValue.
        mojooImageView.setScaleX(0);
        mojooImageView.setScaleY(0);


        mojooImageView.imageView.disableSetSoftWare();

        mojooImageView.invalidate();

    }

    @Override
    public void detach() {
        super.detach();
        expandAnimator = null;
    }



    @Override
    public void animationPrepare() {
        mValue = 0;


        mojooImageView.setScaleX(0);
        mojooImageView.setScaleY(0);


        mojooImageView.invalidate();
    }

    @Override
    public void animationStart() {

        if (expandAnimator == null) {
            expandAnimator = ValueAnimator.ofInt(0, 100);
            expandAnimator.addUpdateListener(this::onExpandUpdate);
        }

        // The timing helper is applied on every start, before the delay and the duration.
        KindDispatcher.useLinearTiming(expandAnimator);

        expandAnimator.setStartDelay(timeDelay);
        expandAnimator.setDuration(timeAnimation);
        expandAnimator.start();
    }

    @Override
    public void animationStop() {
        if (expandAnimator != null) {
            expandAnimator.end();
        }

        mValue = 100;


        mojooImageView.setScaleX(1f);
        mojooImageView.setScaleY(1f);


        mojooImageView.invalidate();
    }

    @Override
    public void frameInTime(int frame) {
        // Seeking from frame 0 cancels the animator and returns to the hidden state.
        if (frame == 0) {

            if (expandAnimator != null) {
                expandAnimator.cancel();
            }

            mValue = 0;


            mojooImageView.setScaleX(0);
            mojooImageView.setScaleY(0);

            mojooImageView.invalidate();
        }
        int deltaFrameMask = frame - timeDelay;
        if (deltaFrameMask >= 0 && timeAnimation != 0) {

            // mValue is derived from how far the frame is past timeDelay, relative to
            // timeAnimation.
            mValue = (int) KindDispatcher.clampScale(deltaFrameMask, timeAnimation, 1, 100);

            if (mValue > 0) {
                mojooImageView.setScaleX(1f);
                mojooImageView.setScaleY(1f);
            }


            mojooImageView.invalidate();
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        // The path is handed to mojooImageView.imageView rather than applied to this canvas.
        canvas.save();
        calculatePathToDraw();
        canvas.restore();

    }

    @Override
    public void setMaxFrame() {
        if (expandAnimator != null) {
            expandAnimator.end();
        }

        // mValue 100 selects the full rectangle. As in animationStop, the scale goes back to 1
        // here, so the view is shown fully.
        mValue = 100;


        mojooImageView.setScaleX(1f);
        mojooImageView.setScaleY(1f);

        mojooImageView.invalidate();
    }

}
