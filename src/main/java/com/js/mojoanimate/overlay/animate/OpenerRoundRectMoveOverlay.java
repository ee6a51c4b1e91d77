/*
 * Draws a transition overlay of five coloured columns, or one solid fill, onto the base class's
 * canvas, picking shapes and timing from the overlayRule string. It has two drivers.
 * animationStart runs ValueAnimators whose update listeners call merge, moveDown or gone with an
 * eased progress. frameInTime rebuilds the same progress from a frame number, for frame-by-frame
 * playback. init must run before any drawing because it sets the paint and, for the column rules,
 * the colour and height arrays that merge and moveDown index.
 */
package com.js.mojoanimate.overlay.animate;

import app.compat.ValueParser;
import app.animation.KindDispatcher;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.View;

import com.applovin.impl.QuotientScale;
import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

/**
 * The rule string chosen at construction decides which drawing branch each method takes. The
 * column rules are OPENER_19_1 and OPENER_20_1, and the fill rules are OPENER_20_1_F and
 * OPENER_03_F. A rule not named in a switch falls through and draws nothing.
 */
public class OpenerRoundRectMoveOverlay extends JSOverlayAnimate {

    /**
     * Holds five hex colour strings that are parsed on each draw call, one per column from left to
     * right. init fills it only for the OPENER_19 rules and OPENER_20_1, so the fill rules must
     * not reach code that reads it.
     */
    private String[] colors;
    /**
     * Compared by string equality in every method, so a rule's spelling must match the case labels
     * exactly.
     */
    private final String overlayRule;
    private Paint mRoundRectPaint;
    /**
     * Lists how far above the canvas top each OPENER_19_1 column starts, in pixels, indexed like
     * colors. The middle column starts highest, at 120.
     */
    private int[] heights;

    public OpenerRoundRectMoveOverlay(int timeAnimation, int timeDelay, String overlayRule) {
        super();
        this.timeAnimation = timeAnimation;
        this.timeDelay = timeDelay;
        this.overlayRule = overlayRule;
    }

    /**
     * These animators are created lazily and kept between starts, so detach nulls them to force a
     * fresh build next time.
     */
    private ValueAnimator mMergeAnimator;
    private ValueAnimator mMoveDownAnimator;
    private ValueAnimator mMoveUpAnimator;


    @Override
    public void animationPrepare() {

    }

    @Override
    public void animationStart() {
        // OPENER_20_1 and OPENER_19_1 chain two phases: the move-down animator's start delay
        // equals the merge animator's delay plus its duration, so it begins as merge ends. The
        // fill rules use a single animator that drives gone.
        switch (overlayRule) {
            case "OPENER_20_1":
                initMergeAnimator();
                initMoveDownAnimator();
                break;
            case "OPENER_19_1":
                initMergeAnimator();
                initMoveDownAnimator();
                break;
            case "OPENER_20_1_F":
            case "OPENER_03_F":
                initMoveUpAnimator();
                break;
        }
    }

    @Override
    public void animationStop() {
        if (mMergeAnimator != null) {
            mMergeAnimator.end();
        }
        if (mMoveDownAnimator != null) {
            mMoveDownAnimator.end();
        }
        if (mMoveUpAnimator != null) {
            mMoveUpAnimator.end();
        }
        // ValueAnimator.end() jumps to the final value and fires the update listener once more, so
        // the end state is drawn just before the overlay is hidden.
        overlay.setVisibility(View.GONE);
    }

    @Override
    public void checkSavePic() {
        super.checkSavePic();
        switch (overlayRule) {
            case "OPENER_20_1":
            case "OPENER_19_1":
                // merge(1) runs before moveDown(1), but moveDown clears the canvas first, so only
                // the split end state stays on the saved picture.
                merge(1.0f);
                moveDown(1.0f);
                break;
            case "OPENER_20_1_F":
            case "OPENER_03_F":
                gone(1.0f);
                break;
        }
    }

    @Override
    public void detach() {
        super.detach();
        // Nulling the animators makes the next animationStart build new ones with new listeners,
        // instead of restarting the old ones.
        switch (overlayRule) {
            case "OPENER_20_1":
            case "OPENER_19_1":
                mMergeAnimator = null;
                mMoveDownAnimator = null;
                break;
            case "OPENER_20_1_F":
            case "OPENER_03_F":
                mMoveUpAnimator = null;
                break;
        }
    }

    @Override
    public void frameInTime(int frame) {
        // Ending any running animator at frame 0 stops its listener from drawing over the
        // frame-driven output below.
        if (frame == 0) {
            if (mMergeAnimator != null) {
                mMergeAnimator.end();
            }
            if (mMoveDownAnimator != null) {
                mMoveDownAnimator.end();
            }
            if (mMoveUpAnimator != null) {
                mMoveUpAnimator.end();
            }
        }
        // The overlay stays hidden until the delay has passed, so nothing shows before the first
        // phase begins.
        if (frame < timeDelay) {
            overlay.setVisibility(View.GONE);
        } else {
            overlay.setVisibility(View.VISIBLE);
        }
        // Merge phase window: it starts at timeDelay. OPENER_20_1 measures progress over half of
        // timeAnimation, and the other rules use all of it.
        int timeTmp = frame - timeDelay;
        if (timeTmp >= 0 && timeTmp <= timeAnimation && timeAnimation != 0) {
            float result = KindDispatcher.clampScale(timeTmp,
                    overlayRule.equals("OPENER_20_1") ? timeAnimation / 2f : timeAnimation * 1f, 1f, 2f);
            // This is the same split as interpolatorValue: below 1 it eases in as 0.7·x³, and
            // otherwise decayScale is applied to 2 − result.
            if (result < 1) {
                result = (float) (0.7 * Math.pow(result, 3));
            } else {
                result = (float) ValueParser.decayScale(2 - result, 3, 0.3, 1);
            }
            merge(result);
        }
        // The move-down phase starts one merge length after the delay. For example, with timeDelay
        // 200 and timeAnimation 1000, OPENER_20_1 starts at frame 700 and OPENER_19_1 at frame
        // 1200.
        timeTmp = frame - timeDelay - (overlayRule.equals("OPENER_20_1") ? timeAnimation / 2 : timeAnimation);
        if (timeTmp >= 0 && timeTmp <= timeAnimation && timeAnimation != 0) {
            float result = KindDispatcher.clampScale(timeTmp,
                    overlayRule.equals("OPENER_20_1") ? timeAnimation / 2f : timeAnimation * 1f, 1f, 2f);
            if (result < 1) {
                result = (float) (0.7 * Math.pow(result, 3));
            } else {
                result = (float) ValueParser.decayScale(2 - result, 3, 0.3, 1);
            }
            // Snapping values just under 1 to exactly 1 makes the last frame land on the fully
            // moved position.
            moveDown(result > 0.9999 ? 1 : result);
        }

        // This block runs after the merge and move-down blocks because those also clear the canvas
        // under the fill rules and draw nothing else. Running gone last keeps its fill on screen
        // when the windows overlap.
        if (overlayRule.equals("OPENER_20_1_F") || overlayRule.equals("OPENER_03_F")) {
            timeTmp = frame - timeDelay;
            if (timeTmp >= 0 && timeTmp <= timeAnimation && timeAnimation != 0) {
                float result = KindDispatcher.clampScale(timeTmp, timeAnimation, 1f, 2f);
                if (result < 1) {
                    result = (float) (0.7 * Math.pow(result, 3));
                } else {
                    result = (float) ValueParser.decayScale(2 - result, 3, 0.3, 1);
                }
                gone(result);
            }
        }
    }

    @Override
    public void init() {
        mRoundRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRoundRectPaint.setStyle(Paint.Style.FILL);
        // Both colour branches are overwritten by merge and moveDown for the column rules. The
        // colour set here stays in use only for the fill rules, whose gone draws with this paint
        // as is.
        if (overlayRule.equals("OPENER_20_1_F")) {
            mRoundRectPaint.setColor(Color.parseColor("#ffe7d3"));
        } else {
            mRoundRectPaint.setColor(Color.parseColor("#989C66"));
        }
        // Only OPENER_19_1 also gets heights. OPENER_20_1 draws rectangles at fixed fractions of
        // the height instead.
        if (overlayRule.equals("OPENER_19_1") || overlayRule.equals("OPENER_19_2")) {
            colors = new String[]{"#90623B", "#A37B55", "#CEAF94", "#E5C8A3", "#FFEFCC"};
            heights = new int[]{50, 60, 120, 60, 50};
        } else if (overlayRule.equals("OPENER_20_1")) {
            colors = new String[]{"#FFA300", "#FFC186", "#FFD2AA", "#FFC186", "#FFA300"};
        }
        needStop = true;
    }

    @Override
    public void maxFame() {
        // For the fill rules this applies the final state: gone(1) hides the overlay, and
        // invalidate asks the view to redraw.
        if ("OPENER_20_1_F".equals(overlayRule) || "OPENER_03_F".equals(overlayRule)) {
            gone(1f);
            overlay.invalidate();
        }
    }

    private void initMergeAnimator() {
        // The listener and interpolator are attached once, while duration and delay are reset on
        // every call so they follow the current timing fields.
        if (mMergeAnimator == null) {
            mMergeAnimator = ValueAnimator.ofFloat(0f, 1.0f);
            mMergeAnimator.addUpdateListener(valueAnimator -> merge((float) valueAnimator.getAnimatedValue()));

            mMergeAnimator.setInterpolator(new TargetedRoundRectInterpolator(OpenerRoundRectMoveOverlay.this));
        }
        // Integer division here: with timeAnimation 1001, OPENER_20_1 gets a 500 ms merge.
        mMergeAnimator.setDuration(overlayRule.equals("OPENER_20_1") ? timeAnimation / 2 : timeAnimation);
        mMergeAnimator.setStartDelay(timeDelay);
        mMergeAnimator.start();
    }

    private void initMoveDownAnimator() {
        if (mMoveDownAnimator == null) {
            mMoveDownAnimator = ValueAnimator.ofFloat(0f, 1.0f);
            mMoveDownAnimator.addUpdateListener(valueAnimator -> moveDown((float) valueAnimator.getAnimatedValue()));

            mMoveDownAnimator.setInterpolator(new TargetedRoundRectInterpolator(OpenerRoundRectMoveOverlay.this));
        }
        mMoveDownAnimator.setDuration(overlayRule.equals("OPENER_20_1") ? timeAnimation / 2 : timeAnimation);
        // The delay is the merge delay plus the merge duration, so the two animators run back to
        // back without overlapping.
        mMoveDownAnimator.setStartDelay(timeDelay + (overlayRule.equals("OPENER_20_1") ? timeAnimation / 2 : timeAnimation));
        mMoveDownAnimator.start();
    }

    private void initMoveUpAnimator() {
        if (mMoveUpAnimator == null) {
            mMoveUpAnimator = ValueAnimator.ofFloat(0f, 1.0f);
            mMoveUpAnimator.addUpdateListener(valueAnimator -> gone((float) valueAnimator.getAnimatedValue()));

            mMoveUpAnimator.setInterpolator(new TargetedRoundRectInterpolator(OpenerRoundRectMoveOverlay.this));
        }
        // The fill rules use the full timeAnimation after timeDelay, matching the window that
        // frameInTime uses for gone.
        mMoveUpAnimator.setDuration(timeAnimation);
        mMoveUpAnimator.setStartDelay(timeDelay);
        mMoveUpAnimator.start();
    }

    /**
     * Adapts the outer instance's easing curve to Android's TimeInterpolator, so all three
     * animators share one curve.
     */
    private class TargetedRoundRectInterpolator implements TimeInterpolator {
        private OpenerRoundRectMoveOverlay openerRoundRectMoveOverlay;

        TargetedRoundRectInterpolator(OpenerRoundRectMoveOverlay view) {
            openerRoundRectMoveOverlay = view;
        }

        @Override
        public float getInterpolation(float input) {
            return openerRoundRectMoveOverlay.interpolatorValue(input);
        }
    }

    /**
     * Gives code outside this class the same easing curve, for a given instance.
     */
    public static float interpolate(OpenerRoundRectMoveOverlay overlay, float input) {
        return overlay.interpolatorValue(input);
    }

    // cubic ease-in over the first half, eased out over the second half
    private float interpolatorValue(float input) {
        // Doubling the input puts the curve's halfway point at animator fraction 0.5. For example,
        // input 0.25 gives time 0.5, which returns 0.7·0.125 = 0.0875, and input 0.5 switches to
        // the decay branch with 2 − time = 1.
        float time = 2f * input;
        if (time < 1) {
            return (float) (0.7 * Math.pow(time, 3));
        } else {
            return (float) ValueParser.decayScale(2 - time, 3, 0.3, 1);
        }
    }

    private void merge(float value) {
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // OPENER_19_1 builds five columns, each one fifth of the width. The centre column
            // grows in place, the two left columns slide in from off the left edge, and the two
            // right columns slide in from off the right edge.
            if (overlayRule.equals("OPENER_19_1")) {
                canvas.save();
                mRoundRectPaint.setColor(Color.parseColor(colors[2]));
                // The left edge moves from 0 to 0.4·width as value goes from 0 to 1. With width
                // 1000, the centre bar covers 0–510 at the start and 400–510 at the end.
                canvas.drawRect((width / 2f - width / 5f / 2) * value,
                        0,
                        width / 2f + 10, height, mRoundRectPaint);
                canvas.drawRect(width / 2f - 10,
                        0, com.google.firebase.remoteconfig.StaggerTiming.staggeredValue(value, 2f, 5f, 1f, width), height, mRoundRectPaint);
                canvas.restore();

                canvas.save();
                // The left pair is drawn at negative x, from −0.4·width to 0, and shifted right by
                // 0.4·width·value. At value 1, colors[0] covers 0–0.2·width and colors[1] covers
                // 0.2–0.4·width.
                canvas.translate(width * 2 / 5f * value, 0);
                mRoundRectPaint.setColor(Color.parseColor(colors[1]));
                canvas.drawRect(-width / 5f, 0, 0, height, mRoundRectPaint);
                mRoundRectPaint.setColor(Color.parseColor(colors[0]));
                canvas.drawRect(-width * 2 / 5f, 0, -width / 5f, height, mRoundRectPaint);
                canvas.restore();

                canvas.save();
                // The right pair starts at width to 1.4·width and shifts left by the same amount.
                // At value 1, colors[3] sits at 0.6–0.8·width and colors[4] at 0.8·width to width,
                // so the five columns tile the canvas.
                canvas.translate(width / 5f * (-2) * value, 0);
                mRoundRectPaint.setColor(Color.parseColor(colors[3]));
                canvas.drawRect(width + 0, 0, width + width / 5f, height, mRoundRectPaint);
                mRoundRectPaint.setColor(Color.parseColor(colors[4]));
                canvas.drawRect(width + width / 5f, 0, width + width * 2 / 5f, height, mRoundRectPaint);
                canvas.restore();
            } else if (overlayRule.equals("OPENER_20_1")) {

                float limitRadius = 0.4f;
                // This rounds width/5 up to a whole pixel. Width 1001 gives 200.2, which rounds to
                // 200 and is bumped to 201; width 1003 gives 200.6, which rounds to 201 and is
                // kept. Five columns therefore always reach the right edge.
                float perLength = width / 5f > Math.round(width / 5f) ? (Math.round(width / 5f) + 1) : Math.round(width / 5f);

                canvas.save();
                // The upper group starts lifted by QuotientScale.apply(...) and drops to its
                // resting place as value reaches 1.
                canvas.translate(0, -QuotientScale.apply(height, 15f, 2f, height / 2f) * (1 - value));

                // rect1
                canvas.save();
                mRoundRectPaint.setColor(Color.parseColor(colors[0]));
                canvas.drawRoundRect(0 + perLength * 0,
                        -height / 2f,
                        perLength * 1,
                        QuotientScale.apply(height, 15f, 2f, height / 2f),
                        perLength * limitRadius,
                        perLength * limitRadius,
                        mRoundRectPaint);
                canvas.restore();

                //rect2
                canvas.save();
                mRoundRectPaint.setColor(Color.parseColor(colors[1]));
                // The upper columns hang from −height/2, and their bottom edges step up by
                // height/15 from column 2 to column 5, giving a staircase edge.
                canvas.drawRoundRect(0 + perLength * 1,
                        -height / 2f,
                        perLength * 2,
                        height / 15f + height / 2f,
                        perLength * limitRadius,
                        perLength * limitRadius,
                        mRoundRectPaint);
                canvas.restore();

                //rect3
                canvas.save();
                mRoundRectPaint.setColor(Color.parseColor(colors[2]));
                canvas.drawRoundRect(0 + perLength * 2,
                        -height / 2f,
                        perLength * 3,
                        height / 2f,
                        perLength * limitRadius,
                        perLength * limitRadius,
                        mRoundRectPaint);
                canvas.restore();

                //rect4
                canvas.save();
                mRoundRectPaint.setColor(Color.parseColor(colors[3]));
                canvas.drawRoundRect(0 + perLength * 3,
                        -height / 2f,
                        perLength * 4,
                        height / 2f - height / 15f,
                        perLength * limitRadius,
                        perLength * limitRadius,
                        mRoundRectPaint);
                canvas.restore();

                //rect5
                canvas.save();
                mRoundRectPaint.setColor(Color.parseColor(colors[4]));
                canvas.drawRoundRect(0 + perLength * 4,
                        -height / 2f,
                        perLength * 5,
                        height / 2f - height / 15f * 2,
                        perLength * limitRadius,
                        perLength * limitRadius,
                        mRoundRectPaint);
                canvas.restore();

                canvas.restore();

                canvas.save();
                // The lower group starts 19/30 of the height down and ends 60 px up. With height
                // 1500 it moves from 950 to −60, so at value 1 its staircase tops overlap the
                // upper group's bottoms by 60 px.
                canvas.translate(0, height * (1 - value) / 15f * 2 + height * (1 - value) / 2f - value * 60f);

                // rect1
                canvas.save();
                mRoundRectPaint.setColor(Color.parseColor(colors[0]));
                canvas.drawRoundRect(0 + perLength * 0,
                        QuotientScale.apply(height, 15f, 2f, height / 2f),
                        perLength * 1,
                        height / 2f + height,
                        perLength * limitRadius,
                        perLength * limitRadius,
                        mRoundRectPaint);
                canvas.restore();

                //rect2
                canvas.save();
                mRoundRectPaint.setColor(Color.parseColor(colors[1]));
                canvas.drawRoundRect(0 + perLength * 1,
                        height / 15f + height / 2f,
                        perLength * 2,
                        height / 2f + height,
                        perLength * limitRadius,
                        perLength * limitRadius,
                        mRoundRectPaint);
                canvas.restore();

                //rect3
                canvas.save();
                mRoundRectPaint.setColor(Color.parseColor(colors[2]));
                canvas.drawRoundRect(0 + perLength * 2,
                        height / 2f,
                        perLength * 3,
                        height / 2f + height,
                        perLength * limitRadius,
                        perLength * limitRadius,
                        mRoundRectPaint);
                canvas.restore();

                //rect4
                canvas.save();
                mRoundRectPaint.setColor(Color.parseColor(colors[3]));
                canvas.drawRoundRect(0 + perLength * 3,
                        height / 2f - height / 15f,
                        perLength * 4,
                        height / 2f + height,
                        perLength * limitRadius,
                        perLength * limitRadius,
                        mRoundRectPaint);
                canvas.restore();

                //rect5
                canvas.save();
                mRoundRectPaint.setColor(Color.parseColor(colors[4]));
                canvas.drawRoundRect(0 + perLength * 4,
                        height / 2f - height / 15f * 2,
                        perLength * 5,
                        height / 2f + height,
                        perLength * limitRadius,
                        perLength * limitRadius,
                        mRoundRectPaint);
                canvas.restore();

                canvas.restore();
            }
        }
    }

    private void moveDown(float value) {
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            if (overlayRule.equals("OPENER_19_1")) {
                // This uses the same ceiling width as merge, but columns still advance by width/5.
                // A rounded-up column can overlap its neighbour by under one pixel, which leaves
                // no seam.
                float perLength = width / 5f > Math.round(width / 5f) ? (Math.round(width / 5f) + 1) : Math.round(width / 5f);
                canvas.save();
                // The whole row slides down by twice the height. At value 1 every top edge,
                // 2·height − heights[i], lies below the canvas, so the columns have left the view.
                canvas.translate(0, 2 * height * value);
                float left = 0;
                float right = perLength;
                for (int index = 0; index < 5; index++) {
                    mRoundRectPaint.setColor(Color.parseColor(colors[index]));
                    // A radius of half the column width makes each column's ends fully round.
                    float radius = (right - left) * 0.5f;
                    canvas.drawRoundRect(left,
                            -heights[index],
                            right,
                            height * 1.5f, radius, radius, mRoundRectPaint);
                    left += width / 5f;
                    right += width / 5f;
                }
                canvas.restore();
            } else if (overlayRule.equals("OPENER_20_1")) {
                float perLength = width / 5f > Math.round(width / 5f) ? (Math.round(width / 5f) + 1) : Math.round(width / 5f);
                float limitRadius = 0.4f;

                canvas.save();
                // The upper group rises by QuotientScale.apply(...) plus 10 px as value grows,
                // which opens a gap that moves the opposite way to merge.
                canvas.translate(0, -QuotientScale.apply(height, 15f, 2f, height / 2f) * value - 10 * value);

                // rect1
                canvas.save();
                mRoundRectPaint.setColor(Color.parseColor(colors[0]));
                // Here the staircase runs the other way from merge: column 1 is shortest, at
                // height/2 − 2·height/15, and column 5 reaches QuotientScale.apply(...).
                canvas.drawRoundRect(0 + perLength * 0,
                        -height / 2f,
                        perLength * 1,
                        height / 2f - height / 15f * 2,
                        perLength * limitRadius,
                        perLength * limitRadius,
                        mRoundRectPaint);
                canvas.restore();

                //rect2
                canvas.save();
                mRoundRectPaint.setColor(Color.parseColor(colors[1]));
                canvas.drawRoundRect(0 + perLength * 1,
                        -height / 2f,
                        perLength * 2,
                        height / 2f - height / 15f,
                        perLength * limitRadius,
                        perLength * limitRadius,
                        mRoundRectPaint);
                canvas.restore();

                //rect3
                canvas.save();
                mRoundRectPaint.setColor(Color.parseColor(colors[2]));
                canvas.drawRoundRect(0 + perLength * 2,
                        -height / 2f,
                        perLength * 3,
                        height / 2f,
                        perLength * limitRadius,
                        perLength * limitRadius,
                        mRoundRectPaint);
                canvas.restore();

                //rect4
                canvas.save();
                mRoundRectPaint.setColor(Color.parseColor(colors[3]));
                canvas.drawRoundRect(0 + perLength * 3,
                        -height / 2f,
                        perLength * 4,
                        height / 15f + height / 2f,
                        perLength * limitRadius,
                        perLength * limitRadius,
                        mRoundRectPaint);
                canvas.restore();

                //rect5
                canvas.save();
                mRoundRectPaint.setColor(Color.parseColor(colors[4]));
                canvas.drawRoundRect(0 + perLength * 4,
                        -height / 2f,
                        perLength * 5,
                        QuotientScale.apply(height, 15f, 2f, height / 2f),
                        perLength * limitRadius,
                        perLength * limitRadius,
                        mRoundRectPaint);
                canvas.restore();

                canvas.restore();

                canvas.save();
                // The lower group moves from 40 px up at value 0 to height·19/30 + 10 px down at
                // value 1. For example, with height 1500 it goes from −40 to 960.
                canvas.translate(0, height * value / 15f * 2 + height * value / 2f - (1 - value) * 40f + 10 * value);

                // rect1
                canvas.save();
                mRoundRectPaint.setColor(Color.parseColor(colors[0]));
                canvas.drawRoundRect(0 + perLength * 0,
                        height / 2f - height / 15f * 2,
                        perLength * 1,
                        height / 2f + height,
                        perLength * limitRadius,
                        perLength * limitRadius,
                        mRoundRectPaint);
                canvas.restore();

                //rect2
                canvas.save();
                mRoundRectPaint.setColor(Color.parseColor(colors[1]));
                canvas.drawRoundRect(0 + perLength * 1,
                        height / 2f - height / 15f,
                        perLength * 2,
                        height / 2f + height,
                        perLength * limitRadius,
                        perLength * limitRadius,
                        mRoundRectPaint);
                canvas.restore();

                //rect3
                canvas.save();
                mRoundRectPaint.setColor(Color.parseColor(colors[2]));
                canvas.drawRoundRect(0 + perLength * 2,
                        height / 2f,
                        perLength * 3,
                        height / 2f + height,
                        perLength * limitRadius,
                        perLength * limitRadius,
                        mRoundRectPaint);
                canvas.restore();

                //rect4
                canvas.save();
                mRoundRectPaint.setColor(Color.parseColor(colors[3]));
                canvas.drawRoundRect(0 + perLength * 3,
                        height / 15f + height / 2f,
                        perLength * 4,
                        height / 2f + height,
                        perLength * limitRadius,
                        perLength * limitRadius,
                        mRoundRectPaint);
                canvas.restore();

                //rect5
                canvas.save();
                mRoundRectPaint.setColor(Color.parseColor(colors[4]));
                canvas.drawRoundRect(0 + perLength * 4,
                        QuotientScale.apply(height, 15f, 2f, height / 2f),
                        perLength * 5,
                        height / 2f + height,
                        perLength * limitRadius,
                        perLength * limitRadius,
                        mRoundRectPaint);
                canvas.restore();

                canvas.restore();
            }
        }
    }

    private void gone(float value) {
        if (canvas != null) {
            // Only an exact 1 hides the overlay, and that path leaves the canvas as it was. Any
            // smaller value repaints the fill.
            if (1 - value == 0) {
                overlay.setVisibility(View.GONE);
            } else {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                if (overlayRule.equals("OPENER_20_1_F") || overlayRule.equals("OPENER_03_F")) {
                    canvas.save();
                    // The fill covers the whole canvas in the colour init picked. Progress changes
                    // nothing here except the exact-1 test above.
                    canvas.drawRect(0, 0, width, height, mRoundRectPaint);
                    canvas.restore();
                }
            }

        }
    }
}
