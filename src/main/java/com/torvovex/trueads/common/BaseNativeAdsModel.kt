package com.torvovex.trueads.common

/**
 * What the AdMob and AppLovin native models share: the ids of one native ad name, which one is
 * loading, how often the ad was shown, and until when it may be shown again without a reload.
 */
open class BaseNativeAdsModel {
    var isLoading = false
    var mIdAds = ArrayList<String>()
    var indexLoaded = -1
    var currentIdLoaded: String? = null
    var idNativeName: String = ""
    var ruleLoadAds = 0
    var countShowed = 0L
    var countShowedInSession = 0L
    var timeToShow = 0L
    var tags = ArrayList<String?>()

    /**
     * Picks the id of the next request: rule 0 goes round the ids, any other rule starts again
     * from the first one.
     */
    fun getIdForLoadAds() {
        indexLoaded = LoadRule.nextIndex(ruleLoadAds, indexLoaded, mIdAds.size)
    }
}
