/*
 * An Interpolator whose curve is fixed by the kind passed to the constructor. Each call forwards
 * the input fraction to a static easing method of another animation class and returns its result
 * unchanged. No state besides kind is held.
 */
package com.js.mojoanimate.overlay.animate;

import android.view.animation.Interpolator;

import com.js.mojoanimate.text.animate.SlideUpStrokeBackgroundAndSlideUpText;
import com.js.mojoanimate.text.animate.SwipeCenterOverlayText;

public final class StaticSwitchInterpolator implements Interpolator {
    public final int kind;

    public StaticSwitchInterpolator(int kind) {
        this.kind = kind;
    }

    @Override
    public final float getInterpolation(float value) {
        switch (this.kind) {
            case 0:
                return PhotographyOverlay.easeInOutPulse(value);
            case 1:
                return SeparateOverlay.easeValue(value);
            case 2:
                return SlideUpStrokeBackgroundAndSlideUpText.easeOutQuad(value);
            // Every kind other than 0, 1 and 2, negative values included, lands here on
            // easeLinearAlt.
            default:
                return SwipeCenterOverlayText.easeLinearAlt(value);
        }
    }
}
