/*
 * Adapts the full InterstitialAdsListener to the lite one. Prepare and show-fully pass straight
 * through, while close, show failure and not-shown all become onInterstitialAdsNextScreen. Load,
 * load failure, click and revenue events are ignored, and a null wrapped listener turns every
 * callback into a no-op.
 */
package com.torvovex.trueads.multiads

import com.applovin.mediation.MaxAd

class InterstitialLiteAdsListener(private val showInterstitialAdsLiteListener: InterstitialAdsLiteListener?) : InterstitialAdsListener {
    override fun onPrepareShowInterstitialAds(adsType: Int) {
        showInterstitialAdsLiteListener?.onPrepareShowInterstitialAds(adsType)
    }

    override fun onInterstitialAdsShowFully(adsType: Int) {
        showInterstitialAdsLiteListener?.onInterstitialAdsShowFully(adsType)
    }

    /**
     * Close, failed show and not-shown all end the same way, so the caller moves on from a single
     * callback whatever happened to the ad.
     */
    override fun onInterstitialAdsClose(adsType: Int) {
        showInterstitialAdsLiteListener?.onInterstitialAdsNextScreen(adsType)
    }

    override fun onInterstitialAdsLoaded(adsType: Int) {

    }

    override fun onInterstitialAdsShowFailed(adsType: Int) {
        showInterstitialAdsLiteListener?.onInterstitialAdsNextScreen(adsType)
    }

    override fun onInterstitialAdsLoadFailed(adsType: Int) {

    }

    override fun onInterstitialAdsClicked(adsType: Int) {

    }

    override fun onInterstitialAdsNotShow(adsType: Int) {
        showInterstitialAdsLiteListener?.onInterstitialAdsNextScreen(adsType)
    }

    override fun onAdRevenuePaid(ad: MaxAd) {

    }

}
