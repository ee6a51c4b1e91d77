/*
 * Supplies a time interpolator that applies one of two easeOutQuart curves to each input fraction,
 * chosen by a mode fixed at construction.
 */
package com.js.mojoanimate.text.animate;

import android.animation.TimeInterpolator;

public final class BorderRoundedExpandInterpolator implements TimeInterpolator {
    public final int mode;

    public BorderRoundedExpandInterpolator(int mode) {
        this.mode = mode;
    }

    @Override
    public final float getInterpolation(float input) {
        // Mode 0 selects the sticker curve, and every other value, including negatives, falls to
        // the default.
        switch (mode) {
            case 0:
                return BorderRoundedAndExpandStickerText.easeOutQuart(input);
            default:
                return BorderRoundedAndExpandText.easeOutQuart(input);
        }
    }
}
