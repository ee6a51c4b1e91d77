/*
 * Routes each frame of a ValueAnimator to one of four static effect handlers, chosen by the index
 * passed in with the target effect.
 */
package com.js.mojoanimate.text.animate;

import android.animation.ValueAnimator;

import com.js.mojoanimate.text.base.JSTextAnimate;

public final class LineWordUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int caseIndex;
    public final JSTextAnimate target;

    public LineWordUpdateListener(JSTextAnimate target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Indexes 0, 1 and 2 select explicit handlers; every other value, negative or large, takes
        // the default branch.
        switch (this.caseIndex) {
            case 0:
                SlideUpText.onAfterAnimatorUpdate((SlideUpText) this.target, valueAnimator);
                return;
            case 1:
                SpecialACommentText.updateProgressAnimation((SpecialACommentText) this.target, valueAnimator);
                return;
            case 2:
                TurnUpFollowLineText.onAnimationStartUpdate((TurnUpFollowLineText) this.target, valueAnimator);
                return;
            // Reached for caseIndex 3 and any other unmatched value, so the target must then be a
            // TurnUpFollowWordText or the cast throws ClassCastException.
            default:
                TurnUpFollowWordText.updateProgress((TurnUpFollowWordText) this.target, valueAnimator);
                return;
        }
    }
}
