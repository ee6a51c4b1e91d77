/*
 * Supplies a time interpolator that forwards each input fraction to
 * BorderPriceAndSlideUpLetterText.easeOutQuart and returns that curve's value.
 */
package com.js.mojoanimate.text.animate;

import android.animation.TimeInterpolator;

public final class BorderPriceAndSlideUpLetterInterpolator implements TimeInterpolator {

    public BorderPriceAndSlideUpLetterInterpolator() {
    }

    @Override
    public final float getInterpolation(float input) {
        return BorderPriceAndSlideUpLetterText.easeOutQuart(input);
    }
}
