/*
 * Supplies a time interpolator that forwards each input fraction to
 * BorderLineAndExpandMessageText.easeOutQuart and returns its result.
 */
package com.js.mojoanimate.text.animate;

import android.animation.TimeInterpolator;

public final class BorderLineAndExpandMessageInterpolator implements TimeInterpolator {

    public BorderLineAndExpandMessageInterpolator() {
    }

    @Override
    public final float getInterpolation(float input) {
        return BorderLineAndExpandMessageText.easeOutQuart(input);
    }
}
