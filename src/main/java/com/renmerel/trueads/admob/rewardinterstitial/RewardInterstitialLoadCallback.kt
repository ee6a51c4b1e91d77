/*
 * Load callback for rewarded interstitial ads. It logs the SDK error message on failure and
 * otherwise defers to the base class; the loaded ad is not stored or passed on here.
 */
package com.renmerel.trueads.admob.rewardinterstitial

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

class RewardInterstitialLoadCallback: RewardedInterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        Log.d("RewardInterstitialAdmob", "onAdFailedToLoad ${loadAdError.message}")
    }

    override fun onAdLoaded(ad: RewardedInterstitialAd) {
        super.onAdLoaded(ad)
    }
}
