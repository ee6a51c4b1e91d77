/*
 * Reports the outcome of loading a media effect: success, a trimmed load, or failure.
 */
package com.dalvenix.mojoo.interfaces

interface OnLoadMediaEffectListener {
    fun onLoadMediaEffectSuccess()
    fun onLoadTrimMediaEffect()
    fun onLoadFailure()
}
