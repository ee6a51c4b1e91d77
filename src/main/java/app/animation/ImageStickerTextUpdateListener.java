/*
 * Passes each frame of a ValueAnimator to a static update method of one image or text animation
 * class, chosen by an integer code fixed at construction. The stored target is cast to the class
 * the chosen case expects, and then it receives the animator. Unlike its sibling listeners, this
 * switch has no default branch, so a code without a case leaves every frame unhandled. Several
 * animation classes split their phases between this listener and the others, each phase under its
 * own code.
 */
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
     * For example, 19 here calls updateProgressTranslate on the gradient text, while 19 in
     * GiphyTextUpdateListener calls its plain updateProgress.
     */
    public final int type;
    /**
     * Its class must match the cast of the case chosen by type. Otherwise each frame throws
     * ClassCastException.
     */
    public final Object target;

    /**
     * Target first, code second. Both are stored without checks, so a bad pairing only shows up
     * when frames start.
     */
    public ImageStickerTextUpdateListener(Object invocationTarget, int invocationType) {
        type = invocationType;
        target = invocationTarget;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // With no default branch, a code such as 1 or 29 makes each frame a no-op. The target is
        // never cast then, so a wrong target never raises an exception and the animation silently
        // does not update.
        switch (type) {
            // Code 0 is the bounce image's first phase. The other two listeners drive its appear
            // and second phases.
            case 0:
                BounceUpDownImage.dispatchFirstUpdate((BounceUpDownImage) target, animation);
                break;
            case 3:
                LineSplitImage.updateCollapse((LineSplitImage) target, animation);
                break;
            case 8:
                ZoomWithCenterCircleImage.onZoomImageUpdate((ZoomWithCenterCircleImage) target, animation);
                break;
            case 17:
                BorderRoundedAndExpandText.onTextAnimatorUpdate((BorderRoundedAndExpandText) target, animation);
                break;
            // Code 18 here calls the count invalidation, code 18 in GiphyTextUpdateListener calls
            // updatePriceProgress, and code 20 in ImageTextOverlayUpdateListener calls
            // updateCountProgress, all on the same text class.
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
            case 24:
                NumberReviewsText.onProgressAnimated((NumberReviewsText) target, animation);
                break;
            case 26:
                SlideCenterFollowLineText.updateBackgroundProgress((SlideCenterFollowLineText) target, animation);
                break;
            case 27:
                SlideDownFollowLineWithLineBottomText.onLineAnimationUpdate((SlideDownFollowLineWithLineBottomText) target, animation);
                break;
            // The same class gets its background phase from code 28 in
            // ImageTextOverlayUpdateListener and its after phase from the default branch of
            // ImageOverlayTextUpdateListener.
            case 28:
                SlideUpBackgroundAndSlideUpText.onTextAnimationUpdate((SlideUpBackgroundAndSlideUpText) target, animation);
                break;
        }
    }
}
