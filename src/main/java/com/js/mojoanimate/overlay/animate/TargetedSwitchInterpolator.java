/*
 * A TimeInterpolator that forwards each fraction to an easing hook on the target, chosen by kind:
 * 1 goes to OpenerTriangleCollapseOverlay, 2 to ZigZagUpAndDownOverlay.computeInterpolation, 4 to
 * SlideDownText, and any other value to SlideUpBackgroundAndSlideUpText.
 */
package com.js.mojoanimate.overlay.animate;

import android.animation.TimeInterpolator;

import com.js.mojoanimate.text.animate.ScaleAndMoveUpText;
import com.js.mojoanimate.text.animate.SlideDownText;
import com.js.mojoanimate.text.animate.SlideUpBackgroundAndSlideUpText;

public final class TargetedSwitchInterpolator implements TimeInterpolator {
    public final int kind;
    public final Object target;

    public TargetedSwitchInterpolator(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final float getInterpolation(float value) {
        // Kinds 0 and 3 have no case of their own and go to the default branch, so the target must
        // then be a SlideUpBackgroundAndSlideUpText or the cast throws.
        switch (this.kind) {
            case 1:
                return OpenerTriangleCollapseOverlay.dispatchInterpolatorValue(
                    (OpenerTriangleCollapseOverlay) this.target,
                    value
                );
            case 2:
                return ZigZagUpAndDownOverlay.computeInterpolation(
                    (ZigZagUpAndDownOverlay) this.target,
                    value
                );
            case 4:
                return SlideDownText.interpolate(
                    (SlideDownText) this.target,
                    value
                );
            default:
                return SlideUpBackgroundAndSlideUpText.applyInterpolatorAfter(
                    (SlideUpBackgroundAndSlideUpText) this.target,
                    value
                );
        }
    }
}
