package com.dalvenix.mojoo.feature.template;

import app.animation.AnimatorUpdateDispatcherC;
import app.animation.ImageOverlayTextUpdateListener;
import app.animation.ImageStickerInterpolator;
import app.animation.MixedInterpolator;
import app.animation.TypedDispatcher;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.net.Uri;
import android.view.Gravity;
import android.widget.RelativeLayout;
import com.applovin.impl.H1;
import com.applovin.impl.mediation.p;
import com.dalvenix.mojoo.App;
import com.dalvenix.mojoo.common.models.DataAnimateModel;
import com.dalvenix.mojoo.data.model.Item;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.interfaces.OnTemplateListener;
import com.dalvenix.mojoo.ui.custom.RealtimeView;
import com.dalvenix.mojoo.utils.FileUtil;
import com.dalvenix.mojoo.utils.MethodUtils;
import com.dalvenix.mojoo.utils.manager.ImageAnimationManager;
import com.dalvenix.mojoo.utils.manager.SceneManager;
import com.zalribex.media.UriSource;
import com.zalribex.media.VideoDecoderEffect;
import com.zalribex.model.Scene;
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
import com.js.mojoanimate.base.BaseMojooView;
import com.js.mojoanimate.image.base.JSImageAnimate;
import com.js.mojoanimate.image.view.MojooImageView;
import com.js.mojoanimate.image.view.OnLoadMediaUpdateListener;
import com.js.mojoanimate.model.AnimationData;
import com.js.mojoanimate.model.AudioSelect;
import com.js.mojoanimate.model.ImagePreview;
import com.js.mojoanimate.model.MediaMojoo;
import com.js.mojoanimate.overlay.view.OverlayView;
import com.js.mojoanimate.sticker.view.MojooStickerView;
import com.js.mojoanimate.text.view.MojooTextView;
import com.soldarex.transition.view.TransitionView;

import app.compat.MultiDispatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class TemplateView extends RelativeLayout {
    public BaseMojooView mHandlingSticker;
    private RealtimeView container;
    private ArrayList<BaseMojooView> views;
    private ValueAnimator scaleAnimation, rotateAnimation;
    private OnLoadMediaUpdateListener mMediaUpdateListener;
    private OnTemplateListener onTemplateListener;
    private TransitionView transitionView;
    private VideoDecoderEffect videoDecoderEffect;
    private GPUImageFilter gpuImageFilter;
    private GPUImageView gpuImageView;
    private int width, height, duration, resourceIdImage;
    private boolean isTemplate = true;
    private boolean isPlaying;
    private boolean isInEdit = false;
    private boolean isNotExist = false;
    private final SceneManager sceneManager = new SceneManager();
    private float angle = 0;
    private int scaleFrom = 0;
    private int scaleTo = 0;
    private int timeDelay = 0;
    private int countMedia = 0;
    private boolean isSet = true;

    /**
     * Each animator is built only once, while its field is null. A later change to angle, scale or
     * timeDelay has no effect on an existing animator.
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
            // When angle is non-zero this creates the 4000 ms 1 to 1.2 scale. The scaleFrom call
            // below then leaves that animator unchanged.
            setUpAnimationScaleContainer(4000, 1f, 1.2f);
        }
        if (scaleFrom != 0) {
            setUpAnimationScaleContainer(3000, scaleFrom, scaleTo);
        }
    }

    /**
     * The decoder is told the current scene first. A seek is issued only while paused, and
     * transitionView gets the time last.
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
     * A null view keeps the current selection but still redraws.
     */
    private void setCurrentView(BaseMojooView view) {
        if (view != null) {
            if (mHandlingSticker != null) {
                //hide border for previous selected
                removeFocus();
            }
            removeFocus();
            mHandlingSticker = view;
            // Edit mode is kept only when a text or sticker view is selected.
            if (!(mHandlingSticker instanceof MojooTextView) && !(mHandlingSticker instanceof MojooStickerView)) {
                isInEdit = false;
            }
        }
        invalidate();
    }

    /**
     * Selection is posted, so it runs after the current message on the UI thread rather than
     * immediately.
     */
    private void setCurrentViewAfterReplace(BaseMojooView view) {
        post(new androidx.room.b(this, view, 7));
    }

    /**
     * Playback is stopped before the new view is selected. The view taken from views must be
     * non-null, since setInEdit is called on it unchecked.
     */
    private void setCurrentViewBeforeAdd(long id) {
        removeFocus();
        stopAnimation();
        mHandlingSticker = (BaseMojooView) TypedDispatcher.itemFromEnd(views, 1);
        mHandlingSticker.setInEdit(true);
        isInEdit = true;
        // Only text and sticker views are reported to the listener. Any other type is selected
        // silently.
        if (onTemplateListener != null) {
            if (mHandlingSticker instanceof MojooTextView) {
                onTemplateListener.onAddTextSuccess(mHandlingSticker, id);
            } else if (mHandlingSticker instanceof MojooStickerView) {
                onTemplateListener.onAddStickerSuccess(mHandlingSticker, false, id);
            }
        }
    }

    /**
     * Tags are positional indexes, so this must run again after children are added, removed or
     * reordered.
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
     * A null alignment throws at getClass. An unknown or differently-cased value leaves the
     * gravity unchanged.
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
     * Only the first call configures the animator. Later calls with other values are ignored while
     * scaleAnimation is non-null.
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
     * The method returns silently when there is no audio or neither readability check passes.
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
        // A re-download is requested only when the file is missing and checkAddPhotoInFirst holds.
        // In every other case the audio is added directly, even if it is missing.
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
        container.setOnBitmapChangeListener(onBitmapChangeListener);
        if (MethodUtils.isSupportOpenGLES2(App.getInstance())) {
            gpuImageView = new GPUImageView(getContext());
            startAnimationGlitch();
            // -1 is MATCH_PARENT, so the filter view covers the whole template.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            gpuImageView.setValueAnimation(nameFile);
            nameFile.getClass();
            // Names must match exactly, since matching is case-sensitive. Any other name keeps the
            // index at 65535, which hits the default branch below.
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
            gpuImageView.setFilter(gpuImageFilter);
            addView(gpuImageView, layoutParams);
        }
        return false;
    }

    // Returns true when no image animation exists for the item.
    @SuppressLint({"DiscouragedApi"})
    private boolean setUpImage(Template template, Item item, String valueAnimation, float leftPercent, float topPercent, String rule, long idView) {
        AnimationData animationData = item.getAnimationData();
        float widthPercent = item.getWidth();
        float heightPercent = item.getHeight();
        String border = item.getBorder();
        float itemAngle = item.getAngle();
        float translateX = item.getTranslateX();
        boolean isDefaultImage = item.isDefaultImage();
        float translateY = item.getTranslateY();
        // Sizes are truncated to whole pixels. For example, width 1080 with widthPercent 0.5 gives
        // 540.
        float viewWidth = (int) (((float) this.width) * widthPercent);
        float viewHeight = (int) (((float) this.height) * heightPercent);
        // A "disk_bg" border forces a square whose side is the view height.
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
        // isSet is inverted here, so a true isSet means no duration change.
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
        // A recognised rule overrides one or both percent offsets. For example, with width 1080
        // and viewWidth 540, CENTER_HORIZONTAL gives translateLeft (1080 - 540) / 2 = 270. An
        // unrecognised rule keeps ruleIndex at 65535 and the percent-based offsets.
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
        // The margins always come from the raw percents, even when the rule moved the matrix
        // offset above. For a rule-based item the layout position and the matrix position can
        // therefore differ.
        layoutParams.leftMargin = (int) (((float) this.width) * leftPercent);
        layoutParams.topMargin = (int) (((float) this.height) * topPercent);
        // The matrix steps are post-applied in this order. The view is first placed at the
        // rule-adjusted offset, then rotated about the template's centre rather than its own, then
        // shifted by translateX and translateY as fractions of the template size.
        imageView.getMatrixBase().postTranslate(translateLeft, translateTop);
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
        // An empty name falls back to the "bg_yellow" drawable. A null name throws here.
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
        // Media is loaded only outside template mode and only for a readable file. countMedia is
        // incremented only together with onStartLoad, so the two stay paired.
        if (mediaMojoo != null && !this.isTemplate && new File(mediaMojoo.getPath()).canRead()) {
            OnLoadMediaUpdateListener onLoadMediaUpdateListener = this.mMediaUpdateListener;
            if (onLoadMediaUpdateListener != null) {
                this.countMedia++;
                onLoadMediaUpdateListener.onStartLoad();
            }
            post(new H1(this, 3, imageView, mediaMojoo));
        } else {
            // The placeholder name is written back into the item, so later reads of the item see
            // "bg_pink".
            if (image.equals("image_add_image")) {
                image = "bg_pink";
                item.setImage("bg_pink");
            }
            int identifier = getResources().getIdentifier(image, "drawable", getContext().getPackageName());
            // This is overwritten for every image item, so it holds the identifier of the last one
            // set up.
            this.resourceIdImage = identifier;
            // getIdentifier returns 0 when no drawable has this name. The lookup then falls back
            // to template_thumb under filesDir, trying .jpeg before .png. For example, "a.webp"
            // becomes "template_thumb/a.jpeg".
            if (identifier == 0) {
                String replace = image.replace(".webp", "");
                String jpegPath = getContext().getFilesDir() + File.separator + "template_thumb" + File.separator + replace + ".jpeg";
                String pngPath = getContext().getFilesDir() + File.separator + "template_thumb" + File.separator + replace + ".png";
                if (MultiDispatcher.fileExists(jpegPath)) {
                    if (this.isTemplate) {
                        imageView.setImageFile(jpegPath, bgColor, layoutParams.width, layoutParams.height);
                    } else if (!isDefaultImage) {
                        imageView.setImageFile(jpegPath, bgColor, layoutParams.width, layoutParams.height);
                    }
                    imageView.setFileForPreview(jpegPath, bgColor);
                } else if (MultiDispatcher.fileExists(pngPath)) {
                    if (this.isTemplate) {
                        imageView.setImageFile(pngPath, bgColor, layoutParams.width, layoutParams.height);
                    } else if (!isDefaultImage) {
                        imageView.setImageFile(pngPath, bgColor, layoutParams.width, layoutParams.height);
                    }
                    imageView.setFileForPreview(pngPath, bgColor);
                } else {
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
        JSImageAnimate jSImageAnimate = ImageAnimationManager.getInstance().getJsImageAnimate(item, getContext(), imageView, new DataAnimateModel(this.width, this.height, this.duration, 0), template);
        imageView.post(new p(this, 4, imageView, item));
        // The view is already in container at this point. Only an item with an animation is
        // tracked in views. Without one, the view stays in container untracked and isNotExist is
        // set.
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

    private void setUpImageTransition(Item item, long idSceneMain) {
        // The decoder is created lazily and only outside template mode. In template mode no
        // players are registered below.
        if (!this.isTemplate && this.videoDecoderEffect == null) {
            this.videoDecoderEffect = new VideoDecoderEffect();
        }
        int timeSs = 0;
        int timeEnd = 0;
        Scene scene = item.getScene();
        if (scene != null) {
            // onStartLoad fires for every scene outside template mode, but countMedia grows only
            // for videos.
            if (!this.isTemplate && mMediaUpdateListener != null) {
                mMediaUpdateListener.onStartLoad();
            }
            String path = item.getImage();
            scene.setPath(path);
            // The id is computed before addScene, so consecutive scenes get consecutive ids. For
            // example, idSceneMain 1000 with 2 scenes already listed gives 1002.
            scene.setId(idSceneMain + sceneManager.getSceneList().size());
            // The stored current path is used only when it is non-empty and readable. Otherwise it
            // is reset and the media is dropped, so the branch below treats the scene as an image.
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
        if(scene != null){
            sceneManager.addScene(scene);
            if (videoDecoderEffect != null) {
                if (scene.isImage()) {
                    // An image scene still gets a player entry under its id, so every scene id has
                    // one.
                    videoDecoderEffect.addEmptyMediaPlayer(scene.getId());
                } else {
                    // The start is offset by the media's ss value. For example, timeStart 2000
                    // with ss 500 gives 2500. An empty current path falls back to the scene's
                    // original path.
                    int timeStart = scene.getTimeStart() + timeSs;
                    int calVisibleDuration = scene.calVisibleDuration();
                    String currentPath = scene.getCurrentPath();
                    if (currentPath.isEmpty()) {
                        currentPath = scene.getPath();
                    }
                    videoDecoderEffect.setSource(new UriSource(getContext(), Uri.parse(currentPath)), timeStart, calVisibleDuration, scene.getId(), scene.isMute());
                }
            }
            // This is reached only for a non-null scene. transitionView must be set by then.
            transitionView.updateTimeTransition();
        }
    }

    private void setUpMatrixItem(Item item, BaseMojooView baseMojooView) {
        // The matrix string holds comma-separated floats. Fewer than nine leave the remaining
        // entries at 0. More than nine throw ArrayIndexOutOfBoundsException, and a non-number
        // throws NumberFormatException.
        if (!item.getMatrix().isEmpty()) {
            String[] split = item.getMatrix().split(",");
            float[] values = new float[9];
            for (int i = 0; i < split.length; i++) {
                values[i] = Float.parseFloat(split[i]);
            }
            baseMojooView.setValueMatrix(values);
        }
    }

}
