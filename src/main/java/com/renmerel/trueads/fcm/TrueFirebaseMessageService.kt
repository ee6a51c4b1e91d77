package com.renmerel.trueads.fcm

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
          if (MessageHolder.instance == null) {
              MessageHolder.instance = MessageHolder()
          }
          // postValue is used because this callback runs off the main thread; observers see only
          // the latest value if several arrive before dispatch.
          MessageHolder.instance?.messages?.postValue(remoteMessage!!)
        }

    }

    private fun sendRegistrationToServer(token: String?) {
        // Implement this method to send token to your app server.
    }


    internal class MessageHolder{
        val messages = MutableLiveData<RemoteMessage>()

        companion object {
            @JvmField
            var instance: MessageHolder? = null;
        }

    }

}
