/*
 * Draws a rounded bar that grows downward from the top of the overlay while the overlay view is
 * lifted by the same amount, so the bar's lower edge stays at the view's original top and the bar
 * rises from there. Progress comes from a ValueAnimator started by animationStart, or from
 * frameInTime when playback seeks to a position. Both pass a fraction to expand, which redraws the
 * path and moves the view. checkSavePic and setMaxFrame draw the finished state directly.
 */
package com.js.mojoanimate.overlay.animate;

import app.compat.ValueParser;
import app.animation.KindDispatcher;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PorterDuff;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

public class ExpandCenterOverlay extends JSOverlayAnimate {

    /**
     * Color string for Color.parseColor; an empty string leaves the inherited paint color as it
     * is.
     */
    private final String colorLine;


    public ExpandCenterOverlay(int timeAnimation,int timeDelay,
                               String colorLine) {

        this.timeAnimation=timeAnimation;
        this.timeDelay=timeDelay;
        this.colorLine=colorLine;

    }

    @Override
    public void animationPrepare() {

    }

    /**
     * A per of 1 is the full height. Example: height 200 and per 0.5 give a rectangle 100 tall
     * with corner radius 10, and the view is lifted by 100.
     */
    private void expand(float per) {
        path.reset();
        path.addRoundRect(0, 0, width,
                height*per, height/20.0f, height/20.0f, Path.Direction.CCW);
        path.close();
        if(canvas!=null && path!=null) {
            // The whole canvas is cleared first because the path is rebuilt on every step;
            // otherwise a shorter bar would be drawn over the previous, taller one.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.drawPath(path, paint);
            overlay.setTranslationY(-height*per);

        }
    }


    @Override
    public void init() {
        if (!colorLine.equals("")) {
            paint.setXfermode(null);
            paint.setColor(Color.parseColor(colorLine));
        }
        needStop=true;

    }



    @Override
    public void animationStart() {
        initAnimator();
    }

    @Override
    public void animationStop() {

        // end() jumps to the final value, and the update listener passes it to expand, so stopping
        // shows the full bar.
        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.end();
        }
    }

    @Override
    public void checkSavePic() {
        super.checkSavePic();
        expand( 1);
    }

    @Override
    public void detach() {
        super.detach();
        // With the animator dropped, the next initAnimator builds a new one and binds its listener
        // again.
        valueAnimator=null;
    }

    @Override
    public void frameInTime(int currentPosition) {

        // A seek back to the start cancels a running animator so it cannot keep drawing over the
        // seeked frames.
        if (currentPosition == 0) {
            if (valueAnimator != null && valueAnimator.isRunning()) {
                valueAnimator.cancel();
            }
        }
        int currentTime = currentPosition - timeDelay;
        if (currentTime >= 0) {
            // Outside the window, or with zero duration, the last drawn frame stays.
            if (currentTime > timeAnimation || timeAnimation == 0) {
                return;
            }
            float factor = KindDispatcher.clampScale(currentTime, timeAnimation, 1, 2);
            float per=easeCurve(factor);
            expand(per);

        }
    }

    @Override
    public void setMaxFrame() {
        expand(1);
    }

    private void initAnimator() {
        // The animator is built once; later calls only refresh the duration and delay and then
        // restart it.
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.addUpdateListener(this::onAnimationUpdate);
            valueAnimator.setInterpolator(ExpandCenterOverlay::easeExpand);
        }

        valueAnimator.setDuration(timeAnimation);
        valueAnimator.setStartDelay(timeDelay);

        valueAnimator.start();

    }

    private ValueAnimator valueAnimator;

    private void onAnimationUpdate(ValueAnimator animation) {
        float percent = (float) animation.getAnimatedValue();
        expand( percent);

    }

    // t runs from 0 to 2: cubic ease-in up to 0.7, then ease-out up to 1
    private static float easeCurve(float t) {
        if (t < 1) {
            // Example: t 0.5 gives 0.7 * 0.125 = 0.0875, and the value nears 0.7 as t reaches 1;
            // from there ValueParser.decayScale takes over on 2 - t.
            return (float) (.7 * Math.pow(t, 3));
        } else {
            return (float) ValueParser.decayScale(2 - t, 3.0, 0.3, 1.0);
        }
    }
    public static float easeExpand(float t) {
        // Doubles the animator's 0..1 fraction into easeCurve's 0..2 input.
        return easeCurve(t * 2);
    }
}
