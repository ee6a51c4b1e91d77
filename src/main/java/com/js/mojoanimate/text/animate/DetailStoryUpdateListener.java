package com.js.mojoanimate.text.animate;

import android.animation.ValueAnimator;
import android.view.View;

import com.dalvenix.mojoo.databinding.FragmentDetailMyStoryBinding;
import com.dalvenix.mojoo.ui.main.detail_my_story.DetailMyStoryFragment;

/**
 * target is typed as Object because the default branch takes a
 * DetailMyStoryFragment.DetailStoryVideoHolder, not a text animation.
 */
public final class DetailStoryUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int caseIndex;
    public final Object target;

    public DetailStoryUpdateListener(Object obj, int i) {
        this.caseIndex = i;
        this.target = obj;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Cases 0 to 6 each cast target to one text effect class on every update. Pairing an index
        // with the wrong class throws ClassCastException.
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
            default:
                // Every index outside 0 to 6 comes here, so target must be a video holder.
                DetailMyStoryFragment detailMyStoryFragment = ((DetailMyStoryFragment.DetailStoryVideoHolder) this.target).fragment;
                // isAdded keeps the binding from being touched once the fragment is detached. The
                // animator must produce Float values. The video is shown and played on every frame
                // whose value is at least 0.9.
                if (detailMyStoryFragment.isAdded() && ((Float) valueAnimator.getAnimatedValue()).floatValue() >= 0.9f) {
                    ((FragmentDetailMyStoryBinding) detailMyStoryFragment.binding).videoView.setVisibility(View.VISIBLE);
                    DetailMyStoryFragment.getVideoPlayer(detailMyStoryFragment).play(true);
                    return;
                }
                return;
        }
    }
}
