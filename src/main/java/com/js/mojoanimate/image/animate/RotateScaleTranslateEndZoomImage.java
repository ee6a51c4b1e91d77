/*
 * Rocks a tilted, enlarged image upright, then zooms it up while fading it halfway, driven by a
 * frame time in milliseconds that starts at timeDelay. The first half of timeAnimation rocks the
 * rotation on a one-cycle sine and eases the scale from 1.5 to 1.2. After a 700 ms hold, the rest
 * of timeAnimation grows the scale along an overshoot curve while alpha drops toward 0.5. init or
 * animationPrepare must run before any frame, because both create the interpolators that
 * getCurrentFrame uses unchecked.
 */
package com.js.mojoanimate.image.animate;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.OvershootInterpolator;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class RotateScaleTranslateEndZoomImage extends JSImageAnimate {
    private final String rule;
    private int width;
    private int height;
    private CycleInterpolator cycleInterpolator;
    private OvershootInterpolator overshootInterpolator;

    public RotateScaleTranslateEndZoomImage(int timeAnimation, int timeDelay, int timeDuration,String rule) {
        super(timeAnimation, timeDelay, timeDuration);
        this.rule = rule;
    }

    @Override
    public void init() {
        initCycleInterpolator();
    }

    private void initCycleInterpolator() {
        if (cycleInterpolator == null)
            cycleInterpolator = new CycleInterpolator(1f);
        if (overshootInterpolator == null)
            overshootInterpolator = new OvershootInterpolator();
    }

    @Override
    public void animationPrepare() {
        initCycleInterpolator();
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
        mRectF = null;
        mojooImageView.setScaleX(1.3f);
        mojooImageView.setScaleY(1.3f);
        mojooImageView.setRotation(10);
        mojooImageView.invalidate();
    }

    @Override
    public void animationStart() {
    }

    @Override
    public void animationStop() {
        if (!mojooImageView.isTemplate) {
            mojooImageView.setScaleX(1f);
            mojooImageView.setScaleY(1f);
            mojooImageView.setRotation(0f);
            mojooImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void drawMore(Canvas canvas) {
    }

    private RectF mRectF;

    @Override
    public void onDraw(Canvas canvas) {
        // The rect is rebuilt after each animationPrepare, from the size seen with width above 0.
        // Before layout no clip is applied.
        if (mRectF == null && width > 0) {
            mRectF = new RectF();
            mRectF.left = 0;
            mRectF.top = 0;
            mRectF.right = width;
            mRectF.bottom = height;
        }
        if (mRectF != null)
            canvas.clipRect(mRectF);
    }

    @Override
    public void frameInTime(int currentTime) {
        getCurrentFrame(currentTime);
    }

    @Override
    public void getCurrentFrame(int currentFrame) {
        if (currentFrame == 0) {
            mojooImageView.setAlpha(1f);
            mojooImageView.setScaleX(1.3f);
            mojooImageView.setScaleY(1.3f);
            mojooImageView.setRotation(10f);
        }
        int time = currentFrame - this.timeDelay;
        if (time >= 0 && this.timeAnimation != 0 && time <= this.timeAnimation / 2) {
            // timeAnimation / 2 is integer division. When it is 0, time 0 gives 0/0, and the NaN
            // check below keeps that off the scale.
            float valueCollapse = Math.min((float) time / (this.timeAnimation / 2), 1f);
            float interpolation = cycleInterpolator.getInterpolation(valueCollapse);
            // Both branches give 10 - 10*|interpolation|. The angle is 10 at the start, 0 at a
            // quarter, 10 at the half, 0 at three quarters and 10 again at the end of the phase.
            if (interpolation >= 0f) {
                mojooImageView.setRotation(10 - 10 * interpolation);
            } else {
                mojooImageView.setRotation(10 + 10 * interpolation);
            }
            // Example with timeAnimation 4000: this phase covers 0 to 2000 ms, and at 1000 ms
            // progress 0.5 gives scale 1.35.
            float scale = (float) (1.5f - 0.3 * valueCollapse);
            if (!Float.isNaN(scale)) {
                mojooImageView.setScaleX(scale);
                mojooImageView.setScaleY(scale);
            }

            mojooImageView.invalidate();
        }
        if (time > this.timeAnimation / 2 + 700 && time <= this.timeAnimation) {
            // Only timeAnimation/2 - 700 ms remain, so progress is divided by that span.
            float times = Math.min((float) (time - this.timeAnimation / 2 - 700) / (this.timeAnimation / 2 - 700), 1f);
            // Continuing the example, the zoom runs from 2700 to 4000 ms. At 3350 ms progress is
            // 0.5 and the overshoot curve gives 1.125, so the scale is 3.225 and alpha is 0.4375.
            float interpolation2 = overshootInterpolator.getInterpolation(times);
            mojooImageView.setScaleX(1.2f + 1.8f * interpolation2);
            mojooImageView.setScaleY(1.2f + 1.8f * interpolation2);
            mojooImageView.setAlpha((float) (1.0 - interpolation2 * 0.5));
            mojooImageView.invalidate();
        }
    }
}
