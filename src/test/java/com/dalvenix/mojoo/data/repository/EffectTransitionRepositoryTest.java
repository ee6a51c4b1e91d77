/*
 * Fetches the effect and transition lists from the test server through a repository built from
 * AppModule and checks their types in server order. It then reads both lists back from Room to
 * show they were stored.
 */
package com.dalvenix.mojoo.data.repository;

import static org.junit.Assert.assertEquals;

import com.dalvenix.mojoo.data.StandInServer;
import com.dalvenix.mojoo.data.model.Effect;
import com.dalvenix.mojoo.data.model.Transition;
import com.dalvenix.mojoo.di.AppModule;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The effect and transition catalogues of the editor, fetched once and then read from Room. */
@RunWith(RobolectricTestRunner.class)
public class EffectTransitionRepositoryTest {
    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void effectsAndTransitionsComeFromTheServerAndStayStored() {
        AppModule module = new AppModule();
        // All five dependencies come from the same module instance.
        EffectTransitionRepository repository = module.provideEffectTransitionRepository(module.apiEffect(), module.provideEffectDao(),
                module.apiTransition(), module.provideTransitionDao(), module.provideFilterDao());

        // blockingGet waits on the test thread for the request and its result.
        List<Effect> effects = repository.getListEffectFromServer(false, false).blockingGet().getListEffects();
        List<Transition> transitions = repository.getListTransitionFromServer(false, false).blockingGet().getListTransition();

        // The types are checked in the order the server sends them.
        assertEquals(List.of("SHAKE", "FLASH", "RGB_SPLIT"), effects.stream().map(Effect::getType).collect(Collectors.toList()));
        assertEquals(List.of("FADE", "SLIDE_LEFT"), transitions.stream().map(Transition::getType).collect(Collectors.toList()));
        // Room returns the same counts, 3 effects and 2 transitions, so the fetch stored what it
        // returned.
        assertEquals(3, repository.getAllEffect().blockingGet().getListEffects().size());
        assertEquals(2, repository.getAllTransition().blockingGet().getListTransition().size());
    }
}
