/*
 * Keeps one AdMob rewarded ad in a process-wide singleton, loads it on demand and shows it with
 * analytics and listener callbacks. Loading in loadRewardAdAdmob passes several gates in turn:
 * ControlAds.canRequestAds, the isLoading flag, a missing or timed-out cached ad, and a non-empty
 * ID list. A successful load stores the ad and its load time. Showing attaches full-screen and
 * paid-event callbacks to the cached ad before calling show, and dismissal clears the ad and
 * starts a new load. Because the server-config IDs are only applied after the ID list is found
 * non-empty, setupIdAds must fill mIdAds before the first load can happen.
 */
package com.torvovex.trueads.admob.rewardad

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.torvovex.trueads.admob.ControlAds
import com.torvovex.trueads.common.BaseAds
import com.torvovex.trueads.common.CheckUtility
import com.torvovex.trueads.common.Common
import com.torvovex.trueads.internetdetect.networkchecker.NetworkLiveData
import com.torvovex.trueads.ironsource.RewardedAdIronSource
import com.torvovex.trueads.multiads.RewardAdsListener
import java.lang.ref.WeakReference
import timber.log.Timber

object RewardAdAdmob : BaseAds() {

    /**
     * The cached ad, or null when none is ready. It is cleared after a dismissal, after a failed
     * show and by release.
     */
    private var mRewardedAd: RewardedAd? = null

    /**
     * Set only while it is still null, so the first context passed to a loader or refresh call
     * wins. Analytics logging is skipped when it is null or its context has been collected.
     */
    private var weakContextApplication: WeakReference<Context>? = null

    /**
     * Time of the last successful load, checked with Common.checkAdTimeOut; it stays 0 until an ad
     * has loaded.
     */
    private var timeLoaded: Long = 0.toLong()

    /**
     * When no ad is cached, the listener gets no callback. The user sees a toast, and a load is
     * started only when the network is available.
     */
    private fun showRewardAdAdmob(
        activity: Activity,
        positionAdsName: String,
        showRewardListener: RewardAdsListener?,
    ) {

        if (mRewardedAd != null) {

            // The callback is replaced on every show, so events go to this call's listener and
            // position name.
            mRewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {

                override fun onAdClicked() {
                    // Called when a click is recorded for an ad.

                    weakContextApplication?.get()?.let {
                        FirebaseAnalytics.getInstance(it)
                            .logEvent(
                                ("click_ad_rewarded_admob_" + positionAdsName),
                                null
                            )

                        Common.sendAnalyticMeta(
                            it,
                            "AdClick",
                            "admob",
                            "admob",
                            "reward",
                            mIdAds[indexLoaded]
                        )
                    }

                    showRewardListener?.onRewardAdsClicked(1)

                    super.onAdClicked()
                }

                override fun onAdDismissedFullScreenContent() {
                    Log.d("RewardAdAdmob", "Ad was dismissed.")
                    // The ad must be cleared before reloading, because loadRewardAdAdmob skips the
                    // request while a non-expired ad is still cached.
                    mRewardedAd = null
                    showRewardListener?.onRewardAdsClose(1)

                    loadRewardAdAdmob(activity.applicationContext)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    Log.d("RewardAdAdmob", "Ad failed to show. " + adError.message)

                    showRewardListener?.onRewardAdsShowFailed(
                        1
                    )

                    // A failed show clears the ad but starts no load; the next refresh, show or
                    // network event has to load again.
                    mRewardedAd = null
                }

                override fun onAdImpression() {
                    // Called when an impression is recorded for an ad.
                    weakContextApplication?.get()?.let {
                        Common.sendAnalyticMeta(
                            it,
                            "AdImpression",
                            "admob",
                            "admob",
                            "reward",
                            mIdAds[indexLoaded]
                        )
                    }

                    super.onAdImpression()
                }

                override fun onAdShowedFullScreenContent() {
                    Log.d("RewardAdAdmob", "Ad showed fullscreen content.")

                    weakContextApplication?.get()?.let {
                        FirebaseAnalytics.getInstance(it)
                            .logEvent(
                                ("show_ad_rewarded_admob_" + positionAdsName),
                                null
                            )
                    }
                }
            }

            // The ad source name is read from the cached field when the paid event arrives, so it
            // is null if the field was cleared first.
            mRewardedAd?.onPaidEventListener =
                OnPaidEventListener {
                    val mAdAdMob = mRewardedAd?.responseInfo?.loadedAdapterResponseInfo?.adSourceName
                    Common.sendAnalyticRevenueAdjustAdmob(it, mAdAdMob)
                }

            // The reward callback goes through notifyRewardEarned, which logs the event and
            // forwards the amount.
            mRewardedAd!!.show(activity) { rewardItem ->
                notifyRewardEarned(showRewardListener, positionAdsName, rewardItem)
            }
        } else {

            val connected: Boolean = CheckUtility.isNetworkAvailable(activity)

            if (connected) {

                Toast.makeText(
                    activity, "Ad was not loaded yet, Please try again later!",
                    Toast.LENGTH_SHORT
                ).show()

                loadRewardAdAdmob(activity.applicationContext)

            } else {

                Toast.makeText(
                    activity, "Please connect Internet and try again later!",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * The reward amount is passed to the listener as an Int; for example, an amount of 10 arrives
     * as 10. The second argument is always null.
     */
    @JvmStatic
    fun notifyRewardEarned(
        showRewardListener: RewardAdsListener?,
        positionAdsName: String,
        rewardItem: RewardItem
    ) {
        Log.d("RewardAdAdmob", "User earned the reward.")

        weakContextApplication?.get()?.let {
            FirebaseAnalytics.getInstance(it)
                .logEvent(
                    ("rewarded_ad_rewarded_admob_" + positionAdsName),
                    null
                )
        }

        showRewardListener?.let {
            it.onAdsRewarded(
                1,
                null,
                rewardItem.amount.toInt()
            )
        }
    }

    /**
     * Loads when no ad is cached, or when the cached one has timed out. loadRewardAdAdmob repeats
     * these checks and also requires ControlAds.canRequestAds and no load in progress. Nothing
     * happens until a context is known and IDs are set.
     */
    fun checkToRefreshAds(applicationContext: Context?) {
        Timber.e("RewardAdAdmob checkToRefreshAds ${weakContextApplication?.get()} mIdAds ${mIdAds.size} mRewardedAd ${mRewardedAd}")

        if (weakContextApplication == null && applicationContext != null) {
            weakContextApplication = WeakReference(applicationContext)
        }

        val context = weakContextApplication?.get()

        if (context != null) {
            if (mIdAds.isNotEmpty()) {
                if (mRewardedAd == null) {
                    loadRewardAdAdmob(context)
                } else {
                    if (Common.checkAdTimeOut(timeLoaded)) {
                        loadRewardAdAdmob(context)
                    }
                }
            }
        }
    }

    fun getWeakContextApplication(): WeakReference<Context>? {
        return weakContextApplication
    }

    fun isRewardedAvailable(): Boolean {
        return mRewardedAd != null
    }

    /**
     * Each gate returns silently when it fails, so a call can do nothing without any signal to the
     * caller.
     */
    fun loadRewardAdAdmob(applicationContext: Context) {

        if (weakContextApplication == null) {
            weakContextApplication = WeakReference(applicationContext)
        }
        
        Log.d("RewardAdAdmob", "loadRewardAdAdmob canRequestAds ${ControlAds.canRequestAds()} isLoading ${isLoading} mIdAds size ${mIdAds.size}")
        
        if (ControlAds.canRequestAds()) {

            if (!isLoading) {

                // For example, an ad that is cached and not yet timed out blocks a new request.
                // After the timeout a fresh load replaces it.
                if ((mRewardedAd == null || Common.checkAdTimeOut(timeLoaded))) {

                    if (mIdAds.size > 0) {

                        var adRequest = AdRequest.Builder().build()

                        // The flag is set before the async request, so repeated calls return early
                        // until one of the load callbacks resets it.
                        isLoading = true

                        // Ids and load rule from the server config replace the local ones
                        Common.adsConfigRewarded?.let { adsConfigRewarded ->
                            if (adsConfigRewarded.ids.isNotEmpty()) {
                                // Server IDs replace the local list only when they are non-empty.
                                // The load rule is taken whenever a server config exists.
                                mIdAds.clear()
                                mIdAds.addAll(adsConfigRewarded.ids)
                            }
                            ruleLoadAds = adsConfigRewarded.rule_load_ads
                        }

                        // This runs after the ID list may have been replaced and before
                        // mIdAds[indexLoaded] is read for this request.
                        getIdForLoadAds()

                        Timber.d("RewardAdAdmob", "loadRewardAdAdmobInternal canRequestAds ${ControlAds.canRequestAds()} isLoading ${isLoading} mIdAds load ${mIdAds[indexLoaded]}")

                        // The request uses the context passed in, not the stored weak reference.
                        RewardedAd.load(
                            applicationContext,
                            mIdAds[indexLoaded],
                            adRequest,
                            object : RewardedAdLoadCallback() {
                                override fun onAdFailedToLoad(adError: LoadAdError) {
                                    super.onAdFailedToLoad(adError)
                                    Log.d("RewardAdAdmob", "onAdFailedToLoad " + adError.message)
                                    // A failure only clears the flag; it does not retry here, and
                                    // any previously cached ad is kept.
                                    isLoading = false
                                }

                                override fun onAdLoaded(rewardedAd: RewardedAd) {
                                    super.onAdLoaded(rewardedAd)
                                    Log.d("RewardAdAdmob", "onAdLoaded ")
                                    mRewardedAd = rewardedAd
                                    // This timestamp is what checkAdTimeOut later compares against
                                    // to decide when to reload.
                                    timeLoaded = Common.getTimeSystem()
                                    isLoading = false
                                }
                            })
                    }
                }
            }
        }
    }

    /**
     * The observer is bound to lifecycleOwner. Every connected emission with a non-empty ID from
     * Common.checkAdsNetWork calls loadRewardAdAdmob, and its isLoading and cached-ad gates stop
     * duplicate requests.
     */
    fun loadRewardAdmobDetectedInternet(
        applicationContext: Context,
        lifecycleOwner: LifecycleOwner
    ) {
        Timber.e("loadRewardAdmobDetectedInternet")
        if (weakContextApplication == null) {
            weakContextApplication = WeakReference(applicationContext)
        }

        val networkLiveData = NetworkLiveData.get()
        networkLiveData.observe(lifecycleOwner) { networkState ->
            if (networkState.isConnected) {
                var idAdMob = Common.checkAdsNetWork(
                    null, "reward"
                )

                if (idAdMob.isNotEmpty()) {
                    weakContextApplication?.get()?.let { loadRewardAdAdmob(it) }
                }
            }
        }
    }

    /**
     * Only the cached ad is dropped; the context, ID list and load time stay as they are.
     */
    fun release() {
        mRewardedAd = null
    }

    fun setWeakContextApplication(weakContextApplication: WeakReference<Context>?) {
        this.weakContextApplication = weakContextApplication
    }

    /**
     * Replaces the whole ID list. Server config can still override it inside loadRewardAdAdmob.
     */
    fun setupIdAds(
        admobIdRewarded: Array<String>
    ) {
        mIdAds.clear()
        mIdAds.addAll(admobIdRewarded)
    }

    /**
     * A ready AdMob ad is shown. Otherwise an AdMob load is started for later calls and IronSource
     * serves this one.
     */
    fun showRewardAdAdmobIronSrcInterleaved(
        activity: Activity, positionAdsName: String,
        showRewardListener: RewardAdsListener?
    ) {

        if (mRewardedAd != null) {

            showRewardAdAdmob(activity, positionAdsName, showRewardListener)

        } else {

            loadRewardAdAdmob(activity.applicationContext)

            RewardedAdIronSource.showRewardedIronSource(
                activity,
                positionAdsName,
                showRewardListener
            )

        }

    }

    /**
     * Shows the AdMob ad directly, with no IronSource fallback.
     */
    fun showRewardAdsAdmobNoDialog(
        activity: Activity, positionAdsName: String,
        showRewardListener: RewardAdsListener?
    ) {
        showRewardAdAdmob(activity, positionAdsName, showRewardListener)
    }

}
