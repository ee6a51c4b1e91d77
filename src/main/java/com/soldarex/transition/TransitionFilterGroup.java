package com.soldarex.transition;

import android.content.Context;
import android.graphics.Bitmap;

import com.soldarex.helper.FilterManager;
import com.zalribex.model.AnimationType;
import com.zalribex.model.Scene;
import com.zalribex.model.TimeFilter;
import com.zalribex.model.TimeTransition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

/**
 * The filters that make one frame of an effect template: the scene showing at that time (blended
 * into the next one while a transition plays), then every effect and filter whose time covers
 * it. setFrame picks them; drawing is GPUImage's.
 */
public class TransitionFilterGroup extends GPUImageFilterGroup {

    private final Context context;
    private final GPUImageFilter passThrough = new GPUImageFilter();
    private final Map<Long, GPUImageFilter> filterById = new HashMap<>();
    private final Map<TimeTransition, GLFilter> transitionFilters = new HashMap<>();
    private final ArrayList<TimeFilter> activeFilters = new ArrayList<>();
    private final ArrayList<GPUImageFilter> chain = new ArrayList<>();
    private int currentPos = -1;
    private TimeTransition currentTransition;
    private boolean bitmapApplied;

    public TransitionFilterGroup(Context context) {
        super();
        this.context = context.getApplicationContext();
        addFilter(passThrough);
        chain.add(passThrough);
    }

    /**
     * Gives a transition its second input, the scene it leads into.
     */
    public static void applyBitmapToFilter(GLFilter filter, Bitmap bitmap) {
        filter.setBitmap(bitmap);
    }

    /**
     * The scene showing at time: scenes follow each other by their visible durations, and a time
     * past the end stays on the last scene. -1 without scenes.
     */
    public static int findScenePos(List<Scene> scenes, int time) {
        int end = 0;
        for (int i = 0; i < scenes.size(); i++) {
            end += scenes.get(i).calVisibleDuration();
            if (time < end) {
                return i;
            }
        }
        return scenes.size() - 1;
    }

    /**
     * Sets up the filters for the frame at time. Returns true when the chain of filters changed,
     * so the renderer must take the group again.
     */
    public boolean setFrame(int time, List<Scene> scenes, List<TimeTransition> timeTransitions, List<TimeFilter> timeFilters) {
        currentPos = findScenePos(scenes, time);
        TimeTransition transition = null;
        for (TimeTransition timeTransition : timeTransitions) {
            if (timeTransition.contains(time) && timeTransition.getPosScene() + 1 < scenes.size()) {
                transition = timeTransition;
                break;
            }
        }
        ArrayList<GPUImageFilter> newChain = new ArrayList<>();
        if (transition != null) {
            GLFilter filter = transitionFilters.get(transition);
            if (filter == null) {
                filter = new GLFilter(transition.getAnimationType().getEffect());
                transitionFilters.put(transition, filter);
            }
            if (transition != currentTransition || !bitmapApplied) {
                Bitmap next = scenes.get(transition.getPosScene() + 1).getPreviewBitmap();
                bitmapApplied = next != null;
                if (next != null) {
                    applyBitmapToFilter(filter, next);
                }
            }
            filter.setProgress(transition.progressAt(time));
            newChain.add(filter);
        } else {
            newChain.add(passThrough);
        }
        currentTransition = transition;

        activeFilters.clear();
        for (TimeFilter timeFilter : timeFilters) {
            if (timeFilter.contains(time)) {
                activeFilters.add(timeFilter);
                newChain.add(filterFor(timeFilter, time));
            }
        }
        if (newChain.equals(chain)) {
            return false;
        }
        chain.clear();
        chain.addAll(newChain);
        getFilters().clear();
        for (GPUImageFilter filter : chain) {
            addFilter(filter);
        }
        return true;
    }

    private GPUImageFilter filterFor(TimeFilter timeFilter, int time) {
        AnimationType animationType = timeFilter.getAnimationType();
        GPUImageFilter filter = filterById.get(animationType.getId());
        boolean isEffect = animationType.getEffect().isEffect();
        if (filter == null) {
            if (isEffect) {
                filter = new GLFilter(animationType.getEffect());
            } else {
                FilterManager.init(context);
                filter = FilterManager.getInstance().getFilter(animationType.getEffect(), timeFilter.getValue());
            }
            filterById.put(animationType.getId(), filter);
        }
        if (isEffect) {
            ((GLFilter) filter).setProgress(timeFilter.progressAt(time));
        }
        return filter;
    }

    /**
     * Forgets the filters made so far, after the effects or their strengths changed.
     */
    public void clearCache() {
        filterById.clear();
        transitionFilters.clear();
        currentTransition = null;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    /**
     * The transition playing at the last frame, or null.
     */
    public GLFilter getTransitionFilter() {
        return currentTransition == null ? null : transitionFilters.get(currentTransition);
    }

    public List<TimeFilter> getActiveFilters() {
        return activeFilters;
    }
}
