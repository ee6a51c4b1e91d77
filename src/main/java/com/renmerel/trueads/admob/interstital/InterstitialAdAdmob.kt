/*
 * Keeps one process-wide interstitial state shared through mutable fields. loadAd requests an
 * AdMob interstitial from the next unit id in adUnitIds in turn, then caches the result and its
 * load time. The loading flag stops a second request from starting while one is still in flight.
 * showInterstitial does not read that cache. It decides from a time gate and an action gate
 * whether to show, then records the position and callback in InterstitialAdState and hands display
 * to IronSource. InterstitialAdShowCallback clears loadedAd on dismissal and calls loadAd again.
 */
package com.renmerel.trueads.admob.interstital

import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.renmerel.trueads.admob.ControlAds
import com.ironsource.mediationsdk.IronSource
import adcheck.ActivityChecker
import ironsrc.AdShowCallback
import ironsrc.InterstitialAdState
import logging.AdLogger
import java.lang.ref.WeakReference

object InterstitialAdAdmob {

    /**
     * Set only in onAdLoaded. While it is non-null and under an hour old, loadAd returns without
     * requesting. InterstitialAdShowCallback sets it back to null on dismissal.
     */
    var loadedAd: InterstitialAd? = null
    var showListener: InterstitialAdListener? = null
    var callback: AdShowCallback? = null

    /**
     * True from the moment a request is issued until either load callback runs. While true, every
     * loadAd call returns at once.
     */
    var loading = false

    /**
     * Epoch milliseconds of the last successful load, and 0 if nothing has loaded yet.
     */
    var lastLoadTime: Long = 0

    /**
     * Filled by the first loadAd call only. InterstitialAdShowCallback reads it to log analytics
     * events. The weak reference lets the context be collected, after which get() returns null.
     */
    var contextRef: WeakReference<Context>? = null

    /**
     * Compared with lastActionCount in showInterstitial. When lastActionCount is 0, the action
     * gate always passes.
     */
    var actionCount = 0L
    var lastShownTime = 0L
    var lastActionCount = 0L
    /**
     * Unit ids tried in order. adIndex starts at -1 so that the first increment selects index 0.
     */
    val adUnitIds = ArrayList<String>()
    var adIndex = -1

    fun loadAd(
        applicationContext: Context
    ) {
        // Only the first context passed in is kept. Later calls never replace it.
        if (contextRef == null) {
            contextRef = WeakReference(applicationContext)
        }
        AdLogger.writer.info(
            "loadInterstitialAdmob canRequestAds ${ControlAds.canRequestAds()} isLoading ${loading}" +
                    " mIdAdsRewards size ${adUnitIds.size}"
        )
        if (loading) {
            return
        }
        // a loaded ad is reused for up to one hour
        if (loadedAd != null && lastLoadTime + 3600000 >= System.currentTimeMillis()) {
            return
        }
        // With no ids configured, nothing is requested and adIndex stays unchanged.
        if (adUnitIds.size <= 0) return
        // Round robin: with 3 ids and adIndex 2, the increment gives 3, which wraps to 0. The
        // index advances on every request, so after a failure the next call tries the next unit.
        adIndex++
        if (adIndex < 0 || adIndex >= adUnitIds.size) {
            adIndex = 0
        }
        // Set before load so that any loadAd call made before a callback arrives sees the flag and
        // returns.
        loading = true
        AdLogger.writer.info(
            "requestAds InterstitialAdAdmob indexLoaded $adIndex adOpenIds ${adUnitIds[adIndex]}"
        )
        val adRequest = AdRequest.Builder().build()

        InterstitialAd.load(applicationContext, adUnitIds[adIndex], adRequest,
            object : InterstitialAdLoadCallback() {
                // A failure only clears the flag. There is no retry here, so the next loadAd call
                // moves on to the next id.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.e("InterstitialAdAdmob", "onAdFailedToLoad ${adError.message}")
                    loading = false
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    Log.d("InterstitialAdAdmob", "Ad was loaded.")
                    loadedAd = ad
                    lastLoadTime = System.currentTimeMillis()
                    loading = false
                }
            })
    }

    fun showInterstitial(
        activity: FragmentActivity, positionName: String,
        showCallback: AdShowCallback?
    ) {
        // Type 2 uses only the time gate, type 3 uses only the action gate, and any other value
        // shows if either gate passes.
        val ironsrcShowType = ActivityChecker.getShowType()
        val saveShowTime = ActivityChecker.isSaveShowTime()

        val mFirebaseRemoteConfig = Firebase.remoteConfig

        Log.e(
            "checkTimeShowAds ",
            "iron src ${mFirebaseRemoteConfig.getLong("ads_iron_interstitial_show_after_times")}"
        )
        var isTimeOk = false

        // A stored value equal to the default 25000 is treated as no previous show, so the time
        // gate passes at once.
        if (activity.getSharedPreferences(
                "CONTROL_ADS_PREFS", Context.MODE_PRIVATE
            ).getLong("type_ads_ironsrc_interstitial", 25000) == 25000L
        ) {
            if (saveShowTime) {
                ActivityChecker.saveLastShowTime(activity, System.currentTimeMillis())
            }
            isTimeOk = true
        } else {
            val mLastShowedTime = activity.getSharedPreferences(
                "CONTROL_ADS_PREFS", Context.MODE_PRIVATE
            ).getLong("type_ads_ironsrc_interstitial", 25000)
            val currentTime = System.currentTimeMillis()
            // Example: last show 1,000,000 and remote interval 30,000 give a blocked result until
            // currentTime exceeds 1,030,000.
            if (mLastShowedTime + mFirebaseRemoteConfig.getLong("ads_iron_interstitial_show_after_times") >= currentTime) {
                isTimeOk = false
            } else {
                isTimeOk = true
                if (saveShowTime) {
                    ActivityChecker.saveLastShowTime(activity, System.currentTimeMillis())
                }
            }

        }

        var isActionOk = true

        if (lastActionCount != 0L) {
            val currentActions: Long = Math.abs(actionCount - lastActionCount)
            val mCountShow = Firebase.remoteConfig.getLong("ads_iron_interstitial_show_after_actions")

            // The remote threshold falls back to 3 when it is 0 or negative. Example: actionCount
            // 5 and lastActionCount 3 give a difference of 2, which is below 3, so isActionOk is
            // false.
            isActionOk = if (currentActions < if (mCountShow > 0) mCountShow else 3) {
                false
            } else {
                true
            }
        }
        var isShowAds: Boolean

        if (ironsrcShowType == 2L) {
            isShowAds = isTimeOk
        } else {
            if (ironsrcShowType == 3L) {
                isShowAds = isActionOk
            } else {
                isShowAds = isActionOk || isTimeOk
            }
        }

        if (isShowAds) {
            if (ActivityChecker.isSaveShowTime()) {
                ActivityChecker.saveLastShowTime(activity, System.currentTimeMillis())
            }
            InterstitialAdState.positionName = positionName
            InterstitialAdState.showCallback = showCallback
            AdLogger.writer.debug("showInterstitialIronSource ads ready ${IronSource.isInterstitialReady()}")
            // When IronSource is ready, onShown fires before showInterstitial is called. Otherwise
            // onFailed fires, the stored callback is cleared and a load is started, so a later
            // call may find an ad ready.
            if (IronSource.isInterstitialReady()) {
                InterstitialAdState.showCallback?.onShown()
                IronSource.showInterstitial()
            } else {
                InterstitialAdState.showCallback?.onFailed()
                activity.applicationContext
                InterstitialAdState.showCallback = null
                if (!IronSource.isInterstitialReady()) {
                    IronSource.loadInterstitial()
                }
            }
        } else {
            // When the gates reject the show, only onSkipped runs and no show time is saved.
            showCallback?.onSkipped()
        }
    }

}
