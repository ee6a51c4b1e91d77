/*
 * The full set of interstitial lifecycle callbacks, each tagged with an integer ad type, plus an
 * AppLovin MaxAd revenue callback. InterstitialLiteAdsListener narrows this to three callbacks.
 */
package com.torvovex.trueads.multiads

import com.applovin.mediation.MaxAd

interface InterstitialAdsListener {
    fun onPrepareShowInterstitialAds(adsType: Int)
    fun onInterstitialAdsShowFully(adsType: Int)
    fun onInterstitialAdsClose(adsType: Int)
    fun onInterstitialAdsLoaded(adsType: Int)
    fun onInterstitialAdsShowFailed(adsType: Int)
    fun onInterstitialAdsLoadFailed(adsType: Int)
    fun onInterstitialAdsClicked(adsType: Int)
    fun onInterstitialAdsNotShow(adsType: Int)
    fun onAdRevenuePaid(ad: MaxAd)
}
