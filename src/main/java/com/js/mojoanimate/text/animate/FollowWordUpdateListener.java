/*
 * Sends each animator frame to one of three static effect handlers, selected once by the index
 * stored at construction.
 */
package com.js.mojoanimate.text.animate;

import android.animation.ValueAnimator;

import com.js.mojoanimate.text.base.JSTextAnimate;

public final class FollowWordUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int caseIndex;
    public final JSTextAnimate target;

    public FollowWordUpdateListener(JSTextAnimate target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // caseIndex is final, so routing to a different handler needs a new listener instance.
        switch (this.caseIndex) {
            case 0:
                SpecialStarRateText.onStar3AnimatorUpdate((SpecialStarRateText) this.target, valueAnimator);
                return;
            case 1:
                TurnDownFollowWordText.forwardAnimatorUpdate((TurnDownFollowWordText) this.target, valueAnimator);
                return;
            // Any index except 0 and 1 falls here; for example caseIndex 2 routes to the scale
            // handler, so the target must then be a TyperTranslateScaleText.
            default:
                TyperTranslateScaleText.onScaleUpdate((TyperTranslateScaleText) this.target, valueAnimator);
                return;
        }
    }
}
