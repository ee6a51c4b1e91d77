/*
 * Passes each animator frame to a static handler of one of three text effects, chosen by an index
 * given with the target effect.
 */
package com.js.mojoanimate.text.animate;

import android.animation.ValueAnimator;

import com.js.mojoanimate.text.base.JSTextAnimate;

public final class TextEffectUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int caseIndex;
    /**
     * Cast per case to the effect class that index expects; a mismatched pair throws
     * ClassCastException on the first frame.
     */
    public final JSTextAnimate target;

    public TextEffectUpdateListener(JSTextAnimate target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Only 0, 1 and 4 are routed; 2, 3 and any other value match nothing and the frame is
        // dropped with no default handler.
        switch (this.caseIndex) {
            case 0:
                SlideDownFollowLineText.updateTextProgress((SlideDownFollowLineText) this.target, valueAnimator);
                return;
            case 1:
                SlideUpFollowLineWithLTRLineBottomText.dispatchProgressUpdate((SlideUpFollowLineWithLTRLineBottomText) this.target, valueAnimator);
                return;
            case 4:
                TurnUpFollowVerticalLinesText.onLineInUpdate((TurnUpFollowVerticalLinesText) this.target, valueAnimator);
                return;
        }
    }
}
