package com.torvovex.trueads.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.torvovex.trueads.AdsTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

/** A push message reaches the screen's observer and becomes a notification that opens the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushNotificationTest {

    private static RemoteMessage message(String title, String body) {
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", title);
        bundle.putString("gcm.n.body", body);
        return new RemoteMessage(bundle);
    }

    @Test
    public void aPushMessageBecomesANotificationThatOpensTheScreen() {
        Application app = AdsTestSupport.app();
        // As MainActivity does: each message posted by the service is shown as a notification.
        TrueFirebaseMessageService.MakeNotification.Companion.getInstance().getNewOrder().observeForever(remoteMessage -> {
            try {
                TrueAdNotification.INSTANCE.sendNotification(app, remoteMessage,
                        new Intent(app, AdsTestSupport.HostActivity.class));
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });

        TrueFirebaseMessageService service = Robolectric.buildService(TrueFirebaseMessageService.class).create().get();
        service.onMessageReceived(message("New templates", "Ten new story templates"));
        AdsTestSupport.idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New templates", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ten new story templates", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AdsTestSupport.HostActivity.class.getName(), opened.getComponent().getClassName());
    }
}
