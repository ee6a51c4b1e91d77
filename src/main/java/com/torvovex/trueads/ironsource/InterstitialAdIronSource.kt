/*
 * Decides whether an IronSource interstitial may show, then shows it and forwards the LevelPlay
 * SDK's callbacks to the caller's listener with network code 2. setListener registers the SDK
 * listener, and showInterstitialIronSourceIndividual then checks remote config and the stored
 * last-show time. showListener and positionName are shared by all callers: each allowed show
 * overwrites them, and a close or show failure clears the listener. actionCount and
 * lastActionCount drive the action gate.
 */
package com.torvovex.trueads.ironsource

import android.app.Activity
import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener
import com.torvovex.trueads.common.AdLogger
import com.torvovex.trueads.multiads.InterstitialAdsListener

/**
 * IronSource interstitials, shown when their time and action gates open. One listener and one
 * position name are held for the whole process; each show call replaces them.
 */
object InterstitialAdIronSource {
    private const val PREFS = "CONTROL_ADS_PREFS"
    /**
     * Holds the epoch-ms time of the last show for which an ad was ready.
     */
    private const val KEY_LAST_SHOW = "type_ads_ironsrc_interstitial"

    /**
     * After it is cleared, the load events of the reload that follows reach no caller until the
     * next show sets it again.
     */
    var showListener: InterstitialAdsListener? = null
    var positionName = ""

    var actionCount = 0L
    /**
     * While this is 0, the action gate stays open.
     */
    var lastActionCount = 0L

    fun setListener(app: Context?) {
        IronSource.setLevelPlayInterstitialListener(object : LevelPlayInterstitialListener {
            override fun onAdReady(adInfo: AdInfo?) {
                showListener?.onInterstitialAdsLoaded(2)
            }

            override fun onAdLoadFailed(error: IronSourceError?) {
                showListener?.onInterstitialAdsLoadFailed(2)
            }

            override fun onAdOpened(adInfo: AdInfo?) {
            }

            override fun onAdShowSucceeded(adInfo: AdInfo?) {
                showListener?.onInterstitialAdsShowFully(2)
                app?.let {
                    // The event name carries the position of the most recent allowed show, because
                    // this field is overwritten on each one.
                    FirebaseAnalytics.getInstance(it).logEvent("show_ad_full_iron_$positionName", null)
                }
            }

            override fun onAdShowFailed(error: IronSourceError?, adInfo: AdInfo?) {
                showListener?.onInterstitialAdsShowFailed(2)
                showListener = null
            }

            override fun onAdClicked(adInfo: AdInfo?) {
                showListener?.onInterstitialAdsClicked(2)
                app?.let {
                    FirebaseAnalytics.getInstance(it).logEvent("click_ad_full_iron_$positionName", null)
                }
            }

            override fun onAdClosed(adInfo: AdInfo?) {
                showListener?.onInterstitialAdsClose(2)
                showListener = null
                // Reloads at once, so the next show finds an ad ready.
                IronSource.loadInterstitial()
            }
        })
    }

    @JvmStatic
    fun showInterstitial(activity: Activity) {
        IronSource.showInterstitial(activity)
    }

    /**
     * Show type 2 uses only the time gate, 3 only the action gate, any other value needs either
     * one; manual mode skips both. Without a ready ad the caller hears a show failure and a load
     * starts for the next call.
     */
    fun showInterstitialIronSourceIndividual(
        activity: Activity,
        positionName: String,
        manualMode: Boolean,
        listener: InterstitialAdsListener?
    ) {
        val remoteConfig = Firebase.remoteConfig
        val prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val showType = remoteConfig.getLong("ads_iron_interstitial_show_type")
        // A stored value equal to the default 25000 counts as no earlier show, so the time gate
        // opens. Otherwise, with a last show at T and a configured gap of 30000, the gate opens
        // once now passes T + 30000.
        val lastShowedTime = prefs.getLong(KEY_LAST_SHOW, 25000)
        val isTimeOk = lastShowedTime == 25000L ||
                lastShowedTime + remoteConfig.getLong("ads_iron_interstitial_show_after_times") < System.currentTimeMillis()

        var isActionOk = true
        if (lastActionCount != 0L) {
            // For example, actionCount 10 and lastActionCount 7 give 3. With the config at 0 the
            // threshold falls back to 3, so the gate opens.
            val currentActions: Long = Math.abs(actionCount - lastActionCount)
            val mCountShow = remoteConfig.getLong("ads_iron_interstitial_show_after_actions")
            isActionOk = currentActions >= if (mCountShow > 0) mCountShow else 3
        }
        // Manual mode shows regardless of the show type and both gates.
        val isShowAds = manualMode || when (showType) {
            2L -> isTimeOk
            3L -> isActionOk
            else -> isActionOk || isTimeOk
        }

        if (isShowAds) {
            this.positionName = positionName
            showListener = listener
            AdLogger.debug("showInterstitialIronSource ads ready ${IronSource.isInterstitialReady()}")
            if (IronSource.isInterstitialReady()) {
                // The time is saved before the SDK shows, so the time gate counts from this
                // attempt.
                prefs.edit().putLong(KEY_LAST_SHOW, System.currentTimeMillis()).apply()
                listener?.onPrepareShowInterstitialAds(2)
                showInterstitial(activity)
            } else {
                listener?.onInterstitialAdsShowFailed(2)
                showListener = null
                // The next call can then find an ad ready.
                IronSource.loadInterstitial()
            }
        } else {
            // When no gate is open, the listener is told and no shared state changes.
            listener?.onInterstitialAdsNotShow(2)
        }
    }
}
