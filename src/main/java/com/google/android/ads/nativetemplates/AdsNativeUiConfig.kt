package com.google.android.ads.nativetemplates

import com.google.gson.annotations.SerializedName

/**
 * Colours a native slot takes from its remote config; a null field keeps the template's own.
 */
class AdsNativeUiConfig {
    @SerializedName("background_color")
    var backgroundColor: String? = null

    @SerializedName("headline_color")
    var headlineColor: String? = null

    @SerializedName("body_color")
    var bodyColor: String? = null

    @SerializedName("call_to_action_color")
    var callToActionColor: String? = null

    @SerializedName("call_to_action_text_color")
    var callToActionTextColor: String? = null
}
