package com.dalvenix.mojoo.feature.template;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.core.content.ContextCompat;
import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.model.Item;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.data.model.TemplateItem;
import com.dalvenix.mojoo.data.model.media.Image;
import com.dalvenix.mojoo.interfaces.OnLoadMediaEffectListener;
import com.dalvenix.mojoo.interfaces.OnTemplateAdapterListener;
import com.dalvenix.mojoo.interfaces.OnTemplateListener;
import com.dalvenix.mojoo.ui.custom.RealtimeView;
import com.dalvenix.mojoo.utils.MethodUtils;
import com.dalvenix.mojoo.utils.manager.SceneManager;
import com.zalribex.media.UriSource;
import com.zalribex.media.VideoDecoderEffect;
import com.zalribex.model.AnimationType;
import com.zalribex.model.Scene;
import com.filter.base.GPUImageFilter;
import com.filter.base.GPUImageView;
import com.js.mojoanimate.audio.AudioView;
import com.js.mojoanimate.base.BaseMojooView;
import com.js.mojoanimate.base.BitmapStickerIcon;
import com.js.mojoanimate.image.view.MojooImageView;
import com.js.mojoanimate.image.view.OnLoadMediaListener;
import com.js.mojoanimate.image.view.OnLoadMediaUpdateListener;
import com.js.mojoanimate.overlay.view.OverlayView;
import com.js.mojoanimate.sticker.view.MojooStickerView;
import com.js.mojoanimate.text.view.MojooTextView;
import com.soldarex.transition.view.TransitionView;
import app.dispatch3.ActionRunnable;
import app.events.EventDispatchRunnable;
import java.util.ArrayList;
import java.util.List;
import app.runnables.RunnableRouter;

public class TemplateView extends RelativeLayout {

    private RealtimeView container;
    private TransitionView transitionView;
    private GPUImageView gpuImageView;
    private GPUImageFilter gpuImageFilter;
    private OnLoadMediaEffectListener mOnLoadMediaEffectListener;
    private VideoDecoderEffect videoDecoderEffect;
    private TemplateItem templateItem;
    private boolean mirror;
    private ArrayList<BaseMojooView> views;
    private ValueAnimator rotateAnimation;
    private int duration;
    private int width;
    private int height;
    private int videoHeight = 1920;
    private int videoWidth = 1080;
    private int countTextViewNeedSetup = 0;
    private final List<String> tmpGifFrames = new ArrayList<>();

    private BitmapStickerIcon mDeleteIcon;
    private BitmapStickerIcon mZoomIcon;
    private BitmapStickerIcon mEditTextIcon;
    public BaseMojooView mHandlingSticker;
    private boolean savingVideo = false;
    private boolean isInEdit = false;
    private final ArrayList<BaseMojooView> viewGone = new ArrayList<>();
    private boolean isMuteAll = false;
    private final SceneManager sceneManager = new SceneManager();
    private boolean isSetUpDone = false;
    private int timeSmall = 0;
    private boolean isPlaying;
    private OnRunningListener mOnRunningListener;
    private float angle;
    private int scaleFrom = 0;
    private int scaleTo = 0;
    private int timeDelay = 0;
    private int countMedia = 0;
    private OnTemplateAdapterListener mListenerRepeat;
    private OnTemplateListener onTemplateListener;
    private OnLoadMediaUpdateListener mMediaUpdateListener;
    private AudioView.OnAudioListener mOnAudioListener;
    private  AudioView currentAudioView;

    public void setOnTemplateListener(OnTemplateListener onTemplateListener) {
        this.onTemplateListener = onTemplateListener;
    }

    public void setMediaUpdateListener(OnLoadMediaUpdateListener mMediaUpdateListener) {
        this.mMediaUpdateListener = mMediaUpdateListener;
    }

    public interface OnRunningListener {
        void onVideoRunning(int duration);

        void onStopAnimation();
    }

    private List<Bitmap> mListAvils;
    public void setListAvils(List<Bitmap> list){
        mListAvils = list;
        this.invalidate();
    }

    public void setInEdit(boolean inEdit) {
        isInEdit = inEdit;
        this.invalidate();
    }

    public void setTimeDelayToPlayer() {
        if (videoDecoderEffect != null) {
            videoDecoderEffect.setTimeDelayToMediaPlayer(sceneManager.getSceneList());
        }
    }

    public void setOnLoadMediaEffectListener(OnLoadMediaEffectListener onLoadMediaEffectListener) {
        mOnLoadMediaEffectListener = onLoadMediaEffectListener;
    }

    public void setPreviewVideoDecoderEffect() {
        if (videoDecoderEffect != null) videoDecoderEffect.setPreview(true);
    }

    private boolean isTemplate = true;
    public void setTemplate(boolean isTemplate) {
        this.isTemplate = isTemplate;
        // The edit icons are created only outside template mode and stay null otherwise.
        if (!isTemplate) {
            mDeleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(getContext(), R.drawable.sticker_ic_close_white_18dp));
            mZoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(getContext(), R.drawable.sticker_ic_scale_white_18dp));
            mEditTextIcon = new BitmapStickerIcon(ContextCompat.getDrawable(getContext(), R.drawable.sticker_ic_edit_text));
        }
    }

    public void setListenerRepeat(OnTemplateAdapterListener mListenerRepeat) {
        // The listener is stored only in template mode, so setTemplate(boolean) must be called
        // first.
        if (isTemplate) {
            this.mListenerRepeat = mListenerRepeat;
        }
    }

    public void setTimePreViewAnimation(int timePreViewAnimation) {
        this.timePreViewAnimation = timePreViewAnimation;
    }

    public void setTimeBeforePreView(int timeBeforePreView) {
        this.timeBeforePreView = timeBeforePreView;
    }

    public void setProgress(float progress) {
        // progress is a percentage. For example, a duration of 15000 at progress 40 gives frame
        // 6000.
        int frameTime = (int) (getDuration() * progress / 100.0f);
        setCurrentFrame(frameTime);
    }

    private boolean isPreviewAnimation = false;
    private int timeBeforePreView = 0;
    private int timePreViewAnimation;

    public void setPreviewAnimation(boolean previewAnimation) {
        isPreviewAnimation = previewAnimation;
    }

    public void setTimeSmall(int timeSmall) {
        this.timeSmall = timeSmall;
    }

    private int currentTime = 0;

    public void setFrameInTime(int currentTime) {
        // While countTextViewNeedSetup is above zero, this call does nothing at all.
        if (countTextViewNeedSetup <= 0) {
            for (int i = 0; i < views.size(); i++) {
                views.get(i).setFrameInTime(currentTime);
            }

            if (angle != 0) { // check if rotation info
                if (rotateAnimation != null) {
                    // A running rotate animator is cancelled so it does not override the rotation
                    // driven by this frame.
                    rotateAnimation.cancel();
                }

                // Rotation eases out as angle * (1 - (1 - t)^6), with t the time since timeDelay
                // over 3000 ms, clamped to 1. For example, with angle 10 at t = 0.5, the rotation
                // is 10 * (1 - 0.015625) = 9.84. Before timeDelay the rotation is left untouched.
                int timeRotate = currentTime - timeDelay;
                if (timeRotate >= 0) {
                    float duration = 3000.0f; // rotation time in milliseconds
                    float t = timeRotate / duration;
                    t = Math.min(t, 1);
                    float value = (float) (0.0f + (angle - 0.0f) * (1.0 - Math.pow(1.0f - t, 6.0)));

                    container.setRotation(value);
                }

                // Any rotation also runs a container scale pass from 1 to 1.2 with a fixed 4000.
                frameInTimeScaleContainer(currentTime, 4000, 1f, 1.2f);
            }

            // A scaleFrom of 0 means no scale info. Because the field is an int, a scale starting
            // at 0 cannot be expressed.
            if (scaleFrom != 0) { // check if scale from info
                frameInTimeScaleContainer(currentTime, 3000, scaleFrom, scaleTo);
            }

            if (gpuImageView != null && gpuImageFilter != null) {
                gpuImageFilter.setFrameInTime(currentTime);
            }
        }
    }


    public void setSetUpDone(boolean setUpDone) {
        isSetUpDone = setUpDone;
    }

    //region  Play In Edit

    public void setVisibleViewEdit() {

        for (int d = 0; d < viewGone.size(); d++) {
            // A view is shown only when timeDelay <= currentTime < timeDelay + durationVisible.
            // For example, delay 1000 and visible 2000 show it from 1000 up to 2999. The list is
            // cleared either way.
            if (this.currentTime >= viewGone.get(d).getTimeDelay() && this.currentTime < (viewGone.get(d).getDurationVisible() + viewGone.get(d).getTimeDelay())) {
                viewGone.get(d).setVisibility(View.VISIBLE);
            }
        }
        viewGone.clear();
    }

    public void setIsPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
        if (!isPlaying) {
            // getListAudioView() is called again on every pass of this loop.
            for (int i = 0; i < getListAudioView().size(); i++) {
                getListAudioView().get(i).setTemplatePlaying(false);
            }
        }
    }

    public void setIsSavingToAudioView(boolean isSaving) {
        if (currentAudioView != null) {
            currentAudioView.setSaving(isSaving);
        }
    }

    public void setOnOffAudio(int pos) {
        if (videoDecoderEffect == null) return;
        // The scene's mute flag is set to match the decoder's current state for pos.
        // getListScene().get(pos) throws if pos is out of range.
        boolean isMute = videoDecoderEffect.isMute(pos);
        Scene scene = getListScene().get(pos);

        if (isMute) {
            scene.setMute(true);
            videoDecoderEffect.mutePlayer(pos);
        } else {
            scene.setMute(false);
            videoDecoderEffect.unMutePlayer(pos);
        }
    }

    public void setMaxFrame() {
        if (views != null) {
            for (int i = 0; i < views.size(); i++) {
                views.get(i).setMaxFrame();
            }
        }

        // The jump to the full frame happens only when checkTemplateFrameInTime allows it, after
        // every view has been set to its max frame.
        if (checkTemplateFrameInTime()) {
            setCurrentFrame(templateItem.getTimeFullFrame());

        }
    }

    /**
     * Every player receives the new state !isMuteAll before the field flips, so the flip must stay
     * last.
     */
    public void setMuteAllAudio() {
        for (AudioView audioView : getListAudioView()) {
            audioView.setMuteAll(!isMuteAll);
        }
        for (MojooImageView imageView : getListImageViewsEdit()) {
            imageView.setMuteAll(!isMuteAll);
        }
        if (videoDecoderEffect != null) {
            videoDecoderEffect.muteAllPlayer(!isMuteAll);
        }

        isMuteAll = !isMuteAll;
    }

    public void setOnAudioListener(AudioView.OnAudioListener mOnAudioListener) {
        this.mOnAudioListener = mOnAudioListener;
    }

    private boolean fromEdit = false;
    public void setFromEdit(boolean edit) {
        this.fromEdit = edit;
    }

    public void setStateSaveForTextView() {
        for (int i = 0; i < views.size(); i++) {
            BaseMojooView mojooView = views.get(i);
            if (mojooView instanceof MojooTextView) {
                ((MojooTextView) mojooView).setIsSave(true);
            }
        }
    }

    public void setUpGetImageSave() {
        // The order matters: prepare, stop the animation, then jump to the full frame for the
        // saved image.
        prepare();
        stopAnimation();
        setMaxFrame();
    }

    //endregion

    //region Edit text

    public void setUpParamText(MojooTextView textView) {
        // The text setup is queued on the text view's message queue instead of running inline.
        textView.post(new EventDispatchRunnable(this, textView, 4));
    }

    public void setUpScene(Scene scene, int start, int end, Item item) {
        setEditElement(true);
        String path = scene.getPath();
        if (!scene.isImage()) {
            sceneManager.setUpVideoPreviewPath(scene, path, width, height, start, end, false, item);
        } else {
            sceneManager.setUpImage(scene, path, width, height);
        }
    }

    public void setUpTransitionView(boolean isFormat, ArrayList<AnimationType> list) {
        // Only effect templates get a transition view. It is inserted at index 0, so it sits
        // beneath the other children of container.
        if (templateItem.isEffect()) {
            List<AnimationType> animationTypes = getAnimationTypes();
            if (!isFormat) {
                transitionView = new TransitionView(getContext(), isTemplate, true, (ArrayList<AnimationType>) animationTypes);
                transitionView.setScenes(sceneManager.getSceneList());
            } else {
                transitionView = new TransitionView(getContext(), isTemplate, true, list);
                // When reformatting, the scene bitmaps are resized to the new size and the current
                // time is carried into the new view.
                sceneManager.formatPreviewBitmapInScene(width, height);
                transitionView.setCurrentTimeAfterFormat(currentTime);
            }
            transitionView.setTemplate(isTemplate);
            container.addView(transitionView, 0);
            onResumeTransitionView();
        }
    }

    public void setUpdateScene(int position, Image updateImage) {
        Scene scene;
        scene = getSceneByPos(position);

        if (scene != null) {

            int duration;
            // The media budget is 30000 minus the current total duration, plus what this scene
            // shows now. For example, total 20000 and visible 4000 give 14000; an image with
            // realDuration 6000 then caps it to 6000.
            int realDuration = 30000 - this.duration;

            duration = realDuration + scene.calVisibleDuration();

            if (duration > updateImage.getRealDuration()) {

                // A realDuration of 0 is first replaced by the scene's current duration, so the
                // scene keeps its length.
                if (updateImage.getRealDuration() == 0) {
                    updateImage.setRealDuration(scene.getDuration());
                }

                duration = (int) updateImage.getRealDuration();
            }

            scene.setDuration(duration);

            // A transition longer than its scene is cut to half the scene. For example, a scene of
            // 800 with a transition of 1000 gets a transition of 400.
            if (scene.getAnimationTransition() != null
                    && scene.getDuration() < scene.getAnimationTransition().getTimeTransition()) {
                scene.getAnimationTransition().setTimeTransition(scene.getDuration() / 2);
            }

            scene.setTimeStart(0);
            scene.setTimeMinusEnd(0);
            scene.setFrameReviewVideo(null);
            scene.setListPathVideo(null);
            scene.setFit(false);


            Item item = getItemByPos(position);
            sceneManager.setUpImageToScene(position, updateImage, width, height, item);
            // transitionView is dereferenced here without a null check, so it must already exist
            // when a scene is found.
            transitionView.updateTimeTransition();

            if (videoDecoderEffect != null) {
                videoDecoderEffect.replaceSource(new UriSource(getContext(),
                                Uri.parse(updateImage.getPath())),
                        0, duration, scene.getId(),
                        position, updateImage.isImage(), scene.isMute());
            }
        }
    }

    public void setTrimVideoToScene(int position, String path, int realDuration, int start, int end) {
        if (position <= sceneManager.getSceneList().size()) {
            Scene scene = getListScene().get(position);
            scene.setFrameReviewVideo(null);
            scene.setListPathVideo(null);
            scene.setCurrentPath(path);
            scene.setDurationVideo(realDuration);
            scene.setDuration(end);


            if (scene.getAnimationTransition() != null
                    && scene.getDuration() < scene.getAnimationTransition().getTimeTransition()) {
                scene.getAnimationTransition().setTimeTransition(scene.getDuration() / 2);
            }
            scene.setImage(false);

            Item item1 = getItemByPos(position);
            sceneManager.setUpVideoPreviewPath(scene, path, width, height, start, end, true, item1);

            if (videoDecoderEffect != null) {
                videoDecoderEffect.replaceSource(new UriSource(getContext(),
                                Uri.parse(path)),
                        start, end, scene.getId(),
                        position, false, scene.isMute());
            }
        }
    }

    public void setTimeTotal() {
        if (transitionView != null) {
            templateItem.setTimeDuration(getDuration());
            transitionView.updateTimeTransition();
        }
    }

    //endregion

    public void setTemplate(int width, int height, boolean isFirstSetUp, Template template, boolean isAnimation, OnLoadMediaListener listener) {
        if (template == null) return;
        // Non-positive sizes keep the previous video size, which starts at 1080x1920.
        if (width > 0 && height > 0) {
            videoWidth = width;
            videoHeight = height;
        }

        startAnimContainer = isAnimation;
        float value = (float) width / height;
        int ratioIndex = MethodUtils.findClosestValueIndex(value);
        int ratioIndex2 = MethodUtils.findClosestValueIndex((float) template.getTemplateItem().getWidth() / template.getTemplateItem().getHeight());

        // A landscape-named template at ratio index 5 counts as matching even when its own ratio
        // index differs.
        boolean isLandScape = ratioIndex == 5 && template.getTemplateName().toLowerCase().contains("landscape".toLowerCase());
        boolean isEqual = false;

        if (isLandScape) {
            isEqual = true;
        } else if (ratioIndex == ratioIndex2) {
            isEqual = true;
        }

        updateValues(width, height, isFirstSetUp, template, listener, isEqual);
    }

    private boolean startAnimContainer;

    public void setupFormatView(int width, int height, int typeFormat) {
        setEditElement(true);
        this.width = width;
        this.height = height;
        videoWidth = width;
        videoHeight = height;
        templateItem.setTypeFormat(typeFormat);
        startAnimContainer = false;

        if (checkNotEffect()) {
            if (views != null) {
                formatBGView(width, height);
                // index 0 is the background view
                for (int i = 1; i < views.size(); i++) {
                    BaseMojooView view = views.get(i);
                    if (view instanceof MojooImageView) {
                        formatImageView(width, height, i);
                    } else if (view instanceof OverlayView) {
                        formatOverlay(width, height, i);
                    } else if (view instanceof MojooTextView || view instanceof MojooStickerView) {
                        formatTextAndSticker(view);
                    }
                }
            }

            // The glitch view is rebuilt at the new size. The old view is removed first, and its
            // value animation and filter are carried over.
            if (isGlitch()) {
                removeView(gpuImageView);
                String valueAnimation = gpuImageView.getValueAnimation();
                container.reSetBitmap(width, height);
                gpuImageView = new GPUImageView(getContext());
                gpuImageView.setValueAnimation(valueAnimation);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                gpuImageView.setFilter(gpuImageFilter);
                addView(gpuImageView, params);
            }

            // The follow-up work is posted with a 500 ms delay: on container when checkIsPost
            // holds, otherwise through a new Handler bound to the calling thread's Looper.
            if (checkIsPost()) {
                container.postDelayed(new RunnableRouter(this, 11), 500L);
            } else if (!views.isEmpty()) {
                new Handler().postDelayed(new ActionRunnable(this, 6), 500L);
            }
        } else {
            formatTemplateEffect(width, height);
        }
    }

    public void setListMediaToScene(List<Image> listImage) {
        // countMedia records the scene count before the images are applied.
        countMedia = sceneManager.getSceneList().size();
        sceneManager.setUpImageToListScene(listImage, width, height, getItemImage());

        for (int i = 0; i < listImage.size(); i++) {
            Image image = listImage.get(i);
            // Images beyond the scene count never reach the decoder. Each source is limited to the
            // shorter of clip and scene; for example, clip 8000 and scene 5000 give 5000.
            // videoDecoderEffect must be set before this is called.
            if (i < getListScene().size()) {
                Scene scene = getListScene().get(i);
                int duration = (int) Math.min(image.getRealDuration(), scene.getDuration());
                UriSource uriSource = new UriSource(getContext(), Uri.parse(image.getPath()));
                videoDecoderEffect.replaceSource(uriSource, 0, duration,
                        scene.getId(), i, image.isImage(), false);
            }

        }
    }

    public void setSavingToTemplate() {
        // Without an effect, index 0 is the background and is not marked for saving.
        int startIndex = checkNotEffect() ? 1 : 0;
        for (int i = startIndex; i < views.size(); i++) {
            if (views.get(i) != null)
                views.get(i).setSave(true);

        }
    }

    public void setSavingVideo(boolean savingVideo) {
        this.savingVideo = savingVideo;
    }

    public void setGifFrames(List<String> tmpGifFrames) {
        // The frames are copied into this view's own list, and the clear drops the previous
        // frames.
        this.tmpGifFrames.clear();
        this.tmpGifFrames.addAll(tmpGifFrames);
    }

    public void setFullFrame() {
        // With no templateItem, the view jumps to frame 0.
        setCurrentFrame(templateItem != null ? templateItem.getTimeFullFrame() : 0);
    }

    public void setHandlingTouch() {
        if (mHandlingSticker != null) {
            mHandlingSticker.setTouch(false);
            invalidate();
        }
    }

    public void setImageMirror(String uri, int scaleFillType, int timeVisible, BaseMojooView.Type type, int timeDelay, OnLoadMediaListener loadListener) {
        // Without mirror mode this method changes nothing.
        if (!mirror) {
            return;
        }
        setEditElement(true);
        // Index 0, the background, is skipped, as in the format loop.
        for (int i = 1; i < views.size(); i++) {
            if (views.get(i) instanceof MojooImageView) {
                if (type == BaseMojooView.Type.VIDEO) {
                    if (timeVisible != views.get(i).getDurationVisible()) {
                        // For video, a differing visible time sets the template duration 500 ms
                        // shorter. For example, 5000 gives 4500.
                        views.get(i).setDurationTemplate(timeVisible - 500);
                    }
                }
                views.get(i).setMedia(uri, scaleFillType, timeVisible, type, timeDelay, loadListener, null, false);
            }
        }
    }

    public void setOnRunningListener(OnRunningListener onRunningListener) {
        mOnRunningListener = onRunningListener;
    }

}
