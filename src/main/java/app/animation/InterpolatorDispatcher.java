/*
 * Maps an animator's elapsed fraction to an eased fraction by delegating to one of four static
 * easing functions, chosen by a code fixed at construction.
 */
package app.animation;

import android.view.animation.Interpolator;

import com.js.mojoanimate.image.animate.CircleImageTranslateImage;
import com.js.mojoanimate.image.animate.DoubleTranslateScaleImage;
import com.js.mojoanimate.overlay.animate.RoundRectOverlay;
import com.js.mojoanimate.text.animate.LTRTranslateLineByLineText;

// Delegates interpolation to the static easing function selected by type.
public final class InterpolatorDispatcher implements Interpolator {

    /**
     * Codes 0 to 2 select specific curves. Any other value, negative ones included, uses the
     * power-ten ease-out.
     */
    public final int type;

    public InterpolatorDispatcher(int invocationType) {
        type = invocationType;
    }

    @Override
    public final float getInterpolation(float input) {
        // The animation framework passes the elapsed fraction, normally from 0 to 1, and animates
        // with whatever value the selected function returns.
        switch (type) {
            case 0:
                return CircleImageTranslateImage.ease(input);
            case 1:
                return DoubleTranslateScaleImage.easeOutQuintThird(input);
            case 2:
                return RoundRectOverlay.easeInOut(input);
            default:
                return LTRTranslateLineByLineText.easeOutPow10(input);
        }
    }
}
