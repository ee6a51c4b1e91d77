/*
 * Maps an animation's elapsed fraction to an eased value by delegating to one of two static curve
 * methods. The method is chosen by the type given at construction.
 */
package app.animation;

import android.view.animation.Interpolator;

import com.js.mojoanimate.image.animate.DoubleTranslateScaleImage;
import com.js.mojoanimate.image.animate.TranslateAlphaImage;
import com.js.mojoanimate.image.animate.ZoomImage;
import com.js.mojoanimate.sticker.animate.AudioSticker;
import com.js.mojoanimate.text.animate.LTRBackgroundAndTurnUpText;

public final class ImageAudioInterpolator implements Interpolator {
    // Selects which animation's curve this interpolator delegates to.
    public final int type;

    public ImageAudioInterpolator(int type) {
        this.type = type;
    }

    @Override
    public final float getInterpolation(float input) {
        // Only type 2 uses ZoomImage's curve. Every other value, including unknown ones, falls to
        // the LTRBackgroundAndTurnUpText curve.
        switch (this.type) {
            case 2:
                return ZoomImage.easeOutSextic(input);
            default:
                return LTRBackgroundAndTurnUpText.easeOutQuad(input);
        }
    }
}
