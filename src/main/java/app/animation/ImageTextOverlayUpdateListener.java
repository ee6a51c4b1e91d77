package app.animation;

import android.animation.ValueAnimator;

import com.js.mojoanimate.image.animate.BlackBlinkImage;
import com.js.mojoanimate.image.animate.CircleImageTranslateImage;
import com.js.mojoanimate.image.animate.ExpandWithClipImage;
import com.js.mojoanimate.image.animate.NonToColorImage;
import com.js.mojoanimate.image.animate.PentagonImage;
import com.js.mojoanimate.image.animate.TranslateAlphaImage;
import com.js.mojoanimate.image.animate.ZoomWithCenterCircleImage;
import com.js.mojoanimate.overlay.animate.ExpandAudioOverlay;
import com.js.mojoanimate.overlay.animate.OpenerBlackBackgroundTagOverlay;
import com.js.mojoanimate.overlay.animate.OpenerMergeAndSplitLineOverlay;
import com.js.mojoanimate.overlay.animate.OpenerSlideDownRectOverlay;
import com.js.mojoanimate.overlay.animate.OpenerZZSplitOverlay;
import com.js.mojoanimate.overlay.animate.ScaleOverlay;
import com.js.mojoanimate.overlay.animate.SlideUpAndDownOverlay;
import com.js.mojoanimate.sticker.animate.TranslateSticker;
import com.js.mojoanimate.text.animate.BackgroundAndStickerText;
import com.js.mojoanimate.text.animate.BorderLineAndExpandMessageText;
import com.js.mojoanimate.text.animate.BorderRoundedAndExpandStickerText;
import com.js.mojoanimate.text.animate.BorderRoundedAndExpandText;
import com.js.mojoanimate.text.animate.CountingUpPriceAndBlinkText;
import com.js.mojoanimate.text.animate.ExpandAndUnderLineText;
import com.js.mojoanimate.text.animate.ExpandText;
import com.js.mojoanimate.text.animate.LTRTranslateText;
import com.js.mojoanimate.text.animate.NumberCirclePercentageText;
import com.js.mojoanimate.text.animate.NumberPercentageBackgroundText;
import com.js.mojoanimate.text.animate.ScaleBgAndBorderBgText;
import com.js.mojoanimate.text.animate.SlideDownFollowLineText2;
import com.js.mojoanimate.text.animate.SlideUpBackgroundAndSlideUpText;
import com.js.mojoanimate.text.animate.SlideUpSmallBackgroundAndSlideUpText;
import com.soldarex.helper.FilterView;

// Forwards each animation frame to the static handler selected by type.
public final class ImageTextOverlayUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Fixed at construction and meaningful only within this class. NonToColorImage is reached
     * through case 3 here but through case 5 in GiphyTextUpdateListener, so a type number cannot
     * be moved between listener classes.
     */
    public final int type;
    /**
     * Stored as Object so one listener class can serve many target classes. It stays reachable for
     * as long as the animator keeps this listener.
     */
    public final Object target;

    /**
     * The target must be an instance of the class cast in the case the type selects. Nothing is
     * checked here, so a mismatch throws ClassCastException only when the first frame arrives.
     */
    public ImageTextOverlayUpdateListener(Object invocationTarget, int invocationType) {
        type = invocationType;
        target = invocationTarget;
    }

    /**
     * Called once per frame, and each call is one switch plus one static call.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Case numbers are positional: inserting or renumbering a case silently redirects every
        // existing listener built with the shifted numbers.
        switch (type) {
            case 0:
                BlackBlinkImage.dispatchBlackAppearUpdate((BlackBlinkImage) target, animation);
                break;
            case 1:
                CircleImageTranslateImage.onTranslateUpdate((CircleImageTranslateImage) target, animation);
                break;
            case 2:
                ExpandWithClipImage.onExpandUpdate((ExpandWithClipImage) target, animation);
                break;
            case 3:
                NonToColorImage.onZoomUpdate((NonToColorImage) target, animation);
                break;
            case 4:
                PentagonImage.updateTranslation((PentagonImage) target, animation);
                break;
            case 5:
                TranslateAlphaImage.updateTranslateX((TranslateAlphaImage) target, animation);
                break;
            case 6:
                ZoomWithCenterCircleImage.updateCenterCircleScale((ZoomWithCenterCircleImage) target, animation);
                break;
            case 7:
                TranslateSticker.onValueUpdate((TranslateSticker) target, animation);
                break;
            case 8:
                FilterView.onFilterUpdate((FilterView) target, animation);
                break;
            case 9:
                ExpandAudioOverlay.onExpandUpdate((ExpandAudioOverlay) target, animation);
                break;
            // Case 10 also casts to OpenerBlackBackgroundTagOverlay in GiphyTextUpdateListener.
            // Building the wrong listener class with type 10 therefore raises no exception and
            // runs the gone handler instead of this rotate handler.
            case 10:
                OpenerBlackBackgroundTagOverlay.onRotateAnimationUpdate((OpenerBlackBackgroundTagOverlay) target, animation);
                break;
            case 11:
                OpenerMergeAndSplitLineOverlay.updateGoneAnimator((OpenerMergeAndSplitLineOverlay) target, animation);
                break;
            case 12:
                OpenerSlideDownRectOverlay.onSlideDownUpdate((OpenerSlideDownRectOverlay) target, animation);
                break;
            case 13:
                OpenerZZSplitOverlay.forwardTranslateUpdate((OpenerZZSplitOverlay) target, animation);
                break;
            case 14:
                ScaleOverlay.onScaleFrame((ScaleOverlay) target, animation);
                break;
            case 15:
                SlideUpAndDownOverlay.onDarkMoveUpUpdate((SlideUpAndDownOverlay) target, animation);
                break;
            case 16:
                BackgroundAndStickerText.updateTextTranslation((BackgroundAndStickerText) target, animation);
                break;
            case 17:
                BorderLineAndExpandMessageText.onTextUpdate((BorderLineAndExpandMessageText) target, animation);
                break;
            case 18:
                BorderRoundedAndExpandStickerText.onProgressLineUpdate((BorderRoundedAndExpandStickerText) target, animation);
                break;
            case 19:
                BorderRoundedAndExpandText.onLineAnimatorUpdate((BorderRoundedAndExpandText) target, animation);
                break;
            case 20:
                CountingUpPriceAndBlinkText.updateCountProgress((CountingUpPriceAndBlinkText) target, animation);
                break;
            case 21:
                ExpandAndUnderLineText.updateProgress((ExpandAndUnderLineText) target, animation);
                break;
            case 22:
                ExpandText.onAfterProgressUpdate((ExpandText) target, animation);
                break;
            case 23:
                LTRTranslateText.updateProgressFromAnimator((LTRTranslateText) target, animation);
                break;
            case 24:
                NumberCirclePercentageText.forwardCircleUpdate((NumberCirclePercentageText) target, animation);
                break;
            case 25:
                NumberPercentageBackgroundText.onBgAnimatorUpdate((NumberPercentageBackgroundText) target, animation);
                break;
            case 26:
                ScaleBgAndBorderBgText.updateProgress((ScaleBgAndBorderBgText) target, animation);
                break;
            case 27:
                SlideDownFollowLineText2.onAfterAnimationUpdate((SlideDownFollowLineText2) target, animation);
                break;
            case 28:
                SlideUpBackgroundAndSlideUpText.updateBackgroundProgress((SlideUpBackgroundAndSlideUpText) target, animation);
                break;
            // Any type outside 0 to 28, negative ones included, lands here instead of failing
            // fast. The cast then throws unless the target really is a
            // SlideUpSmallBackgroundAndSlideUpText.
            default:
                SlideUpSmallBackgroundAndSlideUpText.updateAfterScale((SlideUpSmallBackgroundAndSlideUpText) target, animation);
                break;
        }
    }
}
