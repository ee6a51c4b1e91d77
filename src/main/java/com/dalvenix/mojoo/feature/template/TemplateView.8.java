package com.dalvenix.mojoo.feature.template;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import com.dalvenix.mojoo.data.model.Item;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.data.model.TemplateItem;
import com.dalvenix.mojoo.ui.custom.RealtimeView;
import com.dalvenix.mojoo.utils.manager.SceneManager;
import com.dalvenix.mojoo.utils.manager.StickerAnimationManager;
import com.zalribex.helper.MagicFilterType;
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
import com.js.mojoanimate.model.AnimationData;
import com.js.mojoanimate.model.AudioSelect;
import com.js.mojoanimate.model.MediaMojoo;
import com.js.mojoanimate.sticker.animate.NoneAnimationSticker;
import com.js.mojoanimate.sticker.animate.PostSticker;
import com.js.mojoanimate.sticker.base.JSStickerAnimate;
import com.js.mojoanimate.sticker.view.MojooStickerView;
import com.js.mojoanimate.text.animate.NothingText;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.MojooTextView;
import com.soldarex.transition.view.TransitionView;
import com.soldarex.utils.BitmapUtils;

import app.callbacks3.BinaryActionRunnable;
import app.compat.MultiDispatcher;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TemplateView extends RelativeLayout {
    private ArrayList<BaseMojooView> views;
    private Template template;
    private TemplateItem templateItem;
    public BaseMojooView mHandlingSticker;
    private boolean isTemplate = true;
    private RealtimeView container;
    private boolean isInEdit = false;
    private AudioView currentAudioView;
    private final List<AudioSelect> mListAudio = new ArrayList<>();
    private boolean isMuteAll = false;
    private int durationMedia = 0;
    private int duration;
    private Paint paintButton;
    private Paint paintLine;
    private GPUImageFilter gpuImageFilter;
    private GPUImageView gpuImageView;
    private int height;
    private boolean isPlaying;
    private BitmapStickerIcon mDeleteIcon;
    private BitmapStickerIcon mEditTextIcon;
    private BitmapStickerIcon mZoomIcon;
    private TransitionView transitionView;
    private VideoDecoderEffect videoDecoderEffect;
    private int width;
    private float mIconRadius = 30.0F;
    private final SceneManager sceneManager = new SceneManager();
    private int currentTime = 0;
    private int timeDelay = 0;
    private int timeDuration = 0;
    private boolean isSet = true;
    private String currentBackground = "";

    @Override
    public void dispatchDraw(@NonNull Canvas canvas) {
        // Children are drawn first so the selection border and handle icons land on top of them.
        super.dispatchDraw(canvas);
        if (isInEdit) {
            // The radius follows the edit icon's size. A 45 px wide icon gives a radius of 30.
            mIconRadius = mEditTextIcon.getWidth() / 1.5f;
            // The overlay shows only while the selected view is active at currentTime, so a view
            // outside its time window gets no handles.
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
                // The corners are joined in the order 1, 2, 4, 3, so corner 4 is diagonal to
                // corner 1. Delete sits on corner 1, zoom on the opposite corner 4, and edit on
                // corner 2.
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
                    // Each icon matrix is reset every frame so translations don't pile up across
                    // redraws. The rotation is zero, so icons stay upright whatever the sticker's
                    // rotation.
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

    public Scene duplicateMedia(int duration, Scene scene, int index) {
        // durationMedia must be recomputed before the limit check, or the check would use a stale
        // total.
        calculateTimeMedia();
        // Refuses the copy when it would push total media past 30000, in the unit
        // calVisibleDuration uses. For example, 25000 already used plus a 6000 scene gives 31000,
        // so this returns null and nothing is duplicated.
        if (durationMedia + scene.calVisibleDuration() > 30000) {
            return null;
        }
        Scene mediaScene = sceneManager.duplicateMediaCustom(scene, index);
        // An empty current path falls back to the scene's original path, for both the item and the
        // decoder source.
        String path = mediaScene.getCurrentPath();
        if (path.isEmpty()) {
            path = mediaScene.getPath();
        }
        // If the template has no item list, the scene is still duplicated and decoded but gets no
        // Item.
        List<Item> items = templateItem.getItems();
        if (items != null) {
            Item item = new Item();
            item.setType("image");
            item.setScene(mediaScene);
            BaseMojooView.Type type = mediaScene.isImage() ? BaseMojooView.Type.IMAGE : BaseMojooView.Type.VIDEO;
            item.setMediaMojoo(new MediaMojoo(path, mediaScene.getTimeStart(), mediaScene.getDuration(), type, mediaScene.getDuration()));
            item.setImage(mediaScene.getPath());
            // The copy goes in at index + 2 of the full item list, which holds every item type, so
            // the caller must keep index + 2 within 0..size or add() throws
            // IndexOutOfBoundsException.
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


    @SuppressLint("DiscouragedApi")
    public void duplicateSticker(MojooStickerView mojooStickerView, long idViewMojoo) {
        if (container == null)
            return;
        // Stops silently when the item limit is reached.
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
        // An id of 0 means none was supplied, so one is made from the clock.
        if (idViewMojoo != 0) {
            duplicateView.setIdView(idViewMojoo);
        } else {
            duplicateView.setIdView((int) System.currentTimeMillis());
        }
        duplicateView.setValueAnimation(mojooStickerView.getValueAnimation());
        duplicateView.setImage(mojooStickerView.getImage());
        duplicateView.setEffect(mojooStickerView.isEffect());
        // A path with none of these markers is treated as a drawable resource name. If that lookup
        // fails, the image comes from template_thumb/<name>.png, then from the first template
        // thumb containing the name, and an empty path if neither matches.
        if (!mojooStickerView.getImage().contains("/sticker/")
                && !mojooStickerView.getImage().contains("/storage/")
                && !mojooStickerView.getImage().contains("/GIF/")
        ) {
            int res = getResources().getIdentifier(mojooStickerView.getImage(), "drawable", getContext().getPackageName());
            // Offsets the copy by 50 px on each axis so it doesn't sit exactly over the source.
            float transX = mojooStickerView.getXMatrix() + 50f;
            float transY = mojooStickerView.getYMatrix() + 50f;
            duplicateView.getMatrixBase().postTranslate(transX, transY);
            if (res == 0) {
                String url = getContext().getFilesDir() + File.separator + "template_thumb" + File.separator + duplicateView.getImage() + ".png";
                if (MultiDispatcher.fileExists(url)) {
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
            // Only file-backed stickers become the selected view right away.
            mHandlingSticker = duplicateView;
            invalidate();
        }
        duplicateView.setIsChangeDuration(true);
        container.addView(duplicateView, params);
        setTagForChild();
        // Post templates get a fresh PostSticker with the source's delay. Others clone the source
        // animation.
        if (checkIsPost()) {
            duplicateView.setAnimate(new PostSticker(0, mojooStickerView.getTimeDelay(), timeDuration));
        } else {
            JSStickerAnimate stickerAnimate = mojooStickerView.getJsImageAnimate().duplicate();
            duplicateView.setAlphaEnd(mojooStickerView.isAlphaEnd());
            stickerAnimate.setHaveAlpha(duplicateView.isAlphaEnd());
            duplicateView.setAnimate(stickerAnimate);
            duplicateView.setWidthTemplate(getWidth());
            duplicateView.setHeightTemplate(getHeight());
            // For a none-animation source, the in, out and overall types are copied onto the clone
            // explicitly.
            if (mojooStickerView.getJsImageAnimate() instanceof NoneAnimationSticker) {
                stickerAnimate.setTypeAnimationIn(mojooStickerView.getJsImageAnimate().getTypeAnimationIn());
                stickerAnimate.setTypeAnimationOut(mojooStickerView.getJsImageAnimate().getTypeAnimationOut());
                stickerAnimate.setTypeAnimationOverAll(mojooStickerView.getJsImageAnimate().getTypeAnimationOverAll());
            }
            // The copy gets its own AnimationData rather than sharing the source's.
            duplicateView.setAnimationData(new AnimationData());
            duplicateView.setValueAnimation(StickerAnimationManager.getInstance().getNameStickerAnimation(duplicateView.getJsImageAnimate()));
        }
        duplicateView.setDurationAnimate(mojooStickerView.getDurationAnimate());
        views.add(duplicateView);
        calculateDuration(false);
        setCurrentViewBeforeAdd(mojooStickerView.getIdView());
        invalidate();
    }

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
        // duplicate() can return null. The copy then falls back to NothingText, using this view's
        // timeDelay.
        if (jsTextAnimate == null) {
            jsTextAnimate = new NothingText(this.timeDelay, "", 0);
        }
        jsTextAnimate.setHaveAlpha(mojooTextView.isAlphaEnd());
        jsTextAnimate.setTranslate(mojooTextView.isTranslate());
        textView.setAlphaEnd(mojooTextView.isAlphaEnd());
        textView.setAnimate(jsTextAnimate, false);
        jsTextAnimate.setDuration(fms.getDuration());
        textView.setText(text, false);
        // If the source's typeface was not set directly, it is resolved from the font path and
        // key. Otherwise the path is applied and the flag is carried over.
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
        // Background colour editing is enabled only for a non-zero colour.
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
        // The source must be laid out with RelativeLayout params, or this cast throws.
        RelativeLayout.LayoutParams hl = (RelativeLayout.LayoutParams) mojooTextView.getLayoutParams();
        ls.bottomMargin = hl.bottomMargin;
        ls.rightMargin = hl.rightMargin;
        textView.getMatrixBase().set(mojooTextView.getMatrixBase());
        if (idViewMojoo != 0) {
            textView.setIdView(idViewMojoo);
        } else {
            textView.setIdView(System.currentTimeMillis());
        }
        // Only a copy made without addLine is shifted by 50, 50 from the source matrix.
        if (!addLine)
            textView.getMatrixBase().postTranslate(50f, 50f);
        textView.refreshPathBound();
        textView.startAnimation();
        // Runs 60 ms later, after startAnimation has begun.
        textView.postDelayed(new BinaryActionRunnable(this, textView, 9), 60L);
        container.addView(textView, ls);
        setTagForChild();
        views.add(textView);
        setCurrentViewBeforeAdd(mojooTextView.getIdView());
        calculateDuration(false);
        invalidate();
    }

    public void fitImageEffect(int position) {
        // Positions past the end are ignored. A valid one flips the scene's fit flag before
        // refitting.
        if (position < sceneManager.getSceneList().size()) {
            Scene scene = sceneManager.getSceneList().get(position);
            scene.setFit(!scene.isFit());
            sceneManager.setUpImageFit(scene, width, height, new TemplateViewCallback(this, 0));
        }
    }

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
                // A match also becomes the current audio view. With no match, null is returned and
                // the current one is kept.
                currentAudioView = view;
                return view;
            }
        }
        return null;
    }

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

    public Bitmap getBitmapThumb() {
        // Stops music and animation so the thumbnail shows a fixed frame. Frame-in-time templates
        // show the full frame instead.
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
            // Effect templates use the first scene's preview, scaled to the view size. With no
            // scenes the thumbnail is black.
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
            // Non-image selections, including none, give an empty path.
            return "";
        }
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public int getDuration() {
        // Adds 2000 to the stored duration when some view has an alpha end and isSet is true.
        // getDurationTime returns the raw value.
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

    public int getDurationTrimScene(long id) {
        int duration = 0;
        for (Scene scene : getListScene()) {
            if (scene.getId() != id) {
                duration += scene.calVisibleDuration();
            }
        }
        // Gives the time left for one scene: total duration minus the visible durations of all
        // other scenes. For example, 10000 total with others at 3000 and 4000 leaves 3000. The
        // total includes any alpha extra from getDuration.
        return getDuration() - duration;
    }

    public AnimationType getEffectSelectById(long id) {
        for (int i = 0; i < getListEffect().size(); i++) {
            if (getListEffect().get(i).getId() == id)
                return getListEffect().get(i);
        }
        // An unknown id yields a new NONE type, never null.
        return new AnimationType(MagicFilterType.NONE);
    }

    public AnimationType getFilterSelectById(long id) {
        for (int i = 0; i < getListFilter().size(); i++) {
            if (getListFilter().get(i).getId() == id)
                return getListFilter().get(i);
        }
        return new AnimationType(MagicFilterType.NONE);
    }

    public long getIdScene(int position) {
        // Out-of-range positions give 0 instead of throwing.
        if (position < sceneManager.getSceneList().size())
            return sceneManager.getSceneList().get(position).getId();
        return 0L;
    }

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

    public Item getItemByPos(int position) {
        if (position < getItemImage().size()) {
            return getItemImage().get(position);
        }
        return null;
    }

    public List<Item> getItemImage() {
        List<Item> items = new ArrayList<>();
        if (templateItem != null) {
            for (Item item : templateItem.getItems()) {
                // Any type containing "image" counts as an image item.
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

    public List<AnimationType> getListEffect() {
        ArrayList<AnimationType> listEffect = new ArrayList<>();
        if (transitionView != null) {
            for (int i = 0; i < transitionView.getAnimationTypes().size(); i++) {
                // A filter value of exactly -1.0 marks an effect. getListFilter takes every other
                // type, so the two lists split the animation types between them.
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

    public ArrayList<MojooImageView> getListImageViewsEdit() {
        ArrayList<MojooImageView> listImageViews = getImageViews();
        if (!listImageViews.isEmpty()) {
            // The first image view is left out of the editable list.
            listImageViews.remove(0);
        }
        return listImageViews;
    }

    public ArrayList<Float> getListProgressFilterEffect() {
        if (transitionView != null)
            return transitionView.getListProgressFilterEffect();
        return new ArrayList<>();
    }
}
