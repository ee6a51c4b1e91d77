package com.torvovex.trueads.common.model

import com.google.gson.annotations.SerializedName

/**
 * The local ads of assets/ads_local.json, shown in a native slot when no network ad loads.
 */
class Ads {
    @SerializedName("ads")
    var adsList: ArrayList<AdsItem>? = null
}
