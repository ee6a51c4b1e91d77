package com.renmerel.trueads.admob.nativead

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * Relays AdMob click, load and failure events to LoadAdsNativeAds; the LoadAdError details are not
 * passed on to it.
 */
class NativeAdAdmobExitAdListener(private val loadAdsNativeAds: LoadAdsNativeAds) : AdListener() {


    override fun onAdClicked() {
        // Code to be executed when the user clicks on an ad.
        super.onAdClicked()
        loadAdsNativeAds.onClicked()
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // Code to be executed when an ad request fails.



        loadAdsNativeAds.onFailed()







    }

    override fun onAdLoaded() {
        // Code to be executed when an ad finishes loading.


        super.onAdLoaded()

        loadAdsNativeAds.onLoaded()


    }
}
