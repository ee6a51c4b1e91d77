/*
 * Checks that an observer registered before two values receives both, in order, and that one
 * registered after them receives nothing replayed.
 */
package com.dalvenix.mojoo.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The one-shot events the view models send to their screens (MainViewModel's navigation event). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveEventTest {

    @Test
    public void eachValueReachesAnObserverOnceAndIsNotReplayedToALateOne() {
        LiveEvent<Integer> event = new LiveEvent<>();
        List<Integer> first = new ArrayList<>();
        List<Integer> late = new ArrayList<>();
        event.observeForever(value -> first.add((Integer) value));
        event.setValue(1);
        event.setValue(2);
        // This observer is registered only after both values were set, so any value it received
        // would be a replay.
        event.observeForever(value -> late.add((Integer) value));

        assertEquals(List.of(1, 2), first);
        assertEquals(List.of(), late);
    }
}
