/*
 * Dispatches every ValueAnimator frame to a static update method of an image, overlay or text
 * animation class, picked by an integer code. The constructor stores the target object and the
 * code, and both stay fixed. On each frame the switch casts the target to the class of the
 * matching case and forwards the animator, so the code and the target's class must be chosen
 * together. The numbering is private to this class and has no case below 6.
 */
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

// Forwards each animation frame to the static handler selected by type.
public final class ImageTextOverlayUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Codes 0 to 5, and others between listed cases such as 14 or 16, reach the default branch.
     */
    public final int type;
    /**
     * Declared as Object so unrelated animation classes share one listener. Its class must fit the
     * cast of the case selected by type.
     */
    public final Object target;

    /**
     * The argument order is object then code. A swapped call does not compile, because an object
     * cannot go into the int parameter.
     */
    public ImageTextOverlayUpdateListener(Object invocationTarget, int invocationType) {
        type = invocationType;
        target = invocationTarget;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (type) {
            // ZoomWithCenterCircleImage is driven by three listeners, under codes 6, 6 and 8, and
            // each calls a different handler, so the listener class matters as much as the code.
            case 6:
                ZoomWithCenterCircleImage.onZoomMojooImageUpdate((ZoomWithCenterCircleImage) target, animation);
                break;
            case 13:
                OpenerZZSplitOverlay.forwardTranslateUpdate((OpenerZZSplitOverlay) target, animation);
                break;
            case 15:
                SlideUpAndDownOverlay.dispatchDarkMoveUpUpdate((SlideUpAndDownOverlay) target, animation);
                break;
            case 17:
                BorderLineAndExpandMessageText.onTextUpdate((BorderLineAndExpandMessageText) target, animation);
                break;
            case 19:
                BorderRoundedAndExpandText.onLineAnimatorUpdate((BorderRoundedAndExpandText) target, animation);
                break;
            case 20:
                // Under code 20 the counting text gets updateCountProgress, while codes 18 in two
                // other listeners drive different handlers of the same class.
                CountingUpPriceAndBlinkText.updateCountProgress((CountingUpPriceAndBlinkText) target, animation);
                break;
            case 22:
                ExpandText.onAfterProgressUpdate((ExpandText) target, animation);
                break;
            case 23:
                LTRTranslateText.updateProgressFromAnimator((LTRTranslateText) target, animation);
                break;
            case 27:
                SlideDownFollowLineText2.onAfterAnimationUpdate((SlideDownFollowLineText2) target, animation);
                break;
            // Code 28 drives the background phase of SlideUpBackgroundAndSlideUpText here. Code 28
            // in ImageStickerTextUpdateListener drives its text phase.
            case 28:
                SlideUpBackgroundAndSlideUpText.onBackgroundAnimationUpdate((SlideUpBackgroundAndSlideUpText) target, animation);
                break;
            // Any type outside the cases above, negative ones included, lands here instead of
            // failing fast. The cast then throws unless the target really is a
            // SlideUpSmallBackgroundAndSlideUpText.
            default:
                SlideUpSmallBackgroundAndSlideUpText.dispatchAfterProgress((SlideUpSmallBackgroundAndSlideUpText) target, animation);
                break;
        }
    }
}
