/*
 * Routes ValueAnimator frame callbacks from one listener class to per-animation static update
 * methods on image, overlay, sticker and text animation classes. A caller builds one instance per
 * animator and passes the animation object and an integer code, and neither changes for the
 * listener's life. On every frame, onAnimationUpdate switches on the code, casts the stored object
 * to the class that code expects, and hands it the animator. The codes are sparse and only mean
 * something inside this class: the same number picks a different handler in the sibling listeners.
 */
package app.animation;

import android.animation.ValueAnimator;

import com.js.mojoanimate.image.animate.BounceUpDownImage;
import com.js.mojoanimate.image.animate.CircleImageZoomInImage;
import com.js.mojoanimate.image.animate.DoubleRotateImage;
import com.js.mojoanimate.image.animate.ExpandCenterImage;
import com.js.mojoanimate.image.animate.FreezeImage;
import com.js.mojoanimate.image.animate.NonToColorImage;
import com.js.mojoanimate.image.animate.TranslateDelayRotateImage;
import com.js.mojoanimate.image.animate.TranslateZoomImage;
import com.js.mojoanimate.overlay.animate.ExpandBotToTopOverlay;
import com.js.mojoanimate.overlay.animate.OpenerBlackBackgroundTagOverlay;
import com.js.mojoanimate.overlay.animate.OpenerMergeAndSplitLineOverlay;
import com.js.mojoanimate.overlay.animate.OpenerRoundRectMoveOverlay;
import com.js.mojoanimate.overlay.animate.OpenerSlideUpOverlay;
import com.js.mojoanimate.overlay.animate.PhotographyOverlay;
import com.js.mojoanimate.overlay.animate.UnderLineOverlay;
import com.js.mojoanimate.sticker.base.JSStickerAnimate;
import com.js.mojoanimate.text.animate.BorderLineAndExpandText;
import com.js.mojoanimate.text.animate.CountingUpPriceAndBlinkText;
import com.js.mojoanimate.text.animate.ExpandGradientColorText;
import com.js.mojoanimate.text.animate.LTRBackgroundCenterAndTurnUpText;
import com.js.mojoanimate.text.animate.NumberCirclePercentageText;
import com.js.mojoanimate.text.animate.NumberReviewsText;
import com.js.mojoanimate.text.animate.RepeatSlideDownMixText;
import com.js.mojoanimate.text.animate.ScaleBgAndBorderBgText;
import com.js.mojoanimate.text.animate.SlideCenterFollowLineText;
import com.js.mojoanimate.text.animate.SlideUpFollowLineText2;
import com.js.mojoanimate.text.animate.SpecialGreatStarText;
import com.js.mojoanimate.text.animate.SpecialStarRateText;
import com.js.mojoanimate.text.animate.SpecialTyperSearchText;

// Forwards each animation frame to the static handler selected by type.
public final class GiphyTextUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Picks the handler. Codes with no case fall to the default branch, so an unlisted value such
     * as 1 still runs the search-box update instead of doing nothing.
     */
    public final int type;
    /**
     * Kept as Object so one listener class can serve unrelated animation classes. Its real class
     * must match the cast in the case chosen by type, or every frame throws ClassCastException.
     */
    public final Object target;

    /**
     * The target comes first and the code second, which is the reverse of the field order.
     */
    public GiphyTextUpdateListener(Object invocationTarget, int invocationType) {
        type = invocationType;
        target = invocationTarget;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast runs here on every frame and not once in the constructor, so a mismatched
        // target and code is only detected when the first frame arrives.
        switch (type) {
            // Code 0 drives the appear phase of the bounce image. The sibling listeners use code 0
            // for its first and second phases.
            case 0:
                BounceUpDownImage.dispatchAppearUpdate((BounceUpDownImage) target, animation);
                break;
            case 2:
                DoubleRotateImage.forwardRotateUpdate((DoubleRotateImage) target, animation);
                break;
            case 6:
                TranslateDelayRotateImage.handleFilmUpdate((TranslateDelayRotateImage) target, animation);
                break;
            case 14:
                PhotographyOverlay.onAnimatedStart((PhotographyOverlay) target, animation);
                break;
            case 15:
                UnderLineOverlay.dispatchAnimatorUpdate((UnderLineOverlay) target, animation);
                break;
            case 16:
                JSStickerAnimate.onAlphaUpdate((JSStickerAnimate) target, animation);
                break;
            case 18:
                CountingUpPriceAndBlinkText.updatePriceProgress((CountingUpPriceAndBlinkText) target, animation);
                break;
            case 19:
                ExpandGradientColorText.updateProgress((ExpandGradientColorText) target, animation);
                break;
            case 20:
                LTRBackgroundCenterAndTurnUpText.updateTextProgress((LTRBackgroundCenterAndTurnUpText) target, animation);
                break;
            case 22:
                NumberReviewsText.onPositionAnimated((NumberReviewsText) target, animation);
                break;
            case 23:
                RepeatSlideDownMixText.handleAnimationUpdate((RepeatSlideDownMixText) target, animation);
                break;
            case 25:
                SlideCenterFollowLineText.updateTextProgress((SlideCenterFollowLineText) target, animation);
                break;
            // Reached for every code not listed above, for example 1, 3 or any negative value, so
            // such a listener needs a SpecialTyperSearchText target.
            default:
                SpecialTyperSearchText.updateSearchBoxProgress((SpecialTyperSearchText) target, animation);
                break;
        }
    }
}
