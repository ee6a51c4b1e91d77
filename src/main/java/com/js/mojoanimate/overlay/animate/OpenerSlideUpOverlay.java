/*
 * Draws an opener overlay that covers the area with one fill. Under OPENER_6 a rectangle anchored
 * at the top shrinks upward as progress rises, drawn on a canvas rotated 10 degrees with the
 * overlay view scaled to twice its size. Under OPENER_6_F the whole area is simply filled.
 * Progress comes from a ValueAnimator started in animationStart or from frameInTime's own curve;
 * both feed slideUp, and both begin one animation length after the delay. Only those two rules get
 * a paint, and slideUp draws nothing for any other rule.
 */
package com.js.mojoanimate.overlay.animate;

import app.animation.KindDispatcher;

import app.compat.ValueParser;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.view.View;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

public class OpenerSlideUpOverlay extends JSOverlayAnimate {
    private Paint slideUpPaint;
    private Path slideUpPath;
    private ValueAnimator  mSlideUpAnimator;
    private final String overlayRule;
    public OpenerSlideUpOverlay(int timeAnimation, int timeDelay, String rule) {
        this.timeAnimation=timeAnimation;
        this.timeDelay=timeDelay;
        this.overlayRule=rule;
    }

    @Override
    public void init() {
       // The paint is created only for the two OPENER_6 rules, which are also the only cases
       // slideUp draws, so other rules never reach the null paint.
       if(overlayRule.equals("OPENER_6")||overlayRule.equals("OPENER_6_F")) {
           slideUpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
           slideUpPaint.setColor(Color.parseColor("#86FFFF"));
           slideUpPaint.setStyle(Paint.Style.FILL);
       }

        slideUpPath = new Path();
        needStop = true;
    }

    private void initSlideUpAnimator() {
        if (mSlideUpAnimator == null) {
            mSlideUpAnimator = ValueAnimator.ofFloat(0f, 1f);
            mSlideUpAnimator.addUpdateListener(animation -> slideUp((Float) animation.getAnimatedValue()));
            mSlideUpAnimator.setInterpolator(t -> {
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
        mSlideUpAnimator.setDuration(timeAnimation);
        // Starts after timeDelay plus one full animation length. For example, delay 200 and length
        // 800 run from 1000 to 1800 ms, matching the window in frameInTime.
        mSlideUpAnimator.setStartDelay(timeDelay + timeAnimation);
        mSlideUpAnimator.start();
    }
    private void slideUp(float progress) {
        switch (overlayRule) {
            case "OPENER_6":
                slideUpPath.reset();
                // The rectangle's bottom is height * (1 - progress). With height 1000 and progress
                // 0.25 it ends at 750, and at progress 1 it has no height.
                slideUpPath.addRect(0, 0, width, height * (1 - progress), Path.Direction.CCW);
                slideUpPath.close();
                if(canvas != null&&slideUpPath!=null) {
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                    canvas.save();
                    // The view is scaled on every frame, and the canvas is turned 10 degrees about
                    // its centre; save and restore keep the rotation from carrying into later
                    // draws.
                    overlay.setScaleX(2f);
                    overlay.setScaleY(2f);
                    canvas.rotate(10, width / 2f, height / 2f);
                    canvas.drawPath(slideUpPath, slideUpPaint);
                    canvas.restore();
                }
                // Invalidates the view on every OPENER_6 update, even when canvas is null, so a
                // redraw is requested.
                overlay.invalidate();
                break;
            case "OPENER_6_F":
                if(canvas != null){
                    // The static rule paints the full area without clearing, so every call leaves
                    // the same frame.
                    canvas.drawRect(0,0,width,height,slideUpPaint);
                }
        }


    }
    @Override
    public void animationPrepare() {
    }

    @Override
    public void animationStart() {
        initSlideUpAnimator();
    }

    @Override
    public void animationStop() {
        // end sends the final value through the listener, and then the overlay is hidden.
        if (mSlideUpAnimator != null) mSlideUpAnimator.end();

        overlay.setVisibility(View.GONE);
    }

    @Override
    public void detach() {
        super.detach();
        // Drops the animator so the next animationStart creates a fresh one.
        mSlideUpAnimator = null;
    }

    @Override
    public void frameInTime(int relativeMs) {
        if (relativeMs == 0) {
            // At time zero a running animator is cancelled, so only frame-driven calls draw.
            if (mSlideUpAnimator != null) mSlideUpAnimator.cancel();
        }
        // the slide starts one animation length after the delay
        if ((relativeMs-=timeDelay+timeAnimation) >= 0 && relativeMs <= timeAnimation && timeAnimation != 0) {
            // Applies the animator's two-part curve to the value KindDispatcher.clampScale
            // returns.
            float p = KindDispatcher.clampScale(relativeMs, timeAnimation, 1f, 2f);
            float f;
            if (p < 1) {
                f = (float) (0.7 * Math.pow(p, 3));
            }else {
                f = (float) ValueParser.decayScale(2 - p, 3, 0.3, 1);
            }
            slideUp(f);
        }

    }
}
