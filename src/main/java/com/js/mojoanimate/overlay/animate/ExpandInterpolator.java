/*
 * A TimeInterpolator that picks one of two static easing functions by the kind given at
 * construction: kind 0 uses ExpandBotToTopOverlay.easeBotToTopValue, and any other value uses
 * BorderLineAndExpandText.easeOutQuartCurve.
 */
package com.js.mojoanimate.overlay.animate;

import android.animation.TimeInterpolator;

import com.js.mojoanimate.text.animate.BorderLineAndExpandText;

public final class ExpandInterpolator implements TimeInterpolator {
    public final int kind;

    public ExpandInterpolator(int kind) {
        this.kind = kind;
    }

    @Override
    public final float getInterpolation(float f) {
        switch (this.kind) {
            case 0:
                return ExpandBotToTopOverlay.easeBotToTopValue(f);
            default:
                return BorderLineAndExpandText.easeOutQuartCurve(f);
        }
    }
}
