package app.animation;

import android.animation.ValueAnimator;

import com.js.mojoanimate.image.animate.BounceUpDownImage;
import com.js.mojoanimate.image.animate.DoubleTranslateScaleImage;
import com.js.mojoanimate.image.animate.ExpandImage;
import com.js.mojoanimate.image.animate.LineSplitImage;
import com.js.mojoanimate.image.animate.NothingImage;
import com.js.mojoanimate.image.animate.PentagonImage;
import com.js.mojoanimate.image.animate.TranslateAlphaImage;
import com.js.mojoanimate.image.animate.TranslateImage;
import com.js.mojoanimate.image.animate.ZoomWithCenterCircleImage;
import com.js.mojoanimate.overlay.animate.OpenerCircleCollapseOverlay;
import com.js.mojoanimate.overlay.animate.OpenerMergeAndSplitLineOverlay;
import com.js.mojoanimate.overlay.animate.OpenerRoundRectMoveOverlay;
import com.js.mojoanimate.sticker.animate.ZoomSticker;
import com.js.mojoanimate.text.animate.ARoundText;
import com.js.mojoanimate.text.animate.BackgroundAndStickerText;
import com.js.mojoanimate.text.animate.BorderRoundedAndExpandStickerText;
import com.js.mojoanimate.text.animate.BorderRoundedAndExpandText;
import com.js.mojoanimate.text.animate.CountingUpPriceAndBlinkText;
import com.js.mojoanimate.text.animate.ExpandGradientColorText;
import com.js.mojoanimate.text.animate.ExpandTextRotate;
import com.js.mojoanimate.text.animate.LTRBackgroundLTRText;
import com.js.mojoanimate.text.animate.LightningText;
import com.js.mojoanimate.text.animate.NumberCirclePercentageText;
import com.js.mojoanimate.text.animate.NumberReviewsText;
import com.js.mojoanimate.text.animate.RepeatSlideDownPinkText;
import com.js.mojoanimate.text.animate.SlideCenterFollowLineText;
import com.js.mojoanimate.text.animate.SlideDownFollowLineWithLineBottomText;
import com.js.mojoanimate.text.animate.SlideUpBackgroundAndSlideUpText;
import com.js.mojoanimate.text.animate.SlideUpFollowLineText2;

// Forwards each animation frame to the static handler selected by type.
public final class ImageStickerTextUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Only meaningful inside this class. Case 12 here drives the scale handler of
     * OpenerMergeAndSplitLineOverlay, while the sibling listeners use case 11 for other handlers
     * of the same overlay.
     */
    public final int type;
    /**
     * Cast to the case's class on every frame. The listener keeps it reachable while registered
     * with an animator.
     */
    public final Object target;

    /**
     * Callers must pass a target of the class named by the chosen case. A mismatch is not caught
     * here and throws ClassCastException on the first frame.
     */
    public ImageStickerTextUpdateListener(Object invocationTarget, int invocationType) {
        type = invocationType;
        target = invocationTarget;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The numbering is positional: reordering cases changes behaviour for every caller that
        // passes a literal type.
        switch (type) {
            case 0:
                BounceUpDownImage.onFirstUpdate((BounceUpDownImage) target, animation);
                break;
            case 1:
                DoubleTranslateScaleImage.updateTranslation((DoubleTranslateScaleImage) target, animation);
                break;
            case 2:
                ExpandImage.updateExpandPath((ExpandImage) target, animation);
                break;
            case 3:
                LineSplitImage.updateCollapse((LineSplitImage) target, animation);
                break;
            case 4:
                NothingImage.updateAppearValue((NothingImage) target, animation);
                break;
            // A PentagonImage with several animators needs one listener for each. Scale goes
            // through case 5 here, translation through case 4 of ImageTextOverlayUpdateListener,
            // and alpha through case 4 of ImageOverlayTextUpdateListener.
            case 5:
                PentagonImage.updateScale((PentagonImage) target, animation);
                break;
            case 6:
                TranslateAlphaImage.updateTranslateY((TranslateAlphaImage) target, animation);
                break;
            case 7:
                TranslateImage.applyTranslationUpdate((TranslateImage) target, animation);
                break;
            case 8:
                ZoomWithCenterCircleImage.updateImageScale((ZoomWithCenterCircleImage) target, animation);
                break;
            case 9:
                ZoomSticker.onScaleUpdate((ZoomSticker) target, animation);
                break;
            case 10:
                com.applovin.exoplayer2.ui.b.a((com.applovin.exoplayer2.ui.b) target, animation);
                break;
            case 11:
                OpenerCircleCollapseOverlay.onCollapseAnimationUpdate((OpenerCircleCollapseOverlay) target, animation);
                break;
            case 12:
                OpenerMergeAndSplitLineOverlay.updateScaleAnimator((OpenerMergeAndSplitLineOverlay) target, animation);
                break;
            case 13:
                OpenerRoundRectMoveOverlay.onGoneUpdate((OpenerRoundRectMoveOverlay) target, animation);
                break;
            case 14:
                ARoundText.updateAlphaFromAnimator((ARoundText) target, animation);
                break;
            case 15:
                BackgroundAndStickerText.invalidateOnUpdate((BackgroundAndStickerText) target, animation);
                break;
            case 16:
                BorderRoundedAndExpandStickerText.onTranslateUpdate((BorderRoundedAndExpandStickerText) target, animation);
                break;
            case 17:
                BorderRoundedAndExpandText.onTextAnimatorUpdate((BorderRoundedAndExpandText) target, animation);
                break;
            case 18:
                CountingUpPriceAndBlinkText.invalidateOnCountProgress((CountingUpPriceAndBlinkText) target, animation);
                break;
            case 19:
                ExpandGradientColorText.updateProgressTranslate((ExpandGradientColorText) target, animation);
                break;
            case 20:
                ExpandTextRotate.onProgressUpdate((ExpandTextRotate) target, animation);
                break;
            case 21:
                LTRBackgroundLTRText.updateBackgroundProgress((LTRBackgroundLTRText) target, animation);
                break;
            case 22:
                LightningText.onAnimationUpdate((LightningText) target, animation);
                break;
            case 23:
                NumberCirclePercentageText.forwardScaleUpdate((NumberCirclePercentageText) target, animation);
                break;
            case 24:
                NumberReviewsText.onProgressAnimated((NumberReviewsText) target, animation);
                break;
            case 25:
                RepeatSlideDownPinkText.onAnimatorValueUpdate((RepeatSlideDownPinkText) target, animation);
                break;
            case 26:
                SlideCenterFollowLineText.onBackgroundProgressUpdate((SlideCenterFollowLineText) target, animation);
                break;
            case 27:
                SlideDownFollowLineWithLineBottomText.onLineAnimationUpdate((SlideDownFollowLineWithLineBottomText) target, animation);
                break;
            // Case 28 also casts to SlideUpBackgroundAndSlideUpText in
            // ImageTextOverlayUpdateListener. Using that class with type 28 by mistake throws
            // nothing and drives the background progress instead of the text progress.
            case 28:
                SlideUpBackgroundAndSlideUpText.updateTextProgress((SlideUpBackgroundAndSlideUpText) target, animation);
                break;
            // Every type other than 0 to 28 falls through to here rather than failing. An
            // out-of-range type shows up only as a cast failure or, for a SlideUpFollowLineText2
            // target, as this handler running.
            default:
                SlideUpFollowLineText2.updateProgressAfter((SlideUpFollowLineText2) target, animation);
                break;
        }
    }
}
