/*
 * Paints a three-colour vertical gradient as the overlay's background and shows or hides the
 * overlay on each frame according to a time window. init and setGradientColor each build the same
 * drawable if it is still null, so they can run in either order and share one instance. The
 * gradient itself is never animated: frame calls only switch visibility, and the rule string
 * decides whether visibility ends with the window.
 */
package com.js.mojoanimate.overlay.animate;

import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

public class NewGradientTransparentOverlay extends JSOverlayAnimate {

    private final int color1;
    private final int color2;
    private final int color3;
    private final boolean reverse;

    private GradientDrawable gradientDrawable;
    private  String rule;

    public NewGradientTransparentOverlay(int color1, int color2, int color3, boolean reverse, int timeAnimation, int timeDelay, String rule) {
        this.color1 = color1;
        this.color2 = color2;
        this.color3 = color3;
        this.reverse = reverse;
        this.timeAnimation = timeAnimation;
        this.timeDelay = timeDelay;
        this.rule = rule;
    }

    @Override
    public void init() {
        // Built only once, so calling init after setGradientColor keeps the drawable and its
        // colour filter.
        if (gradientDrawable == null) {
            if (!reverse) {
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                        color1, color2, color3});
            } else {
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{
                        color1, color2, color3});
            }
        }
        // The drawable runs top to bottom unless reverse is set, which flips it to bottom to top
        // with the same colour order.
        overlay.setBackground(gradientDrawable);
    }

    public void setGradientColor(int color) {
        if (gradientDrawable == null) {
            if (!reverse) {
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                        color1, color2, color3});
            } else {
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{
                        color1, color2, color3});
            }
        }
        // SRC_IN keeps each pixel's gradient alpha but replaces its colour with the given colour,
        // so the fade shape survives a single-colour tint.
        gradientDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void animationPrepare() {
    }

    @Override
    public void frameInTime(int currentTime) {
        getCurrentFrame(currentTime);
    }

    @Override
    public void getCurrentFrame(int currentTime) {
        // Without "KEEP", the overlay is visible only within timeDelay to timeDelay +
        // timeAnimation, both inclusive. With it, the overlay stays visible from timeDelay onward.
        // Example with delay 500 and animation 1000: at time 1600 the overlay is GONE without KEEP
        // and VISIBLE with it.
        if(!this.rule.contains("KEEP")){
            if (currentTime > timeDelay + timeAnimation || currentTime < timeDelay) {
                overlay.setVisibility(View.GONE);
            } else {
                overlay.setVisibility(View.VISIBLE);
            }
        }
        else{
            if (currentTime < timeDelay) {
                overlay.setVisibility(View.GONE);
            } else {
                overlay.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void animationStart() {
    }

    @Override
    public void animationStop() {
    }
}
