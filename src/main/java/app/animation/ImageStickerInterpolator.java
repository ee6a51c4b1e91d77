/*
 * Stateless interpolator that picks one of several static easing functions by type and returns
 * that function's value for the input fraction t.
 */
package app.animation;

import android.view.animation.Interpolator;

import com.dalvenix.mojoo.feature.template.TemplateView;
import com.js.mojoanimate.image.animate.PentagonImage;
import com.js.mojoanimate.image.animate.TranslateAlphaImage;
import com.js.mojoanimate.image.animate.ZoomWithCenterCircleImage;
import com.js.mojoanimate.text.animate.SlideUpBackgroundAndSlideUpText;

public final class ImageStickerInterpolator implements Interpolator {
    /**
     * Set once in the constructor, so each instance always applies the same curve.
     */
    public final int type;

    public ImageStickerInterpolator(int type) {
        this.type = type;
    }

    @Override public final float getInterpolation(float t) {
        // No case handles 3, so type 3, like any other value outside 0, 1, 2 and 4, gets the
        // default quadratic ease.
        switch (type) {
            case 0:
                return PentagonImage.easeOutSextic(t);
            case 1:
                return TranslateAlphaImage.easeOutQuintThree(t);
            case 2 :
                return ZoomWithCenterCircleImage.interpolateEaseOut(t);
            case 4 :
                return TemplateView.applyAnimationScale(t);

            case 5:
            default:return SlideUpBackgroundAndSlideUpText.easeOutQuadratic(t);
        }
    }
}
