package com.torvovex.trueads.common

/**
 * The lifecycle events of the activity a banner belongs to.
 */
interface AdsLifeCycleListener {
    fun onActivityStarted()
    fun onActivityResumed()
    fun onActivityDestroyed()
}
