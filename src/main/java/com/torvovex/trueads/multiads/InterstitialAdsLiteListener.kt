/*
 * Reduced interstitial callbacks: before show, fully shown, and move to the next screen.
 */
package com.torvovex.trueads.multiads

interface InterstitialAdsLiteListener {
    fun onPrepareShowInterstitialAds(adsType: Int)
    fun onInterstitialAdsShowFully(adsType: Int)
    fun onInterstitialAdsNextScreen(adsType: Int)
}
