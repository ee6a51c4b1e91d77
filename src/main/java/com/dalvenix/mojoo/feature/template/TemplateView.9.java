package com.dalvenix.mojoo.feature.template;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import androidx.core.view.MotionEventCompat;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.data.model.TemplateItem;
import com.dalvenix.mojoo.interfaces.OnTemplateListener;
import com.dalvenix.mojoo.ui.custom.RealtimeView;
import com.dalvenix.mojoo.utils.manager.SceneManager;
import com.zalribex.media.VideoDecoderEffect;
import com.zalribex.model.AnimationType;
import com.zalribex.model.Scene;
import com.zalribex.model.TimeFilter;
import com.zalribex.model.TimeTransition;
import com.filter.base.GPUImageFilter;
import com.filter.base.GPUImageView;
import com.google.gson.Gson;
import com.js.mojoanimate.audio.AudioView;
import com.js.mojoanimate.base.BaseMojooView;
import com.js.mojoanimate.image.view.MojooImageView;
import com.js.mojoanimate.image.view.OnLoadMediaListener;
import com.js.mojoanimate.model.AudioSelect;
import com.js.mojoanimate.sticker.animate.NoneAnimationSticker;
import com.js.mojoanimate.sticker.view.MojooStickerView;
import com.js.mojoanimate.text.view.MojooTextView;
import com.soldarex.transition.TransitionFilterGroup;
import com.soldarex.transition.view.TransitionView;
import java.util.ArrayList;
import java.util.List;

/**
 * Editor canvas for one template. It holds the animated views, the scene list, the selected audio
 * entries and an optional transition view. Most edits set the edit flag unless they come from an
 * undo.
 */
public class TemplateView extends RelativeLayout {
    private OnTemplateListener onTemplateListener;
    private Template template;
    private List<Bitmap> mListAvils;
    private TemplateItem templateItem;
    private ArrayList<BaseMojooView> views;
    public BaseMojooView mHandlingSticker;
    private MojooImageView mMojooImageViewBackground;
    private ValueAnimator valueAnimatorEffect;
    private boolean isPlaying;
    private AudioView currentAudioView;
    private GPUImageFilter gpuImageFilter;
    private GPUImageView gpuImageView;
    private TransitionView transitionView;
    private RealtimeView container;
    private int videoHeight = 1920;
    private int videoWidth = 1080;
    private int duration;
    private int hScreen;
    private boolean isTemplate = true;
    private boolean fromEdit = false;
    private boolean isInEdit = false;
    private boolean enableEdit = true;
    private boolean isEditElement = false;
    private boolean isBlank = false;
    private final List<AudioSelect> mListAudio = new ArrayList<>();
    private boolean isNotExist = false;
    private final SceneManager sceneManager = new SceneManager();
    private int timeBeforePreView = 0;
    private boolean mirror;
    private boolean isSetUpDone = false;
    private int timeSmall = 0;
    private int currentTime = 0;
    private float angle = 0f;
    private int timeDelay = 0;
    private Gson mGson = new Gson();
    /**
     * Time of the last accepted click. Zero means touches are not being held back.
     */
    private long currentTimeClick = 0;
    private String currentBackground = "";
    private VideoDecoderEffect videoDecoderEffect;
    private boolean isEnableTouchEvent = true;
    private boolean isPost = false;

    public ArrayList<Scene> getListScene() {
        return sceneManager.getSceneList();
    }

    /**
     * When checkNotEffect() is true the first view is left out. Text views for which checkAnimate
     * is false are dropped as well. The order of views is kept.
     */
    public ArrayList<BaseMojooView> getListViewsEdit() {
        ArrayList<BaseMojooView> listData = new ArrayList<>();
        int count;
        if (checkNotEffect()) {
            count = 1;
        } else {
            count = 0;
        }
        for (int i = count; i < views.size(); i++) {
            if (views.get(i) instanceof MojooTextView &&
                    !checkAnimate((MojooTextView) views.get(i))) {
                continue;
            }
            listData.add(views.get(i));
        }
        return listData;
    }

    /**
     * A transition may take at most half of the shorter of the two scenes it joins. For example,
     * scenes of 3000 and 5000 give min(1500, 2500) = 1500. index must be below size - 1, or the
     * call for index + 1 throws.
     */
    public int getMaxDurationTransition(int index) {
        return Math.min(getListScene().get(index).getRealDuration() / 2,
                getListScene().get(index + 1).getRealDuration() / 2);
    }

    public MojooImageView getMojooImageViewEdit(long idView) {
        for (MojooImageView mojooImageView : getImageViews()) {
            if (mojooImageView.getIdView() == idView) {
                return mojooImageView;
            }
        }
        return null;
    }

    public MojooStickerView getMojooStickerViewEdit(long idView) {
        for (MojooStickerView mojooStickerView :
                getStickerView()) {
            if (mojooStickerView.getIdView() == idView) {
                return mojooStickerView;
            }
        }
        return null;
    }

    public MojooTextView getMojooTextViewEdit(long idView) {
        for (MojooTextView textView : getTextViews()) {
            if (textView.getIdView() == idView) {
                return textView;
            }
        }
        return null;
    }

    /**
     * The suffix is the count of names containing "Voice Moart", plus one. It is not the highest
     * number in use plus one. For example, two such entries give "Voice Moart 3".
     */
    public String getNameRecord() {
        int rod = 1;
        for (int i = 0; i < mListAudio.size(); i++) {
            if (mListAudio.get(i).getName().contains("Voice Moart")) {
                rod++;
            }
        }
        return "Voice Moart " + rod;
    }

    public Scene getSceneById(long id) {
        for (int i = 0; i < getListScene().size(); i++) {
            if (id == getListScene().get(i).getId()) {
                return getListScene().get(i);
            }
        }
        return null;
    }

    /**
     * A negative position is not checked and throws. A position past the end returns null.
     */
    public Scene getSceneByPos(int position) {
        if (position < getListScene().size()) {
            return getListScene().get(position);
        }
        return null;
    }

    /**
     * A null view gives an array of eight zeros instead of null.
     */
    public float[] getStickerPoints(BaseMojooView baseMojooView) {
        if (baseMojooView == null) {
            return new float[8];
        }
        return baseMojooView.getMappedBoundPoints();
    }

    public Template getTemplate() {
        return template;
    }

    public TemplateItem getTemplateItem() {
        return templateItem;
    }

    /**
     * Copies the metadata from the current template and adds a freshly serialized state. The
     * TemplateItem is parsed back from that JSON, so it is a separate object from templateItem.
     * Returns null when no template is set.
     */
    public Template getTemplateSave() {
        if (template != null) {
            if (mGson == null) {
                mGson = new Gson();
            }
            Template template = new Template();
            template.setTemplateName(this.template.getTemplateName());
            template.setNameCategory(this.template.getNameCategory());
            template.setIdTemplate(this.template.getIdTemplate());
            template.setPurchase(this.template.isPurchase());
            template.setNewTemplate(this.template.isNewTemplate());
            template.setAds(this.template.isAds());
            template.setFeatured(this.template.isFeatured());
            template.setReward(this.template.isReward());
            template.setPro(this.template.isPro());
            template.setTotalDuration(getDuration());
            // saveStateTemplate may rewrite templateItem before it serializes it. See that method.
            String json = saveStateTemplate();
            template.setStrJson(json);
            template.setAudios(this.template.getAudios());
            template.setTemplateItem(mGson.fromJson(json, TemplateItem.class));
            return template;
        }
        return null;
    }

    /**
     * Finds the least time left after any image view starts, skipping index 0. For example,
     * duration 10000 with delays 2000 and 6500 gives 3500. With no image views the whole duration
     * is returned.
     */
    public int getTimeMinDurationMirror() {
        int min = getDuration();
        for (int i = 1; i < views.size(); i++) {
            if (views.get(i) instanceof MojooImageView) {
                min = Math.min(getDuration() - views.get(i).getTimeDelay(), min);
            }
        }
        return min;
    }

    public int getTimeSmall() {
        return timeSmall;
    }

    public ArrayList<TimeFilter> getTimeTimeFilters() {
        if (transitionView != null) {
            return transitionView.getTimeFilter();
        } else {
            return new ArrayList<>();
        }
    }

    public ArrayList<TimeTransition> getTimeTransitions() {
        if (transitionView != null) {
            return transitionView.getTimeTransitions();
        } else {
            return new ArrayList<>();
        }
    }

    public TransitionFilterGroup getTransitionFilterGroup() {
        if (transitionView != null) {
            return transitionView.getTransitionFilterGroup();
        }
        return null;
    }

    public int getTypeFormat() {
        return templateItem.getTypeFormat();
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public ArrayList<BaseMojooView> getViews() {
        return views;
    }

    // Screens shorter than 1920 px get a 720 px wide video, others 1080 px.
    public int getWVideo() {
        if (hScreen < 1920) {
            return 720;
        } else {
            return 1080;
        }
    }

    /**
     * When checkNotEffect() is true, the flag becomes true once any view reports an edit and then
     * stays true. Otherwise only the stored flag is returned.
     */
    public boolean isEditElement() {
        if (!checkNotEffect()) {
            return isEditElement;
        }
        if (!isEditElement) {
            for (BaseMojooView baseMojooView : views) {
                if (baseMojooView.isEditElement()) {
                    this.isEditElement = true;
                    break;
                }
            }
        }
        return isEditElement;
    }

    public boolean isFromEdit() {
        return fromEdit;
    }

    public boolean isGlitch() {
        return gpuImageView != null;
    }

    public boolean isMirror() {
        return mirror;
    }

    public boolean isNotExist() {
        return isNotExist;
    }

    /**
     * Only stickers whose animation is NoneAnimationSticker return false. Every other view counts
     * as not new.
     */
    public boolean isNotNewSticker(BaseMojooView baseMojooView) {
        if (baseMojooView instanceof MojooStickerView) {
            return !(((MojooStickerView) baseMojooView).getJsImageAnimate() instanceof NoneAnimationSticker);
        }
        return true;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isPost() {
        return isPost;
    }

    public boolean isSetUpDone() {
        return isSetUpDone;
    }

    public boolean isTemplate() {
        return isTemplate;
    }

    // An empty slot enables editing on the view itself; a filled slot
    // is forwarded to onTemplateListener.
    public void mojooImageSelectImage(BaseMojooView mojooView, boolean isAdd) {
        if (mojooView != null) {
            if (mojooView.getCurrentPathMedia().isEmpty()) {
                setCurrentView(mojooView);
                mojooView.onEnableEdit(mojooView);
            } else {
                setCurrentView(mojooView);
                if (onTemplateListener != null) {
                    onTemplateListener.onAddSelectImage(mojooView, isAdd);
                }
            }
        }
    }

    public void onDestroy() {
        removeAllViewWhenRecycle();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    public void onDisable() {
        if (onTemplateListener != null) {
            onTemplateListener.onDisable();
        }
        invalidate();
    }

    public void onPauseTransitionView() {
        if (transitionView != null) {
            transitionView.onPause();
        }
    }

    public void onResumeTransitionView() {
        if (transitionView != null) {
            transitionView.onResume();
        }
    }

    /**
     * Every event is consumed, including ignored ones. Touches within 500 ms of currentTimeClick
     * are dropped. After that window the timestamp is reset to 0.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnableTouchEvent) {
            return true;
        }
        if (currentTimeClick != 0) {
            if (System.currentTimeMillis() - currentTimeClick <= 500) {
                return true;
            } else {
                currentTimeClick = 0;
            }
        }
        int action = MotionEventCompat.getActionMasked(event);
        if (!enableEdit) {
            return true;
        }
        handleTouchEvent(event, action);
        return true;
    }

    public void pauseDecoderNotEffect() {
        for (MojooImageView view :
                getListImageViewsEdit()) {
            view.setPauseDecoder();
        }
    }

    public void pauseVideoDecoder() {
        if (videoDecoderEffect != null) {
            videoDecoderEffect.pause();
        }
    }

    public void prepare() {
        for (int i = 0; i < views.size(); i++) {
            views.get(i).prepareAnimation();
        }
    }

    public void prepareSave() {
        for (BaseMojooView view : views) {
            view.prepareSave();
        }
    }

    public void releaseAllAudio() {
        for (int i = 0; i < getListAudioView().size(); i++) {
            getListAudioView().get(i).stopAudio();
        }
        if (videoDecoderEffect != null) {
            videoDecoderEffect.release();
        }
    }

    public void removeAllFocus() {
        for (int i = 0; i < views.size(); i++) {
            views.get(i).setInEdit(false);
            invalidate();
        }
        removeFocus();
    }

    /**
     * isPlaying is cleared only when an effect animator exists.
     */
    public void removeAllViewWhenRecycle() {
        this.removeAllViews();
        currentAudioView = null;
        mHandlingSticker = null;
        transitionView = null;
        isNotExist = false;
        if (container != null) {
            container.removeAllViews();
        }
        if (!mListAudio.isEmpty()) {
            mListAudio.clear();
        }
        if (mListAvils != null) {
            mListAvils.clear();
        }
        if (gpuImageView != null) {
            gpuImageView.removeAllViews();
        }
        if (valueAnimatorEffect != null) {
            isPlaying = false;
            valueAnimatorEffect.cancel();
            valueAnimatorEffect = null;
        }
    }

    public void removeAudioView() {
        if (currentAudioView != null) {
            currentAudioView = null;
        }
    }

    public void removeFocus() {
        if (mHandlingSticker != null) {
            mHandlingSticker.setInEdit(false);
            mHandlingSticker = null;
            invalidate();
        }
    }

    /**
     * The new entry takes the delay, volume and id of the entry it replaces, and the old entry is
     * removed first.
     */
    public boolean replaceAudio(AudioSelect audioSelect) {
        for (int i = 0; i < mListAudio.size(); i++) {
            if (mListAudio.get(i).getIdView() == currentAudioView.getIdView()) {
                audioSelect.setTimeDelay(mListAudio.get(i).getTimeDelay());
                audioSelect.setVolume(mListAudio.get(i).getVolume());
                audioSelect.setIdView(mListAudio.get(i).getIdView());
                mListAudio.remove(i);
                break;
            }
        }
        if (currentAudioView != null) {
            currentAudioView.releaseAudio();
            // Two caps apply. First the audio must end by 30000. Then it must end by the template
            // duration. For example, delay 5000 and length 28000 become 25000, then 10000 when the
            // duration is 15000. setRealDuration gets the value after the first cap only.
            if (audioSelect.getTimeDelay() + audioSelect.getDurationAudio() > 30000) {
                audioSelect.setDurationAudio(30000 - audioSelect.getTimeDelay());
            }
            currentAudioView.setRealDuration(audioSelect.getDurationAudio());
            int duration = audioSelect.getDurationAudio();
            if (audioSelect.getTimeDelay() + duration > getDuration()) {
                duration = getDuration() - audioSelect.getTimeDelay();
                audioSelect.setDurationAudio(duration);
            }
            // Under 166 it returns false. The old entry has already left mListAudio and
            // releaseAudio has already been called. With no current audio view the method returns
            // true.
            if (duration < 166) {
                return false;
            }
            currentAudioView.setPath(audioSelect.getPath());
            mListAudio.add(audioSelect);
            currentAudioView.setDurationAudio(audioSelect.getDurationAudio());
            currentAudioView.setTimeStart(audioSelect.getTimeStart());
            currentAudioView.setUpMediaPlayer();
            currentAudioView.setAudioSelect(audioSelect);
            calculateDuration(false);
            mHandlingSticker = currentAudioView;
            onTemplateListener.onAddAudioSuccess(true);
            invalidate();
        }
        return true;
    }

    /**
     * The replacement keeps the delay and length of the effect it replaces. timeBeforePreView
     * records where that effect starts. When no effect has the same id, pos is -1 and nothing
     * changes.
     */
    public void replaceSelectFilterEffect(AnimationType animationType) {
        if (transitionView != null) {
            int pos = transitionView.getPosFilterEffect(animationType.getId());
            if (pos != -1) {
                AnimationType animationTypeOld = transitionView.getAnimationTypes().get(pos);
                animationType.setTimeDelay(animationTypeOld.getTimeDelay());
                animationType.setTimeAnimation(animationTypeOld.getTimeAnimation());
                timeBeforePreView = animationTypeOld.getTimeDelay();
                transitionView.replaceFilterEffect(animationType, pos);
            }
        }
    }

    /**
     * The steps run in order: reset the duration flag, clear, rebuild the elements, add filter
     * effects, set the total time, then serialize. This changes templateItem itself.
     */
    public String saveStateTemplate() {
        if (checkNotEffect()) {
            return saveStateNotEffect();
        } else {
            templateItem.setIsSetDuration(false);
            clearElement();
            updateElement();
            updateAddFilterEffect();
            setTimeTotal();
            return mGson.toJson(templateItem);
        }
    }

    public void seekToAfterPreview(int timePreview) {
        if (videoDecoderEffect != null) {
            videoDecoderEffect.seekToAfterPreview(timePreview);
        }
    }

    public void seekToStart() {
        if (videoDecoderEffect != null) {
            videoDecoderEffect.seekToStart();
        }
    }

    public void setAngle(float angle) {
        this.angle = angle;
        invalidate();
    }

    // Converts progress (0..100) to a 0..1 volume and applies it to the
    // current AudioView and to its entry in mListAudio.
    public void setAudioViewVolume(int progress) {
        if (currentAudioView != null) {
            float volume = progress / 100f;
            currentAudioView.setVolume(volume);
            for (int i = 0; i < mListAudio.size(); i++) {
                if (mListAudio.get(i).getIdView() == currentAudioView.getIdView()) {
                    mListAudio.get(i).setVolume(volume);
                    break;
                }
            }
        }
    }

    /**
     * In template mode only the container color changes, and currentBackground is left as it is.
     * Otherwise, a change that is not an undo marks the template as edited. Color.parseColor is
     * reached only when the current background is a color.
     */
    public void setBGColor(int color, boolean isUndo) {
        if (!isTemplate) {
            if (!checkCurrentBgIsColor()) {
                if (!isUndo) {
                    setEditElement(true);
                }
            } else if (color != Color.parseColor(currentBackground) && !isUndo) {
                setEditElement(true);
            }
            // Stored as 8-digit ARGB hex so the alpha channel is kept.
            currentBackground = String.format("#%08X", (0xFFFFFFFF & color));
            if (onTemplateListener != null) {
                onTemplateListener.onChangeBackground(currentBackground, false);
            }
            // Replace any image/video background with the color.
            if (mMojooImageViewBackground != null) {
                mMojooImageViewBackground.deleteImageBackground();
                mMojooImageViewBackground.setBGColor(color);
            }
        } else {
            container.setBackgroundColor(color);
        }
    }

    /**
     * The edit flag is set only when the path differs from the current background. The image spans
     * the whole duration, from 0 to getDuration().
     */
    public void setBackgroundImage(String path) {
        if (!currentBackground.equals(path)) {
            setEditElement(true);
            currentBackground = path;
        }
        if (mMojooImageViewBackground != null) {
            mMojooImageViewBackground.deleteImageBackground();
            mMojooImageViewBackground.setMedia(path, 0, getDuration()
                    , BaseMojooView.Type.IMAGE, getDuration(), null, onLoadMediaUpdateListener, true);
        }
    }

    public void setBackgroundVideo(String path, OnLoadMediaListener itemTaskCacheListener) {
        if (!currentBackground.equals(path)) {
            setEditElement(true);
            currentBackground = path;
        }
        if (mMojooImageViewBackground != null) {
            mMojooImageViewBackground.setMedia(path, 0, getDuration()
                    , BaseMojooView.Type.VIDEO, getDuration(), itemTaskCacheListener, onLoadMediaUpdateListener, true);
        }
    }

    // Plays only the part of the background video between start_time and end_time.
    public void setBackgroundVideoCut(String path, int start_time, int end_time, OnLoadMediaListener itemTaskCacheListener) {
        if (!currentBackground.equals(path)) {
            setEditElement(true);
            currentBackground = path;
        }
        // For blank templates the cut starts one unit later.
        if (isBlank) {
            start_time = start_time + 1;
        }
        if (mMojooImageViewBackground != null) {
            mMojooImageViewBackground.setMedia(path, start_time, end_time
                    , BaseMojooView.Type.VIDEO, getDuration(), itemTaskCacheListener, onLoadMediaUpdateListener, true);
        }
    }

    public void setCurrentBackground(String currentBackground) {
        this.currentBackground = currentBackground;
    }

    /**
     * Does nothing while isPost is set. The glitch filter is updated only on the path without a
     * transition view, and only when there are views.
     */
    public void setCurrentFrame(int timeDelay) {
        if (isPost) {
            return;
        }
        this.currentTime = timeDelay;
        if (transitionView != null) {
            // Image views are driven by the transition view here.
            setCurrentAiTimeTransitionView(timeDelay);
            if (!views.isEmpty()) {
                for (BaseMojooView view :
                        views) {
                    if (!(view instanceof MojooImageView)) {
                        view.setFrameInTime(currentTime);
                    }
                }
            }
        } else {
            if (!views.isEmpty()) {
                for (BaseMojooView view :
                        views) {
                    view.setFrameInTime(currentTime);
                }
                if (isGlitch() && gpuImageView != null && gpuImageFilter != null) {
                    gpuImageFilter.setFrameInTime(currentTime);
                }
            }
        }
    }

    // Moves the views to timeDelay; with a transition view, image views are skipped.
    public void setCurrentFrameSave(int timeDelay) {
        this.currentTime = timeDelay;
        if (transitionView != null) {
            if (!views.isEmpty()) {
                for (BaseMojooView view :
                        views) {
                    if (!(view instanceof MojooImageView)) {
                        view.setFrameInTime(currentTime);
                    }
                }
            }
        } else {
            if (!views.isEmpty()) {
                for (BaseMojooView view :
                        views) {
                    view.setFrameInTime(currentTime);
                }
            }
        }
    }

    public void setCurrentMojooView(BaseMojooView baseMojooView) {
        if (baseMojooView != null) {
            isInEdit = true;
            setCurrentView(baseMojooView);
            mHandlingSticker.setInEdit(true);
        }
    }

    /**
     * Only the first view with a matching id is selected.
     */
    public void setCurrentMojooViewById(long idMojooView) {
        for (BaseMojooView baseMojooView : views) {
            if (idMojooView == baseMojooView.getIdView()) {
                setCurrentMojooView(baseMojooView);
                break;
            }
        }
    }

    /**
     * Redraws at the stored time. The overload below only stores the time and does not redraw.
     */
    public void setCurrentTime() {
        setCurrentFrame(currentTime);
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * Views get the duration minus 2000, while audio entries get the full value. For example,
     * 12000 gives 10000 to the views and 12000 to the audio.
     */
    public void setDuration(int millisecond, boolean isUndo) {
        if (!isUndo) {
            setEditElement(true);
        }
        this.duration = millisecond - 2000;
        for (int i = 0; i < views.size(); i++) {
            views.get(i).setDurationTemplate(this.duration);
            views.get(i).invalidate();
        }
        for (int i = 0; i < mListAudio.size(); i++) {
            mListAudio.get(i).setDurationAudio(millisecond);
        }
        invalidate();
    }

    public void setEditElement(boolean editElement) {
        isEditElement = editElement;
    }

    public void setEnableEdit(boolean enableEdit) {
        this.enableEdit = enableEdit;
    }

    /**
     * The flag is set at once. TemplateView.enableTouchEvent is then called after 1000 ms. new
     * Handler() uses the calling thread's Looper, so this must be called on a thread that has one,
     * such as the main thread.
     */
    public void setEnableTouchEvent(boolean enableTouchEvent) {
        isEnableTouchEvent = enableTouchEvent;
        new Handler().postDelayed(() -> {
            TemplateView.enableTouchEvent(TemplateView.this);
        }, 1000);
    }
}
