/*
 * Dispatches ValueAnimator updates by integer code to one of eight static handlers, passing the
 * stored target cast to the class the code selects. Unlike the other dispatchers it has no default
 * branch, so with an unlisted code every frame passes without effect.
 */
package app.animation;

import android.animation.ValueAnimator;

/** Forwards each animator update to the static handler selected by {@link #kind}. */
public final class AnimatorUpdateDispatcherC implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    /**
     * Cast only when a listed code matches, so with an unlisted code a target of any type goes
     * through every frame without error.
     */
    public final Object target;

    public AnimatorUpdateDispatcherC(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Example: kind 9 sends each frame to TemplateView.updateAnimationScale, while kind 10
        // matches no case and the switch exits without doing anything.
        switch (kind) {
            case 5:
                com.js.mojoanimate.image.animate.TranslateAroundImage.handleAnimatorUpdate((com.js.mojoanimate.image.animate.TranslateAroundImage) target, animation);
                break;
            case 9:
                // TemplateView also has a handler in AnimatorUpdateDispatcherD under code 8, so
                // the same target class uses different numbers in different dispatchers.
                com.dalvenix.mojoo.feature.template.TemplateView.updateAnimationScale((com.dalvenix.mojoo.feature.template.TemplateView) target, animation);
                break;
            case 14:
                com.js.mojoanimate.overlay.animate.OpenerRectRotateOverlay.dispatchSplitUpdate((com.js.mojoanimate.overlay.animate.OpenerRectRotateOverlay) target, animation);
                break;
            case 17:
                com.js.mojoanimate.text.animate.BorderLineAndExpandMessageText.onLineUpdate((com.js.mojoanimate.text.animate.BorderLineAndExpandMessageText) target, animation);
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
            case 26:
                com.js.mojoanimate.text.animate.RTLBackgroundRepeatText.handleAnimationUpdate((com.js.mojoanimate.text.animate.RTLBackgroundRepeatText) target, animation);
                break;
        }
    }
}
