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

/**
 * Stateless delegate. Types 0 to 6 map to fixed curves, and every other value, negatives included,
 * goes to SwipeUpToShop.
 */
public final class ImageInterpolator implements Interpolator {
    // Selects which animation's curve this interpolator delegates to.
    public final int type;

    public ImageInterpolator(int type) {
        this.type = type;
    }

    @Override
    public final float getInterpolation(float input) {
        switch (this.type) {
            // DoubleTranslateScaleImage and TranslateAlphaImage expose only their translate curves
            // here. Their scale and alpha curves are reached through ImageAudioInterpolator, so
            // the same type number means a different curve there.
            case 0:
                return DoubleTranslateScaleImage.translateInterpolation(input);
            case 1:
                return ExpandImage.interpolation(input);
            case 2:
                return TranslateAlphaImage.translateInterpolation(input);
            case 3:
                return TranslateImage.interpolation(input);
            case 4:
                return ZoomSticker.interpolation(input);
            case 5:
                return LTRBackgroundLTRText.interpolation(input);
            case 6:
                return SlideCenterFollowLineText.interpolation(input);
            default:
                return SwipeUpToShop.interpolation(input);
        }
    }
}
