/*
 * A TimeInterpolator that hands each fraction to an easing hook on the target, chosen by kind: 0
 * for OpenerRoundRectMoveOverlay, 1 for ScaleYText, and any other value, negative ones included,
 * for SlideUpFollowLineText.
 */
package com.js.mojoanimate.overlay.animate;

import android.animation.TimeInterpolator;

import com.js.mojoanimate.text.animate.ScaleYText;
import com.js.mojoanimate.text.animate.SlideUpFollowLineText;

public final class TargetedRoundRectInterpolator implements TimeInterpolator {
    public final int kind;
    /**
     * Not checked at construction; the cast in getInterpolation fails with ClassCastException if
     * the target does not match the kind.
     */
    public final Object target;

    public TargetedRoundRectInterpolator(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final float getInterpolation(float value) {
        switch (this.kind) {
            case 0:
                return OpenerRoundRectMoveOverlay.interpolate(
                    (OpenerRoundRectMoveOverlay) this.target,
                    value
                );
            case 1:
                return ScaleYText.easeAfter(
                    (ScaleYText) this.target,
                    value
                );
            default:
                return SlideUpFollowLineText.interpolateAfterOf(
                    (SlideUpFollowLineText) this.target,
                    value
                );
        }
    }
}
