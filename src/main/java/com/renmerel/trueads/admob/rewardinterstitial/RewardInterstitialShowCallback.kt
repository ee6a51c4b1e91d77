/*
 * Receives the full-screen lifecycle events of a rewarded interstitial ad. It logs dismissal,
 * display and show failures, including the SDK's error message for failures. The listener and
 * activity are fixed at construction.
 */
package com.renmerel.trueads.admob.rewardinterstitial

import android.app.Activity
import android.content.ContentValues.TAG
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class RewardInterstitialShowCallback(listener: RewardInterstitialListener, private val activity: Activity): FullScreenContentCallback() {

    // listener supplied at construction, read by every callback below
    private var showRewardInterstitialAdmobListener: RewardInterstitialListener? = listener

    override fun onAdDismissedFullScreenContent() {
        // Ad dismiss
        Log.d(TAG, "Ad was dismissed.")
        // The assertion only reads the field. It cannot throw here, since the field comes from a
        // non-null parameter and is never reassigned.
        showRewardInterstitialAdmobListener!!
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        Log.d("RewardInterstitialAdmob", "onAdFailedToShowFullScreenContent ${adError.message}")
        // Ad failed to show
        showRewardInterstitialAdmobListener!!
    }

    override fun onAdShowedFullScreenContent() {
        // Ad showed
        Log.d(TAG, "Ad showed fullscreen content.")
        showRewardInterstitialAdmobListener!!
    }

    override fun onAdClicked() {
        // Ad clicked
        showRewardInterstitialAdmobListener!!
    }


}
