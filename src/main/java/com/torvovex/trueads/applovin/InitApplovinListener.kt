package com.torvovex.trueads.applovin

/**
 * Called when the AppLovin SDK has finished initialising.
 */
interface InitApplovinListener {
    fun onInitApplovinCompleted()
}
