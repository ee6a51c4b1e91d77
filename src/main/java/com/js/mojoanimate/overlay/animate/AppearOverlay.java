/*
 * Covers a template-sized area with a solid white or black rectangle once a 0-to-1 progress value
 * reaches its end, so the cover appears all at once. Progress comes from a ValueAnimator started
 * in animationStart, whose updates reach updateValue through forwardUpdate, or from frameInTime
 * for an explicit timestamp. init must run before drawing, since it creates the paint onDraw uses.
 */
package com.js.mojoanimate.overlay.animate;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.animation.AnimatorUpdateDispatcherA;
import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

public class AppearOverlay extends JSOverlayAnimate {
    private final int templateWidth;
    private final int templateHeight;

    /**
     * "WHITE" selects a white fill; any other value gives black.
     */
    private final String overlayRule;

    /**
     * Progress from 0 to 1; onDraw fills only when it is exactly 1.
     */
    private float value = 0f;
    private Paint paintBackground;
    private ValueAnimator blackAnimator;

    /**
     * Static hook that lets code outside the class push an animator update into the private
     * updateValue.
     */
    public static void forwardUpdate(AppearOverlay appearOverlay, ValueAnimator valueAnimator) {
        appearOverlay.updateValue(valueAnimator);
    }

    public AppearOverlay(int templateWidth, int templateHeight, String overlayRule, int TimeDelay, int TimeAnimaition) {
        this.templateWidth = templateWidth;
        this.templateHeight = templateHeight;
        this.timeAnimation = TimeAnimaition;
        this.timeDelay = TimeDelay;
        this.overlayRule = overlayRule;
    }

    @Override
    public void init() {
        needStop = true;
        paintBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (overlayRule.equals("WHITE")) {
            paintBackground.setColor(Color.WHITE);
        } else {
            paintBackground.setColor(Color.BLACK);
        }
        paintBackground.setStyle(Paint.Style.FILL);
        overlay.invalidate();
    }

    @Override
    public void animationPrepare() {

    }

    @Override
    public void animationStart() {
        value = 0;
        // The animator is built once and reused; delay and duration are reapplied on every start,
        // so changed timings take effect.
        if (blackAnimator == null) {
            blackAnimator = ValueAnimator.ofFloat(0f, 1f);
            blackAnimator.addUpdateListener(new AnimatorUpdateDispatcherA(this, 14));
        }
        blackAnimator.setStartDelay(timeDelay);
        blackAnimator.setDuration(timeAnimation);
        blackAnimator.start();
    }

    private void updateValue(ValueAnimator valueAnimator) {
        value = (float) valueAnimator.getAnimatedValue();
        overlay.invalidate();
    }

    @Override
    public void animationStop() {
        if (blackAnimator != null) {
            // end() jumps the animator to its final value; value is reset to 0 afterwards, so a
            // stopped overlay draws nothing.
            blackAnimator.end();
        }
        value = 0;
        overlay.invalidate();
    }

    @Override
    public void detach() {
        super.detach();
        // Dropping the animator makes the next animationStart build a new one.
        blackAnimator = null;
    }

    @Override
    public void showInHandling() {
        super.showInHandling();
        value = 0;
        overlay.invalidate();
    }

    @Override
    public void hideInHandling() {
        // Hiding forces the finished, fully covered state.
        value = 1;
        overlay.invalidate();
    }

    @Override
    public void frameInTime(int timeCurrent) {
        // Before the delay, any running animator is cancelled so it cannot overwrite the cleared
        // value.
        if (timeCurrent < timeDelay) {
            if (blackAnimator != null) {
                blackAnimator.cancel();
            }
            value = 0;
            overlay.invalidate();
        }
        int haftTime = timeCurrent - timeDelay;
        // The zero check keeps the division below from running with a zero duration.
        if (haftTime < 0 || timeAnimation == 0) return;
        // Example: delay 500, duration 1000, time 1200 gives 0.7 (no fill); time 1500 or later
        // gives exactly 1 and the fill shows.
        value = Math.min(((float) haftTime / timeAnimation), 1);
        overlay.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        if (value == 1) {
            canvas.drawRect(0, 0, templateWidth, templateHeight, paintBackground);
        }
        canvas.restore();
    }
}
