package com.dalvenix.mojoo.feature.template;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalvenix.mojoo.common.models.Message;
import com.dalvenix.mojoo.data.model.Item;
import com.dalvenix.mojoo.data.model.TemplateItem;
import com.dalvenix.mojoo.interfaces.OnTemplateListener;
import com.dalvenix.mojoo.ui.custom.RealtimeView;
import com.dalvenix.mojoo.utils.manager.SceneManager;
import com.dalvenix.mojoo.utils.manager.TextViewAnimationManager;
import com.zalribex.media.VideoDecoderEffect;
import com.zalribex.model.Scene;
import com.js.mojoanimate.TextAnimationManager;
import com.js.mojoanimate.audio.AudioView;
import com.js.mojoanimate.base.BaseMojooView;
import com.js.mojoanimate.base.BitmapStickerIcon;
import com.js.mojoanimate.image.view.MojooImageView;
import com.js.mojoanimate.model.AudioSelect;
import com.js.mojoanimate.sticker.animate.NoneAnimationSticker;
import com.js.mojoanimate.sticker.view.MojooStickerView;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.MojooTextView;
import com.js.mojoanimate.utils.TextStyle;
import com.soldarex.transition.view.TransitionView;
import com.soldarex.utils.BitmapUtils;
import java.util.ArrayList;
import java.util.List;

public class TemplateView extends RelativeLayout {

    /**
     * Timeline cap shared by scene totals, transitions and span clamping.
     */
    private static final int MAX_DURATION_MEDIA = 30000;
    private float mDownX;
    private float mDownY;
    private float mIconRadius = 30.0F;
    private BitmapStickerIcon mDeleteIcon;
    private BitmapStickerIcon mEditTextIcon;
    private BitmapStickerIcon mZoomIcon;

    private ArrayList<BaseMojooView> views;
    /**
     * Image views hidden by checkCollideView.
     */
    private final ArrayList<BaseMojooView> viewGone = new ArrayList<>();

    private AudioView currentAudioView;
    private final List<AudioSelect> mListAudio = new ArrayList<>();
    public BaseMojooView mHandlingSticker;
    private MojooImageView mMojooImageViewBackground;
    private final SceneManager sceneManager = new SceneManager();

    private RealtimeView container;

    private boolean isPost = false;
    private boolean isBlank = false;
    private TemplateItem templateItem;
    private boolean isMuteAll = false;
    private List<Bitmap> mListAvils;

    private boolean isPreviewAnimation = false;
    private int timePreViewAnimation;
    private int timeBeforePreView = 0;
    private TransitionView transitionView;

    private int width;
    private int height;

    public enum ActionModeTouch {
        NONE,
        DRAG,
        ZOOM_WITH_TWO_FINGER,
        ZOOM_WITH_ICON,
        DELETE,
        CLICK,
        EDIT_WITH_ICON
    }

    private final List<String> tmpGifFrames = new ArrayList<>();

    private int currentTime = 0;

    private int timeDelay = 0;

    private ActionModeTouch mCurrentMode = ActionModeTouch.NONE;

    private int duration;
    private int durationMedia = 0;

    private String currentBackground = "";

    private OnTemplateListener onTemplateListener;

    private VideoDecoderEffect videoDecoderEffect;

    public void changeSticker(BaseMojooView baseMojooView, String pathName) {
        if (baseMojooView instanceof MojooStickerView) {
            // Sticker to sticker only reloads the frames; the layout is kept.
            if (baseMojooView.getImage().contains("/sticker/") && pathName.contains("/sticker/")) {
                baseMojooView.post(() -> ((MojooStickerView) baseMojooView).loadStickerGif(getContext(), pathName, tmpGifFrames));
            } else if (baseMojooView.getImage().contains("/storage/") && pathName.contains("/sticker/")) {
                // a picked image becomes a square sticker of its smaller side
                int size = Math.min(baseMojooView.getLayoutParams().width, baseMojooView.getLayoutParams().height);
                ViewGroup.LayoutParams layoutParamsSticker = new LayoutParams(size, size);
                ((LayoutParams) layoutParamsSticker).rightMargin = -size;
                ((LayoutParams) layoutParamsSticker).bottomMargin = -size;
                baseMojooView.setLayoutParams(layoutParamsSticker);
                baseMojooView.requestLayout();
                baseMojooView.post(() -> ((MojooStickerView) baseMojooView).loadStickerGif(getContext(), pathName, tmpGifFrames));
            } else {
                // Read the width now: the Glide callback runs later and sizes the sticker from
                // this value.
                int widthItem = baseMojooView.getLayoutParams().width;
                ((MojooStickerView) baseMojooView).setFrames(tmpGifFrames);
                // tmpGifFrames is emptied before the load, and the same list is later passed to
                // loadStickerGif.
                tmpGifFrames.clear();
                Glide.with(getContext())
                        .asBitmap()
                        .load(pathName)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // keep the width, follow the aspect ratio of the loaded image
                                int heightItem = widthItem * resource.getHeight() / resource.getWidth();
                                // E.g. widthItem 300 with a 1000x500 bitmap gives 300 * 500 / 1000
                                // = 150. Multiplying before dividing keeps integer division from
                                // truncating the ratio to 0.
                                ViewGroup.LayoutParams layoutParamsSticker = new LayoutParams(widthItem, heightItem);
                                ((LayoutParams) layoutParamsSticker).rightMargin = -widthItem;
                                ((LayoutParams) layoutParamsSticker).bottomMargin = -heightItem;
                                baseMojooView.setLayoutParams(layoutParamsSticker);
                                baseMojooView.requestLayout();
                                baseMojooView.post(() -> ((MojooStickerView) baseMojooView).loadStickerGif(getContext(), pathName, tmpGifFrames, widthItem, heightItem));
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
            }
            // This runs before the async load in the last branch finishes, so the path is updated
            // before the new size is applied.
            baseMojooView.setImage(pathName);
            setTagForChild();
            calculateDuration(false);
            setCurrentViewAfterReplace(baseMojooView);
            invalidate();
        }
    }

    public void changeTextStyle(Message message) {
        // Only a current text view can take a style; a null message or an empty type is ignored.
        if (getCurrentMojooView() == null) return;
        if (!(getCurrentMojooView() instanceof MojooTextView)) return;
        if (message == null) return;

        String textStyle = message.getTypeText();
        if (textStyle == null || textStyle.isEmpty()) return;
        // Enum valueOf throws IllegalArgumentException for a name that is not a TextStyle
        // constant.
        TextStyle style = TextStyle.valueOf(textStyle);
        JSTextAnimate jsTextAnimate = TextAnimationManager.getInstance().getTextAnimateByStyle(style, currentTime, getContext(), getWidth(), getHeight());
        jsTextAnimate.setChangeTS(true);
        jsTextAnimate.setTextTSChange(((MojooTextView) getCurrentMojooView()).getText());
        jsTextAnimate.setDefaultTextSize(((MojooTextView) getCurrentMojooView()).getTextSize());
        jsTextAnimate.isSetBitmapAvails = true;
        getCurrentMojooView().setValueAnimation(TextViewAnimationManager.getInstance().getNameTextAnimate(jsTextAnimate));
        jsTextAnimate.setSmokes(mListAvils);
        if (mHandlingSticker instanceof MojooTextView) {
            ((MojooTextView) mHandlingSticker).setAnimate(jsTextAnimate, false);
            ((MojooTextView) mHandlingSticker).refreshPathBound1();
        }

        mHandlingSticker.setInEdit(true);
        invalidate();
    }

    /**
     * All timing changes do nothing when there is no transition view.
     */
    public void changeTimeAnimFilterEffect(long time, int timeAnim) {
        if (transitionView != null) {
            transitionView.changeTimeAnimation(time, timeAnim);
            setCurrentTime();
        }
    }

    public void changeTimeDelayAndAnimFilterEffect(long time, int timeDelay, int timeAnim) {
        if (transitionView != null){
            transitionView.changeTimeDelayAndTimeAnimation(time, timeDelay, timeAnim);
            setCurrentTime();
        }
    }

    public void changeTimeDelayFilterEffect(long time, int timeDelay) {
        if (transitionView != null) {
            transitionView.changeTimeDelay(time, timeDelay);
            setCurrentTime();
        }
    }

    /**
     * For audio, the matching AudioSelect entry is kept in step with the view's delay, start and
     * length. Only the first entry with the same id is updated.
     */
    public void changeTimeDelayMojooView(int timeDelay, int timeDuration, BaseMojooView mojooView) {
        if (mojooView != null) {
            if (mojooView instanceof AudioView) {
                ((AudioView) mojooView).setChangeTimeDelay(timeDelay, timeDuration);
                for (int i = 0; i < mListAudio.size(); i++) {
                    if (mListAudio.get(i).getIdView() == currentAudioView.getIdView()) {
                        mListAudio.get(i).setTimeDelay(currentAudioView.getTimeDelayStart());
                        mListAudio.get(i).setTimeStart(currentAudioView.getTimeStart());
                        // A timeDuration of 0 leaves the stored audio length unchanged.
                        if (timeDuration != 0) {
                            mListAudio.get(i).setDurationAudio(currentAudioView.getDurationAudio());
                        }
                        break;
                    }
                }
            } else {
                mojooView.setTimeDelay(timeDelay);
                if (mojooView instanceof MojooImageView) {
                    ((MojooImageView) mojooView).setChangeTimeDelay(timeDelay, timeDuration);
                }

                // A timeDuration of 0 keeps the current duration.
                if (timeDuration != 0) {
                    if (mojooView instanceof MojooStickerView && ((MojooStickerView) mojooView).getJsImageAnimate() instanceof NoneAnimationSticker) {
                        mojooView.setDurationTemplate(timeDuration);
                    } else {
                        mojooView.setDurationTemplate(timeDuration);
                        // Alpha templates shorten the view's duration by 500, e.g. 3000 becomes
                        // 2500.
                        if(checkHaveAlpha()){
                            mojooView.setDurationTemplate(timeDuration - 500);
                        }
                    }
                }
                // In multi-image templates the image hides at delay plus duration, e.g. 1000 +
                // 2500 = 3500.
                if (mojooView instanceof MojooImageView && checkAddPhotoInFirst()) {
                    ((MojooImageView) mojooView).setTimeGoneInSoundTemplate(mojooView.getTimeDelay() + mojooView.getDurationTemplate());
                }
                // Only the non-audio path moves the current time.
                setCurrentTime();
            }
        }
    }

    /**
     * The new transition time is applied first so the scene totals include it. If the sum of
     * visible durations exceeds MAX_DURATION_MEDIA, the old time is restored and false is
     * returned.
     */
    public boolean changeTimeTransition(int time, int pos) {
        Scene scene = sceneManager.getSceneList().get(pos);
        int timeBefore = scene.getAnimationTransition().getTimeTransition();
        scene.getAnimationTransition().setTimeTransition(time);
        int total = 0;
        for (int i = 0; i < sceneManager.getSceneList().size(); i++) {
            total += sceneManager.getSceneList().get(i).calVisibleDuration();
        }
        if (total > MAX_DURATION_MEDIA) {
            scene.getAnimationTransition().setTimeTransition(timeBefore);
            return false;
        }
        updateTransitionAfterChange(pos, scene);
        calculateDuration(false);
        return true;
    }

    public void changeValueEffect(long id, float newValue, float oldValue) {
        if (transitionView != null) {
            transitionView.changeValueEffect(id, newValue, oldValue);
        }
    }

    public void changeValueFilter(long id, float newValue) {
        if (transitionView != null) {
            transitionView.changeValueFilter(id, newValue);
        }
    }

    public boolean checkAddPhotoInFirst() {
        if (templateItem != null) {
            if (templateItem.getNumberMultiImage() > 0)
                return true;
        }
        return false;
    }

    /**
     * True only when both counts are positive and differ.
     */
    public boolean checkAddPhotoReal() {
        if (templateItem != null) {
            if (templateItem.getNumberMultiImage() > 0 && templateItem.getRealNumberImage() > 0 && templateItem.getRealNumberImage() != templateItem.getNumberMultiImage())
                return true;
        }
        return false;
    }

    /**
     * Walks views from the top down to index 1, so index 0 is never checked. It stops at mojooView
     * itself. Image views above it that overlap its sticker area are hidden and recorded in
     * viewGone.
     */
    public void checkCollideView(BaseMojooView mojooView) {
        for (int i = views.size() - 1; i >= 1; i--) {
            if (mojooView.getIdView() == views.get(i).getIdView()) {
                views.get(i).setVisibility(VISIBLE);
                break;
            }
            if (checkInStickerArea(mojooView, views.get(i))) {
                if (views.get(i) instanceof MojooImageView) {
                    views.get(i).setVisibility(GONE);
                    viewGone.add(views.get(i));
                }
            }
        }
    }

    /**
     * Compares squared distance with squared radius, so no square root is needed. E.g. radius 30
     * plus extra 10 hits when dx*dx + dy*dy <= 1600.
     */
    public boolean checkDeleteIconTouched(float extraRadius) {
        // With no delete icon both offsets are 0, so this test always returns true.
        float abX = mDeleteIcon == null ? 0 : mDeleteIcon.getX() - mDownX;
        float abY = mDeleteIcon == null ? 0 : mDeleteIcon.getY() - mDownY;
        float sq1 = abX * abX + abY * abY;
        return sq1 <= (mIconRadius + extraRadius) * (mIconRadius + extraRadius);
    }

    /**
     * An empty template gets a default duration of 3000.
     */
    public void checkDurationBLank() {
        if (duration == 0) {
            setDuration(3000, true);
        }
    }

    public boolean checkEditIconTouched(float extraRadius) {
        float abX = mEditTextIcon.getX() - mDownX;
        float abY = mEditTextIcon.getY() - mDownY;
        float sq1 = abX * abX + abY * abY;
        return sq1 <= (mIconRadius + extraRadius) * (mIconRadius + extraRadius);
    }

    /**
     * Reaching the end rewinds currentTime to 0 as a side effect.
     */
    public boolean checkEnd() {
        if (currentTime >= getDuration()) {
            currentTime = 0;
            return true;
        }
        return false;
    }

    /**
     * Templates without effects always need it; otherwise only a text or sticker view does.
     */
    public boolean checkForQueBitmapEffect() {
        if (checkNotEffect()) {
            return true;
        }
        if (views.isEmpty()) return false;
        for (BaseMojooView mojooView : views
        ) {
            if (mojooView instanceof MojooTextView
                    || mojooView instanceof MojooStickerView) {
                return true;
            }
        }
        return false;
    }

    /**
     * Alpha applies only to templates without effects that are not frame-in-time.
     */
    public boolean checkHaveAlpha() {
        return checkNotEffect() && !checkTemplateFrameInTime();
    }

    public boolean checkImageDefault() {
        if (mHandlingSticker instanceof MojooImageView)
            return ((MojooImageView) mHandlingSticker).checkDefault();
        return false;
    }

    public boolean checkImageDefaultMirror(MojooImageView mojooView) {
        return mojooView.checkDefault();
    }

    /**
     * True when at most one image view exists. It stops at the second one found and sets isBlank
     * as a side effect.
     */
    public Boolean checkImageViews() {
        int view = 0;
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i).isImageView()) {
                view++;
                if (view > 1) {
                    isBlank = false;
                    return false;
                }
            }
        }
        isBlank = true;
        return true;
    }

    public boolean checkIsAnimSticker() {
        if (mHandlingSticker instanceof MojooStickerView) {
            return (((MojooStickerView) mHandlingSticker).getJsImageAnimate() instanceof NoneAnimationSticker);
        }
        return false;
    }

    public Boolean checkIsPost() {
        return isPost;
    }

    /**
     * Without effects each editable image view is muted; otherwise the decoder mutes all its
     * players.
     */
    public void checkMuteAll() {
        if (checkNotEffect()) {
            for (MojooImageView mMojooImageView : getListImageViewsEdit()
            ) {
                mMojooImageView.setMuteAll(isMuteAll);
            }
        } else if (videoDecoderEffect != null) {
            videoDecoderEffect.muteAllPlayer(isMuteAll);
        }
    }

    /**
     * Without a templateItem, the presence of transitionView alone decides effect mode.
     */
    public boolean checkNotEffect() {
        if (templateItem != null) {
            return !templateItem.isEffect();
        } else {
            return !(transitionView != null);
        }
    }

    public int checkNumberMultiImage() {
        if (templateItem != null) {
            return templateItem.getNumberMultiImage();
        }
        return 0;
    }

    /**
     * Once playback passes the preview end, the time saved before the preview is restored and
     * reported to the timeline.
     */
    public void checkPreviewAnimationTemplate(int time) {
        if (time > timePreViewAnimation) {
            currentTime = timeBeforePreView;
            onTemplateListener.onSetCurrentFrameToTimeLine(currentTime);
            isPreviewAnimation = false;
        }
    }

    public void checkSaveAudioVideo(int time) {
        if (checkNotEffect()) {
            getAudioVideoSave(time);
        } else {
            getAudioVideoEffectSave();
        }
    }

    public void checkSavePic() {
        if (views != null) {
            for (BaseMojooView baseMojooView : views
            ) {
                baseMojooView.setSavePic();
            }
        }
    }

    public void checkSaveTemplate() {
        // An odd number of animation types gets one none filter effect added. The change is
        // bracketed by pause and resume.
        if (transitionView != null && transitionView.getAnimationTypes().size() % 2 != 0) {
            transitionView.onPause();
            transitionView.addNoneFilterEffect();
            transitionView.onResume();
        }
    }

    /**
     * Returns false when the media length plus this scene's transition time would pass the cap. A
     * scene without a transition always passes.
     */
    public boolean checkSetNoneTransition(int pos) {
        Scene scene = sceneManager.getSceneList().get(pos);
        if (scene.getAnimationTransition() != null) {
            if (durationMedia + scene.getAnimationTransition().getTimeTransition() > MAX_DURATION_MEDIA) {
                return false;
            }
        }
        return true;
    }

    public boolean checkTemplateFrameInTime() {
        if (templateItem != null)
            return templateItem.isFrameInTime();
        return false;
    }

    /**
     * Writes the bounds into rect and changes the paint's text size. The returned width is in
     * pixels.
     */
    public int checkTextBound(Paint paint, int textSize, String text, Rect rect) {
        paint.setTextSize(textSize);
        paint.getTextBounds(text, 0, text.length(), rect);
        int textWidth = rect.width();
        return textWidth;
    }

    /**
     * Clamps the span first to the template end, then to the timeline cap. E.g. duration 10000,
     * currentTime 8000 and a request of 5000 gives 2000. Duration 35000 and currentTime 28000
     * passes the first check, then the cap gives 2000.
     */
    public int checkTimeDurationOver(int durationTemp) {
        if (currentTime + durationTemp > getDuration()) {
            durationTemp = getDuration() - currentTime;
        }
        if(currentTime + durationTemp > MAX_DURATION_MEDIA){
            durationTemp = MAX_DURATION_MEDIA - currentTime;
        }
        return durationTemp;
    }

    public boolean checkZoomIconTouched(float extraRadius) {
        float abX = mZoomIcon.getX() - mDownX;
        float abY = mZoomIcon.getY() - mDownY;
        float sq1 = abX * abX + abY * abY;
        return sq1 <= (mIconRadius + extraRadius) * (mIconRadius + extraRadius);
    }

    /**
     * Returns null until the container has a non-zero size. The bitmap uses the stored width and
     * height, not the container's.
     */
    public Bitmap createBitmapSaveTransition() {
        if (container == null || container.getWidth() == 0 || container.getHeight() == 0) {
            return null;
        }
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (container != null) {
            Canvas canvas = new Canvas(bmp);
            container.draw(canvas);
        }
        return BitmapUtils.createFlippedBitmap(bmp);
    }

    /**
     * The AudioSelect entry is dropped before the view. The listener gets the id before
     * currentAudioView is cleared.
     */
    public void deleteAudioView() {
        if (currentAudioView != null) {
            for (int i = 0; i < mListAudio.size(); i++) {
                if (mListAudio.get(i).getIdView() == currentAudioView.getAudioSelect().getIdView()) {
                    mListAudio.remove(i);
                    break;
                }
            }
            container.removeView(currentAudioView);
            views.remove(currentAudioView);
            if (onTemplateListener != null) {
                onTemplateListener.onDeleteMusicSuccess(currentAudioView.getIdView());
            }
            currentAudioView = null;
        }
    }

    public void deleteFilterEffect(long id) {
        if (transitionView != null) {
            transitionView.deleteFilterEffect(id);
            calculateDuration(false);
        }
    }

    /**
     * Removes the scene, its decoder player and its item, then recomputes timings. It always
     * returns true.
     */
    public boolean deleteItemMedia(int pos) {
        Scene scene = getSceneByPos(pos);
        if (scene != null) {
            if (videoDecoderEffect != null)
                videoDecoderEffect.deletePlayer(scene.getId());
            sceneManager.getSceneList().remove(scene);
        }

        Item item = getItemByPos(pos);
        if (item != null && templateItem.getItems() != null) {
            templateItem.getItems().remove(item);
        }

        if (transitionView != null) {
            transitionView.updateTimeTransition();
        }

        calculateDurationEffect();
        setCurrentTime();
        return true;
    }

    /**
     * The background falls back to the current color when it is one, otherwise white.
     */
    public void deleteVideoBg() {
        if (mMojooImageViewBackground != null) {
            setEditElement(true);
            if (checkCurrentBgIsColor()) {
                mMojooImageViewBackground.deleteImageBackground(Color.parseColor(currentBackground));
            } else {
                mMojooImageViewBackground.deleteImageBackground(Color.parseColor("#ffffff"));
            }
        }
    }

    /**
     * Image views are never removed here. The listener is told before the view leaves the list.
     */
    public void deleteView() {
        setEditElement(true);
        mCurrentMode = ActionModeTouch.DELETE;
        if (mHandlingSticker != null && !(mHandlingSticker instanceof MojooImageView)) {
            onMojooViewActionListener.onDeleteTextClick(mHandlingSticker);
            if (mHandlingSticker != null && mHandlingSticker.isImageView()) {
                ((MojooImageView) mHandlingSticker).removeOnTOuch();
            } else {
                views.remove(mHandlingSticker);
            }
            mHandlingSticker = null;
            invalidate();
        }
    }
}
