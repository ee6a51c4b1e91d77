/*
 * Forwards a lifecycle owner's events to an AdsLifeCycleListener, one callback per target state,
 * while the mutable listener field lets a holder set it to null and silence an observer it has
 * dropped.
 */
package com.renmerel.trueads.applovin.banner

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import adlogger.AdLogger

import adslifecycle.AdsLifeCycleListener

class AdsLifeCycleObserver(var adsLifeCycleListener: AdsLifeCycleListener?) :
    LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        AdLogger.log("onStateChanged ${event.targetState.name}")

        // The match is on the target state rather than the event, so ON_RESUME reaches
        // onActivityResumed, ON_DESTROY reaches onActivityDestroyed, and both ON_START and
        // ON_PAUSE reach onActivityStarted, since each targets STARTED.
        when (event.targetState) {
            Lifecycle.State.DESTROYED -> {
                adsLifeCycleListener?.onActivityDestroyed()
            }
            Lifecycle.State.RESUMED -> {
                adsLifeCycleListener?.onActivityResumed()
            }

            Lifecycle.State.STARTED -> {
                adsLifeCycleListener?.onActivityStarted()
            }
            else -> {}
        }
    }



}
