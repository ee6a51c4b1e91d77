/*
 * Turns lifecycle events into three callbacks by target state: DESTROYED, at least RESUMED, then
 * at least STARTED; other states call nothing.
 */
package com.torvovex.trueads.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class AdsLifeCycleObserver(
    var adsLifeCycleListener: AdsLifeCycleListener?
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        AdLogger.log("onStateChanged AdsLifeCycleObserver ${event.targetState.name}")
        // RESUMED is checked before STARTED because a resumed state is also at least STARTED;
        // ON_PAUSE targets STARTED, so it calls onActivityStarted.
        when {
            event.targetState == Lifecycle.State.DESTROYED -> adsLifeCycleListener?.onActivityDestroyed()
            event.targetState.isAtLeast(Lifecycle.State.RESUMED) -> adsLifeCycleListener?.onActivityResumed()
            event.targetState.isAtLeast(Lifecycle.State.STARTED) -> adsLifeCycleListener?.onActivityStarted()
        }
    }
}
