package com.google.android.ads.nativetemplates

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * Remembers that the user touched the ad inside it, so an ad click reported by the network can be
 * told apart from a click the layout really received.
 */
open class CheckTouchableLayout : AdsFrameLayout {
    private var touched = false

    constructor(context: Context?) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            touched = true
        }
        return super.onInterceptTouchEvent(ev)
    }

    fun checkClicked(): Boolean = touched

    fun resetTouch() {
        touched = false
    }
}
