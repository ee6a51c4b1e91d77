/*
 * Draws a filled lightning-bolt polygon onto the overlay's canvas and shrinks the overlay view
 * from an enlarged scale toward its final size, with overlayRule choosing which of four variants
 * runs. init creates the paints and path, animationPrepare builds the path from the current width
 * and height, and then either the ValueAnimator started by animationStart or direct frameInTime
 * calls feed progress into scale. Both routes map progress through interpolatorValue first, so
 * playback and frame seeking give the same picture. Rules ending in "_Y" use the yellow paint and
 * run 200 ms longer than the "_1_B" rules.
 */
package com.js.mojoanimate.overlay.animate;

import app.compat.ValueParser;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.view.View;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

public class OpenerLightningOverlay extends JSOverlayAnimate {
    private Path mLightningPath;
    private Paint mPrimaryPaint;
    private Paint mSecondaryPaint;
    /**
     * Chooses the variant: duration, paint colour, scale curve and which paint is drawn; it is
     * matched by exact string comparison.
     */
    private final String overlayRule;

    private ValueAnimator mScaleAnimator;

    public OpenerLightningOverlay(int timeAnimation, int timeDelay, String overlayRule) {
        this.timeAnimation = timeAnimation;
        this.timeDelay = timeDelay;
        this.overlayRule = overlayRule;
    }

    /**
     * Builds the animator only once and reuses it, but resets duration and start delay on every
     * call; for an unrecognised rule the duration is left at whatever it already was.
     */
    private void initScaleAnimator() {
        if (mScaleAnimator == null) {
            mScaleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            mScaleAnimator.addUpdateListener(this::onScaleAnimatorUpdate);
            mScaleAnimator.setInterpolator(this::interpolatorValue);
        }


        if (overlayRule.equals("OPENER_15_1_B") || overlayRule.equals("OPENER_16_1_B")) {
            mScaleAnimator.setDuration(timeAnimation);
        } else if (overlayRule.equals("OPENER_15_Y") || overlayRule.equals("OPENER_16_Y")) {
            mScaleAnimator.setDuration(timeAnimation + 200);
        }

        mScaleAnimator.setStartDelay(timeDelay);
        mScaleAnimator.start();
    }

    // Cubic rise over the first half of the progress, eased back by decayScale over the second half.
    private float interpolatorValue(float f) {
        float doubled = 2.0f * f;
        // Worked value: f = 0.25 gives doubled = 0.5, so the result is 0.125 * 0.7 = 0.0875.
        return (float) (doubled < 1.0f ? Math.pow(doubled, 3.0d) * 0.7d : ValueParser.decayScale(2.0f - doubled, 3.0d, 0.3d, 1.0d));
    }

    private void onScaleAnimatorUpdate(ValueAnimator valueAnimator) {
        scale((Float) valueAnimator.getAnimatedValue());
    }

    /**
     * Does nothing until init has created the path and a canvas exists, so it is safe to call
     * early; every call clears the whole canvas before redrawing, so earlier frames never build
     * up.
     */
    private void scale(float f) {
        if (this.canvas != null && mLightningPath != null) {
            this.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            this.canvas.save();
            switch (overlayRule) {
                case "OPENER_15_Y":
                    // At f = 0 this gives 3, matching animationPrepare; at f = 0.5 it gives 1.5;
                    // once f reaches about 0.667 the value drops to 1 or below and the overlay is
                    // hidden by scaling it to zero.
                    float scaleBeforeHide = 3.0F * (1.0F - f);
                    if (scaleBeforeHide <= 1.0F) {
                        this.overlay.setScaleX(0.0F);
                        this.overlay.setScaleY(0.0F);
                    } else {
                        this.overlay.setScaleX(scaleBeforeHide);
                        this.overlay.setScaleY(scaleBeforeHide);
                    }
                    this.canvas.drawPath(mLightningPath, mSecondaryPaint);
                    break;
                case "OPENER_16_Y": {
                    float scaleBeforeHold = 3.0F * (1.0F - f);
                    if (scaleBeforeHold <= 1.0F) {
                        // Unlike OPENER_15_Y, this variant settles at 1.15 instead of
                        // disappearing.
                        this.overlay.setScaleX(1.15F);
                        this.overlay.setScaleY(1.15F);
                    } else {
                        this.overlay.setScaleX(scaleBeforeHold);
                        this.overlay.setScaleY(scaleBeforeHold);
                    }
                    this.canvas.drawPath(mLightningPath, mSecondaryPaint);
                    break;
                }
                case "OPENER_15_1_B": {
                    View view = this.overlay;
                    // The scale never drops below 1 here: f = 0 gives 4, f = 0.5 gives 2.5, and f
                    // = 1 gives exactly 1.
                    float extraScale = 3.0F * (1.0F - f);
                    float baseScale = 1.0f;
                    float totalScale = baseScale + extraScale;
                    view.setScaleX(totalScale);
                    this.overlay.setScaleY(totalScale);
                    this.canvas.drawPath(mLightningPath, mPrimaryPaint);
                    break;
                }
                case "OPENER_16_1_B":
                    View view = this.overlay;
                    float extraScale = 3.0F * (1.0F - f);
                    float baseScale = 1.0f;
                    float totalScale = baseScale + extraScale;
                    view.setScaleX(totalScale);
                    this.overlay.setScaleY(totalScale);
                    this.canvas.drawPath(mLightningPath, mPrimaryPaint);
                    break;
            }
            this.canvas.restore();
        }
    }


    /**
     * Every vertex is a fraction of width or height, so this must run after the overlay has its
     * size. Several vertices lie outside the view (negative x or y, or beyond width or height),
     * and the shape is clipped by the view bounds.
     */
    private void setupPath() {
        mLightningPath.reset();
        mLightningPath.moveTo((-this.width) / 13.333333f, this.height / 1.8068181f);
        mLightningPath.lineTo(this.width / 2.1276596f, this.height / 1.8068181f);
        mLightningPath.lineTo((-this.width) / 5.263158f, this.height / 4.4788733f + this.height);
        mLightningPath.lineTo(this.width / 9.090909f + this.width, this.height / 2.6722689f);
        mLightningPath.lineTo(this.width / 1.7094017f, this.height / 2.6722689f);
        mLightningPath.lineTo(this.width / 1.010101f, (-this.height) / 7.395349f);
        mLightningPath.lineTo((-this.width) / 13.333333f, this.height / 1.8068181f);
        mLightningPath.close();
    }

    @Override
    public void animationPrepare() {
        // Starts large so the first visible frame already matches the enlarged start of the
        // shrink.
        this.overlay.setScaleX(3.0f);
        this.overlay.setScaleY(3.0f);
        setupPath();
    }

    @Override
    public void animationStart() {
        initScaleAnimator();
    }

    @Override
    public void animationStop() {
        if (mScaleAnimator != null && mScaleAnimator.isRunning()) {
            // end() jumps the animator to its final value, which runs the update listener once
            // more, so the last scale is applied before the view is hidden.
            mScaleAnimator.end();
        }
        this.overlay.setVisibility(View.GONE);
    }

    @Override
    public void detach() {
        super.detach();
        // Dropping the reference makes the next initScaleAnimator build a new animator.
        mScaleAnimator = null;
    }

    @Override
    public void frameInTime(int frame) {
        // A seek to frame 0 stops live playback so that it cannot overwrite the frame-driven
        // drawing.
        if (frame == 0 && mScaleAnimator != null && mScaleAnimator.isRunning()) {
            mScaleAnimator.cancel();
        }
        // Example: timeAnimation 1000, timeDelay 200 and frame 700 give currentTime 500, so
        // progress is 0.5 for the "_1_B" rules and 500 / 1200 ≈ 0.417 for the "_Y" rules. The
        // timeAnimation != 0 check prevents a division by zero.
        int currentTime = frame - timeDelay;
        if (currentTime >= 0 && timeAnimation != 0 && (currentTime <= timeAnimation
                || (currentTime <= timeAnimation + 200 && (overlayRule.equals("OPENER_15_Y") || overlayRule.equals("OPENER_16_Y"))))) {
            float min;
            if (overlayRule.equals("OPENER_15_1_B") || overlayRule.equals("OPENER_16_1_B")) {
                min = Math.min(((float) currentTime) / ((float) timeAnimation), 1.0f);
            } else if (overlayRule.equals("OPENER_15_Y") || overlayRule.equals("OPENER_16_Y")) {
                min = Math.min(((float) currentTime) / ((float) (timeAnimation + 200)), 1.0f);
            } else {
                min = 0.0f;
            }
            scale(interpolatorValue(min));
        }
    }

    @Override
    public void init() {
        // Only the paint that matches the rule gets a colour; scale draws just that paint.
        mPrimaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPrimaryPaint.setStyle(Paint.Style.FILL);

        if (overlayRule.equals("OPENER_15_1_B")) {
            mPrimaryPaint.setColor(Color.parseColor("#CC478F78"));
        } else if (overlayRule.equals("OPENER_16_1_B")) {

            mPrimaryPaint.setColor(Color.parseColor("#541C80"));
        }

        mSecondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSecondaryPaint.setStyle(Paint.Style.FILL);
        if (overlayRule.equals("OPENER_15_Y") || overlayRule.equals("OPENER_16_Y")) {
            mSecondaryPaint.setColor(Color.YELLOW);
        }
        mLightningPath = new Path();
        this.needStop = true;
    }
}
