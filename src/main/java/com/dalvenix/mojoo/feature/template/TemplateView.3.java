package com.dalvenix.mojoo.feature.template;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;
import com.dalvenix.mojoo.common.models.ItemCalculatedSize;
import com.dalvenix.mojoo.data.model.Item;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.data.model.TemplateItem;
import com.dalvenix.mojoo.interfaces.OnTemplateListener;
import com.dalvenix.mojoo.ui.custom.RealtimeView;
import com.dalvenix.mojoo.utils.MethodUtils;
import com.dalvenix.mojoo.utils.Utils;
import com.dalvenix.mojoo.utils.manager.TemplateItemManager;
import com.dalvenix.mojoo.utils.manager.TimeVisibleManager;
import com.filter.base.GPUImageView;
import com.google.gson.Gson;
import com.js.mojoanimate.audio.AudioView;
import com.js.mojoanimate.base.BaseMojooView;
import com.js.mojoanimate.image.view.MojooImageView;
import com.js.mojoanimate.image.view.OnLoadMediaUpdateListener;
import com.js.mojoanimate.model.MediaMojoo;
import com.js.mojoanimate.overlay.view.OverlayView;
import com.js.mojoanimate.sticker.view.MojooStickerView;
import com.js.mojoanimate.text.view.MojooTextView;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Layout that hosts a template's text, sticker, image, overlay and audio views inside container,
 * places them by template ratios, drives frame playback and serializes the current state to JSON.
 */
public class TemplateView extends RelativeLayout {

    private Gson mGson = new Gson();
    private ArrayList<BaseMojooView> views;

    private Template template;
    private TemplateItem templateItem;
    private RealtimeView container;

    private int videoHeight = 1920;
    private int videoWidth = 1080;
    private boolean isTemplate = true;
    private boolean hasAnimationPending = false;
    private boolean startAnimContainer;
    private int minTemplateDuration = 0;
    private OnTemplateListener onTemplateListener;
    private OnLoadMediaUpdateListener mMediaUpdateListener;
    private boolean isPreviewAnimation = false;
    private int countMedia = 0;
    private int width;
    private int height;
    private String currentBackground = "";
    private GPUImageView gpuImageView;
    private void init() {
        // Resets to an empty state: container is cleared and views starts as a new empty list, so
        // saveStateNotEffect writes no per-view items until views is filled again.
        container = null;

        views = new ArrayList<>();
    }

    private Paint paintLine;



    public BaseMojooView mHandlingSticker;
    private Paint paintButton;

    private void initPaintButton() {
        paintButton = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintButton.setAntiAlias(true);
        paintButton.setStrokeWidth(2f);
        paintButton.setColor(Color.parseColor("#F6E9E4"));
        paintButton.setStyle(Paint.Style.FILL);

        // Copying paintButton keeps its anti-aliasing and color for the outline; only the style,
        // width and cap differ.
        paintLine = new Paint(paintButton);
        paintLine.setStyle(Paint.Style.STROKE);
        paintLine.setStrokeWidth(Utils.dpToPx(1.5f));
        paintLine.setStrokeCap(Paint.Cap.ROUND);
    }

    private boolean isInStickerArea(BaseMojooView sticker, float touchX,
                                    float touchY) {
        // The bound is the view's rectangle after its matrix is applied, so touch coordinates must
        // be in the same space as that matrix.
        RectF boundPoints = sticker.getMappedBound();
        return boundPoints.contains(touchX, touchY);
    }

    private void centerAddedText(MojooTextView stickerView) {
        // Depends on both widths and heights being measured; before layout they are 0 and the
        // offset is wrong.
        float moveToX = (this.getWidth() - stickerView.getWidth()) / 2f;
        float moveToY = (this.getHeight() - stickerView.getHeight()) / 2f;
        stickerView.getMatrixBase().postTranslate(moveToX, moveToY);
        mHandlingSticker = stickerView;
        invalidate();
    }

    private void setStickerImageSized(BaseMojooView baseMojooView, String file) {
        MojooStickerView stickerView = (MojooStickerView) baseMojooView;
        stickerView.setImageFile(file, "", baseMojooView.getLayoutParams().width, baseMojooView.getLayoutParams().height);
        baseMojooView.invalidate();
        mHandlingSticker = baseMojooView;
        invalidate();
    }

    private void setStickerImageSquare(BaseMojooView baseMojooView, String file) {
        MojooStickerView stickerView = (MojooStickerView) baseMojooView;
        // Uses the shorter side for both dimensions, e.g. 400x300 loads as 300x300.
        stickerView.setImageFile(file, "", Math.min(baseMojooView.getLayoutParams().width, baseMojooView.getLayoutParams().height), Math.min(baseMojooView.getLayoutParams().width, baseMojooView.getLayoutParams().height));
        baseMojooView.invalidate();
        mHandlingSticker = baseMojooView;
        invalidate();
    }

    private void markFullImageRuns() {
        // Holds child indexes of image views only, so other children between two images don't stop
        // them being compared as neighbours.
        List<Integer> frameImage = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof MojooImageView) {
                frameImage.add(i);
            }
        }

        // Stops at size - 1 because each image is compared with the next; zero or one image does
        // nothing.
        for (int i = 0; i < frameImage.size() - 1; i++) {
            MojooImageView frameImage1 = (MojooImageView) container.getChildAt(frameImage.get(i));
            MojooImageView frameImage2 = (MojooImageView) container.getChildAt(frameImage.get(i + 1));
            // All five values must match exactly, angle included as a float. With three equal
            // images A, B, C, A takes B's timing and B takes C's; the last one is never flagged.
            if (frameImage1.getWidth() == frameImage2.getWidth() && frameImage1.getHeight() == frameImage2.getHeight() && frameImage1.getAngle() == frameImage2.getAngle() && frameImage1.getLeft() == frameImage2.getLeft() && frameImage1.getTop() == frameImage2.getTop()) {
                frameImage1.setLastFullImage(true);
                frameImage1.setTimeAppearance(frameImage2.getTimeDelay());
                frameImage1.setTimeAnimationAppearance(frameImage2.getTimeAnimation());
            }
        }
    }

    private void selectDuplicatedText(MojooTextView stickerView) {
        stickerView.stopAnimation();
        mHandlingSticker = stickerView;
        invalidate();
    }

    private Unit fitImageEffectDone() {
        setCurrentTime();
        return null;
    }

    public interface OnRunningListener {
        void onVideoRunning(int duration);

        void onStopAnimation();
    }

    private OnRunningListener mOnRunningListener;


    /**
     * Runs after the post in placeTemplateViewPrepare, when getWidth and getHeight already hold
     * the new size.
     */
    private void placeTemplateView(float mappedCenterPointXRatio, float mappedCenterPointYRatio, BaseMojooView stickerView, float mappedCenterPointX, float mappedCenterPointY, float currentHeightRatio, float currentHeight) {
        float moveToX = getWidth() * mappedCenterPointXRatio;
        float moveToY = getHeight() * mappedCenterPointYRatio;
        float moveToXDifference = moveToX - mappedCenterPointX;
        float moveToYDifference = moveToY - mappedCenterPointY;
        // Translation comes first so that the scale below pivots on the moved center and leaves it
        // in place.
        stickerView.getMatrixBase().postTranslate(moveToXDifference, moveToYDifference);
        // This reduces to getHeight() / wrapperHeight, e.g. wrapper height 1920 and new height 960
        // give 0.5. A zero current height gives 0/0, so the view needs a nonzero height and scale.
        float afterScale = getHeight() * currentHeightRatio / currentHeight;
        stickerView.getMatrixBase().postScale(afterScale, afterScale,
                stickerView.getMappedCenterPoint().x,
                stickerView.getMappedCenterPoint().y);
        stickerView.invalidate();
        // The only difference from placeTextAndStickerView is this redraw of the whole layout.
        invalidate();
    }


    private void placeTextAndStickerView(float mappedCenterPointXRatio, float mappedCenterPointYRatio, BaseMojooView stickerView, float mappedCenterPointX, float mappedCenterPointY, float currentHeightRatio, float currentHeight) {
        float moveToX = getWidth() * mappedCenterPointXRatio;
        float moveToY = getHeight() * mappedCenterPointYRatio;
        float moveToXDifference = moveToX - mappedCenterPointX;
        float moveToYDifference = moveToY - mappedCenterPointY;
        stickerView.getMatrixBase().postTranslate(moveToXDifference, moveToYDifference);
        float afterScale = getHeight() * currentHeightRatio / currentHeight;
        stickerView.getMatrixBase().postScale(afterScale, afterScale,
                stickerView.getMappedCenterPoint().x,
                stickerView.getMappedCenterPoint().y);
        stickerView.invalidate();
    }

    private void placeTemplateViewPrepare(BaseMojooView stickerView, int wrapperWidth, int wrapperHeight) {
        float mappedCenterPointX = stickerView.getMappedCenterPoint().x;
        float mappedCenterPointY = stickerView.getMappedCenterPoint().y;
        // Ratios are read from the old wrapper size now, before the post runs, e.g. center x 540
        // in a 1080 wrapper is 0.5, so a new width of 720 moves it to 360, a shift of -180.
        float mappedCenterPointXRatio = mappedCenterPointX / wrapperWidth;
        float mappedCenterPointYRatio = mappedCenterPointY / wrapperHeight;
        float currentHeight = stickerView.getHeight() * stickerView.getScaleMatrix();
        float currentHeightRatio = currentHeight / wrapperHeight;
        if (stickerView instanceof MojooStickerView) {
            MojooStickerView stickerView2 = (MojooStickerView) stickerView;
            stickerView2.setWidthTemplate(getWidth());
            stickerView2.setHeightTemplate(getHeight());
        }
        // Posted so the placement reads this layout's size after it has been laid out.
        post(() -> placeTemplateView(mappedCenterPointXRatio, mappedCenterPointYRatio, stickerView, mappedCenterPointX, mappedCenterPointY, currentHeightRatio, currentHeight));
    }

    private void placeTextAndStickerPrepare(BaseMojooView stickerView, int wrapperWidth, int wrapperHeight) {
        float mappedCenterPointX = stickerView.getMappedCenterPoint().x;
        float mappedCenterPointY = stickerView.getMappedCenterPoint().y;
        float mappedCenterPointXRatio = mappedCenterPointX / wrapperWidth;
        float mappedCenterPointYRatio = mappedCenterPointY / wrapperHeight;
        float currentHeight = stickerView.getHeight() * stickerView.getScaleMatrix();
        float currentHeightRatio = currentHeight / wrapperHeight;
        if (stickerView instanceof MojooStickerView) {
            MojooStickerView stickerView2 = (MojooStickerView) stickerView;
            stickerView2.setWidthTemplate(getWidth());
            stickerView2.setHeightTemplate(getHeight());
        }
        post(() -> placeTextAndStickerView(mappedCenterPointXRatio, mappedCenterPointYRatio, stickerView, mappedCenterPointX, mappedCenterPointY, currentHeightRatio, currentHeight));
        invalidate();
    }


    /**
     * Ease-out curve 1 - (1 - p)^6: 0 maps to 0, 1 to 1, and 0.5 already to about 0.984.
     */
    private static float sexticEase(float p) {
        return (float) (1 - Math.pow(1 - p, 6));
    }


    private void applyRotationAnimation(ValueAnimator valueAnimator) {
        float rotation_animation = (float) valueAnimator.getAnimatedValue();
        container.setRotation(rotation_animation);
    }

    private void selectReplacedView(BaseMojooView baseMojooView) {
        // Clears focus and stops playback before the new selection, so only this view is in edit
        // mode.
        removeFocus();
        stopAnimation();
        mHandlingSticker = baseMojooView;
        baseMojooView.setInEdit(true);
        if (onTemplateListener != null) {
            if (mHandlingSticker instanceof MojooTextView) {
                // Callbacks go out with a 0 delay; image, overlay and audio views are selected
                // without any callback.
                onTemplateListener.onAddTextSuccess(mHandlingSticker, 0L);
            } else if (mHandlingSticker instanceof MojooStickerView) {
                onTemplateListener.onAddStickerSuccess(mHandlingSticker, true, 0L);
            }
        }
    }


    private void applyScaleAnimation(ValueAnimator valueAnimator) {
        float scale = (float) valueAnimator.getAnimatedValue();
        container.setScaleX(scale);
        container.setScaleY(scale);
    }


    private static float sexticEaseScale(float p) {
        return (float) (1 - Math.pow(1 - p, 6));
    }


    private void applyMuteFromItem(MojooImageView mojooImageView, Item item) {
        // Mute from the item is applied only outside template mode; in template mode the view
        // keeps its current mute state.
        if (!isTemplate) {
            mojooImageView.setMute(item.isMute());
        }
    }


    private void applyMediaToImage(MojooImageView mojooImageView, MediaMojoo media) {
        mojooImageView.setMedia(media.getPath(),
                media.getSs(),
                media.getTo(),
                media.getType(),
                media.getDuration(),
                null,
                onLoadMediaUpdateListener,
                false);
    }


    private void fixTextMargins(MojooTextView textView) {
        LayoutParams lp = (LayoutParams)
                textView.getLayoutParams();
        // Negative margins equal to the text's own size let text larger than the template extend
        // past the bottom or right edge instead of being fitted inside it.
        if (textView.getHeight() > height) {
            lp.bottomMargin = -textView.getH();
        }
        if (textView.getWidth() > width) {
            lp.rightMargin = -textView.getW();
        }
        textView.requestLayout();
    }

    private void placeStickerView(MojooStickerView stickerView,
                                  int wrapperWidth,
                                  int wrapperHeight,
                                  LayoutParams lp) {
        float mappedCenterPointX = stickerView.getMappedCenterPoint().x;
        float mappedCenterPointY = stickerView.getMappedCenterPoint().y;
        // Uses the layout params height instead of getHeight, so this works on a view that has not
        // been measured yet.
        float currentHeight = lp.height * stickerView.getScaleMatrix();
        float mappedCenterPointXRatio = mappedCenterPointX / wrapperWidth;
        float mappedCenterPointYRatio = mappedCenterPointY / wrapperHeight;
        float currentHeightRatio = currentHeight / wrapperHeight;
        float moveToX = getWidth() * mappedCenterPointXRatio;
        float moveToY = getHeight() * mappedCenterPointYRatio;
        float moveToXDifference = moveToX - mappedCenterPointX;
        float moveToYDifference = moveToY - mappedCenterPointY;
        float afterScale = getHeight() * currentHeightRatio / currentHeight;
        stickerView.getMatrixBase().postTranslate(moveToXDifference, moveToYDifference);
        stickerView.getMatrixBase().postScale(afterScale, afterScale,
                stickerView.getMappedCenterPoint().x,
                stickerView.getMappedCenterPoint().y);

        stickerView.invalidate();
    }

    private void notifyFormatFinished() {
        if (onTemplateListener != null) {
            onTemplateListener.onFinishSetView();
        }
    }


    private void notifyFormatFinishedAnimated() {
        if (onTemplateListener != null) {
            // startAnimContainer is set only when a listener exists; with no listener nothing
            // changes.
            startAnimContainer = true;
            onTemplateListener.onFinishSetView();
        }
    }


    private void placeTextView(MojooTextView textView, int wrapperWidth, int wrapperHeight, LayoutParams lp) {
        float mappedCenterPointX = textView.getMappedCenterPoint().x;
        float mappedCenterPointY = textView.getMappedCenterPoint().y;
        float currentHeight = lp.height * textView.getScaleMatrix();
        float mappedCenterPointXRatio = mappedCenterPointX / wrapperWidth;
        float mappedCenterPointYRatio = mappedCenterPointY / wrapperHeight;
        float currentHeightRatio = currentHeight / wrapperHeight;
        float moveToX = getWidth() * mappedCenterPointXRatio;
        float moveToY = getHeight() * mappedCenterPointYRatio;
        float moveToXDifference = moveToX - mappedCenterPointX;
        float moveToYDifference = moveToY - mappedCenterPointY;
        float afterScale = getHeight() * currentHeightRatio / currentHeight;
        textView.getMatrixBase().postTranslate(moveToXDifference, moveToYDifference);
        textView.getMatrixBase().postScale(afterScale, afterScale,
                textView.getMappedCenterPoint().x,
                textView.getMappedCenterPoint().y);

        textView.invalidate();
    }

    private void setupItemTextView(ItemCalculatedSize params,
                                   int widthTemplate,
                                   float marginLeftPercent,
                                   int heightTemplate,
                                   float marginTopPercent,
                                   String rule,
                                   MojooTextView stickerView,
                                   float angle,
                                   float translateX,
                                   float translateY,
                                   int textSize,
                                   Item item,
                                   boolean isPostTemplate,
                                   LayoutParams lp) {
        // A fixed 35dp is added to the measured text bounds, so the view is larger than the text
        // on every side.
        float extraness = MethodUtils.convertToPx(35, getContext());
        float textWidth = (params.getBoundRect().width() + extraness);
        float textHeight = (params.getBoundRect().height() + extraness);

        // The margin percent marks the text center, so half the size is subtracted, e.g. 1080 *
        // 0.5 - 300 / 2 = 390. The int cast drops the fraction.
        float mLeftTopPoint_X = (int) ((widthTemplate * marginLeftPercent) - (textWidth) / 2f);
        float mLeftTopPoint_Y = (int) ((heightTemplate * marginTopPercent) - (textHeight) / 2f);
        if (rule != null) {
            // A rule replaces the percent position on its axis only; an unknown rule keeps the
            // percent position.
            switch (rule) {
                case "CENTER_IN_PARENT": {
                    mLeftTopPoint_X = (widthTemplate - (textWidth)) / 2f;
                    mLeftTopPoint_Y = (heightTemplate - (textHeight)) / 2f;
                    break;
                }
                case "CENTER_VERTICAL": {
                    mLeftTopPoint_Y = (heightTemplate - (textHeight)) / 2f;
                    break;
                }
                case "CENTER_HORIZONTAL": {
                    mLeftTopPoint_X = (widthTemplate - (textWidth)) / 2f;
                    break;
                }
                case "BOTTOM": {
                    mLeftTopPoint_Y = (heightTemplate - (textHeight));
                    break;
                }
            }
        }

        stickerView.setLeftMarginPercent(marginLeftPercent);
        stickerView.setTopMarginPercent(marginTopPercent);
        stickerView.setRule(rule);

        stickerView.setAngle(angle);
        stickerView.setTranslateXX(translateX);
        stickerView.setTranslateYY(translateY);

        stickerView.setWidthText(textWidth);
        stickerView.setHeightText(textHeight);
        stickerView.setTextSize(textSize, true);

        stickerView.setBoundRect(params.getBoundRect());

        stickerView.getMatrixBase().postTranslate(mLeftTopPoint_X, mLeftTopPoint_Y);
        // templateItem must be set before any text is placed; it is read here on every call.
        stickerView.setIsFrameInTime(templateItem.isFrameInTime());

        // Rotation happens only when both angle and rule are set, so a text with a null rule is
        // never rotated.
        if (angle != 0) {
            if (rule != null) {
                // Centered texts and templates whose name contains "audio6" rotate about the
                // template center; others rotate about their margin point. The template name is
                // read only when the rule is not CENTER_IN_PARENT.
                if ("CENTER_IN_PARENT".equals(rule) || template.getTemplateName().contains("audio6")) {
                    stickerView.getMatrixBase().postRotate(angle,
                            widthTemplate / 2f, heightTemplate / 2f);
                } else {
                    stickerView.getMatrixBase().postRotate(angle,
                            widthTemplate * marginLeftPercent,
                            heightTemplate * marginTopPercent);
                }
            }
        }

        // Offsets are fractions of the template size applied after rotation, so they move along
        // the template axes, not the rotated ones.
        stickerView.getMatrixBase().postTranslate(widthTemplate * translateX, 0);

        stickerView.getMatrixBase().postTranslate(0, heightTemplate * translateY);

        if (!isTemplate) {
            stickerView.refreshPathBound();
            if (item.getAlign() != null) {
                stickerView.setAlign(item.getAlign());
            }
        }
        if (stickerView.isWhatUp()) {
            if (stickerView.getTextAlign().equals("right")) {
                // Right-aligned text of this kind is shifted left by two thirds of the padded
                // width.
                stickerView.getMatrixBase().postTranslate(-textWidth / 1.5f, 0);
            }
        }
        // The item matrix is applied last, on top of all placement above.
        setUpMatrixItem(item, stickerView);

        stickerView.setVisibility(VISIBLE);
        stickerView.invalidate();

        if (!isPostTemplate) {
            // For non-post templates the ratio placement is posted so it runs once the text view
            // is laid out, with the template size as the old wrapper.
            stickerView.post(() -> placeTextView(stickerView, widthTemplate, heightTemplate, lp));
        }
    }

    private void onAnimationFrame(int num, ValueAnimator valueAnimator) {
        int frame = (int) valueAnimator.getAnimatedValue();
        // In preview mode the frame equal to num is skipped entirely, including the preview check.
        if (num == frame && isPreviewAnimation) return;
        // With a running listener the listener drives the frame; this view sets its own frame only
        // when there is no listener or at the last frame.
        if (mOnRunningListener != null) {
            mOnRunningListener.onVideoRunning(frame);
        } else {
            setCurrentFrame(frame);
        }
        // The last frame is always applied here, so without a listener setCurrentFrame runs twice
        // on it.
        if (frame == getDuration()) {
            setCurrentFrame(frame);
        }
        if (isPreviewAnimation) {
            checkPreviewAnimationTemplate(frame);
        }
    }


    private void showGpuWhenAttached() {
        // Shown only while attached; if not attached the GPU view keeps its current visibility.
        if (this.isAttachedToWindow()) {
            gpuImageView.setVisibility(VISIBLE);
        }
    }


    private void onPreviewFrame(ValueAnimator valueAnimator) {
        int frame = (int) valueAnimator.getAnimatedValue();
        setCurrentFrame(frame);
    }


    private void shiftTextIntoView() {
        if (mHandlingSticker != null) {
            if (mHandlingSticker.getMappedBound() != null) {
                float leftSide = mHandlingSticker.getMappedBound().left;
                float rightSide = mHandlingSticker.getMappedBound().right;
                // Shifts only when the text is completely off the left edge, moving its left side
                // to 0, e.g. left -300 and right -50 move by +300. Partly visible text is left
                // alone.
                if (rightSide < 0) {
                    mHandlingSticker.getMatrixBase().postTranslate(-leftSide, 0);
                    invalidate();
                }
            }
        }
    }

    private void checkTemplateTimeVisibility(Template template) {
        // Runs only when the template asks for durations to be set; the name is lowercased before
        // lookup.
        if (templateItem.isSetDuration()) {
            TimeVisibleManager.INSTANCE.checkTimeTemplate(template.getTemplateName().toLowerCase(),
                    getImageViews(),
                    getTextViews(),
                    getStickerView(),
                    isTemplate);
        }
    }


    private void onValuesUpdated(boolean autoStart) {
        startAnimContainer = true;
        // Without autoStart a pending start is used once and cleared, so a later update does not
        // start playback again.
        if (autoStart) {
            startAnimation();
        } else {
            if (hasAnimationPending) {
                hasAnimationPending = false;
                startAnimation();
            }
        }
        // With no media left to load, success is reported right away, since no media callback will
        // do it.
        if (countMedia == 0) {
            if (mMediaUpdateListener != null) {
                mMediaUpdateListener.onLoadSuccess();
            }
        }
    }


    public static void setupItemText2(TemplateView __this,
                                      ItemCalculatedSize params,
                                      int widthTemplate,
                                      float marginLeftPercent,
                                      int heightTemplate,
                                      float marginTopPercent,
                                      String rule,
                                      MojooTextView stickerView,
                                      float angle,
                                      float translateX,
                                      float translateY,
                                      int textSize,
                                      Item item,
                                      boolean isPostTemplate,
                                      LayoutParams lp) {
        __this.setupItemTextView(params, widthTemplate, marginLeftPercent, heightTemplate, marginTopPercent, rule, stickerView, angle, translateX, translateY, textSize, item, isPostTemplate, lp);
    }


    public static void finishFormatView(TemplateView __this) {
        __this.notifyFormatFinishedAnimated();
    }


    public static void showGpuImageView(TemplateView __this) {
        __this.showGpuWhenAttached();
    }


    public static float easeOutSextic(float p) {
        return sexticEase(p);
    }


    private void pauseListAudio() {
        for (AudioView audioView : getListAudioView()) {
            audioView.pauseAudio();
            // Each audio is also marked not playing before the video decoder is paused.
            audioView.setTemplatePlaying(false);
        }
        pauseVideoDecoder();
    }


    public static void checkTemplateTime(TemplateView __this,
                                         Template template) {
        __this.checkTemplateTimeVisibility(template);
    }


    public static void checkIfLastImageFull2(TemplateView __this) {
        __this.markFullImageRuns();
    }

    private String saveStateNotEffect() {
        // With no template, the raw templateItem is returned unchanged.
        if (template == null) return mGson.toJson(templateItem);
        TemplateItem export = new TemplateItem();
        export.setBackground(currentBackground);
        export.setAngle(templateItem.getAngle());
        export.setMirror(templateItem.isMirror());
        export.setScaleFrom(templateItem.getScaleFrom());
        export.setScaleTo(templateItem.getScaleTo());
        // Output size comes from the video size fields, 1080x1920 unless changed, not from the
        // view's on-screen size.
        export.setWidth(videoWidth);
        export.setHeight(videoHeight);
        export.setTimeDelay(templateItem.getTimeDelay());
        export.setTimeDuration(templateItem.getTimeDuration());
        export.setNoSetBg(templateItem.isNoSetBg());
        export.setTypeFormat(templateItem.getTypeFormat());
        export.setPostType(templateItem.isPostType());
        export.setNumberMultiImage(templateItem.getNumberMultiImage());
        export.setRealNumberImage(templateItem.getRealNumberImage());
        export.setEffect(templateItem.isEffect());
        export.setFrameInTime(templateItem.isFrameInTime());
        export.setTimeFullFrame(templateItem.getTimeFullFrame());
        // Both flags are cleared, so a reloaded saved state does not trigger
        // checkTemplateTimeVisibility again.
        export.setFirstUse(false);
        export.setIsSetDuration(false);
        // A 0 minimum counts as unset and is replaced by minTemplateDuration.
        if (templateItem.getMinDurationDefault() == 0) {
            export.setMinDurationDefault(minTemplateDuration);

        } else {
            export.setMinDurationDefault(templateItem.getMinDurationDefault());

        }
        ArrayList<Item> items = new ArrayList<>();

        if (!views.isEmpty()) {
            // Starts at 1, so the first entry is never written to items.
            for (int i = 1; i < views.size(); i++) {
                View view;
                // With checkNotEffect the container child at the same index is saved instead of
                // the views entry. An index past the child count gives null, which matches no type
                // and adds an empty Item.
                if (checkNotEffect()) {
                    view = container.getChildAt(i);
                } else {
                    view = views.get(i);
                }
                Item itemSave = new Item();
                if (view instanceof BaseMojooView) {
                    BaseMojooView _viewSave = (BaseMojooView) view;
                    itemSave.setDurationVisible(_viewSave.getDurationTemplate());
                }
                if (view instanceof AudioView) {
                    AudioView audioParentView = (AudioView) view;
                    TemplateItemManager.saveItemAudio(audioParentView, getAudioSelectSave(audioParentView), itemSave);
                } else if (view instanceof BaseMojooView) {
                    BaseMojooView _viewSave = (BaseMojooView) view;
                    // Positions are saved relative to this layout's current on-screen size.
                    int viewWidth = getWidth();
                    int viewHeight = getHeight();
                    TemplateItemManager.saveItemBase(_viewSave,
                            viewWidth,
                            viewHeight,
                            itemSave);
                }
                if (view instanceof MojooImageView) {
                    TemplateItemManager.saveItemImage(((MojooImageView) view),
                            itemSave);
                } else if (view instanceof MojooStickerView) {
                    TemplateItemManager.saveItemSticker(((MojooStickerView) view),
                            itemSave);
                } else if (view instanceof OverlayView) {
                    TemplateItemManager.saveItemOverlay(((OverlayView) view),
                            itemSave);
                } else if (view instanceof MojooTextView) {
                    TemplateItemManager.saveItemText(((MojooTextView) view),
                            itemSave);
                }
                items.add(itemSave);
            }

            // Glitch items are added only when views is not empty.
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof GPUImageView) {
                    Item itemSave = new Item();
                    itemSave.setType("glitch");
                    GPUImageView mojooGpuView = (GPUImageView) getChildAt(i);
                    itemSave.setAnimation(mojooGpuView.getValueAnimation());
                    items.add(itemSave);
                }
            }
        }
        if (!checkNotEffect()) {
            // Without checkNotEffect the template's own image items are appended unchanged; each
            // item needs a non-null type here.
            for (Item item : templateItem.getItems()) {
                if (item.getType().contains("image")) {
                    items.add(item);
                }
            }
        }
        export.setItems(items);
        try {
            return mGson.toJson(export);
        } catch (Exception e) {
            return mGson.toJson(templateItem);
        }

    }
}
