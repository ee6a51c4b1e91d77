package com.dalvenix.mojoo.feature.template;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.callbacks4.ListenerDispatchRunnable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalvenix.mojoo.App;
import com.dalvenix.mojoo.common.models.ItemCalculatedSize;
import com.dalvenix.mojoo.data.model.Item;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.data.model.TemplateItem;
import com.dalvenix.mojoo.interfaces.OnTemplateListener;
import com.dalvenix.mojoo.ui.custom.RealtimeView;
import com.dalvenix.mojoo.utils.manager.SceneManager;
import com.dalvenix.mojoo.utils.manager.TextViewAnimationManager;
import com.zalribex.media.MediaSource;
import com.zalribex.media.UriSource;
import com.zalribex.media.VideoDecoderEffect;
import com.zalribex.model.AnimationType;
import com.zalribex.model.Scene;
import com.js.mojoanimate.audio.AudioView;
import com.js.mojoanimate.base.BaseMojooView;
import com.js.mojoanimate.image.view.MojooImageView;
import com.js.mojoanimate.image.view.OnLoadMediaUpdateListener;
import com.js.mojoanimate.model.AnimationData;
import com.js.mojoanimate.model.AudioSelect;
import com.js.mojoanimate.model.MediaMojoo;
import com.js.mojoanimate.sticker.animate.NoneAnimationSticker;
import com.js.mojoanimate.sticker.animate.PostSticker;
import com.js.mojoanimate.sticker.view.MojooStickerView;
import com.js.mojoanimate.text.animate.AnvilText;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.MojooTextView;
import com.js.mojoanimate.utils.FontManager;
import com.js.mojoanimate.utils.MatrixUtils;
import com.soldarex.transition.view.TransitionView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TemplateView extends RelativeLayout {

    private static final int MAX_TIME_MOJOO = 30000;

    public BaseMojooView mHandlingSticker;

    private final Matrix mDownMatrix = new Matrix();
    private final Matrix mMoveMatrix = new Matrix();
    private PointF mMidPoint;

    protected float mOldRotation = 0;


    private int width, height;
    private ArrayList<BaseMojooView> views;
    private boolean isTemplate = true;
    private OnTemplateListener onTemplateListener;
    private boolean isInEdit = false;
    private TemplateItem templateItem;
    private List<Bitmap> mListAvils;

    private final List<AudioSelect> mListAudio = new ArrayList<>();
    private boolean isMuteAll = false;
    private OnLoadMediaUpdateListener mMediaUpdateListener;

    private Template template;

    private VideoDecoderEffect videoDecoderEffect;
    private TransitionView transitionView;
    private AudioView currentAudioView;
    private RealtimeView container;
    private int durationMedia = 0;
    private int duration;
    private float mOldDistance = 1f;
    private final SceneManager sceneManager = new SceneManager();
    private int timeBeforePreView = 0;
    private int currentTime = 0;
    private int countMedia = 0;
    private boolean isSet = true;
    int durationC = 0;

    /**
     * Rebuilds mMoveMatrix from mDownMatrix on every call, so move events do not compound.
     * Requires mMidPoint and mHandlingSticker to be set before the gesture moves.
     */
    private void zoomAndRote(float newDist, float rotation) {

        mMoveMatrix.set(mDownMatrix);

        // The scale is capped so the total scale never passes 3. For example, a current scale of 2
        // and a gesture factor of 2 would give 4, so the factor becomes 3 / 2 = 1.5.
        float scale = newDist / mOldDistance;
        float beforeLenght = MatrixUtils.getScale(mDownMatrix);
        float afterLenght = beforeLenght * scale;
        if (afterLenght >= 3) {
            scale = 3 / beforeLenght;
        }


        float oldRotation = MatrixUtils.getRotate(mDownMatrix);
        float angle = rotation - mOldRotation;
        // Java's % keeps the sign of the dividend, so the remainder can be negative; the check
        // below accepts either side within 3 degrees. For example, angle 91.5 with oldRotation 0
        // leaves a remainder of 1.5, so angle becomes 90.
        float offsetRotation = (rotation - mOldRotation - oldRotation) % 90;

        if (offsetRotation < 3 && offsetRotation > -3) {
            angle -= offsetRotation;
        }

        mMoveMatrix.postRotate(angle, mMidPoint.x, mMidPoint.y);
        mMoveMatrix.postScale(scale, scale, mMidPoint.x, mMidPoint.y);
        mHandlingSticker.getMatrixBase().set(mMoveMatrix);

    }

    public void addFilterEffect(AnimationType effect) {
        if (transitionView != null) {
            transitionView.addFilterEffect(effect);
            calculateDuration(false);
        }
    }


    public void addItemMedia(List<Scene> listScene, int currentSelected, long idScene) {
        // currentSelected equal to the scene count is accepted; the guard rejects only -1 and
        // values above the count.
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
            // Ids are consecutive from idScene. For example, idScene 100 with three scenes gives
            // 100, 101 and 102.
            sceneNew.setId(idScene + i);
            // The copy is taken before the trims below are reset, so the decoder receives each
            // scene's original timeStart and end trim.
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
        // listScene must really be an ArrayList, or this cast throws ClassCastException.
        this.sceneManager.addAll(currentSelected, (ArrayList<Scene>) listScene);
        transitionView.updateTimeTransition();

        // Template items are inserted after position currentSelected only while that position lies
        // within the template item list.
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



    public boolean addNewAudio(AudioSelect audioSelect, boolean isAuto) {
        if (checkHaveAlpha()) {
            durationC += 2000;
        }
        // Automatic audio is cut to durationC only when durationC is non-zero and the template has
        // a set duration.
        if (audioSelect.getDurationAudio() > durationC  && durationC != 0 && templateItem.isSetDuration() && isAuto) {
            audioSelect.setDurationAudio(durationC);
        }
        AudioView audioView = new AudioView(getContext(), audioSelect);
        audioView.setIdView(System.currentTimeMillis());
        if (checkNumberMultiImage() > 0 && !isTemplate) {
            audioView.setHaveMusicTemplate(true);
        }
        if (audioSelect.getName().isEmpty()) {
            audioSelect.setName(template.getTemplateName());
        }
        if (isAuto) {
            audioView.setMute(audioSelect.isMute());
        }
        audioSelect.setRealDuration(Math.max(audioSelect.getDurationAudio(), audioSelect.getRealDuration()));
        audioSelect.setIdView(audioView.getIdView());
        audioView.setRealDuration(audioSelect.getRealDuration());
        audioView.setDurationTemplate(getDuration());
        audioView.setAlphaEnd(checkHaveAlpha());
        audioView.setMuteAll(isMuteAll);
        int start = audioSelect.getTimeDelay();
        // An audio clip may not run past 30000 ms. For example, a delay of 25000 and a duration of
        // 10000 become a duration of 5000.
        if ((start + audioSelect.getDurationAudio()) > MAX_TIME_MOJOO) {
            audioSelect.setDurationAudio(MAX_TIME_MOJOO - audioSelect.getTimeDelay());
        }
        int duration = audioSelect.getDurationAudio();

        // Only audio added by hand is cut to the template length. For example, a template of 15000
        // and a delay of 12000 leave 3000. Automatic audio keeps its full duration.
        if (start + duration > getDuration()) {
            if (!isAuto) {
                duration = getDuration() - audioSelect.getTimeDelay();
                audioView.getAudioSelect().setDurationAudio(duration);
            }
        }
        // Anything under 200 ms is rejected before any view or list is touched.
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
        mHandlingSticker = audioView;

        if (onTemplateListener != null && !isAuto) {
            onTemplateListener.onAddAudioSuccess(false);
        }

        calculateDuration(false);
        invalidate();
        return true;
    }

    public float calculateDistance(float x, float y, float x2, float y2) {
        double offsetX = x - x2;
        double offsetY = y - y2;
        return (float) Math.sqrt(offsetX * offsetX + offsetY * offsetY);
    }

    public float calculateDistance(MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) {
            return 0;
        }
        float offsetX = event.getX(0) - event.getX(1);
        float offsetY = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(offsetX * offsetX + offsetY * offsetY);
    }

    public float calculateRotation(float x, float y, float x2, float y2) {
        double x3 = x - x2;
        double y3 = y - y2;
        double result = Math.atan2(y3, x3);
        return (float) Math.toDegrees(result);
    }

    public float calculateRotation(MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) {
            return 0;
        }
        double x = event.getX(0) - event.getX(1);
        double y = event.getY(0) - event.getY(1);
        return (float) Math.toDegrees(Math.atan2(y, x));
    }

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
        // The sticker is 30 % of the view width, and its height keeps the bitmap's aspect ratio.
        // For example, a 1080 px view and a 500x250 bitmap give 324x162.
        int widthSticker = (int) (getWidth() * 0.3f);

        if (checkNotEffect()) {
            // Stickers that would get less than 200 ms are rejected before the image is loaded.
            if (getDurationStick() < 200) {
                return false;
            }
        } else {
            if (getTimeSticker() < 200) {
                return false;
            }
        }

        // The sticker is built and added only when Glide delivers the bitmap, so a true return
        // means the load has started, not that the sticker is already in views.
        Glide.with(App.getInstance()).asBitmap().load(path).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onResourceReady(@NonNull Bitmap bmp, @Nullable Transition<? super Bitmap> transition) {
                int heightSticker = widthSticker * bmp.getHeight() / bmp.getWidth();
                final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(widthSticker, heightSticker);
                lp.bottomMargin = -heightSticker;
                lp.rightMargin = -widthSticker;
                stickerView.setTemplate(isTemplate2(TemplateView.this));
                stickerView.setIdView(System.currentTimeMillis());
                stickerView.setValueAnimation("NoneAnimationSticker");
                stickerView.setImage(path);
                stickerView.setAnimationData(new AnimationData());
                // Posted, so the bounds are refreshed on a later pass of the main loop, after the
                // addView call below.
                stickerView.post(() -> stickerView.refreshPathBound(bmp, lp, path));
                stickerView.setWidthTemplate(getWidth());
                stickerView.setHeightTemplate(getHeight());
                stickerView.setIsChangeDuration(true);
                getContainer(TemplateView.this).addView(stickerView, lp);
                applyTagForChild(TemplateView.this);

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
                    // In non-effect mode the duration is recalculated only when the new sticker
                    // would end past the current template duration. In effect mode it is always
                    // recalculated.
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
                applyCurrentViewBeforeAdd(TemplateView.this);
                invalidate();
            }
        });
        return true;
    }

    public boolean addText(JSTextAnimate textAnimate) {
        setEditElement(true);
        if (container == null) {
            return true;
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
        // Views with translate-scale animation always start at text size 100, whatever size the
        // template gives.
        if (textView.isTranslateScale()) {
            textView.setTextSize(100f, true);
        } else {
            textView.setTextSize(textSize, true);
        }

        textView.setTextColor(colorText, 255);

        if (mListAvils != null && textAnimate instanceof AnvilText) {
            textView.setBitmapAvils(mListAvils);
        }
        // Only a non-zero background colour makes the background editable. The colour is applied
        // either way.
        if (colorBack != 0) {
            textView.setCanChangeBackgroundColor(true);
        }
        textView.setBackgroundColor(colorBack);
        textView.calculateGap();
        textView.setOnMojooViewActionListener(onMojooViewActionListener);

        textView.post(new ListenerDispatchRunnable(this, textView, 6));
        textView.setTimeDelay(currentTime);

        int timeDuration = textAnimate.getTimeAnimation();
        int j = this.currentTime;

        // The text may not run past 30000 ms. For example, currentTime 29000 and an animation time
        // of 3000 give 1000.
        if ((j + timeDuration) > MAX_TIME_MOJOO) {
            timeDuration = MAX_TIME_MOJOO - j;
        }

        // 2000 ms are added to the animation time. For example, an animation of 3000 at
        // currentTime 5000 gives 5000. If that would end past the template, it is cut to the
        // template duration minus the text's own delay.
        int realDuration = timeDuration + 2000;

        if (realDuration + j > getDuration()) {
            realDuration = getDuration() - textAnimate.getTimeDelay();
        }
        // Texts under 166 ms are rejected before the view is added.
        if (realDuration < 166) {
            mHandlingSticker = null;
            return false;
        }

        // The stored duration is 500 ms shorter than the checked one. For example, 5000 is stored
        // as 4500.
        realDuration = realDuration - 500;
        textAnimate.setDuration(realDuration);
        container.addView(textView, lp);
        setTagForChild();
        textView.setId((int) System.currentTimeMillis());
        views.add(textView);
        isInEdit = true;
        textView.animationPrepare();
        textView.refreshPathBound();

        if (!checkNotEffect()) {
            calculateDuration(false);
        }
        setCurrentViewBeforeAdd(0);
        invalidate();
        return true;
    }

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

    public int calculateDurationPreviewAnimation(int pos) {
        int duration = 0;
        // The sum includes the scene at pos, and pos must be below the scene count. For example,
        // visible durations of 3000, 4000 and 5000 with pos 1 give 7000.
        for (int i = 0; i <= pos; i++) {
            duration += this.sceneManager.getSceneList().get(i).calVisibleDuration();
        }
        timeBeforePreView = duration;
        return duration;
    }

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
            // The font is looked up in the cache first, then in the bundled "fonts/" assets, then
            // in the "template_fonts" folder in app storage. A RuntimeException leaves the paint
            // on its default typeface.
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
        // The text is measured at size 100, and the fit below scales from that.
        textPaint.setTextSize(ratio);
        textPaint.getTextBounds(text, 0, text.length(), bounds);

        // A value above 1.0 is used directly as the text size. Otherwise it is a fraction of the
        // view width; for example, 0.5 on a 1080 px view targets 540 px.
        int maxTextContentWidth = (int) (maxWidth * widthText);
        int maxTextSize = widthText > 1.0 ? (int) widthText : calculateTextSizeWithRatio(textPaint, ratio, text, bounds, maxTextContentWidth);

        boolean canEditText = item.isCanEditText();
        setupItemText(new ItemCalculatedSize(item, bounds, maxTextSize), isFirst, canEditText, idLayerCurrent);
    }


    public int calculateTextSizeWithRatio(Paint textPaint, int baseSize, String str, Rect bounds, int desireWidth) {
        int textSize = baseSize;
        float outWidthOuterValue = (float) bounds.width() / (float) desireWidth;
        // First estimate from the measured-to-target width ratio. For example, 800 px against a
        // 400 px target gives ratio 2 and size 50, while 200 px against 400 px gives ratio 0.5 and
        // also size 50.
        textSize = outWidthOuterValue > 1 ? Math.round(textSize / outWidthOuterValue) : Math.round(textSize * outWidthOuterValue);
        int count = checkTextBound(textPaint, textSize, str, bounds);
        if (count > desireWidth) {
            // decrease text, that the string has width, less than desired width
            // once the size drops below zero, the size tried before it is returned
            int previousSize = baseSize;
            while (true) {
                if (textSize < 0) {
                    return previousSize;
                }
                int textWidth = checkTextBound(textPaint, textSize, str, bounds);
                if (textWidth <= desireWidth) return textSize;
                previousSize = textSize;
                textSize--;
            }
        } else {
            // The upward search stops at 100 when the text started too wide and at 500 otherwise.
            // When no size is reached, baseSize is returned.
            int maxRatio = outWidthOuterValue > 1 ? 100 : 500;
            int nIter = textSize;
            while (nIter <= maxRatio) {
                int textWidth = checkTextBound(textPaint, nIter, str, bounds);
                if (textWidth >= desireWidth) return nIter;
                nIter++;
            }
        }
        return baseSize;
    }

    public void calculateTimeMedia() {
        int durationMedia = 0;
        List<Scene> listSceneNew = this.sceneManager.getSceneList();

        for (Scene scene : listSceneNew) {
            durationMedia += scene.calVisibleDuration();
        }
        this.durationMedia = durationMedia;
    }

    public void changeDuration(int duration) {
        if (checkNotEffect()) {
            if (checkHaveAlpha() && isSet) {
                // With a fade at the end in non-effect mode, the stored duration is 2000 ms less
                // than requested. For example, 12000 is stored as 10000, and the stored value is
                // capped at 28000, so it plus 2000 stays within 30000.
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
            transitionView.updateTimeTransition();
        }
        setEditElement(true);
        if (onTemplateListener != null) {
            onTemplateListener.onChangeDurationTemplate();
        }
    }

    public void changeDurationMojooView(int duration, BaseMojooView mojooView) {
        if (mojooView != null) {
            if (mojooView instanceof AudioView) {
                ((AudioView) mojooView).setResizeEndAudio(duration);
                for (int i = 0; i < mListAudio.size(); i++) {
                    // The list entry matched is the one for currentAudioView, so that view is
                    // expected to be the one just resized.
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
                        // The image disappears at duration plus its delay. For example, 3000 plus
                        // a delay of 2000 gives 5000.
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
                        // When a fade is present, non-None stickers and other views get 500 ms
                        // less. For example, 5000 becomes 4500.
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

                mojooView.setIsChangeDuration(true);
                setCurrentTime();
            }
        }
    }

    public void changeDurationScene(int duration, Scene currentScene, String action, int currentSelectMediaPlayer) {

        if (currentScene == null) {
            return;
        }

        // The transition time is added to the visible duration. For example, 3000 plus a
        // transition of 500 gives 3500.
        if (currentScene.getAnimationTransition() != null) {
            duration = duration + currentScene.getAnimationTransition().getTimeTransition();
        }
        if (currentScene.isImage()) {
            currentScene.setDuration(duration);
        } else {
            if (Objects.equals(action, "RESIZE_START")) {
                // Trimming from the start: timeStart is the full length minus the visible length
                // minus the end trim. For example, 10000 - 6000 - 1000 gives 3000.
                int timeStart = currentScene.getDuration() - duration - currentScene.getTimeMinusEnd();
                currentScene.setTimeStart(timeStart);
                // A negative start moves into the end trim. For example, 10000 - 9500 - 1000 gives
                // -500, so the end trim becomes 500 and the start becomes 0.
                if (currentScene.getTimeStart() <= 0) {
                    int xTime = currentScene.getTimeMinusEnd() + currentScene.getTimeStart();
                    currentScene.setTimeMinusEnd(xTime);
                    currentScene.setTimeStart(0);
                }
            } else {
                // Trimming from the end works the same way, and any overflow is moved into
                // timeStart.
                int timeMinusEnd = currentScene.getDuration() - duration - currentScene.getTimeStart();
                currentScene.setTimeMinusEnd(timeMinusEnd);
                if (currentScene.getTimeMinusEnd() <= 0) {
                    int xTime = currentScene.getTimeStart() + currentScene.getTimeMinusEnd();
                    currentScene.setTimeStart(xTime);
                    currentScene.setTimeMinusEnd(0);
                    if (currentScene.getTimeStart() <= 0) {
                        currentScene.setTimeMinusEnd(currentScene.getTimeStart());
                        currentScene.setTimeStart(0);
                    }
                }
            }
        }
        setCurrentTime();
        if (videoDecoderEffect != null){
            if (currentScene.isImage()) {
                // Image scenes pass 0 and 0 to the decoder, because only video scenes have start
                // and end trims.
                videoDecoderEffect.changeDurationMediaPlayer(0, 0, currentSelectMediaPlayer, false);
            } else {
                videoDecoderEffect.changeDurationMediaPlayer(currentScene.getTimeStart(), currentScene.calVisibleDuration(), currentSelectMediaPlayer, false);
            }
        }

        setTimeDelayToPlayer();
        transitionView.updateTimeTransition();
    }

}
