/*
 * Gson fills one entry of the remote position list into this class by matching each SerializedName
 * key to its field. Every property has an initializer and the class has no constructor parameters,
 * so Gson builds it through the no-argument constructor. Any key missing from the JSON therefore
 * keeps the value shown here.
 */
package com.torvovex.trueads.common.model

import com.google.android.ads.nativetemplates.AdsNativeUiConfig
import com.google.gson.annotations.SerializedName

/**
 * One ad position of the remote "ads_config" list: the position's tag and ad type, the network
 * that serves it (an empty network turns the position off) and its per-position settings.
 */
class AdsConfig {
    @SerializedName("name")
    var name: String = ""

    @SerializedName("type")
    var type: String = ""

    @SerializedName("network")
    var network: String? = null

    /**
     * Defaults to true, so a position without this key counts as enabled.
     */
    @SerializedName("enable")
    var enable: Boolean = true

    /**
     * Both id lists default to empty, never null, so a missing key yields a list with no ids.
     */
    @SerializedName("ids")
    var ids: List<String> = emptyList()

    @SerializedName("ids_applovin")
    var ids_applovin: List<String> = emptyList()

    @SerializedName("rule_load_ads")
    var rule_load_ads: Int = 0

    @SerializedName("hide_original")
    var hide_original: Boolean = false

    @SerializedName("type_ads_alternative")
    var type_ads_alternative: String? = null

    @SerializedName("ratio_interleaved")
    var ratio_interleaved: Int = 0

    @SerializedName("ignore_check_time")
    var ignore_check_time: Boolean = false

    @SerializedName("native_collapsible")
    var native_collapsible: Boolean = false

    @SerializedName("collapsible")
    var collapsible: Boolean = false

    @SerializedName("type_ads_native")
    var type_ads_native: Int = 0

    @SerializedName("ui")
    var ui: AdsNativeUiConfig? = null

    @SerializedName("number_click_close")
    var number_click_close: Int = 0

    @SerializedName("auto_expand_time")
    var auto_expand_time: Int = 0

    @SerializedName("auto_release_collapsible")
    var auto_release_collapsible: Boolean = false

    /**
     * Unlike the other counters, which start at 0, this one defaults to 3 when the key is absent.
     */
    @SerializedName("max_expand")
    var max_expand: Int = 3

    @SerializedName("position_button_collapsible")
    var position_button_collapsible: Int = 0
}
