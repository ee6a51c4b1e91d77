/*
 * Mutable holder of an optional Drawable, text, and a type defaulting to -1.
 */
package com.dalvenix.mojoo.common.models

import android.graphics.drawable.Drawable

data class ItemEdit(
    var mDrawable: Drawable?,
    var text: String = "",
    var type: Int = -1
)
