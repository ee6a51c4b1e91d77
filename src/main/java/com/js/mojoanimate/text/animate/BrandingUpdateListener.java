package com.js.mojoanimate.text.animate;

import android.animation.ValueAnimator;

import com.giphy.sdk.ui.drawables.GPHBrandingDrawer;

/**
 * Routes each frame by caseIndex to one text effect's static handler, or to a GPHBrandingDrawer in
 * the default branch.
 */
public final class BrandingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int caseIndex;
    public final Object target;

    public BrandingUpdateListener(Object obj, int i) {
        this.caseIndex = i;
        this.target = obj;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The caseIndex and target pair is fixed in the constructor. A target that does not match
        // the case's class fails with ClassCastException on the first frame.
        switch (this.caseIndex) {
            case 0:
                SlideUpStrokeBackgroundAndSlideUpText.updateTextProgress((SlideUpStrokeBackgroundAndSlideUpText) this.target, valueAnimator);
                return;
            case 1:
                SpanTextClick.updateRectAnimation((SpanTextClick) this.target, valueAnimator);
                return;
            case 2:
                SpecialGreatStarText.onStar2Update((SpecialGreatStarText) this.target, valueAnimator);
                return;
            case 3:
                SpecialStarRateText.onStar1AnimatorUpdate((SpecialStarRateText) this.target, valueAnimator);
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
            // Indices outside 0 to 7, negatives included, need a GPHBrandingDrawer target.
            default:
                GPHBrandingDrawer.a((GPHBrandingDrawer) this.target, valueAnimator);
                return;
        }
    }
}
