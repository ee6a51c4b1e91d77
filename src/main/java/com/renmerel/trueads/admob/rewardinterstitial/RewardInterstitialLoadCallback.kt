package com.renmerel.trueads.admob.rewardinterstitial

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

/**
 * Only logs load failures; nothing here stores the loaded ad or retries.
 */
class RewardInterstitialLoadCallback: RewardedInterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(p0: LoadAdError) {
        super.onAdFailedToLoad(p0)
        Log.d("RewardInterstitialAdmob", "onAdFailedToLoad ${p0.message}")
    }

    override fun onAdLoaded(p0: RewardedInterstitialAd) {
        super.onAdLoaded(p0)
    }
}
