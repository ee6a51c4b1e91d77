package model

import android.graphics.Bitmap
import android.graphics.RectF

/**
 * One frame cell of a timeline thumb: the frame and the rect it is drawn into.
 */
class ThumbItem(val bitmap: Bitmap, val rect: RectF)
