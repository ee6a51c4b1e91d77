/*
 * These tests build a TransitionView from scenes and effect AnimationTypes, then move it through
 * time with setCurrentTime and read its TransitionFilterGroup. The group gives the transition
 * filter for the current moment with its progress, and the TimeFilters whose effects are active.
 * Scene starts add up from the durations, and each scene's transition occupies the last
 * timeTransition milliseconds of that scene. The helpers build each scene with its outgoing
 * transition and each effect with a delay, a length and a filter value, and view() sets the scenes
 * before working out the transitions.
 */
package com.soldarex.transition.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.soldarex.transition.GLFilter;
import com.soldarex.transition.TransitionFilterGroup;
import com.zalribex.helper.MagicFilterType;
import com.zalribex.model.AnimationType;
import com.zalribex.model.Scene;
import com.zalribex.model.TimeFilter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An effect template's frame as TransitionView sets it up: which scene shows, which transition
 * blends it into the next and how far, and which effects and filters play.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransitionViewTest {

    /**
     * The transition set on a scene blends it into the next one and lasts timeTransition ms.
     */
    private static Scene scene(int duration, MagicFilterType transition, int timeTransition) {
        Scene scene = new Scene();
        scene.setDuration(duration);
        AnimationType animationType = new AnimationType(transition);
        animationType.setTimeTransition(timeTransition);
        scene.setAnimationTransition(animationType);
        return scene;
    }

    /**
     * An effect is active from timeDelay to timeDelay plus timeAnimation ms; with -1 as
     * valueFilter the flash and shake effects here are checked only by their timing, while gray
     * and vintage keep a real value.
     */
    private static AnimationType effect(long id, MagicFilterType type, int timeDelay, int timeAnimation, float valueFilter) {
        AnimationType animationType = new AnimationType(type);
        animationType.setId(id);
        animationType.setTimeDelay(timeDelay);
        animationType.setTimeAnimation(timeAnimation);
        animationType.setValueFilter(valueFilter);
        return animationType;
    }

    private static TransitionView view(List<Scene> scenes, AnimationType... effects) {
        ArrayList<AnimationType> list = new ArrayList<>(List.of(effects));
        TransitionView view = new TransitionView(RuntimeEnvironment.getApplication(), false, true, list);
        view.setScenes(scenes);
        // Runs after setScenes, because the transition windows are worked out from the scenes that
        // are set.
        view.updateTimeTransition();
        return view;
    }

    @Test
    public void aFrameShowsItsSceneItsTransitionAndTheEffectsOfItsTime() {
        List<Scene> scenes = List.of(
                scene(3000, MagicFilterType.FADE, 1000),
                scene(3000, MagicFilterType.SLIDE_LEFT, 500),
                scene(3000, MagicFilterType.NONE, 0));
        AnimationType flash = effect(1, MagicFilterType.FLASH, 1000, 2000, -1f);
        AnimationType gray = effect(2, MagicFilterType.GRAY, 4000, 4000, 0.5f);
        TransitionView view = view(scenes, flash, gray);
        TransitionFilterGroup group = view.getTransitionFilterGroup();

        // 2500 ms lies in scene 0 (0 to 3000). FADE covers its last 1000 ms, 2000 to 3000, so
        // progress is (2500 - 2000) / 1000 = 0.5. Flash runs from 1000 to 3000, giving (2500 -
        // 1000) / 2000 = 0.75, and gray has not started yet.
        view.setCurrentTime(2500);
        assertEquals(0, view.getCurrentPos());
        GLFilter fade = group.getTransitionFilter();
        assertEquals(MagicFilterType.FADE, fade.getType());
        assertEquals(0.5f, fade.getProgress(), 1e-6f);
        assertEquals(1, group.getActiveFilters().size());
        assertSame(flash, group.getActiveFilters().get(0).getAnimationType());
        assertEquals(0.75f, group.getActiveFilters().get(0).progressAt(2500), 1e-6f);

        // 4500 ms is in scene 1 (3000 to 6000) and before its transition, so no transition shows.
        // Flash ended at 3000, and gray (4000 to 8000) is the only active effect, with its value
        // 0.5.
        view.setCurrentTime(4500);
        assertEquals(1, view.getCurrentPos());
        assertNull(group.getTransitionFilter());
        TimeFilter active = group.getActiveFilters().get(0);
        assertSame(gray, active.getAnimationType());
        assertEquals(0.5f, active.getValue(), 0f);

        // SLIDE_LEFT covers 5500 to 6000, so progress is (5800 - 5500) / 500 = 0.6.
        view.setCurrentTime(5800);
        assertEquals(MagicFilterType.SLIDE_LEFT, group.getTransitionFilter().getType());
        assertEquals(0.6f, group.getTransitionFilter().getProgress(), 1e-6f);

        // Past the end the last scene stays.
        view.setCurrentTime(20000);
        // The scenes total 9000 ms; index 2 is kept, and its NONE transition shows no filter.
        assertEquals(2, view.getCurrentPos());
        assertNull(group.getTransitionFilter());
    }

    @Test
    public void aTransitionFitsItsSceneAndTheLastSceneHasNone() {
        List<Scene> scenes = List.of(
                scene(800, MagicFilterType.WIPE_RIGHT, 2000),
                scene(3000, MagicFilterType.FADE, 1000));
        TransitionView view = view(scenes);

        // The first scene's transition is cut to its 800 ms; the last scene leads nowhere.
        assertEquals(1, view.getTimeTransitions().size());
        // The transition is cut to the 800 ms scene, so it spans 0 to 800 and 400 ms gives
        // progress 0.5.
        view.setCurrentTime(400);
        assertEquals(0.5f, view.getTransitionFilterGroup().getTransitionFilter().getProgress(), 1e-6f);
        // 3500 ms falls in the last scene (800 to 3800), which has no transition.
        view.setCurrentTime(3500);
        assertNull(view.getTransitionFilterGroup().getTransitionFilter());
    }

    @Test
    public void editingAnEffectMovesItOnTheTimeline() {
        List<Scene> scenes = List.of(scene(6000, MagicFilterType.NONE, 0));
        AnimationType shake = effect(7, MagicFilterType.SHAKE, 0, 1000, -1f);
        AnimationType vintage = effect(8, MagicFilterType.VINTAGE, 0, 6000, 0.3f);
        TransitionView view = view(scenes, shake, vintage);
        TransitionFilterGroup group = view.getTransitionFilterGroup();

        // Moves effect id 7 (shake) to 2000 to 3000 ms; vintage still covers the whole 6000 ms
        // scene.
        view.changeTimeDelayAndTimeAnimation(7, 2000, 1000);
        view.setCurrentTime(500);
        assertEquals(List.of(vintage), types(group.getActiveFilters()));
        view.setCurrentTime(2500);
        // Active filters follow the effects' order, shake then vintage.
        assertEquals(List.of(shake, vintage), types(group.getActiveFilters()));
        assertSame(shake, view.getAnimationTypeEdit());

        view.changeValueFilter(8, 0.9f);
        // Index 1 is vintage's position in the effect list, and both the progress list and its
        // TimeFilter take the new 0.9.
        assertEquals(0.9f, view.getListProgressFilterEffect().get(1), 0f);
        assertEquals(0.9f, view.getTimeFilter().get(1).getValue(), 0f);

        view.deleteFilterEffect(7);
        view.addNoneFilterEffect();
        view.setCurrentTime(2500);
        // After shake is deleted, the added none effect brings the list back to two entries but
        // does not show among the active filters at 2500 ms.
        assertEquals(List.of(vintage), types(group.getActiveFilters()));
        assertEquals(2, view.getAnimationTypes().size());
        assertEquals(-1, view.getPosFilterEffect(7));
    }

    /**
     * Keeps the filters' order so whole lists of effects can be compared.
     */
    private static List<AnimationType> types(List<TimeFilter> filters) {
        List<AnimationType> types = new ArrayList<>();
        for (TimeFilter filter : filters) {
            types.add(filter.getAnimationType());
        }
        return types;
    }
}
