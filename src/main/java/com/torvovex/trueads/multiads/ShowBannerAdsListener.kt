package com.torvovex.trueads.multiads

/**
 * Events of a banner slot; the Int is the network code (1 AdMob, 3 AppLovin).
 */
interface ShowBannerAdsListener {
    fun onLoadedBannerAds(adsType: Int)
    fun onLoadFailBannerAds(adsType: Int)
    fun onBannerAdsClicked(adsType: Int)
}
