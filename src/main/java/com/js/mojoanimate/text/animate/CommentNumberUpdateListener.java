/*
 * Dispatches each animation frame to a static handler of one text effect, chosen by an index given
 * at construction. Unlike BrandingUpdateListener, an unmatched index is not ignored but goes to a
 * default handler.
 */
package com.js.mojoanimate.text.animate;

import android.animation.ValueAnimator;

import com.js.mojoanimate.text.base.JSTextAnimate;

public final class CommentNumberUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int caseIndex;
    /**
     * Typed as JSTextAnimate and cast down in each case to the concrete effect class that case
     * expects.
     */
    public final JSTextAnimate target;

    public CommentNumberUpdateListener(JSTextAnimate target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.caseIndex) {
            case 0:
                SpecialACommentText.updateLineAnimation((SpecialACommentText) this.target, valueAnimator);
                return;
            case 3:
                SwipeOverlayText.updateBackgroundProgress((SwipeOverlayText) this.target, valueAnimator);
                return;
            case 4:
                TurnUpFollowLetterText.forwardAnimatorUpdate((TurnUpFollowLetterText) this.target, valueAnimator);
                return;
            case 5:
                TurnUpFollowWordLetterText.updateTranslate((TurnUpFollowWordLetterText) this.target, valueAnimator);
                return;
            // Every index other than 0, 3, 4 and 5, for example 1, 2 or 6, lands here, so the
            // target must then be a WhatUpText or the cast throws ClassCastException.
            default:
                WhatUpText.onDotAnimationUpdate((WhatUpText) this.target, valueAnimator);
                return;
        }
    }
}
