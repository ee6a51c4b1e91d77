/*
 * Draws an opener overlay of ten vertical stripes that cycle through three colours chosen by the
 * rule. Under OPENER_7 and OPENER_8, each stripe's top slides down toward the bottom edge by its
 * own offset. Under OPENER_7_F and OPENER_8_F, the stripes are painted at full height and the
 * whole overlay view is later hidden. Each effect is driven either by ValueAnimators started in
 * animationStart or by frameInTime, which computes the same curve from a supplied time; slideDown
 * paints the stripes and gone toggles visibility. init must run first, because it creates the
 * paint and fills the colour and offset tables that slideDown reads.
 */
package com.js.mojoanimate.overlay.animate;

import app.animation.KindDispatcher;

import app.compat.ValueParser;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.View;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

public class OpenerSlideDownRectOverlay extends JSOverlayAnimate {
    private Paint mDownPaint;
    private ValueAnimator mGoneAnimator, mSlideDownAnimator;
    private final String overlayRule;
    /**
     * Extra downward offset in pixels for each of the ten stripe tops. It is filled only for
     * OPENER_7 and OPENER_8 and stays null for the static rules, which never read it.
     */
    private int[] heights;
    /**
     * Three colour strings cycled over the stripes. They stay null for rules outside the four
     * OPENER_7/8 variants, and slideDown draws nothing for those rules.
     */
    private String[] colors;
    public OpenerSlideDownRectOverlay(int timeAnimation, int timeDelay, String rule) {
        this.timeAnimation=timeAnimation;
        this.timeDelay=timeDelay;
        this.overlayRule=rule;
    }

    @Override
    public void init() {

        mDownPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDownPaint.setStyle(Paint.Style.FILL);

        needStop = true;
        // Both OPENER_7 rules share one palette. Only the animated rule gets offsets, which rise
        // symmetrically to 240 at stripes 5 and 6, so the centre recedes fastest.
        if (overlayRule.equals("OPENER_7_F")||overlayRule.equals("OPENER_7") ) {

            colors = new String[]{"#1A385B", "#96BDDA", "#2E6D9A"};
            if (overlayRule.equals("OPENER_7"))
                heights = new int[]{0, 60, 120, 180, 240, 240, 180, 120, 60, 0};
        }

        if (overlayRule.equals("OPENER_8_F")||overlayRule.equals("OPENER_8")) {
            colors = new String[]{"#013406", "#AEC795", "#4A783A"};
            if (overlayRule.equals("OPENER_8"))
             heights = new int[]{0, 80, 60, 120, 180, 120, 60, 0, 80, 0};
        }
    }
    /**
     * Paints one frame. In the animated rules each stripe's top sits at (height + heights[i - 1])
     * * progress. With height 1000 and progress 0.5, stripe 5 of OPENER_7 (offset 240) has its top
     * at 620, while stripe 1 (offset 0) is at 500.
     */
    private void slideDown(float progress) {

        if(canvas != null) {
            float x0 = 0f,x1=(float)width / 10f;
            if (!overlayRule.equals("OPENER_7_F")&&!overlayRule.equals("OPENER_8_F") ) {
                if (overlayRule.equals("OPENER_7") || overlayRule.equals("OPENER_8")) {
                    // Clears to transparent first so each animated frame replaces the last one.
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    // The first right edge is width/10 rounded up to a whole pixel (108.3 gives
                    // 109, and 110 stays 110), while later edges advance by the exact width/10. As
                    // a result, each stripe reaches up to one pixel past the next stripe's left
                    // edge.
                    x1 = width / 10f > Math.round(width / 10f) ? Math.round(width / 10f) + 1 : Math.round(width / 10f);
                    for (int i = 1; i <= 10; i++) {
                        // The colour follows i % 3: stripes 1, 4, 7 and 10 take colors[0], stripes
                        // 2, 5 and 8 take colors[1], and stripes 3, 6 and 9 take colors[2].
                        if (i % 3 == 1) {
                            mDownPaint.setColor(Color.parseColor(colors[0]));
                        } else if (i % 3 == 2) {
                            mDownPaint.setColor(Color.parseColor(colors[1]));
                        } else {
                            mDownPaint.setColor(Color.parseColor(colors[2]));
                        }
                        canvas.drawRect(x0, ( height + heights[i - 1])*progress, x1, height, mDownPaint);
                        x0 += (float) width / 10f;
                        x1 += (float) width / 10f;
                    }

                }


            } else {
                // static frame: ten full-height stripes cycling through the three colours
                canvas.save();
                // The static frame uses the exact width/10 for every edge and applies no offsets,
                // so heights may be null here.
                x1 = (float) width / 10f;
                for (int i = 1; i <= 10; i++) {
                    if (i % 3 == 1) {
                        mDownPaint.setColor(Color.parseColor(colors[0]));
                    } else if (i % 3 == 2) {
                        mDownPaint.setColor(Color.parseColor(colors[1]));
                    } else {
                        mDownPaint.setColor(Color.parseColor(colors[2]));
                    }
                    canvas.drawRect(x0, 0, x1, height, mDownPaint);
                    x0 += (float) width / 10f;
                    x1 += (float) width / 10f;
                }

                canvas.restore();
            }
        }
    }
    /**
     * Hides the overlay view once the curve value passes 0.9999 and shows it for any lower value;
     * nothing changes while canvas is null.
     */
    private void gone(float progress){

            if (canvas != null) {
                if (progress > 0.9999) {
                    overlay.setVisibility(View.GONE);
                }else {
                    overlay.setVisibility(View.VISIBLE);
                }
            }


    }
    @Override
    public void animationPrepare() {
    }

    @Override
    public void animationStart() {
        initSlideDownAnimator();
        // Only the static rules get the gone animator, so the animated rules never hide the
        // overlay before animationStop.
        if(overlayRule.equals("OPENER_7_F")||overlayRule.equals("OPENER_8_F")) initGoneAnimator();

    }

    @Override
    public void animationStop() {
        // end pushes each animator to its final value through its listener, and then the overlay
        // is hidden outright.
        if (mSlideDownAnimator != null) mSlideDownAnimator.end();
        if (mGoneAnimator != null) mGoneAnimator.end();
        overlay.setVisibility(View.GONE);
    }

    @Override
    public void detach() {
        super.detach();
        // Drops the references so the next animationStart builds fresh animators; mGoneAnimator
        // only exists for the static rules.
        mSlideDownAnimator = null;
        if(overlayRule.equals("OPENER_7_F")||overlayRule.equals("OPENER_8_F")) mGoneAnimator = null;
    }

    @Override
    public void frameInTime(int relativeMs) {
        // At time zero both animators are cancelled, so only frame-driven calls draw or toggle
        // visibility.
        if (relativeMs == 0) {
            if (mSlideDownAnimator != null) mSlideDownAnimator.cancel();
            if (mGoneAnimator != null) mGoneAnimator.cancel();
        }
        // The slide runs from timeDelay to timeDelay + timeAnimation, and nothing is drawn outside
        // that window.
        int slideMs = relativeMs - timeDelay;
        if (slideMs >= 0 && slideMs <= timeAnimation && timeAnimation != 0) {
            float p = KindDispatcher.clampScale(slideMs, timeAnimation, 1f, 2f);
            float f;
            if (p < 1) {
                f = (float) (0.7 * Math.pow(p, 3));
            }else {
                f = (float) ValueParser.decayScale(2 - p, 3, 0.3, 1);
            }
            slideDown(f);
        }
        if(overlayRule.equals("OPENER_7_F")||overlayRule.equals("OPENER_8_F")) {
            // The hide window starts at 2000 ms for OPENER_7_F and 1200 ms for OPENER_8_F, the
            // same start delays initGoneAnimator sets, and does not depend on timeDelay. With
            // timeAnimation 1000, OPENER_8_F evaluates it from 1200 to 2700 ms.
            int goneMs = relativeMs - (overlayRule.equals("OPENER_7_F") ? 2000 : 1200);
            if (goneMs >= 0 && goneMs <= timeAnimation + 500 && timeAnimation != 0) {
                // Scaled over timeAnimation + 500, the gone animator's duration, which the window
                // itself also spans.
                float p = KindDispatcher.clampScale(goneMs, timeAnimation + 500, 1f, 2f);
                float f;
                if (p < 1) {
                    f = (float) (0.7 * Math.pow(p, 3));
                }else {
                    f = (float) ValueParser.decayScale(2 - p, 3, 0.3, 1);
                }
                gone(f);
            }
        }

    }
    /**
     * The animator is created once and reused, with duration and delay reapplied on every start.
     * Its interpolator is the curve frameInTime computes: 0.7*t^3 on the doubled fraction for the
     * first half, and ValueParser.decayScale of 2 - t for the second.
     */
    private void initSlideDownAnimator() {
        if (mSlideDownAnimator == null) {
            mSlideDownAnimator = ValueAnimator.ofFloat(0f, 1f);
            mSlideDownAnimator.addUpdateListener(animation -> slideDown((Float) animation.getAnimatedValue()));
            mSlideDownAnimator.setInterpolator(t -> {
                t *= 2;
                float f;
                if (t < 1) {
                    f = (float) (0.7 * Math.pow(t, 3));
                }else {
                    f = (float) ValueParser.decayScale(2 - t, 3, 0.3, 1);
                }
                return f;
            });
        }
        mSlideDownAnimator.setDuration(timeAnimation);
        mSlideDownAnimator.setStartDelay(timeDelay);
        mSlideDownAnimator.start();
    }
    /**
     * Uses the same curve over timeAnimation + 500 ms. The delay is 1200 only for OPENER_8_F and
     * 2000 otherwise, which covers OPENER_7_F because animationStart calls this only for the two
     * static rules.
     */
    private void initGoneAnimator() {
        if (mGoneAnimator == null) {
            mGoneAnimator = ValueAnimator.ofFloat(0f, 1f);
            mGoneAnimator.addUpdateListener(animation -> gone((Float) animation.getAnimatedValue()));
            mGoneAnimator.setInterpolator(t -> {
                t *= 2;
                float f;
                if (t < 1) {
                    f = (float) (0.7 * Math.pow(t, 3));
                }else {
                    f = (float) ValueParser.decayScale(2 - t, 3, 0.3, 1);
                }
                return f;
            });
        }
        mGoneAnimator.setDuration(timeAnimation +500);
        mGoneAnimator.setStartDelay(overlayRule.equals("OPENER_8_F")?1200:2000);
        mGoneAnimator.start();
    }
}
