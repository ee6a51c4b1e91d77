package com.google.android.ads.nativetemplates

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * A native ad host that reports its visibility changes, so the container bound to it can hand the
 * screen to the next ad by priority.
 */
open class AdsLayoutWrap : CheckTouchableLayout {
    private var visibleChangeListener: VisibleChangeListener? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setVisibleChangeListener(listener: VisibleChangeListener?) {
        visibleChangeListener = listener
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        visibleChangeListener?.onVisibilityChanged(changedView, visibility)
    }
}
