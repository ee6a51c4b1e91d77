package com.soldarex.transition.view;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;

import com.soldarex.transition.TransitionFilterGroup;
import com.zalribex.helper.MagicFilterType;
import com.zalribex.model.AnimationType;
import com.zalribex.model.Scene;
import com.zalribex.model.TimeFilter;
import com.zalribex.model.TimeTransition;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Plays an effect template: its scenes one after another with a transition between two scenes,
 * and its effects and filters at their times. setCurrentTime shows the frame at a time; the
 * frame's filters come from TransitionFilterGroup and GPUImage draws them when the device has
 * OpenGL ES 2; without it the view draws the scene's picture alone.
 */
public class TransitionView extends GLSurfaceView {

    private final ArrayList<AnimationType> animationTypes;
    private final ArrayList<Float> listProgressFilterEffect = new ArrayList<>();
    private final ArrayList<TimeTransition> timeTransitions = new ArrayList<>();
    private final ArrayList<TimeFilter> timeFilters = new ArrayList<>();
    private final TransitionFilterGroup transitionFilterGroup;
    private final boolean isShowScene;
    private List<Scene> scenes = new ArrayList<>();
    private GPUImage gpuImage;
    private boolean isTemplate;
    private int currentTime;
    private int shownPos = -1;
    private AnimationType animationTypeEdit;

    /**
     * animationTypes are the template's effects and filters, kept (not copied) as the view's
     * list. With isShowScene false only the effects are drawn, over a blank picture.
     */
    public TransitionView(Context context, boolean isTemplate, boolean isShowScene, ArrayList<AnimationType> animationTypes) {
        super(context);
        this.isTemplate = isTemplate;
        this.isShowScene = isShowScene;
        this.animationTypes = animationTypes == null ? new ArrayList<>() : animationTypes;
        for (AnimationType animationType : this.animationTypes) {
            listProgressFilterEffect.add(startValue(animationType));
        }
        transitionFilterGroup = new TransitionFilterGroup(context);
        if (supportsOpenGles2(context)) {
            gpuImage = new GPUImage(context);
            gpuImage.setGLSurfaceView(this);
            gpuImage.setFilter(transitionFilterGroup);
        } else {
            setWillNotDraw(false);
        }
        updateTimeTransition();
    }

    /**
     * GPUImage draws only where the device has OpenGL ES 2.
     */
    public static boolean supportsOpenGles2(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = activityManager.getDeviceConfigurationInfo();
        return info.reqGlEsVersion >= 0x20000;
    }

    /**
     * An effect starts at full strength, a filter at its own value.
     */
    private static float startValue(AnimationType animationType) {
        return animationType.getValueFilter() == -1f ? 1f : animationType.getValueFilter();
    }

    /**
     * Draws the current frame again.
     */
    private static void runDeferredTask(TransitionView view) {
        view.setCurrentTime(view.currentTime);
    }

    /**
     * Recomputes the times, then draws the current frame again.
     */
    private static void runDeferredUpdate(TransitionView view) {
        view.updateTimeTransition();
        view.setCurrentTime(view.currentTime);
    }

    /**
     * Rebuilds when each transition, effect and filter plays: the transition of scene i takes the
     * last timeTransition ms of that scene.
     */
    public void updateTimeTransition() {
        timeTransitions.clear();
        int end = 0;
        for (int i = 0; i < scenes.size(); i++) {
            Scene scene = scenes.get(i);
            end += scene.calVisibleDuration();
            AnimationType transition = scene.getAnimationTransition();
            if (i < scenes.size() - 1 && transition != null && transition.getEffect() != MagicFilterType.NONE
                    && transition.getTimeTransition() > 0) {
                int length = Math.min(transition.getTimeTransition(), scene.calVisibleDuration());
                timeTransitions.add(new TimeTransition(i, end - length, end, transition));
            }
        }
        timeFilters.clear();
        for (int i = 0; i < animationTypes.size(); i++) {
            AnimationType animationType = animationTypes.get(i);
            if (animationType.getEffect() != MagicFilterType.NONE && animationType.getTimeAnimation() > 0) {
                // Entries added to the list from outside start at their own value.
                float value = i < listProgressFilterEffect.size() ? listProgressFilterEffect.get(i) : startValue(animationType);
                timeFilters.add(new TimeFilter(animationType, value));
            }
        }
        transitionFilterGroup.clearCache();
    }

    /**
     * Shows the frame at time (ms from the template's start).
     */
    public void setCurrentTime(int time) {
        currentTime = time;
        boolean chainChanged = transitionFilterGroup.setFrame(time, scenes, timeTransitions, timeFilters);
        if (gpuImage == null) {
            // Without OpenGL ES 2, onDraw shows the scene's picture: drawn again when the scene changes.
            if (getCurrentPos() != shownPos) {
                shownPos = getCurrentPos();
                invalidate();
            }
            return;
        }
        int pos = transitionFilterGroup.getCurrentPos();
        if (pos != shownPos) {
            shownPos = pos;
            Bitmap bitmap = pos >= 0 && isShowScene ? scenes.get(pos).getPreviewBitmap() : null;
            if (bitmap != null) {
                gpuImage.setImage(bitmap);
            }
        }
        if (chainChanged) {
            gpuImage.setFilter(transitionFilterGroup);
        }
        gpuImage.requestRender();
    }

    /**
     * After the template changed size the scenes carry new previews, so they are loaded again.
     */
    public void setCurrentTimeAfterFormat(int time) {
        shownPos = -1;
        updateTimeTransition();
        setCurrentTime(time);
    }

    public void setScenes(List<Scene> scenes) {
        this.scenes = scenes;
        shownPos = -1;
        post(() -> runDeferredUpdate(this));
    }

    public List<Scene> getScenes() {
        return scenes;
    }

    public int getCurrentPos() {
        return transitionFilterGroup.getCurrentPos();
    }

    public ArrayList<AnimationType> getAnimationTypes() {
        return animationTypes;
    }

    /**
     * The strength of each effect and filter, in the order of getAnimationTypes.
     */
    public ArrayList<Float> getListProgressFilterEffect() {
        return listProgressFilterEffect;
    }

    public ArrayList<TimeTransition> getTimeTransitions() {
        return timeTransitions;
    }

    public ArrayList<TimeFilter> getTimeFilter() {
        return timeFilters;
    }

    public TransitionFilterGroup getTransitionFilterGroup() {
        return transitionFilterGroup;
    }

    /**
     * The effect or filter last added, replaced or changed.
     */
    public AnimationType getAnimationTypeEdit() {
        return animationTypeEdit;
    }

    public void setTemplate(boolean template) {
        isTemplate = template;
    }

    public void addFilterEffect(AnimationType animationType) {
        animationTypes.add(animationType);
        listProgressFilterEffect.add(startValue(animationType));
        animationTypeEdit = animationType;
        refresh();
    }

    /**
     * Adds an empty entry, which plays nothing.
     */
    public void addNoneFilterEffect() {
        AnimationType none = new AnimationType(MagicFilterType.NONE);
        animationTypes.add(none);
        listProgressFilterEffect.add(1f);
        refresh();
    }

    public int getPosFilterEffect(long id) {
        for (int i = 0; i < animationTypes.size(); i++) {
            if (animationTypes.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    public void deleteFilterEffect(long id) {
        int pos = getPosFilterEffect(id);
        if (pos != -1) {
            AnimationType removed = animationTypes.remove(pos);
            listProgressFilterEffect.remove(pos);
            if (removed == animationTypeEdit) {
                animationTypeEdit = null;
            }
            refresh();
        }
    }

    public void replaceFilterEffect(AnimationType animationType, int pos) {
        animationTypes.set(pos, animationType);
        listProgressFilterEffect.set(pos, startValue(animationType));
        animationTypeEdit = animationType;
        refresh();
    }

    public void changeTimeAnimation(long id, int timeAnimation) {
        int pos = getPosFilterEffect(id);
        if (pos != -1) {
            animationTypeEdit = animationTypes.get(pos);
            animationTypeEdit.setTimeAnimation(timeAnimation);
            refresh();
        }
    }

    public void changeTimeDelay(long id, int timeDelay) {
        int pos = getPosFilterEffect(id);
        if (pos != -1) {
            animationTypeEdit = animationTypes.get(pos);
            animationTypeEdit.setTimeDelay(timeDelay);
            refresh();
        }
    }

    public void changeTimeDelayAndTimeAnimation(long id, int timeDelay, int timeAnimation) {
        int pos = getPosFilterEffect(id);
        if (pos != -1) {
            animationTypeEdit = animationTypes.get(pos);
            animationTypeEdit.setTimeDelay(timeDelay);
            animationTypeEdit.setTimeAnimation(timeAnimation);
            refresh();
        }
    }

    /**
     * Sets an effect's strength; oldValue is what it had, kept for the caller's undo.
     */
    public void changeValueEffect(long id, float newValue, float oldValue) {
        int pos = getPosFilterEffect(id);
        if (pos != -1) {
            animationTypeEdit = animationTypes.get(pos);
            listProgressFilterEffect.set(pos, newValue);
            refresh();
        }
    }

    public void changeValueFilter(long id, float value) {
        int pos = getPosFilterEffect(id);
        if (pos != -1) {
            animationTypeEdit = animationTypes.get(pos);
            animationTypeEdit.setValueFilter(value);
            listProgressFilterEffect.set(pos, value);
            refresh();
        }
    }

    private void refresh() {
        updateTimeTransition();
        setCurrentTime(currentTime);
    }

    /**
     * Without OpenGL ES 2, the scene at the current time as its picture is, scaled to the view,
     * without the filters.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int pos = getCurrentPos();
        Bitmap bitmap = gpuImage == null && pos >= 0 && pos < scenes.size() && isShowScene ? scenes.get(pos).getPreviewBitmap() : null;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }

    @Override
    public void onPause() {
        if (gpuImage != null) {
            super.onPause();
        }
    }

    @Override
    public void onResume() {
        if (gpuImage != null) {
            super.onResume();
            post(() -> runDeferredTask(this));
        }
    }
}
