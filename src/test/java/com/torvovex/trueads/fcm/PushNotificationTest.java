/*
 * Checks that a push message received by TrueFirebaseMessageService ends up as a posted
 * notification. The first test connects an observer on the service's getNewOrder() stream to
 * TrueAdNotification.sendNotification and then feeds messages to the service; the second test
 * calls sendNotification directly. Pictures come from a local HttpServer on a free port, so each
 * test decides when, or whether, a picture is served. Notifications are read back through
 * Robolectric's shadow of NotificationManager.
 */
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

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * A push message reaches the screen's observer and becomes a notification that opens the app; a
 * message's picture is fetched off the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushNotificationTest {

    /**
     * Builds a RemoteMessage straight from a Bundle of raw keys: title and body go under the gcm.n
     * keys and the picture URL, which may be null, under "picture".
     */
    private static RemoteMessage message(String title, String body, String picture) {
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", title);
        bundle.putString("gcm.n.body", body);
        bundle.putString("picture", picture);
        return new RemoteMessage(bundle);
    }

    private static String title(NotificationManager manager) {
        // Reads the first notification in the shadow's list; get(0) throws if nothing has been
        // posted yet.
        return shadowOf(manager).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE);
    }

    @Test
    public void aPushMessageBecomesANotificationThatOpensTheScreen() throws Exception {
        Application app = AdsTestSupport.app();
        // As MainActivity does: each message posted by the service is shown as a notification.
        TrueFirebaseMessageService.MakeNotification.Companion.getInstance().getNewOrder().observeForever(remoteMessage -> {
            try {
                TrueAdNotification.INSTANCE.sendNotification(app, remoteMessage,
                        new Intent(app, AdsTestSupport.HostActivity.class));
            } catch (IOException e) {
                // The observer lambda cannot throw a checked IOException, so it is rethrown as
                // AssertionError and fails the test instead of being lost.
                throw new AssertionError(e);
            }
        });

        // Built and created through Robolectric so onMessageReceived runs with a real Context
        // without the service being bound.
        TrueFirebaseMessageService service = Robolectric.buildService(TrueFirebaseMessageService.class).create().get();
        service.onMessageReceived(message("New templates", "Ten new story templates", null));
        // Idling delivers the posted value to the observer, and that is when the notification is
        // sent.
        AdsTestSupport.idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New templates", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ten new story templates", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AdsTestSupport.HostActivity.class.getName(), opened.getComponent().getClassName());

        // A message with a picture: the main thread goes on while the picture is on its way, and
        // the notification comes once it is there.
        CountDownLatch sent = new CountDownLatch(1);
        // Port 0 lets the OS pick any free port; the URL below reads the actual port back after
        // start.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/picture.png", exchange -> {
            try {
                // The handler holds the picture back for up to 5 s until the test counts down; if
                // the fetch ran on the main thread, the idle below would block until that timeout
                // and then the title check would see the new notification and fail.
                sent.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // A 4 by 4 RGB image is written as PNG so decoding the picture succeeds.
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        service.onMessageReceived(message("New stickers", "Twenty new stickers",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/picture.png"));
        AdsTestSupport.idle();
        // The first message's title is still there, so the second notification has not been posted
        // while its picture is held back.
        assertEquals("New templates", title(manager));
        sent.countDown();
        // Polls up to 500 times 20 ms, about 10 s, since the fetch completes on another thread
        // that idling the looper does not wait for.
        for (int i = 0; i < 500 && !"New stickers".equals(title(manager)); i++) {
            Thread.sleep(20);
        }
        server.stop(0);
        assertEquals("New stickers", title(manager));
    }

    @Test
    public void aMessageWhosePictureCannotBeFetchedStillBecomesANotification() throws Exception {
        Application app = AdsTestSupport.app();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/picture.png", exchange -> {
            // A length of -1 sends the 404 with no body, so the picture fetch fails.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();

        // As MainActivity's observer does with the message that the service posts.
        TrueAdNotification.INSTANCE.sendNotification(app, message("New fonts", "Five new fonts",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/picture.png"),
                new Intent(app, AdsTestSupport.HostActivity.class));
        AdsTestSupport.idle();

        // The picture is missing, so the notification comes without it.
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Same 10 s poll as above, ending as soon as any notification appears.
        for (int i = 0; i < 500 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(20);
        }
        server.stop(0);
        // Exactly one notification shows that the failed fetch neither dropped the message nor
        // posted it more than once.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertEquals("New fonts", title(manager));
    }
}
