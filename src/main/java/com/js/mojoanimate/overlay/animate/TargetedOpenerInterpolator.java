/*
 * A TimeInterpolator that routes each fraction to a per-instance easing hook on the target object,
 * picked by kind: 0 to OpenerBlackBackgroundTagOverlay, 1 to OpenerMergeAndSplitLineOverlay, 2 to
 * OpenerSlideDownRectOverlay, 3 to NumberPercentageBackgroundText, and anything else to
 * ScaleAndMoveUpText. The returned value comes straight from that hook.
 */
package com.js.mojoanimate.overlay.animate;

import android.animation.TimeInterpolator;

import com.js.mojoanimate.text.animate.NumberPercentageBackgroundText;
import com.js.mojoanimate.text.animate.ScaleAndMoveUpText;

public final class TargetedOpenerInterpolator implements TimeInterpolator {
    public final int kind;
    /**
     * Cast on every call to the type the kind selects, so a target of the wrong class throws
     * ClassCastException while the animation runs rather than when the interpolator is built.
     */
    public final Object target;

    public TargetedOpenerInterpolator(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final float getInterpolation(float value) {
        switch (this.kind) {
            case 0:
                return OpenerBlackBackgroundTagOverlay.interpolate(
                    (OpenerBlackBackgroundTagOverlay) this.target,
                    value
                );
            case 1:
                return OpenerMergeAndSplitLineOverlay.interpolate(
                    (OpenerMergeAndSplitLineOverlay) this.target,
                    value
                );
            case 2:
                return OpenerSlideDownRectOverlay.interpolateProgress(
                    (OpenerSlideDownRectOverlay) this.target,
                    value
                );
            case 3:
                return NumberPercentageBackgroundText.interpolate(
                    (NumberPercentageBackgroundText) this.target,
                    value
                );
            default:
                return ScaleAndMoveUpText.applyAfterInterpolator(
                    (ScaleAndMoveUpText) this.target,
                    value
                );
        }
    }
}
