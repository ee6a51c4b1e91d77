package com.renmerel.trueads.admob.nativead

import android.app.Activity
import android.util.Log
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * Relays AdMob events like the exit listener, but a failed load also passes the template's native
 * ad view to handleNativeAdLoadFailure.
 */
class NativeAdmobNoMediaAdListener(
    private val loadAdsNativeAds: LoadAdsNativeAds,
    private val context: Activity,
    private val templateView: TemplateView,



    ) : AdListener() {


    override fun onAdClicked() {
        // Code to be executed when the user clicks on an ad.
        super.onAdClicked()
        loadAdsNativeAds.onClicked()
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        // Code to be executed when an ad request fails.

        super.onAdFailedToLoad(error)
        Log.d("NativeAdmobNoMedia", "${error.message}" + "onAdFailedToLoad ")

        // The callback hears of the failure before the template view is handled, so it runs even
        // if that handling throws.
        loadAdsNativeAds.onFailed()



            // Lets the template view react to the failed load
            handleNativeAdLoadFailure(
                context,
                templateView.nativeAdView,
                templateView
            )


        error.domain
        error.code
        error.message
        error.responseInfo
        Log.d("Ads","${error}")
    }

    override fun onAdLoaded() {
        // Code to be executed when an ad finishes loading.


        super.onAdLoaded()

        loadAdsNativeAds.onLoaded()


    }
}
