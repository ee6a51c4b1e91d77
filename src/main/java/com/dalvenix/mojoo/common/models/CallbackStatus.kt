/*
 * Sealed set of three singleton states, so a when over it can be exhaustive without an else
 * branch.
 */
package com.dalvenix.mojoo.common.models

sealed class CallbackStatus {
    object IDLE : CallbackStatus()
    object FETCHING : CallbackStatus()
    object SUCCESS : CallbackStatus()
}
