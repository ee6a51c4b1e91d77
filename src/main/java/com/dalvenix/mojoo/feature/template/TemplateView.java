package com.dalvenix.mojoo.feature.template;

import app.runnables.RunnableRouter;

import app.dispatch2.TaskRunnable;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import androidx.annotation.Nullable;
import com.dalvenix.mojoo.data.model.Item;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.data.model.TemplateItem;
import com.dalvenix.mojoo.interfaces.OnLoadMediaEffectListener;
import com.dalvenix.mojoo.interfaces.OnTemplateAdapterListener;
import com.dalvenix.mojoo.interfaces.OnTemplateListener;
import com.dalvenix.mojoo.ui.custom.RealtimeView;
import com.dalvenix.mojoo.utils.ViewUtils;
import com.dalvenix.mojoo.utils.manager.SceneManager;
import com.zalribex.media.VideoDecoderEffect;
import com.zalribex.model.AnimationType;
import com.zalribex.model.Scene;
import com.filter.base.GPUImageFilter;
import com.filter.base.GPUImageView;
import com.google.gson.Gson;
import com.js.mojoanimate.audio.AudioView;
import com.js.mojoanimate.base.BaseMojooView;
import com.js.mojoanimate.base.BitmapStickerIcon;
import com.js.mojoanimate.base.OnMojooViewActionListener;
import com.js.mojoanimate.image.animate.BackgroundImage;
import com.js.mojoanimate.image.view.MojooImageView;
import com.js.mojoanimate.image.view.OnLoadMediaUpdateListener;
import com.js.mojoanimate.model.AudioSelect;
import com.js.mojoanimate.overlay.view.OverlayView;
import com.js.mojoanimate.sticker.view.MojooStickerView;
import com.js.mojoanimate.text.view.MojooTextView;
import com.soldarex.transition.view.TransitionView;
import java.util.ArrayList;
import java.util.List;

/*
 * A RelativeLayout that lays out and drives the editable views of a template.
 */
public class TemplateView extends RelativeLayout {

    public enum ActionModeTouch {
        NONE,
        DRAG,
        ZOOM_WITH_TWO_FINGER,
        ZOOM_WITH_ICON,
        DELETE,
        CLICK,
        EDIT_WITH_ICON
    }

    public interface OnRunningListener {
        void onStopAnimation();

        void onVideoRunning(int time);
    }

    private GPUImageFilter gpuImageFilter;
    private MojooImageView mMojooImageViewBackground;
    private RealtimeView container;
    private boolean isTemplate = true;

    private boolean fromEdit = false;
    private int duration;
    private Gson mGson = new Gson();
    private boolean savingVideo = false;

    private boolean isInEdit = false;

    private boolean isPlaying;
    private boolean isPlayingPreview;
    private boolean isEditElement = false;
    private AudioView currentAudioView ;
    private VideoDecoderEffect videoDecoderEffect;
    private int durationMedia = 0;

    private final RealtimeView.OnBitmapChangeListener onBitmapChangeListener=new RealtimeView.OnBitmapChangeListener() {
        @Override
        public void onBitmapChange(Bitmap bitmap) {

            // A null bitmap or a missing GPU view drops the frame.
            if (gpuImageView!=null&&bitmap!=null){


                gpuImageView.setImage(bitmap);
            }

        }
    };
    private GPUImageView gpuImageView;
    private BitmapStickerIcon mEditTextIcon;
    private BitmapStickerIcon mZoomIcon;
    private BitmapStickerIcon mDeleteIcon;
    private float mOldDistance = 1f;

    protected float mOldRotation = 0;
    private PointF mMidPoint;
    private float mIconRadius = 30f;
    private final Matrix mDownMatrix = new Matrix();
    private final Matrix mMoveMatrix = new Matrix();
    private float mDownX;
    private float mDownY;
    private Template template;
    private TemplateItem templateItem;
    private Paint paintLine, paintButton;


    /**
     * This is the default output size, 1080 wide by 1920 high, used for the render bitmaps.
     */
    private int videoHeight = 1920;
    private int videoWidth = 1080;
    private int minTemplateDuration = 0;
    private boolean isNotExist = false;
    private final SceneManager sceneManager = new SceneManager();
    private int timePreViewAnimation;
    private boolean isPreviewAnimation = false;
    private int timeBeforePreView = 0;
    private boolean isSetUpDone = false;
    private int timeSmall = 0;
    private final List<String> tmpGifFrames=new ArrayList<>();
    private boolean hasAnimationPending = false;
    private int countTextViewNeedSetup = 0;
    private int resourceIdImage;

    private int finalHeight;
    private int hScreen;
    private int height;
    private int width;
    public BaseMojooView mHandlingSticker;
    private List<Bitmap> mListAvils;
    private OnTemplateAdapterListener mListenerRepeat;
    private OnLoadMediaUpdateListener mMediaUpdateListener;
    private AudioView.OnAudioListener mOnAudioListener;
    private OnLoadMediaEffectListener mOnLoadMediaEffectListener;
    private OnRunningListener mOnRunningListener;
    private boolean mirror;
    private OnTemplateListener onTemplateListener;
    private ValueAnimator rotateAnimation;
    private ValueAnimator scaleAnimation;
    private boolean startAnimContainer;
    private TransitionView transitionView;
    private ValueAnimator valueAnimatorEffect;
    private ArrayList<BaseMojooView> views;
    private boolean enableEdit = true;
    private boolean isBlank = false;
    private final List<AudioSelect> mListAudio = new ArrayList<>();
    private final ArrayList<BaseMojooView> viewGone = new ArrayList<>();
    private boolean isMuteAll = false;
    private int currentTime = 0;
    private float angle = 0.0F;
    private int scaleFrom = 0;
    private int scaleTo = 0;
    private int timeDelay = 0;
    private int timeDuration = 0;
    private ActionModeTouch mCurrentMode = ActionModeTouch.NONE;
    private int countMedia = 0;

    private final OnLoadMediaUpdateListener onLoadMediaUpdateListener = new OnLoadMediaUpdateListener() {
        @Override
        public void onLoadFailure() {
        }

        @Override
        public void onLoadSuccess() {
            // This counter is shared with mLoadSceneSuccess.onSuccess. The listener fires only on
            // the call that brings it to exactly zero.
            countMedia--;
            if (mMediaUpdateListener != null && countMedia == 0) {
                mMediaUpdateListener.onLoadSuccess();
            }
        }

        @Override
        public void onStartLoad() {
        }
    };
    private boolean isSet = true;
    int durationC = 0;

    private final SceneManager.LoadSceneSuccess mLoadSceneSuccess = new SceneManager.LoadSceneSuccess() {
        @Override
        public void onEditSuccess() {
            // Durations are recalculated before the transition view reads its times.
            // mOnLoadMediaEffectListener is called without a null check, so it must be set.
            mOnLoadMediaEffectListener.onLoadTrimMediaEffect();
            calculateDurationEffect();
            if (transitionView != null) {
                transitionView.updateTimeTransition();
            }
        }

        @Override
        public void onFormatSceneSuccess() {
            if (transitionView != null) {
                transitionView.setScenes(sceneManager.getSceneList());
            }
            // onTemplateListener is called without a null check, so it must be set before scenes
            // are formatted.
            onTemplateListener.onFinishSetView();
        }

        @Override
        public void onLoadPreviewSuccess(@Nullable Scene scene) {
        }

        @Override
        public void onSetCurrentFrame() {
        }

        @Override
        public void onSuccess(boolean result) {
            // This uses the same counter as onLoadSuccess. The edit flag is set before the
            // listener hears of the last load.
            countMedia--;
            if (countMedia == 0) {
                isEditElement = true;
                mOnLoadMediaEffectListener.onLoadMediaEffectSuccess();
            }
        }
    };
    private boolean isGlitchStartWhenSave = false;
    private long currentTimeClick = 0L;
    private String currentBackground = "";
    private boolean isEnableTouchEvent = true;
    private boolean isPost = false;

    private final OnMojooViewActionListener onMojooViewActionListener = new OnMojooViewActionListener() {
        @Override
        public void onDeleteClick(BaseMojooView view) {
            if (onTemplateListener != null) {
                onTemplateListener.onDeleteClick(view);
            }
        }

        @Override
        public void onDeleteImage(long id, boolean isDelete) {
            setEditElement(true);
            if (mirror) {
                // The loop starts at 1, so the first view is never cleared.
                for (int i = 1; i < views.size(); i++) {
                    if (views.get(i) instanceof MojooImageView) {
                        ((MojooImageView) views.get(i)).deleteImages();
                    }
                }
            }
            if (onTemplateListener != null) {
                onTemplateListener.onDeleteImageSuccess(id);
            }
        }

        @Override
        public void onDeleteTextClick(BaseMojooView view) {
            // When checkNotEffect() holds, the first view is excluded, as in findHandlingSticker.
            int i = checkNotEffect() ? 1 : 0;
            while (i < views.size()) {
                if (views.get(i) != view) {
                    i++;
                    continue;
                }
                if (views.get(i) instanceof MojooTextView) {
                    ((MojooTextView) view).isWhatUp();
                }
                // The view is kept before removal so the listener still receives it. Only the
                // first match is removed.
                BaseMojooView deletedView = views.get(i);
                container.removeView(views.get(i));
                views.remove(views.get(i));
                if (onTemplateListener != null) {
                    onTemplateListener.onDeleteTextSuccess(deletedView);
                }
                calculateDuration(false);
                setEditElement(true);
                break;
            }
        }

        @Override
        public void onDisableEdit() {
            removeFocus();
            setInEdit(false);
            if (onTemplateListener != null) {
                onTemplateListener.onDisable();
            }
            // The view redraws once focus and edit state are cleared.
            invalidate();
        }

        @Override
        public void onEditTextClick() {
            if (onTemplateListener != null) {
                onTemplateListener.onEditText();
            }
        }

        @Override
        public void onEnableEdit(BaseMojooView view) {
            if (view != null) {
                // Playback stops before the handled view changes.
                stopAnimation();
                setCurrentView(view);
                if (mHandlingSticker != null) {
                    if (mHandlingSticker instanceof MojooImageView) {
                        // An image view without media asks for a new image, otherwise it is edited
                        if (mHandlingSticker.getCurrentPathMedia().isEmpty()) {
                            if (onTemplateListener != null) {
                                onTemplateListener.onAddSelectImage(mHandlingSticker, false);
                            }
                        } else if (onTemplateListener != null) {
                            onTemplateListener.onEdit(mHandlingSticker);
                        }
                    } else if (mHandlingSticker instanceof MojooTextView) {
                        if (onTemplateListener != null) {
                            onTemplateListener.onEdit(mHandlingSticker);
                        }
                    } else if (mHandlingSticker instanceof MojooStickerView && onTemplateListener != null) {
                        onTemplateListener.onClickSticker(mHandlingSticker);
                    }
                    // This is checked again because the listener calls above run before it.
                    if (mHandlingSticker != null) {
                        mHandlingSticker.setInEdit(true);
                    }
                }
            }
        }
    };

    private Bitmap createBitmapRender(boolean b) {
        // The render is videoWidth by videoHeight, 1080 by 1920 by default. At ARGB_8888 that is
        // 1080*1920*4 = 8,294,400 bytes per call.
        Bitmap bitmap = Bitmap.createBitmap(videoWidth, videoHeight, Bitmap.Config.ARGB_8888);

        if (b) {
            bitmap.eraseColor(Color.WHITE);
        }
        Canvas canvas = new Canvas(bitmap);

        canvas.drawColor(Color.WHITE);

        this.draw(canvas);
        return bitmap;
    }

    public TemplateView(Context context) {
        super(context);
        init();
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private Bitmap createBitmapBlack() {
        Bitmap bitmap = Bitmap.createBitmap(videoWidth, videoHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        // Black fills whatever the view leaves transparent.
        canvas.drawColor(Color.BLACK);

        this.draw(canvas);
        return bitmap;
    }

    private void calculateDurationNotEffect(boolean changeElement) {
        // No views means duration 0, and no view is updated.
        if (views.isEmpty()) {
            duration = 0;
            return;
        }
        int maxDuration = 0;

        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof MojooTextView) {
                MojooTextView textView = (MojooTextView) views.get(i);
                textView.post(new RunnableRouter(textView, 7));
            }
            if (views.get(i).getTotalTime() > maxDuration && !views.get(i).isChangeDuration()) {
                maxDuration = views.get(i).getTotalTime();

            }

        }
        if (maxDuration != 0) {
            // Duration only grows here. A maximum shorter than the current duration leaves it
            // unchanged. Views flagged isChangeDuration are left out of the maximum.
            if (maxDuration >= duration) {
                duration = maxDuration;
            }

            if (checkHaveAlpha()) {
                // With alpha the cap is 28000, so that duration plus the extra 2000 still fits in
                // 30000. For example, a longest view of 29500 gives 28000, where without alpha it
                // would stay 29500.
                if (duration + 2000 > 30000) {
                    duration = 30000 - 2000;

                }
            } else {
                if (duration > 30000) {
                    duration = 30000;

                }
            }
            if (changeElement) {
                for (int i = 0; i < views.size(); i++) {

                    if (isNotNewSticker(views.get(i))) {
                        // With alpha each view gets the duration minus its delay minus 500. For
                        // example, duration 10000 and delay 2000 give 7500. A non-zero visible
                        // time is clipped to what remains after the delay.
                        if (checkHaveAlpha()) {
                            views.get(i).setDurationTemplate(getDuration() - views.get(i).getTimeDelay() - 500);
                        } else if (views.get(i).getTimeVisible() != 0) {
                            views.get(i).setDurationTemplate(Math.min(views.get(i).getTimeVisible(), getDuration() - views.get(i).getTimeDelay()));
                        } else {
                            if (views.get(i)instanceof OverlayView){
                                views.get(i).setDurationTemplate(getDuration() - views.get(i).getTimeDelay());

                            }else {
                                views.get(i).setDurationTemplate(views.get(i).getTimeAnimation());
                            }
                        }
                        // Outside template mode each updated view is flagged as changed. That also
                        // leaves it out of the maximum in later calls.
                        if (!isTemplate) {
                            views.get(i).setIsChangeDuration(true);
                        }
                    }

                }
            }
        }


    }

    private void calculateDurationEffect() {
        // Without a transition view nothing is recomputed, durationMedia included.
        if (transitionView == null) {
            return;
        }
        int duration1 = 0;
        // Scene visible durations are summed into durationMedia first, and then transitions and
        // views can extend the total. For example, scenes of 3000 and 4000 give 7000, and a
        // transition with delay 6000 and time 2000 raises it to 8000.
        for (Scene scene : sceneManager.getSceneList()) {
            duration1 += scene.calVisibleDuration();
        }
        durationMedia = duration1;
        for (AnimationType item : transitionView.getAnimationTypes()) {
            int time = item.getTimeTransition() + item.getTimeDelay();
            int time2 = item.getTimeAnimation() + item.getTimeDelay();

            if (time > duration1) {
                duration1 = time;
            }
            if (time2 > duration1) {
                duration1 = time2;
            }
        }
        for (int i = 0; i < views.size(); i++) {
            int time = views.get(i).getDurationVisible() + views.get(i).getTimeDelay();
            // Audio views count their audio length instead of their visible duration.
            if (views.get(i) instanceof AudioView) {
                time = ((AudioView) views.get(i)).getDurationAudio() + views.get(i).getTimeDelay();
            }
            if (time > duration1) {
                duration1 = time;
            }
        }
        // Stickers and texts with no visible duration get their visible time. Failing that they
        // get the duration from before this call, since duration is only updated below.
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof MojooStickerView|| views.get(i) instanceof MojooTextView) {
                if (views.get(i).getDurationVisible() == 0) {
                    if (views.get(i).getTimeVisible() != 0) {
                        views.get(i).setDurationTemplate(views.get(i).getTimeVisible());
                    } else {
                        views.get(i).setDurationTemplate(duration);
                    }
                }
            }
        }

        // As in the no-effect path, duration never shrinks here.
        if (duration1 > duration) {
            duration = duration1;
            if (sceneManager.getSceneList().isEmpty() && duration == 0) {
                duration = timeDuration;
            }

        }

        // templateItem must be set before this runs. The new duration is written to it first and
        // then passed to the player.
        templateItem.setTimeDuration(duration);
        setTimeDelayToPlayer();


    }

    private void addAnimationBg(int bgWitdh, int bgHeight) {
        mMojooImageViewBackground = new MojooImageView(getContext(), bgWitdh, bgHeight, true, false, true);

        // The background animates from 0 using the timeDelay and duration current at this call. It
        // is added last to both the container and views.
        BackgroundImage backgroundImage = new BackgroundImage(0, timeDelay, duration);
        mMojooImageViewBackground.setAnimate(backgroundImage);

        LayoutParams layoutParams = new LayoutParams(bgWitdh, bgHeight);
        container.addView(mMojooImageViewBackground, layoutParams);
        views.add(mMojooImageViewBackground);

    }

    private void addRule(RelativeLayout.LayoutParams layoutParams, String rule) {
        // A null, empty or unknown rule leaves the params unchanged. RIGHT and BOTTOM align to the
        // parent's edge.
        if (rule != null && !rule.isEmpty()) {
            switch (rule) {
                case "CENTER_VERTICAL":
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    break;
                case "CENTER_HORIZONTAL":
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    break;
                case "CENTER_IN_PARENT":
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    break;
                case "RIGHT":
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    break;
                case "BOTTOM":
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    break;
                default:
                    break;
            }
        }
    }

    private PointF calculateMidPoint() {
        if (mHandlingSticker == null) {
            // With no handled view the result is the origin point.
            return new PointF();
        }
        return mHandlingSticker.getMappedCenterPoint();
    }

    private boolean checkAnimate(MojooTextView mojooTextView) {
        return mojooTextView.isCanEditText();
    }

    private boolean checkCurrentBgIsColor() {
        // A background string starting with "#" counts as a colour.
        return currentBackground.startsWith("#");
    }

    private boolean checkLimitItems() {
        // This is true from 500 views on, and false while views is null.
        if (views != null && views.size() >= 500) {
            return true;
        }
        return false;
    }

    private void checkIfLastImageFull() {
        post(new TaskRunnable(this, 12));
    }

    private boolean checkInStickerArea(BaseMojooView baseMojooView, BaseMojooView mirrorImageView) {
        // This is true only when the second view's mapped bounds lie entirely inside the first's.
        return baseMojooView.getMappedBound().contains((mirrorImageView.getMappedBound()));
    }

    private void clearElement() {
        List<Item> itemToDelete = new ArrayList<>();
        if (templateItem.getItems() != null) {
            for (int i = 0; i < templateItem.getItems().size(); i++) {
                Item item = templateItem.getItems().get(i);
                String type = item.getType();
                // Types match by substring, so any type containing text, audio or sticker is
                // removed, and items with a null type stay. Items are collected first and removed
                // afterwards, so the index loop never runs over a list that is shrinking.
                if (type != null && (type.contains("text") || type.contains("audio") || type.contains("sticker"))) {
                    itemToDelete.add(item);
                }

            }
            templateItem.getItems().removeAll(itemToDelete);
        }
    }

    // Returns the touchable view nearest to the touch-down point, searching from the topmost view
    private BaseMojooView findHandlingSticker() {
        int start = checkNotEffect() ? 1 : 0;
        BaseMojooView nearest = null;
        // The walk goes from the last added view down, so views drawn on top are examined first.
        // Every hit clears focus, and the result is null when nothing matches.
        for (int i = views.size() - 1; i >= start; i--) {
            BaseMojooView view = views.get(i);
            if (isInStickerArea(view, mDownX, mDownY)) {
                removeFocus();
                if (isPost) {
                    if (view instanceof MojooTextView || view instanceof MojooImageView
                            || view instanceof MojooStickerView) {
                        nearest = ViewUtils.INSTANCE.getViewNearest(nearest, view, mDownX, mDownY);
                    }
                } else if ((view instanceof MojooTextView && checkAnimate((MojooTextView) view)
                        || view instanceof MojooImageView || view instanceof MojooStickerView)
                        && currentTime >= view.getTimeDelay()
                        && currentTime < view.getTimeDelay() + view.getDurationVisible()) {
                    // This is reached only outside post mode, for an editable text, an image or a
                    // sticker showing at currentTime. With delay 1000 and visible 2000, a view can
                    // be picked from 1000 up to 2999.
                    nearest = ViewUtils.INSTANCE.getViewNearest(nearest, view, mDownX, mDownY);
                }
            }
        }
        return nearest;
    }
}
