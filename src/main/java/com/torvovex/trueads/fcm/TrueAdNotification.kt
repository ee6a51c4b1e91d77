/*
 * Posts a push message as a notification, either at once or after a background download of its
 * picture. Both paths end in notify, which builds a PendingIntent and the notification, creates
 * the channel on API 26 and up, and posts it. Every notification uses id 0, so each one replaces
 * the last. The notification's number comes from a counter shared across all calls.
 */
package com.torvovex.trueads.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.torvovex.trueads.R
import java.io.IOException
import java.net.URL

/**
 * Shows a push message as a notification that opens the given intent (MainActivity). A message
 * whose data carries a "picture" URL shows that picture expanded.
 */
object TrueAdNotification {
    const val CHANNEL_ID = "FCM"
    private const val CHANNEL_NAME = "FCM"
    private const val CHANNEL_DESC = "Firebase Cloud Messaging"
    private const val FCM_PARAM = "picture"

    /**
     * Counts every notification posted since the process started and is never reset; the first one
     * shows 1.
     */
    private var numMessages = 0

    /**
     * A picture is downloaded on a thread of its own, which then shows the notification; when the
     * picture cannot be downloaded, the notification is shown without it.
     */
    @Throws(IOException::class)
    fun sendNotification(context: Context, remoteMessage: RemoteMessage, intent: Intent) {
        // With no "picture" key, notify runs straight away on the calling thread.
        val url = remoteMessage.data[FCM_PARAM] ?: return notify(context, remoteMessage, intent, null)
        // Notify then runs on this new thread, once the download finishes or fails.
        Thread {
            try {
                notify(context, remoteMessage, intent, downloadPicture(url))
            } catch (e: IOException) {
                notify(context, remoteMessage, intent, null)
            }
        }.start()
    }

    private fun notify(context: Context, remoteMessage: RemoteMessage, intent: Intent, picture: Bitmap?) {
        val notification = remoteMessage.notification
        // This changes the caller's Intent object itself, not a copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent, and the latest intent's extras replace earlier ones.
        val pendingIntent = PendingIntent.getActivity(
            context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_stat_notification)
            .setContentTitle(notification?.title)
            .setContentText(notification?.body)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setNumber(++numMessages)
        // The picture is also null when BitmapFactory cannot decode the downloaded bytes, so
        // unreadable data gives the plain notification.
        if (picture != null) {
            builder.setLargeIcon(picture)
                .setStyle(NotificationCompat.BigPictureStyle().bigPicture(picture).setSummaryText(notification?.body))
        }

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26; creating the same channel id again only updates its
        // name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
            channel.description = CHANNEL_DESC
            manager.createNotificationChannel(channel)
        }
        manager.notify(0, builder.build())
    }

    /**
     * The use block closes the stream even when decoding throws.
     */
    @Throws(IOException::class)
    private fun downloadPicture(url: String): Bitmap? =
        URL(url).openStream().use { BitmapFactory.decodeStream(it) }
}
