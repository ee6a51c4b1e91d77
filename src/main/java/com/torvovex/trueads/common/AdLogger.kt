package com.torvovex.trueads.common

import timber.log.Timber

/**
 * The ads part's log, written through Timber; nothing is printed until a tree is planted.
 */
object AdLogger {
    fun log(message: String) {
        Timber.tag("TrueAds").d(message)
    }

    fun debug(message: String) {
        Timber.tag("TrueAds").d(message)
    }

    fun info(message: String) {
        Timber.tag("TrueAds").i(message)
    }

    /**
     * Debug builds print the log to logcat.
     */
    fun initLogDebug(debug: Boolean) {
        if (debug && Timber.treeCount == 0) {
            Timber.plant(Timber.DebugTree())
        }
    }
}
