/*
 * Splits the frames of a star rating effect's animators between two of its static handlers, chosen
 * by an index set at construction.
 */
package com.js.mojoanimate.text.animate;

import android.animation.ValueAnimator;

public final class StarRateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int caseIndex;
    /**
     * Both handlers belong to SpecialStarRateText, so the target is typed concretely and needs no
     * cast.
     */
    public final SpecialStarRateText target;

    public StarRateUpdateListener(SpecialStarRateText target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Index 0 runs the second star's handler; every other value, including 1, runs the fourth
        // star's handler.
        switch (this.caseIndex) {
            case 0:
                SpecialStarRateText.onStar2AnimatorUpdate(this.target, valueAnimator);
                return;
            default:
                SpecialStarRateText.onStar4AnimatorUpdate(this.target, valueAnimator);
                return;
        }
    }
}
