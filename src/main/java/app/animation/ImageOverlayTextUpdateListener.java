/*
 * Connects one animator per instance to a static frame handler on an image, overlay or text
 * animation class, or on a template view. The animation object and an integer code are stored once
 * at construction. Each frame, onAnimationUpdate switches on the code, casts the object to the
 * class that case expects and passes the animator along. The codes are local to this class, and
 * every value without a case takes the default branch.
 */
package app.animation;

import android.animation.ValueAnimator;

import com.dalvenix.mojoo.feature.template.TemplateView;
import com.js.mojoanimate.image.animate.BounceUpDownImage;
import com.js.mojoanimate.image.animate.MultiZoomImage;
import com.js.mojoanimate.image.animate.UpDownHalfImage;
import com.js.mojoanimate.image.animate.ZoomWithCenterCircleImage;
import com.js.mojoanimate.overlay.animate.OpenerRectRotateOverlay;
import com.js.mojoanimate.overlay.animate.OpenerTriangleCollapseOverlay;
import com.js.mojoanimate.overlay.animate.PhotographyOverlay;
import com.js.mojoanimate.overlay.animate.ZigZagUpAndDownOverlay;
import com.js.mojoanimate.text.animate.EvaporateText;
import com.js.mojoanimate.text.animate.GlitchText;
import com.js.mojoanimate.text.animate.NumberCirclePercentageText;
import com.js.mojoanimate.text.animate.NumberReviewsText;
import com.js.mojoanimate.text.animate.ScaleLineByLineText;
import com.js.mojoanimate.text.animate.SlideDownText;
import com.js.mojoanimate.text.animate.SlideUpBackgroundAndSlideUpText;

// Forwards each animation frame to the static handler selected by type.
public final class ImageOverlayTextUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * 0 here means the bounce image's second phase. 7 is the only code that drives a TemplateView
     * and not an animation class.
     */
    public final int type;
    /**
     * Must be an instance of the class named in the case chosen by type. A null reference passes
     * any cast unchanged and reaches the handler as null.
     */
    public final Object target;

    /**
     * Passing the arguments swapped fails to compile, because an object reference cannot go into
     * the int parameter.
     */
    public ImageOverlayTextUpdateListener(Object invocationTarget, int invocationType) {
        type = invocationType;
        target = invocationTarget;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (type) {
            case 0:
                BounceUpDownImage.dispatchSecondUpdate((BounceUpDownImage) target, animation);
                break;
            case 2:
                MultiZoomImage.zoomInUpdate((MultiZoomImage) target, animation);
                break;
            case 5:
                UpDownHalfImage.onAnimatorUpdate((UpDownHalfImage) target, animation);
                break;
            case 6:
                ZoomWithCenterCircleImage.onBlackZoomUpdate((ZoomWithCenterCircleImage) target, animation);
                break;
            case 7:
                TemplateView.onRotateAnimationUpdate((TemplateView) target, animation);
                break;
            case 11:
                OpenerRectRotateOverlay.dispatchRotateUpdate((OpenerRectRotateOverlay) target, animation);
                break;
            case 12:
                OpenerTriangleCollapseOverlay.dispatchCollapseUpdate((OpenerTriangleCollapseOverlay) target, animation);
                break;
            case 14:
                PhotographyOverlay.onAnimatedY((PhotographyOverlay) target, animation);
                break;
            case 16:
                ZigZagUpAndDownOverlay.moveUpUpdate((ZigZagUpAndDownOverlay) target, animation);
                break;
            case 21:
                EvaporateText.updateProgress((EvaporateText) target, animation);
                break;
            case 22:
                GlitchText.onGlitchAnimatorUpdate((GlitchText) target, animation);
                break;
            case 25:
                NumberReviewsText.onProgressAnimatedAlt((NumberReviewsText) target, animation);
                break;
            case 27:
                ScaleLineByLineText.onProgressUpdate((ScaleLineByLineText) target, animation);
                break;
            case 28:
                SlideDownText.updateProgress((SlideDownText) target, animation);
                break;
            // Unlisted codes such as 1 or 3 run the after-animation update of the slide-up text,
            // so such a listener needs a SlideUpBackgroundAndSlideUpText target.
            default:
                SlideUpBackgroundAndSlideUpText.onAfterAnimationUpdate((SlideUpBackgroundAndSlideUpText) target, animation);
                break;
        }
    }
}
