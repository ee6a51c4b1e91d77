/*
 * A FullScreenContentCallback for AdMob interstitials that reports each lifecycle event to an
 * InterstitialAdsListener, always passing 1. Clicks and shows are also logged to Firebase
 * Analytics under a name ending in positionAdsName, through InterstitialAdAdmob's weak context. On
 * dismissal it saves the show time unless remote config ads_optimize is 1. It then clears
 * InterstitialAdAdmob.loadedAd and starts the next load.
 */
package com.torvovex.trueads.admob.interstital

import android.app.Activity
import android.content.ContentValues.TAG
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.torvovex.trueads.multiads.InterstitialAdsListener
import java.lang.ref.WeakReference

class InterstitialAdShowCallback(
    private val context: Activity, private val showListener: InterstitialAdsListener?,
    private val positionAdsName: String
) :
    FullScreenContentCallback() {
    /**
     * With positionAdsName "home" the event is "click_ad_full_admob_home". Nothing is logged when
     * contextRef is null or its context has been collected, but the listener is still notified.
     */
    override fun onAdClicked() {
        val mInterstitialAd = InterstitialAdAdmob.loadedAd
        val contextRef : WeakReference<Context>? = InterstitialAdAdmob.contextRef
        contextRef?.let {
            val mContext = contextRef.get()
            if (mContext != null) {
                FirebaseAnalytics.getInstance(mContext)
                    .logEvent("click_ad_full_admob_$positionAdsName", null)
            }
        }
        showListener?.onInterstitialAdsClicked(1)
    }

    override fun onAdDismissedFullScreenContent() {
        Log.d(TAG, "Ad was dismissed.")
        val mFirebaseRemoteConfig = Firebase.remoteConfig
        if (mFirebaseRemoteConfig.getLong("ads_optimize") != 1L) {
            InterstitialAdAdmob.saveLastShowTime(context, System.currentTimeMillis())
        }
        showListener?.onInterstitialAdsClose(1)
        // Cleared before loadAd, because loadAd returns early while a cached ad is under an hour
        // old.
        InterstitialAdAdmob.loadedAd = null
        InterstitialAdAdmob.loadAd(context.applicationContext)
    }

    /**
     * A failure only notifies the listener. loadedAd is kept and no reload starts.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        Log.d(TAG, "Ad failed to show.")
        showListener?.onInterstitialAdsShowFailed(1)
    }

    /**
     * Logs "show_ad_full_admob_" plus positionAdsName under the same context rules as onAdClicked.
     */
    override fun onAdShowedFullScreenContent() {
        Log.d(TAG, "Ad showed fullscreen content.")
        val mInterstitialAd = InterstitialAdAdmob.loadedAd
        val contextRef : WeakReference<Context>? = InterstitialAdAdmob.contextRef
        contextRef?.let {
            val mContext = contextRef.get()
            if (mContext != null) {
                FirebaseAnalytics.getInstance(mContext)
                    .logEvent("show_ad_full_admob_$positionAdsName", null)
            }
        }
        showListener?.onInterstitialAdsShowFully(1)
    }
}
