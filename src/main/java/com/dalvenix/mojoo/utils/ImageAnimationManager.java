/*
 * Turns an item's animation name into a configured JSImageAnimate for a MojooImageView, through
 * one shared instance from getInstance. getJsImageAnimate reads the item's timing, angle, offsets
 * and AnimationData, and adds the overall duration and container size from DataAnimateModel. A
 * string switch on the name picks the constructor. Several cases also set flags on the passed view
 * (delete, film, translate delay, zoom way) before building the animation, so the view must be the
 * one that will run it. A missing or unrecognised name yields null.
 */
package com.dalvenix.mojoo.utils;

import android.content.Context;

import com.dalvenix.mojoo.common.models.DataAnimateModel;
import com.dalvenix.mojoo.data.model.Item;
import com.dalvenix.mojoo.data.model.Template;
import com.js.mojoanimate.image.animate.AlphaImage;
import com.js.mojoanimate.image.animate.BackgroundImage;
import com.js.mojoanimate.image.animate.BeforeAfterImage;
import com.js.mojoanimate.image.animate.BlackBlinkImage;
import com.js.mojoanimate.image.animate.BounceUpDownImage;
import com.js.mojoanimate.image.animate.CircleImageTranslateImage;
import com.js.mojoanimate.image.animate.CircleImageZoomInImage;
import com.js.mojoanimate.image.animate.CircleRotateImage;
import com.js.mojoanimate.image.animate.DiagonClipImage;
import com.js.mojoanimate.image.animate.DoubleRotateImage;
import com.js.mojoanimate.image.animate.DoubleTranslateScaleImage;
import com.js.mojoanimate.image.animate.ExpandCenterImage;
import com.js.mojoanimate.image.animate.ExpandImage;
import com.js.mojoanimate.image.animate.ExpandWithClipImage;
import com.js.mojoanimate.image.animate.FreezeImage;
import com.js.mojoanimate.image.animate.LineSplitImage;
import com.js.mojoanimate.image.animate.MultiZoomImage;
import com.js.mojoanimate.image.animate.NonToColorImage;
import com.js.mojoanimate.image.animate.NothingImage;
import com.js.mojoanimate.image.animate.PaperTransitionImage;
import com.js.mojoanimate.image.animate.PentagonImage;
import com.js.mojoanimate.image.animate.PostImage;
import com.js.mojoanimate.image.animate.QuarterAppearImage;
import com.js.mojoanimate.image.animate.ScaleImage;
import com.js.mojoanimate.image.animate.TranslateAlphaImage;
import com.js.mojoanimate.image.animate.TranslateAroundImage;
import com.js.mojoanimate.image.animate.TranslateDelayRotateImage;
import com.js.mojoanimate.image.animate.TranslateImage;
import com.js.mojoanimate.image.animate.TranslateRotateImage;
import com.js.mojoanimate.image.animate.TranslateZoomImage;
import com.js.mojoanimate.image.animate.UpDownHalfImage;
import com.js.mojoanimate.image.animate.ZoomImage;
import com.js.mojoanimate.image.animate.ZoomWithCenterCircleImage;
import com.js.mojoanimate.image.base.JSImageAnimate;
import com.js.mojoanimate.image.view.MojooImageView;
import com.js.mojoanimate.model.AnimationData;
import com.js.mojoanimate.utils.Translation;
import com.js.mojoanimate.utils.TypeExpand;
import com.js.mojoanimate.utils.TypeZoomImage;

public class ImageAnimationManager {
    /**
     * Created on the first getInstance call. The class has no other fields, so sharing one
     * instance carries no state between calls.
     */
    private static ImageAnimationManager instance;

    private ImageAnimationManager() {
    }

    public static ImageAnimationManager getInstance() {
        if (instance == null) {
            instance = new ImageAnimationManager();
        }
        return instance;
    }

    /**
     * Needs a non-null item and dataAnimateModel. Many cases also dereference animationData,
     * item.getRule() or template without a null check. Enum valueOf calls throw
     * IllegalArgumentException when the stored name matches no constant.
     */
    public JSImageAnimate getJsImageAnimate(Item item, Context context, MojooImageView imageView, DataAnimateModel dataAnimateModel, Template template) {
        JSImageAnimate imageAnimate = null;
        // A null name becomes the empty string because switching on a null String throws
        // NullPointerException. The empty string matches no case, so the method then returns null.
        String animation = item.getAnimation() == null ? "" : item.getAnimation();
        AnimationData animationData = item.getAnimationData();
        // timeAnimate and timeDelay belong to the item, while timeAnimation is the whole duration
        // from DataAnimateModel. Every constructor below takes them in that order: item time,
        // delay, total duration.
        int timeDelay = item.getTimeDelay();
        int timeAnimate = item.getTimeAnimation();
        float angle = item.getAngle();
        int timeAnimation = dataAnimateModel.getDuration();
        int containerWith = dataAnimateModel.getWidth();
        int containerHeight = dataAnimateModel.getHeight();
        // Where used, the offsets are multiplied by the container size, e.g. translateX 0.5 with a
        // container width of 1080 passes 540.
        float translateX = item.getTranslateX();
        float translateY = item.getTranslateY();
        switch (animation) {
            case "CircleImageTranslateImage":

                // Needs AnimationData and a translation name that matches a Translation constant;
                // from and to are passed unchanged.
                imageAnimate = (new CircleImageTranslateImage(timeAnimate, timeDelay, timeAnimation, Translation.valueOf(animationData.getTranslation()), animationData.getFrom(), animationData.getTo()));
                break;
            case "UpDownHalfImage":
                imageAnimate = (new UpDownHalfImage(timeAnimate, timeDelay, timeAnimation));
                break;
            case "CircleImageZoomInImage":
                // Only the OPENER_14 and OPENER_06 rules mark the view for deletion. Other rules
                // leave the view's flag as it was, since nothing resets it to false.
                if (item.getRule().equals("OPENER_14") || item.getRule().equals("OPENER_06")) {
                    imageView.setDelete(true);
                }
                imageAnimate = (new CircleImageZoomInImage(timeAnimate, timeDelay, timeAnimation, animationData.getZoomFrom(), animationData.getZoomTo(), item.getRule()));
                break;
            case "BackgroundImage":
                imageAnimate = (new BackgroundImage(timeAnimate, timeDelay, timeAnimation));
                break;
            case "TranslateZoomImage":
                // Here only the exact rule OPENER marks the view for deletion.
                if (item.getRule().equals("OPENER")) {
                    imageView.setDelete(true);
                }
                imageAnimate = (new TranslateZoomImage(timeAnimate, timeDelay, timeAnimation, containerWith * translateX, containerHeight * translateY,
                        animationData.getFrom(),
                        animationData.getTo(),
                        item.getRule(),
                        angle
                ));
                break;
            case "TranslateDelayRotateImage":

                int rotate1 = animationData.getRotateFrom();
                int rotate2 = animationData.getRotateTo();
                String translate = animationData.getTranslation();
                float tranFrom = animationData.getTranslationFrom();
                float tranTo = animationData.getTranslationTo();
                boolean film = item.isFilm();
                // The film flag goes to both the view and the animation, so the two work from the
                // same setting.
                imageView.setFilm(film);
                imageAnimate = (new TranslateDelayRotateImage(timeAnimate, timeDelay, timeAnimation, rotate1, rotate2, Translation.valueOf(translate), tranFrom, tranTo, translateX * containerWith, translateY * containerHeight, film));
                break;
            case "CircleRotateImage":
                float from = animationData.getFrom();
                float to = animationData.getTo();
                imageAnimate = (new CircleRotateImage(timeAnimate, timeDelay, timeAnimation, from, to));
                break;
            case "TranslateRotateImage":

                int rotateA = animationData.getRotateFrom();
                int rotateB = animationData.getRotateTo();
                String translateA = animationData.getTranslation();
                float tranFromA = animationData.getTranslationFrom();
                float tranToB = animationData.getTranslationTo();

                imageAnimate = (new TranslateRotateImage(timeAnimate, timeDelay, timeAnimation, rotateA, rotateB, Translation.valueOf(translateA), tranFromA, tranToB, item.getRule()));
                break;
            case "ScaleImage":
                imageAnimate = (new ScaleImage(timeAnimate, timeDelay, timeAnimation, item.getRule()));
                break;
            case "BeforeAfterImage":
                imageAnimate = (new BeforeAfterImage(timeAnimate, timeDelay, timeAnimation));
                break;
            case "DoubleTranslateScaleImage":
                // The null check lets an item without AnimationData still get an animation instead
                // of failing on the getters.
                if (animationData != null) {
                    float scaleFrom = animationData.getFrom();
                    // Fields are not paired by name: from and fromX feed the scale range, to and
                    // toX the translation range. The constructor takes them in the order
                    // scaleFrom, translateFrom, scaleTo, translateTo.
                    float scaleTo = animationData.getFromX();
                    float translateFrom = animationData.getTo();
                    float translateTo = animationData.getToX();
                    imageAnimate = (new DoubleTranslateScaleImage(timeAnimate, timeDelay, timeAnimation, scaleFrom, translateFrom, scaleTo, translateTo));

                } else {
                    // without animation data a plain background animation is used
                    imageAnimate = (new BackgroundImage(timeAnimate, timeDelay, timeAnimation));
                }
                break;
            case "DoubleRotateImage":
                imageAnimate = (new DoubleRotateImage(timeAnimate, timeDelay, timeAnimation, item.getRule()));
                break;
            case "FreezeImage":
                imageAnimate = (new FreezeImage(timeAnimate, timeDelay, timeAnimation));
                break;
            case "DiagonClipImage":
                imageAnimate = (new DiagonClipImage(timeAnimate, timeDelay, timeAnimation, item.getRule()));
                break;
            case "AlphaImage":
                imageAnimate = (new AlphaImage(timeAnimate, timeDelay, timeAnimation));
                break;
            case "QuarterAppearImage":
                imageAnimate = (new QuarterAppearImage(timeAnimate, timeDelay, timeAnimation));
                break;
            case "ExpandCenterImage":
                imageAnimate = (new ExpandCenterImage(timeAnimate, timeDelay, timeAnimation));
                break;
            case "TranslateAroundImage":
                // This case receives the raw container width and height rather than scaled
                // offsets.
                imageAnimate = (new TranslateAroundImage(timeAnimate, timeDelay, timeAnimation, containerWith, containerHeight));
                break;
            case "NonToColorImage":
                imageAnimate = (new NonToColorImage(timeAnimate, timeDelay, timeAnimation, item.getRule()));
                break;
            case "TranslateAlphaImage":
                if (animationData != null) {

                    float tranFromX = animationData.getFromX();
                    float tranToX = animationData.getToX();
                    float tranFromY = animationData.getFromY();
                    float tranToY = animationData.getToY();
                    float angle1 = item.getAngle();
                    // The same translate delay is handed to the view and to the animation's
                    // constructor.
                    imageView.setTimeDelayTranslate(item.getTimeDelayTranslate());
                    imageAnimate = (new TranslateAlphaImage(timeAnimate, timeDelay, timeAnimation, tranFromX, tranToX, tranFromY, tranToY, item.getTimeDelayTranslate(), angle1));

                } else {
                    // without animation data a plain background animation is used
                    imageAnimate = (new BackgroundImage(timeAnimate, timeDelay, timeAnimation));
                }
                break;
            case "ExpandWithClipImage":

                imageAnimate = (new ExpandWithClipImage(timeAnimate, timeDelay, timeAnimation, containerHeight));
                break;
            case "LineSplitImage":

                imageAnimate = (new LineSplitImage(timeAnimate, timeDelay, timeAnimation));
                break;
            case "MultiZoomImage":
                imageAnimate = (new MultiZoomImage(timeAnimate, timeDelay, timeAnimation));
                break;
            case "PostImage":
                imageAnimate = (new PostImage(timeAnimate, timeDelay, timeAnimation, angle));
                break;
            case "PaperTransitionImage":
                // Unlike ExpandImage, the expand type is passed as the raw string together with
                // the Context, with no conversion to TypeExpand here.
                String typeExpand = animationData.getTypeExpand();
                imageAnimate = (new PaperTransitionImage(timeAnimate, timeDelay, timeAnimation, typeExpand, context));
                break;
            case "PentagonImage":
                imageAnimate = (new PentagonImage(timeAnimate, timeDelay, timeAnimation, Translation.valueOf(animationData.getTranslation()), animationData.getFrom(), animationData.getTo()));
                break;
            case "ExpandImage":
                // Any template whose name contains Opener 8 replaces the item's animation time
                // with 1000. The override applies only within this ExpandImage case.
                if (template.getTemplateName().contains("Opener 8")) {
                    timeAnimate = 1000;
                }
                if (item.getRule().equals("OPENER")) {
                    imageView.setDelete(true);
                }
                String typeExpandName = animationData.getTypeExpand();
                // BOT_TO_TOP is the default. It is kept when the stored name matches no TypeExpand
                // constant and valueOf throws IllegalArgumentException.
                TypeExpand typeExpand1 = TypeExpand.BOT_TO_TOP;

                try {
                    typeExpand1 = TypeExpand.valueOf(typeExpandName);
                } catch (IllegalArgumentException e) {
                }
                imageAnimate = (new ExpandImage(timeAnimate, timeDelay, timeAnimation, typeExpand1, item.isReverse(), item.getRule()));
                break;
            case "BlackBlinkImage":
                imageAnimate = (new BlackBlinkImage(timeAnimate, timeDelay, timeAnimation, item.getRule()));
                break;
            case "BounceUpDownImage":
                imageAnimate = (new BounceUpDownImage(timeAnimate, timeDelay, timeAnimation, item.getRule()));
                break;
            case "ZoomWithCenterCircleImage":
                // The view receives the item's zoom way before the default is applied, so the view
                // can receive null while the animation gets ZOOM_IN.
                imageView.setWayZoom(item.getWayZoom());
                if (item.getWayZoom() == null) {

                    // Writing the default back into the item means a later call for the same item
                    // finds ZOOM_IN already set, and then the view gets ZOOM_IN too.
                    item.setWayZoom("ZOOM_IN");
                }

                imageAnimate = (new ZoomWithCenterCircleImage(timeAnimate,
                        timeDelay, timeAnimation,
                        animationData.getZoomFrom(),
                        animationData.getZoomTo(),
                        (TypeZoomImage.valueOf(item.getWayZoom())),
                        item.getRule(),
                        angle
                ));
                break;
            case "TranslateImage":
                if (animationData != null) {

                    String translation = animationData.getTranslation();
                    float from1 = animationData.getFrom();
                    float to1 = animationData.getTo();
                    imageAnimate = (new TranslateImage(timeAnimate, timeDelay, timeAnimation, (Translation.valueOf(translation)), from1, to1, angle));
                } else {
                    // Without AnimationData this case falls back to a bottom-to-top ExpandImage,
                    // not the BackgroundImage used by the other fallbacks.
                    imageAnimate = (new ExpandImage(timeAnimate, timeDelay, timeAnimation, TypeExpand.BOT_TO_TOP, item.isReverse(), item.getRule()));
                }
                break;
            case "ZoomImage":


                float zoomFrom = animationData.getZoomFrom();
                float zoomTo = animationData.getZoomTo();
                String wayZoom = item.getWayZoom();
                imageView.setWayZoom(wayZoom);
                // Here the ZOOM_IN default stays local. The item keeps its null zoom way, and the
                // view was already given the value from before the default.
                if (wayZoom == null) {
                    wayZoom = "ZOOM_IN";
                }

                // ZoomImage is the only case that also receives the item's own width and height.
                imageAnimate = (new ZoomImage(timeAnimate,
                        timeDelay, timeAnimation, zoomFrom,
                        zoomTo,
                        (TypeZoomImage.valueOf(wayZoom)),
                        item.getRule(),
                        angle,
                        item.getWidth(),
                        item.getHeight()));
                break;
            case "NothingImage":

                imageAnimate = (new NothingImage(timeAnimate,
                        timeDelay, timeAnimation, item.getRule()));
                break;
        }
        // Stays null when the name matched no case.
        return imageAnimate;
    }

}
