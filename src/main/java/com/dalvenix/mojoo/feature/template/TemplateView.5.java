package com.dalvenix.mojoo.feature.template;

import app.animation.AnimatorUpdateDispatcherD;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.widget.RelativeLayout;

import ads.tasks.AdDispatchRunnable;
import app.compat.MultiDispatcher;

import com.applovin.impl.G4;
import com.dalvenix.mojoo.common.models.DataAnimateModel;
import com.dalvenix.mojoo.data.model.Item;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.data.model.TemplateItem;
import com.dalvenix.mojoo.ui.custom.RealtimeView;
import com.dalvenix.mojoo.utils.Utils;
import com.dalvenix.mojoo.utils.ViewUtils;
import com.dalvenix.mojoo.utils.manager.OverlayAnimationManager;
import com.dalvenix.mojoo.utils.manager.SceneManager;
import com.dalvenix.mojoo.utils.manager.StickerAnimationManager;
import com.dalvenix.mojoo.utils.manager.TemplateItemManager;
import com.zalribex.media.VideoDecoderEffect;
import com.zalribex.model.Scene;
import com.js.mojoanimate.audio.AudioView;
import com.js.mojoanimate.base.BaseMojooView;
import com.js.mojoanimate.image.view.MojooImageView;
import com.js.mojoanimate.image.view.OnLoadMediaListener;
import com.js.mojoanimate.image.view.OnLoadMediaUpdateListener;
import com.js.mojoanimate.model.AnimationData;
import com.js.mojoanimate.model.AudioSelect;
import com.js.mojoanimate.overlay.base.JSOverlayAnimate;
import com.js.mojoanimate.overlay.view.OverlayView;
import com.js.mojoanimate.sticker.animate.NoneAnimationSticker;
import com.js.mojoanimate.sticker.base.JSStickerAnimate;
import com.js.mojoanimate.sticker.view.MojooStickerView;
import com.js.mojoanimate.text.view.MojooTextView;
import com.soldarex.transition.view.TransitionView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TemplateView extends RelativeLayout {
    private RealtimeView container;
    private int duration;
    private int finalHeight;
    private int hScreen;
    private int height;
    private boolean isPlaying;
    private OnLoadMediaUpdateListener mMediaUpdateListener;
    private OnRunningListener mOnRunningListener;
    private boolean mirror;
    private int resourceIdImage;
    private boolean startAnimContainer;
    private Template template;
    private TemplateItem templateItem;
    private TransitionView transitionView;
    private ValueAnimator valueAnimatorEffect;
    private VideoDecoderEffect videoDecoderEffect;
    private ArrayList<BaseMojooView> views;
    private int width;
    private boolean isTemplate = true;
    private boolean fromEdit = false;
    private int countTextViewNeedSetup = 0;
    private final List<AudioSelect> mListAudio = new ArrayList<>();
    private int minTemplateDuration = 0;
    private boolean isNotExist = false;
    private final SceneManager sceneManager = new SceneManager();
    private int currentTime = 0;
    private float angle = 0.0F;
    private int scaleFrom = 0;
    private int scaleTo = 0;
    private int timeDelay = 0;
    private int timeDuration = 0;
    private int countMedia = 0;
    private boolean isSet = true;
    int durationC = 0;
    private String currentBackground = "";
    private boolean isPost = false;

    public interface OnRunningListener {
        void onStopAnimation();

        void onVideoRunning(int time);
    }

    private boolean setUpOverlay(Item item, String animate,
                                 float leftMarginPercent, float topMarginPercent,
                                 String rule) {

        AnimationData animationData = item.getAnimationData();
        float widthPercent = item.getWidth();
        float heightPercent = item.getHeight();
        // A missing colour falls back to fully transparent.
        String overlayColor = animationData.getColor() != null
                ? animationData.getColor()
                : "#00000000";

        OverlayView overlayView =
                new OverlayView(getContext());

        overlayView.setAnimationData(animationData);
        overlayView.setValueAnimation(animate);
        overlayView.setTemplate(isTemplate);

        // Sizes are percentages of the view size, truncated to int, e.g. 1080 * 0.5 = 540.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                (int) (width * widthPercent),
                (int) (height * heightPercent));
        int leftMargin = (int) (width * leftMarginPercent);
        int topMargin = (int) (height * topMarginPercent);

        params.leftMargin = leftMargin;
        params.topMargin = topMargin;

        addRule(params, rule);
        overlayView.setRule(rule);
        overlayView.setWidthPercent(widthPercent);
        overlayView.setHeightPercent(heightPercent);
        overlayView.setLeftMarginPercent(leftMarginPercent);
        overlayView.setTopMarginPercent(topMarginPercent);

        if (item.getImage() != null) {
            overlayView.setImage(item.getImage());
        }

        container.addView(overlayView, params);

        DataAnimateModel dataAnimateModel = new DataAnimateModel(width, height, getDuration(), finalHeight);

        JSOverlayAnimate jsOverlayAnimate = OverlayAnimationManager.getInstance().getJsOverlayAnimate(item, templateItem, getContext(), dataAnimateModel, overlayView);
        // Returns false on success. True means the animation is unknown: isNotExist is set, and
        // the caller stops processing items.
        if (jsOverlayAnimate != null) {
            overlayView.setAnimate(jsOverlayAnimate, Color.parseColor(overlayColor));
            views.add(overlayView);
            return false;
        } else {
            isNotExist = true;
            return true;
        }
    }

    @SuppressLint("DiscouragedApi")
    private boolean setUpSticker(Template template, Item item, String animate, float
            leftMarginPercent, float topMarginPercent, int timeAnimation, int timeDelay, String
                                         rule, boolean isForPreview, long id) {
        int mWidth = width;
        int mHeight = height;

        if (!isForPreview) {
            // For exports the area height follows the template's aspect ratio at the current
            // width, e.g. 1080x1920 at width 540 gives 540*1920/1080 = 960. The multiplication
            // comes before the integer division, so only the final result is truncated.
            mHeight = template.getTemplateItem().getHeight() * width / template.getTemplateItem().getWidth();
            // The area height is always even here, e.g. 541 becomes 542.
            if (mHeight % 2 != 0) mHeight++;
        }

        AnimationData animationData = item.getAnimationData();
        if (animationData == null) animationData = new AnimationData();

        float widthPercent = item.getWidth();
        float heightPercent = item.getHeight();
        int mWidthSticker = (int) (mWidth * widthPercent);
        int mHeightSticker = (int) (mHeight * heightPercent);

        MojooStickerView stickerView = new MojooStickerView(getContext(), mWidthSticker, mHeightSticker);
        stickerView.setAnimationData(animationData);
        stickerView.setTemplate(isTemplate);
        if (item.isGif()) {
            String gifLink = item.getImage();
            // Frames are read from the directory that holds the gif file. The path must contain a
            // separator, because lastIndexOf returns -1 otherwise and substring throws.
            File fileGif = new File(gifLink.substring(0, gifLink.lastIndexOf(File.separator)));
            stickerView.setFrames(getFramesFromLocal(fileGif));
        }
        stickerView.setAlphaEnd(checkHaveAlpha());
        stickerView.setIsChangeDuration(!isSet);
        if (!isTemplate) {
            stickerView.setIdView(id);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mWidthSticker, mHeightSticker);

        // Percent margins are the default, and the rule overrides one or both axes. For example,
        // CENTER_IN_PARENT with width 1080 and sticker width 540 gives left = 270.
        float newLeft = mWidth * leftMarginPercent;
        float newTop = mHeight * topMarginPercent;
        switch (rule) {
            case "CENTER_IN_PARENT":
                newLeft = (mWidth - mWidthSticker) / 2.0f;
                newTop = (mHeight - mHeightSticker) / 2.0f;
                break;
            case "CENTER_HORIZONTAL":
                newLeft = (mWidth - mWidthSticker) / 2.0f;
                break;
            case "CENTER_VERTICAL":
                newTop = (mWidth - mHeightSticker) / 2f;
                break;
            case "RIGHT":
                newLeft = mWidth - mWidthSticker;
                break;
            case "BOTTOM":
                newTop = mHeight - mHeightSticker;
                break;
            default:
                break;
        }

        // Translation comes first, so the rotation pivots around the centre of the whole area and
        // not the sticker's own origin. Swapping the two calls moves the sticker.
        stickerView.getMatrixBase().postTranslate(newLeft, newTop);
        stickerView.getMatrixBase().postRotate(angle, mWidth / 2f, mHeight / 2f);

        stickerView.setLeftMarginPercent(leftMarginPercent);
        stickerView.setTopMarginPercent(topMarginPercent);
        stickerView.setRule(rule);
        stickerView.setTemplate(isTemplate);
        stickerView.setValueAnimation(animate);
        stickerView.invalidate();

        addRule(params, rule);

        String resultFilePath = item.getImage();

        stickerView.setImage(resultFilePath);

        String colorFilterValue = item.getColorFilter();
        if (colorFilterValue != null && !colorFilterValue.isEmpty()) {
            stickerView.setColorFilter(item.getColorFilter());
        }
        String colorBackgrond = item.getBgColor() != null ? item.getBgColor() : "";

        // getIdentifier returns 0 when no drawable has this name. In that case the lookup order is
        // the template_thumb file, then the first thumb path containing the name, then the raw
        // path.
        resourceIdImage = getResources().getIdentifier(resultFilePath, "drawable", getContext().getPackageName());
        if (resourceIdImage == 0) {
            String file = getContext().getFilesDir()
                    + File.separator + "template_thumb"
                    + File.separator + resultFilePath + ".png";

            if (MultiDispatcher.fileExists(file)) {
                stickerView.setImageFile(file, colorBackgrond, params.width, params.height);
            } else {
                String filePath = "";
                if (template.getThumbs() != null) {
                    for (int i = 0; i < template.getThumbs().size(); i++) {
                        // This is a substring match, so the first thumb whose path contains the
                        // name wins.
                        if (template.getThumbs().get(i).contains(resultFilePath)) {
                            filePath = template.getThumbs().get(i);
                            break;
                        }
                    }
                }
                if (!filePath.isEmpty()) {
                    stickerView.setImageFile(filePath, colorBackgrond, params.width, params.height);
                } else {
                    stickerView.setImageFile(resultFilePath, colorBackgrond, params.width, params.height);
                }
            }
        } else {
            stickerView.setImagePreview(resourceIdImage, colorBackgrond, params.width, params.height);
        }

        if (resultFilePath.equals("sticker_christmas5")) {
            stickerView.setNeedTranslate(true);
        }

        if (!isForPreview) {
            // The lambda needs an effectively final copy, because mHeight is reassigned above.
            int stickerAreaHeight = mHeight;
            // Posted so the layout is applied after the sticker has been attached and measured.
            stickerView.post(() -> applyStickerLayout(stickerView, mWidth, stickerAreaHeight, params));
        }

        container.addView(stickerView, params);

        // A null result means no animation matched. Returning true makes setup() stop adding the
        // remaining items.
        JSStickerAnimate jsStickerAnimate = StickerAnimationManager.getInstance().getJsStickerAnimate(item, timeAnimation, timeDelay, timeDuration, duration);
        if (jsStickerAnimate != null) {
            jsStickerAnimate.setHaveAlpha(stickerView.isAlphaEnd());
            stickerView.setAnimate(jsStickerAnimate);
            stickerView.setEffect(!checkNotEffect());
            // NoneAnimationSticker takes its in, overall and out types straight from the item's
            // animation data.
            if (jsStickerAnimate instanceof NoneAnimationSticker) {
                jsStickerAnimate.setTypeAnimationIn(animationData.getTypeAnimationIn());
                jsStickerAnimate.setTypeAnimationOverAll(animationData.getTypeAnimationOverAll());
                jsStickerAnimate.setTypeAnimationOut(animationData.getTypeAnimationOut());
            }
            stickerView.setTimeVisible(item.getTimeVisible());
            stickerView.setDurationTemplate(item.getDurationVisible());
            setUpMatrixItem(item, stickerView);
            views.add(stickerView);
            return false;
        } else {
            isNotExist = true;
            return true;
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setup(Template template, OnLoadMediaListener listener, boolean mForPreview) {
        // With a null templateItem, no children are built, and only the duration steps after this
        // block run.
        if (templateItem != null) {
            currentBackground = templateItem.getBackground();
            angle = templateItem.getAngle();
            mirror = templateItem.isMirror();
            scaleFrom = templateItem.getScaleFrom();
            scaleTo = templateItem.getScaleTo();
            timeDelay = templateItem.getTimeDelay();
            isSet = templateItem.isSetDuration();
            timeDuration = templateItem.getTimeDuration();

            if (templateItem.isEffect()) {
                sceneManager.init(mLoadSceneSuccess);
                setUpTransitionView(false, null);
            }

            // The background is a "#" colour, a jpg/jpeg image, an mp4 video, or else a drawable
            // name. An unknown name leaves the background unchanged. A null background throws
            // here.
            if (currentBackground.startsWith("#")) {
                setBGColor(Color.parseColor(currentBackground), true);
            } else {
                if (currentBackground.contains(".jpg") || currentBackground.contains(".jpeg")) {
                    setBackgroundImage(currentBackground);
                } else if (currentBackground.contains(".mp4")) {
                    // countMedia is only incremented when there is a listener to receive
                    // onStartLoad.
                    if (mMediaUpdateListener != null) {
                        countMedia++;
                        mMediaUpdateListener.onStartLoad();
                    }
                    setBackgroundVideo(currentBackground, listener);
                } else {
                    int resId = getContext().getResources().getIdentifier(currentBackground, "drawable", getContext().getPackageName());
                    if (resId != 0) {
                        container.setBackground(getContext().getResources().getDrawable(resId));
                    }
                }
            }
            isPost = templateItem.isPostType();

            List<Item> items = templateItem.getItems();

            // Only the first empty text item is removed. The break avoids continuing over indices
            // shifted by the removal.
            if (template.getTemplateName().equals("Blank")) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getType() != null && items.get(i).getType().equals("text")) {
                        if (items.get(i).getText().isEmpty()) {
                            templateItem.getItems().remove(i);
                            break;
                        }
                    }
                }
            }

            // Only the first item whose scene is shorter than 166 is removed.
            if (template.getTemplateName().toLowerCase().contains("baby 06")) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getScene() != null) {
                        if (items.get(i).getScene().getDuration() < 166) {
                            templateItem.getItems().remove(i);
                            break;
                        }
                    }
                }
            }

            // With effects, this sums the visible durations of the image scenes. Otherwise it
            // keeps the largest delay + animation, e.g. (500+1500, 2000+1000) gives 3000.
            // durationC is not reset before accumulating.
            if (templateItem.isFirstUse()) {
                for (int i = 0; i < items.size(); i++) {
                    String typeItem = items.get(i).getType();
                    if (templateItem.isEffect()) {
                        if (typeItem.equals("image")) {
                            durationC += items.get(i).getScene().calVisibleDuration();
                        }
                    } else {
                        if (typeItem.equals("image") || typeItem.equals("text") || typeItem.equals("sticker")) {
                            if (durationC < items.get(i).getTimeDelay() + items.get(i).getTimeAnimation()) {
                                durationC = items.get(i).getTimeDelay() + items.get(i).getTimeAnimation();
                            }
                        }
                    }
                }

            }

            // IDs start from the current time and grow by the item index, e.g. base T with
            // stickers at i=1 and i=3 gives T+1 and T+4. The item at i=0 gets T itself.
            long index = System.currentTimeMillis();
            for (int i = 0; i < items.size(); i++) {
                // In edit mode, building stops once the view is detached.
                if (!isAttachedToWindow() && !isTemplate) {
                    return;
                }
                if (checkLimitItems())
                    return;
                Item item = items.get(i);
                String itemType = item.getType();
                String animate = item.getAnimation();
                float leftMarginPercent = item.getLeft();
                float topMarginPercent = item.getTop();
                int timeAnimation = item.getTimeAnimation();
                int timeDelay = item.getTimeDelay();
                String animationRule = item.getRule();

                // A null type throws in the string switch.
                switch (itemType) {
                    case "sticker":
                        index += i;
                        if (setUpSticker(template, item, animate, leftMarginPercent, topMarginPercent, timeAnimation, timeDelay, animationRule, mForPreview, index))
                            return;
                        break;
                    case "text":
                        countTextViewNeedSetup++;
                        index += i;
                        // Year substitution is skipped when coming from edit, so edited text is
                        // kept as the user left it.
                        if (!fromEdit) {
                            String text = ViewUtils.updateYear(item.getText());
                            item.setText(text);
                        }
                        calculateTextSize(item, mForPreview, index);
                        break;
                    case "audio":
                        if (!isTemplate) {
                            setUpAudio(item);
                        } else {
                            // In template mode only the last audio item is kept.
                            mListAudio.clear();
                            mListAudio.add(item.getAudioSelect());
                        }
                        break;
                    case "image":
                        // Without effects, images become positioned views. With effects they feed
                        // the transition, and the index is not advanced.
                        if (checkNotEffect()) {
                            index += i;
                            if (setUpImage(template, item, animate, leftMarginPercent, topMarginPercent, animationRule, index))
                                return;
                        } else {
                            setUpImageTransition(item, index);
                        }
                        break;
                    case "glitch":
                        if (setUpGlitch(animate)) return;
                        break;
                    case "overlay":
                        if (setUpOverlay(item, animate, leftMarginPercent, topMarginPercent, animationRule))
                            return;
                        break;
                    case "effect":
                        // The decoder is created at most once per view.
                        if (!checkNotEffect() && !isTemplate && videoDecoderEffect == null) {
                            videoDecoderEffect = new VideoDecoderEffect();
                        }
                        break;
                }
            }
        }

        calculateDuration(isSet);
        int totalDuration = template.getTotalDuration();
        // A template total that is longer than the computed duration wins. With isSet, it is then
        // pushed to every view except new stickers.
        if (totalDuration != 0 && totalDuration > duration) {
            duration = totalDuration;
            if (isSet) {
                for (int i = 0; i < views.size(); i++) {
                    if (isNotNewSticker(views.get(i)))
                        views.get(i).setDurationTemplate(duration);
                }
            }
        } else {
            calculateDuration(isSet);
        }
        // Adds a 2000 ms margin, e.g. 8000 becomes 10000.
        minTemplateDuration = duration + 2000;
        setAnimationRotate();
        setTagForChild();
        checkIfLastImageFull();
    }

    private void startAnimationEffectPreView() {
        // With zero duration no animator is created.
        if (getDuration() == 0) {
            return;
        }
        calculateDuration(false);
        // The range equals the duration in ms. With a null (linear) interpolator, each value is
        // the elapsed time.
        valueAnimatorEffect = ValueAnimator.ofInt(0, getDuration());

        valueAnimatorEffect.addUpdateListener(new AnimatorUpdateDispatcherD(this, 8));

        valueAnimatorEffect.setInterpolator(null);
        valueAnimatorEffect.setDuration(getDuration());
        valueAnimatorEffect.start();
        // Attached after start(), which still works because the end arrives later. The preview
        // loops by restarting when it ends while still playing.
        valueAnimatorEffect.addListener(new AnimatorListenerAdapter() {

            @Override
            public final void onAnimationEnd(Animator animation) {
                if (isPlayingPreview(TemplateView.this)) {
                    resetCurrentTime(TemplateView.this);
                    applyAnimationEffectPreView(TemplateView.this);
                }
            }
        });
        for (AudioView audioView : getListAudioView()) {
            audioView.setTimeTotal(getDuration());
            audioView.setTemplatePlaying(true);
        }
        List<MojooImageView> listImages = getListImageViewsEdit();
        for (MojooImageView imageView : listImages) {
            imageView.setRestartDecoder(0);
        }
        setTemplatePlayingToOverView(true);
        // Effect templates rewind and restart the video decoder from 0.
        if (!checkNotEffect()) {
            seekToStart();
            startVideoDecoder(0);
        }

    }

    private void stopWithFrameInTime() {
        // Repeated calls do nothing once stopped. isPlaying is cleared before cancel(), which
        // delivers onAnimationEnd synchronously.
        if (isPlaying && valueAnimatorEffect != null) {
            isPlaying = false;
            if (mOnRunningListener != null) {
                mOnRunningListener.onStopAnimation();
            }
            valueAnimatorEffect.cancel();
            valueAnimatorEffect = null;
            pauseListAudio();
            // Only elements visible at the current time have a running animation to stop
            for (MojooTextView textView : getTextViews()) {
                // The bounds are strict, so an element exactly at its start or end time is left
                // alone.
                if (currentTime > textView.getTimeDelay()
                        && currentTime < textView.getTimeDelay() + textView.getDurationVisible()) {
                    textView.stopAnimation();
                }
            }
            for (MojooStickerView stickerView : getStickerView()) {
                if (currentTime > stickerView.getTimeDelay()
                        && currentTime < stickerView.getTimeDelay() + stickerView.getDurationVisible()) {
                    stickerView.stopAnimation();
                }
            }
            for (MojooImageView imageView : getListImageViewsEdit()) {
                imageView.setPauseDecoder();
            }
            setTemplatePlayingToOverView(false);
        }
    }

    /**
     * Each call appends new entries to the template items. Existing entries are kept, so calling
     * it twice duplicates them.
     */
    private void updateElement() {
        for (MojooTextView textView : getTextViews()) {
            updateItemText(textView);
        }
        for (MojooStickerView stickerView : getStickerView()) {
            updateItemSticker(stickerView);
        }
        for (AudioSelect audioSelect : getListAudio()) {
            if (audioSelect.isAudio()) {
                updateItemAudio(audioSelect);
            }
        }

    }

    private void updateItemAudio(AudioSelect audioSelect) {
        // Nothing is recorded when the template has no item list.
        if (templateItem.getItems() != null) {
            Item item = new Item();
            item.setType("audio");
            item.setAudioSelect(audioSelect);
            templateItem.getItems().add(item);
        }
    }

    private void updateItemSticker(MojooStickerView stickerView) {
        if (templateItem.getItems() != null) {
            templateItem.getItems().add(TemplateItemManager.getItemEffectSticker(stickerView, width, height));
        }
    }

    private void updateItemText(MojooTextView textView) {
        if (templateItem.getItems() != null) {
            templateItem.getItems().add(TemplateItemManager.getItemEffectText(textView));
        }
    }

    private void updateTransitionAfterChange(int index, Scene scene) {
        if (transitionView != null) {
            transitionView.updateTimeTransition();
        }
        if (videoDecoderEffect != null) {
            videoDecoderEffect.changeDurationMediaPlayer(scene.getTimeStart(), scene.calVisibleDuration(), index, false);
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables,DiscouragedApi")
    private void updateValues(int width, int height, boolean isPre, Template mTemplate, OnLoadMediaListener listener, boolean isFirst) {
        // Fields and sizes must be set before setup(), which reads width, height and templateItem.
        templateItem = mTemplate.getTemplateItem();
        this.template = mTemplate;
        angle = 0;
        scaleFrom = 0;
        scaleTo = 0;
        startAnimContainer = false;
        finalHeight = height;
        this.width = width;
        this.height = height;
        // A new container is created on every call. In edit mode the old children are removed
        // first.
        container = new RealtimeView(getContext(), isTemplate);
        container.setClipToPadding(false);
        // Clipping is off at both levels, so animated or rotated children can draw past their
        // bounds.
        container.setClipChildren(false);
        this.setClipToPadding(false);
        this.setClipChildren(false);
        if (!isTemplate) {
            removeAllViews();
            hScreen = Utils.getScreenHeight(getContext());
            initPaintButton();
            if (checkNotEffect()) {
                addAnimationBg(width, height);
            }
        }
        RelativeLayout.LayoutParams contenLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The container is attached before setup(), because setup() adds children to it.
        addView(container, contenLayoutParams);
        setup(mTemplate, listener, isFirst);
        // These run after the current layout pass, once the children built by setup() exist.
        this.post(new AdDispatchRunnable(this, mTemplate, 12));
        container.postDelayed(new G4(1, this, isPre), 0L);
    }
}
