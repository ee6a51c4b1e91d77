package com.torvovex.trueads.multiads

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue

/**
 * How a caller restyles a native slot: media or not, its backgrounds, text colours and sizes (px),
 * and the call-to-action button. The defaults are those of the plain templates.
 */
class NativeCustomViewModel(context: Context) {
    private val metrics = context.resources.displayMetrics

    var isMediaViewAdNative = false
    var autoRelease = true
    var shimmerAnimation = true
    var enableAdsLocal = true
    var iconAds = true

    var backgroundAdNative: Drawable? = null
    var backgroundIconAd: Drawable? = null
    var backgroundButtonActionAdNative: Drawable? = null

    var textColorHeadLine = Color.BLACK
    var textColorBody = Color.DKGRAY
    var textColorButtonActionAdNative = Color.WHITE
    var adAttributeTextColor: String? = "#FF757575"

    var textSizeHeadline = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, metrics)
    var textSizeBody = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, metrics)
    var textSizeButtonActionAdNative = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, metrics)
    var adAttributeTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, metrics)

    var bodyTextMaxLine = 2

    /**
     * In px; 0 keeps the layout's height.
     */
    var heightCallToAction = 0

    /**
     * Left, top, right and bottom margins of the call-to-action button, in dp.
     */
    var btCallToActionMargin = floatArrayOf(0f, 0f, 0f, 0f)
    var btCallToActionBgShadowEnable = true
}
