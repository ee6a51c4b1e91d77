/*
 * Robolectric tests that launch the app to its tabs through AppDriver, then act on the running
 * activity and check what it does. One test posts a story Message and expects the story detail
 * screen with matching arguments. Another fires the shadow's network callbacks, loss then return,
 * and reads the Message types the test itself receives while registered on EventBus. A third hands
 * a push message to the messaging service and inspects the posted notification, and the last sets
 * language and font scale before launch. finishApp undoes the registration and destroys the
 * activity after each test.
 */
package com.dalvenix.mojoo.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.common.models.Message;
import com.dalvenix.mojoo.data.StandInServer;
import com.dalvenix.mojoo.ui.AppDriver;
import com.google.firebase.messaging.RemoteMessage;
import com.torvovex.trueads.fcm.TrueFirebaseMessageService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What the host activity does around the screens: app-wide messages, the network coming back,
 * push messages, and the saved language with a fixed font scale.
 */
@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {
    @Rule
    public final StandInServer server = new StandInServer();

    /**
     * Types of every Message received while this test is registered, in arrival order; only the
     * network test registers, so elsewhere it stays empty.
     */
    private final List<String> posted = new ArrayList<>();
    private AppDriver app;

    /**
     * EventBus calls this on the posting thread's delivery for each Message once the instance is
     * registered; only the type string is kept.
     */
    @Subscribe
    public void onMessage(Message message) {
        posted.add(message.getTypeMessage());
    }

    @After
    public void finishApp() {
        // The guard lets tests that never register share this teardown.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // app is null if the launch itself failed; destroying the activity ends its own
        // registrations on the app-wide bus, which would otherwise outlive the test.
        if (app != null) {
            app.controller.pause().stop().destroy();
        }
    }

    @Test
    public void aStoryMessageOpensTheStoryDetail() throws IOException {
        app = AppDriver.launchToTabs(false);
        // A real 16x16 JPEG is written under the files directory's Media folder, so the path the
        // detail screen receives points at an existing image.
        File image = new File(app.activity.getFilesDir(), "Media/Mojoo3.jpeg");
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // As My stories posts it for an exported file.
        Message message = new Message("TRANSACTION_TO_DETAIL_STORY_");
        // The detail screen's Bundle is checked for this path under "path_video" and for is_video
        // false.
        message.setPath(image.getPath());
        message.setVideo(false);
        message.setSaved(false);
        EventBus.getDefault().post(message);

        app.untilScreen(R.id.detailStoryFragment, 5_000);
        // requireArguments throws if the screen was opened without a Bundle, so a navigation that
        // drops the arguments fails here.
        Bundle args = app.screen().requireArguments();
        assertEquals(image.getPath(), args.getString("path_video"));
        assertFalse(args.getBoolean("is_video"));
    }

    @Test
    public void theNetworkComingBackAsksTheScreensToReload() {
        app = AppDriver.launchToTabs(false);
        // Registered after launch, so messages posted during startup are not recorded.
        EventBus.getDefault().register(this);
        ConnectivityManager connectivity = app.activity.getSystemService(ConnectivityManager.class);
        // Every callback the app registered gets onLost first; the 200 ms run lets posted work
        // finish before the check that a loss alone posts no reload message.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onLost(connectivity.getActiveNetwork());
        }
        app.run(200);
        assertFalse(posted.contains("EVENT_INTERNET_CONNECTION"));
        // Only the return of the network, after the loss, must post EVENT_INTERNET_CONNECTION.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        app.run(200);
        assertTrue(posted.contains("EVENT_INTERNET_CONNECTION"));
    }

    @Test
    public void aPushMessageBecomesANotificationThatOpensTheApp() {
        app = AppDriver.launchToTabs(false);
        Bundle data = new Bundle();
        // Title and body keys carry the notification text that RemoteMessage exposes; the title is
        // checked on the shown notification.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "New templates");
        data.putString("gcm.n.body", "Ten new story templates");
        // The service is created by Robolectric and handed the message directly, without any
        // Firebase delivery.
        Robolectric.buildService(TrueFirebaseMessageService.class).create().get().onMessageReceived(new RemoteMessage(data));
        app.run(200);

        NotificationManager manager = app.activity.getSystemService(NotificationManager.class);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one notification: a single push must not post two.
        assertEquals(1, shown.size());
        assertEquals("New templates", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        // The shadow returns the Intent wrapped by the PendingIntent, whose component must be
        // MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void theSavedLanguageAppliesAndTheFontScaleStaysOne() {
        Context context = RuntimeEnvironment.getApplication();
        // Written before launch so the activity finds "fr" when it is created.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_setting_language", "fr").apply();
        // A raised system font scale; the activity's configuration is expected to carry 1.0
        // anyway.
        RuntimeEnvironment.setFontScale(1.5f);
        app = AppDriver.launchToTabs(false);
        assertEquals("fr", app.activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // A delta of 0 demands exactly 1.0.
        assertEquals(1.0f, app.activity.getResources().getConfiguration().fontScale, 0f);
    }
}
