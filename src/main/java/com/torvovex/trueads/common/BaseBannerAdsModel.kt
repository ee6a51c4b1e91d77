package com.torvovex.trueads.common

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * What the AdMob and AppLovin banner models share: the banner's id name and unit id, the screen it
 * belongs to, and its load and show state.
 */
open class BaseBannerAdsModel {
    var mIdsBannerAd = ""
    var unitIdBanner = ""
    var hashCodeContext: Int? = null
    var weakContextActivity: WeakReference<Activity>? = null
    var isLoading = false
    var isLoadedFirstTime = false
    var isCollapsible = false
    var hasAdNativeCollapsible = false
    var mapIdNativeCollapsible = HashMap<String, String>()
    var autoRelease = true
    var countShow = 0L
    var timeLoaded = 0L
    var mIdAds = ArrayList<String>()
    var indexLoaded = -1
    var ruleLoadAds = 0

    fun getIdForLoadAds() {
        indexLoaded = LoadRule.nextIndex(ruleLoadAds, indexLoaded, mIdAds.size)
    }
}
