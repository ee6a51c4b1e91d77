package com.torvovex.trueads.internetdetect.networkchecker

/**
 * Whether the device can reach the internet, as last reported by NetworkChecker.
 */
data class NetworkState(val isConnected: Boolean)
