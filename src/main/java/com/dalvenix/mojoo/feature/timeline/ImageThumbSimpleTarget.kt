package com.dalvenix.mojoo.feature.timeline

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.dalvenix.mojoo.ui.custom.timeline.view.ViewImageThumb

import q0.b_2

import r0.f_2

class ImageThumbSimpleTarget(val thumb: ViewImageThumb) : b_2() {

    override fun f(errorDrawable: Drawable?) {

    }

    override fun b(resource: Any, transition: f_2<in Any?>?) {
        // A non-Bitmap resource throws ClassCastException. invalidate() makes the new bitmap
        // appear on the next frame.
        val _bitmapThumb = resource as Bitmap
        thumb.apply {
            bitmapThumb = _bitmapThumb
            invalidate()
        }
    }
}
