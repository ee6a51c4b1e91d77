package com.google.android.ads.nativetemplates

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * Helpers of the native templates: the layout of each template type, resource lookup by name and
 * the remote colours of a slot.
 */
object Utils {
    /**
     * Template types: 2 is the small template without media, every other type the medium one
     * with media.
     */
    const val TYPE_SMALL = 2

    fun getLayoutIdFromType(type: Int): Int =
        if (type == TYPE_SMALL) R.layout.gnt_small_template_view else R.layout.gnt_medium_template_view

    fun getLayoutIdFromTypeApplovin(type: Int): Int =
        if (type == TYPE_SMALL) R.layout.max_small_template_view else R.layout.max_medium_template_view

    fun checkAdsNativeHasMedia(type: Int): Boolean = type != TYPE_SMALL

    /**
     * 0 when the resource does not exist.
     */
    @SuppressLint("DiscouragedApi")
    @JvmStatic
    @JvmName("resIdByNameOf")
    fun Context.resIdByName(name: String?, type: String): Int =
        resources.getIdentifier(name, type, packageName)

    @JvmStatic
    fun resIdByName(context: Context, name: String?, type: String): Int = context.resIdByName(name, type)

    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /**
     * Left, top, right and bottom from a list of up to four margins; missing ones are 0.
     */
    fun getFloatArrayMargin(margins: FloatArray): FloatArray =
        FloatArray(4) { index -> margins.getOrElse(index) { 0f } }

    /**
     * The colour of a "#AARRGGBB" or "#RRGGBB" string, or of the fallback when it does not parse.
     */
    fun parserColor(color: String?, fallback: String): Int =
        try {
            Color.parseColor(color)
        } catch (e: Exception) {
            Color.parseColor(fallback)
        }

    /**
     * Applies a slot's remote colours to the template inside view; without a config nothing
     * changes.
     */
    fun changeUiAdsNative(view: ViewGroup, config: AdsNativeUiConfig?) {
        if (config == null) return
        config.backgroundColor?.let { color ->
            view.findViewById<View>(R.id.layout_ads_native)?.background = ColorDrawable(parserColor(color, "#FFFFFFFF"))
        }
        config.headlineColor?.let { color ->
            view.findViewById<TextView>(R.id.ad_headline)?.setTextColor(parserColor(color, "#FF000000"))
        }
        config.bodyColor?.let { color ->
            view.findViewById<TextView>(R.id.ad_body)?.setTextColor(parserColor(color, "#FF757575"))
        }
        config.callToActionColor?.let { color ->
            view.findViewById<View>(R.id.ad_call_to_action)?.background = ColorDrawable(parserColor(color, "#FF1E88E5"))
        }
        config.callToActionTextColor?.let { color ->
            view.findViewById<TextView>(R.id.ad_call_to_action)?.setTextColor(parserColor(color, "#FFFFFFFF"))
        }
    }
}
