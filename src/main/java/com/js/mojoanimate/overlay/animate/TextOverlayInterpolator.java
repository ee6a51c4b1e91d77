/*
 * An Interpolator with no target that maps each fraction through one static easing function chosen
 * by kind: 0 ExpandCenterOverlay, 1 BackgroundAndSlideDownText, 2
 * SlideUpSmallBackgroundAndSlideUpText, 3 SpanTextClick, 4 SwipeCenterOverlayText, and any other
 * value WhatUpText.
 */
package com.js.mojoanimate.overlay.animate;

import android.view.animation.Interpolator;

import com.js.mojoanimate.text.animate.BackgroundAndSlideDownText;
import com.js.mojoanimate.text.animate.SlideUpSmallBackgroundAndSlideUpText;
import com.js.mojoanimate.text.animate.SpanTextClick;
import com.js.mojoanimate.text.animate.SwipeCenterOverlayText;
import com.js.mojoanimate.text.animate.WhatUpText;

public final class TextOverlayInterpolator implements Interpolator {
    public final int kind;

    public TextOverlayInterpolator(int kind) {
        this.kind = kind;
    }

    @Override
    public final float getInterpolation(float f) {
        switch (this.kind) {
            case 0:
                return ExpandCenterOverlay.easeExpand(f);
            case 1:
                return BackgroundAndSlideDownText.easeOutQuad(f);
            case 2:
                return SlideUpSmallBackgroundAndSlideUpText.dispatchEaseOutBackground(f);
            case 3:
                return SpanTextClick.easeOutQuad(f);
            case 4:
                return SwipeCenterOverlayText.easeLinear(f);
            // Kinds outside 0 to 4, negative ones included, all use WhatUpText.easeOutQuadRect.
            default:
                return WhatUpText.easeOutQuadRect(f);
        }
    }
}
