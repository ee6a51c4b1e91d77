/*
 * Maps an animation's elapsed fraction to an eased value by handing it to one of three static
 * curve methods. The method is picked by the constructor's type, so one class serves several text
 * animations.
 */
package app.animation;

import android.view.animation.Interpolator;

import com.js.mojoanimate.image.animate.DoubleTranslateScaleImage;
import com.js.mojoanimate.image.animate.ExpandImage;
import com.js.mojoanimate.image.animate.TranslateAlphaImage;
import com.js.mojoanimate.image.animate.TranslateImage;
import com.js.mojoanimate.sticker.animate.ZoomSticker;
import com.js.mojoanimate.text.animate.LTRBackgroundLTRText;
import com.js.mojoanimate.text.animate.SlideCenterFollowLineText;
import com.js.mojoanimate.text.animate.SwipeUpToShop;

public final class ImageInterpolator implements Interpolator {
    // Selects which animation's curve this interpolator delegates to.
    public final int type;

    public ImageInterpolator(int type) {
        this.type = type;
    }

    @Override
    public final float getInterpolation(float input) {
        // Types 5 and 6 pick their own curves. Any other value, not only one expected third code,
        // falls through to SwipeUpToShop's curve.
        switch (this.type) {
            case 5:
                return LTRBackgroundLTRText.easeOutQuad(input);
            case 6:
                return SlideCenterFollowLineText.easeOutQuad(input);
            default:
                return SwipeUpToShop.easeOutQuad(input);
        }
    }
}
