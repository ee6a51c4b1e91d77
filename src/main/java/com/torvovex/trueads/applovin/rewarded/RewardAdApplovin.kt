/*
 * Keeps one AppLovin MAX rewarded ad for the whole process and handles its loading, showing and
 * reloading. createRewardedAd chooses an ad unit id from mIdAds, which the remote rewarded config
 * may replace, attaches the shared listeners and starts a load. loadReward uses isLoading so that
 * only one load runs at a time. showReward shows the ad if it is ready, and otherwise reports a
 * failure and rebuilds the ad. The listeners pass events to the current RewardAdsListener with the
 * code 3, log analytics through the context held in weakContextApplication, and recreate the ad
 * after it is hidden so the next one preloads.
 */
package com.torvovex.trueads.applovin.rewarded

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.torvovex.trueads.common.BaseAds
import com.torvovex.trueads.common.Common
import com.torvovex.trueads.internetdetect.networkchecker.NetworkLiveData
import com.torvovex.trueads.multiads.RewardAdsListener
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import timber.log.Timber

object RewardAdApplovin: BaseAds() {
    var showRewardAdsApplovinListener: RewardAdsListener? = null
    private var rewardedAd: MaxRewardedAd? = null
    var positionAdsName = ""
    var weakContextApplication: WeakReference<Context>? = null
    /**
     * Kept as a Double so it can go straight into pow as the backoff exponent. A successful load
     * resets it to zero.
     */
    private var retryAttempt = 0.0

    private val maxRewardedAdListener = object : MaxRewardedAdListener {
        override fun onAdLoaded(maxAd: MaxAd) {
            Log.d("RewardAdApplovin", "onAdLoaded ")
            // Reset retry attempt
            isLoading = false
            retryAttempt = 0.0
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            Log.d("RewardAdApplovin", "onAdLoadFailed ${error.message} ")
            isLoading = false
            retryAttempt++
            // Exponential backoff, capped at 2^6 seconds
            val delayMillis = TimeUnit.SECONDS.toMillis(
                2.0.pow(min(6.0, retryAttempt)).toLong()
            )
            // Each retry is posted on the main looper. The first failure waits 2 s and the third
            // waits 8 s. From the sixth failure on, the wait stays at the 64 s cap.
            Handler(Looper.getMainLooper()).postDelayed({ loadReward() }, delayMillis)
        }

        override fun onAdDisplayed(maxAd: MaxAd) {}
        override fun onAdHidden(maxAd: MaxAd) {
            Log.d("RewardAdApplovin", "onAdHidden")
            showRewardAdsApplovinListener?.onRewardAdsClose(3)
            // With the instance cleared, createRewardedAd builds a new one and loads it, so the
            // next ad is fetched as soon as this one closes.
            rewardedAd = null
            weakContextApplication?.get()?.apply {
                createRewardedAd(this)
                FirebaseAnalytics.getInstance(this)
                    .logEvent("show_ad_rewarded_applovin_$positionAdsName", null)
            }
        }

        override fun onAdClicked(maxAd: MaxAd) {
            weakContextApplication?.get()?.apply {
                FirebaseAnalytics.getInstance(this).logEvent("click_ad_rewarded_applovin_$positionAdsName", null)
                Common.sendAnalyticMeta(
                    this, "AdClick",
                    "applovin", maxAd.networkName,
                    maxAd.format.label, maxAd.adUnitId,
                    maxAd.revenue
                )
            }
            showRewardAdsApplovinListener?.onRewardAdsClicked(3)
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            Log.d("RewardAdApplovin", "onAdDisplayFailed ${error.message} ")
            showRewardAdsApplovinListener?.onRewardAdsShowFailed(3)

            //load lai ads khi show fail
            // ads failed to display. We recommend loading the next ad
            rewardedAd?.loadAd()
        }

        override fun onUserRewarded(maxAd: MaxAd, maxReward: MaxReward) {
            showRewardAdsApplovinListener?.onAdsRewarded(3, maxReward, -1)
        }
    }
    /**
     * Runs for each paid impression. Analytics are sent only while the stored context is still
     * alive, but the RewardAdsListener is told about the revenue in every case.
     */
    private val maxAdRevenueListener = MaxAdRevenueListener {
        weakContextApplication?.get()?.let { context->
            Common.sendAnalyticApplovinRevenue(context, it)
            Common.sendAnalyticRevenueAdjustApplovin(it)
            Common.sendAnalyticMeta(
                context, "AdImpression",
                "applovin", it.networkName,
                it.format.label, it.adUnitId,
                it.revenue
            )
        }

        showRewardAdsApplovinListener?.onAdRevenuePaid(it)
    }

    fun checkToRefreshAds(applicationContext: Context?){
        Timber.e("RewardAdApplovin", "checkToRefreshAds ${weakContextApplication?.get()} mIdAds ${mIdAds.size} mRewardedAd $rewardedAd")
        // Refreshes only when ids are set and a context was stored earlier, because the stored
        // context is the one passed on.
        if (mIdAds.size > 0 && weakContextApplication?.get() != null){
            createRewardedAd(weakContextApplication?.get() ?: return)
        }
    }
    fun createRewardedAd(applicationContext: Context) {
        Timber.e("createRewardedAd ${mIdAds.size} $rewardedAd")
        // With an empty id list nothing is created or loaded, so setUpIds has to run first.
        if (mIdAds.isNotEmpty()) {
            if (rewardedAd == null) {
                Common.adsConfigRewarded?.apply {
                    // Remote ids replace the current list only when they are non-empty. Otherwise
                    // the ids from setUpIds stay in use.
                    if (ids_applovin.isNotEmpty()) {
                        mIdAds.clear()
                        mIdAds.addAll(ids_applovin)
                    }

                    ruleLoadAds = rule_load_ads
                }
                getIdForLoadAds()
                weakContextApplication = WeakReference(applicationContext)
                // The instance is built from mIdAds at indexLoaded after getIdForLoadAds runs, so
                // the id list must be final before this point.
                rewardedAd = MaxRewardedAd.getInstance(
                    mIdAds[indexLoaded], weakContextApplication!!.get()!!
                )
                rewardedAd?.setListener(maxRewardedAdListener)
                rewardedAd?.setRevenueListener(maxAdRevenueListener)
            }
            loadReward()
        }
    }

    fun isRewardedAvailable(): Boolean{
        return rewardedAd?.isReady ?: false
    }

    fun loadReward() {
        Log.d("RewardAdApplovin", "loadReward mIdAds size ${mIdAds.size} isLoading ${isLoading}")
        if (isLoading) {
            return
        }
        // Do not load ad if there is an unused ad or one is already loading.
        if (rewardedAd != null && !rewardedAd!!.isReady) {
            // A load starts only when an instance exists and is not ready, so a ready ad is never
            // reloaded. isLoading is cleared again by onAdLoaded or onAdLoadFailed.
            isLoading = true
            rewardedAd!!.loadAd()
        }
    }

    //detect internet
    fun loadRewardAdDetectInternet(applicationContext: Context, lifecycleOwner: LifecycleOwner){
        Timber.e("loadRewardApplovinDetectedInternet")
        if (weakContextApplication == null){
            weakContextApplication = WeakReference(applicationContext)
        }
        // Each connected network state whose reward network list is non-empty calls
        // createRewardedAd. Repeated emissions reuse the existing instance, and loadReward ignores
        // them while a load is running or an ad is ready.
        NetworkLiveData.get().observe(lifecycleOwner) { networkState ->
            if (networkState.isConnected && Common.checkAdsNetWork(null, "reward").isNotEmpty()) {
                weakContextApplication?.get()?.let { createRewardedAd(it) }
            }
        }
    }

    /**
     * Clearing isLoading stops a load that was cut off from blocking the next one. Setting the
     * field to null makes createRewardedAd build a new instance.
     */
    fun release(){
        rewardedAd?.destroy()
        rewardedAd = null
        isLoading = false
    }

    fun setUpIds(applovinIdRewarded: Array<String>) {
        mIdAds.clear()
        mIdAds.addAll(applovinIdRewarded)
    }

    /**
     * The context, position name and listener are stored here for the later callbacks, and they
     * replace any earlier ones.
     */
    fun showReward(activity: Activity, positionAdsName: String, showRewardAdsApplovinListener: RewardAdsListener?) {
        weakContextApplication = WeakReference(activity.applicationContext)
        this.positionAdsName = positionAdsName
        this.showRewardAdsApplovinListener = showRewardAdsApplovinListener

        if (rewardedAd != null) {
            if (rewardedAd?.isReady == true) {
                this.showRewardAdsApplovinListener?.onPrepareShowRewardAds(3)
                rewardedAd?.showAd(activity)
            }else{
                showRewardAdsApplovinListener?.onRewardAdsShowFailed(3)
                createRewardedAd(weakContextApplication!!.get()!!)
            }
        }

        // This branch runs only when no instance existed on entry, because the branch above keeps
        // the instance. For example, a null ad with an empty id list reports one failure and then
        // does nothing else.
        if (rewardedAd == null){
            this.showRewardAdsApplovinListener?.onRewardAdsShowFailed(3)
            createRewardedAd(weakContextApplication!!.get()!!)
        }
    }

}
