package com.torvovex.trueads.multiads

import com.applovin.mediation.MaxAd

/**
 * Events of an app-open ad shown at splash or on return to the app.
 */
interface ShowOpenAdsListener {
    fun onPrepareShowAdsOpenApp()
    fun onLoadedAdsOpenApp()
    fun onLoadFailAdsOpenApp()
    fun onShowAdsOpenAppDismissed()
    fun onAdsOpenLoadedButNotShow()
    fun onAdsOpenClicked()
    fun onAdRevenuePaid(ad: MaxAd?)
}
