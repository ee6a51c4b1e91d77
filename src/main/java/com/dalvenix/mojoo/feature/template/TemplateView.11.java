package com.dalvenix.mojoo.feature.template;
import app.animation.ViewActionRunnable;
import app.compat.DispatchRunnable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.core.view.GravityCompat;
import com.dalvenix.mojoo.common.models.DataAnimateModel;
import com.dalvenix.mojoo.common.models.ItemCalculatedSize;
import com.dalvenix.mojoo.data.model.Item;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.data.model.TemplateItem;
import com.dalvenix.mojoo.ui.custom.RealtimeView;
import com.dalvenix.mojoo.utils.manager.SceneManager;
import com.dalvenix.mojoo.utils.manager.TextViewAnimationManager;
import com.zalribex.media.VideoDecoderEffect;
import com.zalribex.model.AnimationType;
import com.zalribex.model.Scene;
import com.filter.base.GPUImageFilter;
import com.filter.base.GPUImageView;
import com.js.mojoanimate.audio.AudioView;
import com.js.mojoanimate.base.BaseMojooView;
import com.js.mojoanimate.image.view.MojooImageView;
import com.js.mojoanimate.model.AnimationData;
import com.js.mojoanimate.text.animate.PercentText;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.MojooTextView;
import com.soldarex.transition.view.TransitionView;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Hosts a template's views in container and drives playback with valueAnimatorEffect, running from
 * currentTime up to getDuration().
 */
public class TemplateView extends RelativeLayout {

    public enum ActionModeTouch {
        NONE, DRAG, ZOOM_WITH_TWO_FINGER, ZOOM_WITH_ICON, DELETE, CLICK, EDIT_WITH_ICON
    }

    private ArrayList<BaseMojooView> views;
    private final SceneManager sceneManager = new SceneManager();
    private Template template;
    private TemplateItem templateItem;
    private MojooImageView mMojooImageViewBackground;
    private RealtimeView container;
    private AudioView currentAudioView;
    private TransitionView transitionView;
    private GPUImageView gpuImageView;
    private GPUImageFilter gpuImageFilter;
    private VideoDecoderEffect videoDecoderEffect;
    private ValueAnimator rotateAnimation;
    private ValueAnimator scaleAnimation;
    private ValueAnimator valueAnimatorEffect;
    private OnRunningListener mOnRunningListener;
    private AudioView.OnAudioListener mOnAudioListener;
    private boolean isTemplate = true;
    private boolean savingVideo = false;
    private int countTextViewNeedSetup = 0;
    private boolean hasAnimationPending = false;
    private boolean startAnimContainer;
    private int duration;
    private int width;
    private int height;
    private boolean isPlaying, isPlayingPreview;
    private boolean isInEdit = false;
    public BaseMojooView mHandlingSticker;
    private boolean isNotExist = false;

    private int currentTime = 0;
    private float angle = 0;
    private long currentTimeClick;
    private int scaleFrom = 0;
    private int timeDelay = 0;
    private int timeDuration = 0;
    private boolean isSet = true;
    private boolean isGlitchStartWhenSave = false;

    /**
     * over uses the full view size. Otherwise the height follows the template's aspect ratio.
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
            // Integer division truncates, and a template width of 0 throws. For example, width 721
            // with a 1080x1920 template gives 1281, which becomes 1282 below.
            mHeight = mWidth * template.getTemplateItem().getHeight() / template.getTemplateItem().getWidth();
            mHeight = mHeight % 2 != 0 ? mHeight + 1 :  mHeight;
        }

        int widthDiff = mWidth;
        int heightDiff = mHeight;

        Item itemText = item.getItem();
        String idAnimTextView = itemText.getAnimation();
        String ruleText = itemText.getRule();
        float scaleText = itemText.getTranslateX();
        float rotateText = itemText.getTranslateY();
        float left = itemText.getLeft();
        float top = itemText.getTop();
        // getRule() must not be null. This rule forces top to 0.7, ignoring the item's own top.
        if(itemText.getRule().equals("REAL_ESTATE_03_POST")) {
            top = 0.7f;
        }
        // This local shadows the angle field used by startAnimationPreview.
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

        // Posting from the UI thread means this task runs later, after container.addView and the
        // setters below have been applied. It does not run while this method is still executing.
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
                // Color.parseColor throws IllegalArgumentException on an unrecognised colour
                // string, and so does the text colour below.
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
                    // Expects plain integers separated by commas. "-1,-16777216" gives [-1,
                    // -16777216]; a space or an empty entry throws NumberFormatException.
                    String[] stringColors = gradientColorText.split(",");
                    ArrayList<Integer> out = new ArrayList<>();
                    for (String str : stringColors) {
                        out.add(Integer.parseInt(str));
                    }
                    mojooTextView.setListColorGradient(out);
                }
            }

            // A null align throws here. Values other than left, right and center leave the gravity
            // unchanged.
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
            // The counter drops only when a text animation was found. If none is found, the view
            // is still added to container but not to views. isNotExist is set and the count stays
            // up, so startAnimationPreview keeps deferring.
            countTextViewNeedSetup--;
        } else {
            isNotExist = true;
        }
    }

    public float spacing(MotionEvent event) {
        float x = 0;
        float y = 0;
        // The distance between the first two pointers, or 0 unless exactly two are down. For
        // example, (0,0) and (3,4) give 5.
        if (event.getPointerCount() == 2) {
            x = event.getX(0) - event.getX(1);
            y = event.getY(0) - event.getY(1);
        }
        return (float) Math.sqrt(x * x + y * y);
    }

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

        // Only a running, unpaused animator blocks a restart. A paused one falls through and is
        // replaced by a new animator.
        if (valueAnimatorEffect != null && valueAnimatorEffect.isRunning() && !valueAnimatorEffect.isPaused()) {
            return;
        }

        // In template mode, playback starts only while this view is shown.
        if (isTemplate && !this.isShown()) {
            return;
        }

        // Once past the end, playback restarts from 0.
        if (getDuration() < currentTime) {
            currentTime = 0;
        }

        isPlaying = true;
        // Captured before the animator starts so the update listener measures progress from the
        // resume point.
        int startTime = currentTime;
        // Template mode starts a single audio from 0. Otherwise every audio view gets the total
        // time and each image decoder restarts at currentTime.
        if (isTemplate) {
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

        // Emits times from currentTime to the end. For example, currentTime 4000 with a duration
        // of 10000 plays 4000..10000 over 6000 ms. The null interpolator below makes it linear.
        valueAnimatorEffect = ValueAnimator.ofInt(currentTime, getDuration());
        valueAnimatorEffect.addUpdateListener(animation -> onEffectAnimationUpdate(startTime, animation));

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

        // Added after start() but still sees the end. When playback is still on at the end, the
        // time is reset and playback restarts, looping until stopped.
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

    public void startAnimationGlitch() {

        if (checkIsPost()) {
            return;
        }

        gpuImageView.setVisibility(View.VISIBLE);
        gpuImageView.onResume();
        container.startGlitch();
    }

    public void startAnimationPreview() {

        if (checkIsPost()) {
            return;
        }

        // Edit mode is cleared even when the guards below return early.
        isInEdit = false;

        if (isPlayingPreview || savingVideo) {
            return;
        }

        // Preview waits until every text view is set up; hasAnimationPending records the deferred
        // request.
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

        // When both angle and scaleFrom are set, this overrides the 1.0 scale set above and starts
        // scaleAnimation a second time.
        if (scaleFrom != 0) {
            if (scaleAnimation != null && startAnimContainer) {
                container.setScaleX(scaleFrom);
                container.setScaleY(scaleFrom);
                scaleAnimation.start();
            }
        }

        invalidate();
    }

    public void startGlitchWhenSave() {
        // The flag starts the glitch once per view; nothing here clears it.
        if (isGlitch() && !isGlitchStartWhenSave) {
            if (gpuImageView != null) {
                isGlitchStartWhenSave = true;
                gpuImageView.onResume();
                container.startGlitch();
            }
        }
    }

    public void startVideoDecoder(int currentTime) {
        if (videoDecoderEffect != null) {

            int timePlay = currentTime;

            // A time at or past the end wraps to 0 for the decoder.
            if (currentTime >= getDuration()) {
                timePlay = 0;
            }

            videoDecoderEffect.start(timePlay);
        }
    }

    public void stopAnimation() {

        if (checkIsPost()) {
            return;
        }

        if (isGlitch() && gpuImageFilter != null) {
            stopAnimationGlitch();
        }

        stopWithFrameInTime();
    }

    public void stopAnimationEffectPreview() {
        if (valueAnimatorEffect == null || !isPlayingPreview)
            return;
        isPlayingPreview = false;
        // isPlaying and isPlayingPreview are cleared before cancel(), because cancel() delivers
        // onAnimationEnd to any listener still attached.
        isPlaying = false;
        valueAnimatorEffect.cancel();
        valueAnimatorEffect = null;
        // currentTime -1 skips the reset to frame 0.
        if (currentTime != -1) {
            setCurrentFrame(0);
        }

        pauseListAudio();

        ArrayList<MojooImageView> mojooImageViews = getListImageViewsEdit();
        for (MojooImageView mojooImageView : mojooImageViews) {
            mojooImageView.setPauseDecoder();
        }
    }

    public void stopAnimationForViewBackground() {

        if (checkIsPost()) {
            return;
        }

        if (mMojooImageViewBackground != null) {
            mMojooImageViewBackground.stopAnimation();
        }
    }

    public void stopAnimationGlitch() {

        if (checkIsPost()) {
            return;
        }

        // gpuImageView and gpuImageFilter must be non-null here. stopAnimation and
        // stopAnimationOnTime check only gpuImageFilter.
        gpuImageView.setVisibility(View.INVISIBLE);
        gpuImageView.onPause();
        container.stopGlitch();
        gpuImageFilter.stopAnimation();
    }

    public void stopAnimationImageView() {
        if (checkTemplateFrameInTime()) {
            ArrayList<MojooImageView> mojooImageViews = getImageViews();
            for (MojooImageView mojooImageView : mojooImageViews) {
                mojooImageView.stopAnimation();
            }
        }
    }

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

        // pause() rather than cancel(), so onAnimationEnd and its restart loop do not fire. A
        // later startAnimation builds a fresh animator from currentTime.
        valueAnimatorEffect.pause();
        pauseListAudio();

        ArrayList<MojooImageView> mojooImageViews = getListImageViewsEdit();
        for (MojooImageView mojooImageView : mojooImageViews) {
            mojooImageView.setPauseDecoder();
        }

        ArrayList<MojooTextView> mojooTextViews = getTextViews();
        for (MojooTextView mojooTextView : mojooTextViews) {
            // Only text views whose visible window strictly contains currentTime are stopped. For
            // example, delay 1000 and visible 2000 covers 1001..2999.
            if (currentTime > mojooTextView.getTimeDelay()
                    && currentTime < mojooTextView.getTimeDelay() + mojooTextView.getDurationVisible()) {
                mojooTextView.stopAnimation();
            }
        }
        setTemplatePlayingToOverView(false);

    }

    public void stopMusic() {
        if (currentAudioView != null)
            currentAudioView.stopAudio();
    }

    public void translateTextWhenOver() {
        if (mHandlingSticker != null && mHandlingSticker instanceof MojooTextView) {
            MojooTextView textView = (MojooTextView) mHandlingSticker;
            textView.post(new DispatchRunnable(this, 11));
        }
    }

    public void updateAddFilterEffect() {
        List<Item> items = templateItem.getItems();
        if (items != null) {
            for (Item item : items) {
                if (item.getType() != null && transitionView != null) {
                    if (Objects.equals(item.getType(), "effect")) {
                        if (item.getListEffect() != null) {
                            // The existing list is refilled in place, so holders of it see the new
                            // effects. Only the first "effect" item is updated, and nothing
                            // changes when transitionView is null.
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
        // index must be within the scene list or get() throws.
        Scene scene = sceneManager.getSceneList().get(index);
        scene.setAnimationTransition(animationType);

        // Tính tổng thời lượng của cảnh
        int totalDuration = 0;
        for (int i = 0; i < sceneManager.getSceneList().size(); i++) {
            // For example, scenes of 12000, 10000 and 9000 total 31000, which passes the check
            // below; exactly 30000 does not.
            totalDuration += sceneManager.getSceneList().get(i).calVisibleDuration();
        }

        // The given transition time is applied only when the scenes last longer than 30 seconds
        if (totalDuration > 30000) { // 30000ms = 30 giây
            scene.getAnimationTransition().setTimeTransition(value);
        }

        updateTransitionAfterChange(index, scene);
        calculateDuration(false);
    }

    /**
     * onStopAnimation is sent when stopAnimationOnTime pauses playback.
     */
    public interface OnRunningListener {

        void onStopAnimation();

        void onVideoRunning(int currentFrame);
    }
}
