/*
 * Wraps one of two actions as a Runnable, chosen by type. Type 8 stops a JSOverlayAnimate, and
 * type 24 calls SlideUpBackgroundAndSlideUpText's bounds update on the target.
 */
package app.animation;



import com.js.mojoanimate.overlay.base.JSOverlayAnimate;
import com.js.mojoanimate.text.animate.SlideUpBackgroundAndSlideUpText;



public final class RunnableDispatcher implements Runnable {
    // Selects which posted action to run.
    public final int type;
    // The object the selected action runs on.
    public final Object target;

    public RunnableDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // Any other type does nothing. The target is cast only when run, so a mismatched target
        // throws ClassCastException on the thread that runs it.
        switch (this.type) {
            case 8:
                ((JSOverlayAnimate) this.target).stopAnimation();
                return;
            case 24:
                SlideUpBackgroundAndSlideUpText.runUpdateMoreBounds((SlideUpBackgroundAndSlideUpText) this.target);
                return;
        }
    }
}
