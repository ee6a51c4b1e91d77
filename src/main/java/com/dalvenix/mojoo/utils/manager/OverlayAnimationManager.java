/*
 * Maps an item's animation name to a newly built overlay animation object. The item supplies the
 * timing and rule, its optional AnimationData supplies colors and sub-types, DataAnimateModel
 * supplies the canvas size, and the template supplies the background. One shared manager instance
 * does the work through getJsOverlayAnimate, which picks one constructor per recognised name in a
 * string switch. Some cases also configure the passed OverlayView (angle, film flag, horizontal
 * scale, corner or reverse flag), so the view is changed as well as the result returned. The
 * method returns null for unknown names, and for cases that need AnimationData when the item has
 * none.
 */
package com.dalvenix.mojoo.utils.manager;

import android.content.Context;
import android.graphics.Color;

import com.dalvenix.mojoo.App;
import com.dalvenix.mojoo.common.models.DataAnimateModel;
import com.dalvenix.mojoo.data.model.Item;
import com.dalvenix.mojoo.data.model.TemplateItem;
import com.js.mojoanimate.model.AnimationData;
import com.js.mojoanimate.overlay.animate.AppearOverlay;
import com.js.mojoanimate.overlay.animate.BlinkOverlay;
import com.js.mojoanimate.overlay.animate.BlinkRoundRectOverlay;
import com.js.mojoanimate.overlay.animate.BorderOverlay;
import com.js.mojoanimate.overlay.animate.CircleExpandOverlay;
import com.js.mojoanimate.overlay.animate.ExpandAudioOverlay;
import com.js.mojoanimate.overlay.animate.ExpandBotToTopOverlay;
import com.js.mojoanimate.overlay.animate.ExpandBotToTopRectOverlay;
import com.js.mojoanimate.overlay.animate.ExpandCenterOverlay;
import com.js.mojoanimate.overlay.animate.ExpandOverlay;
import com.js.mojoanimate.overlay.animate.ExpandRightToLeftOverlay;
import com.js.mojoanimate.overlay.animate.FilterOverlay;
import com.js.mojoanimate.overlay.animate.FlashEndOverlay;
import com.js.mojoanimate.overlay.animate.GradientTransparentOverlay;
import com.js.mojoanimate.overlay.animate.IncreasingLightOverlay;
import com.js.mojoanimate.overlay.animate.LandscapeSplitLeftOverlay;
import com.js.mojoanimate.overlay.animate.MusicOverlay;
import com.js.mojoanimate.overlay.animate.NewAppearOverlay;
import com.js.mojoanimate.overlay.animate.NewExpandBotToTopOverlay;
import com.js.mojoanimate.overlay.animate.NewExpandCenterOverlay;
import com.js.mojoanimate.overlay.animate.NewExpandOverlay;
import com.js.mojoanimate.overlay.animate.NewGradientTransparentOverlay;
import com.js.mojoanimate.overlay.animate.NewOpenerZZSplitOverlay;
import com.js.mojoanimate.overlay.animate.NewOverlay;
import com.js.mojoanimate.overlay.animate.NewSeparateOverlay;
import com.js.mojoanimate.overlay.animate.NewSnowOverlay;
import com.js.mojoanimate.overlay.animate.NewUnderLineOverlay;
import com.js.mojoanimate.overlay.animate.OpenerBigRoundRectInOutOverlay;
import com.js.mojoanimate.overlay.animate.OpenerBlackBackgroundTagOverlay;
import com.js.mojoanimate.overlay.animate.OpenerCircleCollapseOverlay;
import com.js.mojoanimate.overlay.animate.OpenerGreenOverlay;
import com.js.mojoanimate.overlay.animate.OpenerLightningOverlay;
import com.js.mojoanimate.overlay.animate.OpenerMergeAndSplitLineOverlay;
import com.js.mojoanimate.overlay.animate.OpenerRectRotateOverlay;
import com.js.mojoanimate.overlay.animate.OpenerRoundRectMoveOverlay;
import com.js.mojoanimate.overlay.animate.OpenerRoundRectSlideDownOverlay;
import com.js.mojoanimate.overlay.animate.OpenerSlideDownRectOverlay;
import com.js.mojoanimate.overlay.animate.OpenerSlideUpOverlay;
import com.js.mojoanimate.overlay.animate.OpenerTriangleCollapseOverlay;
import com.js.mojoanimate.overlay.animate.OpenerZZSplitOverlay;
import com.js.mojoanimate.overlay.animate.Overlay;
import com.js.mojoanimate.overlay.animate.OverlayNew;
import com.js.mojoanimate.overlay.animate.PhotographyOverlay;
import com.js.mojoanimate.overlay.animate.PostOverlay;
import com.js.mojoanimate.overlay.animate.RoundRectOverlay;
import com.js.mojoanimate.overlay.animate.ScaleOverlay;
import com.js.mojoanimate.overlay.animate.SeparateOverlay;
import com.js.mojoanimate.overlay.animate.SlideDotOverlay;
import com.js.mojoanimate.overlay.animate.SlideRectOverlay;
import com.js.mojoanimate.overlay.animate.SlideUpAndDownOverlay;
import com.js.mojoanimate.overlay.animate.SnowOverlay;
import com.js.mojoanimate.overlay.animate.UnderLineOverlay;
import com.js.mojoanimate.overlay.animate.ZigZagUpAndDownOverlay;
import com.js.mojoanimate.overlay.base.JSOverlayAnimate;
import com.js.mojoanimate.overlay.view.OverlayView;
import com.js.mojoanimate.utils.TypeCircle;
import com.js.mojoanimate.utils.TypeExpand;
import com.js.mojoanimate.utils.TypeSeparate;

public class OverlayAnimationManager {
    /**
     * Shared instance, created lazily by getInstance on the first call and reused on every later
     * call.
     */
    private static OverlayAnimationManager instance;

    private OverlayAnimationManager() {

    }

    public static OverlayAnimationManager getInstance() {
        if (instance == null) {
            instance = new OverlayAnimationManager();
        }
        return instance;
    }

    /**
     * Each call constructs a new overlay object or returns null; nothing is cached between calls.
     */
    public JSOverlayAnimate getJsOverlayAnimate(Item i, TemplateItem template, Context context, DataAnimateModel dataAnimateModel, OverlayView overlayView) {
        // Starts from an empty name because a switch on a null String throws NullPointerException;
        // the empty string matches no case, reaches the default and yields null.
        String animation = "";
        if (i.getAnimation() != null) {
            animation = i.getAnimation();
        }

        // Item-level delay and duration; most constructors below take them, though
        // CircleExpandOverlay uses its own phase timings from animationData instead.
        int timeDelay = i.getTimeDelay();
        AnimationData animationData = i.getAnimationData();
        int timeAnimation = i.getTimeAnimation();

        // The template background is read for every item but used only by the two gradient cases
        // to choose the gradient color.
        String background = template.getBackground();

        int width = dataAnimateModel.getWidth();
        int height = dataAnimateModel.getHeight();
        dataAnimateModel.getDuration();

        // The final height is used only by the PhotographyOverlay case to compute a horizontal
        // scale.
        int overlayHeight = dataAnimateModel.getFinalHeight();
        // The fill color defaults to fully transparent in #AARRGGBB form and is replaced by
        // animationData's color when one is set; only OverlayNew, Overlay, PostOverlay and
        // NewOverlay parse it.
        String color = "#00000000";
        if (animationData != null) {
            if (animationData.getColor() != null) {
                color = animationData.getColor();
            }
        }

        // Stays null when a case that needs animationData finds none, because those cases skip
        // construction and just break.
        JSOverlayAnimate jsOverlayAnimate = null;
        switch (animation) {
            case "RoundRectOverlay":
                // Like every case that guards on animationData, this one produces null rather than
                // an overlay when the item has no animation data.
                if (animationData != null) {
                    String colorRoundRect = animationData.getColorLine();
                    // A missing line color becomes an empty string rather than null; the same
                    // fallback recurs in the other colorLine cases below.
                    if (animationData.getColorLine() == null) {
                        colorRoundRect = "";
                    }
                    // Takes only the timing, the line color and the reverse flag; no rule or
                    // canvas size.
                    jsOverlayAnimate = new RoundRectOverlay(timeAnimation, timeDelay, colorRoundRect, i.isReverse());
                }
                break;
            case "CircleExpandOverlay":
                if (animationData != null) {
                    // This overlay runs two phases, each with its own duration and delay from
                    // animationData; the item-level timeAnimation and timeDelay are not used here.
                    int timeAnimation1 = animationData.getTimeAnimation1();
                    int timeDelayAnimation1 = animationData.getTimeDelayAnimation1();
                    int timeAnimation2 = animationData.getTimeAnimation2();
                    int timeDelayAnimation2 = animationData.getTimeDelayAnimation2();
                    String colorLine = animationData.getColorLine();
                    if (animationData.getColorLine() == null) {
                        colorLine = "";
                    }
                    // The circle type defaults to FULL when none is given; a name that matches no
                    // TypeCircle constant makes valueOf throw IllegalArgumentException, which is
                    // not caught here.
                    String stringTypeCircle = "FULL";
                    if (animationData.getTypeCircle() != null) {
                        stringTypeCircle = animationData.getTypeCircle();
                    }
                    jsOverlayAnimate = new CircleExpandOverlay(timeAnimation1, timeDelayAnimation1, timeAnimation2, timeDelayAnimation2, colorLine, TypeCircle.valueOf(stringTypeCircle));
                }
                break;
            case "SeparateOverlay":
                if (animationData != null) {
                    String typeSeparate = animationData.getType();
                    // No default or catch here: the type must name a TypeSeparate constant, or
                    // valueOf throws out of this method.
                    jsOverlayAnimate = new SeparateOverlay(timeAnimation, timeDelay, TypeSeparate.valueOf(typeSeparate));
                }
                break;
            case "OpenerMergeAndSplitLineOverlay":
                jsOverlayAnimate = new OpenerMergeAndSplitLineOverlay(timeAnimation, timeDelay, i.getRule());
                break;
            case "FlashEndOverlay":
                // This constructor takes the delay before the duration, the reverse of most cases;
                // swapping the two would silently change the timing.
                jsOverlayAnimate = new FlashEndOverlay(timeDelay, timeAnimation, width, height);
                break;
            case "MusicOverlay":
                jsOverlayAnimate = new MusicOverlay(timeAnimation, timeDelay, i.getRule());
                break;
            case "IncreasingLightOverlay":
                // Uses the application instance from App.getInstance() rather than the context
                // argument; FilterOverlay does the same.
                jsOverlayAnimate = new IncreasingLightOverlay(timeAnimation, timeDelay, App.getInstance());
                break;
            case "OpenerGreenOverlay":
                // Built from the rule alone; the item's timing values are not passed.
                jsOverlayAnimate = new OpenerGreenOverlay(i.getRule());
                break;
            case "OverlayNew":
                // OverlayNew, Overlay and NewOverlay share one argument list, and i.getTimeDelay()
                // gives the same value as timeDelay. Color.parseColor throws
                // IllegalArgumentException if the color string is not a recognised color.
                jsOverlayAnimate = new OverlayNew(Color.parseColor(color), i.getRule(), context, width, height, i.getTimeDelay());
                break;
            case "Overlay":
                jsOverlayAnimate = new Overlay(Color.parseColor(color), i.getRule(), context, width, height, i.getTimeDelay());
                break;
            case "PostOverlay":
                jsOverlayAnimate = new PostOverlay(Color.parseColor(color), width, height, i.getRule(), context);
                break;
            case "NewOverlay":
                jsOverlayAnimate = new NewOverlay(Color.parseColor(color), i.getRule(), context, width, height, i.getTimeDelay());
                break;
            case "AppearOverlay":
                // AppearOverlay, BorderOverlay and NewAppearOverlay take the size and rule first,
                // then the delay before the duration; keep that order when editing these calls.
                jsOverlayAnimate = new AppearOverlay(width, height, i.getRule(), timeDelay, timeAnimation);
                break;
            case "BlinkOverlay":
                // Delay first, as in FlashEndOverlay, then the duration, canvas size and rule.
                jsOverlayAnimate = new BlinkOverlay(timeDelay, timeAnimation, width, height, i.getRule());
                break;
            case "BlinkRoundRectOverlay":
                if (animationData != null) {
                    String colorRoundRect = animationData.getColorLine();
                    if (animationData.getColorLine() == null) {
                        colorRoundRect = "";
                    }
                    // Passes the item's corner and reverse flag and the canvas width along with
                    // the line color.
                    jsOverlayAnimate = new BlinkRoundRectOverlay(timeAnimation, timeDelay, colorRoundRect, i.getCorner(), i.isReverse(), i.getRule(), width);
                }
                break;
            case "FilterOverlay":
                // Also passes the item's image along with the canvas size and rule.
                jsOverlayAnimate = new FilterOverlay(timeAnimation, timeDelay, App.getInstance(), i.getImage(), width, height, i.getRule());
                break;
            case "UnderLineOverlay":
                jsOverlayAnimate = new UnderLineOverlay(timeAnimation, timeDelay);
                break;
            case "BorderOverlay":
                jsOverlayAnimate = new BorderOverlay(width, height, i.getRule(), timeDelay, timeAnimation);
                break;
            case "SlideRectOverlay":
                jsOverlayAnimate = new SlideRectOverlay(timeAnimation, timeDelay);
                break;
            case "PhotographyOverlay":
                if (animationData != null) {
                    // The angle and film flag go both to the view and to the overlay, so the two
                    // stay consistent for this item.
                    boolean isFilm = i.isFilm();
                    overlayView.setAngle(i.getAngle());
                    overlayView.setFilm(i.isFilm());
                    String type = animationData.getType();
                    // Start and end points come from animationData's from and to coordinates; the
                    // type string is passed through unchanged.
                    jsOverlayAnimate = new PhotographyOverlay(timeAnimation, timeDelay, context, type, isFilm, animationData.getFromX(), animationData.getFromY(), animationData.getToX(), animationData.getToY(), i.getAngle());
                    // The view is stretched horizontally only for type bg_dj; other types leave
                    // the view's scaleX as it was.
                    if (animationData.getType().equals("bg_dj")) {
                        // Ratio of (height + 2·width) to (finalHeight + 2·width) in float
                        // arithmetic. Example: width 1080, height 1920 and final height 1600 give
                        // 4080 / 3760 ≈ 1.085; when the final height equals the height, the scale
                        // is 1.
                        float scaleX = (height + 2f * width) / (1.f * overlayHeight + 2f * width);
                        overlayView.setScaleX(scaleX);
                    }
                }
                break;
            case "ZigZagUpAndDownOverlay":
                jsOverlayAnimate = new ZigZagUpAndDownOverlay(timeAnimation, timeDelay);
                break;
            case "SlideUpAndDownOverlay":
                jsOverlayAnimate = new SlideUpAndDownOverlay(timeAnimation, timeDelay);
                break;
            case "LandscapeSplitLeftOverlay":
                // Receives no delay, only the duration, rule and canvas size.
                jsOverlayAnimate = new LandscapeSplitLeftOverlay(timeAnimation, i.getRule(), width, height);
                break;
            case "SlideDotOverlay":
                jsOverlayAnimate = new SlideDotOverlay(timeAnimation, timeDelay);
                break;
            case "ExpandOverlay":
                if (animationData != null) {
                    String type = animationData.getType();
                    String colorLine = animationData.getColorLine();
                    if (animationData.getColorLine() == null) {
                        colorLine = "";
                    }
                    // The corner is set on the view and is also passed to the overlay.
                    overlayView.setCorner(i.getCorner());
                    // Only an unmatched type name falls back to BOT_TO_TOP instead of failing;
                    // ExpandAudioOverlay uses the same fallback, while NewExpandOverlay has none.
                    TypeExpand typeExpand = TypeExpand.BOT_TO_TOP;
                    try {
                        typeExpand = TypeExpand.valueOf(type);
                    } catch (IllegalArgumentException ignored) {
                    }
                    jsOverlayAnimate = new ExpandOverlay(timeAnimation, timeDelay, typeExpand, colorLine, i.getCorner());
                }
                break;
            case "NewExpandOverlay":
                if (animationData != null) {
                    String typeNewExpand = animationData.getType();
                    String colorLineNewExpand = animationData.getColorLine();
                    if (animationData.getColorLine() == null) {
                        colorLineNewExpand = "";
                    }
                    // Unlike ExpandOverlay, there is no fallback: the type must name a TypeExpand
                    // constant, or valueOf throws out of this method.
                    jsOverlayAnimate = new NewExpandOverlay(timeAnimation, timeDelay, TypeExpand.valueOf(typeNewExpand), colorLineNewExpand, i.getCorner());
                }
                break;
            case "NewAppearOverlay":
                // Declared at switch scope, so later cases use their own distinct variable names.
                // Without animation data the overlay gets an empty color; with it, getColor() is
                // passed as returned, without the null check applied to color above.
                String colorLine = "";
                if (animationData != null) {
                    colorLine = animationData.getColor();
                }
                jsOverlayAnimate = new NewAppearOverlay(width, height, i.getRule(), timeDelay, timeAnimation, colorLine);
                break;
            case "OpenerSlideDownRectOverlay":
                jsOverlayAnimate = new OpenerSlideDownRectOverlay(timeAnimation, timeDelay, i.getRule());
                break;
            case "SnowOverlay":
                if (animationData != null) {
                    String type = animationData.getType();
                    // SnowOverlay and NewSnowOverlay both pass the type string and context through
                    // unchanged.
                    jsOverlayAnimate = new SnowOverlay(timeAnimation, timeDelay, type, context);
                }
                break;
            case "NewSnowOverlay":
                if (animationData != null) {
                    String type = animationData.getType();
                    jsOverlayAnimate = new NewSnowOverlay(timeAnimation, timeDelay, type, context);
                }
                break;
            case "NewUnderLineOverlay":
                if (animationData != null) {
                    // Passes animationData's color as returned, not the transparent default held
                    // in color.
                    jsOverlayAnimate = new NewUnderLineOverlay(timeAnimation, timeDelay, animationData.getColor(), i.getRule());
                }
                break;
            case "ExpandRightToLeftOverlay":
                if (animationData != null) {
                    String colorLineRightToLeft = animationData.getColorLine();
                    if (animationData.getColorLine() == null) {
                        colorLineRightToLeft = "";
                    }
                    // The extra last argument is animationData's first-phase duration, given in
                    // addition to the item-level timing.
                    jsOverlayAnimate = new ExpandRightToLeftOverlay(timeAnimation, timeDelay, colorLineRightToLeft, i.getRule(), animationData.getTimeAnimation1());
                }
                break;
            case "ExpandCenterOverlay":
                if (animationData != null) {
                    String colorLineExpandCenter = animationData.getColorLine();
                    if (animationData.getColorLine() == null) {
                        colorLineExpandCenter = "";
                    }
                    jsOverlayAnimate = new ExpandCenterOverlay(timeAnimation, timeDelay, colorLineExpandCenter);
                }
                break;
            case "NewExpandBotToTopOverlay":
                if (i.getAnimationData() != null) {
                    String colorLineBotToTop = i.getAnimationData().getColorLine();
                    if (i.getAnimationData().getColorLine() == null) {
                        colorLineBotToTop = "";
                    }
                    jsOverlayAnimate = new NewExpandBotToTopOverlay(timeAnimation, timeDelay, colorLineBotToTop, i.getRule());
                }
                break;
            case "NewExpandCenterOverlay":
                if (i.getAnimationData() != null) {
                    String colorLineCenter = i.getAnimationData().getColorLine();
                    if (i.getAnimationData().getColorLine() == null) {
                        colorLineCenter = "";
                    }
                    jsOverlayAnimate = new NewExpandCenterOverlay(timeAnimation, timeDelay, colorLineCenter, i.getRule());
                }
                break;
            case "OpenerBigRoundRectInOutOverlay":
                jsOverlayAnimate = new OpenerBigRoundRectInOutOverlay(timeAnimation, timeDelay);
                break;
            case "OpenerSlideUpOverlay":
                jsOverlayAnimate = new OpenerSlideUpOverlay(timeAnimation, timeDelay, i.getRule());
                break;
            case "ScaleOverlay":
                jsOverlayAnimate = new ScaleOverlay(timeAnimation, timeDelay, context);
                break;
            case "NewSeparateOverlay":
                if (animationData != null) {
                    String typeNewSeparate = animationData.getType();
                    jsOverlayAnimate = new NewSeparateOverlay(timeAnimation, timeDelay, TypeSeparate.valueOf(typeNewSeparate));
                }
                break;
            case "NewGradientTransparentOverlay":
                if (animationData != null) {
                    // Each of the three gradient colors must be a parsable color string, or
                    // Color.parseColor throws IllegalArgumentException.
                    int colorGradient1 = Color.parseColor(animationData.getColor1());
                    int colorGradient2 = Color.parseColor(animationData.getColor2());
                    int colorGradient3 = Color.parseColor(animationData.getColor3());
                    // i.getTimeAnimation() and i.getTimeDelay() return the same values held in
                    // timeAnimation and timeDelay.
                    jsOverlayAnimate = new NewGradientTransparentOverlay(colorGradient1, colorGradient2, colorGradient3, i.isReverse(), i.getTimeAnimation(), i.getTimeDelay(), i.getRule());
                    // A background starting with # is parsed as the gradient color, and a
                    // background naming an .mp4 or .jpg file gets white; any other background
                    // leaves the overlay's gradient color unchanged.
                    if (background.startsWith("#")) {
                        ((NewGradientTransparentOverlay) jsOverlayAnimate).setGradientColor(Color.parseColor(background));
                    } else if (background.contains(".mp4") || background.contains(".jpg")) {
                        ((NewGradientTransparentOverlay) jsOverlayAnimate).setGradientColor(Color.parseColor("#FFFFFF"));
                    }
                }
                break;
            case "GradientTransparentOverlay":
                if (animationData != null) {
                    int colorGradient1 = Color.parseColor(animationData.getColor1());
                    int colorGradient2 = Color.parseColor(animationData.getColor2());
                    int colorGradient3 = Color.parseColor(animationData.getColor3());
                    // Only this gradient variant also copies the reverse flag onto the view.
                    overlayView.setReverse(i.isReverse());
                    jsOverlayAnimate = new GradientTransparentOverlay(colorGradient1, colorGradient2, colorGradient3, i.isReverse());
                    // Same background rule as NewGradientTransparentOverlay above.
                    if (background.startsWith("#")) {
                        ((GradientTransparentOverlay) jsOverlayAnimate).setGradientColor(Color.parseColor(background));
                    } else if (background.contains(".mp4") || background.contains(".jpg")) {
                        ((GradientTransparentOverlay) jsOverlayAnimate).setGradientColor(Color.parseColor("#FFFFFF"));
                    }
                }
                break;
            case "OpenerRoundRectMoveOverlay":
                jsOverlayAnimate = new OpenerRoundRectMoveOverlay(timeAnimation, timeDelay, i.getRule());
                break;
            case "OpenerRoundRectSlideDownOverlay":
                jsOverlayAnimate = new OpenerRoundRectSlideDownOverlay(timeAnimation, timeDelay, i.getRule());
                break;
            case "OpenerZZSplitOverlay":
                jsOverlayAnimate = new OpenerZZSplitOverlay(timeAnimation, timeDelay, i.getRule());
                break;
            case "NewOpenerZZSplitOverlay":
                jsOverlayAnimate = new NewOpenerZZSplitOverlay(timeAnimation, timeDelay, i.getRule());
                break;
            case "ExpandBotToTopRectOverlay":
                if (animationData != null) {
                    String colorLineBotToTopRect = animationData.getColorLine();
                    if (animationData.getColorLine() == null) {
                        colorLineBotToTopRect = "";
                    }
                    jsOverlayAnimate = new ExpandBotToTopRectOverlay(timeAnimation, timeDelay, colorLineBotToTopRect);
                }
                break;
            case "ExpandBotToTopOverlay":
                if (animationData != null) {
                    String colorLineExpandBotToTop = animationData.getColorLine();
                    if (animationData.getColorLine() == null) {
                        colorLineExpandBotToTop = "";
                    }
                    jsOverlayAnimate = new ExpandBotToTopOverlay(timeAnimation, timeDelay, colorLineExpandBotToTop);
                }
                break;
            case "ExpandAudioOverlay":
                if (animationData != null) {
                    String type = animationData.getType();
                    String colorLineAudio = animationData.getColorLine();
                    if (animationData.getColorLine() == null) {
                        colorLineAudio = "";
                    }
                    // Same BOT_TO_TOP fallback for an unmatched type name as in ExpandOverlay.
                    TypeExpand typeExpand = TypeExpand.BOT_TO_TOP;
                    try {
                        typeExpand = TypeExpand.valueOf(type);
                    } catch (IllegalArgumentException ignored) {
                    }
                    jsOverlayAnimate = new ExpandAudioOverlay(timeAnimation, timeDelay, typeExpand, colorLineAudio);
                }
                break;
            case "OpenerTriangleCollapseOverlay":
                jsOverlayAnimate = new OpenerTriangleCollapseOverlay(timeAnimation, timeDelay, i.getRule());
                break;
            case "OpenerCircleCollapseOverlay":
                jsOverlayAnimate = new OpenerCircleCollapseOverlay(timeAnimation, timeDelay, i.getRule());
                break;
            case "OpenerBlackBackgroundTagOverlay":
                jsOverlayAnimate = new OpenerBlackBackgroundTagOverlay(timeAnimation, timeDelay, i.getRule());
                break;
            case "OpenerLightningOverlay":
                jsOverlayAnimate = new OpenerLightningOverlay(timeAnimation, timeDelay, i.getRule());
                break;
            case "OpenerRectRotateOverlay":
                // Takes timing only, with no rule.
                jsOverlayAnimate = new OpenerRectRotateOverlay(timeAnimation, timeDelay);
                break;
            // Any name not listed above yields null, so callers must handle a missing overlay.
            default:
                jsOverlayAnimate = null;
                break;
        }
        return jsOverlayAnimate;
    }
}
