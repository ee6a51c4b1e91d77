package app.animation;

import android.animation.ValueAnimator;

/** Forwards each animator update to the static handler selected by {@link #kind}. */
public final class AnimatorUpdateDispatcherC implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Chooses the handler in the switch below. Kinds 0 to 28 have their own cases; anything else,
     * negatives included, reaches the default.
     */
    public final int kind;
    /**
     * Cast to the type the chosen case expects, then passed on. A null target survives the cast
     * and reaches the handler as null. The listener keeps this object reachable as long as the
     * animator holds it.
     */
    public final Object target;

    /**
     * The kind must correspond to the runtime type of target. The mismatch is not caught here; it
     * surfaces as ClassCastException once the animator first updates.
     */
    public AnimatorUpdateDispatcherC(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Called by ValueAnimator once per frame. Only a switch and one cast sit in front of each
     * handler.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Each number is bound to a handler in this class only. The same target class may sit
        // behind different numbers in the other dispatchers. Renumbering changes which handler
        // existing callers get.
        switch (kind) {
            case 0:
                com.js.mojoanimate.image.animate.BlackBlinkImage.dispatchProgressUpdate((com.js.mojoanimate.image.animate.BlackBlinkImage) target, animation);
                break;
            case 1:
                com.js.mojoanimate.image.animate.CircleImageTranslateImage.onTranslateUpdate((com.js.mojoanimate.image.animate.CircleImageTranslateImage) target, animation);
                break;
            case 2:
                com.js.mojoanimate.image.animate.CircleRotateImage.onRotateUpdate((com.js.mojoanimate.image.animate.CircleRotateImage) target, animation);
                break;
            case 3:
                com.js.mojoanimate.image.animate.DoubleTranslateScaleImage.updateScaleFromAnimator((com.js.mojoanimate.image.animate.DoubleTranslateScaleImage) target, animation);
                break;
            case 4:
                com.js.mojoanimate.image.animate.QuarterAppearImage.updateZoom((com.js.mojoanimate.image.animate.QuarterAppearImage) target, animation);
                break;
            case 5:
                com.js.mojoanimate.image.animate.TranslateAroundImage.handleAnimatorUpdate((com.js.mojoanimate.image.animate.TranslateAroundImage) target, animation);
                break;
            case 6:
                com.js.mojoanimate.image.animate.TranslateRotateImage.applyZoomUpdate((com.js.mojoanimate.image.animate.TranslateRotateImage) target, animation);
                break;
            case 7:
                com.js.mojoanimate.image.animate.ZoomImage.onImageScaleUpdate((com.js.mojoanimate.image.animate.ZoomImage) target, animation);
                break;
            case 8:
                com.js.mojoanimate.sticker.animate.AudioSticker.forwardAlphaUpdate((com.js.mojoanimate.sticker.animate.AudioSticker) target, animation);
                break;
            // TemplateView also has a handler behind kind 8 of AnimatorUpdateDispatcherD. The two
            // kinds must not be swapped by callers.
            case 9:
                com.dalvenix.mojoo.feature.template.TemplateView.updateAnimationScale((com.dalvenix.mojoo.feature.template.TemplateView) target, animation);
                break;
            case 10:
                com.giphy.sdk.ui.views.dialogview.GiphyDialogViewExtVideoKt.a((com.giphy.sdk.ui.views.dialogview.GiphyDialogView) target, animation);
                break;
            // This case handles onRadius2Update. onRadius1Update of the same class sits behind
            // kind 10 of AnimatorUpdateDispatcherD.
            case 11:
                com.js.mojoanimate.overlay.animate.CircleExpandOverlay.onRadius2Update((com.js.mojoanimate.overlay.animate.CircleExpandOverlay) target, animation);
                break;
            case 12:
                com.js.mojoanimate.overlay.animate.OpenerBlackBackgroundTagOverlay.onScaleAnimationUpdate((com.js.mojoanimate.overlay.animate.OpenerBlackBackgroundTagOverlay) target, animation);
                break;
            case 13:
                com.js.mojoanimate.overlay.animate.OpenerMergeAndSplitLineOverlay.updateMergeAnimator((com.js.mojoanimate.overlay.animate.OpenerMergeAndSplitLineOverlay) target, animation);
                break;
            case 14:
                com.js.mojoanimate.overlay.animate.OpenerRectRotateOverlay.onSplitUpdate((com.js.mojoanimate.overlay.animate.OpenerRectRotateOverlay) target, animation);
                break;
            case 15:
                com.js.mojoanimate.overlay.animate.OpenerSlideDownRectOverlay.onGoneUpdate((com.js.mojoanimate.overlay.animate.OpenerSlideDownRectOverlay) target, animation);
                break;
            case 16:
                com.js.mojoanimate.overlay.animate.RoundRectOverlay.forwardAnimatorUpdate((com.js.mojoanimate.overlay.animate.RoundRectOverlay) target, animation);
                break;
            case 17:
                com.js.mojoanimate.text.animate.BorderLineAndExpandMessageText.onLineUpdate((com.js.mojoanimate.text.animate.BorderLineAndExpandMessageText) target, animation);
                break;
            case 18:
                com.js.mojoanimate.text.animate.BorderRoundedAndExpandStickerText2.updateValueTranslate((com.js.mojoanimate.text.animate.BorderRoundedAndExpandStickerText2) target, animation);
                break;
            case 19:
                com.js.mojoanimate.text.animate.CountingUpPriceAndBackgroundText.updateProgressBg((com.js.mojoanimate.text.animate.CountingUpPriceAndBackgroundText) target, animation);
                break;
            case 20:
                com.js.mojoanimate.text.animate.EvaporateTextMoart.updateProgressPath2((com.js.mojoanimate.text.animate.EvaporateTextMoart) target, animation);
                break;
            case 21:
                com.js.mojoanimate.text.animate.ExpandScaleText.updateProgress((com.js.mojoanimate.text.animate.ExpandScaleText) target, animation);
                break;
            case 22:
                com.js.mojoanimate.text.animate.LTRBackgroundAndTurnUpText.onTextAnimatorUpdate((com.js.mojoanimate.text.animate.LTRBackgroundAndTurnUpText) target, animation);
                break;
            case 23:
                com.js.mojoanimate.text.animate.LTRTranslateLineByLineText.updateProgressFromAnimator((com.js.mojoanimate.text.animate.LTRTranslateLineByLineText) target, animation);
                break;
            case 24:
                com.js.mojoanimate.text.animate.NumberCirclePercentageText.forwardPositionUpdate((com.js.mojoanimate.text.animate.NumberCirclePercentageText) target, animation);
                break;
            case 25:
                com.js.mojoanimate.text.animate.NumberPercentageBackgroundText.onTranslateUpdate((com.js.mojoanimate.text.animate.NumberPercentageBackgroundText) target, animation);
                break;
            case 26:
                com.js.mojoanimate.text.animate.RTLBackgroundRepeatText.handleAnimationUpdate((com.js.mojoanimate.text.animate.RTLBackgroundRepeatText) target, animation);
                break;
            case 27:
                com.js.mojoanimate.text.animate.ScaleAndMoveUpText.updateAfterTranslate((com.js.mojoanimate.text.animate.ScaleAndMoveUpText) target, animation);
                break;
            case 28:
                com.js.mojoanimate.text.animate.SlideUpFollowLineText.updateProgress((com.js.mojoanimate.text.animate.SlideUpFollowLineText) target, animation);
                break;
            // Any kind not matched above lands here, so an unknown kind is not skipped. It is cast
            // to SpecialGreatStarText and throws unless target is one.
            default:
                com.js.mojoanimate.text.animate.SpecialGreatStarText.onStar5Update((com.js.mojoanimate.text.animate.SpecialGreatStarText) target, animation);
                break;
        }
    }
}
