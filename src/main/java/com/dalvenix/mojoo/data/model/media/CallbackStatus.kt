/*
 * Three fixed states of a fetch: idle, fetching, and succeeded.
 */
package com.dalvenix.mojoo.data.model.media

sealed class CallbackStatus {
    object IDLE : CallbackStatus()
    object FETCHING : CallbackStatus()
    object SUCCESS : CallbackStatus()
}
