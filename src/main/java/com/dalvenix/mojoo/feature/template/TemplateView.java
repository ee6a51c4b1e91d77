/*
 * Builds and plays an editable animated template inside a RelativeLayout: setTemplate(width,
 * height, …) leads to updateValues, which creates a RealtimeView container, and then to setup,
 * which turns each template item into a child view (image, text, sticker, overlay, audio or
 * glitch), or into a Scene when the template is an effect template. Two modes share the class.
 * Non-effect templates keep a background image view at views index 0 and animate each element view
 * on its own. Effect templates hand their images to a SceneManager and a TransitionView and play
 * video through a VideoDecoderEffect. Playback runs a ValueAnimator over milliseconds from
 * currentTime to getDuration, and setCurrentFrame pushes each time value to the views. Touches
 * select, drag, zoom, rotate and delete the selected view, whose border and handle icons
 * dispatchDraw paints; the icons exist only after setTemplate(false). saveStateTemplate and
 * getTemplateSave write the live views back into TemplateItem JSON with Gson.
 */
package com.dalvenix.mojoo.feature.template;

import ads.tasks.AdDispatchRunnable;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.MotionEventCompat;
import app.animation.AnimatorUpdateDispatcherC;
import app.animation.AnimatorUpdateDispatcherD;
import app.animation.ImageOverlayTextUpdateListener;
import app.animation.ImageStickerInterpolator;
import app.animation.MixedInterpolator;
import app.animation.RunnableDispatcher;
import app.animation.TypedDispatcher;
import app.animation.ViewActionRunnable;
import app.callbacks.BinaryActionRunnable;
import app.callbacks.ListenerDispatchRunnable;
import app.compat.DispatchRunnable;
import app.compat.ValueParser;
import app.dispatch.TaskRunnable;
import app.dispatch.ActionRunnable;
import app.events.EventDispatchRunnable;
import app.runnables.RunnableRouter;
import com.applovin.impl.TemplateValuesUpdateTask;
import com.applovin.impl.TemplateImageMediaTask;
import com.applovin.impl.mediation.TemplateImageMuteTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalvenix.mojoo.App;
import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.common.models.DataAnimateModel;
import com.dalvenix.mojoo.common.models.ItemCalculatedSize;
import com.dalvenix.mojoo.common.models.Message;
import com.dalvenix.mojoo.data.model.Item;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.data.model.TemplateItem;
import com.dalvenix.mojoo.data.model.media.Image;
import com.dalvenix.mojoo.interfaces.OnLoadMediaEffectListener;
import com.dalvenix.mojoo.interfaces.OnTemplateAdapterListener;
import com.dalvenix.mojoo.interfaces.OnTemplateListener;
import com.dalvenix.mojoo.ui.custom.RealtimeView;
import com.dalvenix.mojoo.utils.FileUtil;
import com.dalvenix.mojoo.utils.MethodUtils;
import com.dalvenix.mojoo.utils.Utils;
import com.dalvenix.mojoo.utils.ViewUtils;
import com.dalvenix.mojoo.utils.manager.ImageAnimationManager;
import com.dalvenix.mojoo.utils.manager.OverlayAnimationManager;
import com.dalvenix.mojoo.utils.manager.SceneManager;
import com.dalvenix.mojoo.utils.manager.StickerAnimationManager;
import com.dalvenix.mojoo.utils.manager.TemplateItemManager;
import com.dalvenix.mojoo.utils.manager.TextViewAnimationManager;
import com.dalvenix.mojoo.utils.manager.TimeVisibleManager;
import com.filter.advanced.glitch.GlitchImage01;
import com.filter.advanced.glitch.GlitchImage02;
import com.filter.advanced.glitch.GlitchImage03;
import com.filter.advanced.glitch.GlitchImage04;
import com.filter.advanced.glitch.GlitchImage05;
import com.filter.advanced.glitch.GlitchImage06;
import com.filter.advanced.glitch.GlitchImage07;
import com.filter.advanced.glitch.GlitchImage08;
import com.filter.advanced.glitch.GlitchImage09;
import com.filter.advanced.glitch.GlitchImage10;
import com.filter.advanced.glitch.GlitchImage11;
import com.filter.advanced.glitch.GlitchImage12;
import com.filter.advanced.glitch.GlitchImage13;
import com.filter.advanced.glitch.GlitchImage14;
import com.filter.advanced.glitch.GlitchImage15;
import com.filter.advanced.glitch.GlitchImage16;
import com.filter.advanced.glitch.GlitchImage17;
import com.filter.advanced.glitch.GlitchImage18;
import com.filter.advanced.glitch.GlitchImage19;
import com.filter.advanced.glitch.GlitchImage20;
import com.filter.advanced.glitch.GlitchImage21;
import com.filter.advanced.glitch.GlitchImage22;
import com.filter.advanced.glitch.GlitchImage23;
import com.filter.advanced.glitch.GlitchImage24;
import com.filter.advanced.glitch.GlitchImage25;
import com.filter.advanced.glitch.GlitchImage26;
import com.filter.advanced.glitch.GlitchImage27;
import com.filter.base.GPUImageFilter;
import com.filter.base.GPUImageView;
import com.google.gson.Gson;
import com.js.mojoanimate.TextAnimationManager;
import com.js.mojoanimate.audio.AudioView;
import com.js.mojoanimate.base.BaseMojooView;
import com.js.mojoanimate.base.BitmapStickerIcon;
import com.js.mojoanimate.base.OnMojooViewActionListener;
import com.js.mojoanimate.image.animate.BackgroundImage;
import com.js.mojoanimate.image.animate.TranslateDelayRotateImage;
import com.js.mojoanimate.image.base.JSImageAnimate;
import com.js.mojoanimate.image.view.MojooImageView;
import com.js.mojoanimate.image.view.OnLoadMediaListener;
import com.js.mojoanimate.image.view.OnLoadMediaUpdateListener;
import com.js.mojoanimate.model.AnimationData;
import com.js.mojoanimate.model.AudioSelect;
import com.js.mojoanimate.model.ImagePreview;
import com.js.mojoanimate.model.MediaMojoo;
import com.js.mojoanimate.overlay.base.JSOverlayAnimate;
import com.js.mojoanimate.overlay.view.OverlayView;
import com.js.mojoanimate.sticker.animate.NoneAnimationSticker;
import com.js.mojoanimate.sticker.animate.PostSticker;
import com.js.mojoanimate.sticker.base.JSStickerAnimate;
import com.js.mojoanimate.sticker.view.MojooStickerView;
import com.js.mojoanimate.text.animate.AnvilText;
import com.js.mojoanimate.text.animate.NothingText;
import com.js.mojoanimate.text.animate.PercentText;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.MojooTextView;
import com.js.mojoanimate.utils.FontManager;
import com.js.mojoanimate.utils.MatrixUtils;
import com.js.mojoanimate.utils.TextStyle;
import com.soldarex.transition.TransitionFilterGroup;
import com.soldarex.transition.view.TransitionView;
import com.soldarex.utils.BitmapUtils;
import com.zalribex.helper.MagicFilterType;
import com.zalribex.media.MediaSource;
import com.zalribex.media.UriSource;
import com.zalribex.media.VideoDecoderEffect;
import com.zalribex.model.AnimationType;
import com.zalribex.model.Scene;
import com.zalribex.model.TimeFilter;
import com.zalribex.model.TimeTransition;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import kotlin.Unit;

/*
 * A RelativeLayout that lays out and drives the editable views of a template.
 */
public class TemplateView extends RelativeLayout {

    /**
     * Gesture state kept in mCurrentMode. ACTION_DOWN sets it from whichever icon or view was hit,
     * ACTION_MOVE reads it in handleCurrentMode, ACTION_UP uses it to decide between deleting and
     * opening the text editor, and both up events reset it to NONE. handleCurrentMode treats CLICK
     * the same as NONE.
     */
    public enum ActionModeTouch {
        NONE,
        DRAG,
        ZOOM_WITH_TWO_FINGER,
        ZOOM_WITH_ICON,
        DELETE,
        CLICK,
        EDIT_WITH_ICON
    }

    /**
     * Playback callback. When one is set, onAnimationFrame passes each frame time to
     * onVideoRunning instead of applying it here, and both stop paths report onStopAnimation.
     */
    public interface OnRunningListener {
        void onStopAnimation();

        void onVideoRunning(int time);
    }

    /**
     * Glitch filter chosen by setUpGlitch from the item's animation name; it stays null when the
     * template has no glitch item, and the frame and stop paths test for null before using it.
     */
    private GPUImageFilter gpuImageFilter;
    /**
     * Full-size background image view. In non-effect edit mode addAnimationBg adds it before any
     * item, so it occupies views index 0; this is why many loops over views start at 1.
     */
    private MojooImageView mMojooImageViewBackground;
    /**
     * Child that holds every element view. init sets it to null and updateValues replaces it with
     * a new RealtimeView, so the add methods check it before use.
     */
    private RealtimeView container;
    /**
     * True for read-only previews. setTemplate(false) switches to editing, which creates the
     * handle icons and turns on per-item ids, mute flags, audio loading and the background view.
     */
    private boolean isTemplate = true;

    /**
     * When false, setup passes each text item through ViewUtils.updateYear before the text is
     * measured.
     */
    private boolean fromEdit = false;
    /**
     * Template length in milliseconds without the 2000 ms tail that getDuration adds when
     * checkHaveAlpha and isSet both hold.
     */
    private int duration;
    private Gson mGson = new Gson();
    /**
     * While true, startAnimation and startAnimationPreview return at once, so saving a video does
     * not start playback.
     */
    private boolean savingVideo = false;

    /**
     * Set when a view is selected for editing; dispatchDraw paints the border and handle icons
     * only while it is true.
     */
    private boolean isInEdit = false;

    /**
     * True from a start of the main animator until a stop. The animator's end listener restarts
     * playback from zero only while it is still set, which is what makes playback loop.
     */
    private boolean isPlaying;
    /**
     * Guards the preview animator: startAnimationPreview returns while it is true, and
     * stopAnimationEffectPreview acts only when it is.
     */
    private boolean isPlayingPreview;
    /**
     * Unsaved-change flag. In non-effect mode isEditElement also turns it on when any view reports
     * its own change.
     */
    private boolean isEditElement = false;
    /**
     * Audio view that the volume, duration, delay, replace and delete methods work on; addNewAudio
     * sets it, and getAudioViewEdit sets it by id.
     */
    private AudioView currentAudioView ;
    /**
     * Player for scene media in effect mode. setup creates it for non-template effect templates,
     * and getAudioVideoEffectSave releases it and sets it back to null.
     */
    private VideoDecoderEffect videoDecoderEffect;
    /**
     * Sum of the visible durations of all scenes, refreshed by calculateDurationEffect and
     * calculateTimeMedia and compared with MAX_DURATION_MEDIA before media is added.
     */
    private int durationMedia = 0;

    /**
     * setUpGlitch installs this on the container, so each bitmap the container renders is given to
     * the GPU view for the glitch filter; a null bitmap or a missing GPU view is ignored.
     */
    private final RealtimeView.OnBitmapChangeListener onBitmapChangeListener=new RealtimeView.OnBitmapChangeListener() {
        @Override
        public void onBitmapChange(Bitmap bitmap) {

            if (gpuImageView!=null&&bitmap!=null){


                gpuImageView.setImage(bitmap);
            }

        }
    };
    /**
     * Glitch output view. It is added to this layout rather than to the container, and isGlitch is
     * true whenever it is non-null.
     */
    private GPUImageView gpuImageView;
    /**
     * Handle icons drawn at the selected view's corners. setTemplate(false) creates them;
     * dispatchDraw updates their positions, and the touched-icon checks measure the touch against
     * those positions.
     */
    private BitmapStickerIcon mEditTextIcon;
    private BitmapStickerIcon mZoomIcon;
    private BitmapStickerIcon mDeleteIcon;
    /**
     * Distance at gesture start; zoomAndRote scales by the ratio of the current distance to this
     * one.
     */
    private float mOldDistance = 1f;

    /**
     * Angle in degrees at gesture start; zoomAndRote subtracts it from the current angle to get
     * the rotation.
     */
    protected float mOldRotation = 0;
    /**
     * Pivot for zoom and rotation: the selected view's mapped centre for icon zoom, or the
     * midpoint of two fingers for a pinch.
     */
    private PointF mMidPoint;
    /**
     * Hit radius for the handle icons; dispatchDraw resets it to the edit icon width divided by
     * 1.5.
     */
    private float mIconRadius = 30f;
    /**
     * Copy of the selected view's matrix taken at touch down. Each move rebuilds from it, so
     * offsets measured from the down point do not accumulate.
     */
    private final Matrix mDownMatrix = new Matrix();
    /**
     * Scratch matrix: it is set from mDownMatrix, transformed, and then copied into the selected
     * view.
     */
    private final Matrix mMoveMatrix = new Matrix();
    /**
     * Touch-down point, used for the hit tests and as the origin of drag offsets.
     */
    private float mDownX;
    private float mDownY;
    private Template template;
    private TemplateItem templateItem;
    private Paint paintLine, paintButton;


    /**
     * Export size in pixels, 1080 by 1920 until setTemplate or setupFormatView supplies positive
     * values; the rendered, black and glitch bitmaps use it.
     */
    private int videoHeight = 1920;
    private int videoWidth = 1080;
    /**
     * Set by setup to duration plus 2000, and saved as the minimum duration when the template item
     * has none.
     */
    private int minTemplateDuration = 0;
    /**
     * Set when an item names an animation that its manager cannot build; setup stops adding items
     * once it is set.
     */
    private boolean isNotExist = false;
    /**
     * Owns the scene list of effect templates; its callbacks arrive through mLoadSceneSuccess.
     */
    private final SceneManager sceneManager = new SceneManager();
    /**
     * Time past which checkPreviewAnimationTemplate ends a preview and moves the playhead back to
     * timeBeforePreView.
     */
    private int timePreViewAnimation;
    private boolean isPreviewAnimation = false;
    private int timeBeforePreView = 0;
    private boolean isSetUpDone = false;
    private int timeSmall = 0;
    /**
     * Frame paths of the GIF being added or swapped in. addSticker and changeSticker give this
     * list to sticker views, and setGifFrames replaces its contents.
     */
    private final List<String> tmpGifFrames=new ArrayList<>();
    /**
     * Set when a preview is requested before every text view is ready; onValuesUpdated then starts
     * the animation and clears the flag.
     */
    private boolean hasAnimationPending = false;
    /**
     * Text items still being built. setup increments it per text item and setupItemText decrements
     * it once an animation is attached; setFrameInTime and startAnimationPreview wait while it is
     * above zero.
     */
    private int countTextViewNeedSetup = 0;
    /**
     * Last drawable id looked up for an image or sticker name; 0 means the name has no drawable
     * and a file is used instead.
     */
    private int resourceIdImage;

    /**
     * Height passed to updateValues, handed to overlay animations as their final height.
     */
    private int finalHeight;
    /**
     * Screen height read in edit mode; getWVideo picks 720 or 1080 from it.
     */
    private int hScreen;
    /**
     * Layout size of the template area; item sizes and margins are fractions of these two values.
     */
    private int height;
    private int width;
    /**
     * Selected view: target of touch gestures and of the edit methods, or null when nothing is
     * selected.
     */
    public BaseMojooView mHandlingSticker;
    /**
     * Bitmaps for anvil text animations, set through setListAvils and passed to new anvil texts
     * and restyled texts.
     */
    private List<Bitmap> mListAvils;
    /**
     * Repeat listener, stored only in template mode and called when looped playback restarts a
     * multi-play template.
     */
    private OnTemplateAdapterListener mListenerRepeat;
    private OnLoadMediaUpdateListener mMediaUpdateListener;
    private AudioView.OnAudioListener mOnAudioListener;
    private OnLoadMediaEffectListener mOnLoadMediaEffectListener;
    private OnRunningListener mOnRunningListener;
    /**
     * When true, an image change is applied to every image view after the background.
     */
    private boolean mirror;
    private OnTemplateListener onTemplateListener;
    /**
     * Container animators built by setAnimationRotate. setFrameInTime cancels them and sets
     * rotation and scale by hand for a given time.
     */
    private ValueAnimator rotateAnimation;
    private ValueAnimator scaleAnimation;
    /**
     * Gates the container rotation and scale that startAnimationPreview runs.
     */
    private boolean startAnimContainer;
    /**
     * Renders scenes and their filters in effect mode and sits behind the element views in the
     * container. It stays null for non-effect templates, which checkNotEffect relies on when no
     * template item is set.
     */
    private TransitionView transitionView;
    /**
     * Main playback animator, counting milliseconds from the current time up to getDuration.
     */
    private ValueAnimator valueAnimatorEffect;
    /**
     * Element views in creation order. Code walks it by index and also reads container children by
     * the same index, so the background at index 0 and the order in which views are added matter.
     */
    private ArrayList<BaseMojooView> views;
    private boolean enableEdit = true;
    /**
     * Set by checkImageViews when there is at most one image view; setBackgroundVideoCut then
     * moves the start time by one millisecond.
     */
    private boolean isBlank = false;
    /**
     * Audio selections written out when saving; entries are matched to audio views by idView.
     */
    private final List<AudioSelect> mListAudio = new ArrayList<>();
    /**
     * Image views hidden by checkCollideView; setVisibleViewEdit shows those in their time window
     * again and empties the list.
     */
    private final ArrayList<BaseMojooView> viewGone = new ArrayList<>();
    private boolean isMuteAll = false;
    /**
     * Playhead in milliseconds, pushed to the views by setCurrentFrame.
     */
    private int currentTime = 0;
    /**
     * Container rotation target in degrees, read from the template item. Zero turns off both the
     * rotation and its 1 to 1.2 zoom.
     */
    private float angle = 0.0F;
    /**
     * Container scale range from the template item; scaleFrom of zero turns the scale animation
     * off.
     */
    private int scaleFrom = 0;
    private int scaleTo = 0;
    /**
     * Delay before the container animations start, from the template item.
     */
    private int timeDelay = 0;
    /**
     * Duration stored in the template item; used as a fallback length and passed to sticker, text
     * and post-sticker animations.
     */
    private int timeDuration = 0;
    private ActionModeTouch mCurrentMode = ActionModeTouch.NONE;
    /**
     * Media loads still outstanding. Each success decrements it, and the host hears of success
     * when it reaches zero.
     */
    private int countMedia = 0;

    private final OnLoadMediaUpdateListener onLoadMediaUpdateListener = new OnLoadMediaUpdateListener() {
        @Override
        public void onLoadFailure() {
        }

        @Override
        public void onLoadSuccess() {
            // Counts down per finished load, so the host is told only once, after the last one.
            countMedia--;
            if (mMediaUpdateListener != null && countMedia == 0) {
                mMediaUpdateListener.onLoadSuccess();
            }
        }

        @Override
        public void onStartLoad() {
        }
    };
    /**
     * Copy of the template item's set-duration flag. With the alpha tail it makes getDuration add
     * 2000, and new views get isChangeDuration equal to its opposite.
     */
    private boolean isSet = true;
    /**
     * Content length computed by setup on first use; addNewAudio trims automatic audio to it.
     */
    int durationC = 0;

    /**
     * SceneManager callbacks in effect mode.
     */
    private final SceneManager.LoadSceneSuccess mLoadSceneSuccess = new SceneManager.LoadSceneSuccess() {
        @Override
        public void onEditSuccess() {
            // Expects mOnLoadMediaEffectListener to be set. A trim edit recomputes the template
            // length and the transition times.
            mOnLoadMediaEffectListener.onLoadTrimMediaEffect();
            calculateDurationEffect();
            if (transitionView != null) {
                transitionView.updateTimeTransition();
            }
        }

        @Override
        public void onFormatSceneSuccess() {
            // After a reformat the transition view receives the new scene list before the host is
            // told layout has finished.
            if (transitionView != null) {
                transitionView.setScenes(sceneManager.getSceneList());
            }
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
            // Each loaded scene decrements countMedia; the last one marks the template as edited
            // and notifies the host.
            countMedia--;
            if (countMedia == 0) {
                isEditElement = true;
                mOnLoadMediaEffectListener.onLoadMediaEffectSuccess();
            }
        }
    };
    /**
     * Lets startGlitchWhenSave resume the glitch once per save.
     */
    private boolean isGlitchStartWhenSave = false;
    /**
     * Time of the last startAnimation call; onTouchEvent swallows touches for 500 ms after it.
     */
    private long currentTimeClick = 0L;
    /**
     * Background description: a colour starting with '#', a .jpg, .jpeg or .mp4 path, or a
     * drawable name.
     */
    private String currentBackground = "";
    /**
     * Touch switch. setEnableTouchEvent stores the value it is given and turns touch back on one
     * second later.
     */
    private boolean isEnableTouchEvent = true;
    /**
     * Post-type templates: playback, stop and frame-setting methods return at once, and touch
     * picks views whatever the playhead time.
     */
    private boolean isPost = false;

    /**
     * Callbacks from the element views, also called directly by the touch handling here.
     */
    private final OnMojooViewActionListener onMojooViewActionListener = new OnMojooViewActionListener() {
        @Override
        public void onDeleteClick(BaseMojooView view) {
            if (onTemplateListener != null) {
                onTemplateListener.onDeleteClick(view);
            }
        }

        @Override
        public void onDeleteImage(long id, boolean isDelete) {
            // Deleting an image in a mirrored template clears the images of every image view after
            // the background.
            setEditElement(true);
            if (mirror) {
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
            // Starts past the background in non-effect mode and looks for the exact view instance.
            int i = checkNotEffect() ? 1 : 0;
            while (i < views.size()) {
                if (views.get(i) != view) {
                    i++;
                    continue;
                }
                if (views.get(i) instanceof MojooTextView) {
                    ((MojooTextView) view).isWhatUp();
                }
                BaseMojooView deletedView = views.get(i);
                // The view leaves both the container and the list so the two stay in step;
                // duration is then recomputed without reassigning per-view durations.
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
            // Clears the selection and the edit state, then tells the host editing ended.
            removeFocus();
            setInEdit(false);
            if (onTemplateListener != null) {
                onTemplateListener.onDisable();
            }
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
            // Stops playback and selects the view, then routes by type: an image slot with no
            // media asks the host for media, a filled image or a text opens the editor, and a
            // sticker opens the sticker options.
            if (view != null) {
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
                    if (mHandlingSticker != null) {
                        mHandlingSticker.setInEdit(true);
                    }
                }
            }
        }
    };

    /**
     * Draws this whole layout onto a new export-size bitmap over a white fill and returns it.
     */
    private Bitmap createBitmapRender(boolean b) {
        Bitmap bitmap = Bitmap.createBitmap(videoWidth, videoHeight, Bitmap.Config.ARGB_8888);

        if (b) {
            bitmap.eraseColor(Color.WHITE);
        }
        Canvas canvas = new Canvas(bitmap);

        canvas.drawColor(Color.WHITE);

        this.draw(canvas);
        return bitmap;
    }

    /**
     * The constructors only reset container and views; the template itself is built later by
     * setTemplate.
     */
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

    /**
     * Black-filled render, returned as the thumbnail when an effect template has no scenes.
     */
    private Bitmap createBitmapBlack() {
        Bitmap bitmap = Bitmap.createBitmap(videoWidth, videoHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        canvas.drawColor(Color.BLACK);

        this.draw(canvas);
        return bitmap;
    }

    /**
     * Non-effect length: the longest total time among views whose duration the user has not
     * changed, raised into duration and capped at MAX_TIME_MOJOO (28000 when the alpha tail
     * applies). Totals of 4000 and 7500 with duration 5000 give 7500. With changeElement the
     * per-view durations are reassigned.
     */
    private void calculateDurationNotEffect(boolean changeElement) {
        // An empty list resets the length to zero.
        if (views.isEmpty()) {
            duration = 0;
            return;
        }
        int maxDuration = 0;

        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof MojooTextView) {
                MojooTextView textView = (MojooTextView) views.get(i);
                // Each text view gets a RunnableRouter posted on it.
                textView.post(new RunnableRouter(textView, 7));
            }
            // Views whose duration the user changed do not extend the template.
            if (views.get(i).getTotalTime() > maxDuration && !views.get(i).isChangeDuration()) {
                maxDuration = views.get(i).getTotalTime();

            }

        }
        // The length is only raised; a maximum of zero leaves duration and the views unchanged.
        if (maxDuration != 0) {
            if (maxDuration >= duration) {
                duration = maxDuration;
            }

            if (checkHaveAlpha()) {
                // With the alpha tail, 2000 ms are kept free: 29000 becomes 28000, so getDuration
                // stays at 30000.
                if (duration + 2000 > MAX_TIME_MOJOO) {
                    duration = MAX_TIME_MOJOO - 2000;

                }
            } else {
                if (duration > MAX_TIME_MOJOO) {
                    duration = MAX_TIME_MOJOO;

                }
            }
            // Reassigns durations to every view except NoneAnimationSticker stickers.
            if (changeElement) {
                for (int i = 0; i < views.size(); i++) {

                    if (isNotNewSticker(views.get(i))) {
                        if (checkHaveAlpha()) {
                            // With the alpha tail each view ends 500 ms early: getDuration 12000
                            // and delay 3000 give 8500.
                            views.get(i).setDurationTemplate(getDuration() - views.get(i).getTimeDelay() - 500);
                        } else if (views.get(i).getTimeVisible() != 0) {
                            // A set visible time wins, clipped to what remains after the delay:
                            // visible 9000, duration 10000, delay 2000 give 8000.
                            views.get(i).setDurationTemplate(Math.min(views.get(i).getTimeVisible(), getDuration() - views.get(i).getTimeDelay()));
                        } else {
                            // Overlays run to the end of the template; other views keep their own
                            // animation time.
                            if (views.get(i)instanceof OverlayView){
                                views.get(i).setDurationTemplate(getDuration() - views.get(i).getTimeDelay());

                            }else {
                                views.get(i).setDurationTemplate(views.get(i).getTimeAnimation());
                            }
                        }
                        // Outside template mode the assignment marks the view as changed, so later
                        // recalculations leave it alone.
                        if (!isTemplate) {
                            views.get(i).setIsChangeDuration(true);
                        }
                    }

                }
            }
        }


    }

    /**
     * Effect-mode length: the scenes' visible durations are summed, then raised by any filter or
     * effect whose delay plus transition or animation time ends later, and by any view or audio
     * that ends later. Scenes of 3000 and 4000 give 7000; a filter at 6000 lasting 2000 gives
     * 8000; a text at 4000 visible 5000 gives 9000. duration is only raised.
     */
    private void calculateDurationEffect() {
        if (transitionView == null) {
            return;
        }
        int duration1 = 0;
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
            if (views.get(i) instanceof AudioView) {
                time = ((AudioView) views.get(i)).getDurationAudio() + views.get(i).getTimeDelay();
            }
            if (time > duration1) {
                duration1 = time;
            }
        }
        // Text and stickers without a visible duration get their set visible time, or else the
        // duration as it stood before this call.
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

        if (duration1 > duration) {
            duration = duration1;
            if (sceneManager.getSceneList().isEmpty() && duration == 0) {
                duration = timeDuration;
            }

        }

        // The result is stored in the template item, and the scene players get their new delays.
        templateItem.setTimeDuration(duration);
        setTimeDelayToPlayer();


    }

    /**
     * Background image view spanning the template, animated by BackgroundImage over the container
     * delay and the current duration. Adding it before any item puts it at views index 0.
     */
    private void addAnimationBg(int bgWitdh, int bgHeight) {
        mMojooImageViewBackground = new MojooImageView(getContext(), bgWitdh, bgHeight, true, false, true);

        BackgroundImage backgroundImage = new BackgroundImage(0, timeDelay, duration);
        mMojooImageViewBackground.setAnimate(backgroundImage);

        LayoutParams layoutParams = new LayoutParams(bgWitdh, bgHeight);
        container.addView(mMojooImageViewBackground, layoutParams);
        views.add(mMojooImageViewBackground);

    }

    /**
     * Maps a rule name to a RelativeLayout rule; a null, empty or unknown name adds none.
     */
    private void addRule(RelativeLayout.LayoutParams layoutParams, String rule) {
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

    /**
     * Pivot for icon zoom: the selected view's mapped centre, or the origin when nothing is
     * selected.
     */
    private PointF calculateMidPoint() {
        if (mHandlingSticker == null) {
            return new PointF();
        }
        return mHandlingSticker.getMappedCenterPoint();
    }

    /**
     * A text view counts as touchable and editable only when its text can be edited.
     */
    private boolean checkAnimate(MojooTextView mojooTextView) {
        return mojooTextView.isCanEditText();
    }

    private boolean checkCurrentBgIsColor() {
        return currentBackground.startsWith("#");
    }

    /**
     * Caps the element count at 500; the add paths and setup stop once it is reached.
     */
    private boolean checkLimitItems() {
        if (views != null && views.size() >= 500) {
            return true;
        }
        return false;
    }

    /**
     * Runs its work through a posted TaskRunnable, so it happens after the current pass instead of
     * during setup.
     */
    private void checkIfLastImageFull() {
        post(new TaskRunnable(this, 12));
    }

    /**
     * True when the second view's mapped bounds lie wholly inside the first view's bounds.
     */
    private boolean checkInStickerArea(BaseMojooView baseMojooView, BaseMojooView mirrorImageView) {
        return baseMojooView.getMappedBound().contains((mirrorImageView.getMappedBound()));
    }

    /**
     * Before an effect template is saved, text, audio and sticker items are removed so
     * updateElement can append fresh ones from the live views. Types are matched by substring, so
     * any type containing those words is removed.
     */
    private void clearElement() {
        List<Item> itemToDelete = new ArrayList<>();
        if (templateItem.getItems() != null) {
            for (int i = 0; i < templateItem.getItems().size(); i++) {
                Item item = templateItem.getItems().get(i);
                String type = item.getType();
                if (type != null && (type.contains("text") || type.contains("audio") || type.contains("sticker"))) {
                    itemToDelete.add(item);
                }

            }
            templateItem.getItems().removeAll(itemToDelete);
        }
    }

    // Returns the touchable view nearest to the touch-down point, searching from the topmost view
    private BaseMojooView findHandlingSticker() {
        // Non-effect mode leaves the background out of the search.
        int start = checkNotEffect() ? 1 : 0;
        BaseMojooView nearest = null;
        for (int i = views.size() - 1; i >= start; i--) {
            BaseMojooView view = views.get(i);
            // Every hit calls removeFocus, clearing the previous selection before the candidates
            // are compared.
            if (isInStickerArea(view, mDownX, mDownY)) {
                removeFocus();
                // Post templates pick any text, image or sticker whatever the time; otherwise only
                // editable text, images and stickers visible now qualify. A view with delay 2000
                // and visible time 3000 can be picked for 2000 <= t < 5000.
                if (isPost) {
                    if (view instanceof MojooTextView || view instanceof MojooImageView
                            || view instanceof MojooStickerView) {
                        nearest = ViewUtils.INSTANCE.getViewNearest(nearest, view, mDownX, mDownY);
                    }
                } else if ((view instanceof MojooTextView && checkAnimate((MojooTextView) view)
                        || view instanceof MojooImageView || view instanceof MojooStickerView)
                        && currentTime >= view.getTimeDelay()
                        && currentTime < view.getTimeDelay() + view.getDurationVisible()) {
                    nearest = ViewUtils.INSTANCE.getViewNearest(nearest, view, mDownX, mDownY);
                }
            }
        }
        return nearest;
    }



    /**
     * Writes the new size into the background view's existing layout params.
     */
    private void formatBGView(int width, int height) {
        if (mMojooImageViewBackground != null) {
            LayoutParams params = (LayoutParams) mMojooImageViewBackground.getLayoutParams();
            params.width = width;
            params.height = height;
            invalidate();
        }
    }

    /**
     * Re-lays out image view i for a new size from its stored fractions. The matrix is rebuilt as
     * a translate to the margin or rule position, a rotation about the layout centre, then
     * translations by the stored fractions. With width 1080, widthPercent 0.5 and left 0.25 the
     * view is 540 wide at 270; CENTER_IN_PARENT also gives 270.
     */
    private void formatImageView(int widthScreen, int heightScreen, int i) {

        MojooImageView view = (MojooImageView) views.get(i);
        String border = view.getBorder();
        int height = (int) ((heightScreen) * view.getHeightPercent());
        int width = (int) ((widthScreen) * view.getWidthPercent());
        // A disk_bg border makes the view square using its height.
        if (border != null && border.equals("disk_bg")) {
            width = height;
        }
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.width = width;
        params.height = height;
        params.leftMargin = (int) ((widthScreen * view.getLeftMarginPercent()));
        params.topMargin = (int) ((heightScreen * view.getTopMarginPercent()));
        float xPos = widthScreen * view.getLeftMarginPercent();
        float yPos = heightScreen * view.getTopMarginPercent();
        if (view.getRule() != null) {
            switch (view.getRule()) {
                case "CENTER_VERTICAL":
                    yPos = (heightScreen - height) / 2f;
                    break;
                case "CENTER_HORIZONTAL":
                    xPos = (widthScreen - width) / 2f;
                    break;
                case "CENTER_IN_PARENT":
                    xPos = (widthScreen - width) / 2f;
                    yPos = (heightScreen - height) / 2f;
                    break;
                case "RIGHT":
                    xPos = widthScreen - width;
                    break;
                case "BOTTOM":
                    yPos = heightScreen - height;
                    break;
            }
        }

        if (border != null && !border.isEmpty()) {
            view.setBorder(border, width, height);
        }


        // TranslateDelayRotateImage needs the translation in pixels for the new size.
        if (view.getValueAnimation().equals("TranslateDelayRotateImage")) {
            JSImageAnimate jsImageAnimate = view.getJsImageAnimate();
            if (jsImageAnimate instanceof TranslateDelayRotateImage) {
                TranslateDelayRotateImage translateDelayRotateImage = (TranslateDelayRotateImage) jsImageAnimate;
                translateDelayRotateImage.setTranslateXX(view.getTranslateX()*widthScreen);
                translateDelayRotateImage.setTranslateYY(view.getTranslateY()*heightScreen);
            }
        }

        view.getMatrixBase().setTranslate(xPos, yPos);
        view.getMatrixBase().postRotate(view.getAngle(), widthScreen / 2f, heightScreen / 2f);
        view.getMatrixBase().postTranslate(view.getTranslateX()*widthScreen, 0);
        view.getMatrixBase().postTranslate(0, view.getTranslateY()*heightScreen);
        view.setLayoutParams(params);
        view.invalidate();

        // The old animation is stopped before one is built for the new size.
        view.getJsImageAnimate().stopAnimation();

        List<Item> items = templateItem.getItems();
        // views index i matches items index i - 1, since views index 0 is the background, which
        // has no item.
        if (i > items.size()) {
            return;
        }
        Item item = items.get(i - 1);
        item.setTimeDelay(view.getTimeDelay());
        // The animation model uses the new size and the view's current duration.
        DataAnimateModel dataAnimateModel = new DataAnimateModel(widthScreen, heightScreen, view.getDurationTemplate(),0);
        JSImageAnimate jsImageAnimate = ImageAnimationManager.getInstance().getJsImageAnimate(item, getContext(), view, dataAnimateModel, template);


        if (jsImageAnimate != null) {
            jsImageAnimate.setHaveAlpha(checkHaveAlpha());
            view.setAnimate(jsImageAnimate);
            // An ActionRunnable is posted on the view with the new animation.
            view.post(new ActionRunnable(jsImageAnimate, 10));
        }
        views.set(i, view);
        invalidate();
    }

    /**
     * Rebuilds overlay i's layout params from its fractions and creates a new overlay animation
     * for the new size; the colour comes from the animation data, or is transparent.
     */
    private void formatOverlay(int widthScreen, int heightScreen, int i) {
        Item item = templateItem.getItems().get(i - 1);
        AnimationData animationData = item.getAnimationData();
        String overlayColor = "#00000000";
        if (animationData != null && animationData.getColor() != null) {
            overlayColor = animationData.getColor();
        }

        OverlayView view = (OverlayView) views.get(i);
        view.setTemplate(isTemplate);
        LayoutParams params = new LayoutParams((int) (widthScreen * view.getWidthPercent()), (int) (heightScreen * view.getHeightPercent()));
        params.leftMargin = (int) ((widthScreen * view.getLeftMarginPercent()));
        params.topMargin = (int) ((heightScreen * view.getTopMarginPercent()));
        addRule(params, view.getRule());

        view.setLayoutParams(params);
        DataAnimateModel dataOverlayAnimateModel = new DataAnimateModel(widthScreen, heightScreen, getDuration(),finalHeight);
        JSOverlayAnimate jsOverlayAnimate = OverlayAnimationManager.getInstance().getJsOverlayAnimate(item, templateItem, getContext(), dataOverlayAnimateModel, view);
        if (jsOverlayAnimate != null) {
            view.setAnimate(jsOverlayAnimate, Color.parseColor(overlayColor));
            jsOverlayAnimate.updateSize(params.width, params.height);
            jsOverlayAnimate.setSetUp(false);
            jsOverlayAnimate.refresh();
            // A RunnableRouter is posted now and a RunnableDispatcher 500 ms later on the
            // overlay's animation.
            view.post(new RunnableRouter(jsOverlayAnimate, 5));
            view.postDelayed(new RunnableDispatcher(jsOverlayAnimate, 8), 500);
        }

    }




    /**
     * Effect-mode reformat. Each view is re-placed on a later pass using the size it had before
     * the change, and then the transition view is rebuilt at the new size with the current effect
     * list.
     */
    private void formatTemplateEffect(int nW, int nH) {
        for (int i = 0; i < views.size(); i++) {
            BaseMojooView baseMojooView = views.get(i);
            if (baseMojooView != null) {
                baseMojooView.setUpWhenFormat();
                int H = getHeight();
                int W = getWidth();
                // The width and height are read now, before the layout changes, so
                // placeTemplateViewPrepare computes its fractions against the old size.
                baseMojooView.post(() -> placeTemplateViewPrepare(baseMojooView,W,H));
            }
        }
        // The effect list is copied before the old transition view is dropped.
        ArrayList<AnimationType> listEffect = new ArrayList<>(transitionView.getAnimationTypes());
        if (transitionView != null) {
            container.removeView(transitionView);
        }

        templateItem.setWidth(nW);
        templateItem.setHeight(nH);

        setUpTransitionView(true, listEffect);
    }

    /**
     * Re-places a text or sticker on a later pass, keeping the size the layout had before the
     * change.
     */
    private void formatTextAndSticker(BaseMojooView sticker) {
        sticker.setUpWhenFormat();
        int H = getHeight();
        int W = getWidth();
        sticker.post(() -> placeTextAndStickerPrepare(sticker,W,H));
    }

    /**
     * Sets the container scale from the time since timeDelay, eased as 1 - (1 - p)^6; before
     * timeDelay it is left alone. With duration 3000 from 1 to 1.2, 1500 ms in gives p 0.5, ease
     * 0.984 and scale 1.197. The scale animator is cancelled so the two do not fight.
     */
    private void frameInTimeScaleContainer(int currentTime, int duration, float percentStart, float percentEnd) {
        if (scaleAnimation != null) {
            scaleAnimation.cancel();
        }
       int videoTime = currentTime - timeDelay;

        if (videoTime >= 0) {
            float time = 1 - Math.min(videoTime / (float) duration, 1f);
            float timeA = (float) (1 - Math.pow(time, 6));
            float scale = timeA * (percentEnd - percentStart) + percentStart;
            container.setScaleX(scale);
            container.setScaleY(scale);
        }
    }

    /**
     * Static entry point that forwards to onValuesUpdated.
     */
    public static void updateValuesFor(TemplateView view, boolean isM) {
        view.onValuesUpdated(isM);
    }

    /**
     * Builds the effect list. It starts from the saved effect item's list and, when isSet, appends
     * each image scene's effect and any non-NONE filter, delayed by the running sum of scene
     * durations and given ids counting up from the current clock. Scenes of 3000 and 4000 give
     * delays 0 and 3000. If there is no effect item, an empty one is inserted at the front of
     * items.
     */
    private List<AnimationType> getAnimationTypes() {
        List<Item> items = templateItem.getItems();
        List<AnimationType> animationTypesForSlideShow = new ArrayList<>();
        if (items != null) {
            int i;
            int saveTime = 0;
            long id = System.currentTimeMillis();
            boolean hasEffect = false;
            for (i = 0; i < items.size(); i++) {
                if (Objects.equals(items.get(i).getType(), "effect")) {
                    if (items.get(i).getListEffect() != null) {
                        // The saved list object is reused, so entries appended below also go into
                        // that item's list.
                        animationTypesForSlideShow = items.get(i).getListEffect();
                    }
                    hasEffect = true;
                }
                if (Objects.equals(items.get(i).getType(), "image") && isSet) {
                    Scene scene = items.get(i).getScene();
                    if (scene != null) {
                        if (scene.getAnimationEffect() != null) {
                            id++;
                            // Effects are marked with valueFilter -1; getListEffect and
                            // getListFilter tell the two kinds apart by this value.
                            scene.getAnimationEffect().setValueFilter(-1);
                            scene.getAnimationEffect().setTimeDelay(saveTime);
                            scene.getAnimationEffect().setId(id);
                            animationTypesForSlideShow.add(scene.getAnimationEffect());
                        }

                        if (scene.getAnimationFilter() != null) {
                            id++;
                            if (scene.getAnimationFilter().getEffect() != MagicFilterType.NONE) {
                                scene.getAnimationFilter().setTimeDelay(saveTime);
                                scene.getAnimationFilter().setId(id);
                                animationTypesForSlideShow.add(scene.getAnimationFilter());
                            }
                        }
                        saveTime += scene.calVisibleDuration();
                    }
                }
            }
            if (!hasEffect) {
                Item item = new Item();
                item.setType("effect");
                items.add(0, item);
            }
        }
        return animationTypesForSlideShow;
    }


    /**
     * Snapshot of an audio view's state in a new AudioSelect; the delay comes from the view's
     * start delay.
     */
    private AudioSelect getAudioSelectSave(AudioView audioView) {
        AudioSelect audioSelect = new AudioSelect(audioView.getPath(), audioView.getTimeStart(), audioView.getDurationAudio());
        audioSelect.setRealDuration(audioView.getRealDuration());
        audioSelect.setIdView(audioView.getIdView());
        audioSelect.setVolume(audioView.getVolume());
        audioSelect.setName(audioView.getAudioSelect().getName());
        audioSelect.setTimeDelay(audioView.getTimeDelayStart());
        audioSelect.setMute(audioView.isMute());
        return audioSelect;
    }

    /**
     * When saving an effect template, each image position where the decoder reports isMute and
     * isExistAudio becomes an AudioSelect with that scene's path and timing, unless every sound is
     * muted; the decoder is then released.
     */
    private void getAudioVideoEffectSave() {
        if (videoDecoderEffect == null) {
            return;
        }

        List<Item> items = getItemImage();
        int size = items.size();
        if (!isMuteAll) {
            for (int i = 0; i < size; i++) {
                if (videoDecoderEffect.isMute(i) && videoDecoderEffect.isExistAudio(i)) {
                    AudioSelect audioSelect = new AudioSelect();
                    audioSelect.setPath(items.get(i).getScene().getCurrentPath());
                    audioSelect.setTimeDelay(videoDecoderEffect.getTimeDelayByPos(i));
                    audioSelect.setTimeStart(videoDecoderEffect.getTimeStartByPos(i));
                    audioSelect.setDurationAudio(videoDecoderEffect.getTimeEnd(i));
                    audioSelect.setVolume(1f);
                    audioSelect.setAudio(false);

                    mListAudio.add(audioSelect);
                }
            }
        }
        if (videoDecoderEffect != null) {
            videoDecoderEffect.release();
            videoDecoderEffect = null;
        }
    }

    /**
     * Adds the audio tracks of the edited image views to mListAudio, then shifts the delay of
     * every entry by timeDelaySave, including entries that were already present.
     */
    private void getAudioVideoSave(int timeDelaySave) {
        List<MojooImageView> listImageViewEdit = getListImageViewsEdit();
        for (MojooImageView v : listImageViewEdit) {
            AudioSelect audioSelect = v.getAudioVideo();
            if (audioSelect != null) {
                mListAudio.add(audioSelect);
            }
        }
        for (AudioSelect audioSelect : mListAudio) {
            audioSelect.setTimeDelay(audioSelect.getTimeDelay() + timeDelaySave);
        }
    }

    /**
     * Renders a white-backed frame and runs it through the GPU filter, scaled to export size; any
     * exception returns the unfiltered render.
     */
    private Bitmap getBitmapThumbGlitch() {
        Bitmap bitmap = Bitmap.createBitmap(videoWidth, videoHeight, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        c.drawColor(Color.WHITE);
        draw(c);

        try {
            gpuImageView.setImage(bitmap);
            return Bitmap.createScaledBitmap(gpuImageView.getGPUImage().getBitmapWithFilterApplied(), videoWidth, videoHeight, true);
        } catch (Exception e) {
            return bitmap;
        }
    }

    /**
     * Sticker length for a new non-effect sticker: the default from getTimeDurationStick,
     * shortened when it plus 500 ms would pass the end. At 8000 of 10000 the 3000 default becomes
     * 2000.
     */
    private int getDurationStick() {
        int duration = getTimeDurationStick();
        if (duration + 500 + currentTime > getDuration()) {
            duration = getDuration() - currentTime;
        }
        return duration;
    }



    /**
     * Builds frame paths from the number of files, not their names: n files give frame_0001.jpeg
     * up to frame n, padded to four digits, so 12 files give frame_0001 to frame_0012. A missing
     * folder or a null listing gives an empty list.
     */
    private List<String> getFramesFromLocal(File dir) {
        List<String> frameList = new ArrayList<>();
        if (!dir.exists()) {
            return frameList;
        }
        File[] listFiles = dir.listFiles();
        if (listFiles != null) {
            for (int i = 0; i < listFiles.length; i++) {
                String frame = i < 9 ? "frame_000" + (i + 1) + ".jpeg" :
                        i < 99 ? "frame_00" + (i + 1) + ".jpeg" :
                                i < 999 ? "frame_0" + (i + 1) + ".jpeg" : "frame_" + (i + 1) + ".jpeg";
                String path = dir.getAbsolutePath() + "/" + frame;
                frameList.add(path);
            }
        }
        return frameList;
    }


    /**
     * Audio views in list order.
     */
    private List<AudioView> getListAudioView() {
        List<AudioView> audioViews = new ArrayList<>();
        for (BaseMojooView v : views) {
            if (v instanceof AudioView) {
                audioViews.add((AudioView) v);
            }
        }
        return audioViews;
    }

    /**
     * Overlay views in list order.
     */
    private ArrayList<OverlayView> getOverlayViews() {
        ArrayList<OverlayView> overlays = new ArrayList<>();

        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof OverlayView) {
                overlays.add((OverlayView) views.get(i));
            }
        }
        return overlays;
    }

    /**
     * Sticker views in list order.
     */
    private ArrayList<MojooStickerView> getStickerView() {
        ArrayList<MojooStickerView> stickerViews = new ArrayList<>();
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof MojooStickerView) {
                stickerViews.add((MojooStickerView) views.get(i));
            }
        }
        return stickerViews;

    }

    /**
     * Text views in list order, picked by isTextView.
     */
    private ArrayList<MojooTextView> getTextViews() {
        ArrayList<MojooTextView> textViews = new ArrayList<>();

        for (int i = 0; i < views.size(); i++) {
            if (views.get(i).isTextView()) {
                textViews.add((MojooTextView) views.get(i));
            }
        }
        return textViews;
    }

    /**
     * 3000 ms unless that would pass 29500: at 28000 it returns 1500.
     */
    private int getTimeDurationStick() {
        int timeDurationStick;
        if (currentTime + 3000 > 29500) {
            timeDurationStick = 29500 - currentTime;
        } else {
            timeDurationStick = 3000;
        }
        return timeDurationStick;
    }

    /**
     * 3000 ms, or what remains before getDuration when that is shorter: at 9000 of 10000 it
     * returns 1000.
     */
    private int getTimeSticker() {
        int durationTimeSticker;
        int timeDuration = currentTime + 3000;
        if (timeDuration > getDuration()) {
            durationTimeSticker = getDuration() - currentTime;
        } else {
            durationTimeSticker = 3000;
        }

        return durationTimeSticker;
    }

    /**
     * Static entry point that forwards to changeSticker.
     */
    public static void applyStickerChangeFor(TemplateView view, BaseMojooView sticker, String value) {
        view.changeSticker(sticker, value);
    }

    /**
     * Applies a move to the selected view for the current gesture.
     */
    private void handleCurrentMode(MotionEvent event) {
        switch (mCurrentMode) {
            case NONE:
            case CLICK:
                break;
            case DRAG:
                mMoveMatrix.set(mDownMatrix);
                float xMove = event.getX() - mDownX;
                float yMove = event.getY() - mDownY;

                // A move is ignored when both axes have moved by 1 or less.
                if ((xMove >= -1 && xMove <= 1) && (yMove >= -1 && yMove <= 1)) {
                    break;
                }
                if (mHandlingSticker != null) {

                    // The offset is applied to the down matrix, so it is the total offset from
                    // touch down, not a per-event step.
                    mMoveMatrix.postTranslate(xMove, yMove);
                    mHandlingSticker.getMatrixBase().set(mMoveMatrix);
                }

                break;
            case DELETE:

                break;
            case ZOOM_WITH_TWO_FINGER:
                if (mHandlingSticker != null) {
                    // Pinch: distance and angle between the two fingers.
                    zoomAndRote(calculateDistance(event), calculateRotation(event));
                }

                break;
            case ZOOM_WITH_ICON:
                if (mHandlingSticker != null) {
                    // Icon zoom: distance and angle from the view's centre to the finger.
                    zoomAndRote(calculateDistance(mMidPoint.x, mMidPoint.y, event.getX(), event.getY()), calculateRotation(mMidPoint.x, mMidPoint.y, event.getX(), event.getY()));
                }
                break;
        }
    }

    /**
     * Touch state machine. A down hits an icon or picks a view, a second finger can start a pinch,
     * moves drag or zoom text and stickers, and an up finishes a delete or an edit.
     */
    private void handleTouchEvent(MotionEvent event, int action) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Playback is stopped on touch only in non-effect mode.
                if (checkNotEffect()) {
                    stopAnimation();
                }
                mCurrentMode = ActionModeTouch.DRAG;
                mDownX = event.getX();
                mDownY = event.getY();

                // The icons are tested in the order delete, edit, zoom, each with 20 px slack, and
                // a new view is picked only when none is hit. These checks read the icon fields,
                // which setTemplate(false) creates.
                if (checkDeleteIconTouched(20)) {
                    mCurrentMode = ActionModeTouch.DELETE;
                } else if (checkEditIconTouched(20)) {
                    mCurrentMode = ActionModeTouch.EDIT_WITH_ICON;
                } else if (checkZoomIconTouched(20)) {
                    mCurrentMode = ActionModeTouch.ZOOM_WITH_ICON;
                    mMidPoint = calculateMidPoint();
                    // Icon zoom starts from the distance and angle between the view's centre and
                    // the touch.
                    mOldDistance = calculateDistance(mMidPoint.x, mMidPoint.y, mDownX, mDownY);
                    mOldRotation = calculateRotation(mMidPoint.x, mMidPoint.y, mDownX, mDownY);
                } else {
                    removeFocus();
                    mHandlingSticker = findHandlingSticker();
                }

                // A selection copies the view's matrix and fires onEnableEdit, which stops
                // playback and routes to the host by type.
                if (mHandlingSticker != null) {
                    mHandlingSticker.setTouch(true);
                    mDownMatrix.set(mHandlingSticker.getMatrixBase());
                    mHandlingSticker.setInEdit(true);
                    isInEdit = true;
                    onMojooViewActionListener.onEnableEdit(mHandlingSticker);
                } else {
                    // A touch on empty space tells the host editing ended.
                    onDisable();
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger counts when the two are more than 20 px apart and no icon zoom
                // is running; pinch mode starts only when that finger lands inside the selected
                // view and not on the delete icon.
                if (spacing(event) > 20f && mCurrentMode != ActionModeTouch.ZOOM_WITH_ICON) {
                    setEditElement(true);
                    mOldDistance = calculateDistance(event);
                    mOldRotation = calculateRotation(event);
                    mMidPoint = ViewUtils.INSTANCE.calculateMidPoint(event);
                    if (mHandlingSticker != null && isInStickerArea(mHandlingSticker, event.getX(1), event.getY(1)) && !checkDeleteIconTouched(20)) {
                        mCurrentMode = ActionModeTouch.ZOOM_WITH_TWO_FINGER;
                    }
                }

                break;

            case MotionEvent.ACTION_MOVE:
                // Only text and sticker views move; images and overlays ignore drags.
                if (mHandlingSticker instanceof MojooTextView || mHandlingSticker instanceof MojooStickerView) {
                    setEditElement(true);
                    handleCurrentMode(event);
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_UP:
                invalidate();
                if (mHandlingSticker != null) {
                    mHandlingSticker.setTouch(false);
                }
                // Delete on release: texts and stickers notify the host, then the view leaves the
                // container and the list.
                if (mCurrentMode == ActionModeTouch.DELETE && mHandlingSticker != null && !(mHandlingSticker instanceof MojooImageView)) {
                    if (mHandlingSticker instanceof MojooTextView) {
                        onMojooViewActionListener.onDeleteClick(mHandlingSticker);

                    } else if (mHandlingSticker instanceof MojooStickerView) {
                        onMojooViewActionListener.onDeleteClick(mHandlingSticker);

                    }
                    onMojooViewActionListener.onDeleteTextClick(mHandlingSticker);
                    if (mHandlingSticker != null && mHandlingSticker.isImageView()) {
                        ((MojooImageView) mHandlingSticker).removeOnTOuch();
                    } else {
                        views.remove(mHandlingSticker);
                    }
                    mHandlingSticker = null;
                    invalidate();
                }
                // Releasing on the edit icon opens the text editor.
                if (mCurrentMode == ActionModeTouch.EDIT_WITH_ICON && mHandlingSticker != null) {
                    onMojooViewActionListener.onEditTextClick();

                    invalidate();
                }
                mCurrentMode = ActionModeTouch.NONE;
                break;

            // Lifting a finger ends the gesture; the next move does nothing until a new down.
            case MotionEvent.ACTION_POINTER_UP:
                if (mHandlingSticker != null) {
                    mHandlingSticker.setTouch(false);
                }

                invalidate();
                mCurrentMode = ActionModeTouch.NONE;
                break;
        }
        if (mHandlingSticker != null) {
            mHandlingSticker.invalidate();
        }
    }

    public static void completeStickerChangeFor(TemplateView view, BaseMojooView sticker, String value) {
        view.changeSticker(sticker, value);
    }
    /**
     * Only an empty view list is set up here; the container comes from updateValues.
     */
    private void init() {
        container = null;

        views = new ArrayList<>();
    }

    /**
     * Fill paint for the icon circles; the border paint copies it as a 1.5 dp stroke with round
     * caps.
     */
    private void initPaintButton() {
        paintButton = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintButton.setAntiAlias(true);
        paintButton.setStrokeWidth(2f);
        paintButton.setColor(Color.parseColor("#F6E9E4"));
        paintButton.setStyle(Paint.Style.FILL);

        paintLine = new Paint(paintButton);
        paintLine.setStyle(Paint.Style.STROKE);
        paintLine.setStrokeWidth(Utils.dpToPx(1.5f));
        paintLine.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Uses the axis-aligned mapped bounds, so a rotated view is hit-tested by its bounding box.
     */
    private boolean isInStickerArea(BaseMojooView sticker, float touchX,
                                    float touchY) {
        RectF boundPoints = sticker.getMappedBound();
        return boundPoints.contains(touchX, touchY);
    }

    /**
     * Centres new text using measured sizes, so it has to run after layout; the text becomes the
     * selection.
     */
    private void centerAddedText(MojooTextView stickerView) {
        float moveToX = (this.getWidth() - stickerView.getWidth()) / 2f;
        float moveToY = (this.getHeight() - stickerView.getHeight()) / 2f;
        stickerView.getMatrixBase().postTranslate(moveToX, moveToY);
        mHandlingSticker = stickerView;
        invalidate();
    }

    /**
     * Loads a file into a sticker at its layout size and selects it.
     */
    private void setStickerImageSized(BaseMojooView baseMojooView, String file) {
        MojooStickerView stickerView = (MojooStickerView) baseMojooView;
        stickerView.setImageFile(file, "", baseMojooView.getLayoutParams().width, baseMojooView.getLayoutParams().height);
        baseMojooView.invalidate();
        mHandlingSticker = baseMojooView;
        invalidate();
    }

    /**
     * Loads a file into a sticker as a square of its smaller layout side and selects it.
     */
    private void setStickerImageSquare(BaseMojooView baseMojooView, String file) {
        MojooStickerView stickerView = (MojooStickerView) baseMojooView;
        stickerView.setImageFile(file, "", Math.min(baseMojooView.getLayoutParams().width, baseMojooView.getLayoutParams().height), Math.min(baseMojooView.getLayoutParams().width, baseMojooView.getLayoutParams().height));
        baseMojooView.invalidate();
        mHandlingSticker = baseMojooView;
        invalidate();
    }

    /**
     * Compares consecutive image children of the container. When two have the same size, angle,
     * left and top, the earlier one is marked as the last full image and takes the later one's
     * delay and animation time as its appearance times.
     */
    private void markFullImageRuns() {
        List<Integer> frameImage = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof MojooImageView) {
                frameImage.add(i);
            }
        }

        for (int i = 0; i < frameImage.size() - 1; i++) {
            MojooImageView frameImage1 = (MojooImageView) container.getChildAt(frameImage.get(i));
            MojooImageView frameImage2 = (MojooImageView) container.getChildAt(frameImage.get(i + 1));
            if (frameImage1.getWidth() == frameImage2.getWidth() && frameImage1.getHeight() == frameImage2.getHeight() && frameImage1.getAngle() == frameImage2.getAngle() && frameImage1.getLeft() == frameImage2.getLeft() && frameImage1.getTop() == frameImage2.getTop()) {
                frameImage1.setLastFullImage(true);
                frameImage1.setTimeAppearance(frameImage2.getTimeDelay());
                frameImage1.setTimeAnimationAppearance(frameImage2.getTimeAnimation());
            }
        }
    }

    /**
     * Stops the duplicated text's animation and selects it.
     */
    private void selectDuplicatedText(MojooTextView stickerView) {
        stickerView.stopAnimation();
        mHandlingSticker = stickerView;
        invalidate();
    }

    /**
     * Refreshes the frame after a refit; returns null as the Unit for the Kotlin callback.
     */
    private Unit fitImageEffectDone() {
        setCurrentTime();
        return null;
    }


    /**
     * Moves the view so its centre keeps the same fraction of the layout, then scales so its
     * height keeps the same fraction of the layout height. A centre at 540 of 1080 (0.5) on a new
     * width of 720 moves to 360; a height of 300 in 1920 on a new height of 1280 scales by 200 /
     * 300.
     */
    private void placeTemplateView(float mappedCenterPointXRatio, float mappedCenterPointYRatio, BaseMojooView stickerView, float mappedCenterPointX, float mappedCenterPointY, float currentHeightRatio, float currentHeight) {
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
        invalidate();
    }


    /**
     * Same placement as placeTemplateView, without invalidating this layout.
     */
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

    /**
     * Captures the centre and height fractions against the old size, including the matrix scale,
     * then posts the placement for after the resize. Stickers also learn the new template size.
     */
    private void placeTemplateViewPrepare(BaseMojooView stickerView, int wrapperWidth, int wrapperHeight) {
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
        post(() -> placeTemplateView(mappedCenterPointXRatio, mappedCenterPointYRatio, stickerView, mappedCenterPointX, mappedCenterPointY, currentHeightRatio, currentHeight));
    }

    /**
     * Same capture as placeTemplateViewPrepare, for texts and stickers placed by
     * placeTextAndStickerView.
     */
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
     * Ease-out curve 1 - (1 - p)^6: p 0.5 gives 0.984.
     */
    private static float sexticEase(float p) {
        return (float) (1 - Math.pow(1 - p, 6));
    }


    /**
     * Copies the rotation animator's value into the container.
     */
    private void applyRotationAnimation(ValueAnimator valueAnimator) {
        float rotation_animation = (float) valueAnimator.getAnimatedValue();
        container.setRotation(rotation_animation);
    }

    /**
     * Clears the old selection, stops playback and selects the replaced view, reporting it to the
     * host as added text or sticker with id 0.
     */
    private void selectReplacedView(BaseMojooView baseMojooView) {
        removeFocus();
        stopAnimation();
        mHandlingSticker = baseMojooView;
        baseMojooView.setInEdit(true);
        if (onTemplateListener != null) {
            if (mHandlingSticker instanceof MojooTextView) {
                onTemplateListener.onAddTextSuccess(mHandlingSticker, 0L);
            } else if (mHandlingSticker instanceof MojooStickerView) {
                onTemplateListener.onAddStickerSuccess(mHandlingSticker, true, 0L);
            }
        }
    }


    /**
     * Copies the scale animator's value to both container axes.
     */
    private void applyScaleAnimation(ValueAnimator valueAnimator) {
        float scale = (float) valueAnimator.getAnimatedValue();
        container.setScaleX(scale);
        container.setScaleY(scale);
    }


    /**
     * Same ease-out curve as sexticEase, used by the scale path.
     */
    private static float sexticEaseScale(float p) {
        return (float) (1 - Math.pow(1 - p, 6));
    }


    /**
     * The item's mute flag is restored only in edit mode.
     */
    private void applyMuteFromItem(MojooImageView mojooImageView, Item item) {
        if (!isTemplate) {
            mojooImageView.setMute(item.isMute());
        }
    }


    /**
     * Loads the item's media into the image view; completion goes to onLoadMediaUpdateListener,
     * which decrements countMedia.
     */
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


    /**
     * When the text is larger than the area, negative bottom and right margins taken from getH and
     * getW let it extend past the layout.
     */
    private void fixTextMargins(MojooTextView textView) {
        LayoutParams lp = (LayoutParams)
                textView.getLayoutParams();
        if (textView.getHeight() > height) {
            lp.bottomMargin = -textView.getH();
        }
        if (textView.getWidth() > width) {
            lp.rightMargin = -textView.getW();
        }
        textView.requestLayout();
    }

    /**
     * Same placement as placeTemplateView, but the height comes from the layout params instead of
     * the measured view.
     */
    private void placeStickerView(MojooStickerView stickerView,
                                  int wrapperWidth,
                                  int wrapperHeight,
                                  LayoutParams lp) {
        float mappedCenterPointX = stickerView.getMappedCenterPoint().x;
        float mappedCenterPointY = stickerView.getMappedCenterPoint().y;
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

    /**
     * Tells the host the format change finished.
     */
    private void notifyFormatFinished() {
        if (onTemplateListener != null) {
            onTemplateListener.onFinishSetView();
        }
    }


    /**
     * Turns container animation on and tells the host setup finished; both happen only when a
     * listener exists.
     */
    private void notifyFormatFinishedAnimated() {
        if (onTemplateListener != null) {
            startAnimContainer = true;
            onTemplateListener.onFinishSetView();
        }
    }


    /**
     * Same placement as placeStickerView, for a text view.
     */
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

    /**
     * Positions a text view. Its size is the measured bound plus 35 dp; the margins give its
     * centre unless a rule places it; then it is rotated, translated by fractions, optionally
     * given a saved matrix, and re-placed after layout. With width 1080, left 0.5 and a 400 px
     * wide text, the left edge is 340.
     */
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
        float extraness = MethodUtils.convertToPx(35, getContext());
        float textWidth = (params.getBoundRect().width() + extraness);
        float textHeight = (params.getBoundRect().height() + extraness);

        // The margin fractions mark the text's centre, so half the text size is subtracted.
        float mLeftTopPoint_X = (int) ((widthTemplate * marginLeftPercent) - (textWidth) / 2f);
        float mLeftTopPoint_Y = (int) ((heightTemplate * marginTopPercent) - (textHeight) / 2f);
        if (rule != null) {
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
        stickerView.setIsFrameInTime(templateItem.isFrameInTime());

        // Rotation is applied only when a rule is set: about the layout centre for
        // CENTER_IN_PARENT or a name containing audio6, otherwise about the margin point.
        if (angle != 0) {
            if (rule != null) {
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

        stickerView.getMatrixBase().postTranslate(widthTemplate * translateX, 0);

        stickerView.getMatrixBase().postTranslate(0, heightTemplate * translateY);

        // Edit mode refreshes the bound path and restores the saved alignment.
        if (!isTemplate) {
            stickerView.refreshPathBound();
            if (item.getAlign() != null) {
                stickerView.setAlign(item.getAlign());
            }
        }
        // Right-aligned isWhatUp text is shifted left by the text width divided by 1.5.
        if (stickerView.isWhatUp()) {
            if (stickerView.getTextAlign().equals("right")) {
                stickerView.getMatrixBase().postTranslate(-textWidth / 1.5f, 0);
            }
        }
        // A saved matrix on the item overrides the position computed above.
        setUpMatrixItem(item, stickerView);

        stickerView.setVisibility(VISIBLE);
        stickerView.invalidate();

        // Outside post mode the text is re-placed after layout against the template size used
        // here.
        if (!isPostTemplate) {
            stickerView.post(() -> placeTextView(stickerView, widthTemplate, heightTemplate, lp));
        }
    }

    /**
     * Handles each animator tick. A preview skips the frame equal to its start time; a running
     * listener gets the frame, otherwise it is applied here; the final frame is applied directly
     * as well, so views reach their end state; a preview checks whether it has passed its end.
     */
    private void onAnimationFrame(int num, ValueAnimator valueAnimator) {
        int frame = (int) valueAnimator.getAnimatedValue();
        if (num == frame && isPreviewAnimation) return;
        if (mOnRunningListener != null) {
            mOnRunningListener.onVideoRunning(frame);
        } else {
            setCurrentFrame(frame);
        }
        if (frame == getDuration()) {
            setCurrentFrame(frame);
        }
        if (isPreviewAnimation) {
            checkPreviewAnimationTemplate(frame);
        }
    }


    /**
     * The GPU view is shown only while this layout is attached.
     */
    private void showGpuWhenAttached() {
        if (this.isAttachedToWindow()) {
            gpuImageView.setVisibility(VISIBLE);
        }
    }


    /**
     * Applies the preview animator's value as the current frame.
     */
    private void onPreviewFrame(ValueAnimator valueAnimator) {
        int frame = (int) valueAnimator.getAnimatedValue();
        setCurrentFrame(frame);
    }


    /**
     * When the selected text's right edge lies left of zero, it is moved right so its left edge
     * sits at zero.
     */
    private void shiftTextIntoView() {
        if (mHandlingSticker != null) {
            if (mHandlingSticker.getMappedBound() != null) {
                float leftSide = mHandlingSticker.getMappedBound().left;
                float rightSide = mHandlingSticker.getMappedBound().right;
                if (rightSide < 0) {
                    mHandlingSticker.getMatrixBase().postTranslate(-leftSide, 0);
                    invalidate();
                }
            }
        }
    }

    /**
     * When the template sets its own duration, TimeVisibleManager adjusts image, text and sticker
     * times by the lower-case template name.
     */
    private void checkTemplateTimeVisibility(Template template) {
        if (templateItem.isSetDuration()) {
            TimeVisibleManager.INSTANCE.checkTimeTemplate(template.getTemplateName().toLowerCase(),
                    getImageViews(),
                    getTextViews(),
                    getStickerView(),
                    isTemplate);
        }
    }


    /**
     * autoStart starts playback; otherwise a preview requested earlier is started now. Load
     * success is reported when no media is outstanding.
     */
    private void onValuesUpdated(boolean autoStart) {
        startAnimContainer = true;
        if (autoStart) {
            startAnimation();
        } else {
            if (hasAnimationPending) {
                hasAnimationPending = false;
                startAnimation();
            }
        }
        if (countMedia == 0) {
            if (mMediaUpdateListener != null) {
                mMediaUpdateListener.onLoadSuccess();
            }
        }
    }


    /**
     * Static entry point that forwards to setupItemTextView.
     */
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


    /**
     * Static entry point that forwards to notifyFormatFinishedAnimated.
     */
    public static void finishFormatView(TemplateView __this) {
        __this.notifyFormatFinishedAnimated();
    }


    /**
     * Static entry point that forwards to showGpuWhenAttached.
     */
    public static void showGpuImageView(TemplateView __this) {
        __this.showGpuWhenAttached();
    }


    /**
     * Static entry point for the ease-out curve.
     */
    public static float easeOutSextic(float p) {
        return sexticEase(p);
    }


    /**
     * Pauses every audio view, marks it not playing and pauses the effect decoder.
     */
    private void pauseListAudio() {
        for (AudioView audioView : getListAudioView()) {
            audioView.pauseAudio();
            audioView.setTemplatePlaying(false);
        }
        pauseVideoDecoder();
    }


    /**
     * Static entry point that forwards to checkTemplateTimeVisibility.
     */
    public static void checkTemplateTime(TemplateView __this,
                                         Template template) {
        __this.checkTemplateTimeVisibility(template);
    }


    /**
     * Static entry point that forwards to markFullImageRuns.
     */
    public static void checkIfLastImageFull2(TemplateView __this) {
        __this.markFullImageRuns();
    }

    /**
     * Non-effect save. Without a template the raw item is written; otherwise a new TemplateItem
     * copies the settings, takes the export size, and rebuilds items from the views after index 0.
     * In non-effect mode the container child at the same index is read, so the container and the
     * list must share their order. A glitch view becomes a glitch item; a Gson failure falls back
     * to the live item.
     */
    private String saveStateNotEffect() {
        if (template == null) return mGson.toJson(templateItem);
        TemplateItem export = new TemplateItem();
        export.setBackground(currentBackground);
        export.setAngle(templateItem.getAngle());
        export.setMirror(templateItem.isMirror());
        export.setScaleFrom(templateItem.getScaleFrom());
        export.setScaleTo(templateItem.getScaleTo());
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
        // firstUse false skips the durationC pass on reload.
        export.setFirstUse(false);
        // With the saved set-duration flag false, a reload gives views isChangeDuration true, so
        // the saved durations are kept by calculateDurationNotEffect.
        export.setIsSetDuration(false);
        if (templateItem.getMinDurationDefault() == 0) {
            export.setMinDurationDefault(minTemplateDuration);

        } else {
            export.setMinDurationDefault(templateItem.getMinDurationDefault());

        }
        ArrayList<Item> items = new ArrayList<>();

        if (!views.isEmpty()) {
            for (int i = 1; i < views.size(); i++) {
                View view;
                if (checkNotEffect()) {
                    view = container.getChildAt(i);
                } else {
                    view = views.get(i);
                }
                Item itemSave = new Item();
                if (view instanceof BaseMojooView) {
                    BaseMojooView _viewSave = (BaseMojooView) view;
                    // Every saved item carries the view's current duration as its visible
                    // duration.
                    itemSave.setDurationVisible(_viewSave.getDurationTemplate());
                }
                if (view instanceof AudioView) {
                    AudioView audioParentView = (AudioView) view;
                    TemplateItemManager.saveItemAudio(audioParentView, getAudioSelectSave(audioParentView), itemSave);
                } else if (view instanceof BaseMojooView) {
                    BaseMojooView _viewSave = (BaseMojooView) view;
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
        // Effect mode keeps the existing image items, which hold the scenes.
        if (!checkNotEffect()) {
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

    /**
     * A non-zero angle builds a rotation from 0 to the angle over 3000 ms plus a 1 to 1.2 scale
     * over 4000 ms; a non-zero scaleFrom builds a 3000 ms scale. Both wait timeDelay. When both
     * are set, the scale from the angle path wins, because setUpAnimationScaleContainer builds
     * only once.
     */
    private void setAnimationRotate() {
        if (angle != 0) {
            if (rotateAnimation == null) {
                rotateAnimation = ValueAnimator.ofFloat(0f, angle);
                rotateAnimation.setInterpolator(new MixedInterpolator(1));
                rotateAnimation.addUpdateListener(new ImageOverlayTextUpdateListener(this, 7));
                rotateAnimation.setDuration(3000L);
                rotateAnimation.setStartDelay(timeDelay);
            }
            setUpAnimationScaleContainer(4000, 1f, 1.2f);
        }
        if (scaleFrom != 0) {
            setUpAnimationScaleContainer(3000, scaleFrom, scaleTo);
        }
    }

    /**
     * The decoder follows the transition view's current scene and seeks only while paused, so
     * running playback is not disturbed; then the transition view renders the time.
     */
    private void setCurrentAiTimeTransitionView(int time) {
        if (transitionView != null) {
            if (videoDecoderEffect != null) {
                videoDecoderEffect.setCurrentPlayer(transitionView.getCurrentPos(), isPlaying, time);
            }
            if (videoDecoderEffect != null && !isPlaying) {
                videoDecoderEffect.seekTo(time);
            }
            transitionView.setCurrentTime(time);
        }
    }

    /**
     * Selecting anything other than text or a sticker clears isInEdit, so no border or handles are
     * drawn for it.
     */
    private void setCurrentView(BaseMojooView view) {
        if (view != null) {
            if (mHandlingSticker != null) {
                //hide border for previous selected
                removeFocus();
            }
            removeFocus();
            mHandlingSticker = view;
            if (!(mHandlingSticker instanceof MojooTextView) && !(mHandlingSticker instanceof MojooStickerView)) {
                isInEdit = false;
            }
        }
        invalidate();
    }

    /**
     * Selection of the replaced view is deferred through a posted task.
     */
    private void setCurrentViewAfterReplace(BaseMojooView view) {
        post(new androidx.room.TemplateFilterTask(this, view, 7));
    }

    /**
     * Selects the last view in the list, which is the one just added, and reports it to the host
     * with the id of the view it came from (0 for a new one).
     */
    private void setCurrentViewBeforeAdd(long id) {
        removeFocus();
        stopAnimation();
        mHandlingSticker = TypedDispatcher.itemFromEnd(views, 1);
        mHandlingSticker.setInEdit(true);
        isInEdit = true;
        if (onTemplateListener != null) {
            if (mHandlingSticker instanceof MojooTextView) {
                onTemplateListener.onAddTextSuccess(mHandlingSticker, id);
            } else if (mHandlingSticker instanceof MojooStickerView) {
                onTemplateListener.onAddStickerSuccess(mHandlingSticker, false, id);
            }
        }
    }

    /**
     * Tags each container child with its index; the add methods run it again after adding.
     */
    private void setTagForChild() {
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setTag(Integer.valueOf(i));
        }
    }

    private void setTemplatePlayingToOverView(boolean playing) {
        for (OverlayView overlayView : getOverlayViews()) {
            overlayView.setTemplatePlaying(playing);
        }
    }

    /**
     * Sets text gravity from center, left or right; other values leave it unchanged, and a null
     * value throws at getClass.
     */
    private void setTextAlignment(String alignment, MojooTextView textView) {
        alignment.getClass();
        switch (alignment) {
            case "center":
                textView.setGravityTextView(Gravity.CENTER);
                break;
            case "left":
                textView.setGravityTextView(Gravity.START | Gravity.CENTER_VERTICAL);
                break;
            case "right":
                textView.setGravityTextView(Gravity.END | Gravity.CENTER_VERTICAL);
                break;
        }
    }

    /**
     * Builds the container scale animator on the first call; later calls keep the first one.
     */
    private void setUpAnimationScaleContainer(int durationMs, float from, float to) {
        if (scaleAnimation == null) {
            scaleAnimation = ValueAnimator.ofFloat(from, to);
            scaleAnimation.addUpdateListener(new AnimatorUpdateDispatcherC(this, 9));
            scaleAnimation.setInterpolator(new ImageStickerInterpolator(4));
            scaleAnimation.setDuration(durationMs);
            scaleAnimation.setStartDelay(timeDelay);
        }
    }

    /**
     * Audio whose file is unreadable by both File and FileUtil is skipped. Missing audio in a
     * template with multi-image slots is sent to the host for download; otherwise it is added as
     * automatic audio.
     */
    private void setUpAudio(Item item) {
        AudioSelect audioSelect = item.getAudioSelect();
        if (audioSelect == null) {
            return;
        }
        File file = new File(audioSelect.getPath());
        if (!file.canRead() && !FileUtil.checkCanReadAudio(audioSelect.getPath())) {
            return;
        }
        if (!FileUtil.checkExistAudio(audioSelect.getPath(), getContext()) && checkAddPhotoInFirst()) {
            OnTemplateListener onTemplateListener = this.onTemplateListener;
            if (onTemplateListener != null) {
                onTemplateListener.onReDownloadAudio(audioSelect);
            }
        } else {
            addNewAudio(audioSelect, true);
        }
    }

    // Returns true when the name matches no glitch filter.
    private boolean setUpGlitch(String nameFile) {
        char glitchIndex;
        // The container feeds each rendered bitmap to the GPU view through onBitmapChangeListener.
        container.setOnBitmapChangeListener(onBitmapChangeListener);
        // Without OpenGL ES 2 support no GPU view is created and false is returned.
        if (MethodUtils.isSupportOpenGLES2(App.getInstance())) {
            gpuImageView = new GPUImageView(getContext());
            startAnimationGlitch();
            // -1 by -1 is MATCH_PARENT on both axes, so the glitch covers the layout.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            gpuImageView.setValueAnimation(nameFile);
            nameFile.getClass();
            // Two steps: the name is mapped to an index, then the index to a filter class.
            switch (nameFile) {
                case "GlitchImage01":
                    glitchIndex = 0;
                    break;
                case "GlitchImage02":
                    glitchIndex = 1;
                    break;
                case "GlitchImage03":
                    glitchIndex = 2;
                    break;
                case "GlitchImage04":
                    glitchIndex = 3;
                    break;
                case "GlitchImage05":
                    glitchIndex = 4;
                    break;
                case "GlitchImage06":
                    glitchIndex = 5;
                    break;
                case "GlitchImage07":
                    glitchIndex = 6;
                    break;
                case "GlitchImage08":
                    glitchIndex = 7;
                    break;
                case "GlitchImage09":
                    glitchIndex = 8;
                    break;
                case "GlitchImage10":
                    glitchIndex = 9;
                    break;
                case "GlitchImage11":
                    glitchIndex = 10;
                    break;
                case "GlitchImage12":
                    glitchIndex = 11;
                    break;
                case "GlitchImage13":
                    glitchIndex = 12;
                    break;
                case "GlitchImage14":
                    glitchIndex = 13;
                    break;
                case "GlitchImage15":
                    glitchIndex = 14;
                    break;
                case "GlitchImage16":
                    glitchIndex = 15;
                    break;
                case "GlitchImage17":
                    glitchIndex = 16;
                    break;
                case "GlitchImage18":
                    glitchIndex = 17;
                    break;
                case "GlitchImage19":
                    glitchIndex = 18;
                    break;
                case "GlitchImage20":
                    glitchIndex = 19;
                    break;
                case "GlitchImage21":
                    glitchIndex = 20;
                    break;
                case "GlitchImage22":
                    glitchIndex = 21;
                    break;
                case "GlitchImage23":
                    glitchIndex = 22;
                    break;
                case "GlitchImage24":
                    glitchIndex = 23;
                    break;
                case "GlitchImage25":
                    glitchIndex = 24;
                    break;
                case "GlitchImage26":
                    glitchIndex = 25;
                    break;
                case "GlitchImage27":
                    glitchIndex = 26;
                    break;
                default:
                    // 65535 matches no case of the second switch, so an unknown name reaches its
                    // default and returns true.
                    glitchIndex = 65535;
                    break;
            }
            switch (glitchIndex) {
                case 0:
                    gpuImageFilter = new GlitchImage01();
                    break;
                case 1:
                    gpuImageFilter = new GlitchImage02();
                    break;
                case 2:
                    gpuImageFilter = new GlitchImage03();
                    break;
                case 3:
                    gpuImageFilter = new GlitchImage04();
                    break;
                case 4:
                    gpuImageFilter = new GlitchImage05();
                    break;
                case 5:
                    gpuImageFilter = new GlitchImage06();
                    break;
                case 6:
                    gpuImageFilter = new GlitchImage07();
                    break;
                case 7:
                    gpuImageFilter = new GlitchImage08();
                    break;
                case 8:
                    gpuImageFilter = new GlitchImage09();
                    break;
                case 9:
                    gpuImageFilter = new GlitchImage10();
                    break;
                case 10:
                    gpuImageFilter = new GlitchImage11();
                    break;
                case 11:
                    gpuImageFilter = new GlitchImage12();
                    break;
                case 12:
                    gpuImageFilter = new GlitchImage13();
                    break;
                case 13:
                    gpuImageFilter = new GlitchImage14();
                    break;
                case 14:
                    gpuImageFilter = new GlitchImage15();
                    break;
                case 15:
                    gpuImageFilter = new GlitchImage16();
                    break;
                case 16:
                    gpuImageFilter = new GlitchImage17();
                    break;
                case 17:
                    gpuImageFilter = new GlitchImage18();
                    break;
                case 18:
                    gpuImageFilter = new GlitchImage19();
                    break;
                case 19:
                    gpuImageFilter = new GlitchImage20();
                    break;
                case 20:
                    gpuImageFilter = new GlitchImage21();
                    break;
                case 21:
                    gpuImageFilter = new GlitchImage22();
                    break;
                case 22:
                    gpuImageFilter = new GlitchImage23();
                    break;
                case 23:
                    gpuImageFilter = new GlitchImage24();
                    break;
                case 24:
                    gpuImageFilter = new GlitchImage25();
                    break;
                case 25:
                    gpuImageFilter = new GlitchImage26();
                    break;
                case 26:
                    gpuImageFilter = new GlitchImage27();
                    break;
                default:
                    return true;
            }
            gpuImageFilter.setTimeFrame(33);
            // The filter goes on the GPU view, which is then added on top of the container.
            gpuImageView.setFilter(gpuImageFilter);
            addView(gpuImageView, layoutParams);
        }
        return false;
    }

    // Returns true when no image animation exists for the item.
    @SuppressLint({"DiscouragedApi"})
    private boolean setUpImage(Template template, Item item, String valueAnimation, float leftPercent, float topPercent, String rule, long idView) {
        // Builds one image view: size from fractions, position from margins or rule, matrix with
        // rotation and translation, image from media, drawable or file, then the animation. A
        // missing animation marks isNotExist and returns true.
        AnimationData animationData = item.getAnimationData();
        float widthPercent = item.getWidth();
        float heightPercent = item.getHeight();
        String border = item.getBorder();
        float itemAngle = item.getAngle();
        float translateX = item.getTranslateX();
        boolean isDefaultImage = item.isDefaultImage();
        float translateY = item.getTranslateY();
        // The casts truncate: 1080 × 0.333 gives 359.
        float viewWidth = (int) (((float) this.width) * widthPercent);
        float viewHeight = (int) (((float) this.height) * heightPercent);
        if (border != null && border.equals("disk_bg")) {
            viewWidth = viewHeight;
        }
        boolean isReverse = item.isReverse();
        boolean isFit = item.isFit();
        MojooImageView imageView = new MojooImageView(getContext(), (int) viewWidth, (int) viewHeight, this.isTemplate, isDefaultImage, false);
        ImagePreview preview = item.getPreview();
        if (preview != null) {
            imageView.setPreview(preview);
        }
        imageView.setReverse(isReverse);
        imageView.setTemplate(this.isTemplate);
        imageView.setAnimationData(animationData);
        imageView.setTagView(item.getTagView());
        imageView.setAlphaEnd(checkHaveAlpha());
        imageView.setIsChangeDuration(!isSet);
        if (isFit) {
            imageView.setStateFitImage(true);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) viewWidth, (int) viewHeight);
        if (!this.isTemplate) {
            imageView.setIdView(idView);
        }
        float translateLeft = ((float) this.width) * leftPercent;
        float translateTop = ((float) this.height) * topPercent;
        // A null rule throws here.
        rule.getClass();
        char ruleIndex = 65535;
        switch (rule) {
            case "CENTER_HORIZONTAL":
                ruleIndex = 1;
                break;
            case "CENTER_VERTICAL":
                ruleIndex = 0;
                break;
            case "BOTTOM":
                ruleIndex = 4;
                break;
            case "CENTER_IN_PARENT":
                ruleIndex = 2;
                break;
            case "RIGHT":
                ruleIndex = 3;
                break;
        }
        switch (ruleIndex) {
            case 0:
                translateTop = (((float) this.height) - viewHeight) / 2.0f;
                break;
            case 1:
                translateLeft = (((float) this.width) - viewWidth) / 2.0f;
                break;
            case 2:
                translateLeft = (((float) this.width) - viewWidth) / 2.0f;
                translateTop = (((float) this.height) - viewHeight) / 2.0f;
                break;
            case 3:
                translateLeft = ((float) this.width) - viewWidth;
                break;
            case 4:
                translateTop = ((float) this.height) - viewHeight;
                break;
        }
        // Margins come from the raw fractions even when a rule changes the position; the drawn
        // position comes from the matrix.
        layoutParams.leftMargin = (int) (((float) this.width) * leftPercent);
        layoutParams.topMargin = (int) (((float) this.height) * topPercent);
        imageView.getMatrixBase().postTranslate(translateLeft, translateTop);
        // The rotation is about the layout centre, then the view is moved by fractions of the
        // layout size.
        imageView.getMatrixBase().postRotate(itemAngle, ((float) this.width) / 2.0f, ((float) this.height) / 2.0f);
        imageView.getMatrixBase().postTranslate(((float) this.width) * translateX, 0.0f);
        imageView.getMatrixBase().postTranslate(0.0f, ((float) this.height) * translateY);
        imageView.invalidate();
        addRule(layoutParams, rule);
        imageView.setOnMojooViewActionListener(onMojooViewActionListener);
        if (!(border == null || border.isEmpty())) {
            imageView.setBorder(border, layoutParams.width, layoutParams.height);
        }
        String image = item.getImage();
        // An empty image name falls back to the bg_yellow drawable.
        if (image.isEmpty()) {
            image = "bg_yellow";
        }
        imageView.setImage(image);
        String bgColor = "";
        if (item.getBgColor() != null) {
            bgColor = item.getBgColor();
            imageView.setBgColor(bgColor);
        }
        MediaMojoo mediaMojoo = item.getMediaMojoo();
        // In edit mode with readable media the load is counted and a TemplateImageMediaTask is
        // posted to apply the media later.
        if (mediaMojoo != null && !this.isTemplate && new File(mediaMojoo.getPath()).canRead()) {
            OnLoadMediaUpdateListener onLoadMediaUpdateListener = this.mMediaUpdateListener;
            if (onLoadMediaUpdateListener != null) {
                this.countMedia++;
                onLoadMediaUpdateListener.onStartLoad();
            }
            post(new TemplateImageMediaTask(this, 3, imageView, mediaMojoo));
        } else {
            // The add-image placeholder becomes bg_pink, also in the item, so a save keeps it.
            if (image.equals("image_add_image")) {
                image = "bg_pink";
                item.setImage("bg_pink");
            }
            // A drawable with the image name is preferred; id 0 falls through to files under
            // template_thumb, .jpeg before .png.
            int identifier = getResources().getIdentifier(image, "drawable", getContext().getPackageName());
            this.resourceIdImage = identifier;
            if (identifier == 0) {
                String replace = image.replace(".webp", "");
                String jpegPath = getContext().getFilesDir() + File.separator + "template_thumb" + File.separator + replace + ".jpeg";
                String pngPath = getContext().getFilesDir() + File.separator + "template_thumb" + File.separator + replace + ".png";
                if (ValueParser.fileExists(jpegPath)) {
                    // In edit mode a default image gets only the preview file, not the full image.
                    if (this.isTemplate) {
                        imageView.setImageFile(jpegPath, bgColor, layoutParams.width, layoutParams.height);
                    } else if (!isDefaultImage) {
                        imageView.setImageFile(jpegPath, bgColor, layoutParams.width, layoutParams.height);
                    }
                    imageView.setFileForPreview(jpegPath, bgColor);
                } else if (ValueParser.fileExists(pngPath)) {
                    if (this.isTemplate) {
                        imageView.setImageFile(pngPath, bgColor, layoutParams.width, layoutParams.height);
                    } else if (!isDefaultImage) {
                        imageView.setImageFile(pngPath, bgColor, layoutParams.width, layoutParams.height);
                    }
                    imageView.setFileForPreview(pngPath, bgColor);
                } else {
                    // When neither file exists a fixed drawable preview is used.
                    imageView.setImagePreview(2131231750, bgColor, layoutParams.width, layoutParams.height);
                }
            } else {
                imageView.setImageForPreview(identifier, bgColor);
            }
        }
        imageView.setAngle(itemAngle);
        imageView.setValueAnimation(valueAnimation);
        imageView.setWidthPercent(widthPercent);
        imageView.setHeightPercent(heightPercent);
        imageView.setLeftMarginPercent(leftPercent);
        imageView.setTopMarginPercent(topPercent);
        imageView.setRule(rule);
        imageView.setTranslateXX(translateX);
        imageView.setTranslateYY(translateY);
        container.addView(imageView, layoutParams);
        // The animation uses the layout size and the current duration.
        JSImageAnimate jSImageAnimate = ImageAnimationManager.getInstance().getJsImageAnimate(item, getContext(), imageView, new DataAnimateModel(this.width, this.height, this.duration, 0), template);
        // A TemplateImageMuteTask is posted on the new view with its item.
        imageView.post(new TemplateImageMuteTask(this, 4, imageView, item));
        if (jSImageAnimate != null) {
            jSImageAnimate.setHaveAlpha(imageView.isAlphaEnd());
            imageView.setAnimate(jSImageAnimate);
            imageView.setTimeVisible(item.getTimeVisible());
            imageView.setDurationTemplate(item.getDurationVisible());
            views.add(imageView);
            return false;
        }
        this.isNotExist = true;
        return true;
    }

    /**
     * Turns an effect-mode image item into a Scene. The id is the base plus the scene count; the
     * current path is used only when readable, else it and the media are cleared; video or image
     * setup follows; the scene is added and a player registered.
     */
    private void setUpImageTransition(Item item, long idSceneMain) {
        if (!this.isTemplate && this.videoDecoderEffect == null) {
            this.videoDecoderEffect = new VideoDecoderEffect();
        }
        int timeSs = 0;
        int timeEnd = 0;
        Scene scene = item.getScene();
        if (scene != null) {
            if (!this.isTemplate && mMediaUpdateListener != null) {
                mMediaUpdateListener.onStartLoad();
            }
            String path = item.getImage();
            scene.setPath(path);
            scene.setId(idSceneMain + sceneManager.getSceneList().size());
            // An unreadable current path clears the media, so the scene falls back to the image
            // path.
            if (!Objects.equals(scene.getCurrentPath(), "") && new File(scene.getCurrentPath()).canRead()) {
                path = scene.getCurrentPath();
            } else {
                scene.setCurrentPath("");
                item.setMediaMojoo(null);
            }

            MediaMojoo mediaMojoo = item.getMediaMojoo();
            if (mediaMojoo != null) {
                if (mediaMojoo.getType() == BaseMojooView.Type.VIDEO) {
                    MediaMojoo mojooAudio = item.getMediaMojoo();
                    if (mojooAudio != null) {
                        timeSs = mojooAudio.getSs();
                        timeEnd = mojooAudio.getTo();
                    }
                    // Video scenes count as pending media; mLoadSceneSuccess.onSuccess counts them
                    // down.
                    countMedia++;
                    scene.setIsImage(false);
                    sceneManager.setUpVideoPreviewPath(scene, path, width, height, timeSs, timeEnd, false, item);
                } else {
                    scene.setIsImage(true);
                    sceneManager.setUpImageDefault(scene, path, getContext(), width, height);
                }
            } else {
                scene.setIsImage(true);
                sceneManager.setUpImageDefault(scene, path, getContext(), width, height);
            }
        }
        // A scene registers an empty player when it is an image, or a source starting at its start
        // time plus the media start.
        if(scene != null){
            sceneManager.addScene(scene);
            if (videoDecoderEffect != null) {
                if (scene.isImage()) {
                    videoDecoderEffect.addEmptyMediaPlayer(scene.getId());
                } else {
                    int timeStart = scene.getTimeStart() + timeSs;
                    int calVisibleDuration = scene.calVisibleDuration();
                    String currentPath = scene.getCurrentPath();
                    if (currentPath.isEmpty()) {
                        currentPath = scene.getPath();
                    }
                    videoDecoderEffect.setSource(new UriSource(getContext(), Uri.parse(currentPath)), timeStart, calVisibleDuration, scene.getId(), scene.isMute());
                }
            }
            // Transition times follow the new scene.
            transitionView.updateTimeTransition();
        }
    }

    /**
     * Parses the saved comma-separated 3×3 matrix into float[9]; an empty string keeps the
     * computed matrix, and fewer than nine values leave zeros.
     */
    private void setUpMatrixItem(Item item, BaseMojooView baseMojooView) {
        if (!item.getMatrix().isEmpty()) {
            String[] split = item.getMatrix().split(",");
            float[] values = new float[9];
            for (int i = 0; i < split.length; i++) {
                values[i] = Float.parseFloat(split[i]);
            }
            baseMojooView.setValueMatrix(values);
        }
    }

    /**
     * Builds an overlay from the item; animation data must be present, and its colour defaults to
     * transparent.
     */
    private boolean setUpOverlay(Item item, String animate,
                                 float leftMarginPercent, float topMarginPercent,
                                 String rule) {

        AnimationData animationData = item.getAnimationData();
        float widthPercent = item.getWidth();
        float heightPercent = item.getHeight();
        String overlayColor = animationData.getColor() != null
                ? animationData.getColor()
                : "#00000000";

        OverlayView overlayView =
                new OverlayView(getContext());

        overlayView.setAnimationData(animationData);
        overlayView.setValueAnimation(animate);
        overlayView.setTemplate(isTemplate);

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

        // The view is added before its animation exists; a missing animation marks isNotExist and
        // returns true.
        container.addView(overlayView, params);

        DataAnimateModel dataAnimateModel = new DataAnimateModel(width, height, getDuration(), finalHeight);

        JSOverlayAnimate jsOverlayAnimate = OverlayAnimationManager.getInstance().getJsOverlayAnimate(item, templateItem, getContext(), dataAnimateModel, overlayView);
        if (jsOverlayAnimate != null) {
            overlayView.setAnimate(jsOverlayAnimate, Color.parseColor(overlayColor));
            views.add(overlayView);
            return false;
        } else {
            isNotExist = true;
            return true;
        }
    }

    /**
     * Builds a sticker from the item. Outside preview its area height is rescaled to the
     * template's aspect and made even: a 1080 × 1920 template at width 720 gives 1280.
     */
    @SuppressLint("DiscouragedApi")
    private boolean setUpSticker(Template template, Item item, String animate, float
            leftMarginPercent, float topMarginPercent, int timeAnimation, int timeDelay, String
                                         rule, boolean isForPreview, long id) {
        int mWidth = width;
        int mHeight = height;

        if (!isForPreview) {
            mHeight = template.getTemplateItem().getHeight() * width / template.getTemplateItem().getWidth();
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
        // A GIF sticker loads frame paths from the folder of its image path.
        if (item.isGif()) {
            String gifLink = item.getImage();
            File fileGif = new File(gifLink.substring(0, gifLink.lastIndexOf(File.separator)));
            stickerView.setFrames(getFramesFromLocal(fileGif));
        }
        stickerView.setAlphaEnd(checkHaveAlpha());
        stickerView.setIsChangeDuration(!isSet);
        if (!isTemplate) {
            stickerView.setIdView(id);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mWidthSticker, mHeightSticker);

        float newLeft = mWidth * leftMarginPercent;
        float newTop = mHeight * topMarginPercent;
        // The rule picks a position inside the area; the margins apply otherwise.
        switch (rule) {
            case "CENTER_IN_PARENT":
                newLeft = (mWidth - mWidthSticker) / 2.0f;
                newTop = (mHeight - mHeightSticker) / 2.0f;
                break;
            case "CENTER_HORIZONTAL":
                newLeft = (mWidth - mWidthSticker) / 2.0f;
                break;
            case "CENTER_VERTICAL":
                newTop = (mHeight - mHeightSticker) / 2f;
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

        stickerView.getMatrixBase().postTranslate(newLeft, newTop);
        // The rotation uses the container angle field, not the item's own angle.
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

        // Image lookup order: drawable, a png under template_thumb, a template thumb whose path
        // contains the name, then the raw path.
        resourceIdImage = getResources().getIdentifier(resultFilePath, "drawable", getContext().getPackageName());
        if (resourceIdImage == 0) {
            String file = getContext().getFilesDir()
                    + File.separator + "template_thumb"
                    + File.separator + resultFilePath + ".png";

            if (ValueParser.fileExists(file)) {
                stickerView.setImageFile(file, colorBackgrond, params.width, params.height);
            } else {
                String filePath = "";
                if (template.getThumbs() != null) {
                    for (int i = 0; i < template.getThumbs().size(); i++) {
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

        // Outside preview the sticker is re-placed after layout against the area height used here.
        if (!isForPreview) {
            int stickerAreaHeight = mHeight;
            stickerView.post(() -> placeStickerView(stickerView, mWidth, stickerAreaHeight, params));
        }

        container.addView(stickerView, params);

        // The sticker animation gets the item timing plus timeDuration and the current duration.
        JSStickerAnimate jsStickerAnimate = StickerAnimationManager.getInstance().getJsStickerAnimate(item, timeAnimation, timeDelay, timeDuration, duration);
        if (jsStickerAnimate != null) {
            jsStickerAnimate.setHaveAlpha(stickerView.isAlphaEnd());
            stickerView.setAnimate(jsStickerAnimate);
            stickerView.setEffect(!checkNotEffect());
            // NoneAnimationSticker copies its in, overall and out types from the animation data.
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
        if (templateItem != null) {
            currentBackground = templateItem.getBackground();
            angle = templateItem.getAngle();
            mirror = templateItem.isMirror();
            scaleFrom = templateItem.getScaleFrom();
            scaleTo = templateItem.getScaleTo();
            timeDelay = templateItem.getTimeDelay();
            isSet = templateItem.isSetDuration();
            timeDuration = templateItem.getTimeDuration();

            // Effect templates set up the scene manager and transition view first, since image
            // items add scenes to them.
            if (templateItem.isEffect()) {
                sceneManager.init(mLoadSceneSuccess);
                setUpTransitionView(false, null);
            }

            if (currentBackground.startsWith("#")) {
                setBGColor(Color.parseColor(currentBackground), true);
            } else {
                if (currentBackground.contains(".jpg") || currentBackground.contains(".jpeg")) {
                    setBackgroundImage(currentBackground);
                } else if (currentBackground.contains(".mp4")) {
                    // A video background counts as pending media.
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

            // The Blank template drops its first empty text item.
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

            // Names containing "baby 06" drop the first scene shorter than 166 ms.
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

            // durationC: the sum of scene durations for effect templates, else the latest delay
            // plus animation time among images, text and stickers. Delays 0 and 1500 with
            // animations 3000 and 2500 give 4000.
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

            long index = System.currentTimeMillis();
            for (int i = 0; i < items.size(); i++) {
                // In edit mode building stops when the layout is detached.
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

                switch (itemType) {
                    case "sticker":
                        // ids are the start clock plus the running sum of item positions: base,
                        // base + 1, base + 3 for items 0, 1 and 2.
                        index += i;
                        if (setUpSticker(template, item, animate, leftMarginPercent, topMarginPercent, timeAnimation, timeDelay, animationRule, mForPreview, index))
                            return;
                        break;
                    case "text":
                        // Text is counted before measuring; setupItemText decrements the count
                        // when its animation is attached.
                        countTextViewNeedSetup++;
                        index += i;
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
                            // Template mode keeps only the last audio item's selection.
                            mListAudio.clear();
                            mListAudio.add(item.getAudioSelect());
                        }
                        break;
                    case "image":
                        // Non-effect templates make image views; effect templates make scenes.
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
                        // The effect item creates the decoder in edit mode.
                        if (!checkNotEffect() && !isTemplate && videoDecoderEffect == null) {
                            videoDecoderEffect = new VideoDecoderEffect();
                        }
                        break;
                }
            }
        }

        // After computing, a longer total from the template wins and, when isSet, is given to
        // every view except NoneAnimationSticker stickers; otherwise the computation runs again.
        calculateDuration(isSet);
        int totalDuration = template.getTotalDuration();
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
        minTemplateDuration = duration + 2000;
        setAnimationRotate();
        // Children are tagged with their index and the full-image check is scheduled.
        setTagForChild();
        checkIfLastImageFull();
    }

    /**
     * Plays from 0 to getDuration at linear speed, with frames going through an
     * AnimatorUpdateDispatcherD, and loops while the preview flag is set. Audio is started, image
     * decoders restart at 0, and in effect mode the decoder seeks to the start.
     */
    private void startAnimationEffectPreView() {
        if (getDuration() == 0) {
            return;
        }
        calculateDuration(false);
        valueAnimatorEffect = ValueAnimator.ofInt(0, getDuration());

        valueAnimatorEffect.addUpdateListener(new AnimatorUpdateDispatcherD(this, 8));

        // A null interpolator gives linear timing, so the animated value is elapsed milliseconds.
        valueAnimatorEffect.setInterpolator(null);
        valueAnimatorEffect.setDuration(getDuration());
        valueAnimatorEffect.start();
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
        if (!checkNotEffect()) {
            seekToStart();
            startVideoDecoder(0);
        }

    }

    /**
     * Acts only while playing with a live animator: it cancels and drops the animator, pauses
     * audio and decoders, and stops texts and stickers whose time window strictly contains the
     * playhead.
     */
    private void stopWithFrameInTime() {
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
     * After clearElement, appends items rebuilt from the live text views, stickers and true audio
     * selections.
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

    /**
     * Wraps an audio selection in a new audio item.
     */
    private void updateItemAudio(AudioSelect audioSelect) {
        if (templateItem.getItems() != null) {
            Item item = new Item();
            item.setType("audio");
            item.setAudioSelect(audioSelect);
            templateItem.getItems().add(item);
        }
    }

    /**
     * Appends an item built from a sticker at the current layout size.
     */
    private void updateItemSticker(MojooStickerView stickerView) {
        if (templateItem.getItems() != null) {
            templateItem.getItems().add(TemplateItemManager.getItemEffectSticker(stickerView, width, height));
        }
    }

    /**
     * Appends an item built from a text view.
     */
    private void updateItemText(MojooTextView textView) {
        if (templateItem.getItems() != null) {
            templateItem.getItems().add(TemplateItemManager.getItemEffectText(textView));
        }
    }

    /**
     * After a scene change the transition times and the scene's player range follow it.
     */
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
        templateItem = mTemplate.getTemplateItem();
        this.template = mTemplate;
        angle = 0;
        scaleFrom = 0;
        scaleTo = 0;
        startAnimContainer = false;
        finalHeight = height;
        this.width = width;
        this.height = height;
        container = new RealtimeView(getContext(), isTemplate);
        container.setClipToPadding(false);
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
        addView(container, contenLayoutParams);
        setup(mTemplate, listener, isFirst);
        this.post(new AdDispatchRunnable(this, mTemplate, 12));
        container.postDelayed(new TemplateValuesUpdateTask(1, this, isPre), 0L);
    }

    /**
     * Upper limit in milliseconds for the template length and for where audio may end.
     */
    private static final int MAX_TIME_MOJOO = 30000;

    /**
     * Scales by the current distance over the down distance, capped so the total scale stays at
     * most 3: a down scale of 2 and a ratio of 2 becomes 1.5. When the rotation change minus the
     * current rotation, taken modulo 90, lies within ±3 degrees, the change is reduced by it, so
     * with no prior rotation 92 degrees becomes 90.
     */
    private void zoomAndRote(float newDist, float rotation) {

        mMoveMatrix.set(mDownMatrix);

        float scale = newDist / mOldDistance;
        float beforeLenght = MatrixUtils.getScale(mDownMatrix);
        float afterLenght = beforeLenght * scale;
        if (afterLenght >= 3) {
            scale = 3 / beforeLenght;
        }


        float oldRotation = MatrixUtils.getRotate(mDownMatrix);
        float angle = rotation - mOldRotation;
        float offsetRotation = (rotation - mOldRotation - oldRotation) % 90;

        if (offsetRotation < 3 && offsetRotation > -3) {
            angle -= offsetRotation;
        }

        mMoveMatrix.postRotate(angle, mMidPoint.x, mMidPoint.y);
        mMoveMatrix.postScale(scale, scale, mMidPoint.x, mMidPoint.y);
        mHandlingSticker.getMatrixBase().set(mMoveMatrix);

    }

    /**
     * Adds a filter or effect to the transition view and recomputes the length.
     */
    public void addFilterEffect(AnimationType effect) {
        if (transitionView != null) {
            transitionView.addFilterEffect(effect);
            calculateDuration(false);
        }
    }


    /**
     * Inserts scenes after the selected position. Each gets id idScene + i, its trim range is
     * recorded and then reset in the scene, an image item is made, players are added, and the
     * length recomputed. countMedia is set to the scene count so onSuccess counts the loads down.
     * -1 or a position past the end does nothing.
     */
    public void addItemMedia(List<Scene> listScene, int currentSelected, long idScene) {
        if (currentSelected == -1 || currentSelected > getListScene().size()){
            return;
        }

        ArrayList<Item> listItem = new ArrayList<>();
        List<Item> listItemTemplate = templateItem.getItems();
        ArrayList<Scene> removeScene = new ArrayList<>();
        countMedia = listScene.size();

        if (mMediaUpdateListener != null) {
            mMediaUpdateListener.onStartLoad();
        }

        for (int i = 0; i < listScene.size(); i++) {

            Scene sceneNew = listScene.get(i);
            sceneNew.setId(idScene + i);
            Scene scene1 = sceneNew.duplicateScene();
            removeScene.add(scene1);

            int timeStart = sceneNew.getTimeStart();
            int timeEnd = sceneNew.getTimeStart() + sceneNew.getDuration();
            sceneNew.setTimeStart(0);
            sceneNew.setTimeMinusEnd(0);

            Item item = new Item();
            item.setScene(sceneNew);
            item.setImage(sceneNew.getCurrentPath());
            item.setType("image");
            BaseMojooView.Type type = sceneNew.isImage() ? BaseMojooView.Type.IMAGE : BaseMojooView.Type.VIDEO;
            item.setMediaMojoo(new MediaMojoo(sceneNew.getPath(), timeStart, sceneNew.getDuration(), type, sceneNew.getDuration()));
            listItem.add(item);
            setUpScene(sceneNew, timeStart, timeEnd, item);
        }
        // The scene list must be an ArrayList because of this cast.
        this.sceneManager.addAll(currentSelected, (ArrayList<Scene>) listScene);
        transitionView.updateTimeTransition();

        // Items go after the selected one only when that position lies within the item list.
        if (listItemTemplate != null  && !listItem.isEmpty() && currentSelected + 1 <= listItemTemplate.size()) {
            listItemTemplate.addAll(currentSelected + 1, listItem);
        }

        ArrayList<MediaSource> mediaSources = new ArrayList<>();
        for (Scene scene : listScene) {
            Uri uri = Uri.parse(scene.getPath());
            mediaSources.add(new UriSource(getContext(), uri));
        }
        if (videoDecoderEffect != null){
            videoDecoderEffect.addListMediaPlayer(mediaSources, removeScene, currentSelected);
        }
        calculateDuration(false);
    }



    /**
     * Adds an audio track and returns false when it would be shorter than 200 ms. Automatic audio
     * is cut to durationC (plus 2000 with the alpha tail); every track is cut to end by 30000;
     * manual tracks are also cut to the template end: delay 5000, length 8000 and template 10000
     * give 5000.
     */
    public boolean addNewAudio(AudioSelect audioSelect, boolean isAuto) {
        int limitAudio = durationC;
        if (checkHaveAlpha()) {
            limitAudio += 2000;
        }
        // Automatic audio is cut to the limit only when it is non-zero and the template has
        // a set duration.
        if (audioSelect.getDurationAudio() > limitAudio  && limitAudio != 0 && templateItem.isSetDuration() && isAuto) {
            audioSelect.setDurationAudio(limitAudio);
        }
        AudioView audioView = new AudioView(getContext(), audioSelect);
        audioView.setIdView(System.currentTimeMillis());
        // Templates with multi-image slots flag the audio as template music in edit mode.
        if (checkNumberMultiImage() > 0 && !isTemplate) {
            audioView.setHaveMusicTemplate(true);
        }
        if (audioSelect.getName().isEmpty()) {
            audioSelect.setName(template.getTemplateName());
        }
        if (isAuto) {
            audioView.setMute(audioSelect.isMute());
        }
        // The real duration is at least the current length.
        audioSelect.setRealDuration(Math.max(audioSelect.getDurationAudio(), audioSelect.getRealDuration()));
        audioSelect.setIdView(audioView.getIdView());
        audioView.setRealDuration(audioSelect.getRealDuration());
        audioView.setDurationTemplate(getDuration());
        audioView.setAlphaEnd(checkHaveAlpha());
        audioView.setMuteAll(isMuteAll);
        int start = audioSelect.getTimeDelay();
        if ((start + audioSelect.getDurationAudio()) > MAX_TIME_MOJOO) {
            audioSelect.setDurationAudio(MAX_TIME_MOJOO - audioSelect.getTimeDelay());
        }
        int duration = audioSelect.getDurationAudio();

        if (start + duration > getDuration()) {
            if (!isAuto) {
                duration = getDuration() - audioSelect.getTimeDelay();
                audioView.getAudioSelect().setDurationAudio(duration);
            }
        }
        // Tracks shorter than 200 ms are refused before any view is added.
        if (duration < 200) {
            return false;
        }
        container.addView(audioView);
        setTagForChild();
        views.add(audioView);
        mListAudio.add(audioSelect);
        audioView.setPath(audioSelect.getPath());
        audioView.setDurationAudio(duration);
        audioView.setTimeStart(audioSelect.getTimeStart());
        audioView.setVolume(audioSelect.getVolume());
        audioView.setTimeDelayStart(audioSelect.getTimeDelay());
        int timeStart = audioSelect.getTimeStart();
        audioView.setTimeEnd(timeStart + audioSelect.getDurationAudio());
        audioView.setUpMediaPlayer();
        currentAudioView = audioView;
        // The new audio becomes the current audio and the selection.
        mHandlingSticker = audioView;

        if (onTemplateListener != null && !isAuto) {
            onTemplateListener.onAddAudioSuccess(false);
        }

        calculateDuration(false);
        invalidate();
        return true;
    }

    /**
     * Euclidean distance between two points.
     */
    public float calculateDistance(float x, float y, float x2, float y2) {
        double offsetX = x - x2;
        double offsetY = y - y2;
        return (float) Math.sqrt(offsetX * offsetX + offsetY * offsetY);
    }

    /**
     * Distance between the first two pointers, 0 with fewer than two.
     */
    public float calculateDistance(MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) {
            return 0;
        }
        float offsetX = event.getX(0) - event.getX(1);
        float offsetY = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(offsetX * offsetX + offsetY * offsetY);
    }

    /**
     * Angle in degrees of the vector between two points, from -180 to 180.
     */
    public float calculateRotation(float x, float y, float x2, float y2) {
        double x3 = x - x2;
        double y3 = y - y2;
        double result = Math.atan2(y3, x3);
        return (float) Math.toDegrees(result);
    }

    /**
     * Angle in degrees between the first two pointers, 0 with fewer than two.
     */
    public float calculateRotation(MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) {
            return 0;
        }
        double x = event.getX(0) - event.getX(1);
        double y = event.getY(0) - event.getY(1);
        return (float) Math.toDegrees(Math.atan2(y, x));
    }

    /**
     * Checks the limits, then loads the bitmap with Glide and builds the sticker in
     * onResourceReady. It returns true before the load finishes; the width is 30% of the layout
     * and the height follows the image aspect.
     */
    public boolean addSticker(final String path) {
        if (container == null) {
            return false;
        }
        if (checkLimitItems()) {
            return false;
        }
        setEditElement(true);
        stopAnimation();
        final MojooStickerView stickerView = new MojooStickerView(getContext());
        stickerView.setTemplate(true);
        stickerView.setFrames(tmpGifFrames);
        int widthSticker = (int) (getWidth() * 0.3f);

        // Non-effect mode uses getDurationStick and effect mode getTimeSticker; under 200 ms the
        // sticker is refused.
        if (checkNotEffect()) {
            if (getDurationStick() < 200) {
                return false;
            }
        } else {
            if (getTimeSticker() < 200) {
                return false;
            }
        }

        Glide.with(App.getInstance()).asBitmap().load(path).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onResourceReady(@NonNull Bitmap bmp, @Nullable Transition<? super Bitmap> transition) {
                // Width 324 (30% of 1080) with a 500 × 250 bitmap gives height 162.
                int heightSticker = widthSticker * bmp.getHeight() / bmp.getWidth();
                final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(widthSticker, heightSticker);
                // Negative right and bottom margins equal to the size, as for texts; the position
                // comes from the matrix.
                lp.bottomMargin = -heightSticker;
                lp.rightMargin = -widthSticker;
                stickerView.setTemplate(isTemplate2(TemplateView.this));
                stickerView.setIdView(System.currentTimeMillis());
                stickerView.setValueAnimation("NoneAnimationSticker");
                stickerView.setImage(path);
                stickerView.setAnimationData(new AnimationData());
                stickerView.post(() -> stickerView.refreshPathBound(bmp, lp, path));
                stickerView.setWidthTemplate(getWidth());
                stickerView.setHeightTemplate(getHeight());
                stickerView.setIsChangeDuration(true);
                getContainer(TemplateView.this).addView(stickerView, lp);
                applyTagForChild(TemplateView.this);

                // Post templates use a PostSticker from the playhead for getTimeDurationStick;
                // others use a NoneAnimationSticker with getTimeSticker.
                if (checkNotEffect()) {
                    if (checkIsPost()) {
                        int start = getCurrentTime2(TemplateView.this);
                        int duration = readTimeDurationStick(TemplateView.this);
                        PostSticker postSticker = new PostSticker(0, start, duration);
                        stickerView.setAnimate(postSticker);

                    } else {
                        int start1 = readTimeSticker(TemplateView.this);
                        int start = getCurrentTime2(TemplateView.this);
                        int duration = readTimeSticker(TemplateView.this);
                        NoneAnimationSticker noneAnimate = new NoneAnimationSticker(start1, start, duration);
                        stickerView.setAnimate(noneAnimate);
                    }
                    getViews2(TemplateView.this).add(stickerView);
                    int currentTime = getCurrentTime2(TemplateView.this);
                    // The length is recomputed only when the sticker runs past the end.
                    if (currentTime + readDurationStick(TemplateView.this) > getDuration()) {
                        calculateDuration(false);
                    }
                } else {
                    int start1 = readTimeSticker(TemplateView.this);
                    int start = getCurrentTime2(TemplateView.this);
                    int duration = readTimeSticker(TemplateView.this);
                    NoneAnimationSticker noneAnimate = new NoneAnimationSticker(start1, start, duration);
                    stickerView.setAnimate(noneAnimate);
                    getViews2(TemplateView.this).add(stickerView);
                    calculateDuration(false);
                }
                stickerView.setEffect(!checkNotEffect());
                // The new sticker, last in the list, becomes the selection.
                applyCurrentViewBeforeAdd(TemplateView.this);
                invalidate();
            }
        });
        return true;
    }

    /**
     * Adds a text at the playhead. It lasts its animation time plus 2000 ms, cut at 30000 and at
     * the template end, and then 500 ms less; at 4000 with animation 3000 and length 10000 that is
     * 4500. Under 166 ms the text is refused.
     */
    public boolean addText(JSTextAnimate textAnimate) {
        setEditElement(true);
        if (container == null) {
            return false;
        }
        if (checkLimitItems()) {
            return false;
        }
        textAnimate.setInit(true);
        stopAnimation();
        MojooTextView textView = new MojooTextView(getContext());
        textView.setTemplate(isTemplate);
        String animate = TextViewAnimationManager.getInstance().getNameTextAnimate(textAnimate);
        textView.setValueAnimation(animate);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Negative margins of the layout size, as for other texts.
        lp.bottomMargin = -height;
        lp.rightMargin = -width;
        textView.setAnimate(textAnimate, false);
        textView.setIdView(System.currentTimeMillis());
        textView.setIsChangeDuration(true);

        String text = textAnimate.getText();
        String style = textAnimate.getFont();
        float textSize = textAnimate.getTextSize();
        int colorText = textAnimate.getTextColor();
        int colorBack = textAnimate.getBackgroundColor();
        textView.setText(text, false);
        textView.setTypeface(style, -1, getContext());
        textView.setSetTypeFace(true);
        textView.setEffect(!checkNotEffect());
        // Translate-scale texts start at size 100.
        if (textView.isTranslateScale()) {
            textView.setTextSize(100f, true);
        } else {
            textView.setTextSize(textSize, true);
        }

        textView.setTextColor(colorText, 255);

        if (mListAvils != null && textAnimate instanceof AnvilText) {
            textView.setBitmapAvils(mListAvils);
        }
        if (colorBack != 0) {
            textView.setCanChangeBackgroundColor(true);
        }
        textView.setBackgroundColor(colorBack);
        textView.calculateGap();
        textView.setOnMojooViewActionListener(onMojooViewActionListener);

        // A ListenerDispatchRunnable is posted on the new text.
        textView.post(new ListenerDispatchRunnable(this, textView, 6));
        textView.setTimeDelay(currentTime);

        int timeDuration = textAnimate.getTimeAnimation();
        int j = this.currentTime;

        if ((j + timeDuration) > MAX_TIME_MOJOO) {
            timeDuration = MAX_TIME_MOJOO - j;
        }

        int realDuration = timeDuration + 2000;

        if (realDuration + j > getDuration()) {
            // Past the end, the length becomes the end minus the animation's own delay.
            realDuration = getDuration() - textAnimate.getTimeDelay();
        }
        if (realDuration < 166) {
            mHandlingSticker = null;
            return false;
        }

        realDuration = realDuration - 500;
        textAnimate.setDuration(realDuration);
        container.addView(textView, lp);
        setTagForChild();
        textView.setId((int) System.currentTimeMillis());
        views.add(textView);
        isInEdit = true;
        textView.animationPrepare();
        textView.refreshPathBound();

        // Only effect mode recomputes the length here.
        if (!checkNotEffect()) {
            calculateDuration(false);
        }
        setCurrentViewBeforeAdd(0);
        invalidate();
        return true;
    }

    /**
     * Recomputes the length for the current mode and tells the host.
     */
    public void calculateDuration(boolean isNotHaveAnimation) {
        if (checkNotEffect()) {
            calculateDurationNotEffect(isNotHaveAnimation);
        } else {
            calculateDurationEffect();
        }

        if (onTemplateListener != null) {
            onTemplateListener.onChangeDurationTemplate();
        }
    }

    /**
     * Sum of scenes 0 to pos inclusive, also stored as timeBeforePreView: 3000, 4000, 2000 at pos
     * 1 give 7000.
     */
    public int calculateDurationPreviewAnimation(int pos) {
        int duration = 0;
        for (int i = 0; i <= pos; i++) {
            duration += this.sceneManager.getSceneList().get(i).calVisibleDuration();
        }
        timeBeforePreView = duration;
        return duration;
    }

    /**
     * Measures the first line at 100 px with the item's font (loaded from assets or from
     * template_fonts) and picks the text size. A size value above 1 is taken as pixels; otherwise
     * it is a fraction of the width.
     */
    public void calculateTextSize(Item item, boolean isFirst, long idLayerCurrent) {
        int type = item.getTypeFont();
        String style = item.getFont();
        double widthText = item.getTextSize();
        int maxWidth = width;
        String text = item.getText();
        // Only the first line is measured.
        if (text.contains("\n")) {
            text = text.substring(0, text.indexOf("\n"));
        }
        Rect bounds = new Rect();
        Paint textPaint = new Paint();
        try {
            if (FontManager.getInstance(getContext()).getTypeFace(type) == null) {
                if (!FontManager.getInstance(getContext()).addFont(type, "fonts/" + style, getContext())) {
                    File f = new File(getContext().getFilesDir() + File.separator + "template_fonts" + File.separator + item.getFont());
                    if (f.exists()) {
                        FontManager.getInstance(getContext()).addFontFromFile(type, f);
                    }

                }
            }
            textPaint.setTypeface(FontManager.getInstance(getContext()).getTypeFace(type));
        } catch (RuntimeException ignore) {
        }
        int ratio = 100;
        textPaint.setTextSize(ratio);
        textPaint.getTextBounds(text, 0, text.length(), bounds);

        int maxTextContentWidth = (int) (maxWidth * widthText);
        // widthText 0.8 at width 1080 targets 864 px.
        int maxTextSize = widthText > 1.0 ? (int) widthText : calculateTextSizeWithRatio(textPaint, ratio, text, bounds, maxTextContentWidth);

        boolean canEditText = item.isCanEditText();
        setupItemText(new ItemCalculatedSize(item, bounds, maxTextSize), isFirst, canEditText, idLayerCurrent);
    }


    /**
     * Estimates a size from the width ratio, then steps by 1 px. At 100 px measuring 1200 against
     * 864 the ratio 1.389 gives 72; if that is still too wide it steps down until it fits. A ratio
     * under 1 multiplies instead: 600 against 864 gives 69, and the upward search starts there.
     */
    public int calculateTextSizeWithRatio(Paint textPaint, int baseSize, String str, Rect bounds, int desireWidth) {
        int textSize = baseSize;
        float outWidthOuterValue = (float) bounds.width() / (float) desireWidth;
        textSize = outWidthOuterValue > 1 ? Math.round(textSize / outWidthOuterValue) : Math.round(textSize * outWidthOuterValue);
        int count = checkTextBound(textPaint, textSize, str, bounds);
        if (count > desireWidth) {
            // decrease text, that the string has width, less than desired width
            // once the size drops below zero, the size tried before it is returned
            int previousSize = baseSize;
            while (true) {
                // Below zero the search stops with the last size tried.
                if (textSize < 0) {
                    return previousSize;
                }
                int textWidth = checkTextBound(textPaint, textSize, str, bounds);
                if (textWidth <= desireWidth) return textSize;
                previousSize = textSize;
                textSize--;
            }
        } else {
            // The upward search goes to 100 or 500 and returns the first size that reaches the
            // width.
            int maxRatio = outWidthOuterValue > 1 ? 100 : 500;
            int nIter = textSize;
            while (nIter <= maxRatio) {
                int textWidth = checkTextBound(textPaint, nIter, str, bounds);
                if (textWidth >= desireWidth) return nIter;
                nIter++;
            }
        }
        // No match in the upward search returns the base size.
        return baseSize;
    }

    /**
     * Refreshes durationMedia from the scene list.
     */
    public void calculateTimeMedia() {
        int durationMedia = 0;
        List<Scene> listSceneNew = this.sceneManager.getSceneList();

        for (Scene scene : listSceneNew) {
            durationMedia += scene.calVisibleDuration();
        }
        this.durationMedia = durationMedia;
    }

    /**
     * Sets the length from the host. With the alpha tail and a set duration the value includes the
     * 2000 ms tail: 12000 stores 10000, so getDuration returns 12000. Both mode paths cap at
     * 30000.
     */
    public void changeDuration(int duration) {
        if (checkNotEffect()) {
            if (checkHaveAlpha() && isSet) {
                if (duration != this.duration) {
                    this.duration = duration - 2000;
                }
                if (this.duration + 2000 > MAX_TIME_MOJOO) {
                    this.duration = MAX_TIME_MOJOO - 2000;
                }
            } else {
                if (duration != this.duration) {
                    this.duration = duration;
                }
                if (this.duration > MAX_TIME_MOJOO) {
                    this.duration = MAX_TIME_MOJOO;
                }
            }

        } else {
            if (duration != this.duration) {
                this.duration = duration;
            }
            if (this.duration > MAX_TIME_MOJOO) {
                this.duration = MAX_TIME_MOJOO;
            }
            // Effect mode also updates the transition times.
            transitionView.updateTimeTransition();
        }
        setEditElement(true);
        if (onTemplateListener != null) {
            onTemplateListener.onChangeDurationTemplate();
        }
    }

    /**
     * Sets a view's length. Audio resizes its end and its list entry; images and multi-image
     * templates update when they vanish; with the alpha tail views other than NoneAnimationSticker
     * stickers lose 500 ms.
     */
    public void changeDurationMojooView(int duration, BaseMojooView mojooView) {
        if (mojooView != null) {
            if (mojooView instanceof AudioView) {
                ((AudioView) mojooView).setResizeEndAudio(duration);
                for (int i = 0; i < mListAudio.size(); i++) {
                    if (mListAudio.get(i).getIdView() == currentAudioView.getIdView()) {
                        mListAudio.get(i).setDurationAudio(currentAudioView.getDurationAudio());
                        break;
                    }
                }
            } else {

                if (mojooView instanceof MojooImageView) {
                    MojooImageView mojooIV = (MojooImageView) mojooView;
                    mojooIV.setChangeDuration(duration);
                    if (checkAddPhotoInFirst()) {
                        // The image vanishes at its delay plus the new length.
                        int durationGone = duration + mojooIV.getTimeDelay();
                        mojooIV.setTimeGoneInSoundTemplate(durationGone);
                    }
                }
                if (mojooView instanceof MojooStickerView) {
                    MojooStickerView mojooSticker = (MojooStickerView) mojooView;
                    Object jsSticker = mojooSticker.getJsImageAnimate();
                    if (jsSticker instanceof NoneAnimationSticker) {
                        mojooView.setDurationTemplate(duration);
                    } else {
                        mojooView.setDurationTemplate(duration);
                        if (checkHaveAlpha()) {
                            mojooView.setDurationTemplate(duration - 500);
                        }
                    }
                } else {
                    mojooView.setDurationTemplate(duration);
                    if (checkHaveAlpha()) {
                        mojooView.setDurationTemplate(duration - 500);
                    }
                }

                // The view is marked as changed and the frame re-applied.
                mojooView.setIsChangeDuration(true);
                setCurrentTime();
            }
        }
    }

    /**
     * Resizes a scene. Its transition time is added to the request; images take the new length
     * directly, while video moves its start or end trim. RESIZE_START with length 10000, request
     * 6000 and end trim 1000 sets the start to 3000.
     */
    public void changeDurationScene(int duration, Scene currentScene, String action, int currentSelectMediaPlayer) {

        if (currentScene == null) {
            return;
        }

        if (currentScene.getAnimationTransition() != null) {
            duration = duration + currentScene.getAnimationTransition().getTimeTransition();
        }
        if (currentScene.isImage()) {
            currentScene.setDuration(duration);
        } else {
            if (Objects.equals(action, "RESIZE_START")) {
                int timeStart = currentScene.getDuration() - duration - currentScene.getTimeMinusEnd();
                currentScene.setTimeStart(timeStart);
                if (currentScene.getTimeStart() <= 0) {
                    // A start at or below zero moves the shortfall into the end trim: start -500
                    // with end trim 1000 gives end trim 500 and start 0.
                    int xTime = currentScene.getTimeMinusEnd() + currentScene.getTimeStart();
                    currentScene.setTimeMinusEnd(xTime);
                    currentScene.setTimeStart(0);
                }
            } else {
                int timeMinusEnd = currentScene.getDuration() - duration - currentScene.getTimeStart();
                currentScene.setTimeMinusEnd(timeMinusEnd);
                if (currentScene.getTimeMinusEnd() <= 0) {
                    int xTime = currentScene.getTimeStart() + currentScene.getTimeMinusEnd();
                    currentScene.setTimeStart(xTime);
                    currentScene.setTimeMinusEnd(0);
                    // If both trims would be non-positive the start's value goes to the end trim
                    // and the start becomes 0.
                    if (currentScene.getTimeStart() <= 0) {
                        currentScene.setTimeMinusEnd(currentScene.getTimeStart());
                        currentScene.setTimeStart(0);
                    }
                }
            }
        }
        setCurrentTime();
        if (videoDecoderEffect != null){
            // Image scenes reset their player range to 0 and 0.
            if (currentScene.isImage()) {
                videoDecoderEffect.changeDurationMediaPlayer(0, 0, currentSelectMediaPlayer, false);
            } else {
                videoDecoderEffect.changeDurationMediaPlayer(currentScene.getTimeStart(), currentScene.calVisibleDuration(), currentSelectMediaPlayer, false);
            }
        }

        setTimeDelayToPlayer();
        transitionView.updateTimeTransition();
    }

    /**
     * Upper limit in milliseconds for the total scene time.
     */
    private static final int MAX_DURATION_MEDIA = 30000;

    /**
     * Replaces a sticker's image. Sticker paths swap GIF frames in place, a picked image becomes a
     * square of its smaller side, and other images keep their width and take the new aspect; then
     * the sticker is re-selected and the length recomputed.
     */
    public void changeSticker(BaseMojooView baseMojooView, String pathName) {
        if (baseMojooView instanceof MojooStickerView) {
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
                int widthItem = baseMojooView.getLayoutParams().width;
                ((MojooStickerView) baseMojooView).setFrames(tmpGifFrames);
                Glide.with(getContext())
                        .asBitmap()
                        .load(pathName)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // keep the width, follow the aspect ratio of the loaded image
                                int heightItem = widthItem * resource.getHeight() / resource.getWidth();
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
            // The new path is stored at once, while the loads above finish later.
            baseMojooView.setImage(pathName);
            setTagForChild();
            calculateDuration(false);
            setCurrentViewAfterReplace(baseMojooView);
            invalidate();
        }
    }

    /**
     * Restyles the selected text with a new animation for the style at the playhead, keeping its
     * text and size. An unknown style name throws in valueOf.
     */
    public void changeTextStyle(Message message) {
        if (getCurrentMojooView() == null) return;
        if (!(getCurrentMojooView() instanceof MojooTextView)) return;
        if (message == null) return;

        String textStyle = message.getTypeText();
        if (textStyle == null || textStyle.isEmpty()) return;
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

        // getCurrentMojooView returns mHandlingSticker, so the null check above covers this line.
        mHandlingSticker.setInEdit(true);
        invalidate();
    }

    /**
     * Changes a filter's animation time and refreshes the frame.
     */
    public void changeTimeAnimFilterEffect(long time, int timeAnim) {
        if (transitionView != null) {
            transitionView.changeTimeAnimation(time, timeAnim);
            setCurrentTime();
        }
    }

    /**
     * Changes a filter's delay and animation time and refreshes the frame.
     */
    public void changeTimeDelayAndAnimFilterEffect(long time, int timeDelay, int timeAnim) {
        if (transitionView != null){
            transitionView.changeTimeDelayAndTimeAnimation(time, timeDelay, timeAnim);
            setCurrentTime();
        }
    }

    /**
     * Changes a filter's delay and refreshes the frame.
     */
    public void changeTimeDelayFilterEffect(long time, int timeDelay) {
        if (transitionView != null) {
            transitionView.changeTimeDelay(time, timeDelay);
            setCurrentTime();
        }
    }

    /**
     * Moves a view's start. Audio updates its view and list entry; other views take the delay and,
     * when timeDuration is non-zero, a new length (500 ms less with the alpha tail, except for
     * NoneAnimationSticker stickers).
     */
    public void changeTimeDelayMojooView(int timeDelay, int timeDuration, BaseMojooView mojooView) {
        if (mojooView != null) {
            if (mojooView instanceof AudioView) {
                ((AudioView) mojooView).setChangeTimeDelay(timeDelay, timeDuration);
                for (int i = 0; i < mListAudio.size(); i++) {
                    if (mListAudio.get(i).getIdView() == currentAudioView.getIdView()) {
                        mListAudio.get(i).setTimeDelay(currentAudioView.getTimeDelayStart());
                        mListAudio.get(i).setTimeStart(currentAudioView.getTimeStart());
                        // A zero timeDuration keeps the audio length.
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

                if (timeDuration != 0) {
                    if (mojooView instanceof MojooStickerView && ((MojooStickerView) mojooView).getJsImageAnimate() instanceof NoneAnimationSticker) {
                        mojooView.setDurationTemplate(timeDuration);
                    } else {
                        mojooView.setDurationTemplate(timeDuration);
                        if(checkHaveAlpha()){
                            mojooView.setDurationTemplate(timeDuration - 500);
                        }
                    }
                }
                // In multi-image templates an image vanishes at its delay plus its length.
                if (mojooView instanceof MojooImageView && checkAddPhotoInFirst()) {
                    ((MojooImageView) mojooView).setTimeGoneInSoundTemplate(mojooView.getTimeDelay() + mojooView.getDurationTemplate());
                }
                setCurrentTime();
            }
        }
    }

    /**
     * Sets a new transition time; if the summed scene time then passes 30000 the old time is
     * restored and false returned.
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

    /**
     * Changes an effect's value in the transition view.
     */
    public void changeValueEffect(long id, float newValue, float oldValue) {
        if (transitionView != null) {
            transitionView.changeValueEffect(id, newValue, oldValue);
        }
    }

    /**
     * Changes a filter's value in the transition view.
     */
    public void changeValueFilter(long id, float newValue) {
        if (transitionView != null) {
            transitionView.changeValueFilter(id, newValue);
        }
    }

    /**
     * True when the template declares multi-image slots.
     */
    public boolean checkAddPhotoInFirst() {
        if (templateItem != null) {
            if (templateItem.getNumberMultiImage() > 0)
                return true;
        }
        return false;
    }

    /**
     * True when there are multi-image slots and a real image count that is positive and differs
     * from the slot count.
     */
    public boolean checkAddPhotoReal() {
        if (templateItem != null) {
            if (templateItem.getNumberMultiImage() > 0 && templateItem.getRealNumberImage() > 0 && templateItem.getRealNumberImage() != templateItem.getNumberMultiImage())
                return true;
        }
        return false;
    }

    /**
     * Walks views from the end down to the target. Image views met before it whose bounds lie
     * inside it are hidden and remembered in viewGone; the target itself is made visible.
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
     * Compares squared distances: a radius of 30 plus 20 allows 2500. With no icon the offsets are
     * zero, so the check returns true.
     */
    public boolean checkDeleteIconTouched(float extraRadius) {
        float abX = mDeleteIcon == null ? 0 : mDeleteIcon.getX() - mDownX;
        float abY = mDeleteIcon == null ? 0 : mDeleteIcon.getY() - mDownY;
        float sq1 = abX * abX + abY * abY;
        return sq1 <= (mIconRadius + extraRadius) * (mIconRadius + extraRadius);
    }

    /**
     * A zero length becomes 3000 through setDuration, which stores 1000 after removing the tail.
     */
    public void checkDurationBLank() {
        if (duration == 0) {
            setDuration(3000, true);
        }
    }

    /**
     * Edit icon hit test; expects the icon created by setTemplate(false).
     */
    public boolean checkEditIconTouched(float extraRadius) {
        float abX = mEditTextIcon.getX() - mDownX;
        float abY = mEditTextIcon.getY() - mDownY;
        float sq1 = abX * abX + abY * abY;
        return sq1 <= (mIconRadius + extraRadius) * (mIconRadius + extraRadius);
    }

    /**
     * At or past the end it rewinds the playhead and returns true.
     */
    public boolean checkEnd() {
        if (currentTime >= getDuration()) {
            currentTime = 0;
            return true;
        }
        return false;
    }

    /**
     * True for non-effect templates, or for effect templates holding a text or sticker.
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
     * The 2000 ms tail applies to non-effect templates that are not frame-in-time.
     */
    public boolean checkHaveAlpha() {
        return checkNotEffect() && !checkTemplateFrameInTime();
    }

    /**
     * Whether the selected image view still shows its default image.
     */
    public boolean checkImageDefault() {
        if (mHandlingSticker instanceof MojooImageView)
            return ((MojooImageView) mHandlingSticker).checkDefault();
        return false;
    }

    public boolean checkImageDefaultMirror(MojooImageView mojooView) {
        return mojooView.checkDefault();
    }

    /**
     * True when at most one image view exists, which also sets isBlank.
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

    /**
     * True when the selected sticker uses NoneAnimationSticker.
     */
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
     * Applies the mute-all flag to edited image views, or to the decoder in effect mode.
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
     * Effect mode comes from the template item, or from the presence of a transition view when
     * there is no item.
     */
    public boolean checkNotEffect() {
        if (templateItem != null) {
            return !templateItem.isEffect();
        } else {
            return !(transitionView != null);
        }
    }

    /**
     * Slot count for multi-image templates, 0 without a template item.
     */
    public int checkNumberMultiImage() {
        if (templateItem != null) {
            return templateItem.getNumberMultiImage();
        }
        return 0;
    }

    /**
     * Past the preview end it returns to timeBeforePreView and ends the preview; it expects
     * onTemplateListener to be set.
     */
    public void checkPreviewAnimationTemplate(int time) {
        if (time > timePreViewAnimation) {
            currentTime = timeBeforePreView;
            onTemplateListener.onSetCurrentFrameToTimeLine(currentTime);
            isPreviewAnimation = false;
        }
    }

    /**
     * Collects video audio for saving in the way each mode needs.
     */
    public void checkSaveAudioVideo(int time) {
        if (checkNotEffect()) {
            getAudioVideoSave(time);
        } else {
            getAudioVideoEffectSave();
        }
    }

    /**
     * Tells every view to prepare for a picture save.
     */
    public void checkSavePic() {
        if (views != null) {
            for (BaseMojooView baseMojooView : views
            ) {
                baseMojooView.setSavePic();
            }
        }
    }

    /**
     * An odd number of filters and effects gets a NONE filter appended, with the transition view
     * paused around the change.
     */
    public void checkSaveTemplate() {
        if (transitionView != null && transitionView.getAnimationTypes().size() % 2 != 0) {
            transitionView.onPause();
            transitionView.addNoneFilterEffect();
            transitionView.onResume();
        }
    }

    /**
     * False when the media time plus this scene's transition time would exceed 30000.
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

    /**
     * Whether the template shows a fixed full frame; false without a template item.
     */
    public boolean checkTemplateFrameInTime() {
        if (templateItem != null)
            return templateItem.isFrameInTime();
        return false;
    }

    /**
     * Sets the paint size, measures into rect and returns the width; both the paint and the rect
     * are changed.
     */
    public int checkTextBound(Paint paint, int textSize, String text, Rect rect) {
        paint.setTextSize(textSize);
        paint.getTextBounds(text, 0, text.length(), rect);
        int textWidth = rect.width();
        return textWidth;
    }

    /**
     * Cuts a length to the template end and to 30000: at 8000 with 5000 and a length of 10000 it
     * returns 2000.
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

    /**
     * Zoom icon hit test; expects the icon created by setTemplate(false).
     */
    public boolean checkZoomIconTouched(float extraRadius) {
        float abX = mZoomIcon.getX() - mDownX;
        float abY = mZoomIcon.getY() - mDownY;
        float sq1 = abX * abX + abY * abY;
        return sq1 <= (mIconRadius + extraRadius) * (mIconRadius + extraRadius);
    }

    /**
     * Null until the container has a size. The container is drawn at the layout size and the
     * bitmap is returned flipped through BitmapUtils.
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
     * Removes the current audio from the list, the container and views, tells the host, and clears
     * it.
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

    /**
     * Removes a filter or effect and recomputes the length.
     */
    public void deleteFilterEffect(long id) {
        if (transitionView != null) {
            transitionView.deleteFilterEffect(id);
            calculateDuration(false);
        }
    }

    /**
     * Removes the scene and its player, then the image item at the same position among image
     * items, and recomputes; it returns true on every path.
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
     * Clears the background media, restoring the current colour or white.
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
     * Deletes the selected text or sticker the same way as the delete icon; images are not deleted
     * here.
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

    @Override
    public void dispatchDraw(@NonNull Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isInEdit) {
            // Needs the edit icon, so it is reached only after setTemplate(false).
            mIconRadius = mEditTextIcon.getWidth() / 1.5f;
            if (mHandlingSticker != null && mHandlingSticker.checkIsInTimeEdit(this.currentTime)) {
                float[] p = getStickerPoints(mHandlingSticker);
                float x1, y1, x2, y2, x3, y3, x4, y4;
                x1 = p[0];
                y1 = p[1];
                x2 = p[2];
                y2 = p[3];
                x3 = p[4];
                y3 = p[5];
                x4 = p[6];
                y4 = p[7];
                Path pathBorder = new Path();
                pathBorder.moveTo(x1, y1);
                pathBorder.lineTo(x2, y2);
                pathBorder.lineTo(x4, y4);
                pathBorder.lineTo(x3, y3);
                pathBorder.lineTo(x1, y1);
                pathBorder.close();
                if (paintLine != null) {
                    canvas.drawPath(pathBorder, paintLine);
                }
                if (mHandlingSticker instanceof MojooTextView) {
                    canvas.drawCircle(x2, y2, mIconRadius, paintButton);
                    mEditTextIcon.setX(x2);
                    mEditTextIcon.setY(y2);
                    mEditTextIcon.getMatrix().reset();
                    mEditTextIcon.getMatrix().postRotate(0, mEditTextIcon.getWidth() / 2f, mEditTextIcon.getHeight() / 2f);
                    mEditTextIcon.getMatrix().postTranslate(x2 - mEditTextIcon.getWidth() / 2f, y2 - mEditTextIcon.getHeight() / 2f);
                    mEditTextIcon.draw(canvas);
                }
                canvas.drawCircle(x4, y4, mIconRadius, paintButton);
                mZoomIcon.setX(x4);
                mZoomIcon.setY(y4);
                mZoomIcon.getMatrix().reset();
                mZoomIcon.getMatrix().postRotate(0, mZoomIcon.getWidth() / 2f, mZoomIcon.getHeight() / 2f);
                mZoomIcon.getMatrix().postTranslate(x4 - mZoomIcon.getWidth() / 2f, y4 - mZoomIcon.getHeight() / 2f);
                mZoomIcon.draw(canvas);

                canvas.drawCircle(x1, y1, mIconRadius, paintButton);
                mDeleteIcon.setX(x1);
                mDeleteIcon.setY(y1);
                mDeleteIcon.getMatrix().reset();
                mDeleteIcon.getMatrix().postRotate(0, mDeleteIcon.getWidth() / 2f, mDeleteIcon.getHeight() / 2f);
                mDeleteIcon.getMatrix().postTranslate(x1 - mDeleteIcon.getWidth() / 2f, y1 - mDeleteIcon.getHeight() / 2f);
                mDeleteIcon.draw(canvas);
            }
        }
    }

    /**
     * Duplicates a scene unless the total would pass 30000. The new item goes at index + 2, which
     * follows the source when the effect item comes first and image items follow in scene order;
     * the length is taken from the caller.
     */
    public Scene duplicateMedia(int duration, Scene scene, int index) {
        calculateTimeMedia();
        if (durationMedia + scene.calVisibleDuration() > MAX_DURATION_MEDIA) {
            return null;
        }
        Scene mediaScene = sceneManager.duplicateMediaCustom(scene, index);
        String path = mediaScene.getCurrentPath();
        if (path.isEmpty()) {
            path = mediaScene.getPath();
        }
        List<Item> items = templateItem.getItems();
        if (items != null) {
            Item item = new Item();
            item.setType("image");
            item.setScene(mediaScene);
            BaseMojooView.Type type = mediaScene.isImage() ? BaseMojooView.Type.IMAGE : BaseMojooView.Type.VIDEO;
            item.setMediaMojoo(new MediaMojoo(path, mediaScene.getTimeStart(), mediaScene.getDuration(), type, mediaScene.getDuration()));
            item.setImage(mediaScene.getPath());
            items.add(index + 2, item);
        }
        this.duration = duration;
        if (transitionView != null) {
            transitionView.updateTimeTransition();
        }
        if (videoDecoderEffect != null) {
            videoDecoderEffect.duplicateVideo(index, mediaScene.getId(), new UriSource(getContext(), Uri.parse(path)), mediaScene.isImage());
        }
        calculateDuration(false);
        return mediaScene;

    }


    /**
     * Copies a sticker 50 px down and right with the same image, frames and animation (a
     * PostSticker for post templates), adds it and selects it.
     */
    @SuppressLint("DiscouragedApi")
    public void duplicateSticker(MojooStickerView mojooStickerView, long idViewMojoo) {
        if (container == null)
            return;
        if (checkLimitItems()) return;
        setEditElement(true);
        stopAnimation();
        MojooStickerView duplicateView = new MojooStickerView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                mojooStickerView.getLayoutParams().width,
                mojooStickerView.getLayoutParams().height
        );
        params.bottomMargin = -mojooStickerView.getLayoutParams().height;
        params.rightMargin = -mojooStickerView.getLayoutParams().width;
        duplicateView.setTemplate(isTemplate);
        duplicateView.setFrames(mojooStickerView.getFrames());
        if (idViewMojoo != 0) {
            duplicateView.setIdView(idViewMojoo);
        } else {
            duplicateView.setIdView((int) System.currentTimeMillis());
        }
        duplicateView.setValueAnimation(mojooStickerView.getValueAnimation());
        duplicateView.setImage(mojooStickerView.getImage());
        duplicateView.setEffect(mojooStickerView.isEffect());
        // Named images resolve through a drawable, a template_thumb png, or a matching template
        // thumb; paths are loaded directly.
        if (!mojooStickerView.getImage().contains("/sticker/")
                && !mojooStickerView.getImage().contains("/storage/")
                && !mojooStickerView.getImage().contains("/GIF/")
        ) {
            int res = getResources().getIdentifier(mojooStickerView.getImage(), "drawable", getContext().getPackageName());
            float transX = mojooStickerView.getXMatrix() + 50f;
            float transY = mojooStickerView.getYMatrix() + 50f;
            duplicateView.getMatrixBase().postTranslate(transX, transY);
            if (res == 0) {
                String url = getContext().getFilesDir() + File.separator + "template_thumb" + File.separator + duplicateView.getImage() + ".png";
                if (ValueParser.fileExists(url)) {
                    duplicateView.setImageFile(url, "", params.width, params.height);
                } else {
                    String thumb = "";
                    if (template.getThumbs() != null) {
                        for (int i = 0; i < template.getThumbs().size(); i++) {
                            String item = template.getThumbs().get(i);
                            if (item.contains(duplicateView.getImage())) {
                                thumb = item;
                                break;
                            }
                        }
                    }
                    duplicateView.setImageFile(thumb, "", params.width, params.height);
                }
            } else duplicateView.setImagePreview(res, "", params.width, params.height);
        } else {
            float transX = mojooStickerView.getXMatrix() + 50f;
            float transY = mojooStickerView.getYMatrix() + 50f;
            duplicateView.getMatrixBase().postTranslate(transX, transY);
            duplicateView.setImageFile(mojooStickerView.getImage(), "", params.width, params.height);
            mHandlingSticker = duplicateView;
            invalidate();
        }
        duplicateView.setIsChangeDuration(true);
        container.addView(duplicateView, params);
        setTagForChild();
        if (checkIsPost()) {
            duplicateView.setAnimate(new PostSticker(0, mojooStickerView.getTimeDelay(), timeDuration));
        } else {
            JSStickerAnimate stickerAnimate = mojooStickerView.getJsImageAnimate().duplicate();
            duplicateView.setAlphaEnd(mojooStickerView.isAlphaEnd());
            stickerAnimate.setHaveAlpha(duplicateView.isAlphaEnd());
            duplicateView.setAnimate(stickerAnimate);
            duplicateView.setWidthTemplate(getWidth());
            duplicateView.setHeightTemplate(getHeight());
            if (mojooStickerView.getJsImageAnimate() instanceof NoneAnimationSticker) {
                stickerAnimate.setTypeAnimationIn(mojooStickerView.getJsImageAnimate().getTypeAnimationIn());
                stickerAnimate.setTypeAnimationOut(mojooStickerView.getJsImageAnimate().getTypeAnimationOut());
                stickerAnimate.setTypeAnimationOverAll(mojooStickerView.getJsImageAnimate().getTypeAnimationOverAll());
            }
            duplicateView.setAnimationData(new AnimationData());
            duplicateView.setValueAnimation(StickerAnimationManager.getInstance().getNameStickerAnimation(duplicateView.getJsImageAnimate()));
        }
        duplicateView.setDurationAnimate(mojooStickerView.getDurationAnimate());
        views.add(duplicateView);
        calculateDuration(false);
        setCurrentViewBeforeAdd(mojooStickerView.getIdView());
        invalidate();
    }

    /**
     * Copies a text's animation, style, timing and matrix into a new text, moved 50 px unless
     * addLine, then adds and selects it. A failed animation copy falls back to NothingText.
     */
    public void duplicateTextView(MojooTextView mojooTextView, Boolean addLine, long idViewMojoo) {
        setEditElement(true);
        if (checkLimitItems()) return;
        MojooTextView textView = new MojooTextView(getContext());
        textView.setTemplate(isTemplate);
        JSTextAnimate fms = mojooTextView.getAnimate();
        textView.setValueAnimation(mojooTextView.getValueAnimation());
        textView.setAnimationData(mojooTextView.getAnimationData());
        String text = fms.getText();
        String path = fms.getFont();
        float size = fms.getTextSize();
        int mColor = fms.getTextColor();
        int bgColor = fms.getBackgroundColor();
        int gravity = mojooTextView.getGravityTextView();
        int moreWidth = mojooTextView.getMoreWidthBound();
        int moreHeight = mojooTextView.getMoreHeightBound();
        Bitmap bitmapText = fms.getBitmapText();
        JSTextAnimate jsTextAnimate = fms.duplicate();
        if (jsTextAnimate == null) {
            jsTextAnimate = new NothingText(this.timeDelay, "", 0);
        }
        jsTextAnimate.setHaveAlpha(mojooTextView.isAlphaEnd());
        jsTextAnimate.setTranslate(mojooTextView.isTranslate());
        textView.setAlphaEnd(mojooTextView.isAlphaEnd());
        textView.setAnimate(jsTextAnimate, false);
        jsTextAnimate.setDuration(fms.getDuration());
        textView.setText(text, false);
        if (!mojooTextView.isSetTypeFace()) {
            textView.setTypeface(path, fms.getKeyFont(), getContext());
        } else {
            textView.setTypeface(path);
            textView.setSetTypeFace(true);
        }
        textView.setTextSize(size, true);
        textView.setLineSpacing(mojooTextView.getLineSpacing());
        textView.setShadow(mojooTextView.getShadow());
        textView.setOval(mojooTextView.isOval());
        textView.setWidthDefault(mojooTextView.getWidthDefault());
        textView.setHeightDefault(mojooTextView.getHeightDefault());
        textView.setTextColor(mColor, mojooTextView.getCurrentAlpha());
        textView.setMoreWidthBound(moreWidth);
        textView.setMoreHeightBound(moreHeight);
        textView.setRule(mojooTextView.getRule());
        textView.setStrBorder(mojooTextView.getBorder());
        textView.setReverse(mojooTextView.isReverse());
        textView.setFilm(mojooTextView.isFilm());
        textView.setCorner(mojooTextView.getCorner());
        textView.setImage(mojooTextView.getImage());
        textView.setTypeLine(mojooTextView.getTypeLine());
        textView.setMoreW(mojooTextView.getMoreW());
        textView.setMoreH(mojooTextView.getMoreH());
        textView.setScale(mojooTextView.getScale());
        textView.setTypeFont(mojooTextView.getTypeFont());
        textView.setTimeDelay(mojooTextView.getTimeDelay());
        textView.setTimeVisible(mojooTextView.getTimeVisible());
        textView.setDurationTemplate(mojooTextView.getDurationTemplate());
        textView.setListColorGradient(mojooTextView.getListColorGradient());
        textView.setIsFrameInTime(mojooTextView.getIsFrameInTime());
        textView.setTimeAnimation(mojooTextView.getTimeAnimation());
        textView.setTemplate(mojooTextView.isTemplate());
        if (bgColor != 0)
            textView.setCanChangeBackgroundColor(true);
        textView.setBackgroundColor(bgColor);
        textView.setGravityTextView(gravity);
        textView.setGravity(mojooTextView.getGravity());
        textView.setAlign(mojooTextView.getAlign());
        textView.setTextAlign(mojooTextView.getTextAlign());
        if (bitmapText != null) {
            textView.setBitmapText(bitmapText);
        }
        textView.setUriImageText(mojooTextView.getUriImageText());
        textView.calculateGap();
        textView.setIsChangeDuration(true);
        textView.setOnMojooViewActionListener(onMojooViewActionListener);
        RelativeLayout.LayoutParams ls = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        RelativeLayout.LayoutParams hl = (RelativeLayout.LayoutParams) mojooTextView.getLayoutParams();
        ls.bottomMargin = hl.bottomMargin;
        ls.rightMargin = hl.rightMargin;
        textView.getMatrixBase().set(mojooTextView.getMatrixBase());
        if (idViewMojoo != 0) {
            textView.setIdView(idViewMojoo);
        } else {
            textView.setIdView(System.currentTimeMillis());
        }
        if (!addLine)
            textView.getMatrixBase().postTranslate(50f, 50f);
        textView.refreshPathBound();
        textView.startAnimation();
        // A BinaryActionRunnable is posted 60 ms later on the copy.
        textView.postDelayed(new BinaryActionRunnable(this, textView, 9), 60L);
        container.addView(textView, ls);
        setTagForChild();
        views.add(textView);
        setCurrentViewBeforeAdd(mojooTextView.getIdView());
        calculateDuration(false);
        invalidate();
    }

    /**
     * Toggles fit for a scene and re-sets its image; the frame is refreshed when the callback
     * completes.
     */
    public void fitImageEffect(int position) {
        if (position < sceneManager.getSceneList().size()) {
            Scene scene = sceneManager.getSceneList().get(position);
            scene.setFit(!scene.isFit());
            sceneManager.setUpImageFit(scene, width, height, new ViewSupplier(this, 0));
        }
    }

    /**
     * Expects the selection to be an image view.
     */
    public void fitImageView(boolean isFit) {
        setEditElement(true);
        if (mHandlingSticker != null) {
            ((MojooImageView) mHandlingSticker).setFitImage(isFit);
        }
        invalidate();
    }

    public AnimationType getAnimationTypeEdit() {
        if (transitionView != null) {
            return transitionView.getAnimationTypeEdit();
        }
        return null;
    }

    public AudioView getAudioView() {
        return currentAudioView;
    }

    public AudioView getAudioViewEdit(long idViewMojoo) {
        List<AudioView> list = getListAudioView();
        for (AudioView view : list) {
            if (view.getIdView() == idViewMojoo) {
                currentAudioView = view;
                return view;
            }
        }
        return null;
    }

    /**
     * Glitch templates return the filtered bitmap, or a plain render when that fails.
     */
    public Bitmap getBitmap(boolean isExport) {
        if (isGlitch()) {
            try {
                return gpuImageView.getGPUImage().getBitmapWithFilterApplied();
            } catch (Exception e) {
                return createBitmapRender(isExport);
            }
        }
        return createBitmapRender(isExport);
    }

    /**
     * Non-effect: stops playback, shows the full frame or stops animations, pauses the glitch and
     * renders. Effect: the first scene's preview at layout size, or a black frame when there are
     * no scenes.
     */
    public Bitmap getBitmapThumb() {
        if (checkNotEffect()) {
            clearFocus();
            stopMusic();
            isPlaying = false;
            if (checkTemplateFrameInTime()) {
                setFullFrame();
            } else {
                for (int i = 0; i < views.size(); i++) {
                    views.get(i).stopAnimation();
                }
            }
            if (isGlitch() && gpuImageFilter != null) {
                gpuImageView.onPause();
                gpuImageView.setVisibility(INVISIBLE);
                container.stopGlitch();
                gpuImageFilter.stopAnimation();
            }
            return isGlitch() ? getBitmapThumbGlitch() : getBitmap(false);
        } else {
            if (transitionView.getScenes().isEmpty()) {
                return createBitmapBlack();
            }
            Bitmap bitmap = transitionView.getScenes().get(0).getPreviewBitmap();
            if (bitmap != null) {
                if (bitmap.getWidth() == width && bitmap.getHeight() == height)
                    return bitmap;
                else return BitmapUtils.resizedBitmap(
                        bitmap,
                        width,
                        height,
                        false
                );
            } else {
                return getBitmap(false);
            }
        }
    }

    public String getCurrentBackground() {
        return currentBackground;
    }

    public BaseMojooView getCurrentMojooView() {
        return mHandlingSticker;
    }

    public String getCurrentPathMedia() {
        if (mHandlingSticker instanceof MojooImageView) {
            return mHandlingSticker.getCurrentPathMedia();
        } else {
            return "";
        }
    }

    public int getCurrentTime() {
        return currentTime;
    }

    /**
     * Adds the 2000 ms tail when it applies: 10000 gives 12000.
     */
    public int getDuration() {
        if (checkHaveAlpha() && isSet)
            return duration + 2000;
        return duration;
    }

    public int getDurationMedia() {
        return durationMedia;
    }

    public int getDurationTime() {
        return duration;
    }

    /**
     * Room available for one scene: the template length minus the others, so 12000 with others at
     * 7000 gives 5000.
     */
    public int getDurationTrimScene(long id) {
        int duration = 0;
        for (Scene scene : getListScene()) {
            if (scene.getId() != id) {
                duration += scene.calVisibleDuration();
            }
        }
        return getDuration() - duration;
    }

    /**
     * Effect with that id, or a new NONE type when none matches.
     */
    public AnimationType getEffectSelectById(long id) {
        for (int i = 0; i < getListEffect().size(); i++) {
            if (getListEffect().get(i).getId() == id)
                return getListEffect().get(i);
        }
        return new AnimationType(MagicFilterType.NONE);
    }

    /**
     * Filter with that id, or a new NONE type when none matches.
     */
    public AnimationType getFilterSelectById(long id) {
        for (int i = 0; i < getListFilter().size(); i++) {
            if (getListFilter().get(i).getId() == id)
                return getListFilter().get(i);
        }
        return new AnimationType(MagicFilterType.NONE);
    }

    public long getIdScene(int position) {
        if (position < sceneManager.getSceneList().size())
            return sceneManager.getSceneList().get(position).getId();
        return 0L;
    }

    /**
     * Image views including the background.
     */
    public ArrayList<MojooImageView> getImageViews() {
        ArrayList<MojooImageView> mojooImageViews = new ArrayList<>();
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i).isImageView()) {
                mojooImageViews.add((MojooImageView) views.get(i));
            }
        }
        return mojooImageViews;
    }

    public boolean getIsMuteAll() {
        return isMuteAll;
    }

    /**
     * position counts image items only.
     */
    public Item getItemByPos(int position) {
        if (position < getItemImage().size()) {
            return getItemImage().get(position);
        }
        return null;
    }

    /**
     * Items whose type contains "image", in order.
     */
    public List<Item> getItemImage() {
        List<Item> items = new ArrayList<>();
        if (templateItem != null) {
            for (Item item : templateItem.getItems()) {
                if (item.getType().contains("image"))
                    items.add(item);
            }
        }
        return items;
    }

    public ArrayList<AnimationType> getListAnimationTypes() {
        if (transitionView != null)
            return transitionView.getAnimationTypes();
        return new ArrayList<>();
    }

    public List<AudioSelect> getListAudio() {
        return mListAudio;
    }

    /**
     * Entries whose value is -1 are effects; the others are filters.
     */
    public List<AnimationType> getListEffect() {
        ArrayList<AnimationType> listEffect = new ArrayList<>();
        if (transitionView != null) {
            for (int i = 0; i < transitionView.getAnimationTypes().size(); i++) {
                if (transitionView.getAnimationTypes().get(i).getValueFilter() == -1.0D) {
                    listEffect.add(transitionView.getAnimationTypes().get(i));
                }
            }
        }
        return listEffect;
    }

    public List<AnimationType> getListFilter() {
        ArrayList<AnimationType> listFilter = new ArrayList<>();
        if (transitionView != null) {
            for (int i = 0; i < transitionView.getAnimationTypes().size(); i++) {
                if (transitionView.getAnimationTypes().get(i).getValueFilter() != -1.0D) {
                    listFilter.add(transitionView.getAnimationTypes().get(i));
                }
            }
        }
        return listFilter;
    }

    /**
     * Drops the first image view, which is the background in non-effect mode.
     */
    public ArrayList<MojooImageView> getListImageViewsEdit() {
        ArrayList<MojooImageView> listImageViews = getImageViews();
        if (!listImageViews.isEmpty()) {
            listImageViews.remove(0);
        }
        return listImageViews;
    }

    public ArrayList<Float> getListProgressFilterEffect() {
        if (transitionView != null)
            return transitionView.getListProgressFilterEffect();
        return new ArrayList<>();
    }

    public ArrayList<Scene> getListScene() {
        return sceneManager.getSceneList();
    }

    /**
     * Views the user can edit: skips the background in non-effect mode and texts that cannot be
     * edited.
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
     * Half of the shorter of this scene and the next one: 4000 and 6000 give 2000.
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
     * Next recording name: existing recordings counted plus one.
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

    public Scene getSceneByPos(int position) {
        if (position < getListScene().size()) {
            return getListScene().get(position);
        }
        return null;
    }

    /**
     * The view's mapped corner points, or eight zeros when there is no view.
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
     * Copies the template metadata and length, saves the live state, and reads the JSON back into
     * a separate TemplateItem.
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
            String json = saveStateTemplate();
            template.setStrJson(json);
            template.setAudios(this.template.getAudios());
            template.setTemplateItem(mGson.fromJson(json, TemplateItem.class));
            return template;
        }
        return null;
    }

    /**
     * Smallest time left after any image view's delay, starting from the template length.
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
     * Effect mode returns the flag; non-effect mode also sets it when any view reports a change.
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
     * Stickers animated by NoneAnimationSticker, as addSticker creates them, return false; other
     * views return true.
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

    /**
     * Drops every view and the playback state.
     */
    public void onDestroy() {
        removeAllViewWhenRecycle();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Playback stops when the layout leaves the window.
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

    /**
     * Pauses the decoders of the edited image views.
     */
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

    /**
     * Readies every view's animation.
     */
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

    /**
     * Stops every audio view and releases the effect decoder.
     */
    public void releaseAllAudio() {
        for (int i = 0; i < getListAudioView().size(); i++) {
            getListAudioView().get(i).stopAudio();
        }
        if (videoDecoderEffect != null) {
            videoDecoderEffect.release();
        }
    }

    /**
     * Clears the edit state of every view, then the selection.
     */
    public void removeAllFocus() {
        for (int i = 0; i < views.size(); i++) {
            views.get(i).setInEdit(false);
            invalidate();
        }
        removeFocus();
    }

    /**
     * Removes every child and list, the current selection and audio, and cancels playback.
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

    /**
     * Clears the selection and its edit state.
     */
    public void removeFocus() {
        if (mHandlingSticker != null) {
            mHandlingSticker.setInEdit(false);
            mHandlingSticker = null;
            invalidate();
        }
    }

    /**
     * Replaces the current audio, keeping the delay, volume and id of its entry. The track is cut
     * at 30000 and at the template end; under 166 ms it returns false. It expects currentAudioView
     * and onTemplateListener to be set.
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
            if (audioSelect.getTimeDelay() + audioSelect.getDurationAudio() > MAX_TIME_MOJOO) {
                audioSelect.setDurationAudio(MAX_TIME_MOJOO - audioSelect.getTimeDelay());
            }
            currentAudioView.setRealDuration(audioSelect.getDurationAudio());
            int duration = audioSelect.getDurationAudio();
            if (audioSelect.getTimeDelay() + duration > getDuration()) {
                duration = getDuration() - audioSelect.getTimeDelay();
                audioSelect.setDurationAudio(duration);
            }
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
     * Replaces a filter at its position, keeping the old delay and animation time.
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
     * Non-effect saves rebuild items from the views; effect saves refresh text, sticker, audio and
     * effect items in the live template item.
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

    /**
     * Seeks the decoder after a preview.
     */
    public void seekToAfterPreview(int timePreview) {
        if (videoDecoderEffect != null) {
            videoDecoderEffect.seekToAfterPreview(timePreview);
        }
    }

    /**
     * Seeks the decoder to the start.
     */
    public void seekToStart() {
        if (videoDecoderEffect != null) {
            videoDecoderEffect.seekToStart();
        }
    }

    /**
     * Sets the container angle field; setup overwrites it from the template item.
     */
    public void setAngle(float angle) {
        this.angle = angle;
        invalidate();
    }

    // Converts progress (0..100) to a 0..1 volume and applies it to the
    // current AudioView and to its entry in mListAudio.
    public void setAudioViewVolume(int progress) {
        if (currentAudioView != null) {
            // 75 gives 0.75.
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
     * In edit mode a colour change marks the template edited unless it is an undo, stores the
     * colour as hex, tells the host and replaces background media with the colour. Template mode
     * colours the container.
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
     * Stores a new path as edited, then loads the image over the full length.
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

    /**
     * Stores a new path as edited, then loads the video over the full length.
     */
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
        // A blank template starts one millisecond later.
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
     * Moves the playhead and applies it to the views; post templates ignore it.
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
                // The glitch filter follows the playhead.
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

    /**
     * Selects the view and turns on editing and handles.
     */
    public void setCurrentMojooView(BaseMojooView baseMojooView) {
        if (baseMojooView != null) {
            isInEdit = true;
            setCurrentView(baseMojooView);
            mHandlingSticker.setInEdit(true);
        }
    }

    /**
     * Selects the first view with that id.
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
     * Re-applies the current playhead to the views.
     */
    public void setCurrentTime() {
        setCurrentFrame(currentTime);
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * The value includes the tail: 12000 gives views a length of 10000, while audio entries get
     * the full 12000.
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
     * Touch returns one second after the call.
     */
    public void setEnableTouchEvent(boolean enableTouchEvent) {
        isEnableTouchEvent = enableTouchEvent;
        new Handler().postDelayed(() -> {
            TemplateView.enableTouchEvent(TemplateView.this);
        }, 1000);
    }

    public void setOnTemplateListener(OnTemplateListener onTemplateListener) {
        this.onTemplateListener = onTemplateListener;
    }

    public void setMediaUpdateListener(OnLoadMediaUpdateListener mMediaUpdateListener) {
        this.mMediaUpdateListener = mMediaUpdateListener;
    }
    public void setListAvils(List<Bitmap> list){
        mListAvils = list;
        this.invalidate();
    }

    public void setInEdit(boolean inEdit) {
        isInEdit = inEdit;
        this.invalidate();
    }

    /**
     * Passes the scene start times to the decoder's players.
     */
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
    /**
     * Edit mode needs the handle icons, so this has to run before a template is shown in edit
     * mode.
     */
    public void setTemplate(boolean isTemplate) {
        this.isTemplate = isTemplate;
        if (!isTemplate) {
            mDeleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(getContext(), R.drawable.sticker_ic_close_white_18dp));
            mZoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(getContext(), R.drawable.sticker_ic_scale_white_18dp));
            mEditTextIcon = new BitmapStickerIcon(ContextCompat.getDrawable(getContext(), R.drawable.sticker_ic_edit_text));
        }
    }

    public void setListenerRepeat(OnTemplateAdapterListener mListenerRepeat) {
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

    /**
     * progress is a percentage: 25 of 12000 gives 3000.
     */
    public void setProgress(float progress) {
        int frameTime = (int) (getDuration() * progress / 100.0f);
        setCurrentFrame(frameTime);
    }

    public void setPreviewAnimation(boolean previewAnimation) {
        isPreviewAnimation = previewAnimation;
    }

    public void setTimeSmall(int timeSmall) {
        this.timeSmall = timeSmall;
    }

    /**
     * Runs only when every text is ready. Applies the time to the views and sets the container
     * rotation and scale by hand: an angle of 15 at 1500 ms into the 3000 ms rotation gives 14.77.
     */
    public void setFrameInTime(int currentTime) {
        if (countTextViewNeedSetup <= 0) {
            for (int i = 0; i < views.size(); i++) {
                views.get(i).setFrameInTime(currentTime);
            }

            if (angle != 0) { // check if rotation info
                if (rotateAnimation != null) {
                    rotateAnimation.cancel();
                }

                int timeRotate = currentTime - timeDelay;
                if (timeRotate >= 0) {
                    float duration = 3000.0f; // rotation time in milliseconds
                    float t = timeRotate / duration;
                    t = Math.min(t, 1);
                    float value = (float) (0.0f + (angle - 0.0f) * (1.0 - Math.pow(1.0f - t, 6.0)));

                    container.setRotation(value);
                }

                frameInTimeScaleContainer(currentTime, 4000, 1f, 1.2f);
            }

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

        // Shows hidden image views whose window contains the playhead, then empties the list.
        for (int d = 0; d < viewGone.size(); d++) {
            if (this.currentTime >= viewGone.get(d).getTimeDelay() && this.currentTime < (viewGone.get(d).getDurationVisible() + viewGone.get(d).getTimeDelay())) {
                viewGone.get(d).setVisibility(View.VISIBLE);
            }
        }
        viewGone.clear();
    }

    /**
     * Stopping also marks every audio view not playing.
     */
    public void setIsPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
        if (!isPlaying) {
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

    /**
     * Copies the decoder's mute state for pos into the scene and applies it to the player.
     */
    public void setOnOffAudio(int pos) {
        if (videoDecoderEffect == null) return;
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

    /**
     * Moves every view to its last frame, then to the full frame for frame-in-time templates.
     */
    public void setMaxFrame() {
        if (views != null) {
            for (int i = 0; i < views.size(); i++) {
                views.get(i).setMaxFrame();
            }
        }

        if (checkTemplateFrameInTime()) {
            setCurrentFrame(templateItem.getTimeFullFrame());

        }
    }

    /**
     * Toggles mute-all: audio, image views and the decoder get the new value, then the field
     * flips.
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

    /**
     * Readies animations, stops playback and shows the last frame, in that order.
     */
    public void setUpGetImageSave() {
        prepare();
        stopAnimation();
        setMaxFrame();
    }

    //endregion

    //region Edit text

    public void setUpParamText(MojooTextView textView) {
        // An EventDispatchRunnable is posted on the text.
        textView.post(new EventDispatchRunnable(this, textView, 4));
    }

    /**
     * Loads the scene's media as video preview or image and marks the template edited.
     */
    public void setUpScene(Scene scene, int start, int end, Item item) {
        setEditElement(true);
        String path = scene.getPath();
        if (!scene.isImage()) {
            sceneManager.setUpVideoPreviewPath(scene, path, width, height, start, end, false, item);
        } else {
            sceneManager.setUpImage(scene, path, width, height);
        }
    }

    /**
     * Builds the transition view from the saved effect list, or from the given list after a
     * format, and puts it behind the element views.
     */
    public void setUpTransitionView(boolean isFormat, ArrayList<AnimationType> list) {
        if (templateItem.isEffect()) {
            List<AnimationType> animationTypes = getAnimationTypes();
            if (!isFormat) {
                transitionView = new TransitionView(getContext(), isTemplate, true, (ArrayList<AnimationType>) animationTypes);
                transitionView.setScenes(sceneManager.getSceneList());
            } else {
                transitionView = new TransitionView(getContext(), isTemplate, true, list);
                sceneManager.formatPreviewBitmapInScene(width, height);
                transitionView.setCurrentTimeAfterFormat(currentTime);
            }
            transitionView.setTemplate(isTemplate);
            container.addView(transitionView, 0);
            onResumeTransitionView();
        }
    }

    /**
     * Puts new media into a scene, limited by the room left under 30000 and by the media's own
     * length: length 20000 with a 5000 scene leaves room 15000, and media of 8000 gives 8000. A
     * real duration of 0 is replaced by the scene length.
     */
    public void setUpdateScene(int position, Image updateImage) {
        Scene scene;
        scene = getSceneByPos(position);

        if (scene != null) {

            int duration;
            int realDuration = MAX_DURATION_MEDIA - this.duration;

            duration = realDuration + scene.calVisibleDuration();

            if (duration > updateImage.getRealDuration()) {

                if (updateImage.getRealDuration() == 0) {
                    updateImage.setRealDuration(scene.getDuration());
                }

                duration = (int) updateImage.getRealDuration();
            }

            scene.setDuration(duration);

            // A transition longer than the scene is halved to the scene length.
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
            transitionView.updateTimeTransition();

            if (videoDecoderEffect != null) {
                videoDecoderEffect.replaceSource(new UriSource(getContext(),
                                Uri.parse(updateImage.getPath())),
                        0, duration, scene.getId(),
                        position, updateImage.isImage(), scene.isMute());
            }
        }
    }

    /**
     * Puts a trimmed video into the scene: the end becomes the scene length and the player gets
     * the start and end.
     */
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

    /**
     * Stores the length in the template item and updates the transition times.
     */
    public void setTimeTotal() {
        if (transitionView != null) {
            templateItem.setTimeDuration(getDuration());
            transitionView.updateTimeTransition();
        }
    }

    //endregion

    public void setTemplate(int width, int height, boolean isFirstSetUp, Template template, boolean isAnimation, OnLoadMediaListener listener) {
        if (template == null) return;
        if (width > 0 && height > 0) {
            videoWidth = width;
            videoHeight = height;
        }

        startAnimContainer = isAnimation;
        float value = (float) width / height;
        int ratioIndex = MethodUtils.findClosestValueIndex(value);
        int ratioIndex2 = MethodUtils.findClosestValueIndex((float) template.getTemplateItem().getWidth() / template.getTemplateItem().getHeight());

        boolean isLandScape = ratioIndex == 5 && template.getTemplateName().toLowerCase().contains("landscape".toLowerCase());
        boolean isEqual = false;

        if (isLandScape) {
            isEqual = true;
        } else if (ratioIndex == ratioIndex2) {
            isEqual = true;
        }

        updateValues(width, height, isFirstSetUp, template, listener, isEqual);
    }

    /**
     * Applies a new format size. Non-effect mode resizes the background, re-lays out images and
     * overlays, re-places texts and stickers, and rebuilds the glitch view; effect mode rebuilds
     * the transition view.
     */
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

            // Post templates post a RunnableRouter 500 ms later; others post an ActionRunnable 500
            // ms later when views exist.
            if (checkIsPost()) {
                container.postDelayed(new RunnableRouter(this, 6), 500L);
            } else if (!views.isEmpty()) {
                new Handler().postDelayed(new ActionRunnable(this, 11), 500L);
            }
        } else {
            formatTemplateEffect(width, height);
        }
    }

    /**
     * Puts new media into the scenes; each player gets the shorter of the media and the scene
     * length. Expects the decoder to exist.
     */
    public void setListMediaToScene(List<Image> listImage) {
        countMedia = sceneManager.getSceneList().size();
        sceneManager.setUpImageToListScene(listImage, width, height, getItemImage());

        for (int i = 0; i < listImage.size(); i++) {
            Image image = listImage.get(i);
            if (i < getListScene().size()) {
                Scene scene = getListScene().get(i);
                int duration = (int) Math.min(image.getRealDuration(), scene.getDuration());
                UriSource uriSource = new UriSource(getContext(), Uri.parse(image.getPath()));
                videoDecoderEffect.replaceSource(uriSource, 0, duration,
                        scene.getId(), i, image.isImage(), false);
            }

        }
    }

    /**
     * Marks the element views as saving, skipping the background in non-effect mode.
     */
    public void setSavingToTemplate() {
        int startIndex = checkNotEffect() ? 1 : 0;
        for (int i = startIndex; i < views.size(); i++) {
            if (views.get(i) != null)
                views.get(i).setSave(true);

        }
    }

    public void setSavingVideo(boolean savingVideo) {
        this.savingVideo = savingVideo;
    }

    /**
     * Copies the given paths into the owned list.
     */
    public void setGifFrames(List<String> tmpGifFrames) {
        this.tmpGifFrames.clear();
        this.tmpGifFrames.addAll(tmpGifFrames);
    }

    /**
     * Shows the template's full frame, or 0 without an item.
     */
    public void setFullFrame() {
        setCurrentFrame(templateItem != null ? templateItem.getTimeFullFrame() : 0);
    }

    public void setHandlingTouch() {
        if (mHandlingSticker != null) {
            mHandlingSticker.setTouch(false);
            invalidate();
        }
    }

    /**
     * Mirrored templates give the media to every image view after the background; video changes
     * the length to the visible time minus 500 when it differs.
     */
    public void setImageMirror(String uri, int scaleFillType, int timeVisible, BaseMojooView.Type type, int timeDelay, OnLoadMediaListener loadListener) {
        if (!mirror) {
            return;
        }
        setEditElement(true);
        for (int i = 1; i < views.size(); i++) {
            if (views.get(i) instanceof MojooImageView) {
                if (type == BaseMojooView.Type.VIDEO) {
                    if (timeVisible != views.get(i).getDurationVisible()) {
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

    /**
     * Builds a text view from a measured item. The area is the full layout when over is true,
     * otherwise its height is rescaled to the template aspect as for stickers. The text stays
     * invisible until a TextLayoutTask places it; the count of pending texts drops only when an
     * animation is attached.
     */
    public void setupItemText(ItemCalculatedSize item, boolean over, boolean useAnimTextCustom, long idText) {

        int mHeight = 0;
        int mWidth = 0;

        if(over) {
            // không tính toán
            mHeight = height;
            mWidth = width;
        } else {
            // Scale the height to the template's aspect ratio and keep it even
            mWidth = width;
            mHeight = mWidth * template.getTemplateItem().getHeight() / template.getTemplateItem().getWidth();
            mHeight = mHeight % 2 != 0 ? mHeight + 1 :  mHeight;
        }

        int widthDiff = mWidth;
        int heightDiff = mHeight;

        Item itemText = item.getItem();
        String idAnimTextView = itemText.getAnimation();
        String ruleText = itemText.getRule();
        // These two carry the item's translate fractions and are passed on as translateX and
        // translateY.
        float scaleText = itemText.getTranslateX();
        float rotateText = itemText.getTranslateY();
        float left = itemText.getLeft();
        float top = itemText.getTop();
        // This rule moves the text centre to 70% of the height.
        if(itemText.getRule().equals("REAL_ESTATE_03_POST")) {
            top = 0.7f;
        }
        float angle = itemText.getAngle();
        float corner = itemText.getCorner();
        int textSize = item.getTextSize();
        String font = itemText.getFont();
        int typeFont = itemText.getTypeFont();
        String colorText = itemText.getTextColor();
        String textString = itemText.getText();
        String gravity = itemText.getAlign();
        AnimationData animationData = itemText.getAnimationData();
        String backgroundColor = "";
        if (itemText.getBackgroundColor() != null)
            backgroundColor = itemText.getBackgroundColor();

        String textAlign = "";
        if (itemText.getTextAlign() != null)
            textAlign = itemText.getTextAlign();

        final MojooTextView mojooTextView = new MojooTextView(getContext());
        mojooTextView.setValueAnimation(idAnimTextView);
        mojooTextView.setCorner(corner);
        mojooTextView.setTemplate(isTemplate);
        mojooTextView.setCanEditText(useAnimTextCustom);
        mojooTextView.setAlphaEnd(checkHaveAlpha());
        mojooTextView.setIsChangeDuration(!isSet);

        if (animationData != null) {
            mojooTextView.setAnimationData(animationData);
        }

        if (!isTemplate) {
            mojooTextView.setTypeFont(itemText.getTypeFont());
            mojooTextView.setIdView(idText);
        }

        RelativeLayout.LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = -heightDiff;
        layoutParams.rightMargin = -widthDiff;
        mojooTextView.setVisibility(INVISIBLE);
        mojooTextView.setOnMojooViewActionListener(onMojooViewActionListener);

        // The TextLayoutTask is posted before the view is added and places it later.
        mojooTextView.post(new TextLayoutTask(this, item, widthDiff, left, heightDiff, top, ruleText, mojooTextView, angle, scaleText, rotateText, textSize, itemText, over, layoutParams));
        container.addView(mojooTextView, layoutParams);

        if (!isTemplate) {
            mojooTextView.setGravity(itemText.getGravity());
            mojooTextView.setScale(itemText.getScale());
            mojooTextView.setMoreW(itemText.getMoreW());
            mojooTextView.setMoreH(itemText.getMoreH());
        }

        //Câu cập nhật text
        DataAnimateModel dataAnimateModel = new DataAnimateModel(widthDiff, heightDiff, timeDuration, 0);
        JSTextAnimate jsTextAnimate = TextViewAnimationManager.getInstance().getJsTextAnimate(itemText, getContext(), mojooTextView, dataAnimateModel, getResources(),timeDelay);

        if (jsTextAnimate != null) {
            jsTextAnimate.setHaveAlpha(mojooTextView.isAlphaEnd());
            mojooTextView.setAnimate(jsTextAnimate, false);
            mojooTextView.setTimeVisible(itemText.getTimeVisible());

            if (jsTextAnimate instanceof PercentText) {
                mojooTextView.setTimeAnimation(itemText.getTimeAnimation());
            }

            if (!backgroundColor.isEmpty()) {
                mojooTextView.setCanChangeBackgroundColor(true);
                mojooTextView.setBackgroundColor(Color.parseColor(backgroundColor));
            }

            if (!textAlign.isEmpty()) {
                mojooTextView.setTextAlign(textAlign);
                setTextAlignment(textAlign, mojooTextView);
            }

            mojooTextView.setText(textString, false);
            if (!itemText.isSetTypeFace()){
                mojooTextView.setTypeface(font, typeFont, getContext());
            } else {
                mojooTextView.setTypeface(font);
                mojooTextView.setSetTypeFace(true);
            }

            mojooTextView.setTextSize(textSize, true);
            mojooTextView.setTextColor(Color.parseColor(colorText), 255);
            mojooTextView.setLineSpacing(itemText.getTextSpacing());
            mojooTextView.setShadow(itemText.getTextShadow());
            mojooTextView.calculateGap();

            if (!isTemplate) {
                String gradientColorText = itemText.getListColorGradient();
                if (gradientColorText != null) {
                    // The gradient is a comma list of integers; a non-number throws.
                    String[] stringColors = gradientColorText.split(",");
                    ArrayList<Integer> out = new ArrayList<>();
                    for (String str : stringColors) {
                        out.add(Integer.parseInt(str));
                    }
                    mojooTextView.setListColorGradient(out);
                }
            }

            switch (gravity) {
                case "left":
                    mojooTextView.setGravityTextView(GravityCompat.START | Gravity.CENTER_VERTICAL);
                    break;
                case "right":
                    mojooTextView.setGravityTextView(GravityCompat.END | Gravity.CENTER_VERTICAL);
                    break;
                case "center":
                    mojooTextView.setGravityTextView(Gravity.CENTER);
                    break;
            }

            mojooTextView.setDurationTemplate(itemText.getDurationVisible());
            views.add(mojooTextView);
            countTextViewNeedSetup--;
        } else {
            isNotExist = true;
        }
    }

    /**
     * Finger spread, 0 unless exactly two pointers are down.
     */
    public float spacing(MotionEvent event) {
        float x = 0;
        float y = 0;
        if (event.getPointerCount() == 2) {
            x = event.getX(0) - event.getX(1);
            y = event.getY(0) - event.getY(1);
        }
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Starts playback from the playhead. It returns early for post templates, saving, a zero
     * length, a running unpaused animator, or a hidden template preview. Audio and decoders start,
     * and the animator runs from currentTime to getDuration, restarting from zero at the end while
     * isPlaying holds.
     */
    public void startAnimation() {

        if (checkIsPost()) {
            return;
        }

        if (savingVideo) {
            return;
        }
        currentTimeClick = System.currentTimeMillis();

        if (duration == 0)
            return;

        if (valueAnimatorEffect != null && valueAnimatorEffect.isRunning() && !valueAnimatorEffect.isPaused()) {
            return;
        }

        if (isTemplate && !this.isShown()) {
            return;
        }

        // A playhead past the end rewinds to 0.
        if (getDuration() < currentTime) {
            currentTime = 0;
        }

        isPlaying = true;
        // The start time is captured so onAnimationFrame can skip the first frame during a
        // preview.
        int startTime = currentTime;
        if (isTemplate) {
            // Template mode plays only the current audio from 0.
            if (getAudioView() != null)
                getAudioView().startAudio(0, mOnAudioListener);
        } else {
            for (AudioView audioView : getListAudioView()) {
                audioView.setTimeTotal(getDuration());
                audioView.setTemplatePlaying(true);
            }

            for (MojooImageView mojooImageView : getListImageViewsEdit()) {
                mojooImageView.setRestartDecoder(currentTime);
            }

            if (!checkNotEffect()) {
                startVideoDecoder(currentTime);
            }
        }

        setTemplatePlayingToOverView(true);

        valueAnimatorEffect = ValueAnimator.ofInt(currentTime, getDuration());
        valueAnimatorEffect.addUpdateListener(animation -> onAnimationFrame(startTime, animation));

        if (isGlitch()) {
            gpuImageView.postDelayed(new ViewActionRunnable(this, 14), 500);
            startAnimationGlitch();
        }

        if (getDuration() - currentTime < 0) {
            return;
        }

        valueAnimatorEffect.setInterpolator(null);
        valueAnimatorEffect.setDuration(getDuration() - currentTime);
        valueAnimatorEffect.start();

        // Looping: the playhead goes back to 0, the repeat listener hears of multi-play templates,
        // and playback restarts.
        valueAnimatorEffect.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                TemplateView view = TemplateView.this;
                // Loop playback while the template is still playing
                if (TemplateView.isPlaying2(view)) {
                    TemplateView.resetCurrentTime(view);
                    if (TemplateView.getListenerRepeat(view) != null && TemplateView.getTemplate2(view).isPlayMulti()) {
                        TemplateView.getListenerRepeat(view).onRepeatAudio();
                    }
                    view.startAnimation();
                }
            }
        });
    }

    /**
     * Shows and resumes the GPU view and starts the container glitch; expects the GPU view to
     * exist.
     */
    public void startAnimationGlitch() {

        if (checkIsPost()) {
            return;
        }

        gpuImageView.setVisibility(View.VISIBLE);
        gpuImageView.onResume();
        container.startGlitch();
    }

    /**
     * Starts a preview unless one is running, a save is under way, or texts are pending, in which
     * case it is flagged for later. The selection is cleared, the glitch runs for alpha templates,
     * and the container animations start from their first values.
     */
    public void startAnimationPreview() {

        if (checkIsPost()) {
            return;
        }

        isInEdit = false;

        if (isPlayingPreview || savingVideo) {
            return;
        }

        if (countTextViewNeedSetup > 0) {
            hasAnimationPending = true;
            return;
        }

        isPlayingPreview = true;
        isPlaying = true;

        if (mHandlingSticker != null) {
            mHandlingSticker.setInEdit(false);
        }

        mHandlingSticker = null;

        if (checkHaveAlpha()) {
            if (isGlitch()) {
                gpuImageView.setVisibility(View.VISIBLE);
                startAnimationGlitch();
            }
            if (gpuImageView != null) {
                if (gpuImageFilter != null)
                    gpuImageFilter.startAnimation();
            }
        }

        startAnimationEffectPreView();

        if (angle != 0 && startAnimContainer) {
            if (rotateAnimation != null) {
                container.setRotation(0);
                rotateAnimation.start();
            }

            if (scaleAnimation != null) {
                container.setScaleX(1.0f);
                container.setScaleY(1.0f);
                scaleAnimation.start();
            }
        }

        if (scaleFrom != 0) {
            if (scaleAnimation != null && startAnimContainer) {
                container.setScaleX(scaleFrom);
                container.setScaleY(scaleFrom);
                scaleAnimation.start();
            }
        }

        invalidate();
    }

    /**
     * Resumes the glitch once for saving.
     */
    public void startGlitchWhenSave() {
        if (isGlitch() && !isGlitchStartWhenSave) {
            if (gpuImageView != null) {
                isGlitchStartWhenSave = true;
                gpuImageView.onResume();
                container.startGlitch();
            }
        }
    }

    /**
     * At or past the end the decoder starts from 0.
     */
    public void startVideoDecoder(int currentTime) {
        if (videoDecoderEffect != null) {

            int timePlay = currentTime;

            if (currentTime >= getDuration()) {
                timePlay = 0;
            }

            videoDecoderEffect.start(timePlay);
        }
    }

    /**
     * Stops the glitch and playback; post templates ignore it.
     */
    public void stopAnimation() {

        if (checkIsPost()) {
            return;
        }

        if (isGlitch() && gpuImageFilter != null) {
            stopAnimationGlitch();
        }

        stopWithFrameInTime();
    }

    /**
     * Cancels the preview, returns the frame to 0 unless the playhead is -1, and pauses audio and
     * decoders.
     */
    public void stopAnimationEffectPreview() {
        if (valueAnimatorEffect == null || !isPlayingPreview)
            return;
        isPlayingPreview = false;
        isPlaying = false;
        valueAnimatorEffect.cancel();
        valueAnimatorEffect = null;
        if (currentTime != -1) {
            setCurrentFrame(0);
        }

        pauseListAudio();

        ArrayList<MojooImageView> mojooImageViews = getListImageViewsEdit();
        for (MojooImageView mojooImageView : mojooImageViews) {
            mojooImageView.setPauseDecoder();
        }
    }

    /**
     * Stops the background view's animation.
     */
    public void stopAnimationForViewBackground() {

        if (checkIsPost()) {
            return;
        }

        if (mMojooImageViewBackground != null) {
            mMojooImageViewBackground.stopAnimation();
        }
    }

    /**
     * Hides and pauses the GPU view and stops the filter; expects both to exist.
     */
    public void stopAnimationGlitch() {

        if (checkIsPost()) {
            return;
        }

        gpuImageView.setVisibility(View.INVISIBLE);
        gpuImageView.onPause();
        container.stopGlitch();
        gpuImageFilter.stopAnimation();
    }

    /**
     * Frame-in-time templates stop their image views.
     */
    public void stopAnimationImageView() {
        if (checkTemplateFrameInTime()) {
            ArrayList<MojooImageView> mojooImageViews = getImageViews();
            for (MojooImageView mojooImageView : mojooImageViews) {
                mojooImageView.stopAnimation();
            }
        }
    }

    /**
     * Pauses the animator instead of cancelling it; startAnimation later builds a new one from the
     * playhead. Texts whose window strictly contains the playhead are stopped.
     */
    public void stopAnimationOnTime() {

        if (checkIsPost()) {
            return;
        }

        if (isGlitch() && gpuImageFilter != null) {
            stopAnimationGlitch();
        }
        if (!isPlaying || valueAnimatorEffect == null) {
            return;
        }
        isPlaying = false;
        if (mOnRunningListener != null) {
            mOnRunningListener.onStopAnimation();
        }

        valueAnimatorEffect.pause();
        pauseListAudio();

        ArrayList<MojooImageView> mojooImageViews = getListImageViewsEdit();
        for (MojooImageView mojooImageView : mojooImageViews) {
            mojooImageView.setPauseDecoder();
        }

        ArrayList<MojooTextView> mojooTextViews = getTextViews();
        for (MojooTextView mojooTextView : mojooTextViews) {
            if (currentTime > mojooTextView.getTimeDelay()
                    && currentTime < mojooTextView.getTimeDelay() + mojooTextView.getDurationVisible()) {
                mojooTextView.stopAnimation();
            }
        }
        setTemplatePlayingToOverView(false);

    }

    /**
     * Stops the current audio.
     */
    public void stopMusic() {
        if (currentAudioView != null)
            currentAudioView.stopAudio();
    }

    /**
     * Posts a DispatchRunnable for the selected text.
     */
    public void translateTextWhenOver() {
        if (mHandlingSticker != null && mHandlingSticker instanceof MojooTextView) {
            MojooTextView textView = (MojooTextView) mHandlingSticker;
            textView.post(new DispatchRunnable(this, 11));
        }
    }

    /**
     * Writes the live filter list into the first effect item.
     */
    public void updateAddFilterEffect() {
        List<Item> items = templateItem.getItems();
        if (items != null) {
            for (Item item : items) {
                if (item.getType() != null && transitionView != null) {
                    if (Objects.equals(item.getType(), "effect")) {
                        if (item.getListEffect() != null) {
                            item.getListEffect().clear();
                            item.getListEffect().addAll(transitionView.getAnimationTypes());
                        } else {
                            item.setListEffect(new ArrayList<>(transitionView.getAnimationTypes()));
                        }
                        break;
                    }
                }
            }
        }
    }

    public void updateTransitionToScene(int index, AnimationType animationType, int value) {
        Scene scene = sceneManager.getSceneList().get(index);
        // The scene takes the given animation object itself.
        scene.setAnimationTransition(animationType);

        // Tính tổng thời lượng của cảnh
        int totalDuration = 0;
        for (int i = 0; i < sceneManager.getSceneList().size(); i++) {
            totalDuration += sceneManager.getSceneList().get(i).calVisibleDuration();
        }

        // The given transition time is applied only when the scenes last longer than 30 seconds
        if (totalDuration > MAX_DURATION_MEDIA) { // 30000ms = 30 giây
            scene.getAnimationTransition().setTimeTransition(value);
        }

        // The transition and player follow the change, and the length is recomputed.
        updateTransitionAfterChange(index, scene);
        calculateDuration(false);
    }

    // Static bodies of posted lambdas and listeners, called by the dispatchers with the view first.

    public static void setCurrentViewAfterReplace2(TemplateView view, BaseMojooView baseMojooView) {
        view.selectReplacedView(baseMojooView);
    }

    /**
     * Static entry point that forwards to selectDuplicatedText.
     */
    public static void runDuplicateTextView(TemplateView view, MojooTextView textView) {
        view.selectDuplicatedText(textView);
    }

    /**
     * Static entry point that forwards to centerAddedText.
     */
    public static void runAddText(TemplateView view, MojooTextView textView) {
        view.centerAddedText(textView);
    }

    /**
     * Static entry point that forwards to fixTextMargins.
     */
    public static void runSetUpParamText(TemplateView view, MojooTextView textView) {
        view.fixTextMargins(textView);
    }

    /**
     * Static entry point that forwards to notifyFormatFinished.
     */
    public static void runSetupFormatView(TemplateView view) {
        view.notifyFormatFinished();
    }

    /**
     * Static entry point that returns the null Unit from fitImageEffectDone.
     */
    public static Object fitImageEffect2(TemplateView view) {
        return view.fitImageEffectDone();
    }

    /**
     * Static entry point that forwards to changeSticker.
     */
    public static void changeSticker2(TemplateView view, BaseMojooView sticker, String path) {
        applyStickerChangeFor(view, sticker, path);
    }

    /**
     * Static entry point that forwards to changeSticker as well.
     */
    public static void changeStickerLabel(TemplateView view, BaseMojooView sticker, String path) {
        completeStickerChangeFor(view, sticker, path);
    }

    /**
     * Static entry point that forwards to shiftTextIntoView.
     */
    public static void translateTextWhenOver2(TemplateView view) {
        view.shiftTextIntoView();
    }

    /**
     * Static entry point for the scale animator's updates.
     */
    public static void updateAnimationScale(TemplateView view, ValueAnimator animator) {
        view.applyScaleAnimation(animator);
    }

    /**
     * Static entry point for the rotation animator's updates.
     */
    public static void onRotateAnimationUpdate(TemplateView view, ValueAnimator animator) {
        view.applyRotationAnimation(animator);
    }

    /**
     * Static entry point for the preview animator's updates.
     */
    public static void updateEffectPreView(TemplateView view, ValueAnimator animator) {
        view.onPreviewFrame(animator);
    }

    /**
     * Static entry point for the scale ease curve.
     */
    public static float applyAnimationScale(float input) {
        return sexticEaseScale(input);
    }

    /**
     * Static entry point for the ease curve.
     */
    public static float interpolation(float input) {
        return sexticEase(input);
    }

    /**
     * Static entry point that forwards to applyMediaToImage.
     */
    public static void applyMediaToImageFor(TemplateView view, MojooImageView imageView, MediaMojoo media) {
        view.applyMediaToImage(imageView, media);
    }

    /**
     * Static entry point that forwards to applyMuteFromItem.
     */
    public static void applyMuteFromItemFor(TemplateView view, MojooImageView imageView, Item item) {
        view.applyMuteFromItem(imageView, item);
    }

    /**
     * Static entry point that restarts the preview.
     */
    public static void applyAnimationEffectPreView(TemplateView view) {
        view.startAnimationEffectPreView();
    }

    /**
     * Turns touch handling back on.
     */
    public static void enableTouchEvent(TemplateView view) {
        view.isEnableTouchEvent = true;
    }

    /**
     * Rewinds the playhead to 0.
     */
    public static void resetCurrentTime(TemplateView view) {
        view.currentTime = 0;
    }

    /**
     * Reads the playing flag.
     */
    public static boolean isPlaying2(TemplateView view) {
        return view.isPlaying;
    }

    /**
     * Reads the preview flag.
     */
    public static boolean isPlayingPreview(TemplateView view) {
        return view.isPlayingPreview;
    }

    /**
     * Reads the template-mode flag.
     */
    public static boolean isTemplate2(TemplateView view) {
        return view.isTemplate;
    }

    /**
     * Reads the current template.
     */
    public static Template getTemplate2(TemplateView view) {
        return view.template;
    }

    /**
     * Reads the repeat listener.
     */
    public static OnTemplateAdapterListener getListenerRepeat(TemplateView view) {
        return view.mListenerRepeat;
    }

    /**
     * Reads the container.
     */
    public static RealtimeView getContainer(TemplateView view) {
        return view.container;
    }

    /**
     * Returns the live view list itself, not a copy.
     */
    public static ArrayList<BaseMojooView> getViews2(TemplateView view) {
        return view.views;
    }

    /**
     * Reads the playhead.
     */
    public static int getCurrentTime2(TemplateView view) {
        return view.currentTime;
    }

    /**
     * Static entry point that forwards to getTimeSticker.
     */
    public static int readTimeSticker(TemplateView view) {
        return view.getTimeSticker();
    }

    /**
     * Static entry point that forwards to getTimeDurationStick.
     */
    public static int readTimeDurationStick(TemplateView view) {
        return view.getTimeDurationStick();
    }

    /**
     * Static entry point that forwards to getDurationStick.
     */
    public static int readDurationStick(TemplateView view) {
        return view.getDurationStick();
    }

    /**
     * Static entry point that forwards to setTagForChild.
     */
    public static void applyTagForChild(TemplateView view) {
        view.setTagForChild();
    }

    /**
     * Selects the last added view, reporting id 0.
     */
    public static void applyCurrentViewBeforeAdd(TemplateView view) {
        view.setCurrentViewBeforeAdd(0);
    }
}
