/*
 * Each test launches the app through AppDriver, registers itself on the default EventBus and calls
 * MainActivity's onRequestPermissionsResult or onActivityResult directly. The type of every
 * Message the activity then posts is recorded in posted. route clears the record, feeds one
 * request code with its grant results, runs the looper for 100 ms and returns the last type
 * posted, or null. Refusals are also checked through the latest dialog ShadowDialog reports.
 * Teardown unregisters and destroys the activity so neither carries into the next test.
 */
package com.dalvenix.mojoo.ui.main;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dalvenix.mojoo.common.models.Message;
import com.dalvenix.mojoo.data.StandInServer;
import com.dalvenix.mojoo.ui.AppDriver;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * MainActivity turns permission and activity results into the EventBus messages the screens
 * wait for; a refusal opens the dialog that leads to the app's settings instead.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionRouterTest {
    @Rule
    public final StandInServer server = new StandInServer();

    /**
     * Message types received, in order; cleared before each call under test so only that call's
     * posts count.
     */
    private final List<String> posted = new ArrayList<>();
    private AppDriver app;

    @Subscribe
    public void onMessage(Message message) {
        posted.add(message.getTypeMessage());
    }

    @Before
    public void start() {
        app = AppDriver.launch(false);
        // Registered after launch, so messages posted during startup are not recorded.
        EventBus.getDefault().register(this);
    }

    /**
     * JUnit runs this even after a failed assert, so the registration and the activity never leak.
     */
    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        app.controller.pause().stop().destroy();
    }

    /**
     * Returns the last type posted for this request code and these results, or null; route(1004,
     * DENIED, DENIED, GRANTED) gives "REQUEST_GET_IMAGE".
     */
    private String route(int requestCode, int... results) {
        posted.clear();
        // The permissions array only matches the results in length; its entries are null.
        app.activity.onRequestPermissionsResult(requestCode, new String[results.length], results);
        app.run(100);
        // The last message, not the first, is returned when a call posts several.
        return posted.isEmpty() ? null : posted.get(posted.size() - 1);
    }

    @Test
    public void grantedRequestsPostTheirMessages() {
        assertEquals("REQUEST_ACCEPT_RECORD", route(2, PERMISSION_GRANTED));
        assertEquals("SAVE_VIDEO", route(100009, PERMISSION_GRANTED));
        assertEquals("SAVE_IMAGE", route(100006, PERMISSION_GRANTED));
        assertEquals("REQUEST_PERMISSION_LOCAL_MUSIC", route(1003, PERMISSION_GRANTED));
        // Media requests on API 34 and up hold three results; any one granted counts.
        assertEquals("REQUEST_GET_IMAGE", route(1004, PERMISSION_DENIED, PERMISSION_DENIED, PERMISSION_GRANTED));
        // Granted in the first slot only still counts, just as the last slot did for 1004.
        assertEquals("REQUEST_GET_IMAGE_TEXT", route(1005, PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_DENIED));
        assertEquals("REQUEST_GET_LIST_IMAGE", route(1006, PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED));
        assertEquals("REQUEST_GET_LIST_IMAGE_2", route(1007, PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED));
        assertEquals("REQUEST_GET_LIST_IMAGE_EFFECT", route(1008, PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED));
        assertEquals("REQUEST_GET_LIST_IMAGE_EFFECT_SELECT", route(1009, PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED));
        assertEquals("SELECT_LOGO", route(2001, PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED));
        // One grant among three gives success; all three denied gives CODE_CHOOSE_MEDIA_FAIL
        // further down.
        assertEquals("CODE_CHOOSE_MEDIA_SUCCESS", route(1011, PERMISSION_DENIED, PERMISSION_GRANTED, PERMISSION_DENIED));
        // An unknown request code posts nothing.
        assertEquals(null, route(4242, PERMISSION_GRANTED));
        // An empty results array, as Android passes for an interrupted request, posts nothing.
        assertEquals(null, route(100009));
    }

    @Test
    public void refusalsLeadToTheSettingsDialog() {
        // A refused save posts no message; a dialog shows instead.
        assertEquals(null, route(100009, PERMISSION_DENIED));
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Dismissed so that the next isShowing check can only pass for a newly shown dialog.
        ShadowDialog.getLatestDialog().dismiss();

        // All three media results denied post GO_TO_SETTING and show the dialog again.
        assertEquals("GO_TO_SETTING", route(1004, PERMISSION_DENIED, PERMISSION_DENIED, PERMISSION_DENIED));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Code 1011 reports the refusal as a failure message.
        assertEquals("CODE_CHOOSE_MEDIA_FAIL", route(1011, PERMISSION_DENIED, PERMISSION_DENIED, PERMISSION_DENIED));
    }

    @Test
    public void activityResultsReachTheScreens() {
        posted.clear();
        // Code 1010 with RESULT_OK and no data posts DELETE_VIDEOS alone.
        app.activity.onActivityResult(1010, Activity.RESULT_OK, null);
        app.run(100);
        assertEquals(List.of("DELETE_VIDEOS"), posted);

        posted.clear();
        // Code 77 with RESULT_OK and an empty Intent posts RESULT_GET_IMAGE_TEXT.
        app.activity.onActivityResult(77, Activity.RESULT_OK, new Intent());
        app.run(100);
        assertEquals(List.of("RESULT_GET_IMAGE_TEXT"), posted);

        posted.clear();
        // A cancelled 77 posts two messages in this order; the whole list is compared, not just
        // the last.
        app.activity.onActivityResult(77, Activity.RESULT_CANCELED, null);
        app.run(100);
        assertEquals(List.of("STOP_ANIMATION", "RESULT_NO_IMAGE"), posted);
    }
}
