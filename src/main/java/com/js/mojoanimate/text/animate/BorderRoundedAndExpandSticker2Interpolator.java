/*
 * Supplies a time interpolator whose output for every input fraction is whatever
 * BorderRoundedAndExpandStickerText2.easeOutQuart returns for it.
 */
package com.js.mojoanimate.text.animate;

import android.animation.TimeInterpolator;

public final class BorderRoundedAndExpandSticker2Interpolator implements TimeInterpolator {

    public BorderRoundedAndExpandSticker2Interpolator() {
    }

    @Override
    public final float getInterpolation(float input) {
        return BorderRoundedAndExpandStickerText2.easeOutQuart(input);
    }
}
