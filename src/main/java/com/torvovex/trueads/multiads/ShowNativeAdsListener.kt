package com.torvovex.trueads.multiads

/**
 * Events of a native slot; the Int is the network code (1 AdMob, 3 AppLovin).
 */
interface ShowNativeAdsListener {
    fun onLoadAdsNativeCompleted(adsType: Int)
    fun onLoadAdsNativeFail(adsType: Int)
    fun onAlreadyLoaderAdsAndShowAgain(adsType: Int)
    fun onAdsShow()
    fun onAdsClick()
}
