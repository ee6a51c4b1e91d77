package com.dalvenix.mojoo.data.repository;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dalvenix.mojoo.data.StandInServer;
import com.dalvenix.mojoo.data.local.appdatabase.TemplateAppDatabase;
import com.dalvenix.mojoo.data.model.Effect;
import com.dalvenix.mojoo.data.model.Transition;
import com.dalvenix.mojoo.data.network.RetrofitClient;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The effect and transition catalogues of the editor, fetched once and then read from Room. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EffectTransitionRepositoryTest {
    @Rule
    public final StandInServer server = new StandInServer();

    @After
    public void closeDatabase() throws Exception {
        Field instance = TemplateAppDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        ((TemplateAppDatabase) instance.get(null)).close();
        instance.set(null, null);
    }

    @Test
    public void effectsAndTransitionsComeFromTheServerAndStayStored() {
        TemplateAppDatabase db = TemplateAppDatabase.getInstance(RuntimeEnvironment.getApplication());
        EffectTransitionRepository repository = new EffectTransitionRepository(
                RetrofitClient.getApiServiceEffect("https://effects.example/"), db.getEffectDao(),
                RetrofitClient.getApiServiceTransition("https://effects.example/"), db.getTransitionDao(), db.getFilterDao());

        List<Effect> effects = repository.getListEffectFromServer(false, false).blockingGet().getListEffects();
        List<Transition> transitions = repository.getListTransitionFromServer(false, false).blockingGet().getListTransition();

        assertEquals(List.of("ACID", "NEGATIVE", "SLIM_BLUE"), effects.stream().map(Effect::getType).collect(Collectors.toList()));
        assertEquals(List.of("FADE", "SHAKE"), transitions.stream().map(Transition::getType).collect(Collectors.toList()));
        assertEquals(3, repository.getAllEffect().blockingGet().getListEffects().size());
        assertEquals(2, repository.getAllTransition().blockingGet().getListTransition().size());
    }
}
