/*
 * Forwards every frame of a ValueAnimator to a static update method on one of several text effect
 * classes. The method is chosen by the index fixed at construction, so one listener instance
 * serves one effect object and one of its animators.
 */
package com.js.mojoanimate.text.animate;

import android.animation.ValueAnimator;

/**
 * Routes each frame by caseIndex to one text effect's static handler.
 */
public final class BrandingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int caseIndex;
    /**
     * Held as Object and cast separately in each case, so the effect passed in must be the class
     * the chosen case expects; otherwise the cast throws ClassCastException on the first frame.
     */
    public final Object target;

    public BrandingUpdateListener(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Only 0, 1, 4, 5, 6 and 7 are routed; any other index, such as 2 or 3, matches nothing
        // and the frame is dropped without error.
        switch (this.caseIndex) {
            case 0:
                SlideUpStrokeBackgroundAndSlideUpText.updateTextProgress((SlideUpStrokeBackgroundAndSlideUpText) this.target, valueAnimator);
                return;
            case 1:
                SpanTextClick.updateRectAnimation((SpanTextClick) this.target, valueAnimator);
                return;
            case 4:
                SwipeCenterOverlayText.updateAfterProgress((SwipeCenterOverlayText) this.target, valueAnimator);
                return;
            case 5:
                TickHeadLineText.forwardAnimatorUpdate((TickHeadLineText) this.target, valueAnimator);
                return;
            case 6:
                TurnUpFollowWordLetterText.updateProgress((TurnUpFollowWordLetterText) this.target, valueAnimator);
                return;
            case 7:
                WhatUpText.onRectAnimationUpdate((WhatUpText) this.target, valueAnimator);
                return;
        }
    }
}
