package com.torvovex.trueads.fcm

import com.google.firebase.messaging.FirebaseMessaging
import timber.log.Timber

/**
 * Starts push messages: asks Firebase Messaging for this install's token, so the server can reach
 * it; messages then arrive in TrueFirebaseMessageService.
 */
object ControlFCM {
    fun initFCM() {
        val messaging = FirebaseMessaging.getInstance()
        messaging.isAutoInitEnabled = true
        messaging.token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Timber.d("initFCM token ${task.result}")
            } else {
                Timber.e("initFCM no token: ${task.exception?.message}")
            }
        }
    }
}
