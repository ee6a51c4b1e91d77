package com.dalvenix.mojoo.feature.template;

import app.animation.RunnableDispatcher;
import app.dispatch3.ActionRunnable;
import app.runnables.RunnableRouter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import com.dalvenix.mojoo.common.models.DataAnimateModel;
import com.dalvenix.mojoo.data.model.Item;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.data.model.TemplateItem;
import com.dalvenix.mojoo.ui.custom.RealtimeView;
import com.dalvenix.mojoo.utils.ViewUtils;
import com.dalvenix.mojoo.utils.manager.ImageAnimationManager;
import com.dalvenix.mojoo.utils.manager.OverlayAnimationManager;
import com.zalribex.helper.MagicFilterType;
import com.zalribex.media.VideoDecoderEffect;
import com.zalribex.model.AnimationType;
import com.zalribex.model.Scene;
import com.filter.base.GPUImageView;
import com.js.mojoanimate.audio.AudioView;
import com.js.mojoanimate.base.BaseMojooView;
import com.js.mojoanimate.image.animate.TranslateDelayRotateImage;
import com.js.mojoanimate.image.base.JSImageAnimate;
import com.js.mojoanimate.image.view.MojooImageView;
import com.js.mojoanimate.model.AnimationData;
import com.js.mojoanimate.model.AudioSelect;
import com.js.mojoanimate.overlay.base.JSOverlayAnimate;
import com.js.mojoanimate.overlay.view.OverlayView;
import com.js.mojoanimate.sticker.view.MojooStickerView;
import com.js.mojoanimate.text.view.MojooTextView;
import com.soldarex.transition.view.TransitionView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TemplateView  extends RelativeLayout {

    private Template template;

    private RealtimeView container;
    private ArrayList<BaseMojooView> views;

    private final Matrix mDownMatrix = new Matrix();
    private final Matrix mMoveMatrix = new Matrix();
    private MojooImageView mMojooImageViewBackground;

    private float mDownX;
    private float mDownY;
    public BaseMojooView mHandlingSticker;
    private PointF mMidPoint;

    private TemplateItem templateItem;

    private int finalHeight;
    private int videoHeight = 1920;
    private int videoWidth = 1080;

    private boolean isTemplate = true;
    private boolean isInEdit = false;

    private final List<AudioSelect> mListAudio = new ArrayList<>();

    private boolean isMuteAll = false;

    public enum ActionModeTouch{
        NONE, DRAG, ZOOM_WITH_TWO_FINGER, ZOOM_WITH_ICON, DELETE, CLICK, EDIT_WITH_ICON
    }

    private ActionModeTouch mCurrentMode = ActionModeTouch.NONE;

    protected float mOldRotation = 0;
    private float mOldDistance = 1f;

    private GPUImageView gpuImageView;

    private VideoDecoderEffect videoDecoderEffect;
    private TransitionView transitionView;


    /**
     * Resizes the background view's layout params in place. Does nothing until a background view
     * exists.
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
     * Lays out the image view at views[i] from its percent fields, rebuilds its base matrix and
     * replaces its animation. views[i] pairs with templateItem item i - 1.
     */
    private void formatImageView(int widthScreen, int heightScreen, int i) {

        MojooImageView view = (MojooImageView) views.get(i);
        String border = view.getBorder();
        int height = (int) ((heightScreen) * view.getHeightPercent());
        int width = (int) ((widthScreen) * view.getWidthPercent());
        // A "disk_bg" border forces a square whose side is the scaled height.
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
        // The rule moves only the matrix position. The left and top margins above keep their
        // percent values either way.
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


        // This animation keeps its own pixel offsets. Example: translateX 0.1 on a 1080-wide
        // screen gives 108.
        if (view.getValueAnimation().equals("TranslateDelayRotateImage")) {
            JSImageAnimate jsImageAnimate = view.getJsImageAnimate();
            if (jsImageAnimate instanceof TranslateDelayRotateImage) {
                TranslateDelayRotateImage translateDelayRotateImage = (TranslateDelayRotateImage) jsImageAnimate;
                translateDelayRotateImage.setTranslateXX(view.getTranslateX()*widthScreen);
                translateDelayRotateImage.setTranslateYY(view.getTranslateY()*heightScreen);
            }
        }

        // Order matters: place the view at its position, rotate about the screen centre, then
        // shift by the percent offsets. Shifting before the rotation would rotate the offset too.
        view.getMatrixBase().setTranslate(xPos, yPos);
        view.getMatrixBase().postRotate(view.getAngle(), widthScreen / 2f, heightScreen / 2f);
        view.getMatrixBase().postTranslate(view.getTranslateX()*widthScreen, 0);
        view.getMatrixBase().postTranslate(0, view.getTranslateY()*heightScreen);
        view.setLayoutParams(params);
        view.invalidate();

        // The old animation is stopped before a new one is built against the new size.
        view.getJsImageAnimate().stopAnimation();

        List<Item> items = templateItem.getItems();
        // Indices past the item count keep the new layout but get no new animation.
        if (i > items.size()) {
            return;
        }
        Item item = items.get(i - 1);
        item.setTimeDelay(view.getTimeDelay());
        DataAnimateModel dataAnimateModel = new DataAnimateModel(widthScreen, heightScreen, view.getDurationTemplate(),0);
        JSImageAnimate jsImageAnimate = ImageAnimationManager.getInstance().getJsImageAnimate(item, getContext(), view, dataAnimateModel, template);


        if (jsImageAnimate != null) {
            jsImageAnimate.setHaveAlpha(checkHaveAlpha());
            view.setAnimate(jsImageAnimate);
            view.post(new ActionRunnable(jsImageAnimate, 10));
        }
        // Puts the same view back at i, so the list's order and length do not change.
        views.set(i, view);
        invalidate();
    }

    /**
     * Lays out the overlay at views[i] and rebuilds its animation. views[i] pairs with
     * templateItem item i - 1.
     */
    private void formatOverlay(int widthScreen, int heightScreen, int i) {
        Item item = templateItem.getItems().get(i - 1);
        AnimationData animationData = item.getAnimationData();
        // Used when the item has no colour: fully transparent black.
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
            // One runnable runs on the next frame and the other 500 ms later, both on the
            // overlay's own queue.
            view.post(new RunnableRouter(jsOverlayAnimate, 5));
            view.postDelayed(new RunnableDispatcher(jsOverlayAnimate, 8), 500);
        }

    }




    /**
     * Reformats every child to the current size, then rebuilds the transition view for the new
     * template size.
     */
    private void formatTemplateEffect(int nW, int nH) {
        for (int i = 0; i < views.size(); i++) {
            BaseMojooView baseMojooView = views.get(i);
            if (baseMojooView != null) {
                baseMojooView.setUpWhenFormat();
                // The size is read here and captured, so each posted task uses the size at the
                // time of this call.
                int H = getHeight();
                int W = getWidth();
                baseMojooView.post(() -> formatTemplateEffect(baseMojooView,W,H));
            }
        }
        // The effect list is copied first so it survives removing the old transition view.
        ArrayList<AnimationType> listEffect = new ArrayList<>(transitionView.getAnimationTypes());
        if (transitionView != null) {
            container.removeView(transitionView);
        }

        templateItem.setWidth(nW);
        templateItem.setHeight(nH);

        setUpTransitionView(true, listEffect);
    }

    /**
     * Resets the sticker, then updates it on its next frame using the size at the time of the
     * call.
     */
    private void formatTextAndSticker(BaseMojooView sticker) {
        sticker.setUpWhenFormat();
        int H = getHeight();
        int W = getWidth();
        sticker.post(() -> updateSticker(sticker,W,H));
    }

    /**
     * Eases the container scale from percentStart to percentEnd once currentTime passes timeDelay.
     * Before that the scale is left as it is.
     */
    private void frameInTimeScaleContainer(int currentTime, int duration, float percentStart, float percentEnd) {
        if (scaleAnimation != null) {
            scaleAnimation.cancel();
        }
       int videoTime = currentTime - timeDelay;

        if (videoTime >= 0) {
            // time runs from 1 down to 0 and is clamped at 0 once videoTime reaches duration.
            float time = (float)1 - (float) Math.min(videoTime / (float) duration, 1f);
            // Ease-out: 1 - time^6. Example: duration 1000, videoTime 500 gives time 0.5 and timeA
            // about 0.984. With a range of 1 to 1.2, the scale is about 1.197.
            float timeA = (float) (1 - Math.pow(time, 6));
            float scale = timeA * (percentEnd - percentStart) + percentStart;
            container.setScaleX(scale);
            container.setScaleY(scale);
        }
    }

    public static void updateValuesFor(TemplateView view, boolean isM) {
        view.applyUpdatedValues(isM);
    }

    /**
     * Builds the slideshow effect list: the effect item's list plus one effect and one filter per
     * image scene, each offset by the visible duration of the scenes before it.
     */
    private List<AnimationType> getAnimationTypes() {
        List<Item> items = templateItem.getItems();
        List<AnimationType> animationTypesForSlideShow = new ArrayList<>();
        if (items != null) {
            int i;
            int saveTime = 0;
            // Ids start at the current clock value and go up by one per scene effect or filter.
            // They differ within one call.
            long id = System.currentTimeMillis();
            boolean hasEffect = false;
            for (i = 0; i < items.size(); i++) {
                if (Objects.equals(items.get(i).getType(), "effect")) {
                    if (items.get(i).getListEffect() != null) {
                        // Takes the effect item's own list as the result, so later additions are
                        // made to that list.
                        animationTypesForSlideShow = items.get(i).getListEffect();
                    }
                    hasEffect = true;
                }
                // Image scenes count only while isSet is true.
                if (Objects.equals(items.get(i).getType(), "image") && isSet) {
                    Scene scene = items.get(i).getScene();
                    if (scene != null) {
                        if (scene.getAnimationEffect() != null) {
                            id++;
                            scene.getAnimationEffect().setValueFilter(-1);
                            scene.getAnimationEffect().setTimeDelay(saveTime);
                            scene.getAnimationEffect().setId(id);
                            animationTypesForSlideShow.add(scene.getAnimationEffect());
                        }

                        if (scene.getAnimationFilter() != null) {
                            // The id advances even when the filter is NONE and is not added.
                            id++;
                            if (scene.getAnimationFilter().getEffect() != MagicFilterType.NONE) {
                                scene.getAnimationFilter().setTimeDelay(saveTime);
                                scene.getAnimationFilter().setId(id);
                                animationTypesForSlideShow.add(scene.getAnimationFilter());
                            }
                        }
                        // Each later scene's effects start where this scene stops being visible.
                        saveTime += scene.calVisibleDuration();
                    }
                }
            }
            // With no effect item, an empty one is inserted at index 0. This shifts every item
            // index in templateItem, and later calls find it.
            if (!hasEffect) {
                Item item = new Item();
                item.setType("effect");
                items.add(0, item);
            }
        }
        return animationTypesForSlideShow;
    }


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
     * Adds an audio entry for each clip the decoder reports as both muted and having audio, unless
     * everything is muted. Then it releases the decoder.
     */
    private void getAudioVideoEffectSave() {
        if (videoDecoderEffect == null) {
            return;
        }

        // Item i here pairs with decoder position i.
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
            // Nulling the decoder makes any later call return at the top.
            videoDecoderEffect.release();
            videoDecoderEffect = null;
        }
    }

    /**
     * The offset is added to every entry in mListAudio, including entries from earlier calls.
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
     * Draws this view on white at video size and runs it through the GPU filter. On any exception
     * it returns the unfiltered bitmap.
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
     * Default sticker length, cut to what is left of the template when it would end within 500 of
     * the end. Example: duration 10000, currentTime 8000: 3000 + 500 + 8000 exceeds it, so 2000.
     */
    private int getDurationStick() {
        int duration = getTimeDurationStick();
        if (duration + 500 + currentTime > getDuration()) {
            duration = getDuration() - currentTime;
        }
        return duration;
    }



    /**
     * Names come from the file count, not from the listing: i = 0, 9, 99, 999 give frame_0001,
     * frame_0010, frame_0100, frame_1000. A missing directory or a null listing gives an empty
     * list.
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


    private List<AudioView> getListAudioView() {
        List<AudioView> audioViews = new ArrayList<>();
        for (BaseMojooView v : views) {
            if (v instanceof AudioView) {
                audioViews.add((AudioView) v);
            }
        }
        return audioViews;
    }

    private ArrayList<OverlayView> getOverlayViews() {
        ArrayList<OverlayView> overlays = new ArrayList<>();

        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof OverlayView) {
                overlays.add((OverlayView) views.get(i));
            }
        }
        return overlays;
    }

    private ArrayList<MojooStickerView> getStickerView() {
        ArrayList<MojooStickerView> stickerViews = new ArrayList<>();
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof MojooStickerView) {
                stickerViews.add((MojooStickerView) views.get(i));
            }
        }
        return stickerViews;

    }

    private ArrayList<MojooTextView> getTextViews() {
        ArrayList<MojooTextView> textViews = new ArrayList<>();

        for (int i = 0; i < views.size(); i++) {
            // Relies on isTextView() being true only for MojooTextView instances.
            if (views.get(i).isTextView()) {
                textViews.add((MojooTextView) views.get(i));
            }
        }
        return textViews;
    }

    /**
     * 3000 unless that would pass 29500. Example: currentTime 28000 gives 1500.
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
     * 3000, or the time left until getDuration() if that is shorter.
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

    public static void applyStickerChangeFor(TemplateView view, BaseMojooView sticker, String value) {
        view.applyStickerChange(sticker, value);
    }

    private void handleCurrentMode(MotionEvent event) {
        switch (mCurrentMode) {
            case NONE:
            case CLICK:
                break;
            case DRAG:
                // Starts from the down-time matrix and adds the total offset, so small moves do
                // not add up.
                mMoveMatrix.set(mDownMatrix);
                float xMove = event.getX() - mDownX;
                float yMove = event.getY() - mDownY;

                // A move is ignored when either axis has moved by 1 or less.
                if ((xMove >= -1 && xMove <= 1) || (yMove >= -1 && yMove <= 1)) {
                    break;
                }
                if (mHandlingSticker != null) {

                    mMoveMatrix.postTranslate(xMove, yMove);
                    mHandlingSticker.getMatrixBase().set(mMoveMatrix);
                }

                break;
            case DELETE:

                break;
            case ZOOM_WITH_TWO_FINGER:
                if (mHandlingSticker != null) {
                    zoomAndRote(calculateDistance(event), calculateRotation(event));
                }

                break;
            case ZOOM_WITH_ICON:
                if (mHandlingSticker != null) {
                    // Zoom by icon measures against the midpoint saved on ACTION_DOWN.
                    zoomAndRote(calculateDistance(mMidPoint.x, mMidPoint.y, event.getX(), event.getY()), calculateRotation(mMidPoint.x, mMidPoint.y, event.getX(), event.getY()));
                }
                break;
        }
    }

    private void handleTouchEvent(MotionEvent event, int action) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (checkNotEffect()) {
                    stopAnimation();
                }
                // Drag is the default. The icon checks below run in the order delete, edit, zoom.
                mCurrentMode = ActionModeTouch.DRAG;
                mDownX = event.getX();
                mDownY = event.getY();

                if (checkDeleteIconTouched(20)) {
                    mCurrentMode = ActionModeTouch.DELETE;
                } else if (checkEditIconTouched(20)) {
                    mCurrentMode = ActionModeTouch.EDIT_WITH_ICON;
                } else if (checkZoomIconTouched(20)) {
                    mCurrentMode = ActionModeTouch.ZOOM_WITH_ICON;
                    mMidPoint = calculateMidPoint();
                    mOldDistance = calculateDistance(mMidPoint.x, mMidPoint.y, mDownX, mDownY);
                    mOldRotation = calculateRotation(mMidPoint.x, mMidPoint.y, mDownX, mDownY);
                } else {
                    // Only a touch that hits no icon reselects the sticker. An icon touch keeps
                    // the current one.
                    removeFocus();
                    mHandlingSticker = findHandlingSticker();
                }

                if (mHandlingSticker != null) {
                    mHandlingSticker.setTouch(true);
                    // Snapshot that DRAG moves are measured from.
                    mDownMatrix.set(mHandlingSticker.getMatrixBase());
                    mHandlingSticker.setInEdit(true);
                    isInEdit = true;
                    onMojooViewActionListener.onEnableEdit(mHandlingSticker);
                } else {
                    onDisable();
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger starts a two-finger zoom only when the fingers are more than 20
                // apart, no icon zoom is running, and the second finger is on the sticker.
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
                // Only text and sticker views follow MOVE events.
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
                // Image views are never deleted here.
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
                if (mCurrentMode == ActionModeTouch.EDIT_WITH_ICON && mHandlingSticker != null) {
                    onMojooViewActionListener.onEditTextClick();

                    invalidate();
                }
                // Every gesture ends back at NONE.
                mCurrentMode = ActionModeTouch.NONE;
                break;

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
        view.completeStickerChange(sticker, value);
    }

    private boolean isSet = true;


    private ValueAnimator scaleAnimation;
    private int currentTime;


    private int timeDelay = 0;
}
