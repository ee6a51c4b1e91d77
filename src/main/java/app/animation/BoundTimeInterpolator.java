/*
 * Adapts a stored animation object to TimeInterpolator by forwarding each input fraction to a
 * static helper on that object's class, chosen by type.
 */
package app.animation;

import android.animation.TimeInterpolator;

import com.js.mojoanimate.image.animate.TranslateZoomImage;
import com.js.mojoanimate.overlay.animate.OpenerSlideUpOverlay;
import com.js.mojoanimate.text.animate.ScaleBgAndBorderBgText;

public final class BoundTimeInterpolator implements TimeInterpolator {
    public final Object target;
    /**
     * Fixed at construction, so every call on one instance uses the same helper.
     */
    public final int type;

    public BoundTimeInterpolator(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final float getInterpolation(float t) {
        switch (type) {
            case 0:
                return TranslateZoomImage.applyInterpolatorAfter((TranslateZoomImage)this.target, t);

            case 1:
                return OpenerSlideUpOverlay.interpolateProgress((OpenerSlideUpOverlay)target, t);

            // Type 2 and any unlisted value fall through here, so the target must then be a
            // ScaleBgAndBorderBgText.
            case 2 :
            default:
                return ScaleBgAndBorderBgText.applyInterpolator((ScaleBgAndBorderBgText)target, t);

        }
    }
}
