/*
 * Routes ValueAnimator frame updates to a static handler chosen once by an integer code, applied
 * to a target fixed at construction. On each update the stored target is cast to the class that
 * the code names and passed along with the animator. The code and the target type must therefore
 * agree, or the first frame throws ClassCastException.
 */
package app.animation;

import android.animation.ValueAnimator;

/** Forwards each animator update to the static handler selected by {@link #kind}. */
public final class AnimatorUpdateDispatcherA implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    /**
     * Held as Object and cast on every frame, so a mismatched type is not detected at
     * construction, only when an update first arrives.
     */
    public final Object target;

    public AnimatorUpdateDispatcherA(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Codes are sparse and mean something only within this class: 14 here reaches
        // AppearOverlay, while 14 in the other dispatchers reaches different handlers.
        switch (kind) {
            case 1:
                com.js.mojoanimate.image.animate.BounceUpDownImage.dispatchThirdUpdate((com.js.mojoanimate.image.animate.BounceUpDownImage) target, animation);
                // Each break keeps one update from falling through into the next handler, which
                // would cast the same target to an unrelated class.
                break;
            case 5:
                com.js.mojoanimate.image.animate.MultiZoomImage.zoomOutUpdate((com.js.mojoanimate.image.animate.MultiZoomImage) target, animation);
                break;
            case 14:
                com.js.mojoanimate.overlay.animate.AppearOverlay.forwardUpdate((com.js.mojoanimate.overlay.animate.AppearOverlay) target, animation);
                break;
            case 16:
                com.js.mojoanimate.overlay.animate.OpenerRectRotateOverlay.dispatchMergeUpdate((com.js.mojoanimate.overlay.animate.OpenerRectRotateOverlay) target, animation);
                break;
            case 18:
                com.js.mojoanimate.text.animate.AnvilText.updateProgress((com.js.mojoanimate.text.animate.AnvilText) target, animation);
                break;
            case 24:
                com.js.mojoanimate.text.animate.LTRBackgroundAndTurnUpText.onBackgroundAnimatorUpdate((com.js.mojoanimate.text.animate.LTRBackgroundAndTurnUpText) target, animation);
                break;
            case 25:
                com.js.mojoanimate.text.animate.LTRBackgroundLTRText.updateTextProgress((com.js.mojoanimate.text.animate.LTRBackgroundLTRText) target, animation);
                break;
            case 28:
                com.js.mojoanimate.text.animate.OpacityText.onProgressAnimated((com.js.mojoanimate.text.animate.OpacityText) target, animation);
                break;
            // Every code not listed above lands here, so a kind such as 0 or 2 is treated as a
            // ScaleText.onProgressUpdate call and needs a ScaleText target.
            default:
                com.js.mojoanimate.text.animate.ScaleText.onProgressUpdate((com.js.mojoanimate.text.animate.ScaleText) target, animation);
                break;
        }
    }
}
