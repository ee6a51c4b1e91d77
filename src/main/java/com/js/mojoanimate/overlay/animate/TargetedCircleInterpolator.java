/*
 * A TimeInterpolator that forwards each fraction to an easing hook on the target object, chosen by
 * kind: 0 goes to OpenerCircleCollapseOverlay.interpolate, and any other value goes to
 * SlideUpFollowLineText2.interpolateAfterOf.
 */
package com.js.mojoanimate.overlay.animate;

import android.animation.TimeInterpolator;

import com.js.mojoanimate.text.animate.SlideUpFollowLineText2;

public final class TargetedCircleInterpolator implements TimeInterpolator {
    public final int kind;
    /**
     * The target is cast on each call, so it must match the type the kind selects; a mismatch
     * throws ClassCastException while the animation runs, not at construction.
     */
    public final Object target;

    public TargetedCircleInterpolator(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final float getInterpolation(float value) {
        switch (this.kind) {
            case 0:
                return OpenerCircleCollapseOverlay.interpolate(
                    (OpenerCircleCollapseOverlay) this.target,
                    value
                );
            default:
                return SlideUpFollowLineText2.interpolateAfterOf(
                    (SlideUpFollowLineText2) this.target,
                    value
                );
        }
    }
}
