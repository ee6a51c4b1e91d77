/*
 * Forwards each animator frame to a static handler of one of five text effects, selected by the
 * index given at construction. The target is cast to the effect class tied to that index, so index
 * and target must be created as a matching pair.
 */
package com.js.mojoanimate.text.animate;

import android.animation.ValueAnimator;

import com.js.mojoanimate.text.base.JSTextAnimate;

public final class OverlayWhatUpUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int caseIndex;
    public final JSTextAnimate target;

    public OverlayWhatUpUpdateListener(JSTextAnimate target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Indexes 0 to 3 pick explicit handlers; the switch always ends in a return, so exactly
        // one handler runs per frame.
        switch (this.caseIndex) {
            case 0:
                SwipeOverlayText.updateTextProgress((SwipeOverlayText) this.target, valueAnimator);
                return;
            case 1:
                TurnUpFollowVerticalLinesText.onTextUpdate((TurnUpFollowVerticalLinesText) this.target, valueAnimator);
                return;
            case 2:
                TurnUpFollowWordText2.onAnimationUpdate((TurnUpFollowWordText2) this.target, valueAnimator);
                return;
            case 3:
                TyperTranslateWhiteScaleText.onScaleUpdate((TyperTranslateWhiteScaleText) this.target, valueAnimator);
                return;
            // Any index outside 0 to 3, e.g. 4 or -1, routes to WhatUpText's text handler.
            default:
                WhatUpText.onTextAnimationUpdate((WhatUpText) this.target, valueAnimator);
                return;
        }
    }
}
