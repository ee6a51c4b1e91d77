/*
 * Draws a string along a path, in one of two modes chosen at construction. In forward mode the
 * text sits on a circle sized from its measured width and spins one turn as progress runs from 0
 * to 1. A final short phase then spins it again while shrinking it to half size through
 * progressScale. In reverse mode the text rides an open two-segment curve whose horizontal reach
 * grows with progress. Progress comes either from two chained ValueAnimators started in
 * animationStart or from frame times given to frameInTime; both only set the shared fields and
 * invalidate, and drawFrame reads them.
 */
package com.js.mojoanimate.text.animate;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.view.Gravity;

import com.js.mojoanimate.text.base.JSTextAnimate;

public class ARoundText extends JSTextAnimate {

    /**
     * The circle animator covers the first 8/9 of timeAnimation and the scale animator covers the
     * last 1/9, starting as the first one ends.
     */
    private ValueAnimator valueAnimatorCircle, valueAnimatorScale;
    /**
     * Stays 0 during the spin phase and runs from 0 to 1 during the final shrink phase.
     */
    private float progressScale = 0;

    private int textWidth;
    private Path mPathCircle;
    /**
     * Derived in animationPrepare from textWidth. For example, width 360 gives radius 360/π/1.8 ≈
     * 63.7 and a circumference of about 400, so the text fills roughly 90% of the circle.
     */
    private float radius;

    /**
     * When true, drawFrame uses the open curve and applies no rotation or shrink.
     */
    private final boolean reverse;

    public ARoundText(int timeDelay, int timeAnimation, boolean reverse) {
        super(timeDelay);
        this.timeAnimation = timeAnimation;
        this.reverse = reverse;
    }

    /**
     * Appends two cubic segments to mPathCircle without resetting it; drawFrame resets it first.
     * Both segments run from the left edge at mid-height toward finalPos*progress and peak at the
     * view's top edge. For example, width 1000 and textWidth 400 give raw 300 and finalPos 700.
     */
    private void addPath(float progress) {
        float y = jsTextView.getHeight() / 2f;
        // The left margin the text would have if it were centred horizontally.
        float raw = jsTextView.getWidth() / 2f - textWidth / 2f;
        float finalPos = jsTextView.getWidth() - raw;
        mPathCircle.moveTo(0, y);
        mPathCircle.cubicTo(0, y, finalPos / 6f * progress, -jsTextView.getHeight() + y, finalPos / 2.2f * progress, -jsTextView.getHeight() / 2f + y);
        mPathCircle.cubicTo(finalPos / 2.2f * progress, -jsTextView.getHeight() / 2f + y, finalPos * 11f / 12f * progress, -jsTextView.getHeight() + y, finalPos * progress, y);
    }

    @Override
    public void animationPrepare() {
        progressScale = 0;
        paint.setAlpha(alphaBase);
        if (!reverse) {
            progress = 0;
            paint.setAlpha(255);
        } else {
            progress = 1;
        }
        textWidth = Math.round(paint.measureText(text.toString()));
        radius = (float) (textWidth / Math.PI) / 1.8f;

        if (!reverse) {
            // With radius ≈ 63.7 this gives moreHeightBound 95 and moreWidthBound -31, because the
            // int cast truncates -31.8 toward zero.
            moreHeightBound = (int) (radius * 1.5f);
            moreWidthBound = (int) (-radius / 2);
        } else {
            moreHeightBound = jsTextView.getHeight();
            moreWidthBound = (int) (jsTextView.getWidth() / 3.5f);
        }

        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        // Created once and reused on later starts. Each update forces alpha to 255, so the text is
        // opaque as soon as it moves.
        if (valueAnimatorCircle == null) {
            valueAnimatorCircle = ValueAnimator.ofFloat(0, 1);
            valueAnimatorCircle.addUpdateListener(animation -> {
                paint.setAlpha(255);
                progress = (Float) animation.getAnimatedValue();
                jsTextView.invalidate();
            });
        }
        // Long arithmetic gives, for example, 800 ms from timeAnimation 900.
        valueAnimatorCircle.setDuration(timeAnimation * 8L / 9L);
        valueAnimatorCircle.setStartDelay(timeDelay);
        valueAnimatorCircle.start();

        if (valueAnimatorScale == null) {
            valueAnimatorScale = ValueAnimator.ofFloat(0, 1);
            valueAnimatorScale.addUpdateListener(animation -> {
                progressScale = (Float) animation.getAnimatedValue();
                jsTextView.invalidate();
            });
        }
        // Integer division gives 900 / 9 = 100 ms. The start delay puts this phase right after the
        // circle phase.
        valueAnimatorScale.setDuration(timeAnimation / 9);
        valueAnimatorScale.setStartDelay(timeDelay + timeAnimation * 8L / 9L);
        valueAnimatorScale.start();
    }

    @Override
    public void animationStop() {
        if (valueAnimatorCircle != null) {
            valueAnimatorCircle.end();
        }
        if (valueAnimatorScale != null) {
            valueAnimatorScale.end();
        }
        if (reverse) {
            addPath(1f);
        }

        progress = 1;
        progressScale = 0;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        // Created here as well as in init, so a draw before init still has a path.
        if (mPathCircle == null) {
            mPathCircle = new Path();
        }

        if (text == null) {
            return;
        }

        // The 1.6 enlargement applies first and centres on the view, so later rotations and scales
        // compound with it.
        canvas.scale(1.6f, 1.6f, jsTextView.getWidth() / 2f, jsTextView.getHeight() / 2f);

        if (!reverse) {
            canvas.rotate(180, jsTextView.getWidth() / 2f, jsTextView.getHeight() / 2f);
        }

        if (!reverse) {
            // The progress spin is applied only while progressScale is 0. In the shrink phase it
            // is replaced by the progressScale rotation: progressScale 0.5 gives a 180° turn and
            // scale 0.75.
            if (progressScale == 0) {
                canvas.rotate(360 * progress, jsTextView.getWidth() / 2f, jsTextView.getHeight() / 2f);
            }

            canvas.rotate(360 * progressScale, jsTextView.getWidth() / 2f, jsTextView.getHeight() / 2f);
            canvas.scale(1 - (progressScale) / 2f, 1 - (progressScale) / 2f, jsTextView.getWidth() / 2f, jsTextView.getHeight() / 2f);

        }


        if (mPathCircle != null) {
            // Reset every frame because addCircle and addPath append to the existing contour.
            mPathCircle.reset();

            if (!reverse) {
                mPathCircle.addCircle(jsTextView.getWidth() / 2f, jsTextView.getHeight() / 2f, radius, Path.Direction.CW);
            } else {
                addPath(progress);
                // Shifts the curve, which starts at x = 0, right by the margin that centres the
                // text.
                canvas.translate(jsTextView.getWidth() / 2f - textWidth / 2f, 0);
            }

            canvas.drawTextOnPath(((String) text), mPathCircle, 0, 0, paint);
        }
    }

    @Override
    public void frameInTime(int frameTime) {
        if (frameTime == 0) {
            if (valueAnimatorCircle != null) {
                valueAnimatorCircle.cancel();
            }
            if (valueAnimatorScale != null) {
                valueAnimatorScale.cancel();
            }

            paint.setAlpha(0);
            progressScale = 0;
            jsTextView.invalidate();
            return;
        } else if (frameTime == timeDelay + timeAnimation) {
            progressScale = 0;
            jsTextView.invalidate();
            return;
        }

        // This local shadows the progress field; it holds milliseconds since the delay ended.
        float progress = frameTime - timeDelay;
        if (progress >= 0 && progress <= timeAnimation) {
            paint.setAlpha(255);
            this.progress = Math.min(1f, progress / (timeAnimation * 8f / 9f));
            jsTextView.invalidate();
        }

        // With timeAnimation 900, delay 0 and frame 850, progress is 850/800 capped at 1 and
        // progressScale is (850 - 800) / 100 = 0.5.
        progress = frameTime - timeDelay - timeAnimation * 8 / 9;
        if (progress >= 0 && progress <= timeAnimation / 9) {
            progressScale = progress / (timeAnimation / 9f);
            jsTextView.invalidate();
        }
    }

    @Override
    public void init() {
        if (!isChangeTS) {
            setText("AROUND TEXT - IT IS ROTATING");
        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }

        mPathCircle = new Path();
        jsTextView.setGravity(Gravity.CENTER);
        setAlign("center");

        if (isInit) {
            setTextSizeSP(30);
            setTextColor(Color.BLACK, alphaBase);
            setTypeface(207, "Roboto-Regular.ttf");
            calculateGap();
        }
    }

    @Override
    public void setAlphaEnd(float alpha) {
        paint.setAlpha((int) (alphaBase * alpha));
        jsTextView.invalidate();
    }

    @Override
    public void setUpText() {
        super.setUpText();
    }

    @Override
    public int timeAnimation() {
        return timeAnimation;
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new ARoundText(timeDelay, timeAnimation, reverse);
    }

}
