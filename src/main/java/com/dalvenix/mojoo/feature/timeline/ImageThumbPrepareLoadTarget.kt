package com.dalvenix.mojoo.feature.timeline

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.dalvenix.mojoo.ui.custom.timeline.view.ViewImageThumb

import q0.b_2

import r0.f_2

class ImageThumbPrepareLoadTarget(val thumb: ViewImageThumb) : b_2() {

    override fun f(errorDrawable: Drawable?) {

    }

    /**
     * placeholder is ignored, leaving the thumb's current bitmap in place.
     */
    override fun g(placeholder: Drawable?) {

    }

    override fun b(resource: Any, transition: f_2<in Any?>?) {
        // A non-Bitmap resource throws ClassCastException, then invalidate() redraws.
        val _bitmapThumb = resource as Bitmap
        thumb.apply {
            bitmapThumb = _bitmapThumb
            invalidate()
        }
    }
}
