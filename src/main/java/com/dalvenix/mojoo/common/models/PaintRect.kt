/*
 * Mutable pairing of a non-null Bitmap with a non-null RectF.
 */
package com.dalvenix.mojoo.common.models

import android.graphics.Bitmap
import android.graphics.RectF

class PaintRect(
    var bitmap: Bitmap,
    var rect: RectF
)
