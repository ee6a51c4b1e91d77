/*
 * Maps a sticker item's animation name to a new sticker animation object, and maps such an object
 * back to a name. getJsStickerAnimate takes the timing and canvas size from the caller, and reads
 * the axis, translation range and zoom range from the item's AnimationData, using an empty
 * AnimationData when the item has none. Every name that getNameStickerAnimation returns is a case
 * label of getJsStickerAnimate, so it selects a matching case there; unrecognised objects are
 * named PostSticker. Both methods are reached through one lazily created shared instance.
 */
package com.dalvenix.mojoo.utils.manager;

import com.dalvenix.mojoo.data.model.Item;
import com.js.mojoanimate.model.AnimationData;
import com.js.mojoanimate.sticker.animate.AudioSticker;
import com.js.mojoanimate.sticker.animate.NewPostSticker;
import com.js.mojoanimate.sticker.animate.NoneAnimationSticker;
import com.js.mojoanimate.sticker.animate.PostSticker;
import com.js.mojoanimate.sticker.animate.TranslateNewSticker;
import com.js.mojoanimate.sticker.animate.TranslateSticker;
import com.js.mojoanimate.sticker.animate.ZoomNewSticker;
import com.js.mojoanimate.sticker.animate.ZoomSticker;
import com.js.mojoanimate.sticker.base.JSStickerAnimate;
import com.js.mojoanimate.utils.Translation;

public class StickerAnimationManager {
    /**
     * Shared instance, created on the first getInstance call and reused afterwards.
     */
    private static StickerAnimationManager instance;

    private StickerAnimationManager() {

    }

    public static StickerAnimationManager getInstance() {
        if (instance == null) {
            instance = new StickerAnimationManager();
        }
        return instance;
    }

    /**
     * Timing and size come from the parameters rather than the item; width feeds most
     * constructors, and height is used only by the two post stickers.
     */
    public JSStickerAnimate getJsStickerAnimate(Item i, int timeAnimation, int timeDelay, int width, int height) {
        // An empty name instead of null keeps the String switch from throwing; it falls to the
        // default and returns null.
        String animation = "";
        if (i.getAnimation() != null) {
            animation = i.getAnimation();
        }

        AnimationData animationData = i.getAnimationData();

        // A new AnimationData is used when the item has none, so the getters below never run on
        // null.
        if (animationData == null) {
            animationData = new AnimationData();
        }

        String animationType = animationData.getType();

        float translationFrom = animationData.getTranslationFrom();
        float translationTo = animationData.getTranslationTo();

        JSStickerAnimate jsStickerAnimate;
        switch (animation) {
            // All three names build the same TranslateSticker; NewTranslateSticker does not build
            // TranslateNewSticker. The axis defaults to Y when no type is set, and an unmatched
            // type makes Translation.valueOf throw.
            case "TranslateSticker":
            case "TranslateImage":
            case "NewTranslateSticker":
                String type = "Y";
                if (animationType != null) {
                    type = animationType;
                }
                jsStickerAnimate = new TranslateSticker(timeAnimation, timeDelay, width, Translation.valueOf(type), translationFrom, translationTo);
                break;
            case "ZoomSticker":
            // Both names build ZoomSticker from animationData's from and to values and the item's
            // angle.
            case "NewZoomSticker":
                jsStickerAnimate = new ZoomSticker(timeAnimation, timeDelay, width, animationData.getFrom(), animationData.getTo(), i.getAngle());
                break;

            case "AudioSticker":
                jsStickerAnimate = new AudioSticker(timeAnimation, timeDelay, width);
                break;
            case "NewPostSticker":
                jsStickerAnimate = new NewPostSticker(timeAnimation, timeDelay, height, i.getRule());
                break;
            case "PostSticker":
                jsStickerAnimate = new PostSticker(timeAnimation, timeDelay, height);
                break;
            case "ZoomNewSticker":
                jsStickerAnimate = new ZoomNewSticker(timeAnimation, timeDelay, width, animationData.getFrom(), animationData.getTo(), i.getAngle(), i.getRule());
                break;
            case "NoneAnimationSticker":
                jsStickerAnimate = new NoneAnimationSticker(timeAnimation, timeDelay, width);
                break;
            case "TranslateNewSticker":
                // The axis defaults to "Y" when no type is given. An unmatched type still throws.
                jsStickerAnimate = new TranslateNewSticker(timeAnimation, timeDelay, width, Translation.valueOf(animationType != null ? animationType : "Y"), translationFrom, translationTo, i.getRule());
                break;
            default:
                // Unknown names return null directly instead of reaching the final return.
                return null;
        }
        return jsStickerAnimate;
    }

    /**
     * The first matching check wins; a null argument or any type not listed falls through to
     * PostSticker.
     */
    public String getNameStickerAnimation(JSStickerAnimate jsStickerAnimate) {
        if (jsStickerAnimate instanceof AudioSticker) {
            return "AudioSticker";
        }
        if (jsStickerAnimate instanceof NewPostSticker) {
            return "NewPostSticker";
        }
        if (jsStickerAnimate instanceof PostSticker) {
            return "PostSticker";
        }
        if (jsStickerAnimate instanceof TranslateNewSticker) {
            return "TranslateNewSticker";
        }
        if (jsStickerAnimate instanceof TranslateSticker) {
            return "TranslateSticker";
        }
        if (jsStickerAnimate instanceof ZoomNewSticker) {
            return "ZoomNewSticker";
        }
        if (jsStickerAnimate instanceof ZoomSticker) {
            return "ZoomSticker";
        }
        if (jsStickerAnimate instanceof NoneAnimationSticker) {
            return "NoneAnimationSticker";
        }

        return "PostSticker";
    }
}
