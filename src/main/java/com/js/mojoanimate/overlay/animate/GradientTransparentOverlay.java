/*
 * Paints the overlay view with a static three-color vertical gradient. It runs top to bottom, or
 * bottom to top when reverse is set, with the same color order either way. Whichever of init or
 * setGradientColor runs first creates the drawable, and both share it, so a tint set earlier stays
 * on the background that init installs. No per-frame work is done.
 */
package com.js.mojoanimate.overlay.animate;

import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

public class GradientTransparentOverlay extends JSOverlayAnimate {
    private final int color1, color2, color3;
    private final boolean reverse;

    private GradientDrawable gradientDrawable;

    public GradientTransparentOverlay(int color1, int color2, int color3, boolean reverse) {
        this.color1 = color1;
        this.color2 = color2;
        this.color3 = color3;
        this.reverse = reverse;
    }

    @Override
    public void animationPrepare() {

    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {

    }

    @Override
    public void init() {
        if (null == gradientDrawable) {
            if (!reverse) {
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM
                        , new int[]{color1, color2, color3});

            } else {
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP
                        , new int[]{color1, color2, color3});

            }
        }
        // This runs on every init call but reuses the same drawable, keeping any tint already
        // applied.
        overlay.setBackground(gradientDrawable);
    }

    @Override
    public void frameInTime(int currentFrame) {

    }

    /**
     * Safe to call before init, because it builds the same drawable that init would.
     */
    public void setGradientColor(int colorTint) {
        if (null == gradientDrawable) {
            if (!reverse) {
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM
                        , new int[]{color1, color2, color3});

            } else {
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP
                        , new int[]{color1, color2, color3});

            }
        }
        // SRC_IN gives every pixel the tint color, with alpha multiplied by the gradient's alpha
        // at that pixel, so transparent stops stay transparent.
        gradientDrawable.setColorFilter(colorTint, PorterDuff.Mode.SRC_IN);
    }
}
