package com.google.android.ads.nativetemplates

import android.view.View

/**
 * Receives the visibility changes of an ad host view.
 */
interface VisibleChangeListener {
    fun onVisibilityChanged(changedView: View, visibility: Int)
}
