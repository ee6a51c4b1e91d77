/*
 * Converts an animation's elapsed fraction through one of six static curve methods spread over
 * image, template, overlay and text classes. The method is selected by the type fixed at
 * construction, and no instance state beyond that code is involved.
 */
package app.animation;

import android.view.animation.Interpolator;

import com.dalvenix.mojoo.feature.template.TemplateView;
import com.js.mojoanimate.image.animate.CircleImageZoomInImage;
import com.js.mojoanimate.overlay.animate.PhotographyOverlay;
import com.js.mojoanimate.overlay.animate.UnderLineOverlay;
import com.js.mojoanimate.text.animate.TyperTranslateWhiteScaleText;
import com.js.mojoanimate.text.animate.WhatUpText;

public final class MixedInterpolator implements Interpolator {
    // Selects which animation's curve this interpolator delegates to.
    public final int type;

    public MixedInterpolator(int type) {
        this.type = type;
    }

    @Override
    public final float getInterpolation(float input) {
        // Types 0 to 4 each map to one curve. Type 5 and every out-of-range value, negative ones
        // included, use WhatUpText's curve, so a wrong code changes the easing rather than
        // failing.
        switch (this.type) {
            case 0:
                return CircleImageZoomInImage.easeOutSextic(input);
            case 1:
                return TemplateView.interpolation(input);
            case 2:
                return PhotographyOverlay.easeInOutRebound(input);
            case 3:
                return UnderLineOverlay.applyInterpolator(input);
            case 4:
                return TyperTranslateWhiteScaleText.scaleCurve(input);
            default:
                return WhatUpText.easeOutQuadText(input);
        }
    }
}
