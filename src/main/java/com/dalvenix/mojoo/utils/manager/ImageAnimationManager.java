/*
 * Turns an item's animation name into a configured image animation object for a MojooImageView. A
 * single shared manager exposes one factory method. It reads timings, offsets, rule and angle from
 * the Item, the parent duration and canvas size from the DataAnimateModel, and per-animation
 * parameters from the item's AnimationData, then picks a constructor by exact string match on the
 * name. Many names have a fallback animation used when AnimationData is absent, while some read
 * that data unconditionally, and a few cases also push settings onto the view or the item before
 * returning. A name that matches no case yields null, so callers must handle a null animation.
 */
package com.dalvenix.mojoo.utils.manager;

import android.content.Context;

import com.dalvenix.mojoo.common.models.DataAnimateModel;
import com.dalvenix.mojoo.data.model.Item;
import com.dalvenix.mojoo.data.model.Template;
import com.js.mojoanimate.image.animate.AlphaImage;
import com.js.mojoanimate.image.animate.AlphaRotateImage;
import com.js.mojoanimate.image.animate.BeforeAfterImage;
import com.js.mojoanimate.image.animate.BlackBlinkImage;
import com.js.mojoanimate.image.animate.BlinkImage;
import com.js.mojoanimate.image.animate.BounceTranslateImage;
import com.js.mojoanimate.image.animate.BounceUpDownImage;
import com.js.mojoanimate.image.animate.CircleImageTranslateImage;
import com.js.mojoanimate.image.animate.CircleImageZoomInImage;
import com.js.mojoanimate.image.animate.CircleRotateImage;
import com.js.mojoanimate.image.animate.DiagonClipImage;
import com.js.mojoanimate.image.animate.DoubleRotateImage;
import com.js.mojoanimate.image.animate.DoubleRotateScaleImage;
import com.js.mojoanimate.image.animate.DoubleTranslateAlphaImage;
import com.js.mojoanimate.image.animate.DoubleTranslateAndRotateImage;
import com.js.mojoanimate.image.animate.DoubleTranslateImage;
import com.js.mojoanimate.image.animate.DoubleTranslateScaleImage;
import com.js.mojoanimate.image.animate.DoubleTranslateYImage;
import com.js.mojoanimate.image.animate.DoubleZoomImage;
import com.js.mojoanimate.image.animate.DoubleZoomTranslateEndImage;
import com.js.mojoanimate.image.animate.ExpandCenterImage;
import com.js.mojoanimate.image.animate.ExpandImage;
import com.js.mojoanimate.image.animate.ExpandWithClipImage;
import com.js.mojoanimate.image.animate.ExpandWithCrossClipImage;
import com.js.mojoanimate.image.animate.FlipTranslateImage;
import com.js.mojoanimate.image.animate.FreezeImage;
import com.js.mojoanimate.image.animate.HeartTranslateImage;
import com.js.mojoanimate.image.animate.LineRotateSplitImage;
import com.js.mojoanimate.image.animate.LineSplitImage;
import com.js.mojoanimate.image.animate.MultiTranslateAlphaImage;
import com.js.mojoanimate.image.animate.MultiTranslateImage;
import com.js.mojoanimate.image.animate.MultiTranslateScaleImage;
import com.js.mojoanimate.image.animate.MultiTranslateZoomImage;
import com.js.mojoanimate.image.animate.MultiZoomImage;
import com.js.mojoanimate.image.animate.MultiZoomTranslateImage;
import com.js.mojoanimate.image.animate.NewAlphaImage;
import com.js.mojoanimate.image.animate.NewCircleRotateImage;
import com.js.mojoanimate.image.animate.NewExpandWithClipImage;
import com.js.mojoanimate.image.animate.NewNothingImage;
import com.js.mojoanimate.image.animate.NewScaleImage;
import com.js.mojoanimate.image.animate.NewTranslateImage;
import com.js.mojoanimate.image.animate.NewTranslateRotateImage;
import com.js.mojoanimate.image.animate.NewUpDownHalfImage;
import com.js.mojoanimate.image.animate.NewZoomImage;
import com.js.mojoanimate.image.animate.NonToColorImage;
import com.js.mojoanimate.image.animate.NonToColorMultiImage;
import com.js.mojoanimate.image.animate.NothingImage;
import com.js.mojoanimate.image.animate.PaperTransitionImage;
import com.js.mojoanimate.image.animate.PentagonImage;
import com.js.mojoanimate.image.animate.PostImage;
import com.js.mojoanimate.image.animate.QuarterAppearImage;
import com.js.mojoanimate.image.animate.RepeatRotateImage;
import com.js.mojoanimate.image.animate.RotateAlphaImage;
import com.js.mojoanimate.image.animate.RotateImage;
import com.js.mojoanimate.image.animate.RotateRotateImage;
import com.js.mojoanimate.image.animate.RotateScaleImage;
import com.js.mojoanimate.image.animate.RotateScaleTranslateEndZoomImage;
import com.js.mojoanimate.image.animate.RotateSplitImage;
import com.js.mojoanimate.image.animate.ScaleImage;
import com.js.mojoanimate.image.animate.ShapeImage;
import com.js.mojoanimate.image.animate.SplitImage;
import com.js.mojoanimate.image.animate.SplitTranslateImage;
import com.js.mojoanimate.image.animate.TranslateAlphaImage;
import com.js.mojoanimate.image.animate.TranslateAndClipImage;
import com.js.mojoanimate.image.animate.TranslateAroundImage;
import com.js.mojoanimate.image.animate.TranslateBounceImage;
import com.js.mojoanimate.image.animate.TranslateDelayRotateImage;
import com.js.mojoanimate.image.animate.TranslateHorScaleImage;
import com.js.mojoanimate.image.animate.TranslateImage;
import com.js.mojoanimate.image.animate.TranslateRotateImage;
import com.js.mojoanimate.image.animate.TranslateScaleImage;
import com.js.mojoanimate.image.animate.TranslateSmoothImage;
import com.js.mojoanimate.image.animate.TranslateXAndZoomImage;
import com.js.mojoanimate.image.animate.TranslateZoomImage;
import com.js.mojoanimate.image.animate.TranslateZoomTranslateImage;
import com.js.mojoanimate.image.animate.TripleZoomImage;
import com.js.mojoanimate.image.animate.UpDownHalfImage;
import com.js.mojoanimate.image.animate.ZoomImage;
import com.js.mojoanimate.image.animate.ZoomRotateImage;
import com.js.mojoanimate.image.animate.ZoomTranslateImage;
import com.js.mojoanimate.image.animate.ZoomWithCenterCircleImage;
import com.js.mojoanimate.image.base.JSImageAnimate;
import com.js.mojoanimate.image.view.MojooImageView;
import com.js.mojoanimate.model.AnimationData;
import com.js.mojoanimate.overlay.animate.NewExpandCenterImage;
import com.js.mojoanimate.overlay.animate.NewExpandImage;
import com.js.mojoanimate.utils.Translation;
import com.js.mojoanimate.utils.TypeExpand;
import com.js.mojoanimate.utils.TypeZoomImage;

/**
 * Holds no per-call state; its only field is the shared instance, so every value used to build an
 * animation arrives through the factory method's arguments.
 */
public class ImageAnimationManager {

    /**
     * Assigned on the first getInstance call and reused by every later call; nothing in the shown
     * code clears it.
     */
    private static ImageAnimationManager instance;

    /**
     * Private so that the only way to obtain a manager is through getInstance.
     */
    private ImageAnimationManager() {}

    /**
     * Creates the manager lazily when the field is still null and otherwise returns the object
     * already stored, so repeated calls share one instance.
     */
    public static ImageAnimationManager getInstance() {
        if (instance == null) {
            instance = new ImageAnimationManager();
        }
        return instance;
    }
    /**
     * Builds the animation for one item by dispatching on its animation name. childData and
     * dataAnimateModel are dereferenced before the switch, so both must be non-null for every
     * call. view is touched only by the ZoomImage, ExpandImage, CircleImageZoomInImage,
     * ZoomWithCenterCircleImage, TranslateZoomImage, TranslateDelayRotateImage and
     * TranslateAlphaImage cases. context is used only by ShapeImage and PaperTransitionImage, and
     * templetInfo only by ExpandImage. The result is a JSImageAnimate subclass, or null for an
     * unmatched name.
     */
    public JSImageAnimate getJsImageAnimate(Item childData, Context context, MojooImageView view,
                                            DataAnimateModel dataAnimateModel,
                                            Template templetInfo) {
        // A switch on a null String throws NullPointerException, so a missing name is replaced by
        // the empty string first; the empty string matches no case and reaches the default branch,
        // returning null.
        String nameClass =
                (childData.getAnimation() != null) ? childData.getAnimation() : "";
        // May be null. Many cases test it and choose a fallback animation, but some cases read it
        // directly, and for those names it must be present.
        AnimationData animationData = childData.getAnimationData();
        // The delay and main duration are passed unchanged to every constructor, except in the
        // ExpandImage case, where timeAnimation can be overwritten before use.
        int timeDelayAnimation = childData.getTimeDelay();
        int timeAnimation = childData.getTimeAnimation();
            // Stays empty unless the NewScaleImage or NonToColorMultiImage case fills it from the
            // animation data, so the NewScaleImage fallbacks in other cases always receive the
            // empty string.
            String type = "";
            // Raw item offsets. Most cases pass them as they are, while TranslateZoomImage and
            // TranslateDelayRotateImage multiply them by the canvas width and height first.
            float translateX = childData.getTranslateX();
            float translateY = childData.getTranslateY();
            boolean isReverse = childData.isReverse();
            // Parent duration and canvas size come from the shared model rather than the item;
            // limitWidth and limitHeight feed the split, clip, around and offset-based animations.
            int durationParent = dataAnimateModel.getDuration();
            int limitWidth = dataAnimateModel.getWidth();
            int limitHeight = dataAnimateModel.getHeight();
            // Cached rule passed to most constructors. Cases that test for OPENER rules call
            // getRule().equals(...) directly, so in those cases a null rule throws
            // NullPointerException.
            String rule = childData.getRule();
            // Item angle, used by the translate, smooth, nothing and alpha-translate variants;
            // several cases also fetch it again with childData.getAngle().
            float angle = childData.getAngle();

            // Each case falls back to a fixed animation when the animation data is missing.
            switch (nameClass) {
                // Translation.valueOf needs the stored translation string to match a constant name
                // exactly: an unknown name throws IllegalArgumentException and a null one
                // NullPointerException. Without animation data the item gets a bottom-to-top
                // ExpandImage with the reverse flag instead.
                case "TranslateImage":
                    if (animationData != null) {
                        return new TranslateImage(timeAnimation, timeDelayAnimation,
                                durationParent, Translation.valueOf(animationData.getTranslation()),
                                animationData.getFrom(), animationData.getTo(), childData.getAngle());
                    } else return new ExpandImage(timeAnimation, timeDelayAnimation, durationParent,
                            TypeExpand.BOT_TO_TOP, isReverse, childData.getRule());

                // Uses only the three timings; rule, offsets and animation data are not read.
                case "MultiZoomImage":
                    return new MultiZoomImage(timeAnimation, timeDelayAnimation, durationParent);
                case "DoubleRotateScaleImage":
                    return new DoubleRotateScaleImage(timeAnimation, timeDelayAnimation,
                            durationParent, rule);
                case "AlphaRotateImage":
                    return new AlphaRotateImage(timeAnimation, timeDelayAnimation, durationParent,
                            rule);
                // Color, the extra timing and the zoom range all come from the animation data, so
                // without it the fallback is a RotateRotateImage rather than any blink.
                case "BlinkImage":
                    if (animationData != null) {
                        return new BlinkImage(timeAnimation, timeDelayAnimation, durationParent,
                                animationData.getColor(), animationData.getTimeAnimation1(),rule,
                                animationData.getZoomFrom(), animationData.getZoomTo());
                    }
                    return new RotateRotateImage(timeAnimation, timeDelayAnimation, durationParent, rule);
                case "NewUpDownHalfImage":
                    return new NewUpDownHalfImage(timeAnimation, timeDelayAnimation,
                            durationParent, rule);
                case "UpDownHalfImage":
                    return new UpDownHalfImage(timeAnimation, timeDelayAnimation, durationParent);
                // The animation data is only tested for presence; none of its values are passed,
                // and the split relies on the canvas height.
                case "SplitTranslateImage":
                    if (animationData != null)
                        return new SplitTranslateImage(timeAnimation, timeDelayAnimation,
                                durationParent, limitHeight);
                    return new ExpandImage(timeAnimation, timeDelayAnimation, durationParent,
                            TypeExpand.BOT_TO_TOP, isReverse, rule);
                case "RotateImage":
                    return new RotateImage(timeAnimation, timeDelayAnimation, durationParent,rule);
                case "RotateRotateImage":
                    return new RotateRotateImage(timeAnimation, timeDelayAnimation, durationParent, rule);
                // No null check here: animationData is read directly, so this name requires it.
                // The view receives the raw way-zoom value, possibly null, while the animation
                // gets ZOOM_IN when that value is null. A non-null value must name a TypeZoomImage
                // constant or valueOf throws. The item's own width and height are passed as well.
                case "ZoomImage": {
                        float zoomFrom = animationData.getZoomFrom();
                        float zoomTo = animationData.getZoomTo();
                        String typeZoom = childData.getWayZoom();
                        view.setWayZoom(typeZoom);
                        String way =  (typeZoom != null ) ? typeZoom : "ZOOM_IN";
                        return new ZoomImage(timeAnimation, timeDelayAnimation, durationParent, zoomFrom, zoomTo,
                                TypeZoomImage.valueOf(way), childData.getRule(),childData.getAngle(),
                                childData.getWidth(),childData.getHeight());
                }
                // Presence of animation data decides the class, but none of its values are used;
                // the fallback clips with the canvas height.
                case "HeartTranslateImage":
                    if (animationData != null) {
                        return new HeartTranslateImage(timeAnimation, timeDelayAnimation, durationParent);
                    }
                    return new NewExpandWithClipImage(timeAnimation, timeDelayAnimation, durationParent,
                            limitHeight, rule);
                // Combines the parsed translation and from/to range with the item's raw offsets;
                // the translation string must name a Translation constant.
                case "NewCircleRotateImage":
                    if (animationData != null) {
                        return new NewCircleRotateImage(timeAnimation, timeDelayAnimation,durationParent,
                                Translation.valueOf(animationData.getTranslation()), animationData.getFrom(),
                                animationData.getTo(), rule, translateX, translateY);
                    }
                    return new RotateRotateImage(timeAnimation, timeDelayAnimation, durationParent, rule);
                // Needs the canvas width and height in addition to the rule; the same constructor
                // also serves as a fallback for DoubleZoomImage and NewZoomImage.
                case "LineRotateSplitImage":
                    return new LineRotateSplitImage(timeAnimation, timeDelayAnimation,durationParent, rule, limitWidth, limitHeight);
                case "LineSplitImage":
                    return new LineSplitImage(timeAnimation, timeDelayAnimation, durationParent);
                // The data's first extra timing becomes the split's second duration; without data
                // a RotateRotateImage is used.
                case "RotateSplitImage":
                    if (animationData != null) {
                        return new RotateSplitImage(timeAnimation, timeDelayAnimation, durationParent, rule,
                                animationData.getTimeAnimation1());
                    }
                    return new RotateRotateImage(timeAnimation, timeDelayAnimation, durationParent, rule);
                // Only the presence of animation data matters; its values are not passed to either
                // branch.
                case "BounceTranslateImage":
                    if (animationData != null) {
                        return new BounceTranslateImage(timeAnimation, timeDelayAnimation, durationParent, rule);
                    }
                    return new RotateImage(timeAnimation, timeDelayAnimation, durationParent, rule);
                case "BounceUpDownImage":
                    return new BounceUpDownImage(timeAnimation, timeDelayAnimation, durationParent, childData.getRule());
                case "DoubleRotateImage":
                    return new DoubleRotateImage(timeAnimation, timeDelayAnimation, durationParent, rule);
                // Data presence picks the class, but the animation is built from the item offsets
                // and canvas size only; the fallback is a repeating rotation.
                case "DoubleTranslateYImage":
                    if (animationData != null) {
                        return new DoubleTranslateYImage(timeAnimation, timeDelayAnimation, durationParent, translateX, translateY, limitWidth, limitHeight);
                    }
                    return new RepeatRotateImage(timeAnimation, timeDelayAnimation, durationParent, rule);
                // Needs the item angle and timings only.
                case "PostImage":
                    return new PostImage(timeAnimation, timeDelayAnimation, durationParent, childData.getAngle());
                case "TranslateBounceImage":
                    if (animationData != null) {
                        return new TranslateBounceImage(timeAnimation, timeDelayAnimation, durationParent, rule, animationData.getTimeAnimation1());
                    }
                    return new SplitImage(timeAnimation, timeDelayAnimation, durationParent, rule);

                // The fallback NewScaleImage receives the empty type, since type is filled only in
                // the NewScaleImage and NonToColorMultiImage cases.
                case "MultiTranslateImage":
                    if (animationData != null) {
                        return new MultiTranslateImage(timeAnimation, timeDelayAnimation,durationParent, animationData.getTimeAnimation1(), rule);
                    }
                    return new NewScaleImage(timeAnimation, timeDelayAnimation, durationParent, rule, type);
                // Passes the target value, target X and Y, and the translation end from the data.
                case "MultiTranslateAlphaImage":
                    if (animationData != null) {
                        return new MultiTranslateAlphaImage(timeAnimation, timeDelayAnimation,durationParent, rule,
                                animationData.getTo(), animationData.getToX(), animationData.getToY(),animationData.getTranslationTo());
                    }
                    return new NewScaleImage(timeAnimation, timeDelayAnimation, durationParent, rule, type);
                // Passes two extra timings from the data besides the zoom range; without data a
                // plain RotateImage is used.
                case "TripleZoomImage":
                    if (animationData != null)
                        return new TripleZoomImage(timeAnimation, timeDelayAnimation,
                                durationParent, animationData.getZoomFrom(), animationData.getZoomTo(),
                                animationData.getTimeAnimation1(), animationData.getTo(),
                                animationData.getToX(), animationData.getTimeAnimation2(), rule);
                    return new RotateImage(timeAnimation, timeDelayAnimation, durationParent, rule);
                case "QuarterAppearImage":
                        return new QuarterAppearImage(timeAnimation, timeDelayAnimation,durationParent);
                case "ScaleImage":
                        return new ScaleImage(timeAnimation, timeDelayAnimation,durationParent, childData.getRule());
                case "RotateScaleImage":
                     // Without data this falls back to TranslateXAndZoomImage, built from the raw
                     // offsets and canvas size.
                     if (animationData != null)
                        return new RotateScaleImage(timeAnimation, timeDelayAnimation,durationParent, rule, animationData.getTimeAnimation1());
                     return new TranslateXAndZoomImage(timeAnimation, timeDelayAnimation, durationParent,
                             translateX, translateY, limitWidth, limitHeight, rule);
                case "RotateScaleTranslateEndZoomImage":
                        return new RotateScaleTranslateEndZoomImage(timeAnimation, timeDelayAnimation,durationParent, rule);

                // Reads animationData without a null check, so this name requires it. The rotation
                // range is integral while the translation range is float, and the translation name
                // must match a Translation constant.
                case "TranslateRotateImage": {
                        int rotateFrom = animationData.getRotateFrom();
                        int rotateTo = animationData.getRotateTo();
                        String translates = animationData.getTranslation();
                        float translateXf = animationData.getTranslationFrom();
                        float translateYf = animationData.getTranslationTo();
                        return new TranslateRotateImage(timeAnimation, timeDelayAnimation, durationParent, rotateFrom,
                                rotateTo, Translation.valueOf(translates), translateXf, translateYf, childData.getRule());
                }
                // Passes the cached angle and rule after the parsed translation and from/to range.
                case "DoubleTranslateAlphaImage":
                    if (animationData != null) {
                        String translates = animationData.getTranslation();
                        float from = animationData.getFrom();
                        float to = animationData.getTo();
                        return new DoubleTranslateAlphaImage(timeAnimation, timeDelayAnimation, durationParent, Translation.valueOf(translates), from, to, angle,rule);
                    }
                    return new TranslateXAndZoomImage(timeAnimation, timeDelayAnimation, durationParent,
                            translateX, translateY, limitWidth, limitHeight, rule);

                // The constructor takes the rule before the zoom range; keep that order if
                // parameters change.
                case "ZoomTranslateImage":
                    if (animationData != null) {
                        float zoomFrom = animationData.getZoomFrom();
                        float zoomTo = animationData.getZoomTo();
                        return new ZoomTranslateImage(timeAnimation, timeDelayAnimation, durationParent, rule, zoomFrom, zoomTo);

                    }
                    return new RotateRotateImage(timeAnimation, timeDelayAnimation, durationParent, rule);
                // Uses one extra timing and the data's target value; without data the
                // bottom-to-top ExpandImage is used.
                case "MultiZoomTranslateImage":
                    if (animationData != null)
                        return new MultiZoomTranslateImage(timeAnimation, timeDelayAnimation,
                                durationParent, animationData.getZoomFrom(), animationData.getZoomTo(),
                                animationData.getTimeAnimation1(), animationData.getTo(), rule);
                    return new ExpandImage(timeAnimation, timeDelayAnimation, durationParent,
                            TypeExpand.BOT_TO_TOP, isReverse, rule);
                // With data, type takes the data's type value even when that value is null;
                // without data it stays the empty string.
                case "NewScaleImage":
                        if (animationData != null) type = animationData.getType();
                        return new NewScaleImage(timeAnimation, timeDelayAnimation,durationParent, rule, type);

                case "NonToColorImage":
                        return new NonToColorImage(timeAnimation, timeDelayAnimation,durationParent, childData.getRule());
                // type is replaced only by a non-null data value, so this constructor never
                // receives null as the type.
                case "NonToColorMultiImage":
                        if (animationData != null && animationData.getType() != null) {
                            type = animationData.getType();
                        }
                        return new NonToColorMultiImage(timeAnimation, timeDelayAnimation,durationParent, rule, type);
                case "FlipTranslateImage":
                      return new FlipTranslateImage(timeAnimation, timeDelayAnimation,durationParent, rule);
                case "AlphaImage":
                        return new AlphaImage(timeAnimation, timeDelayAnimation,durationParent);
                case "NothingImage":
                    return new NothingImage(timeAnimation, timeDelayAnimation, durationParent,childData.getRule());
                // One of two cases that use the Context argument.
                case "ShapeImage":
                        return new ShapeImage(timeAnimation, timeDelayAnimation, durationParent,context,rule);
                case "DiagonClipImage":
                    return new DiagonClipImage(timeAnimation, timeDelayAnimation, durationParent, childData.getRule());
                case "BlackBlinkImage":
                    return new BlackBlinkImage(timeAnimation, timeDelayAnimation, durationParent, childData.getRule());
                // Same inputs as TranslateRotateImage, but guarded: without data it falls back to
                // NewScaleImage with the empty type.
                case "NewTranslateRotateImage":
                    if (animationData != null) {
                        int rotateFrom = animationData.getRotateFrom();
                        int rotateTo = animationData.getRotateTo();
                        String translates = animationData.getTranslation();
                        float translateXf = animationData.getTranslationFrom();
                        float translateYf = animationData.getTranslationTo();
                        return new NewTranslateRotateImage(timeAnimation, timeDelayAnimation, durationParent, rotateFrom,
                                rotateTo, Translation.valueOf(translates), translateXf, translateYf,rule);
                    }
                    return new NewScaleImage(timeAnimation, timeDelayAnimation, durationParent, rule, type);

                // Parses the translation and range from the data; without data it expands bottom
                // to top.
                case "TranslateSmoothImage":
                    if(animationData != null){
                        String translates = animationData.getTranslation();
                        float from = animationData.getFrom();
                        float to = animationData.getTo();
                        return new TranslateSmoothImage(timeAnimation, timeDelayAnimation, durationParent, Translation.valueOf(translates), from, to, angle,rule);
                    }else {
                        return new ExpandImage(timeAnimation, timeDelayAnimation,durationParent,TypeExpand.BOT_TO_TOP,isReverse,rule);
                    }
                // Reads animationData without a null check. The expand type is passed as its raw
                // string, not converted to TypeExpand, together with the Context.
                case "PaperTransitionImage": {
                    String typeExpand = animationData.getTypeExpand();
                    return new PaperTransitionImage(timeAnimation, timeDelayAnimation, durationParent,typeExpand,context);
                }

                // Passes raw offsets, canvas size and two extra timings; the fallback
                // NewNothingImage uses the cached angle.
                case "TranslateScaleImage":
                    if (animationData != null) {
                        return new TranslateScaleImage(timeAnimation, timeDelayAnimation, durationParent,rule,
                                translateX, translateY, limitWidth, limitHeight,animationData.getTimeAnimation1(),
                                animationData.getTimeAnimation2());
                    }
                    return new NewNothingImage(timeAnimation, timeDelayAnimation, durationParent, rule, angle);
                // Requires animation data; the translation name must match a Translation constant.
                case "CircleImageTranslateImage": {

                    String translates = animationData.getTranslation();
                    float from = animationData.getFrom();
                    float to = animationData.getTo();
                    return new CircleImageTranslateImage(timeAnimation, timeDelayAnimation, durationParent, Translation.valueOf(translates), from, to);
                }

                // Data is only tested for presence; its values are not passed.
                case "MultiTranslateScaleImage":
                      if (animationData != null) {
                          return new MultiTranslateScaleImage(timeAnimation, timeDelayAnimation,durationParent,rule);
                      }
                      return new RotateImage(timeAnimation, timeDelayAnimation, durationParent, rule);
                case "RepeatRotateImage":
                      return new RepeatRotateImage(timeAnimation, timeDelayAnimation,durationParent,rule);
                // Passes the zoom range, one extra timing and the target value; the fallback is
                // the line rotate split sized to the canvas.
                case "DoubleZoomImage":
                      if (animationData != null) {
                          return new DoubleZoomImage(timeAnimation, timeDelayAnimation,durationParent,animationData.getZoomFrom(),
                                  animationData.getZoomTo(), animationData.getTimeAnimation1(), animationData.getTo(),rule);
                      }
                      return new LineRotateSplitImage(timeAnimation, timeDelayAnimation, durationParent, rule, limitWidth, limitHeight);

                // Data fields carry other meanings here: from is the X translation, fromX the Y
                // translation, to the scale start and toX the scale end. The constructor takes
                // them interleaved, so from=10, fromX=20, to=0.5 and toX=1 are passed as 10, 0.5,
                // 20, 1.
                case "DoubleTranslateScaleImage":
                        if (animationData != null) {
                            float translateXX = animationData.getFrom();
                            float translateYY = animationData.getFromX();
                            float scaleFrom = animationData.getTo();
                            float scaleTo = animationData.getToX();
                            return new DoubleTranslateScaleImage(timeAnimation, timeDelayAnimation,durationParent,translateXX, scaleFrom, translateYY, scaleTo);
                        }
                        return new NewAlphaImage(timeAnimation, timeDelayAnimation, durationParent, rule);
                // Needs only the canvas width and height besides the timings.
                case "TranslateAroundImage":
                    return new TranslateAroundImage(timeAnimation, timeDelayAnimation,durationParent,limitWidth,limitHeight);
                case "ExpandCenterImage":
                    return new ExpandCenterImage(timeAnimation, timeDelayAnimation, durationParent);
                // Without data this uses RotateScaleTranslateEndZoomImage, which needs only the
                // rule.
                case "DoubleZoomTranslateEndImage":
                    if (animationData != null)
                        return new DoubleZoomTranslateEndImage(timeAnimation, timeDelayAnimation, durationParent,animationData.getZoomFrom(),
                                animationData.getZoomTo(), animationData.getTimeAnimation1(), animationData.getTo(),rule);
                    return new RotateScaleTranslateEndZoomImage(timeAnimation, timeDelayAnimation, durationParent, rule);
                case "BeforeAfterImage":
                    return new BeforeAfterImage(timeAnimation, timeDelayAnimation, durationParent);
                // Reads animationData directly, so this name requires it; the translation name
                // must match a Translation constant.
                case "PentagonImage":{
                  String translate = animationData.getTranslation();
                  float fromValue = animationData.getFrom();
                  float toValue = animationData.getTo();
                  return new PentagonImage(timeAnimation, timeDelayAnimation, durationParent,Translation.valueOf(translate),fromValue,toValue);
                }
                // Uses the canvas height; the same constructor is the fallback for
                // HeartTranslateImage and TranslateAndClipImage.
                case "NewExpandWithClipImage":
                      return new NewExpandWithClipImage(timeAnimation, timeDelayAnimation, durationParent,
                              limitHeight,rule);
                // Passes the parsed translation, range, angle, rule and one extra timing.
                case "TranslateAndClipImage":
                    if (animationData != null) {
                        return new TranslateAndClipImage(timeAnimation, timeDelayAnimation, durationParent,
                                Translation.valueOf(animationData.getTranslation()), animationData.getFrom(),
                                animationData.getTo(), angle,rule,
                                animationData.getTimeAnimation1());
                    }
                    return new NewExpandWithClipImage(timeAnimation, timeDelayAnimation, durationParent,
                            limitHeight, rule);
                // The constructor takes the extra timing before the zoom range and target value.
                case "MultiTranslateZoomImage":
                    if (animationData != null)
                        return new MultiTranslateZoomImage(timeAnimation, timeDelayAnimation,
                                durationParent, animationData.getTimeAnimation1(), animationData.getZoomFrom(),
                                animationData.getZoomTo(), animationData.getTo());
                    return new RotateRotateImage(timeAnimation, timeDelayAnimation, durationParent, rule);

                // Data presence picks the class, but only the canvas width and rule are passed.
                case "TranslateZoomTranslateImage":
                    if (animationData != null) {
                        return new TranslateZoomTranslateImage(timeAnimation, timeDelayAnimation,
                                durationParent, rule,limitWidth);
                    }
                    return new TranslateXAndZoomImage(timeAnimation, timeDelayAnimation, durationParent,
                            translateX, translateY, limitWidth, limitHeight, rule);
                // Passes one extra timing, the raw offsets and the canvas size.
                case "DoubleTranslateAndRotateImage":

                    if (animationData != null) {
                        return new DoubleTranslateAndRotateImage(timeAnimation, timeDelayAnimation,
                                durationParent,  animationData.getTimeAnimation1(),translateX,translateY,limitWidth, limitHeight);
                    }
                    return new RotateImage(timeAnimation, timeDelayAnimation, durationParent, rule);
                case "RotateAlphaImage":
                    if (animationData != null) {
                        return new RotateAlphaImage(timeAnimation, timeDelayAnimation, durationParent, rule,animationData.getTimeAnimation1());
                    }
                    return new SplitImage(timeAnimation, timeDelayAnimation, durationParent, rule);
                // The data's color is passed; without data the fallback is AlphaRotateImage.
                case "ZoomRotateImage":
                    if (animationData != null) {
                        return new ZoomRotateImage(timeAnimation, timeDelayAnimation, durationParent, rule, animationData.getColor());
                    }
                    return new AlphaRotateImage(timeAnimation, timeDelayAnimation, durationParent, rule);
                // Passes the parsed translation, the from/to range, target X, one extra timing,
                // the rule and the raw offsets.
                case "DoubleTranslateImage":
                    if (animationData != null)
                        return new DoubleTranslateImage(timeAnimation, timeDelayAnimation,
                                durationParent, Translation.valueOf(animationData.getTranslation()),
                                animationData.getFrom(), animationData.getTo(),
                                animationData.getToX(), animationData.getTimeAnimation1(), rule,
                                translateX, translateY);
                    return new RotateImage(timeAnimation, timeDelayAnimation, durationParent, rule);
                // Built from the overlay animation package. The stored expand name must match a
                // TypeExpand constant exactly; an unknown or null name throws.
                case "NewExpandImage":

                    if (animationData != null) {
                        String typeExpands = animationData.getTypeExpand();
                        return new NewExpandImage(timeAnimation, timeDelayAnimation,
                                durationParent, TypeExpand.valueOf(typeExpands),isReverse,rule);
                    }
                    return new RotateImage(timeAnimation, timeDelayAnimation, durationParent, rule);
                // templetInfo is dereferenced only in this case, so it must be non-null when the
                // name is ExpandImage. A template name containing "Opener 8" forces the main
                // duration to 1000, so an item stored with 600 animates for 1000; delay and parent
                // duration are unchanged.
                case "ExpandImage": {
                    if(templetInfo.getTemplateName().contains("Opener 8")) {
                        timeAnimation = 1000;
                    }

                    // Items with the OPENER rule mark the view for deletion; the rule must be
                    // non-null here or equals throws.
                    if(childData.getRule().equals("OPENER")) {
                        view.setDelete(true);
                    }
                    // The type stays bottom to top when there is no data, when the stored name is
                    // null, or when valueOf rejects it; the caught IllegalArgumentException keeps
                    // an unknown name from aborting the build.
                    String typeExpands = null;
                    if(animationData!=null) typeExpands = animationData.getTypeExpand();
                    TypeExpand typeExpand = TypeExpand.BOT_TO_TOP;
                    if (typeExpands != null) {
                        try {
                            typeExpand = TypeExpand.valueOf(typeExpands);
                        } catch (IllegalArgumentException ignored) {
                        }
                    }

                    return new ExpandImage(timeAnimation, timeDelayAnimation,
                            durationParent, typeExpand, isReverse,childData.getRule());
                }
                // Built from the overlay animation package and needs one extra timing from the
                // data.
                case "NewExpandCenterImage":

                    if (animationData != null) {
                        return new NewExpandCenterImage(timeAnimation, timeDelayAnimation,
                                durationParent, animationData.getTimeAnimation1(), rule);
                    }
                    return new RotateImage(timeAnimation, timeDelayAnimation, durationParent, rule);
                // Parses the translation and range from the data and passes the cached angle and
                // rule.
                case "NewTranslateImage":
                    if(animationData != null){
                        String translates = animationData.getTranslation();
                        float from = animationData.getFrom();
                        float to = animationData.getTo();
                        return new NewTranslateImage(timeAnimation, timeDelayAnimation, durationParent, Translation.valueOf(translates), from, to, angle,rule);
                    }else {
                        return new ExpandImage(timeAnimation, timeDelayAnimation,durationParent,TypeExpand.BOT_TO_TOP,isReverse,rule);
                    }
                case "NewAlphaImage":
                        return new NewAlphaImage(timeAnimation, timeDelayAnimation,durationParent,rule);

                case "NewNothingImage":
                    return new NewNothingImage(timeAnimation, timeDelayAnimation, durationParent,rule,angle);

                // Defaults a null way-zoom to ZOOM_IN as ZoomImage does, but does not update the
                // view and passes no item size.
                case "NewZoomImage":
                    if (animationData != null) {
                        float zoomFrom = animationData.getZoomFrom();
                        float zoomTo = animationData.getZoomTo();
                        String typeZoom = childData.getWayZoom();
                        String way =  (typeZoom != null ) ? typeZoom : "ZOOM_IN";
                        return new NewZoomImage(timeAnimation, timeDelayAnimation, durationParent, zoomFrom, zoomTo,
                                TypeZoomImage.valueOf(way), childData.getRule(),childData.getAngle());
                    }
                    return new LineRotateSplitImage(timeAnimation, timeDelayAnimation, durationParent, rule, limitWidth, limitHeight);

                // Reads animationData directly, so this name requires it; only the from/to range
                // is passed.
                case "CircleRotateImage": {
                    float from = animationData.getFrom();
                    float to = animationData.getTo();
                    return new CircleRotateImage(timeAnimation, timeDelayAnimation, durationParent, from, to);
                }

                // Rules OPENER_14 and OPENER_06 mark the view for deletion; the rule must be
                // non-null. Reads the zoom range without checking animationData, so the data must
                // be present.
                case "CircleImageZoomInImage": {
                    if (childData.getRule().equals("OPENER_14") ||
                            childData.getRule().equals("OPENER_06")) {
                        view.setDelete(true);
                    }
                    float zoomFromCircle = animationData.getZoomFrom();
                    float zoomToCircle = animationData.getZoomTo();
                    return new CircleImageZoomInImage( timeAnimation,timeDelayAnimation, durationParent, zoomFromCircle, zoomToCircle, childData.getRule());
                }

                // The view gets the raw way-zoom value, possibly null, before defaulting. The item
                // itself is then rewritten to ZOOM_IN, so the valueOf call below and any later
                // read of this item see ZOOM_IN. Requires animation data.
                case "ZoomWithCenterCircleImage":
                    view.setWayZoom(childData.getWayZoom());
                    if (childData.getWayZoom() == null) {
                        childData.setWayZoom("ZOOM_IN");
                    }
                    return new ZoomWithCenterCircleImage(timeAnimation, timeDelayAnimation, durationParent,
                            animationData.getZoomFrom(), animationData.getZoomTo(),
                            TypeZoomImage.valueOf(childData.getWayZoom()), childData.getRule(), childData.getAngle());

                // Built from the raw offsets and canvas size; this constructor is also the
                // fallback for several guarded cases.
                case "TranslateXAndZoomImage":
                    return new TranslateXAndZoomImage(timeAnimation, timeDelayAnimation, durationParent,
                            translateX, translateY, limitWidth, limitHeight, rule);
                case "SplitImage":
                    return new SplitImage(timeAnimation, timeDelayAnimation,durationParent,rule);


                // Needs the three timings only.
                case "FreezeImage":
                    return new FreezeImage(timeAnimation, timeDelayAnimation, durationParent);

                // OPENER items mark the view for deletion. Offsets are scaled by the canvas size:
                // translateX 0.5 with width 1080 gives 540, and translateY 0.25 with height 1920
                // gives 480. Reads from/to without checking animationData, so it must be present.
                case "TranslateZoomImage":
                    if (childData.getRule().equals("OPENER")) {
                        view.setDelete(true);
                    }
                    return new TranslateZoomImage(timeAnimation, timeDelayAnimation, durationParent,
                            translateX * limitWidth, translateY * limitHeight,
                            animationData.getFrom(), animationData.getTo(), childData.getRule(),
                            childData.getAngle());

                // Requires animation data. The item's film flag goes both to the view and to the
                // constructor, and the offsets are scaled by the canvas width and height before
                // being passed.
                case "TranslateDelayRotateImage": {
                    int rotateFrom = animationData.getRotateFrom();
                    int rotateTo = animationData.getRotateTo();
                    String translates = animationData.getTranslation();
                    float translateFrom = animationData.getTranslationFrom();
                    float translateTo = animationData.getTranslationTo();
                    boolean isFilm = childData.isFilm();
                    view.setFilm(isFilm);
                    return new TranslateDelayRotateImage(timeAnimation, timeDelayAnimation, durationParent, rotateFrom,
                            rotateTo, Translation.valueOf(translates), translateFrom, translateTo, limitWidth*translateX, limitHeight*translateY,isFilm);
                }

                // The item's translate delay is pushed to the view and also passed to the
                // animation, along with both axis ranges and the item angle.
                case "TranslateAlphaImage":
                    if (animationData != null) {
                        float fromX = animationData.getFromX();
                        float toX = animationData.getToX();
                        float fromY = animationData.getFromY();
                        float toY = animationData.getToY();
                        float anges = childData.getAngle();
                        int timeTranslate = childData.getTimeDelayTranslate();
                        view.setTimeDelayTranslate(timeTranslate);
                        return new TranslateAlphaImage(timeAnimation, timeDelayAnimation,
                                durationParent, fromX, toX, fromY, toY,timeTranslate, anges);
                    }
                    return new NewAlphaImage(timeAnimation, timeDelayAnimation, durationParent, rule);

                // Uses only the X range from the data; without data it falls back to
                // NewUpDownHalfImage.
                case "TranslateHorScaleImage":
                    if (animationData != null) {
                        float fromX = animationData.getFromX();
                        float toX = animationData.getToX();
                        return new TranslateHorScaleImage( timeAnimation, timeDelayAnimation,durationParent,fromX,toX);
                    }
                    return new NewUpDownHalfImage(timeAnimation, timeDelayAnimation, durationParent, rule);
                // Needs the canvas height besides the timings.
                case "ExpandWithClipImage":
                        return new ExpandWithClipImage( timeAnimation, timeDelayAnimation,durationParent,limitHeight);
                // Passes the canvas height, the zoom range and one extra timing; without data it
                // falls back to NewUpDownHalfImage.
                case "ExpandWithCrossClipImage":
                    if (animationData != null) {
                        return new ExpandWithCrossClipImage(timeAnimation, timeDelayAnimation, durationParent,
                                limitHeight, animationData.getZoomFrom(),
                                animationData.getZoomTo(), animationData.getTimeAnimation1());
                    }
                    return new NewUpDownHalfImage(timeAnimation, timeDelayAnimation, durationParent, rule);
                // Matching is exact and case-sensitive, so any unlisted name, including the empty
                // string used for a missing name, returns null.
                default:
                    return null;
            }

    }

}
