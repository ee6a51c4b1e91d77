/*
 * Keeps a single MaxInterstitialAd and drives it through load, show and reload.
 * createInterstitialAd picks the unit id, from the remote "interstitial" entry or setUpIds, and
 * builds the ad once. loadInterstitial starts a request unless one is running or an ad is ready,
 * and showInterstitial shows a ready ad when the delay allows. The SDK answers through
 * maxAdListener, which clears isLoading, retries failed loads, saves the close time read by
 * canShowByTime and reloads after each close. showListener, positionAdsName and
 * weakContextApplication carry data from the show call to these callbacks.
 */
package com.torvovex.trueads.applovin.interstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.torvovex.trueads.common.BaseAds
import com.torvovex.trueads.common.Common
import com.torvovex.trueads.internetdetect.networkchecker.NetworkLiveData
import com.torvovex.trueads.internetdetect.networkchecker.NetworkState
import com.torvovex.trueads.multiads.InterstitialAdsListener
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import timber.log.Timber

/**
 * One AppLovin interstitial for the whole process, shown between screens once its delay has
 * passed. Each show call replaces the listener and position name.
 */
object InterstitialAdApplovin : BaseAds() {
    private const val PREFS = "CONTROL_ADS_PREFS"
    private const val KEY_LAST_SHOW = "type_ads_applovin_interstitial"

    var showListener: InterstitialAdsListener? = null
    private var interstitialAd: MaxInterstitialAd? = null
    var positionAdsName = ""
    var weakContextApplication: WeakReference<Context>? = null
    private var retryAttempt = 0.0

    /**
     * Shared by every load of the single ad. Each load callback clears isLoading, so
     * loadInterstitial can start the next request.
     */
    private val maxAdListener = object : MaxAdListener {
        override fun onAdLoaded(maxAd: MaxAd) {
            Log.d("InterstitialAdApplovin", "onAdLoaded ")
            isLoading = false
            // A success resets the backoff, so the next run of failures starts again at 2 s.
            retryAttempt = 0.0
            showListener?.onInterstitialAdsLoaded(3)
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            Log.d("InterstitialAdApplovin", "onAdLoadFailed ${error.message} ")
            isLoading = false
            showListener?.onInterstitialAdsLoadFailed(3)
            // Exponential backoff, capped at 2^6 seconds, as for the rewarded ad.
            retryAttempt++
            val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(min(6.0, retryAttempt)).toLong())
            // Worked delays: the first failure waits 2 s, the third 8 s, and the sixth and later
            // 64 s. The retry goes through loadInterstitial, so it is skipped if another load has
            // started meanwhile.
            Handler(Looper.getMainLooper()).postDelayed({ loadInterstitial() }, delayMillis)
        }

        override fun onAdDisplayed(maxAd: MaxAd) {
            showListener?.onInterstitialAdsShowFully(3)
            weakContextApplication?.get()?.let {
                FirebaseAnalytics.getInstance(it).logEvent("show_ad_full_applovin_$positionAdsName", null)
            }
        }

        override fun onAdHidden(maxAd: MaxAd) {
            // This is the time canShowByTime measures from, so the delay counts from closing, not
            // from showing.
            weakContextApplication?.get()?.let { saveLastShowTime(it, System.currentTimeMillis()) }
            showListener?.onInterstitialAdsClose(3)
            // Cleared after the close, so the loaded event of the reload below reaches no previous
            // caller.
            showListener = null
            // The next ad is loaded at once, so it is ready for the next screen.
            loadInterstitial()
        }

        override fun onAdClicked(maxAd: MaxAd) {
            showListener?.onInterstitialAdsClicked(3)
            weakContextApplication?.get()?.let {
                FirebaseAnalytics.getInstance(it).logEvent("click_ad_full_applovin_$positionAdsName", null)
                Common.sendAnalyticMeta(
                    it, "AdClick", "applovin", maxAd.networkName, maxAd.format.label, maxAd.adUnitId, maxAd.revenue
                )
            }
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            Log.d("InterstitialAdApplovin", "onAdDisplayFailed ${error.message} ")
            showListener?.onInterstitialAdsShowFailed(3)
            showListener = null
            // Reloads the same ad object directly, without going through loadInterstitial or
            // setting isLoading.
            interstitialAd?.loadAd()
        }
    }

    /**
     * Revenue is sent to Firebase and Adjust only while the application context is still alive.
     * The caller's listener hears it either way.
     */
    private val maxAdRevenueListener = MaxAdRevenueListener { ad ->
        weakContextApplication?.get()?.let { context ->
            Common.sendAnalyticApplovinRevenue(context, ad)
            Common.sendAnalyticRevenueAdjustApplovin(ad)
        }
        showListener?.onAdRevenuePaid(ad)
    }

    fun saveLastShowTime(context: Context, time: Long) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(KEY_LAST_SHOW, time).apply()
    }

    /**
     * The interstitial delay: true once "ads_applovin_interstitial_show_after_times" ms have passed
     * since the last AppLovin interstitial was closed.
     */
    fun canShowByTime(context: Context): Boolean {
        val lastShow = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(KEY_LAST_SHOW, 0L)
        // With no saved time the default 0 makes the difference the full current time, so the
        // first show is always allowed.
        return System.currentTimeMillis() - lastShow >= Firebase.remoteConfig.getLong("ads_applovin_interstitial_show_after_times")
    }

    /**
     * Ids from the remote "interstitial" entry replace the local ones; nothing is created without
     * an id.
     */
    fun createInterstitialAd(applicationContext: Context) {
        weakContextApplication = WeakReference(applicationContext)
        // Only the first call builds the ad, and its unit id stays fixed until release(). Later
        // calls only load.
        if (interstitialAd == null) {
            Common.findConfig("interstitial", "interstitial")?.let { config ->
                if (config.ids_applovin.isNotEmpty()) {
                    mIdAds.clear()
                    mIdAds.addAll(config.ids_applovin)
                }
                ruleLoadAds = config.rule_load_ads
            }
            // Without any id it returns before loadInterstitial, so nothing is requested.
            if (mIdAds.isEmpty()) return
            getIdForLoadAds()
            interstitialAd = MaxInterstitialAd(mIdAds[indexLoaded], applicationContext)
            interstitialAd?.setListener(maxAdListener)
            interstitialAd?.setRevenueListener(maxAdRevenueListener)
        }
        loadInterstitial()
    }

    fun loadInterstitial() {
        Timber.d("loadInterstitial isLoading $isLoading")
        // Prevents a second loadAd while one is in flight.
        if (isLoading) return
        val ad = interstitialAd ?: return
        // A ready ad is kept rather than replaced.
        if (!ad.isReady) {
            isLoading = true
            ad.loadAd()
        }
    }

    @JvmStatic
    fun onNetworkStateChanged(context: Context, state: NetworkState) {
        if (state.isConnected) {
            // On a reconnect this builds the ad if needed and requests one. A disconnect does
            // nothing.
            createInterstitialAd(context)
        }
    }

    fun loadInterstitialAdDetectInternet(applicationContext: Context, lifecycleOwner: LifecycleOwner) {
        NetworkLiveData.get().observe(lifecycleOwner) { state -> onNetworkStateChanged(applicationContext, state) }
    }

    /**
     * Only affects an ad built afterwards, and a non-empty remote "interstitial" list replaces
     * these ids.
     */
    fun setUpIds(applovinIdInterstitial: Array<String>) {
        mIdAds.clear()
        mIdAds.addAll(applovinIdInterstitial)
    }

    /**
     * Shows the ready ad once the delay has passed (manual mode skips the delay); while the delay
     * runs the caller hears onInterstitialAdsNotShow, and without a ready ad a show failure.
     */
    fun showInterstitial(
        activity: Activity,
        positionAdsName: String,
        manualMode: Boolean,
        listener: InterstitialAdsListener?
    ) {
        // Refreshed so the analytics in the callbacks have a live context.
        weakContextApplication = WeakReference(activity.applicationContext)
        val ad = interstitialAd
        // A failed show also starts creating or loading, so a later call can succeed.
        if (ad == null || !ad.isReady) {
            listener?.onInterstitialAdsShowFailed(3)
            createInterstitialAd(activity.applicationContext)
            return
        }
        if (!manualMode && !canShowByTime(activity)) {
            listener?.onInterstitialAdsNotShow(3)
            return
        }
        // Set before showAd so the displayed and clicked events log under this position and reach
        // this listener.
        this.positionAdsName = positionAdsName
        showListener = listener
        listener?.onPrepareShowInterstitialAds(3)
        ad.showAd(activity)
    }

    fun release() {
        // After release the next createInterstitialAd builds a new ad, and clearing isLoading lets
        // its load start.
        interstitialAd?.destroy()
        interstitialAd = null
        isLoading = false
    }
}
