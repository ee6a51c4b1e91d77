package app.animation;

import android.animation.ValueAnimator;

/** Forwards each animator update to the static handler selected by {@link #kind}. */
public final class AnimatorUpdateDispatcherA implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Chooses the handler in the switch below. Kinds 0 to 28 each have their own case. Every other
     * value, negatives included, falls to the default.
     */
    public final int kind;
    /**
     * Passed to the chosen handler after a cast. A null target passes any reference cast, so the
     * handler receives null. The field keeps the object reachable for as long as the animator
     * holds this listener.
     */
    public final Object target;

    /**
     * The kind must match the runtime type of target. Nothing checks that here; a mismatch shows
     * up only as a ClassCastException on the first animation frame.
     */
    public AnimatorUpdateDispatcherA(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * ValueAnimator calls this once per frame. The method adds only a switch and a cast before the
     * handler runs.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // A kind number has meaning only within this class. Kind 1 here reaches onThirdUpdate,
        // while kind 1 in the other dispatchers reaches other handlers. Renumbering a case
        // silently changes what existing callers run.
        switch (kind) {
            case 0:
                com.js.mojoanimate.image.animate.AlphaImage.dispatchAlphaUpdate((com.js.mojoanimate.image.animate.AlphaImage) target, animation);
                break;
            case 1:
                com.js.mojoanimate.image.animate.BounceUpDownImage.onThirdUpdate((com.js.mojoanimate.image.animate.BounceUpDownImage) target, animation);
                break;
            case 2:
                com.js.mojoanimate.image.animate.CircleImageZoomInImage.onZoomInUpdate((com.js.mojoanimate.image.animate.CircleImageZoomInImage) target, animation);
                break;
            case 3:
                com.js.mojoanimate.image.animate.DoubleTranslateScaleImage.updateTranslationFromAnimator2((com.js.mojoanimate.image.animate.DoubleTranslateScaleImage) target, animation);
                break;
            case 4:
                com.js.mojoanimate.image.animate.ExpandImage.updateZoomScale((com.js.mojoanimate.image.animate.ExpandImage) target, animation);
                break;
            case 5:
                com.js.mojoanimate.image.animate.MultiZoomImage.zoomOutUpdate((com.js.mojoanimate.image.animate.MultiZoomImage) target, animation);
                break;
            case 6:
                com.js.mojoanimate.image.animate.PaperTransitionImage.onScaleAnimationUpdate((com.js.mojoanimate.image.animate.PaperTransitionImage) target, animation);
                break;
            case 7:
                com.js.mojoanimate.image.animate.QuarterAppearImage.updateColorFade((com.js.mojoanimate.image.animate.QuarterAppearImage) target, animation);
                break;
            case 8:
                com.js.mojoanimate.image.animate.TranslateAlphaImage.updateAlpha((com.js.mojoanimate.image.animate.TranslateAlphaImage) target, animation);
                break;
            case 9:
                com.js.mojoanimate.image.animate.TranslateRotateImage.applyRotationUpdate((com.js.mojoanimate.image.animate.TranslateRotateImage) target, animation);
                break;
            case 10:
                com.js.mojoanimate.image.animate.ZoomImage.onZoomUpdate((com.js.mojoanimate.image.animate.ZoomImage) target, animation);
                break;
            case 11:
                com.js.mojoanimate.sticker.animate.AudioSticker.forwardScaleUpdate((com.js.mojoanimate.sticker.animate.AudioSticker) target, animation);
                break;
            // SelectTimeVideoView is also reached from AnimatorUpdateDispatcherB, under a
            // different kind and handler. Both numbers must stay in step with their callers.
            case 12:
                com.lorviro.video.SelectTimeVideoView.onProgressAnimationUpdate((com.lorviro.video.SelectTimeVideoView) target, animation);
                break;
            // The cast here is only to Drawable, so any Drawable subclass passes this line.
            case 13:
                com.facebook.fresco.animation.drawable.animator.AnimatedDrawable2ValueAnimatorHelper.a((android.graphics.drawable.Drawable) target, animation);
                break;
            case 14:
                com.js.mojoanimate.overlay.animate.AppearOverlay.forwardUpdate((com.js.mojoanimate.overlay.animate.AppearOverlay) target, animation);
                break;
            case 15:
                com.js.mojoanimate.overlay.animate.OpenerLightningOverlay.onLightningUpdate((com.js.mojoanimate.overlay.animate.OpenerLightningOverlay) target, animation);
                break;
            case 16:
                com.js.mojoanimate.overlay.animate.OpenerRectRotateOverlay.onMergeUpdate((com.js.mojoanimate.overlay.animate.OpenerRectRotateOverlay) target, animation);
                break;
            case 17:
                com.js.mojoanimate.overlay.animate.OpenerRoundRectSlideDownOverlay.onMoveDownUpdate((com.js.mojoanimate.overlay.animate.OpenerRoundRectSlideDownOverlay) target, animation);
                break;
            case 18:
                com.js.mojoanimate.text.animate.AnvilText.updateProgress((com.js.mojoanimate.text.animate.AnvilText) target, animation);
                break;
            case 19:
                com.js.mojoanimate.text.animate.BlinkGlowText.updateGlowProgress((com.js.mojoanimate.text.animate.BlinkGlowText) target, animation);
                break;
            case 20:
                com.js.mojoanimate.text.animate.BorderPriceAndSlideUpLetterText.updateTextProgress((com.js.mojoanimate.text.animate.BorderPriceAndSlideUpLetterText) target, animation);
                break;
            case 21:
                com.js.mojoanimate.text.animate.BorderRoundedAndExpandStickerText2.updateProgressLine((com.js.mojoanimate.text.animate.BorderRoundedAndExpandStickerText2) target, animation);
                break;
            case 22:
                com.js.mojoanimate.text.animate.CountingUpPriceAndBackgroundText.updateProgressValue((com.js.mojoanimate.text.animate.CountingUpPriceAndBackgroundText) target, animation);
                break;
            case 23:
                com.js.mojoanimate.text.animate.EvaporateTextMoart.updateProgress((com.js.mojoanimate.text.animate.EvaporateTextMoart) target, animation);
                break;
            case 24:
                com.js.mojoanimate.text.animate.LTRBackgroundAndTurnUpText.onBackgroundAnimatorUpdate((com.js.mojoanimate.text.animate.LTRBackgroundAndTurnUpText) target, animation);
                break;
            case 25:
                com.js.mojoanimate.text.animate.LTRBackgroundLTRText.updateTextProgress((com.js.mojoanimate.text.animate.LTRBackgroundLTRText) target, animation);
                break;
            case 26:
                com.js.mojoanimate.text.animate.NothingText.updateAfterProgress((com.js.mojoanimate.text.animate.NothingText) target, animation);
                break;
            case 27:
                com.js.mojoanimate.text.animate.NumberPercentageBackgroundText.onPositionUpdate((com.js.mojoanimate.text.animate.NumberPercentageBackgroundText) target, animation);
                break;
            case 28:
                com.js.mojoanimate.text.animate.OpacityText.onProgressAnimated((com.js.mojoanimate.text.animate.OpacityText) target, animation);
                break;
            // Every kind without its own case ends here, so a wrong kind is never ignored. It is
            // cast to ScaleText and throws unless target happens to be one.
            default:
                com.js.mojoanimate.text.animate.ScaleText.onProgressUpdate((com.js.mojoanimate.text.animate.ScaleText) target, animation);
                break;
        }
    }
}
