/*
 * Supplies a TimeInterpolator whose curve comes from a static method of OpenerRectRotateOverlay.
 * It passes along the overlay instance given at construction, so the curve is computed for that
 * instance.
 */
package app.animation;

import android.animation.TimeInterpolator;

import com.js.mojoanimate.image.animate.CircleImageZoomInImage;
import com.js.mojoanimate.overlay.animate.OpenerLightningOverlay;
import com.js.mojoanimate.overlay.animate.OpenerRectRotateOverlay;
import com.js.mojoanimate.overlay.animate.OpenerRoundRectSlideDownOverlay;
import com.js.mojoanimate.text.animate.NothingText;

public final class ObjectTimeInterpolator implements TimeInterpolator {
    // Selects which animation's curve this interpolator delegates to.
    public final int type;
    // The animation instance the curve is computed for.
    public final Object target;

    public ObjectTimeInterpolator(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final float getInterpolation(float input) {
        // Every type reaches the same branch, so the target must be an OpenerRectRotateOverlay.
        // Otherwise the cast throws ClassCastException on the first interpolation call, not at
        // construction.
        switch (this.type) {
            case 2:
            default:
                return OpenerRectRotateOverlay.interpolate((OpenerRectRotateOverlay) this.target, input);
        }
    }
}
