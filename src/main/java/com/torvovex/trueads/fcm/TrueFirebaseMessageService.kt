package com.torvovex.trueads.fcm

import androidx.lifecycle.MutableLiveData
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class TrueFirebaseMessageService : FirebaseMessagingService() {

    private val FCM_PARAM = "picture"
    private val CHANNEL_NAME = "FCM"
    private val CHANNEL_DESC = "Firebase Cloud Messaging"
    private var numMessages = 0

    override fun onNewToken(token: String) {
        sendRegistrationToServer(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage!!)
        val notification = remoteMessage.notification
        val data = remoteMessage.data
        // Only messages carrying a notification payload are forwarded; data-only messages are
        // ignored.
        if(notification != null) {
          // postValue is used because this callback runs off the main thread; observers see only
          // the latest value if several arrive before dispatch.
          MakeNotification.getInstance().newOrder.postValue(remoteMessage!!)
        }

    }

    private fun sendRegistrationToServer(token: String?) {
        // Implement this method to send token to your app server.
    }


    internal class MakeNotification{
        val newOrder = MutableLiveData<RemoteMessage>()

        companion object {
            @JvmField
            var instance: MakeNotification? = null;

            /**
             * Created on the first call, so MainActivity observes the same holder the service posts
             * to, whichever comes first.
             */
            @Synchronized
            fun getInstance(): MakeNotification {
                return instance ?: MakeNotification().also { instance = it }
            }
        }

    }

}
