/*
 * Glide callback target for a ViewImageThumb: each ready bitmap replaces the thumb's bitmapThumb,
 * then invalidate() schedules a redraw.
 */
package com.dalvenix.mojoo.feature.timeline

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.dalvenix.mojoo.ui.custom.timeline.view.ViewImageThumb

import com.bumptech.glide.request.target.CustomTarget

import com.bumptech.glide.request.transition.Transition

class ImageThumbPrepareTarget(val thumb: ViewImageThumb) : CustomTarget<Any>() {

    override fun onLoadFailed(errorDrawable: Drawable?) {

    }

    /**
     * Nothing is reset when Glide clears the request, so bitmapThumb still holds the last bitmap.
     */
    override fun onLoadCleared(placeholder: Drawable?) {

    }

    override fun onResourceReady(resource: Any, transition: Transition<in Any>?) {
        val _bitmapThumb = resource as Bitmap
        thumb.apply {
            bitmapThumb = _bitmapThumb
            invalidate()
        }
    }
}
