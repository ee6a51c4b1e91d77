/*
 * Dispatches each ValueAnimator frame to one static handler chosen by caseIndex, spanning click,
 * typing-length, progress and line updates of several effects.
 */
package com.js.mojoanimate.text.animate;

import android.animation.ValueAnimator;

import com.js.mojoanimate.text.base.JSTextAnimate;

public final class SpanSearchUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int caseIndex;
    public final JSTextAnimate target;

    public SpanSearchUpdateListener(JSTextAnimate target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Cases 0, 3, 4 and 5 are explicit; 1, 2 and every other unmatched value fall to the
        // default branch.
        switch (this.caseIndex) {
            case 0:
                SpanTextClick.updateClickAnimation((SpanTextClick) this.target, valueAnimator);
                return;
            case 3:
                SpecialTyperSearchText.updateCurrentLength((SpecialTyperSearchText) this.target, valueAnimator);
                return;
            case 4:
                SwipeUpToShop.updateProgress((SwipeUpToShop) this.target, valueAnimator);
                return;
            case 5:
                TurnUpFollowVerticalLinesText.onLineUpdate((TurnUpFollowVerticalLinesText) this.target, valueAnimator);
                return;
            // Because unmatched indexes land here, a listener built with caseIndex 1 or 2 drives
            // TyperText, and its target must be a TyperText.
            default:
                TyperText.onAnimationUpdate((TyperText) this.target, valueAnimator);
                return;
        }
    }
}
