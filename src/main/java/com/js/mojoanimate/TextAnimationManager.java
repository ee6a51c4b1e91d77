/*
 * Maps each TextStyle value to a newly built JSTextAnimate subclass instance through one shared
 * object whose only method is a large switch. Callers get the object from getInstance and then
 * call getTextAnimateByStyle with a style, a text id, a context and the video size. The id is
 * passed to every constructor, but only five styles use the context and only three use the video
 * width and height. Apart from the singleton reference, nothing is kept between calls, so each
 * call returns a fresh animation for the caller to hold. Styles without a case label yield null.
 */
package com.js.mojoanimate;

import android.content.Context;
import android.graphics.Color;

import com.js.mojoanimate.text.animate.ARoundText;
import com.js.mojoanimate.text.animate.AnvilText;
import com.js.mojoanimate.text.animate.BackgroundAndSlideDownText;
import com.js.mojoanimate.text.animate.BlinkGlowText;
import com.js.mojoanimate.text.animate.BorderLineAndExpandText;
import com.js.mojoanimate.text.animate.BorderPriceAndSlideUpLetterText;
import com.js.mojoanimate.text.animate.BorderRoundedAndExpandText;
import com.js.mojoanimate.text.animate.CountingUpPriceAndBackgroundText;
import com.js.mojoanimate.text.animate.CountingUpPriceAndBlinkText;
import com.js.mojoanimate.text.animate.EvaporateText;
import com.js.mojoanimate.text.animate.ExpandAndUnderLineText;
import com.js.mojoanimate.text.animate.ExpandGradientColorText;
import com.js.mojoanimate.text.animate.ExpandLayerText;
import com.js.mojoanimate.text.animate.ExpandScaleText;
import com.js.mojoanimate.text.animate.ExpandText;
import com.js.mojoanimate.text.animate.GlitchText;
import com.js.mojoanimate.text.animate.LTRBackgroundAndTurnUpText;
import com.js.mojoanimate.text.animate.LTRBackgroundCenterAndTurnUpText;
import com.js.mojoanimate.text.animate.LTRBackgroundLTRText;
import com.js.mojoanimate.text.animate.LTRRepeatText;
import com.js.mojoanimate.text.animate.LTRTranslateLineByLineText;
import com.js.mojoanimate.text.animate.LTRTranslateText;
import com.js.mojoanimate.text.animate.NewGradientText;
import com.js.mojoanimate.text.animate.NothingText;
import com.js.mojoanimate.text.animate.NumberCirclePercentageText;
import com.js.mojoanimate.text.animate.NumberPercentageBackgroundText;
import com.js.mojoanimate.text.animate.NumberReviewsText;
import com.js.mojoanimate.text.animate.OpacityText;
import com.js.mojoanimate.text.animate.OpenerDoodleBgText;
import com.js.mojoanimate.text.animate.RTLBackgroundRepeatText;
import com.js.mojoanimate.text.animate.RepeatSlideDownMixText;
import com.js.mojoanimate.text.animate.RepeatSlideDownPinkText;
import com.js.mojoanimate.text.animate.SaleBlinkText;
import com.js.mojoanimate.text.animate.SaleText;
import com.js.mojoanimate.text.animate.ScaleAndMoveUpText;
import com.js.mojoanimate.text.animate.ScaleBgAndBorderBgText;
import com.js.mojoanimate.text.animate.ScaleLineByLineText;
import com.js.mojoanimate.text.animate.ScaleText;
import com.js.mojoanimate.text.animate.ScaleYText;
import com.js.mojoanimate.text.animate.SlideDownFollowLineText;
import com.js.mojoanimate.text.animate.SlideDownFollowLineWithLineBottomText;
import com.js.mojoanimate.text.animate.SlideDownText;
import com.js.mojoanimate.text.animate.SlideUpBackgroundAndSlideDownLayerText;
import com.js.mojoanimate.text.animate.SlideUpBackgroundAndSlideUpText;
import com.js.mojoanimate.text.animate.SlideUpFollowLineText;
import com.js.mojoanimate.text.animate.SlideUpFollowLineWithLTRLineBottomText;
import com.js.mojoanimate.text.animate.SlideUpSmallBackgroundAndSlideUpText;
import com.js.mojoanimate.text.animate.SlideUpStrokeBackgroundAndSlideUpText;
import com.js.mojoanimate.text.animate.SlideUpText;
import com.js.mojoanimate.text.animate.SpecialACommentText;
import com.js.mojoanimate.text.animate.SpecialGreatStarText;
import com.js.mojoanimate.text.animate.SpecialNumberWithCircleText;
import com.js.mojoanimate.text.animate.SpecialStarRateText;
import com.js.mojoanimate.text.animate.SpecialTyperSearchText;
import com.js.mojoanimate.text.animate.SwipeOverlayText;
import com.js.mojoanimate.text.animate.SwipeUpToShop;
import com.js.mojoanimate.text.animate.TickHeadLineText;
import com.js.mojoanimate.text.animate.TurnDownFollowWordText;
import com.js.mojoanimate.text.animate.TurnUpFollowLetterText;
import com.js.mojoanimate.text.animate.TurnUpFollowLineText;
import com.js.mojoanimate.text.animate.TurnUpFollowWordText;
import com.js.mojoanimate.text.animate.TyperText;
import com.js.mojoanimate.text.animate.TyperTranslateScaleText;
import com.js.mojoanimate.text.animate.TyperTranslateWhiteScaleText;
import com.js.mojoanimate.text.animate.WaveText;
import com.js.mojoanimate.text.animate.WhatUpText;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.utils.TextGravity;
import com.js.mojoanimate.utils.TextStyle;
import com.js.mojoanimate.utils.TypeBorderRound;

/**
 * Holds no per-call data, so the one shared instance can serve any number of unrelated lookups.
 */
public class TextAnimationManager {
    /**
     * Stays null until the first getInstance call and is never reset or replaced after that.
     */
    private static TextAnimationManager instance;

    /**
     * Private, so code outside the class can obtain an instance only through getInstance.
     */
    private TextAnimationManager() {
    }

    public static TextAnimationManager getInstance() {
        // On the first call the field is still null and the object is built; every later call
        // skips this branch and returns that same reference.
        if (instance == null) {
            instance = new TextAnimationManager();
        }
        return instance;
    }

    /**
     * Picks a constructor by style and fills most of its parameters with fixed literals such as
     * empty strings, zeros, true or false flags and TextGravity values. Only textId, plus context,
     * videoWidth and videoHeight for a few styles, come from the arguments. A null style throws
     * NullPointerException at the switch, because switching on an enum reads its ordinal. Callers
     * must check the result for null before using it.
     */
    public JSTextAnimate getTextAnimateByStyle(TextStyle style, int textId, Context context, int videoWidth, int videoHeight) {
        switch (style) {
            case ANVIL:
                return new AnvilText(textId);
            case EVAPORATE:
                // Receives alignment-like input as the literal string "center", while cases such
                // as EXPAND_SCALE and SLIDE_DOWN_FOLLOW_LINE_TEXT pass TextGravity enum constants
                // instead.
                return new EvaporateText(textId, "center");
            case EXPAND_SCALE:
                return new ExpandScaleText(textId, TextGravity.LEFT);
            case EXPAND:
                // One of the five cases that forward the caller's context. The others are
                // SlideUpBackgroundAndSlideDownLayerText, TyperTranslateScaleText, WhatUpText and
                // OpenerDoodleBgText, and every other style ignores the context argument.
                return new ExpandText(textId, true, "", 0, context);
            case TRANSLATE_TEXT:
                // The LTRTranslateText case further down makes exactly this constructor call with
                // the same arguments, so the two styles produce objects built identically.
                return new LTRTranslateText(textId, true);
            case OPACITY:
                return new OpacityText(textId);
            case TYPE:
                return new TyperText(textId, "");
            case SALE:
                return new SaleText(textId);
            case NewGradientText:
                return new NewGradientText(textId);
            case SALE_BLINK:
                return new SaleBlinkText(textId);
            case EXPAND_AND_UNDER_LINE_TEXT:
                return new ExpandAndUnderLineText(textId);
            case BACKGROUND_AND_SLIDE_DOWN_TEXT:
                return new BackgroundAndSlideDownText(textId);
            case BLINK_GLOW_TEXT:
                // The two boolean literals are passed in this fixed order, false then true.
                // Swapping them changes which flag each constructor parameter receives.
                return new BlinkGlowText(textId, false, true);
            case BORDER_LINE_AND_EXPAND_TEXT:
                return new BorderLineAndExpandText(textId);
            case BorderPriceAndSlideUpLetterText:
                return new BorderPriceAndSlideUpLetterText(textId, true);
            case CountingUpPriceAndBlinkText:
                return new CountingUpPriceAndBlinkText(textId, true);
            case BORDER_ROUNDED_AND_EXPAND_TEXT:
                // Only this case uses TypeBorderRound, always with FILL, followed by zeros and an
                // empty string.
                return new BorderRoundedAndExpandText(textId, TypeBorderRound.FILL, 0, 0.0F, 0.0F, "");
            case LTR_BACKGROUND_AND_TURN_UP_TEXT:
                return new LTRBackgroundAndTurnUpText(textId, true);
            case LTRBackgroundCenterAndTurnUpText:
                return new LTRBackgroundCenterAndTurnUpText(textId, true);
            case LTR_BACKGROUND_LTR_TEXT:
                return new LTRBackgroundLTRText(textId, "", 0.0F);
            case SwipeOverlayText:
                return new SwipeOverlayText(textId);
            case SLIDE_DOWN_FOLLOW_LINE_WITH_LINE_BOTTOM_TEXT:
                return new SlideDownFollowLineWithLineBottomText(textId, "");
            case SlideUpFollowLineWithLTRLineBottomText:
                return new SlideUpFollowLineWithLTRLineBottomText(textId, "");
            case SLIDE_UP_FOLLOW_LINE_TEXT:
                return new SlideUpFollowLineText(textId, 1.0f, textId, "");
            case GlitchText:
                return new GlitchText(textId);
            case SLIDE_DOWN_FOLLOW_LINE_TEXT:
                return new SlideDownFollowLineText(textId, TextGravity.CENTER, "", 0);
            case SLIDE_UP_BACKGROUND_AND_SLIDE_UP_TEXT:
                // This case and SlideUpSmallBackgroundAndSlideUpText pass the same literal list
                // (0.0F, false, "", 0) to different classes. SlideUpStrokeBackgroundAndSlideUpText
                // takes the same list without the trailing int.
                return new SlideUpBackgroundAndSlideUpText(textId, 0.0F, false, "", 0);
            case SlideUpBackgroundAndSlideDownLayerText:
                return new SlideUpBackgroundAndSlideDownLayerText(textId, TextGravity.CENTER, context, 0, 0, "");
            case SlideUpSmallBackgroundAndSlideUpText:
                return new SlideUpSmallBackgroundAndSlideUpText(textId, 0.0F, false, "", 0);
            case SLIDE_UP_STROKE_BACKGROUND_AND_SLIDE_UP_TEXT:
                return new SlideUpStrokeBackgroundAndSlideUpText(textId, 0.0F, false, "");
            case SLIDE_UP_TEXT:
                return new SlideUpText(textId, 0, 0, "", 0);
            case TICK_HEAD_LINE_TEXT:
                return new TickHeadLineText(textId, true);
            case TURN_UP_FOLLOW_LINE_TEXT:
                return new TurnUpFollowLineText(textId, TextGravity.CENTER, true);
            case LTRTranslateLineByLineText:
                return new LTRTranslateLineByLineText(textId);
            case TURN_UP_FOLLOW_WORD_TEXT:
                return new TurnUpFollowWordText(textId, "", true, "");
            case TyperTranslateScaleText:
                return new TyperTranslateScaleText(textId, context);
            case WhatUpText:
                // Takes the most caller data of any case: the context and both video dimensions,
                // alongside the fixed values 2000, Color.BLACK and two true flags.
                return new WhatUpText(textId, context, 2000, videoWidth, videoHeight, Color.BLACK, true, true);
            // Has no statements of its own and falls through to the next label, so SwipeUpDownText
            // returns the same WaveText construction as WaveText. Putting a return or break under
            // this label would end that sharing.
            case SwipeUpDownText:
            case WaveText:
                return new WaveText(textId, "", true);
            case SwipeUpToShop:
                // Passes 1000 where ARoundText below passes 3000. Both pass false as the last
                // argument.
                return new SwipeUpToShop(textId, 1000, false);
            case ARoundText:
                return new ARoundText(textId, 3000, false);
            case ExpandGradientColorText:
                return new ExpandGradientColorText(textId);
            case ScaleLineByLineText:
                return new ScaleLineByLineText(textId);
            case TyperTranslateWhiteScaleText:
                return new TyperTranslateWhiteScaleText(textId);
            case RepeatSlideDownMixText:
                return new RepeatSlideDownMixText(textId, true);
            case RepeatSlideDownPinkText:
                return new RepeatSlideDownPinkText(textId, true);
            case CountingUpPriceAndBackgroundText:
                return new CountingUpPriceAndBackgroundText(textId, true);
            case LTRRepeatText:
                return new LTRRepeatText(textId, true);
            case RTLBackgroundRepeatText:
                return new RTLBackgroundRepeatText(textId, true);
            case NothingText:
                return new NothingText(textId, "", 0);
            case ScaleText:
                return new ScaleText(textId, "", 0);
            case ScaleAndMoveUpText:
                // The only case that passes a float timing-like literal (3000.0F) rather than an
                // int.
                return new ScaleAndMoveUpText(textId, 3000.0F, "", 0);
            case ExpandLayerText:
                return new ExpandLayerText(textId, true, "");
            case TurnDownFollowWordText:
                return new TurnDownFollowWordText(textId, "", true);
            case ScaleBgAndBorderBgText:
                // Along with WhatUpText and SpecialTyperSearchText, this is one of the three cases
                // that use videoWidth and videoHeight. In all other cases those arguments have no
                // effect.
                return new ScaleBgAndBorderBgText(textId, true, videoWidth, videoHeight);
            case OpenerDoodleBgText:
                return new OpenerDoodleBgText(textId, true, context, "", 0.0F);
            case TurnUpFollowLetterText:
                return new TurnUpFollowLetterText(textId, "center", true, "");
            case LTRTranslateText:
                return new LTRTranslateText(textId, true);
            case SpecialTyperSearchText:
                // Takes the video size, like ScaleBgAndBorderBgText, but puts an empty string on
                // each side of it in the argument list.
                return new SpecialTyperSearchText(textId, "", videoWidth, videoHeight, "");
            case SpecialACommentText:
                return new SpecialACommentText(textId, "", true, "");
            case SpecialNumberWithCircleText:
                return new SpecialNumberWithCircleText(textId);
            case SpecialGreatStarText:
                return new SpecialGreatStarText(textId, "", true);
            case SpecialStarRateText:
                return new SpecialStarRateText(textId, true);
            case NumberCirclePercentageText:
                return new NumberCirclePercentageText(textId, true);
            case NumberReviewsText:
                return new NumberReviewsText(textId, true);
            case NumberPercentageBackgroundText:
                return new NumberPercentageBackgroundText(textId, true);
            case ScaleYText:
                return new ScaleYText(textId, 0, "");
            case SlideDownText:
                return new SlideDownText(textId);
            // Any TextStyle constant without a case label above, including ones added to the enum
            // later, ends up here. It returns null instead of throwing, so a missing mapping shows
            // up only when the caller uses the result.
            default:
                return null;
        }
    }
}
