/*
 * Adapts ExpandBotToTopRectOverlay.easeBotToTopRectValue to the TimeInterpolator interface by
 * passing each input fraction straight to it.
 */
package com.js.mojoanimate.overlay.animate;

import android.animation.TimeInterpolator;

public final class ExpandBotToTopRectInterpolator implements TimeInterpolator {
    @Override
    public final float getInterpolation(float f) {
        return ExpandBotToTopRectOverlay.easeBotToTopRectValue(f);
    }
}
