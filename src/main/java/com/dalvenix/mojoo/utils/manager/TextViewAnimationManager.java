/*
 * Turns an item's animation name into a configured text-animation object from the mojoanimate
 * library, and turns such an object back into that name. getJsTextAnimate reads the shared timing
 * and size values from the Item and the DataAnimateModel once. A string switch then picks the
 * constructor, fills in defaults for missing gravity, type, color and align values, and copies
 * some of the same settings onto the MojooTextView. For TyperTranslateScaleText it also queues a
 * Glide bitmap load on the view, and one of the two CustomTarget classes hands the bitmap over
 * after the method has returned. getNameTextAnimate is the reverse lookup, an instanceof chain
 * whose strings match the switch's case labels. The class is reached through a lazily created
 * singleton that keeps no per-call state.
 */
package com.dalvenix.mojoo.utils.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalvenix.mojoo.common.models.DataAnimateModel;
import com.dalvenix.mojoo.data.model.Item;
import com.js.mojoanimate.model.AnimationData;
import com.js.mojoanimate.text.animate.ARoundText;
import com.js.mojoanimate.text.animate.AnvilText;
import com.js.mojoanimate.text.animate.AppearStrokeText;
import com.js.mojoanimate.text.animate.BackgroundAndSlideDownText;
import com.js.mojoanimate.text.animate.BackgroundAndStickerText;
import com.js.mojoanimate.text.animate.BlinkGlowText;
import com.js.mojoanimate.text.animate.BlinkGlowText2;
import com.js.mojoanimate.text.animate.BorderLineAndExpandMessageText;
import com.js.mojoanimate.text.animate.BorderLineAndExpandText;
import com.js.mojoanimate.text.animate.BorderPriceAndSlideUpLetterText;
import com.js.mojoanimate.text.animate.BorderRoundedAndExpandStickerText;
import com.js.mojoanimate.text.animate.BorderRoundedAndExpandStickerText2;
import com.js.mojoanimate.text.animate.BorderRoundedAndExpandText;
import com.js.mojoanimate.text.animate.ChangeText;
import com.js.mojoanimate.text.animate.ChangeTextNumber;
import com.js.mojoanimate.text.animate.CountingUpPriceAndBackgroundText;
import com.js.mojoanimate.text.animate.CountingUpPriceAndBlinkText;
import com.js.mojoanimate.text.animate.EvaporateText;
import com.js.mojoanimate.text.animate.EvaporateTextMoart;
import com.js.mojoanimate.text.animate.ExpandAndUnderLineText;
import com.js.mojoanimate.text.animate.ExpandGradientColorText;
import com.js.mojoanimate.text.animate.ExpandLayerText;
import com.js.mojoanimate.text.animate.ExpandScaleText;
import com.js.mojoanimate.text.animate.ExpandText;
import com.js.mojoanimate.text.animate.ExpandTextRotate;
import com.js.mojoanimate.text.animate.GlitchText;
import com.js.mojoanimate.text.animate.LTRBackgroundAndTurnUpText;
import com.js.mojoanimate.text.animate.LTRBackgroundCenterAndTurnUpText;
import com.js.mojoanimate.text.animate.LTRBackgroundLTRText;
import com.js.mojoanimate.text.animate.LTRRepeatText;
import com.js.mojoanimate.text.animate.LTRTranslateLineByLineText;
import com.js.mojoanimate.text.animate.LTRTranslateText;
import com.js.mojoanimate.text.animate.LightningText;
import com.js.mojoanimate.text.animate.MoveDuplicateStrokeText;
import com.js.mojoanimate.text.animate.MultiFillStrokeText;
import com.js.mojoanimate.text.animate.MultiLineText;
import com.js.mojoanimate.text.animate.MultiRightToLeftText;
import com.js.mojoanimate.text.animate.NewAnvilText;
import com.js.mojoanimate.text.animate.NewBackgroundAndSlideDownText;
import com.js.mojoanimate.text.animate.NewBorderLineAndExpandText;
import com.js.mojoanimate.text.animate.NewEvaporateText;
import com.js.mojoanimate.text.animate.NewExpandScaleText;
import com.js.mojoanimate.text.animate.NewExpandText;
import com.js.mojoanimate.text.animate.NewExpandTextRotate;
import com.js.mojoanimate.text.animate.NewGradientText;
import com.js.mojoanimate.text.animate.NewLTRBackgroundLTRText;
import com.js.mojoanimate.text.animate.NewLTRTranslateLineByLineText;
import com.js.mojoanimate.text.animate.NewLTRTranslateText;
import com.js.mojoanimate.text.animate.NewNothingText;
import com.js.mojoanimate.text.animate.NewOpacityText;
import com.js.mojoanimate.text.animate.NewRTLTranslateText;
import com.js.mojoanimate.text.animate.NewScaleText;
import com.js.mojoanimate.text.animate.NewSlideDownFollowLineText;
import com.js.mojoanimate.text.animate.NewSlideDownText;
import com.js.mojoanimate.text.animate.NewSlideUpBackgroundAndSlideUpText;
import com.js.mojoanimate.text.animate.NewSlideUpFollowLineText;
import com.js.mojoanimate.text.animate.NewSlideUpText;
import com.js.mojoanimate.text.animate.NewTurnDownFollowWordText;
import com.js.mojoanimate.text.animate.NewTurnUpFollowLetterText;
import com.js.mojoanimate.text.animate.NewTurnUpFollowWordText;
import com.js.mojoanimate.text.animate.NewTyperText;
import com.js.mojoanimate.text.animate.NothingText;
import com.js.mojoanimate.text.animate.NumberCirclePercentageText;
import com.js.mojoanimate.text.animate.NumberPercentageBackgroundText;
import com.js.mojoanimate.text.animate.NumberReviewsText;
import com.js.mojoanimate.text.animate.OpacityText;
import com.js.mojoanimate.text.animate.OpenerDoodleBgText;
import com.js.mojoanimate.text.animate.PercentText;
import com.js.mojoanimate.text.animate.PostText;
import com.js.mojoanimate.text.animate.RTLBackgroundRepeatText;
import com.js.mojoanimate.text.animate.RTLTranslateText;
import com.js.mojoanimate.text.animate.RepeatSlideDownMixText;
import com.js.mojoanimate.text.animate.RepeatSlideDownPinkText;
import com.js.mojoanimate.text.animate.RepeatSlotText;
import com.js.mojoanimate.text.animate.SaleBlinkText;
import com.js.mojoanimate.text.animate.SaleText;
import com.js.mojoanimate.text.animate.ScaleAndMoveUpText;
import com.js.mojoanimate.text.animate.ScaleBgAndBorderBgText;
import com.js.mojoanimate.text.animate.ScaleLineByLineText;
import com.js.mojoanimate.text.animate.ScaleText;
import com.js.mojoanimate.text.animate.ScaleYText;
import com.js.mojoanimate.text.animate.SlideCenterFollowLineText;
import com.js.mojoanimate.text.animate.SlideDownFollowLineText;
import com.js.mojoanimate.text.animate.SlideDownFollowLineText2;
import com.js.mojoanimate.text.animate.SlideDownFollowLineWithLineBottomText;
import com.js.mojoanimate.text.animate.SlideDownText;
import com.js.mojoanimate.text.animate.SlideUpBackgroundAndSlideDownLayerText;
import com.js.mojoanimate.text.animate.SlideUpBackgroundAndSlideTopToBotText;
import com.js.mojoanimate.text.animate.SlideUpBackgroundAndSlideUpText;
import com.js.mojoanimate.text.animate.SlideUpFollowLineText;
import com.js.mojoanimate.text.animate.SlideUpFollowLineText2;
import com.js.mojoanimate.text.animate.SlideUpFollowLineWithLTRLineBottomText;
import com.js.mojoanimate.text.animate.SlideUpSmallBackgroundAndSlideUpText;
import com.js.mojoanimate.text.animate.SlideUpStrokeBackgroundAndSlideUpText;
import com.js.mojoanimate.text.animate.SlideUpText;
import com.js.mojoanimate.text.animate.SpanTextClick;
import com.js.mojoanimate.text.animate.SpecialACommentText;
import com.js.mojoanimate.text.animate.SpecialGreatStarText;
import com.js.mojoanimate.text.animate.SpecialNumberWithCircleText;
import com.js.mojoanimate.text.animate.SpecialStarRateText;
import com.js.mojoanimate.text.animate.SpecialTyperSearchText;
import com.js.mojoanimate.text.animate.SwipeCenterOverlayText;
import com.js.mojoanimate.text.animate.SwipeOverlayText;
import com.js.mojoanimate.text.animate.SwipeUpToShop;
import com.js.mojoanimate.text.animate.TickHeadLineText;
import com.js.mojoanimate.text.animate.TurnDownFollowWordText;
import com.js.mojoanimate.text.animate.TurnUpFollowLetterText;
import com.js.mojoanimate.text.animate.TurnUpFollowLineText;
import com.js.mojoanimate.text.animate.TurnUpFollowVerticalLinesText;
import com.js.mojoanimate.text.animate.TurnUpFollowWordLetterText;
import com.js.mojoanimate.text.animate.TurnUpFollowWordText;
import com.js.mojoanimate.text.animate.TurnUpFollowWordText2;
import com.js.mojoanimate.text.animate.TyperCursorText;
import com.js.mojoanimate.text.animate.TyperText;
import com.js.mojoanimate.text.animate.TyperTextCenter;
import com.js.mojoanimate.text.animate.TyperTranslateScaleText;
import com.js.mojoanimate.text.animate.TyperTranslateWhiteScaleText;
import com.js.mojoanimate.text.animate.WaveText;
import com.js.mojoanimate.text.animate.WhatUpText;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.MojooTextView;
import com.js.mojoanimate.utils.TextGravity;
import com.js.mojoanimate.utils.TypeBorderRound;
import com.js.mojoanimate.utils.TypeTextSticker;

/**
 * Every call gets all of its input through parameters and keeps nothing between calls, so the
 * single instance from getInstance can serve any number of views.
 */
public class TextViewAnimationManager {
    /**
     * Set on the first getInstance call and never cleared afterwards.
     */
    private static TextViewAnimationManager instance;

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private TextViewAnimationManager() {
    }

    /**
     * The first call sees null and creates the instance, and every later call returns that same
     * object.
     */
    public static TextViewAnimationManager getInstance() {
        if (instance == null) {
            instance = new TextViewAnimationManager();
        }
        return instance;
    }


    // BitmapTarget ==============================================================================================
    private static final class UriBitmapTarget extends CustomTarget<Bitmap> {
        /**
         * The animation that receives the decoded bitmap. It is typed as JSTextAnimate but is cast
         * to TyperTranslateScaleText on delivery, which matches because loadUriBitmap is only
         * reached from the TyperTranslateScaleText case.
         */
        private final JSTextAnimate animate;

        public UriBitmapTarget(JSTextAnimate animate) {
            this.animate = animate;
        }

        /**
         * Glide calls this when the load finishes, after getJsTextAnimate has already returned the
         * animation. The bitmap is already scaled to the view's size and center-cropped, and it
         * goes straight to setBitmap. Passing any other animation type would make the cast throw
         * ClassCastException.
         */
        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            ((TyperTranslateScaleText) animate).setBitmap(resource);
        }

        /**
         * Nothing is called on the animation when Glide clears the request, so the animation is
         * never told that its bitmap was withdrawn.
         */
        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {

        }
    }

    /**
     * Runs from a view.post runnable, so the width is read after work already queued on the view
     * has run. If the width is still 0 at that point, it returns without loading anything and
     * nothing schedules a retry. The height is not checked and is passed to override unchanged.
     */
    private void loadUriBitmap(MojooTextView view, Context context, String uri, JSTextAnimate animate) {
        if (view.getWidth() > 0) {
            // Glide.with(context) ties the request to that context's lifecycle. override decodes
            // at the view's pixel size, and centerCrop fills that box and cuts off whatever
            // overflows.
            Glide.with(context)
                    .asBitmap()
                    .override(view.getWidth(), view.getHeight()) // Resize ảnh để giảm tải
                    .centerCrop() // Cắt ảnh để vừa với ImageView
                    .load(uri)
                    .into(new UriBitmapTarget(animate));
        }
    }
    // =================================================================================================================
    private static final class  ResourceBitmapTarget extends CustomTarget<Bitmap> {
        /**
         * Same role as the field in UriBitmapTarget: the cast on delivery assumes the
         * TyperTranslateScaleText that loadResourceBitmap is called with.
         */
        private final JSTextAnimate animate;

        public ResourceBitmapTarget(JSTextAnimate animate) {
            this.animate = animate;
        }
        /**
         * Gets the resized, center-cropped drawable bitmap and passes it to setBitmap, the same
         * way as the URI target.
         */
        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            ((TyperTranslateScaleText) animate).setBitmap(resource);
        }
        /**
         * Left empty, so clearing the request does not reach the animation.
         */
        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
        }
    }
    /**
     * Unlike loadUriBitmap, the int resource id comes second in the parameter list.
     * Resources.getIdentifier returns 0 when no drawable has the requested name, so the check
     * against 0 skips unresolved names without loading anything, and a zero width skips the load
     * as well.
     */
    private void loadResourceBitmap(MojooTextView view, int uri, Context context, JSTextAnimate animate) {
        if (view.getWidth() > 0 && uri != 0) {
            // Given an int, Glide's load treats the value as an Android resource id rather than a
            // path or URI.
            Glide.with(context)
                    .asBitmap()
                    .override(view.getWidth(), view.getHeight())
                    .centerCrop()
                    .load(uri)
                    .into(new ResourceBitmapTarget(animate));
        }
    }



    /**
     * Builds a new animation for item.getAnimation() and may change the view through setters
     * (delete flag, center, reverse, scale, corner, oval, align, image). It returns null for an
     * unknown or missing name, and returns AppearStrokeText only when MultiFillStrokeText has no
     * animation data. Bad input throws here rather than being ignored: Color.parseColor and the
     * TextGravity, TypeBorderRound and TypeTextSticker valueOf lookups throw
     * IllegalArgumentException. The suppressed lint warning covers the getIdentifier lookup by
     * drawable name.
     */
    @SuppressLint("DiscouragedApi")
    public JSTextAnimate getJsTextAnimate(Item item, Context context, MojooTextView view, DataAnimateModel mojooViewAnimate, Resources resources, int delay) {
        // A null name becomes the empty string, which matches no case label, so the default branch
        // returns null instead of throwing on the switch.
        String animation = item.getAnimation() != null ? item.getAnimation() : "";
        item.getLeft();
        // These are read once for all cases. timeDelay is the first argument of every constructor
        // below, while timeAnimation, corner and textSize are passed only to the cases that take
        // them.
        int timeAnimation = item.getTimeAnimation();
        String textColor = item.getTextColor();
        float corner = item.getCorner();
        int timeDelay = item.getTimeDelay();
        // The width and height come from the DataAnimateModel, not from the MojooTextView, so they
        // can differ from the laid-out size that the Glide loads read through view.getWidth().
        int viewWidth = mojooViewAnimate.getWidth();
        int viewHeight = mojooViewAnimate.getHeight();
        double textSize = item.getTextSize();
        // duration, and the delay parameter of this method, are passed only to NewSlideUpText and
        // SlideUpText.
        int duration = mojooViewAnimate.getDuration();
        // String switches compare with equals, so matching is exact and case-sensitive; for
        // example "slideuptext" would fall to the default branch and return null.
        switch (animation) {
            case "TyperTranslateScaleText":
                // The animation is returned before any bitmap exists; one of the Glide targets
                // supplies it later through setBitmap.
                TyperTranslateScaleText typerTranslateScaleText = new TyperTranslateScaleText(timeDelay, context);
                String uriImage = item.getImage();
                String uriImageText = item.getUriImageText();
                // The view keeps both the image name and the text-image URI, whichever of the two
                // ends up being loaded.
                view.setImage(item.getImage());
                view.setUriImageText(uriImageText);
                // uriImageText must be non-null for isEmpty. An empty URI selects the drawable
                // path, using the image name as a drawable resource name in the app's own package;
                // any other value is loaded as a URI.
                if (uriImageText.isEmpty()) {
                    // With no URI and no image name, nothing is loaded and the animation never
                    // receives a bitmap.
                    if(uriImage != null){
                        int resourceId = resources.getIdentifier(uriImage, "drawable", context.getPackageName());
                        // The resource id is resolved now, but the load waits for view.post so
                        // that the view has a chance to get a non-zero width first.
                        view.post(() -> loadResourceBitmap(view,resourceId,context,typerTranslateScaleText));
                    }
                } else {
                    // The URI path also goes through view.post for the same width reason; the
                    // lambda captures the URI string and the animation.
                    view.post(() -> loadUriBitmap(view,context,uriImageText,typerTranslateScaleText));
                }
                return typerTranslateScaleText;
            case "WhatUpText":
                // This is the only case that parses textColor; a string that Color.parseColor does
                // not recognise throws here.
                return new WhatUpText(timeDelay, context, timeAnimation, viewWidth, viewHeight, Color.parseColor(textColor), false, true);
            case "NewSlideUpText":
                // The only new-style constructor that also receives this method's delay argument
                // and the model duration.
                return new NewSlideUpText(timeDelay, delay, duration, item.getRule(), timeAnimation);
            case "NewSlideUpFollowLineText":
                return new NewSlideUpFollowLineText(timeDelay, timeAnimation, item.getRule());
            case "NewSlideDownText":
                return new NewSlideDownText(timeDelay, item.getRule(), timeAnimation);
            case "NewExpandTextRotate":
                return new NewExpandTextRotate(timeDelay);
            case "NewSlideUpBackgroundAndSlideUpText":
                return new NewSlideUpBackgroundAndSlideUpText(timeDelay, corner, item.getRule(), timeAnimation);
            case "NewOpacityText":
                return new NewOpacityText(timeDelay, item.getRule());
            case "NewExpandScaleText":
                // A null or empty gravity becomes "LEFT". Any non-empty value must exactly match a
                // TextGravity constant name, or valueOf throws.
                String halignNewExpandScale = item.getGravity() != null && !item.getGravity().isEmpty() ? item.getGravity() : "LEFT";
                return new NewExpandScaleText(timeDelay, TextGravity.valueOf(halignNewExpandScale), timeAnimation);
            case "NewExpandText":
                return new NewExpandText(timeDelay, item.getRule(), timeAnimation, context, timeAnimation);
            case "NewSlideDownFollowLineText":
                // The default here is "CENTER", not the "LEFT" used by NewExpandScaleText.
                String halignNewSlideDownLine = item.getGravity() != null && !item.getGravity().isEmpty() ? item.getGravity() : "CENTER";
                return new NewSlideDownFollowLineText(timeDelay, TextGravity.valueOf(halignNewSlideDownLine), item.getRule(), timeAnimation);
            case "NewTyperText":
                return new NewTyperText(timeDelay, item.getGravity(), item.getRule());
            case "NothingText":
                // getRule() is dereferenced directly, so an item using this animation must have a
                // rule. Only the exact rule "OPENER" sets the view's delete flag; any other rule
                // leaves the flag as it was.
                if (item.getRule().equals("OPENER")) {
                    view.setDelete(true);
                }

                return new NothingText(timeDelay, item.getRule(), item.getTimeAnimation());
            case "BorderLineAndExpandMessageText":
                return new BorderLineAndExpandMessageText(timeDelay);
            case "TurnDownFollowWordText":
                String textAlignTurnDown = item.getTextAlign();
                return new TurnDownFollowWordText(timeDelay, textAlignTurnDown, true);
            case "TickHeadLineText":
                return new TickHeadLineText(timeDelay, true);
            // SwipeUpDownText has no class of its own and builds a WaveText, so getNameTextAnimate
            // later reports such an item as "WaveText".
            case "SwipeUpDownText":
            case "WaveText":
                return new WaveText(timeDelay, item.getGravity(), true);
            case "LTRRepeatText":
                return new LTRRepeatText(timeDelay, true);
            case "RTLBackgroundRepeatText":
                return new RTLBackgroundRepeatText(timeDelay, true);
            case "TyperTextCenter":
                return new TyperTextCenter(timeDelay);
            case "CountingUpPriceAndBlinkText":
                return new CountingUpPriceAndBlinkText(timeDelay, true);
            case "RepeatSlotText":
                return new RepeatSlotText(timeDelay, timeAnimation);
            case "SlideUpSmallBackgroundAndSlideUpText":
                // Same OPENER check as NothingText; a null rule throws before the constructor
                // runs.
                if (item.getRule().equals("OPENER")) {
                    view.setDelete(true);
                }
                SlideUpSmallBackgroundAndSlideUpText slideUpSmallBackgroundAndSlideUpText = new SlideUpSmallBackgroundAndSlideUpText(timeDelay, item.getCorner(), item.isOval(), item.getRule(), item.getTimeAnimation());
                // The view gets the same corner and oval values as the animation, read again from
                // the item.
                view.setCorner(item.getCorner());
                view.setOval(item.isOval());
                return slideUpSmallBackgroundAndSlideUpText;
            case "BorderRoundedAndExpandText":
                AnimationData animationDataBorderRoundedAndExpandText = item.getAnimationData();
                // The animation data is stored on the view even when it is null.
                view.setAnimationData(animationDataBorderRoundedAndExpandText);
                String borderTypeExpand = "STROKE";
                // "STROKE" is kept when there is no animation data or when its type is null.
                // Otherwise the type string is used as it is, so it must name a TypeBorderRound
                // constant.
                borderTypeExpand = animationDataBorderRoundedAndExpandText != null && animationDataBorderRoundedAndExpandText.getType() != null ? animationDataBorderRoundedAndExpandText.getType() : borderTypeExpand;
                return new BorderRoundedAndExpandText(timeDelay, TypeBorderRound.valueOf(borderTypeExpand), viewWidth, item.getMoreW(), item.getMoreH(), item.getRule());
            case "ExpandAndUnderLineText":
                return new ExpandAndUnderLineText(timeDelay);
            case "ExpandLayerText":
                view.setCenter(item.isCenter());
                return new ExpandLayerText(timeDelay, item.isCenter(), item.getRule());
            case "BorderRoundedAndExpandStickerText":
                AnimationData animationDataBorderRoundedAndExpandStickerText = item.getAnimationData();
                view.setAnimationData(animationDataBorderRoundedAndExpandStickerText);
                String borderTypeSticker = "STROKE";
                String stickerTypeSticker = "FACE_BOOK";
                float stickerSizeSticker = 1.0f;
                // Each of the three defaults is replaced independently. For example, data that
                // sets only a sticker size of 2.0f yields border "STROKE", sticker "FACE_BOOK" and
                // size 2.0f.
                if (animationDataBorderRoundedAndExpandStickerText != null) {
                    borderTypeSticker = animationDataBorderRoundedAndExpandStickerText.getType() == null ? borderTypeSticker : animationDataBorderRoundedAndExpandStickerText.getType();
                    stickerTypeSticker = animationDataBorderRoundedAndExpandStickerText.getTypeTextSticker() == null ? stickerTypeSticker : animationDataBorderRoundedAndExpandStickerText.getTypeTextSticker();
                    // A size of exactly 0.0f counts as unset and becomes 1.0f, so this code never
                    // passes a zero size on. Any other value, including a negative one, passes
                    // through unchanged.
                    stickerSizeSticker = animationDataBorderRoundedAndExpandStickerText.getSizeSticker() == 0.0f ? stickerSizeSticker : animationDataBorderRoundedAndExpandStickerText.getSizeSticker();
                }
                BorderRoundedAndExpandStickerText expandStickerText = new BorderRoundedAndExpandStickerText(timeDelay, TypeBorderRound.valueOf(borderTypeSticker), viewWidth, item.getMoreW(), item.getMoreH(), TypeTextSticker.valueOf(stickerTypeSticker), context, stickerSizeSticker, item.isReverse(), item.getRule(), true);
                // The reverse flag goes to both the animation and the view.
                view.setReverse(item.isReverse());
                return expandStickerText;
            case "BorderRoundedAndExpandStickerText2":
                // Same defaulting as BorderRoundedAndExpandStickerText; only the class constructed
                // differs.
                AnimationData animationDataBorderRoundedAndExpandStickerText2 = item.getAnimationData();
                view.setAnimationData(animationDataBorderRoundedAndExpandStickerText2);
                String borderTypeSticker2 = "STROKE";
                String stickerTypeSticker2 = "FACE_BOOK";
                float stickerSizeSticker2 = 1.0f;
                if (animationDataBorderRoundedAndExpandStickerText2 != null) {
                    borderTypeSticker2 = animationDataBorderRoundedAndExpandStickerText2.getType() == null ? borderTypeSticker2 : animationDataBorderRoundedAndExpandStickerText2.getType();
                    stickerTypeSticker2 = animationDataBorderRoundedAndExpandStickerText2.getTypeTextSticker() == null ? stickerTypeSticker2 : animationDataBorderRoundedAndExpandStickerText2.getTypeTextSticker();
                    stickerSizeSticker2 = animationDataBorderRoundedAndExpandStickerText2.getSizeSticker() == 0.0f ? stickerSizeSticker2 : animationDataBorderRoundedAndExpandStickerText2.getSizeSticker();
                }
                BorderRoundedAndExpandStickerText2 expandStickerText2 = new BorderRoundedAndExpandStickerText2(timeDelay, TypeBorderRound.valueOf(borderTypeSticker2), viewWidth, item.getMoreW(), item.getMoreH(), TypeTextSticker.valueOf(stickerTypeSticker2), context, stickerSizeSticker2, item.isReverse(), item.getRule(), true);
                view.setReverse(item.isReverse());
                return expandStickerText2;
            case "TyperText":
                return new TyperText(timeDelay, item.getGravity());
            case "TyperCursorText":
                // Each color falls back to "#000000" on its own when it is null. The strings are
                // passed unparsed, so an invalid value is not caught here.
                String color = "#000000";
                String color1 = "#000000";
                if (item.getAnimationData() != null) {
                    color = item.getAnimationData().getColor() != null ? item.getAnimationData().getColor() : "#000000";
                    color1 = item.getAnimationData().getColor1() != null ? item.getAnimationData().getColor1() : "#000000";
                }
                return new TyperCursorText(timeDelay, item.getGravity(), item.getRule(), color, color1);
            case "SaleBlinkText":
                return new SaleBlinkText(timeDelay);
            case "TurnUpFollowWordLetterText":
                TurnUpFollowWordLetterText textColorAnimate;
                // The same flag goes both to the constructor and to setTranslate on the new
                // object.
                boolean isTranslate = item.isTranslate();
                textColorAnimate = new TurnUpFollowWordLetterText(timeDelay, isTranslate);
                textColorAnimate.setTranslate(isTranslate);
                return textColorAnimate;
            case "TurnUpFollowVerticalLinesText":
                TurnUpFollowVerticalLinesText turnUpFollowVerticalLinesText;
                String typeLineText = item.getTypeLine();
                // The view gets the raw type line, which may be null, while the animation gets ""
                // in place of null.
                view.setTypeLine(item.getTypeLine());
                typeLineText = item.getTypeLine() == null ? "" : typeLineText;
                turnUpFollowVerticalLinesText = new TurnUpFollowVerticalLinesText(timeDelay, typeLineText);
                return turnUpFollowVerticalLinesText;
            case "SlideUpFollowLineWithLTRLineBottomText":
                return new SlideUpFollowLineWithLTRLineBottomText(timeDelay, item.getRule());
            case "SlideDownFollowLineWithLineBottomText":
                return new SlideDownFollowLineWithLineBottomText(timeDelay, item.getRule());
            case "SlideCenterFollowLineText":
                // Passes the product of the model width and the item corner as a float; for
                // example, a width of 1080 and a corner of 0.25 give 270.0.
                return new SlideCenterFollowLineText(timeDelay, viewWidth * corner);
            case "SlideDownFollowLineText2":
                String halignSlideDown2 = "CENTER";
                // Any of the three rules LAYER, OPENER or DUPLICATE_STROKE_TEXT sets the delete
                // flag on the view; getRule() must be non-null.
                if (item.getRule().equals("LAYER") || item.getRule().equals("OPENER") || item.getRule().equals("DUPLICATE_STROKE_TEXT")) {
                    view.setDelete(true);
                }
                String gravitySlideDown2 = item.getGravity();
                // A null or empty gravity becomes "CENTER" before the TextGravity lookup.
                halignSlideDown2 = gravitySlideDown2 == null || gravitySlideDown2.isEmpty() ? halignSlideDown2 : gravitySlideDown2;
                String ruleSlideDown2 = item.getRule();
                return new SlideDownFollowLineText2(timeDelay, TextGravity.valueOf(halignSlideDown2), ruleSlideDown2, item.getTimeAnimation());
            case "SlideDownFollowLineText":
                String halignSlideDown = "CENTER";
                // Same three-rule delete check and CENTER default as SlideDownFollowLineText2.
                if (item.getRule().equals("LAYER") || item.getRule().equals("OPENER") || item.getRule().equals("DUPLICATE_STROKE_TEXT")) {
                    view.setDelete(true);
                }
                String gravitySlideDown = item.getGravity();
                halignSlideDown = gravitySlideDown == null || gravitySlideDown.isEmpty() ? halignSlideDown : gravitySlideDown;
                String ruleSlideDown = item.getRule();
                return new SlideDownFollowLineText(timeDelay, TextGravity.valueOf(halignSlideDown), ruleSlideDown, item.getTimeAnimation());
            case "SpanTextClick":
                // Uses the same width-times-corner product as SlideCenterFollowLineText.
                return new SpanTextClick(timeDelay, viewWidth * corner, context, item.getRule());
            case "ChangeTextNumber":
                return new ChangeTextNumber(timeDelay);
            case "ChangeText":
                return new ChangeText(timeDelay);
            case "SpecialNumberWithCircleText":
                return new SpecialNumberWithCircleText(timeDelay);
            case "EvaporateTextMoart":
                return new EvaporateTextMoart(timeDelay);
            case "BorderLineAndExpandText":
                return new BorderLineAndExpandText(timeDelay);
            case "NewBorderLineAndExpandText":
                return new NewBorderLineAndExpandText(timeDelay, timeAnimation, item.getRule());
            case "NumberCirclePercentageText":
                return new NumberCirclePercentageText(timeDelay, true);
            case "PostText":
                // -1 is kept when the item has no background color. Any color string that is given
                // is parsed, and an unrecognised one throws.
                int colorPost = -1;
                if (item.getBackgroundColor() != null) {
                    colorPost = Color.parseColor(item.getBackgroundColor());
                }
                String halignPost = item.getGravity();
                // Empty and null gravity both become "CENTER".
                halignPost = halignPost == null || halignPost.isEmpty() ? "CENTER" : halignPost;
                return new PostText(timeDelay, item.getRule(), colorPost, TextGravity.valueOf(halignPost), viewWidth, viewHeight, context);
            case "GlitchText":
                return new GlitchText(timeDelay);
            case "NumberPercentageBackgroundText":
                return new NumberPercentageBackgroundText(timeDelay, true);
            case "NumberReviewsText":
                return new NumberReviewsText(timeDelay, true);
            case "BackgroundAndSlideDownText":
                return new BackgroundAndSlideDownText(timeDelay);
            case "RepeatSlideDownPinkText":
                    return new RepeatSlideDownPinkText(timeDelay, true);
            case "SpecialStarRateText":
                return new SpecialStarRateText(timeDelay, true);
            case "LTRTranslateText":
                // The view's center flag is always set to true for this animation, whatever the
                // item's own center value is.
                view.setCenter(true);
                return new LTRTranslateText(timeDelay, true);
            case "ScaleLineByLineText":
                return new ScaleLineByLineText(timeDelay);
            case "TurnUpFollowLetterText":
                return new TurnUpFollowLetterText(timeDelay, item.getTextAlign(), true, item.getRule());
            case "SwipeCenterOverlayText":
                return new SwipeCenterOverlayText(timeDelay, item.getRule(), item.getTimeAnimation());
            case "SwipeOverlayText":
                return new SwipeOverlayText(timeDelay);
            case "NewBackgroundAndSlideDownText":
                return new NewBackgroundAndSlideDownText(timeDelay, item.getRule());
            case "MultiRightToLeftText":
                // This case reads getAlign rather than getTextAlign, as do the
                // NewTurnDownFollowWordText, NewTurnUpFollowWordText and NewTurnUpFollowLetterText
                // cases.
                return new MultiRightToLeftText(timeDelay, item.getAlign(), true, item.getRule());
            case "MultiLineText":
                return new MultiLineText(timeDelay, timeAnimation);
            case "CountingUpPriceAndBackgroundText":
                return new CountingUpPriceAndBackgroundText(timeDelay, true);
            case "SpecialGreatStarText":
                return new SpecialGreatStarText(timeDelay, item.getTextAlign(), true);
            case "SlideUpBackgroundAndSlideTopToBotText":
                // The only case that uses the item's text size.
                return new SlideUpBackgroundAndSlideTopToBotText(timeDelay, context, textSize);
            case "ARoundText":
                ARoundText aRoundText = new ARoundText(timeDelay, timeAnimation, item.isReverse());
                view.setReverse(item.isReverse());
                return aRoundText;
            case "SpecialACommentText":
                return new SpecialACommentText(timeDelay, item.getTextAlign(), true, item.getRule());
            case "BorderPriceAndSlideUpLetterText":
                return new BorderPriceAndSlideUpLetterText(timeDelay, true);
            case "AnvilText":
                return new AnvilText(timeDelay);
            case "NewAnvilText":
                return new NewAnvilText(timeDelay, item.getRule());
            case "ExpandGradientColorText":
                return new ExpandGradientColorText(timeDelay);
            case "MultiFillStrokeText":
                AnimationData animationDataMultiFillStrokeText = item.getAnimationData();
                // Without animation data this case breaks out of the switch instead of returning,
                // which leads to the AppearStrokeText fallback after the switch.
                if (animationDataMultiFillStrokeText != null) {
                    // Both colors are passed exactly as stored in the animation data, with no
                    // default substituted for null.
                    return new MultiFillStrokeText(timeDelay, item.getRule(), timeAnimation, context, animationDataMultiFillStrokeText.getColor(), animationDataMultiFillStrokeText.getColor1());
                }
                break;
            case "LTRBackgroundAndTurnUpText":
                return new LTRBackgroundAndTurnUpText(timeDelay, true);
            case "LTRBackgroundCenterAndTurnUpText":
                return new LTRBackgroundCenterAndTurnUpText(timeDelay, true);
            case "SpecialTyperSearchText":
                return new SpecialTyperSearchText(timeDelay, item.getGravity(), viewWidth, viewHeight, item.getRule());
            case "TyperTranslateWhiteScaleText":
                return new TyperTranslateWhiteScaleText(timeDelay);
            case "OpacityText":
                return new OpacityText(timeDelay);
            case "SlideUpFollowLineText":
                // The OPENER check runs before the constructor, so the view is flagged even if
                // building the animation later fails.
                if (item.getRule().equals("OPENER")) {
                    view.setDelete(true);
                }

                float scaleSlideUp = item.getScale();
                SlideUpFollowLineText slideUpFollowLineText = new SlideUpFollowLineText(timeDelay, scaleSlideUp, item.getTimeAnimation(), item.getRule());
                // The item's scale goes to both the animation and the view.
                view.setScale(scaleSlideUp);
                return slideUpFollowLineText;
            case "SlideUpFollowLineText2":
                if (item.getRule().equals("OPENER")) {
                    view.setDelete(true);
                }

                float scaleSlideUp2 = item.getScale();
                SlideUpFollowLineText2 slideUpFollowLineText2 = new SlideUpFollowLineText2(timeDelay, scaleSlideUp2, item.getTimeAnimation(), item.getRule());
                // Same as SlideUpFollowLineText: one scale value is shared by the animation and
                // the view.
                view.setScale(scaleSlideUp2);
                return slideUpFollowLineText2;
            case "SlideDownText":
                return new SlideDownText(timeDelay);
            case "BlinkGlowText":
                // The reverse flag goes to both the animation and the view.
                BlinkGlowText blinkGlowText = new BlinkGlowText(timeDelay, item.isReverse(), true);
                view.setReverse(item.isReverse());
                return blinkGlowText;
            case "SlideUpText":
                if (item.getRule().equals("OPENER")) {
                    view.setDelete(true);
                }
                // Shares the delay and model duration with NewSlideUpText, the only other case
                // that uses them.
                return new SlideUpText(timeDelay, delay, duration, item.getRule(), item.getTimeAnimation());
            case "BlinkGlowText2":
                BlinkGlowText2 blinkGlowText2 = new BlinkGlowText2(timeDelay, item.isReverse(), true);
                view.setReverse(item.isReverse());
                return blinkGlowText2;
            case "TurnUpFollowLineText":
                String halignTurnUpLine = "CENTER";
                String gravityTurnUpLine = item.getGravity();
                // Null or empty gravity defaults to "CENTER" before the TextGravity lookup.
                halignTurnUpLine = gravityTurnUpLine == null || gravityTurnUpLine.isEmpty() ? halignTurnUpLine : gravityTurnUpLine;
                return new TurnUpFollowLineText(timeDelay, TextGravity.valueOf(halignTurnUpLine), true);
            case "SaleText":
                return new SaleText(timeDelay);
            case "ScaleText":
                if (item.getRule().equals("OPENER")) {
                    view.setDelete(true);
                }
                return new ScaleText(timeDelay, item.getRule(), item.getTimeAnimation());
            case "AppearStrokeText":
                return new AppearStrokeText(timeDelay, timeAnimation);
            case "ExpandText":
                if (item.getRule().equals("OPENER")) {
                    view.setDelete(true);
                }
                // Declared here, center stays in scope for the rest of the switch block; the
                // RTLTranslateText case assigns it before reading it, so no value carries over
                // from this case.
                boolean center = item.isCenter();
                view.setCenter(item.isCenter());
                return new ExpandText(timeDelay, center, item.getRule(), item.getTimeAnimation(), context);
            case "LTRBackgroundLTRText":
                // A null gravity is replaced by "" before it is passed on.
                String textBackground = item.getGravity() == null ? "" : item.getGravity();
                return new LTRBackgroundLTRText(timeDelay, textBackground, corner);
            case "LTRTranslateLineByLineText":
                // The scale goes only to the view; the animation is built from timeDelay alone.
                float lineByLine = item.getScale();
                LTRTranslateLineByLineText lineTextAnimate;
                lineTextAnimate = new LTRTranslateLineByLineText(timeDelay);
                view.setScale(lineByLine);
                return lineTextAnimate;
            case "RepeatSlideDownMixText":
                return new RepeatSlideDownMixText(timeDelay, true);
            case "SlideUpBackgroundAndSlideUpText":
                if (item.getRule().equals("OPENER")) {
                    view.setDelete(true);
                }
                // Same construction and view setup as SlideUpSmallBackgroundAndSlideUpText,
                // including the OPENER check.
                SlideUpBackgroundAndSlideUpText slideUpBackgroundAndSlideUpText = new SlideUpBackgroundAndSlideUpText(timeDelay, item.getCorner(), item.isOval(), item.getRule(), item.getTimeAnimation());
                view.setCorner(item.getCorner());
                view.setOval(item.isOval());
                return slideUpBackgroundAndSlideUpText;
            case "SlideUpStrokeBackgroundAndSlideUpText":
                return new SlideUpStrokeBackgroundAndSlideUpText(timeDelay, item.getCorner(), item.isOval(), item.getRule());
            case "SlideUpBackgroundAndSlideDownLayerText":
                String halignSlideDownLayer = "CENTER";
                String gravitySlideDownLayer = item.getGravity();
                // A null or empty gravity becomes "CENTER"; any other value must name a
                // TextGravity constant.
                halignSlideDownLayer = gravitySlideDownLayer == null || gravitySlideDownLayer.isEmpty() ? halignSlideDownLayer : gravitySlideDownLayer;
                return new SlideUpBackgroundAndSlideDownLayerText(timeDelay, TextGravity.valueOf(halignSlideDownLayer), context, viewWidth, viewHeight, item.getRule());
            case "SwipeUpToShop":
                SwipeUpToShop swipeUpTo = new SwipeUpToShop(timeDelay, timeAnimation, item.isReverse());
                // The reverse flag goes to both the animation and the view.
                view.setReverse(item.isReverse());
                return swipeUpTo;
            case "TurnUpFollowWordText2":
                String textAlignTurnUpWord2 = "";
                // A null text align becomes "", and that same string is given to the view and to
                // the animation.
                if (item.getTextAlign() != null) {
                    textAlignTurnUpWord2 = item.getTextAlign();
                }
                view.setTextAlign(textAlignTurnUpWord2);
                TurnUpFollowWordText2 turnUpFollowWordText2 = new TurnUpFollowWordText2(timeDelay, textAlignTurnUpWord2, true, item.getRule());
                return turnUpFollowWordText2;
            case "TurnUpFollowWordText":
                String textAlignTurnUpWord = "";
                // Same null-to-empty handling as TurnUpFollowWordText2.
                if (item.getTextAlign() != null) {
                    textAlignTurnUpWord = item.getTextAlign();
                }
                view.setTextAlign(textAlignTurnUpWord);
                TurnUpFollowWordText turnUpFollowWordText = new TurnUpFollowWordText(timeDelay, textAlignTurnUpWord, true, item.getRule());
                return turnUpFollowWordText;
            case "RTLTranslateText":
                // Reuses the center variable declared in the ExpandText case.
                center = item.isCenter();
                view.setCenter(item.isCenter());
                String ruleRtlTranslate = "";
                // A missing rule is passed on as "".
                ruleRtlTranslate = item.getRule() != null ? item.getRule() : ruleRtlTranslate;
                return new RTLTranslateText(timeDelay, center, ruleRtlTranslate);
            case "ExpandTextRotate":
                return new ExpandTextRotate(timeDelay);
            case "NewRTLTranslateText":
                return new NewRTLTranslateText(timeDelay, false, timeAnimation, item.getRule());
            case "NewLTRTranslateText":
                return new NewLTRTranslateText(timeDelay, true, item.getRule(), timeAnimation);
            case "NewTurnDownFollowWordText":
                return new NewTurnDownFollowWordText(timeDelay, item.getAlign(), true, item.getRule());
            case "NewTurnUpFollowWordText":
                return new NewTurnUpFollowWordText(timeDelay, item.getAlign(), true, item.getRule(), timeAnimation);
            case "NewTurnUpFollowLetterText":
                return new NewTurnUpFollowLetterText(timeDelay, item.getAlign(), true, item.getRule());
            case "EvaporateText":
                // The fallback is the lowercase string "center". The value is passed as a plain
                // string and never goes through TextGravity.valueOf, so an unknown gravity is not
                // rejected here.
                String halignEvaporate = "center";
                String gravityEvaporate = item.getGravity();
                halignEvaporate = gravityEvaporate == null || gravityEvaporate.isEmpty() ? halignEvaporate : gravityEvaporate;
                return new EvaporateText(timeDelay, halignEvaporate);
            case "NewEvaporateText":
                // Same lowercase "center" default as EvaporateText.
                String halignNewEvaporate = "center";
                String gravityNewEvaporate = item.getGravity();
                halignNewEvaporate = gravityNewEvaporate == null || gravityNewEvaporate.isEmpty() ? halignNewEvaporate : gravityNewEvaporate;
                return new NewEvaporateText(timeDelay, halignNewEvaporate, item.getRule(), timeAnimation);
            case "ScaleAndMoveUpText":
                if (item.getRule().equals("OPENER")) {
                    view.setDelete(true);
                }
                // The OPENER check applies here too, so getRule() must be non-null.
                return new ScaleAndMoveUpText(timeDelay, item.getTimeAnimation(), item.getRule(), item.getTimeAnimation());
            case "BackgroundAndStickerText":
                return new BackgroundAndStickerText(timeDelay, item.getRule(), context);
            case "LightningText":
                return new LightningText(timeDelay);
            case "NewNothingText":
                AnimationData animationDataNewNothingText = item.getAnimationData();
                // White is used only when there is no animation data at all. When data is present,
                // both colors are taken from it exactly as stored, null included.
                String colorNewNothingText = "#FFFFFF";
                String color1NewNothingText = "#FFFFFF";
                if (animationDataNewNothingText != null) {
                    colorNewNothingText = animationDataNewNothingText.getColor();
                    color1NewNothingText = animationDataNewNothingText.getColor1();
                }
                return new NewNothingText(timeDelay,item.getRule(), timeAnimation,context, colorNewNothingText, color1NewNothingText);
            case "MoveDuplicateStrokeText":
                return new MoveDuplicateStrokeText(timeDelay);
            case "ScaleBgAndBorderBgText":
                // The transform flag is always true for this animation.
                boolean isTransform = true;
                return new ScaleBgAndBorderBgText(timeDelay, isTransform, viewWidth, viewHeight);
            case "NewScaleText":
                return new NewScaleText(timeDelay,item.getRule(),timeAnimation);
            case "ExpandScaleText":
                // Falls back to "LEFT" like NewExpandScaleText, unlike the CENTER default of the
                // line-based cases.
                String halignExpandScale = "LEFT";
                String gravityExpandScale = item.getGravity();
                halignExpandScale = gravityExpandScale == null || gravityExpandScale.isEmpty() ? halignExpandScale : gravityExpandScale;
                return new ExpandScaleText(timeDelay, TextGravity.valueOf(halignExpandScale));
            case "ScaleYText":
                return new ScaleYText(timeDelay, item.getTimeAnimation(), item.getRule());
            case "PercentText":
                return new PercentText(timeDelay, timeAnimation, item.getRule());
            case "NewLTRBackgroundLTRText":
                // The gravity is passed raw and may be null; no default is applied.
                return new NewLTRBackgroundLTRText(timeDelay, item.getGravity(), corner);
            case "NewLTRTranslateLineByLineText":
                return new NewLTRTranslateLineByLineText(timeDelay);
            case "NewGradientText":
                return new NewGradientText(timeDelay);
            case "OpenerDoodleBgText":
                // The item's angle is used only by this animation.
                return new OpenerDoodleBgText(timeDelay, true, context, item.getRule(), item.getAngle());
            // Callers must handle null: it is returned for any name without a case, including the
            // empty string that stands in for a missing name.
            default: return null;
        }
        // Reached only through the break in the MultiFillStrokeText case, when the item has no
        // animation data; every other case returns from inside the switch.
        return new AppearStrokeText(timeDelay, timeAnimation);

    }

    /**
     * Returns the switch key that would rebuild this animation. The first matching instanceof
     * wins, so if one listed class extends another, the subclass must be tested before its parent.
     * A null argument matches nothing and returns "ExpandText", as do BorderLineText and
     * ScaleCenterAndCollapseText, which getJsTextAnimate has no name for.
     */
    public String getNameTextAnimate(JSTextAnimate textAnimate) {
        // The unnumbered class of each numbered pair, such as SlideDownFollowLineText before
        // SlideDownFollowLineText2, is tested first. Swapping such a pair changes the result only
        // if one class extends the other.
        if (textAnimate instanceof SlideDownFollowLineText) {
            return "SlideDownFollowLineText";
        } else if (textAnimate instanceof SlideDownFollowLineText2) {
            return "SlideDownFollowLineText2";
        } else if (textAnimate instanceof SlideCenterFollowLineText) {
            return "SlideCenterFollowLineText";
        } else if (textAnimate instanceof SpanTextClick) {
            return "SpanTextClick";
        } else if (textAnimate instanceof WhatUpText) {
            return "WhatUpText";
        } else if (textAnimate instanceof GlitchText) {
            return "GlitchText";
        } else if (textAnimate instanceof SwipeCenterOverlayText) {
            return "SwipeCenterOverlayText";
        } else if (textAnimate instanceof SwipeUpToShop) {
            return "SwipeUpToShop";
        } else if (textAnimate instanceof ExpandAndUnderLineText) {
            return "ExpandAndUnderLineText";
        } else if (textAnimate instanceof BorderRoundedAndExpandText) {
            return "BorderRoundedAndExpandText";
        } else if (textAnimate instanceof BorderRoundedAndExpandStickerText) {
            return "BorderRoundedAndExpandStickerText";
        } else if (textAnimate instanceof BorderRoundedAndExpandStickerText2) {
            return "BorderRoundedAndExpandStickerText2";
        } else if (textAnimate instanceof SlideDownFollowLineWithLineBottomText) {
            return "SlideDownFollowLineWithLineBottomText";
        } else if (textAnimate instanceof SlideUpFollowLineWithLTRLineBottomText) {
            return "SlideUpFollowLineWithLTRLineBottomText";
        } else if (textAnimate instanceof SlideUpBackgroundAndSlideTopToBotText) {
            return "SlideUpBackgroundAndSlideTopToBotText";
        } else if (textAnimate instanceof TurnUpFollowWordText) {
            return "TurnUpFollowWordText";
        } else if (textAnimate instanceof TurnUpFollowWordText2) {
            return "TurnUpFollowWordText2";
        } else if (textAnimate instanceof TurnUpFollowWordLetterText) {
            return "TurnUpFollowWordLetterText";
        } else if (textAnimate instanceof TurnUpFollowVerticalLinesText) {
            return "TurnUpFollowVerticalLinesText";
        } else if (textAnimate instanceof WaveText) {
            return "WaveText";
        } else if (textAnimate instanceof AnvilText) {
            return "AnvilText";
        } else if (textAnimate instanceof ARoundText) {
            return "ARoundText";
        } else if (textAnimate instanceof ExpandTextRotate) {
            return "ExpandTextRotate";
        } else if (textAnimate instanceof BackgroundAndSlideDownText) {
            return "BackgroundAndSlideDownText";
        } else if (textAnimate instanceof SlideUpText) {
            return "SlideUpText";
        } else if (textAnimate instanceof LTRBackgroundLTRText) {
            return "LTRBackgroundLTRText";
        } else if (textAnimate instanceof TickHeadLineText) {
            return "TickHeadLineText";
        } else if (textAnimate instanceof SwipeOverlayText) {
            return "SwipeOverlayText";
        } else if (textAnimate instanceof BorderLineAndExpandText) {
            return "BorderLineAndExpandText";
        } else if (textAnimate instanceof BorderLineAndExpandMessageText) {
            return "BorderLineAndExpandMessageText";
        } else if (textAnimate instanceof BlinkGlowText) {
            return "BlinkGlowText";
        } else if (textAnimate instanceof BlinkGlowText2) {
            return "BlinkGlowText2";
        } else if (textAnimate instanceof TurnUpFollowLineText) {
            return "TurnUpFollowLineText";
        } else if (textAnimate instanceof LTRTranslateLineByLineText) {
            return "LTRTranslateLineByLineText";
        } else if (textAnimate instanceof LTRBackgroundAndTurnUpText) {
            return "LTRBackgroundAndTurnUpText";
        } else if (textAnimate instanceof LTRBackgroundCenterAndTurnUpText) {
            return "LTRBackgroundCenterAndTurnUpText";
        } else if (textAnimate instanceof SlideUpBackgroundAndSlideUpText) {
            return "SlideUpBackgroundAndSlideUpText";
        } else if (textAnimate instanceof SlideUpSmallBackgroundAndSlideUpText) {
            return "SlideUpSmallBackgroundAndSlideUpText";
        } else if (textAnimate instanceof SlideUpStrokeBackgroundAndSlideUpText) {
            return "SlideUpStrokeBackgroundAndSlideUpText";
        } else if (textAnimate instanceof TyperText) {
            return "TyperText";
        } else if (textAnimate instanceof SpecialTyperSearchText) {
            return "SpecialTyperSearchText";
        } else if (textAnimate instanceof SpecialACommentText) {
            return "SpecialACommentText";
        } else if (textAnimate instanceof SaleText) {
            return "SaleText";
        } else if (textAnimate instanceof NewGradientText) {
            return "NewGradientText";
        } else if (textAnimate instanceof SaleBlinkText) {
            return "SaleBlinkText";
        } else if (textAnimate instanceof TyperTextCenter) {
            return "TyperTextCenter";
        } else if (textAnimate instanceof TyperTranslateScaleText) {
            return "TyperTranslateScaleText";
        } else if (textAnimate instanceof EvaporateText) {
            return "EvaporateText";
        } else if (textAnimate instanceof EvaporateTextMoart) {
            return "EvaporateTextMoart";
        } else if (textAnimate instanceof OpacityText) {
            return "OpacityText";
        } else if (textAnimate instanceof LightningText) {
            return "LightningText";
        } else if (textAnimate instanceof ExpandScaleText) {
            return "ExpandScaleText";
        } else if (textAnimate instanceof ExpandGradientColorText) {
            return "ExpandGradientColorText";
        } else if (textAnimate instanceof LTRTranslateText) {
            return "LTRTranslateText";
        } else if (textAnimate instanceof RTLTranslateText) {
            return "RTLTranslateText";
        } else if (textAnimate instanceof ScaleLineByLineText) {
            return "ScaleLineByLineText";
        } else if (textAnimate instanceof TyperTranslateWhiteScaleText) {
            return "TyperTranslateWhiteScaleText";
        } else if (textAnimate instanceof CountingUpPriceAndBlinkText) {
            return "CountingUpPriceAndBlinkText";
        } else if (textAnimate instanceof BorderPriceAndSlideUpLetterText) {
            return "BorderPriceAndSlideUpLetterText";
        } else if (textAnimate instanceof SpecialNumberWithCircleText) {
            return "SpecialNumberWithCircleText";
        } else if (textAnimate instanceof SpecialGreatStarText) {
            return "SpecialGreatStarText";
        } else if (textAnimate instanceof SpecialStarRateText) {
            return "SpecialStarRateText";
        } else if (textAnimate instanceof NumberCirclePercentageText) {
            return "NumberCirclePercentageText";
        } else if (textAnimate instanceof NumberPercentageBackgroundText) {
            return "NumberPercentageBackgroundText";
        } else if (textAnimate instanceof NumberReviewsText) {
            return "NumberReviewsText";
        } else if (textAnimate instanceof RepeatSlideDownMixText) {
            return "RepeatSlideDownMixText";
        } else if (textAnimate instanceof RepeatSlideDownPinkText) {
            return "RepeatSlideDownPinkText";
        } else if (textAnimate instanceof LTRRepeatText) {
            return "LTRRepeatText";
        } else if (textAnimate instanceof RTLBackgroundRepeatText) {
            return "RTLBackgroundRepeatText";
        } else if (textAnimate instanceof CountingUpPriceAndBackgroundText) {
            return "CountingUpPriceAndBackgroundText";
        } else if (textAnimate instanceof NothingText) {
            return "NothingText";
        } else if (textAnimate instanceof PostText) {
            return "PostText";
        } else if (textAnimate instanceof NewSlideUpText) {
            return "NewSlideUpText";
        } else if (textAnimate instanceof NewSlideUpFollowLineText) {
            return "NewSlideUpFollowLineText";
        } else if (textAnimate instanceof NewSlideDownText) {
            return "NewSlideDownText";
        } else if (textAnimate instanceof NewExpandTextRotate) {
            return "NewExpandTextRotate";
        } else if (textAnimate instanceof NewSlideUpBackgroundAndSlideUpText) {
            return "NewSlideUpBackgroundAndSlideUpText";
        } else if (textAnimate instanceof NewOpacityText) {
            return "NewOpacityText";
        } else if (textAnimate instanceof NewExpandScaleText) {
            return "NewExpandScaleText";
        } else if (textAnimate instanceof NewExpandText) {
            return "NewExpandText";
        } else if (textAnimate instanceof NewSlideDownFollowLineText) {
            return "NewSlideDownFollowLineText";
        } else if (textAnimate instanceof NewTyperText) {
            return "NewTyperText";
        } else if (textAnimate instanceof TurnDownFollowWordText) {
            return "TurnDownFollowWordText";
        } else if (textAnimate instanceof RepeatSlotText) {
            return "RepeatSlotText";
        } else if (textAnimate instanceof ExpandLayerText) {
            return "ExpandLayerText";
        } else if (textAnimate instanceof TyperCursorText) {
            return "TyperCursorText";
        } else if (textAnimate instanceof ChangeTextNumber) {
            return "ChangeTextNumber";
        } else if (textAnimate instanceof ChangeText) {
            return "ChangeText";
        } else if (textAnimate instanceof NewBorderLineAndExpandText) {
            return "NewBorderLineAndExpandText";
        } else if (textAnimate instanceof TurnUpFollowLetterText) {
            return "TurnUpFollowLetterText";
        } else if (textAnimate instanceof NewBackgroundAndSlideDownText) {
            return "NewBackgroundAndSlideDownText";
        } else if (textAnimate instanceof MultiRightToLeftText) {
            return "MultiRightToLeftText";
        } else if (textAnimate instanceof MultiLineText) {
            return "MultiLineText";
        } else if (textAnimate instanceof NewAnvilText) {
            return "NewAnvilText";
        } else if (textAnimate instanceof MultiFillStrokeText) {
            return "MultiFillStrokeText";
        } else if (textAnimate instanceof SlideUpFollowLineText) {
            return "SlideUpFollowLineText";
        } else if (textAnimate instanceof SlideUpFollowLineText2) {
            return "SlideUpFollowLineText2";
        } else if (textAnimate instanceof SlideDownText) {
            return "SlideDownText";
        } else if (textAnimate instanceof ScaleText) {
            return "ScaleText";
        } else if (textAnimate instanceof AppearStrokeText) {
            return "AppearStrokeText";
        } else if (textAnimate instanceof SlideUpBackgroundAndSlideDownLayerText) {
            return "SlideUpBackgroundAndSlideDownLayerText";
        } else if (textAnimate instanceof NewRTLTranslateText) {
            return "NewRTLTranslateText";
        } else if (textAnimate instanceof NewLTRTranslateText) {
            return "NewLTRTranslateText";
        } else if (textAnimate instanceof NewTurnDownFollowWordText) {
            return "NewTurnDownFollowWordText";
        } else if (textAnimate instanceof NewTurnUpFollowWordText) {
            return "NewTurnUpFollowWordText";
        } else if (textAnimate instanceof NewTurnUpFollowLetterText) {
            return "NewTurnUpFollowLetterText";
        } else if (textAnimate instanceof NewEvaporateText) {
            return "NewEvaporateText";
        } else if (textAnimate instanceof ScaleAndMoveUpText) {
            return "ScaleAndMoveUpText";
        } else if (textAnimate instanceof BackgroundAndStickerText) {
            return "BackgroundAndStickerText";
        } else if (textAnimate instanceof NewNothingText) {
            return "NewNothingText";
        } else if (textAnimate instanceof MoveDuplicateStrokeText) {
            return "MoveDuplicateStrokeText";
        } else if (textAnimate instanceof ScaleBgAndBorderBgText) {
            return "ScaleBgAndBorderBgText";
        } else if (textAnimate instanceof NewScaleText) {
            return "NewScaleText";
        } else if (textAnimate instanceof ScaleYText) {
            return "ScaleYText";
        } else if (textAnimate instanceof PercentText) {
            return "PercentText";
        } else if (textAnimate instanceof NewLTRBackgroundLTRText) {
            return "NewLTRBackgroundLTRText";
        } else if (textAnimate instanceof NewLTRTranslateLineByLineText) {
            return "NewLTRTranslateLineByLineText";
        } else if (textAnimate instanceof OpenerDoodleBgText) {
            return "OpenerDoodleBgText";
        } else {
            // Anything else, including ExpandText, is reported as ExpandText
            return "ExpandText";
        }
    }
}
