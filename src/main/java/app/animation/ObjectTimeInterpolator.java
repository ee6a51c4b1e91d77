package app.animation;

import android.animation.TimeInterpolator;

import com.js.mojoanimate.image.animate.CircleImageZoomInImage;
import com.js.mojoanimate.overlay.animate.OpenerLightningOverlay;
import com.js.mojoanimate.overlay.animate.OpenerRectRotateOverlay;
import com.js.mojoanimate.overlay.animate.OpenerRoundRectSlideDownOverlay;
import com.js.mojoanimate.text.animate.NothingText;

/**
 * Unlike the stateless interpolators, each curve here also reads the animation instance passed in
 * as target.
 */
public final class ObjectTimeInterpolator implements TimeInterpolator {
    // Selects which animation's curve this interpolator delegates to.
    public final int type;
    // The animation instance the curve is computed for.
    public final Object target;

    /**
     * The target must be of the class its type selects. A mismatch is not caught here; it throws
     * ClassCastException on the first getInterpolation call.
     */
    public ObjectTimeInterpolator(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final float getInterpolation(float input) {
        switch (this.type) {
            case 0:
                return CircleImageZoomInImage.timeInterpolation((CircleImageZoomInImage) this.target, input);
            case 1:
                return OpenerLightningOverlay.timeInterpolation((OpenerLightningOverlay) this.target, input);
            case 2:
                return OpenerRectRotateOverlay.timeInterpolation((OpenerRectRotateOverlay) this.target, input);
            case 3:
                return OpenerRoundRectSlideDownOverlay.timeInterpolation((OpenerRoundRectSlideDownOverlay) this.target, input);
            // Every type other than 0 to 3 casts the target to NothingText.
            default:
                return NothingText.timeInterpolation((NothingText) this.target, input);
        }
    }
}
