/*
 * Maps an integer code to one of fifteen static update handlers and invokes it with a stored
 * target on every ValueAnimator frame. Both the code and the target are final, so an instance
 * keeps one route for its whole life. The target is cast per frame to the class the code selects,
 * and any code outside the listed cases takes the default branch.
 */
package app.animation;

import android.animation.ValueAnimator;

/** Forwards each animator update to the static handler selected by {@link #kind}. */
public final class AnimatorUpdateDispatcherB implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Fixed for the instance's life, so one listener always drives the same handler; routing an
     * animator elsewhere takes a new listener instance.
     */
    public final int kind;
    public final Object target;

    /**
     * Neither argument is checked, so an unlisted kind still yields a working listener that routes
     * to the default branch.
     */
    public AnimatorUpdateDispatcherB(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Some target classes have handlers in more than one dispatcher, e.g. ScaleText here under
        // 26 and as the default in AnimatorUpdateDispatcherA. Separate animators on one object can
        // each get a listener routed to a different method.
        switch (kind) {
            case 1:
                com.js.mojoanimate.image.animate.BounceUpDownImage.dispatchFourthUpdate((com.js.mojoanimate.image.animate.BounceUpDownImage) target, animation);
                break;
            case 8:
                com.js.mojoanimate.overlay.animate.BlinkRoundRectOverlay.forwardUpdate((com.js.mojoanimate.overlay.animate.BlinkRoundRectOverlay) target, animation);
                break;
            case 11:
                com.js.mojoanimate.overlay.animate.OpenerZZSplitOverlay.forwardSplitUpdate((com.js.mojoanimate.overlay.animate.OpenerZZSplitOverlay) target, animation);
                break;
            case 12:
                // The target is cast to the Overlay class itself rather than to one of the
                // specific overlay classes used by the neighbouring cases.
                com.js.mojoanimate.overlay.animate.Overlay.runAnimatorUpdatePosted((com.js.mojoanimate.overlay.animate.Overlay) target, animation);
                break;
            case 13:
                com.js.mojoanimate.overlay.animate.PhotographyOverlay.onFilmUpdate((com.js.mojoanimate.overlay.animate.PhotographyOverlay) target, animation);
                break;
            case 14:
                com.js.mojoanimate.overlay.animate.SlideUpAndDownOverlay.dispatchLightMoveDownUpdate((com.js.mojoanimate.overlay.animate.SlideUpAndDownOverlay) target, animation);
                break;
            case 15:
                com.js.mojoanimate.overlay.animate.ZigZagUpAndDownOverlay.moveDownUpdate((com.js.mojoanimate.overlay.animate.ZigZagUpAndDownOverlay) target, animation);
                break;
            case 17:
                com.js.mojoanimate.text.animate.BlinkGlowText2.onAnimationUpdate((com.js.mojoanimate.text.animate.BlinkGlowText2) target, animation);
                break;
            case 21:
                com.js.mojoanimate.text.animate.ExpandLayerText.updateProgress((com.js.mojoanimate.text.animate.ExpandLayerText) target, animation);
                break;
            case 22:
                com.js.mojoanimate.text.animate.LTRRepeatText.updateProgressFromAnimator((com.js.mojoanimate.text.animate.LTRRepeatText) target, animation);
                break;
            case 24:
                com.js.mojoanimate.text.animate.OpenerDoodleBgText.onProgressAnimated((com.js.mojoanimate.text.animate.OpenerDoodleBgText) target, animation);
                break;
            case 26:
                com.js.mojoanimate.text.animate.ScaleText.onTranslateUpdate((com.js.mojoanimate.text.animate.ScaleText) target, animation);
                break;
            case 27:
                com.js.mojoanimate.text.animate.SlideDownFollowLineText.updateAfterProgress((com.js.mojoanimate.text.animate.SlideDownFollowLineText) target, animation);
                break;
            case 28:
                com.js.mojoanimate.text.animate.SlideUpBackgroundAndSlideDownLayerText.updateProgress((com.js.mojoanimate.text.animate.SlideUpBackgroundAndSlideDownLayerText) target, animation);
                break;
            // Catches every unlisted code, negative ones included, and calls
            // dispatchBackgroundProgress. AnimatorUpdateDispatcherD reaches the same class under
            // 28 through dispatchTextProgress instead.
            default:
                com.js.mojoanimate.text.animate.SlideUpSmallBackgroundAndSlideUpText.dispatchBackgroundProgress((com.js.mojoanimate.text.animate.SlideUpSmallBackgroundAndSlideUpText) target, animation);
                break;
        }
    }
}
