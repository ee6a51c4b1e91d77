/*
 * Draws the same rising fill as a sharp-cornered rectangle: a progress value from 0 to 1, eased by
 * easeBotToTopRectValue in both the animator and frameInTime, sets how far the band reaches up
 * from the bottom. Each frame clears the canvas first. Unlike the rounded variant, stopping and
 * setMaxFrame leave the fully filled frame drawn instead of hiding the view.
 */
package com.js.mojoanimate.overlay.animate;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PorterDuff;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

public class ExpandBotToTopRectOverlay extends JSOverlayAnimate {

    private ValueAnimator mValueAnimator;

    private final String colorLine;

    public ExpandBotToTopRectOverlay(int timeAnimation, int timeDelay, String colorLine) {
        this.timeAnimation = timeAnimation;
        this.timeDelay = timeDelay;
        this.colorLine = colorLine;
    }

    private void initAnimator() {
        if (mValueAnimator == null) {
            mValueAnimator = ValueAnimator.ofFloat(0, 1);
            mValueAnimator.addUpdateListener(animation -> updateBotToTopRect(animation));
            mValueAnimator.setInterpolator(input -> easeBotToTopRectValue(input));
        }
        mValueAnimator.setDuration(this.timeAnimation);
        mValueAnimator.setStartDelay(this.timeDelay);
        mValueAnimator.start();
    }

    private void updateBotToTopRect(ValueAnimator valueAnimator) {
        expand((float) mValueAnimator.getAnimatedValue());
    }

    private void expand(float maxRadiusNow){
        path.reset();
        // With height 1000 and progress 0.0875 the top edge is at 912.5; progress above 1 puts it
        // above the canvas.
        path.addRect(0,(height * (1- maxRadiusNow)), width, height, Path.Direction.CCW);
        path.close();

        if(canvas != null && path != null) {
            // Clearing first removes the band drawn for the previous frame.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public void animationPrepare() {

    }

    @Override
    public void animationStart() {
        initAnimator();
    }

    @Override
    public void animationStop() {
        if (mValueAnimator != null && mValueAnimator.isRunning())
            mValueAnimator.end();
        // Draws the end state, with the whole canvas filled.
        expand(1f);
    }

    @Override
    public void detach() {
        if (mValueAnimator != null)
            mValueAnimator.cancel();
        super.detach();
        mValueAnimator = null;
    }

    @Override
    public void frameInTime(int timePosition) {
        if (timePosition == 0) {
            if (mValueAnimator != null && mValueAnimator.isRunning())
                mValueAnimator.cancel();
        }

        int circuit = timePosition - this.timeDelay;
        // A position inside the delayed window becomes linear progress and then goes through the
        // ease curve, matching what the animator's interpolator gives. For example, with delay 0,
        // duration 400 and position 100, the progress is 0.25, eased to 0.0875.
        if (circuit >= 0 && circuit <= this.timeAnimation && this.timeAnimation != 0) {
            float precent = Math.min(circuit * 1f / this.timeAnimation, 1f);
            precent = easeBotToTopRectValue(precent);
            expand(precent);
        }
    }

    @Override
    public void init() {
        if (!colorLine.equals("")) {
            paint.setXfermode(null);
            paint.setColor(Color.parseColor(colorLine));
        }
        needStop = true;
    }

    /**
     * Below 1, the doubled input gives 0.7 times its cube; otherwise it gives 1 plus 0.3 times the
     * cube of its distance from 2, which ends at exactly 1.
     */
    public static float easeBotToTopRectValue(float input) {
        input *= 2;
        float output;
        if (input < 1) {
            output = (float) (.7 * Math.pow(input, 3));
        } else {
            output = (float) (.3 * Math.pow(2 - input, 3) + 1);
        }

        return output;
    }

    @Override
    public void setMaxFrame() {
        // A running animator is ended, and the full fill is then drawn whether or not one was
        // running.
        if(mValueAnimator != null && mValueAnimator.isRunning())
            mValueAnimator.end();

        expand(1f);
    }
}
