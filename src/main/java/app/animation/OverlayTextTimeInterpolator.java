/*
 * Lets several animation classes use a per-instance time curve as a TimeInterpolator. The
 * constructor stores the animation object and a type code. Each call casts the object to the class
 * that code names and passes it, with the fraction, to that class's static method.
 */
package app.animation;

import android.animation.TimeInterpolator;

import com.js.mojoanimate.image.animate.ExpandImage;
import com.js.mojoanimate.overlay.animate.OpenerZZSplitOverlay;
import com.js.mojoanimate.overlay.animate.SlideUpAndDownOverlay;
import com.js.mojoanimate.text.animate.ScaleText;
import com.js.mojoanimate.text.animate.SlideDownFollowLineText;

public final class OverlayTextTimeInterpolator implements TimeInterpolator {
    // Selects which animation's curve this interpolator delegates to.
    public final int type;
    // The animation instance the curve is computed for.
    public final Object target;

    public OverlayTextTimeInterpolator(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final float getInterpolation(float input) {
        // Type and target must agree, because the cast happens on every call and a mismatched pair
        // only shows up as a ClassCastException while the animation runs. Types 0 to 3 are
        // explicit; 4 and any other value go to SlideDownFollowLineText.
        switch (this.type) {
            case 0:
                return ExpandImage.timeInterpolation((ExpandImage) this.target, input);
            case 1:
                return OpenerZZSplitOverlay.dispatchInterpolatorValue((OpenerZZSplitOverlay) this.target, input);
            case 2:
                return SlideUpAndDownOverlay.applyInterpolator((SlideUpAndDownOverlay) this.target, input);
            case 3:
                return ScaleText.easeAfter((ScaleText) this.target, input);
            default:
                return SlideDownFollowLineText.interpolateAfter((SlideDownFollowLineText) this.target, input);
        }
    }
}
