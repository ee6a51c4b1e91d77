package com.dalvenix.mojoo.feature.timeline

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.dalvenix.mojoo.ui.custom.timeline.view.ViewStickerThumb

import q0.b_2

import r0.f_2

class StickerThumbInvalidatingTarget(val thumb: ViewStickerThumb) : b_2() {

    override fun f(errorDrawable: Drawable?) {

    }

    override fun b(resource: Any, transition: f_2<in Any?>?) {
        // A non-Bitmap resource throws ClassCastException, then invalidate() repaints the thumb.
        val _bitmapThumb: Bitmap = resource as Bitmap
        thumb.apply {
            bitmapThumb = _bitmapThumb
            invalidate()
        }
    }
}
