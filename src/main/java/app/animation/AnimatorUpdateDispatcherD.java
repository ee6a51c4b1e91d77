/*
 * Selects, by an integer code fixed at construction, one of fourteen static handlers to receive
 * each ValueAnimator update along with a stored target. The cast happens per frame, so a target of
 * the wrong class fails only when the animation first updates. Codes not in the listed cases reach
 * SlideUpText.onTextAnimatorUpdate through the default branch.
 */
package app.animation;

import android.animation.ValueAnimator;

/** Forwards each animator update to the static handler selected by {@link #kind}. */
public final class AnimatorUpdateDispatcherD implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Meaningful only within this class, since the same number selects different handlers in the
     * other dispatchers. For example, 14 here is PhotographyOverlay.onAnimatedX but
     * SlideUpAndDownOverlay's handler in AnimatorUpdateDispatcherB.
     */
    public final int kind;
    public final Object target;

    /**
     * Stores both values without checks; whether they pair correctly is only tested by the cast on
     * the first update.
     */
    public AnimatorUpdateDispatcherD(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 4:
                com.js.mojoanimate.image.animate.TranslateDelayRotateImage.handleTranslateUpdate((com.js.mojoanimate.image.animate.TranslateDelayRotateImage) target, animation);
                break;
            case 8:
                com.dalvenix.mojoo.feature.template.TemplateView.updateEffectPreView((com.dalvenix.mojoo.feature.template.TemplateView) target, animation);
                break;
            case 13:
                com.js.mojoanimate.overlay.animate.OpenerZZSplitOverlay.forwardGoneUpdate((com.js.mojoanimate.overlay.animate.OpenerZZSplitOverlay) target, animation);
                break;
            // PhotographyOverlay and SlideUpAndDownOverlay also have handlers in
            // AnimatorUpdateDispatcherB, under 13 and 14, so a listener from each dispatcher can
            // target the same object.
            case 14:
                com.js.mojoanimate.overlay.animate.PhotographyOverlay.onAnimatedX((com.js.mojoanimate.overlay.animate.PhotographyOverlay) target, animation);
                break;
            case 15:
                com.js.mojoanimate.overlay.animate.SlideUpAndDownOverlay.dispatchLightMoveUpUpdate((com.js.mojoanimate.overlay.animate.SlideUpAndDownOverlay) target, animation);
                break;
            case 18:
                com.js.mojoanimate.text.animate.CountingUpPriceAndBlinkText.updatePosition((com.js.mojoanimate.text.animate.CountingUpPriceAndBlinkText) target, animation);
                break;
            case 20:
                com.js.mojoanimate.text.animate.ExpandText.onProgressUpdate((com.js.mojoanimate.text.animate.ExpandText) target, animation);
                break;
            case 21:
                com.js.mojoanimate.text.animate.LTRBackgroundCenterAndTurnUpText.updateBackgroundProgress((com.js.mojoanimate.text.animate.LTRBackgroundCenterAndTurnUpText) target, animation);
                break;
            case 23:
                com.js.mojoanimate.text.animate.RTLTranslateText.handleAnimationUpdate((com.js.mojoanimate.text.animate.RTLTranslateText) target, animation);
                break;
            case 24:
                com.js.mojoanimate.text.animate.ScaleYText.onProgressUpdate((com.js.mojoanimate.text.animate.ScaleYText) target, animation);
                break;
            case 25:
                com.js.mojoanimate.text.animate.SlideDownFollowLineText2.onTextAnimationUpdate((com.js.mojoanimate.text.animate.SlideDownFollowLineText2) target, animation);
                break;
            case 26:
                com.js.mojoanimate.text.animate.SlideUpBackgroundAndSlideTopToBotText.updateProgress((com.js.mojoanimate.text.animate.SlideUpBackgroundAndSlideTopToBotText) target, animation);
                break;
            // Same target class as the default branch of AnimatorUpdateDispatcherB, but this route
            // calls dispatchTextProgress.
            case 28:
                com.js.mojoanimate.text.animate.SlideUpSmallBackgroundAndSlideUpText.dispatchTextProgress((com.js.mojoanimate.text.animate.SlideUpSmallBackgroundAndSlideUpText) target, animation);
                break;
            // Every code not matched above, such as 0 or 29, ends here and requires a SlideUpText
            // target.
            default:
                com.js.mojoanimate.text.animate.SlideUpText.onTextAnimatorUpdate((com.js.mojoanimate.text.animate.SlideUpText) target, animation);
                break;
        }
    }
}
