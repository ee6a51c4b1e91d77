package com.dalvenix.mojoo.feature.timeline

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.dalvenix.mojoo.ui.custom.timeline.view.ViewStickerThumb

import q0.b_2

import r0.f_2

class StickerThumbBitmapTarget(val thumb: ViewStickerThumb) : b_2() {

    override fun f(errorDrawable: Drawable?) {

    }

    override fun b(resource: Any, transition: f_2<in Any?>?) {
        // A resource that is not a Bitmap throws ClassCastException. No invalidate() follows, so
        // nothing here forces a redraw.
        val _bitmapThumb: Bitmap = resource as Bitmap
        thumb.bitmapThumb = _bitmapThumb
    }
}
