/*
 * Draws an opener overlay of eight vertical stripes, four in each of two fills alternating across
 * the width, whose round-topped tops slide down toward the bottom edge as a progress value rises.
 * Progress comes either from a ValueAnimator built in animationStart, which has a two-part
 * interpolator, or from frameInTime, which applies the same curve to a time it is given. Both feed
 * moveDown. The FREEZE rule instead paints the stripes at full height. init must run first so the
 * paints and paths exist, and animationPrepare sets the corner radii from the current width, which
 * the sliding branch reads.
 */
package com.js.mojoanimate.overlay.animate;

import app.animation.KindDispatcher;

import app.compat.ValueParser;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

public class OpenerRoundRectSlideDownOverlay extends JSOverlayAnimate {
    /**
     * The first fill covers eighths 0, 2, 4 and 6 of the width, and the second covers eighths 1,
     * 3, 5 and 7.
     */
    private Paint firstColorPaint,secondColorPaint;
    private ValueAnimator mMoveDownAnimator;
    private Path firstPath,secondPath;
    /**
     * Corner radii for addRoundRect; this stays null until animationPrepare runs.
     */
    private float[] topCorners;
    /**
     * Picks the drawing mode in moveDown: the exact string FREEZE gives the static frame, and any
     * other value gives the sliding stripes.
     */
    private final String overlayRule;
    public OpenerRoundRectSlideDownOverlay(int timeAnimation, int timeDelay, String rule) {
        this.timeAnimation=timeAnimation;
        this.timeDelay=timeDelay;
        this.overlayRule=rule;
    }

    @Override
    public void init() {
        firstColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        firstColorPaint.setColor(Color.parseColor("#814E47"));
        firstColorPaint.setStyle(Paint.Style.FILL);
        secondColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondColorPaint.setColor(Color.parseColor("#FFD3C5"));
        secondColorPaint.setStyle(Paint.Style.FILL);
        firstPath = new Path();
        secondPath=new Path();
        needStop = true;
    }

    /**
     * The animator is built once and reused on later starts, but duration and delay are reapplied
     * every time so that current values of timeAnimation and timeDelay take effect. The
     * interpolator doubles the fraction t. The first half follows 0.7*t^3, so at a quarter of the
     * duration t is 0.5 and the value is 0.0875, rising toward 0.7 at the midpoint. The second
     * half passes 2 - t to ValueParser.decayScale.
     */
    private void initMoveDownAnimator() {
        if (mMoveDownAnimator == null) {
            mMoveDownAnimator = ValueAnimator.ofFloat(0f, 1f);
            mMoveDownAnimator.addUpdateListener(animation -> moveDown((Float) animation.getAnimatedValue()));
            mMoveDownAnimator.setInterpolator(t -> {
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
        mMoveDownAnimator.setDuration(timeAnimation);
        mMoveDownAnimator.setStartDelay(timeDelay);
        mMoveDownAnimator.start();
    }
    /**
     * Paints one frame for a progress value. Edges start at 0 and width/8 for the first colour,
     * and at width/8 and 2*width/8 for the second, then step by 2*width/8. With width 800 the
     * first colour covers 0-100, 200-300, 400-500 and 600-700, and the second covers 100-200
     * through 700-800.
     */
    private void moveDown(float progress) {
        float firstX0 = 0f, firstX1 = (float) width / 8, secX0=(float) width/8f,secX1=(float) 2*width /8f;
        if(overlayRule.equals("FREEZE")) {
            // static frame: full-height stripes in both colours
            if (canvas != null) {
                canvas.save();
                for (int i = 0; i < 4; i++) {
                    canvas.drawRect(firstX0, 0, firstX1, height, firstColorPaint);
                    firstX0 += (float) width * 2f / 8f;
                    firstX1 += (float) width * 2f / 8f;

                }
                 secX0=(float) width/8f;
                 secX1=2f*width /8f;
                for(int i = 0; i < 4; i++) {
                    canvas.drawRect(secX0, 0, secX1, height, secondColorPaint);
                    secX0 += (float) width * 2f / 8f;
                    secX1 += (float) width * 2f / 8f;
                }
                canvas.restore();
            }
        }else{

                // Clears the canvas to transparent first, so each frame replaces the previous one
                // instead of stacking on it. Stripe tops sit at (height + 100) * progress for the
                // first colour and (height + 150) * progress for the second. With height 1000 and
                // progress 0.5 they are at 550 and 575, so the second set recedes faster; at
                // progress 0 both are full height.
                if (canvas != null&&firstPath!=null&&secondPath!=null) {
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    firstPath.reset();

                    for (int i = 0; i < 4; i++) {
                        firstPath.addRoundRect(firstX0, (height + 100)*progress, firstX1, (float) height, topCorners, Path.Direction.CCW);
                        canvas.drawPath(firstPath, firstColorPaint);
                        firstX0 += (float) width * 2f / 8f;
                        firstX1 += (float) width * 2f / 8f;
                    }
                    firstPath.close();

                    // secX0 and secX1 still hold their starting values here, because only the
                    // FREEZE branch advances them.
                    secondPath.reset();
                    for(int i = 0; i < 4; i++) {
                        secondPath.addRoundRect(secX0, (height + 150)*progress, secX1, (float) height, topCorners, Path.Direction.CCW);
                        canvas.drawPath(secondPath, secondColorPaint);
                        secX0 += (float) width * 2f / 8f;
                        secX1 += (float) width * 2f / 8f;
                    }
                    secondPath.close();
                }
            }

    }
    @Override
    public void animationPrepare() {
        // Radii are x/y pairs for top-left, top-right, bottom-right and bottom-left. Each top
        // corner gets half a stripe width, so with width 800 a 100-pixel stripe gets a 50-pixel
        // radius and a fully rounded top, while the bottom corners stay square. This must run once
        // width is known and before the sliding branch of moveDown.
        topCorners = new float[]{(float) width/ 8f * 0.5f, (float) width / 8f * 0.5f, (float) width / 8f * 0.5f, (float) width / 8f * 0.5f, 0f, 0f, 0f, 0f};
    }

    @Override
    public void animationStart() {
        initMoveDownAnimator();
    }

    @Override
    public void animationStop() {
        // end jumps the animator to its final value, which passes through the update listener, so
        // the last frame painted is the fully slid state.
        if (mMoveDownAnimator != null) mMoveDownAnimator.end();
    }

    @Override
    public void detach() {
        super.detach();
        // Cancels and drops the animator so the next animationStart builds a new one.
        if (mMoveDownAnimator != null) mMoveDownAnimator.cancel();
        mMoveDownAnimator = null;
    }

    @Override
    public void frameInTime(int relativeMs) {
        // At time zero any running animator is cancelled, so it stops calling moveDown alongside
        // these frame-driven calls.
        if (relativeMs == 0) {
            if (mMoveDownAnimator != null) mMoveDownAnimator.cancel();
        }
        // Shifts the time by timeDelay and draws only inside [0, timeAnimation]. With delay 300
        // and length 1000, times 300 to 1300 draw and other times draw nothing. A zero
        // timeAnimation never draws.
        if ((relativeMs-=timeDelay) >= 0 && relativeMs <= timeAnimation && timeAnimation != 0) {
            // Applies the animator's two-part curve to the value KindDispatcher.clampScale
            // returns.
            float p = KindDispatcher.clampScale(relativeMs, timeAnimation, 1f, 2f);
            float f;
            if (p < 1) {
                f = (float) (0.7 * Math.pow(p, 3));
            }else {
                f = (float) ValueParser.decayScale(2 - p, 3, 0.3, 1);
            }
            moveDown(f);
        }
    }
}
