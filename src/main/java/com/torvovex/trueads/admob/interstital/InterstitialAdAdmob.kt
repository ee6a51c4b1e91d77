package com.torvovex.trueads.admob.interstital

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.torvovex.trueads.admob.ControlAds
import com.torvovex.trueads.common.AdLogger
import com.torvovex.trueads.common.Common
import com.torvovex.trueads.internetdetect.networkchecker.NetworkLiveData
import com.torvovex.trueads.internetdetect.networkchecker.NetworkState
import com.torvovex.trueads.ironsource.InterstitialAdIronSource
import com.torvovex.trueads.multiads.InterstitialAdsListener
import java.lang.ref.WeakReference

/**
 * Single app-wide interstitial state; every field is shared by all callers and by
 * InterstitialAdShowCallback.
 */
object InterstitialAdAdmob {

    private const val PREFS = "CONTROL_ADS_PREFS"
    private const val KEY_LAST_SHOW = "type_ads_admob_interstitial"

    var loadedAd: InterstitialAd? = null

    var loading = false

    var lastLoadTime: Long = 0

    var contextRef: WeakReference<Context>? = null

    val adUnitIds = ArrayList<String>()
    var adIndex = -1

    fun loadAd(
        applicationContext: Context
    ) {
        // Only the first context is kept; later calls never replace it, even if it has been
        // collected.
        if (contextRef == null) {
            contextRef = WeakReference(applicationContext)
        }
        AdLogger.info(
            "loadInterstitialAdmob canRequestAds ${ControlAds.canRequestAds()} isLoading ${loading}" +
                    " mIdAdsRewards size ${adUnitIds.size}"
        )
        // Blocks a second request while one is in flight; both load callbacks clear this flag.
        if (loading) {
            return
        }
        // a loaded ad is reused for up to one hour
        if (loadedAd != null && lastLoadTime + 3600000 >= System.currentTimeMillis()) {
            return
        }
        // Ids from the remote "interstitial" entry replace the local ones. With no ad unit ids
        // configured nothing is requested, and loading stays false.
        Common.findConfig("interstitial", "interstitial")?.let { config ->
            if (config.ids.isNotEmpty() && config.ids != adUnitIds) {
                adUnitIds.clear()
                adUnitIds.addAll(config.ids)
            }
        }
        if (adUnitIds.size <= 0) return
        // adIndex starts at -1, so the first request uses index 0 and each later one rotates; with
        // 3 ids the order is 0, 1, 2, 0.
        adIndex++
        if (adIndex < 0 || adIndex >= adUnitIds.size) {
            adIndex = 0
        }
        // Set before the load call so any loadAd made before a callback returns early.
        loading = true
        AdLogger.info(
            "requestAds InterstitialAdAdmob indexLoaded $adIndex adOpenIds ${adUnitIds[adIndex]}"
        )
        val adRequest = AdRequest.Builder().build()

        InterstitialAd.load(applicationContext, adUnitIds[adIndex], adRequest,
            object : InterstitialAdLoadCallback() {
                // A failure only clears the flag; the index has already advanced, so the next
                // loadAd tries the next id.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.e("InterstitialAdAdmob", "onAdFailedToLoad ${adError.message}")
                    loading = false
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    Log.d("InterstitialAdAdmob", "Ad was loaded.")
                    loadedAd = ad
                    // Feeds the one-hour reuse check at the top of loadAd.
                    lastLoadTime = System.currentTimeMillis()
                    loading = false
                }
            })
    }

    /**
     * The interstitial delay: true once "ads_admob_interstitial_show_after_times" ms have passed
     * since the last AdMob interstitial was closed (or since the splash, see
     * ControlAds.configDelayShowAdsInterAdmob).
     */
    fun canShowByTime(context: Context): Boolean {
        val lastShow = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(KEY_LAST_SHOW, 0L)
        return System.currentTimeMillis() - lastShow >= Firebase.remoteConfig.getLong("ads_admob_interstitial_show_after_times")
    }

    fun saveLastShowTime(context: Context, time: Long) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(KEY_LAST_SHOW, time).apply()
    }

    /**
     * Shows the loaded AdMob interstitial once the delay has passed (manual mode skips the delay);
     * while the delay runs the caller hears onInterstitialAdsNotShow. Without a loaded AdMob ad an
     * AdMob load starts for later and the IronSource ad is tried now.
     */
    fun showAdInterstitialAdmobIronSrcInterleaved(
        activity: Activity,
        positionAdsName: String,
        manualMode: Boolean,
        listener: InterstitialAdsListener?
    ) {
        val ad = loadedAd
        if (ad == null) {
            loadAd(activity.applicationContext)
            InterstitialAdIronSource.showInterstitialIronSourceIndividual(activity, positionAdsName, manualMode, listener)
            return
        }
        if (!manualMode && !canShowByTime(activity)) {
            listener?.onInterstitialAdsNotShow(1)
            return
        }
        ad.fullScreenContentCallback = InterstitialAdShowCallback(activity, listener, positionAdsName)
        listener?.onPrepareShowInterstitialAds(1)
        ad.show(activity)
    }

    fun loadInterstitialAdmob(applicationContext: Context) {
        loadAd(applicationContext)
    }

    @JvmStatic
    fun loadInterstitial(activity: Activity, positionAdsName: String) {
        loadAd(activity.applicationContext)
    }

    /**
     * Each reconnect asks for an ad; loadAd's own checks stop duplicate requests.
     */
    @JvmStatic
    fun onNetworkStateChanged(context: Context, state: NetworkState) {
        if (state.isConnected) {
            loadAd(context)
        }
    }

    fun loadInterstitialAdmobDetectInternet(applicationContext: Context, lifecycleOwner: LifecycleOwner) {
        NetworkLiveData.get().observe(lifecycleOwner) { state -> onNetworkStateChanged(applicationContext, state) }
    }

}
