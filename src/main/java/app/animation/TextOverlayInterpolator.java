/*
 * Maps an integer type to one of nine static easing curves taken from image, overlay and text
 * animation classes, so one Interpolator class can serve each of those curves. The only state is
 * the type, chosen at construction, and getInterpolation simply returns the selected curve's value
 * for t.
 */
package app.animation;

import android.view.animation.Interpolator;

import com.js.mojoanimate.image.animate.TranslateDelayRotateImage;
import com.js.mojoanimate.image.animate.TranslateZoomImage;
import com.js.mojoanimate.overlay.animate.ExpandOverlay;
import com.js.mojoanimate.overlay.animate.PhotographyOverlay;
import com.js.mojoanimate.text.animate.LTRBackgroundCenterAndTurnUpText;
import com.js.mojoanimate.text.animate.RTLTranslateText;
import com.js.mojoanimate.text.animate.SwipeOverlayText;
import com.js.mojoanimate.text.animate.TyperTranslateWhiteScaleText;
import com.js.mojoanimate.text.animate.WhatUpText;

public final class TextOverlayInterpolator implements Interpolator {
    /**
     * Never changed after construction, so the curve chosen is fixed for the instance's whole
     * life.
     */
    public final int type;

    public TextOverlayInterpolator(int type) {
        this.type = type;
    }

    @Override
    public final float getInterpolation(float t) {
        // Types 0 and 1 use image curves, 2 and 3 overlay curves, and 4 through 8 text curves.
        switch (type){
            case 0 :
                return TranslateDelayRotateImage.rotationEase(t);
            case 1:
                return TranslateZoomImage.easeOutPower6(t);

            //overlay
            case 2:
                return ExpandOverlay.easeExpand(t);

            case 3:
                return PhotographyOverlay.easeInOutSpring(t);

            //text
            case 4:
                return LTRBackgroundCenterAndTurnUpText.easeOutQuad(t);

            case 5:
                return RTLTranslateText.easeOutDecelerate(t);

            case 6:
                return SwipeOverlayText.easeOutLinear(t);

            case 7:
                return TyperTranslateWhiteScaleText.linearCurve(t);

            // Type 8, negative values and anything above 8 all return the WhatUpText curve.
            case 8 :
            default:
                return WhatUpText.easeOutQuadDot(t);

        }
    }
}
