/*
 * Draws animated coloured bands on a canvas held by the base class, in one of two styles picked by
 * the rule string. The _1 rules draw rotated rectangles that grow from a reduced scale and later
 * hide the overlay. The _2 rules draw two bands that close toward the centre and then open again
 * until nothing is left. Each style runs either live, through ValueAnimators started in
 * animationStart, or frame by frame through frameInTime, and both paths call the same drawing
 * methods with eased progress. init must run before drawing so the paints exist.
 */
package com.js.mojoanimate.overlay.animate;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.View;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

public class OpenerMergeAndSplitLineOverlay extends JSOverlayAnimate {

    /**
     * Picks the palette, the drawing style and the timing. A string outside the listed values
     * matches no branch anywhere, so nothing is started or drawn.
     */
    private final String overlayRule; // OPENER_9_1 || OPENER_10_1 || OPENER_9_2 || OPENER_10_2 || OPENER_15_2 || OPENER_16_2

    private Paint darkPaint;
    private Paint lightPaint;

    // Merge lines to close
    private ValueAnimator mMergeAnimator;

    // Separate lines
    private ValueAnimator mSplitAnimator;

    private ValueAnimator mScaleAnimator; // scale: 60% -> 100%

    private ValueAnimator mGoneAnimator; // change visibility to INVISIBLE

    /**
     * Stores the timings for both the animator path and the frame path, which read the same two
     * fields.
     */
    public OpenerMergeAndSplitLineOverlay(int timeAnimation, int timeDelay, String overlayRule) {
        this.timeAnimation = timeAnimation;
        this.timeDelay = timeDelay;
        this.overlayRule = overlayRule;
    }

    @Override
    public void init() {
        darkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        darkPaint.setStyle(Paint.Style.FILL);
        lightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lightPaint.setStyle(Paint.Style.FILL);

        // An unknown rule leaves both paints at their default colour. OPENER_10_1 and OPENER_10_2
        // use the same pair swapped, and OPENER_15_2 uses one colour for both, so its dark strips
        // blend into the light bands.
        switch (overlayRule) {
            case "OPENER_9_1":
            case "OPENER_9_2":
                darkPaint.setColor(Color.parseColor("#8AFF6060"));
                lightPaint.setColor(Color.parseColor("#FFCFCF"));
                break;
            case "OPENER_10_1":
                darkPaint.setColor(Color.parseColor("#7C3B2A"));
                lightPaint.setColor(Color.parseColor("#BC9B89"));
                break;
            case "OPENER_10_2":
                darkPaint.setColor(Color.parseColor("#BC9B89"));
                lightPaint.setColor(Color.parseColor("#7C3B2A"));
                break;
            case "OPENER_15_2":
                darkPaint.setColor(Color.parseColor("#478F78"));
                lightPaint.setColor(Color.parseColor("#478F78"));
                break;
            case "OPENER_16_2":
                darkPaint.setColor(Color.parseColor("#456980"));
                lightPaint.setColor(Color.parseColor("#212530"));
                break;
        }

        needStop = true;
    }

    @Override
    public void animationPrepare() {
    }

    @Override
    public void animationStart() {
        // Animators are created on the first start and reused on later starts, so a second call
        // restarts them rather than adding more.
        if (overlayRule.equals("OPENER_9_1") || overlayRule.equals("OPENER_10_1")) {
            initScaleAnimator();
            initGoneAnimator();
        } else if (overlayRule.equals("OPENER_9_2") || overlayRule.equals("OPENER_10_2")
                || overlayRule.equals("OPENER_15_2") || overlayRule.equals("OPENER_16_2")) {
            initMergeAnimator();
            initSplitAnimator();
        }
    }

    @Override
    public void animationStop() {
        // Uses end() rather than cancel(), so each started animator jumps to its final value and
        // its listener draws the end state. For the _1 rules the gone animator then reaches 1 and
        // hides the overlay.
        if (mScaleAnimator != null && mScaleAnimator.isStarted()) {
            mScaleAnimator.end();
        }
        if (mMergeAnimator != null && mMergeAnimator.isStarted()) {
            mMergeAnimator.end();
        }
        if (mSplitAnimator != null && mSplitAnimator.isStarted()) {
            mSplitAnimator.end();
        }
        if (mGoneAnimator != null && mGoneAnimator.isStarted()) {
            mGoneAnimator.end();
        }
    }

    @Override
    public void detach() {
        super.detach();

        // Clears only the group this rule can create, so the next animationStart builds fresh
        // animators.
        if (overlayRule.equals("OPENER_9_1") || overlayRule.equals("OPENER_10_1")) {
            mScaleAnimator = null;
            mGoneAnimator = null;
        } else if (overlayRule.equals("OPENER_9_2") || overlayRule.equals("OPENER_10_2")
                || overlayRule.equals("OPENER_15_2") || overlayRule.equals("OPENER_16_2")) {
            mMergeAnimator = null;
            mSplitAnimator = null;
        }
    }

    @Override
    public void frameInTime(int frame) {
        // Cancels any live animators at the first frame so they stop drawing over the frame-driven
        // output. cancel() leaves the canvas as it is, unlike end().
        if (frame == 0) {
            if (mScaleAnimator != null) {
                mScaleAnimator.cancel();
            }
            if (mMergeAnimator != null) {
                mMergeAnimator.cancel();
            }
            if (mSplitAnimator != null) {
                mSplitAnimator.cancel();
            }
            if (mGoneAnimator != null) {
                mGoneAnimator.cancel();
            }
        }

        if (overlayRule.equals("OPENER_9_1") || overlayRule.equals("OPENER_10_1")) {
            float valueIn = 0, valueOut = 0;
            // Frame is measured in the same units as timeDelay and timeAnimation, and the zero
            // check guards the division. Example: with a delay of 500 and a duration of 1000,
            // frame 1000 gives progress 0.5, which eases to 0.7, so scale(0.7) runs.
            if (frame - timeDelay >= 0 && frame - timeDelay <= timeAnimation && timeAnimation != 0) {
                valueIn = (float) (frame - timeDelay) / timeAnimation;
                valueIn = interpolatorValue(valueIn);
                scale(valueIn);
            }

            // The hide window starts 1750 after the delay, the same offset the gone animator uses
            // as its start delay.
            if (frame - timeDelay - 1750 >= 0 && frame - timeDelay - 1750 <= timeAnimation
                    && timeAnimation != 0) {
                valueOut = (float) (frame - timeDelay - 1750) / timeAnimation;
                valueOut = interpolatorValue(valueOut);
                // gone() acts only on exactly 1, so values within rounding distance of 1 are
                // snapped up. Smaller values pass through without any effect.
                if (valueOut >= 0.999996f) {
                    valueOut = 1f;
                    gone(valueOut);
                } else if (valueOut > 0f) {
                    gone(valueOut);
                }
            }
        } else if (overlayRule.equals("OPENER_9_2") || overlayRule.equals("OPENER_10_2")
                || overlayRule.equals("OPENER_15_2") || overlayRule.equals("OPENER_16_2")) {
            float valueIn = 0, valueOut = 0;
            if (frame - timeDelay >= 0 && frame - timeDelay <= timeAnimation && timeAnimation != 0) {
                valueIn = (float) (frame - timeDelay) / timeAnimation;
                valueIn = interpolatorValue(valueIn);
                merge(valueIn);
            }

            // The split window follows the merge window directly. At frame delay plus duration
            // both run, and split(0) draws the same bands as merge(1), so the picture does not
            // jump.
            if (frame - timeDelay - timeAnimation >= 0 && frame - timeDelay - timeAnimation <= timeAnimation
                    && timeAnimation != 0) {
                valueOut = (float) (frame - timeDelay - timeAnimation) / timeAnimation;
                valueOut = interpolatorValue(valueOut);
                split(valueOut);
            }
        }
    }

    @Override
    public void maxFame() {
        // Only OPENER_10_1 forces the hidden state when the last frame is reached.
        if ("OPENER_10_1".equals(overlayRule)) {
            gone(1);
            overlay.invalidate();
        }
    }

    // Cubic ease in-out: reaches 0.7 at the midpoint, then eases out to 1
    private float interpolatorValue(float input) {
        // Doubling the input splits it into halves: 0.7·v³ for the first half and 1 − 0.3·(2 − v)³
        // for the second, and both give 0.7 at the midpoint. Examples: 0.25 gives 0.0875, 0.75
        // gives 0.9625, and 1 gives exactly 1.
        float value = input * 2;
        return (float) (value < 1 ? Math.pow(value, 3) * 0.7 : 1 - Math.pow(2 - value, 3) * 0.3);
    }

    /**
     * Duration and delay are set again on every start so changed timings apply to a reused
     * animator. The animator applies the same easing that frameInTime applies by hand.
     */
    private void initMergeAnimator() {
        if (mMergeAnimator == null) {
            mMergeAnimator = ValueAnimator.ofFloat(0f, 1f);
            mMergeAnimator.addUpdateListener(
                animation -> updateMergeAnimator(animation));
            mMergeAnimator.setInterpolator(input -> interpolatorValue(input));
        }

        mMergeAnimator.setDuration(timeAnimation);
        mMergeAnimator.setStartDelay(timeDelay);
        mMergeAnimator.start();
    }

    private void updateMergeAnimator(ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();
        merge(scale);
    }

    private void merge(float scale) {
        if (canvas != null) {
            // Each call redraws the whole frame, so the previous bands are cleared first.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            canvas.save();
            // Sets the band angle per rule. OPENER_10_2 and OPENER_15_2 share one angle, and any
            // other rule draws unrotated.
            switch (overlayRule) {
                case "OPENER_9_2":
                    canvas.rotate(49.12f, width / 2f, height / 2f);
                    break;
                case "OPENER_10_2":
                    canvas.rotate(-45, width / 2f, height / 2f);
                    break;
                case "OPENER_15_2":
                    canvas.rotate(-45, width / 2f, height / 2f);
                    break;
                case "OPENER_16_2":
                    canvas.rotate(45, width / 2f, height / 2f);
                    break;
            }
            // Doubles the drawing about the centre, so the 20 px strips appear 40 px wide on
            // screen.
            canvas.scale(2, 2, width / 2f, height / 2f);
            // Dark bands are drawn first so the light ones paint over them. Each dark band reaches
            // 20 px past its light band and shows as a strip.
            canvas.drawRect(0, 0, width, (float) height / 2 * scale + 20, darkPaint);
            // The bottom band's top edge moves up as progress grows: it sits at height when
            // progress is 0, so nothing shows, at 0.75 of height when progress is 0.5, and at half
            // the height when progress is 1, where it meets the top band and closes.
            canvas.drawRect(0, (float) height * (1 - scale / 2) - 20, width, height, darkPaint);
            canvas.drawRect(0, 0, width, (float) height / 2 * scale, lightPaint);
            canvas.drawRect(0, (float) height * (1 - scale / 2), width, height, lightPaint);
            canvas.restore();
        }
    }

    private void initSplitAnimator() {
        if (mSplitAnimator == null) {
            mSplitAnimator = ValueAnimator.ofFloat(0f, 1f);
            mSplitAnimator.addUpdateListener(
                animation -> updateSplitAnimator(animation));
            mSplitAnimator.setInterpolator(input -> interpolatorValue(input));
        }

        mSplitAnimator.setDuration(timeAnimation);
        // Delayed by one full duration so the opening starts when the closing animator ends, even
        // though both are started together.
        mSplitAnimator.setStartDelay(timeDelay + timeAnimation);
        mSplitAnimator.start();
    }

    private void updateSplitAnimator(ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();
        split(scale);
    }

    private void split(float scale) {
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            canvas.save();
            switch (overlayRule) {
                case "OPENER_9_2":
                    canvas.rotate(49.12f, width / 2f, height / 2f);
                    break;
                case "OPENER_10_2":
                    canvas.rotate(-45, width / 2f, height / 2f);
                    break;
                case "OPENER_15_2":
                    canvas.rotate(-45, width / 2f, height / 2f);
                    break;
                case "OPENER_16_2":
                    canvas.rotate(45, width / 2f, height / 2f);
                    break;
            }
            canvas.scale(2, 2, width / 2f, height / 2f);
            // Reverses merge: the bands shrink toward the edges and the dark strips shrink from 20
            // to 0. At progress 0.5 the top band ends at 0.25 of height with a 10 px strip, and at
            // 1 nothing is drawn, leaving the canvas clear.
            canvas.drawRect(0, 0, width, (float) height / 2 * (1 - scale) + 20 * (1 - scale), darkPaint);
            canvas.drawRect(0, (float) height * (0.5f + scale / 2) - 20 * (1 - scale), width, height, darkPaint);
            canvas.drawRect(0, 0, width, (float) height / 2 * (1 - scale), lightPaint);
            canvas.drawRect(0, (float) height * (0.5f + scale / 2), width, height, lightPaint);
            canvas.restore();
        }
    }

    private void initScaleAnimator() {
        if (mScaleAnimator == null) {
            // scale: 60% -> 100%
            mScaleAnimator = ValueAnimator.ofFloat(0.6f, 1f);
            mScaleAnimator.addUpdateListener(
                animation -> updateScaleAnimator(animation));
            mScaleAnimator.setInterpolator(input -> interpolatorValue(input));
        }

        // Runs from 0.6 to 1 with the same easing, so the rectangles grow to full size over one
        // duration.
        mScaleAnimator.setDuration(timeAnimation);
        mScaleAnimator.setStartDelay(timeDelay);
        mScaleAnimator.start();
    }

    private void updateScaleAnimator(ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();
        scale(scale);
    }

    private void scale(float scale) {
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            if (overlayRule.equals("OPENER_9_1")) {
                canvas.save();
                canvas.rotate(49.12f, width / 2f, height / 2f);
                // The frame path passes eased values from 0 to 1, so this floor holds the drawing
                // at 60% until the eased value passes 0.6.
                canvas.scale(Math.max(scale, 0.6f), Math.max(scale, 0.6f), width / 2f, height / 2f);

                // Dark layer
                canvas.drawRect(width / 5.714286f - 1000, -height / 13.25f, width + width / 1.3071896f, height / 6.2352943f, darkPaint);
                canvas.drawRect(width / 22.701475f - 1000, height / 5.467675f, width + width / 1.5748031f, height / 4.1842103f, darkPaint);
                // Sizes are fractions of width and height. Several edges are pushed 1000 px
                // further out so the rotated bands run past the view's edges.
                canvas.drawRect(-width / 1.8518518f - 1000, height / 1.5820895f,  width + width / 20.0f + 1000, height / 1.1521739f, darkPaint);
                canvas.drawRect(-width / 1.4925373f, height / 1.1236749f,  width / 1.0869565f + 1000, height / 1.0564784f, darkPaint);
                canvas.restore();

            } else if (overlayRule.equals("OPENER_10_1")) {
                // The animator never goes below 0.6, but the frame path can, so small values are
                // held at half size.
                if (scale < 0.5) {
                    scale = 0.5f;
                }
                canvas.save();
                canvas.rotate(-45, width / 2f, height / 2f);
                canvas.scale(scale, scale, width / 2f, height / 2f);

                // Dark layer
                canvas.drawRect(-width / 1.0309278f - 1000, -height / 9.3529415f - 1000, width + width / 3.8461537f + 1000, height / 4.4788733f , darkPaint);
                canvas.drawRect(-width / 1.6806723f - 1000, height / 2.321168f , width + width / 2.0833333f + 1000, height + height / 14.454545f + 1000, darkPaint);
                // Light layer
                canvas.drawRect(-width / 2.2988505f, height / 8.368421f, width / 1.2269939f + 1000, height / 5.888889f, lightPaint);
                // The light rectangles are drawn after the dark ones so they appear on top where
                // they overlap.
                canvas.drawRect(width/66.666664f - 1000, height / 1.2f, width + width / 1.1363636f, height + height / 159.0f, lightPaint);
                canvas.restore();
            }
        }
    }

    private void initGoneAnimator() {
        if (mGoneAnimator == null) {
            mGoneAnimator = ValueAnimator.ofFloat(0f, 1f);
            mGoneAnimator.addUpdateListener(
                animation -> updateGoneAnimator(animation));
            mGoneAnimator.setInterpolator(input -> interpolatorValue(input));
        }

        mGoneAnimator.setDuration(timeAnimation);
        // Hiding waits 1750 after the delay, the same offset frameInTime uses, so both paths hide
        // the overlay at the same point.
        mGoneAnimator.setStartDelay(timeDelay + 1750);
        mGoneAnimator.start();
    }

    private void updateGoneAnimator(ValueAnimator animation) {
        float gone = (float) animation.getAnimatedValue();
        gone(gone);
    }

    private void gone(float gone) {
        // The gone animator's final value is exactly 1f, so only its last update, or a snapped
        // frame value, hides the overlay. Earlier values do nothing.
        if (gone == 1f) {
            @SuppressLint("WrongConstant")
            int visibility = View.INVISIBLE;
            overlay.setVisibility(visibility);
        }
    }
}
