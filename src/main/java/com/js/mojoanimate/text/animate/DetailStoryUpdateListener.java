/*
 * Passes each ValueAnimator frame to a static update method of the effect picked by caseIndex,
 * covering background and text progress handlers plus one wave handler.
 */
package com.js.mojoanimate.text.animate;

import android.animation.ValueAnimator;


public final class DetailStoryUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int caseIndex;
    /**
     * Cast to a concrete effect class per case; a target of the wrong class fails with
     * ClassCastException when the first frame arrives.
     */
    public final Object target;

    public DetailStoryUpdateListener(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Only 0, 1, 4 and 6 are handled; with no default branch, any other index leaves the frame
        // unprocessed.
        switch (this.caseIndex) {
            case 0:
                SlideUpStrokeBackgroundAndSlideUpText.updateBackgroundProgress((SlideUpStrokeBackgroundAndSlideUpText) this.target, valueAnimator);
                return;
            case 1:
                SpanTextClick.updateTextAnimation((SpanTextClick) this.target, valueAnimator);
                return;
            case 4:
                SwipeCenterOverlayText.updateBackgroundProgress((SwipeCenterOverlayText) this.target, valueAnimator);
                return;
            case 6:
                WaveText.onAnimationUpdate((WaveText) this.target, valueAnimator);
                return;
        }
    }
}
