/*
 * A TimeInterpolator that forwards each fraction to an easing hook on the target object, selected
 * by kind: 0 ScaleOverlay, 1 BackgroundAndStickerText, 2 ExpandText, 3 LTRTranslateText, 4
 * SlideDownFollowLineText2, 5 SlideUpSmallBackgroundAndSlideUpText, and any other value
 * SlideUpText. The kind and target are fixed at construction, and the hook's result is returned
 * unchanged.
 */
package com.js.mojoanimate.overlay.animate;

import android.animation.TimeInterpolator;

import com.js.mojoanimate.text.animate.BackgroundAndStickerText;
import com.js.mojoanimate.text.animate.ExpandText;
import com.js.mojoanimate.text.animate.LTRTranslateText;
import com.js.mojoanimate.text.animate.SlideDownFollowLineText2;
import com.js.mojoanimate.text.animate.SlideUpSmallBackgroundAndSlideUpText;
import com.js.mojoanimate.text.animate.SlideUpText;

public final class TargetedScaleInterpolator implements TimeInterpolator {
    public final int kind;
    /**
     * Held as Object and cast on each call, so the caller must pair each kind with an instance of
     * the matching class; a mismatch surfaces as ClassCastException when the animator first asks
     * for a value.
     */
    public final Object target;

    public TargetedScaleInterpolator(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final float getInterpolation(float value) {
        switch (this.kind) {
            case 0:
                return ScaleOverlay.applyInterpolator(
                    (ScaleOverlay) this.target,
                    value
                );
            case 1:
                return BackgroundAndStickerText.interpolateProgress(
                    (BackgroundAndStickerText) this.target,
                    value
                );
            case 2:
                return ExpandText.applyInterpolatorAfter(
                    (ExpandText) this.target,
                    value
                );
            case 3:
                return LTRTranslateText.interpolate(
                    (LTRTranslateText) this.target,
                    value
                );
            case 4:
                return SlideDownFollowLineText2.applyAfterInterpolator(
                    (SlideDownFollowLineText2) this.target,
                    value
                );
            case 5:
                return SlideUpSmallBackgroundAndSlideUpText.dispatchInterpolatorAfter(
                    (SlideUpSmallBackgroundAndSlideUpText) this.target,
                    value
                );
            // Every kind above 5 or below 0 falls here, so an out-of-range kind is treated as
            // SlideUpText.
            default:
                return SlideUpText.easeAfter(
                    (SlideUpText) this.target,
                    value
                );
        }
    }
}
