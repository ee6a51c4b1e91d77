/*
 * Stores a Glide-loaded bitmap on a ViewStickerThumb; failed or cleared loads are ignored.
 */
package com.dalvenix.mojoo.feature.timeline

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.dalvenix.mojoo.ui.custom.timeline.view.ViewStickerThumb

import com.bumptech.glide.request.target.CustomTarget

import com.bumptech.glide.request.transition.Transition

class StickerThumbBitmapTarget(val thumb: ViewStickerThumb) : CustomTarget<Any>() {

    override fun onLoadFailed(errorDrawable: Drawable?) {

    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onResourceReady(resource: Any, transition: Transition<in Any>?) {
        val _bitmapThumb: Bitmap = resource as Bitmap
        // Unlike the other sticker targets, no invalidate() is called here, so any redraw depends
        // on the view itself.
        thumb.bitmapThumb = _bitmapThumb
    }
}
