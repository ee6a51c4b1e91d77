package app.runnables;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.torvovex.trueads.applovin.nativead.NativeApplovinContainer;
import com.torvovex.trueads.applovin.open.AppOpenApplovin;
import com.js.mojoanimate.overlay.animate.OverlayNew;
import com.js.mojoanimate.overlay.base.JSOverlayAnimate;
import com.soldarex.transition.encoder.VideoEncoderEffect;

/**
 * Shared runnable that executes the task selected by {@code index} on its target.
 */
public final class RunnableRouter implements Runnable {

    /**
     * The index is fixed at construction, so each posted instance always runs the same task.
     */
    public final int index;
    public final Object target;

    public RunnableRouter(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void run() {
        // Indices with a case below run it. Any other value does nothing.
        switch (index) {
            // This case and cases 5 and 7 call a method directly on the target instead of
            // passing it to a static helper. A null target therefore throws NullPointerException
            // here.
            case 1:
                ((VideoEncoderEffect) (target)).encode();
                break;
            case 5:
                ((JSOverlayAnimate) (target)).prepareAnimation();
                break;
            case 21:
                NativeApplovinContainer.hideShimmer(((ShimmerFrameLayout) (target)));
                break;
            case 22:
                AppOpenApplovin.runDelayedTask(((AppOpenApplovin) (target)));
                break;
            case 25:
                OverlayNew.runSetupTwoRectF((OverlayNew) (target));
                break;
        }
    }
}
