/*
 * Loads and shows an AppLovin MAX app-open ad in the three modes held in typeShowAds, started by
 * loadAndShowOpenAds, loadAdsForShowLater and loadAdsForShowByEvent. A single cached instance
 * observes both the process lifecycle and every activity's callbacks. It uses them to track
 * whether currentActivity is in front (isResume) and whether another SDK's full-screen ad activity
 * is up (isShowingAdsFull). Loading runs createOpenAppAd, then requestAds, then the maxAdListener
 * callbacks; showing runs showAdsDelay, then a posted showAdOpenIfAvailable, then showAds, each
 * step gated by these flags. One timeout runnable on the main handler tells a waiting
 * ShowOpenAdsListener onAdsOpenLoadedButNotShow if nothing was shown in time. setupIdAds must run
 * first, because with no ids nothing is created or loaded.
 */
package com.torvovex.trueads.applovin.open

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.facebook.ads.AudienceNetworkActivity
import com.google.android.gms.ads.AdActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.torvovex.trueads.applovin.ControlAdsMAX
import com.torvovex.trueads.common.AdLogger
import com.torvovex.trueads.common.Common
import com.torvovex.trueads.multiads.ShowOpenAdsListener
import com.ironsource.sdk.controller.ControllerActivity
import com.unity3d.services.ads.adunit.AdUnitActivity

import java.util.Calendar
import java.util.Date

import kotlin.math.abs
import kotlin.math.max


class AppOpenApplovin(val application: Application) : Application.ActivityLifecycleCallbacks,
    LifecycleEventObserver {

    /**
     * Set only by loadAndShowOpenAds and cleared after dismissal, load failure or timeout; while
     * set, onAdLoaded shows at once and showAdOpenIfAvailable accepts splash mode.
     */
    var showOpenAdsApplovinListener: ShowOpenAdsListener? = null
    var currentActivity: Activity? = null
    /**
     * True from the loadAd call until onAdLoaded, onAdLoadFailed or release; while true requestAds
     * does nothing and showAdsDelay posts nothing.
     */
    var isLoadingAd = false
    // 1: splash, 2: foreground, 3: by event
    var typeShowAds = 0
    var adOpenIds = ArrayList<String>()
    private var appOpenAd: MaxAppOpenAd? = null
    var loadTime: Long = 0
    /**
     * True from showAds until onAdHidden or onAdDisplayFailed, so a second show is skipped and
     * showAdOpenIfAvailable does not start a reload mid-show.
     */
    var isShowingAds = false
    var isLoading = false
    /**
     * Read by every show path; forced to true by the foreground branch of showAdsDelay and to
     * false after dismissal.
     */
    var showAfterLoad = true
    /**
     * showAdOpenIfAvailable only shows while this is true; the activity callbacks keep it in step
     * with currentActivity.
     */
    var isResume = false
    /**
     * Defaults to false; onActivityResumed and the event branch of showAdsDelay act only when it
     * is true.
     */
    var enableShowByEvent = false
    /**
     * Blocks every show branch of showAdsDelay while another SDK's full-screen ad activity is
     * started or resumed.
     */
    var isShowingAdsFull = false
    var lastTimeShowAdsFullOther: Long = 0
    var handler = Handler(Looper.getMainLooper())
    var isShowAdsBack = true
    /**
     * Stamped by each loadAndShowOpenAds so onActivityResumed can work out how much of the splash
     * timeout is left.
     */
    var startTimeLoad = System.currentTimeMillis()
    var enableShowOpenForeground = true
    /**
     * Starts at -1 so the first createOpenAppAd moves it to index 0.
     */
    var indexLoaded = -1

    /**
     * Registration happens per constructed instance, so building one outside getInstance adds a
     * second set of observers.
     */
    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        this.application.registerActivityLifecycleCallbacks(this)
    }

    companion object {
        @JvmField
        var appOpenAdApplovin: AppOpenApplovin? = null

        @JvmStatic
        fun getInstance(application: Application): AppOpenApplovin {
            // Once an instance exists, the application passed here is ignored.
            return appOpenAdApplovin ?: AppOpenApplovin(application).also { appOpenAdApplovin = it }
        }

        /**
         * The delayed shows of showAdsDelay (splash, event and foreground) show the ready ad on the
         * activity; runDelayedTask is the splash timeout.
         */
        @JvmStatic
        fun showAdOnActivity(activity: Activity, applovin: AppOpenApplovin) {
            // These three helpers behave alike, passing the instance's own showAfterLoad straight
            // to showAdOpenIfAvailable and so skipping the gates of showAdsDelay.
            applovin.showAdOpenIfAvailable(activity, applovin.showAfterLoad)
        }

        @JvmStatic
        fun showAdDelayed(activity: Activity, applovin: AppOpenApplovin) {
            applovin.showAdOpenIfAvailable(activity, applovin.showAfterLoad)
        }

        @JvmStatic
        fun showAd(activity: Activity, applovin: AppOpenApplovin) {
            applovin.showAdOpenIfAvailable(activity, applovin.showAfterLoad)
        }

        @JvmStatic
        fun runDelayedTask(applovin: AppOpenApplovin) {
            applovin.handleTimeOut()
        }
    }

    /**
     * A single Runnable instance, so removeCallbacks cancels every pending post of it.
     */
    private val runnableTimeOut = Runnable {
        handleTimeOut()
    }

    private val runnableShowAds = Runnable {
        currentActivity?.let { showAdOpenIfAvailable(it, showAfterLoad) }
    }

    val maxAdListener = object : MaxAdListener {
        override fun onAdLoaded(maxAd: MaxAd) {
            // AppOpen ad is ready to show.
            isLoadingAd = false
            loadTime = Date().time
            // A successful load cancels the splash timeout; from here the outcome depends on the
            // show path.
            handler.removeCallbacks(runnableTimeOut)

            AdLogger.log("onAdLoaded $showOpenAdsApplovinListener currentActivity $currentActivity $showAfterLoad")
            // The ad is shown right after loading only when a listener waits for it.
            showOpenAdsApplovinListener?.let { listener ->
                listener.onLoadedAdsOpenApp()
                // Passes the stored showAfterLoad, so a splash started with false gets
                // onLoadedAdsOpenApp but no show.
                currentActivity?.let { activity -> showAdOpenIfAvailable(activity, showAfterLoad) }
            }

        }

        override fun onAdDisplayFailed(maxAd: MaxAd, adError: MaxError) {
            AdLogger.log("onAdDisplayFailed")
            isShowingAds = false
            // In splash mode a failed display still reaches the listener, as
            // onAdsOpenLoadedButNotShow after 2000 ms.
            if (typeShowAds == 1) handler.postDelayed(runnableTimeOut, 2000)
            Log.d(
                "AppOpenAdApplovin",
                "onAdFailedToShowFullScreenContent " + adError.message
            )
        }

        override fun onAdDisplayed(ad: MaxAd) {
            application?.let {
                // Mode 0 logs no event.
                when (typeShowAds) {
                    1 -> FirebaseAnalytics.getInstance(it).logEvent("show_ad_open_app_splash", null)
                    2 -> FirebaseAnalytics.getInstance(it)
                        .logEvent("show_ad_open_app_foreground", null)
                    3 -> FirebaseAnalytics.getInstance(it).logEvent("show_ad_open_app_event", null)
                }
            }
        }

        override fun onAdHidden(ad: MaxAd) {
            AdLogger.log("onAdHidden")
            showOpenAdsApplovinListener?.onShowAdsOpenAppDismissed()
            showAfterLoad = false
            isShowingAds = false
            showOpenAdsApplovinListener = null
            // Destroying and nulling the ad makes the next createOpenAppAd build a new one on the
            // next id in rotation.
            appOpenAd?.destroy()
            appOpenAd = null
            val currentTime = System.currentTimeMillis()
            // Records the dismissal time under "type_ads_admob_open" in the "CONTROL_ADS_PREFS"
            // preferences.
            val editor = application.getSharedPreferences("CONTROL_ADS_PREFS", Context.MODE_PRIVATE).edit()
            editor.putLong("type_ads_admob_open", currentTime)
            editor.apply()
            // Foreground mode reloads at once so an ad is ready for the next return; event mode
            // falls back to 0 so lifecycle events stop triggering it; splash mode stays 1.
            if (typeShowAds == 2) {
                requestAds()
            }
            if (typeShowAds == 3) {
                typeShowAds = 0
            }
        }

        override fun onAdLoadFailed(s: String, loadAdError: MaxError) {
            AdLogger.log("onAdLoadFailed ${loadAdError.message}")
            Log.e(
                "AppOpenApplovin",
                "onAdFailedToLoad code ${loadAdError.code} message $loadAdError.message}"
            )
            isLoadingAd = false
            // The timeout is cancelled so the listener hears only onLoadFailAdsOpenApp; the ad
            // object is kept, so the next request reloads the same unit id.
            handler.removeCallbacks(runnableTimeOut)
            showOpenAdsApplovinListener?.onLoadFailAdsOpenApp()
            showOpenAdsApplovinListener = null
        }

        override fun onAdClicked(ad: MaxAd) {
            showOpenAdsApplovinListener?.onAdsOpenClicked()
        }
    }

    private val maxAdRevenueListener = MaxAdRevenueListener { ad ->
        showOpenAdsApplovinListener?.onAdRevenuePaid(ad)
        Common.sendAnalyticApplovinRevenue(application, ad)
        Common.sendAnalyticRevenueAdjustApplovin(ad)
    }

    /**
     * Replaces the id list but leaves indexLoaded and any existing ad unchanged, so a created ad
     * keeps its old unit until it is destroyed.
     */
    fun setupIdAds(applovinIdOpenApp: Array<String>) {
        adOpenIds.clear()
        adOpenIds.addAll(applovinIdOpenApp.toMutableList())
    }

    fun createOpenAppAd() {
        if (adOpenIds.isEmpty()) return
        // A new ad is made only when none exists. Example with ids [A, B]: index -1 becomes 0 (A);
        // after a dismissal 1 (B); then 2, which is out of range, so 0 (A) again.
        if (appOpenAd == null) {
            // Rotate through the configured ad unit ids
            indexLoaded++
            if (indexLoaded < 0 || indexLoaded >= adOpenIds.size) {
                indexLoaded = 0
            }
            appOpenAd = MaxAppOpenAd(adOpenIds[indexLoaded], application)
            appOpenAd?.setListener(maxAdListener)
            appOpenAd?.setRevenueListener(maxAdRevenueListener)
        }

    }

    fun getAppOpenAds(): MaxAppOpenAd? {
        return appOpenAd
    }

    fun checkOpenAdsShowing(): Boolean {
        return isShowingAds
    }

    private fun requestAds() {
        val isAdAvailable = isAdAvailable()
        // Nothing happens until ControlAdsMAX.adsInitialized is true, while a load is running, or
        // while a ready ad exists.
        if (ControlAdsMAX.adsInitialized && !(isLoadingAd || isAdAvailable)) {
            if (appOpenAd == null) {
                createOpenAppAd()
            }
            appOpenAd?.let {
                // Set before loadAd so a callback arriving during the call finds the flag already
                // raised.
                isLoadingAd = true
                AdLogger.log("requestAds unitId ${it.adUnitId}  null activity $currentActivity typeShowAds $typeShowAds")
                appOpenAd?.loadAd()
            }
        }
    }

    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        val dateDifference: Long = Calendar.getInstance().time.time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    private fun isAdAvailable(): Boolean {
        return appOpenAd != null && appOpenAd!!.isReady
    }

    fun loadAdsForShowByEvent(activity: Activity) {
        AdLogger.log("loadAdsForShowByEvent activity $activity ")
        // Event and foreground loads set mode and activity but leave the listener and
        // showAfterLoad as they are.
        createOpenAppAd()
        typeShowAds = 3
        currentActivity = activity
        requestAds()
    }

    fun loadAdsForShowLater(activity: Activity) {
        AdLogger.log("loadAdsForShowLater activity $activity ")
        createOpenAppAd()
        typeShowAds = 2
        currentActivity = activity
        requestAds()
    }

    fun loadAndShowOpenAds(
        activity: Activity, showAfterLoad: Boolean, showAdsListener: ShowOpenAdsListener? = null
    ) {
        AdLogger.log(
            "loadAndShowOpenAds $showAdsListener activity $activity isLoadingAd $isLoadingAd  adAvailable ${isAdAvailable()}"
        )
        createOpenAppAd()
        typeShowAds = 1
        isResume = true
        showOpenAdsApplovinListener = showAdsListener
        currentActivity = activity
        this.showAfterLoad = showAfterLoad
        startTimeLoad = System.currentTimeMillis()
        // Cleared before posting so repeated calls leave one pending timeout.
        handler.removeCallbacks(runnableTimeOut)
        // Timeout in milliseconds from Remote Config; zero or negative, as for an unset key, means
        // 25000.
        val openAppIdTimeOut = Firebase.remoteConfig.getLong("ads_admob_open_show_time_out")
        handler.postDelayed(
            runnableTimeOut,
            if (openAppIdTimeOut <= 0) 25000 else openAppIdTimeOut
        )
        val adAvailable = isAdAvailable()
        // While loading, the result arrives through maxAdListener; a ready ad is shown only when
        // showAfterLoad is true, otherwise only the timeout will fire.
        if (isLoadingAd || adAvailable) {
            if (adAvailable && showAfterLoad) {
                showAdsDelay(activity)
            }
        } else {
            requestAds()
        }
    }

    /**
     * The waiting listener hears onAdsOpenLoadedButNotShow once and is then dropped. Only event mode
     * is cleared here; splash and foreground modes are left as they are.
     */
    private fun handleTimeOut() {
        if (typeShowAds == 3) typeShowAds = 0
        showOpenAdsApplovinListener?.onAdsOpenLoadedButNotShow()
        showOpenAdsApplovinListener = null
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Passes ON_RESUME in splash and event modes and ON_START in foreground mode; for example,
        // mode 2 with ON_RESUME returns here.
        if (!(event == Lifecycle.Event.ON_RESUME && (typeShowAds == 1 || typeShowAds == 3)) && !(event == Lifecycle.Event.ON_START && typeShowAds == 2)) {
            return
        }
        currentActivity?.let { showAdsDelay(it) }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        AdLogger.log("onActivityCreated $activity")
    }

    override fun onActivityStarted(activity: Activity) {
        AdLogger.log("onActivityStarted $activity")
        // In foreground mode isResume follows which activity starts, so a return through a
        // different activity is not treated as resumed.
        if (checkSameActivity(activity)) {
            isShowAdsBack = true
            if (typeShowAds == 2) {
                isResume = true
            }
        } else {
            if (typeShowAds == 2) {
                isResume = false
            }
            // Recognises the full-screen ad activities of the linked ad SDKs.
            if (checkAdsFullIsShowing(activity)) {
                isShowingAdsFull = true
            }
        }

    }

    private fun checkSameActivity(activity: Activity): Boolean {
        return currentActivity != null && currentActivity == activity
    }

    private fun checkAdsFullIsShowing(activity: Activity): Boolean {
        // Includes the flag itself, so once it is set any other activity counts, and the next
        // other activity to stop clears it.
        return activity is AdActivity || activity is ControllerActivity || activity is AdUnitActivity || activity is AudienceNetworkActivity || isShowingAdsFull
    }

    override fun onActivityResumed(activity: Activity) {
        if (checkSameActivity(activity)) {
            if (typeShowAds == 1) {
                isResume = true
                // Reposts the timeout with the time left. With a 25000 ms timeout, 10000 ms
                // elapsed gives 15000; 24900 elapsed gives max(100, 200) = 200; 25000 or more
                // gives 200.
                if (isLoadingAd) {
                    val timeLoaded = abs(System.currentTimeMillis() - startTimeLoad)

                    val openAppIdTimeOut =
                        Firebase.remoteConfig.getLong("ads_admob_open_show_time_out")
                    if (timeLoaded >= if (openAppIdTimeOut <= 0) 25000 else openAppIdTimeOut) {
                        handler.postDelayed(runnableTimeOut, 200)
                    } else {
                        val openAppIdTimeOutS =
                            Firebase.remoteConfig.getLong("ads_admob_open_show_time_out")
                        handler.postDelayed(
                            runnableTimeOut,
                            max(
                                (if (openAppIdTimeOutS > 0) openAppIdTimeOutS else 25000) - timeLoaded,
                                200
                            )
                        )
                    }
                } else {
                    showAdsDelay(activity)
                }
            } else if (typeShowAds == 3 && enableShowByEvent) {
                isResume = true
                // If the show posted by showAdsDelay starts first, showAds cancels this; otherwise
                // the timeout returns event mode to 0.
                handler.postDelayed(runnableTimeOut, 1000)
                showAdsDelay(activity)
            }
        } else if (checkAdsFullIsShowing(activity)) {
            isShowingAdsFull = true
            lastTimeShowAdsFullOther = System.currentTimeMillis()
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // Pausing cancels the timeout that onActivityResumed reposts, so it is not posted twice.
        if (checkSameActivity(activity) && (typeShowAds == 1 || typeShowAds == 3)) {
            handler.removeCallbacks(runnableTimeOut)
            isResume = false
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (checkSameActivity(activity)) {
            if (typeShowAds == 2) {
                isResume = false
            }
        } else {
            // Other activities stopping clear the full-screen flag.
            if (checkAdsFullIsShowing(activity)) {
                isShowingAdsFull = false
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        // Do nothing.
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (checkSameActivity(activity)) {
            // Later show calls from onStateChanged find no activity.
            currentActivity = null
        }
    }

    fun showAdsDelay(activity: Activity?) {
        AdLogger.log("showAdsDelay null currentActivity $currentActivity resume $isResume isShowingAds $isShowingAds isShowAdsBack $isShowAdsBack typeShowAds $typeShowAds isLoadingAd $isLoadingAd")
        // The splash branch waits 500 ms; the event branch 300 ms; the last branch, used by any
        // other mode, needs both time checks and enableShowOpenForeground and waits 200 ms.
        if (!isLoadingAd && activity != null) {
            if (typeShowAds == 1 && !isShowingAdsFull) {
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        showAdOpenIfAvailable(activity, showAfterLoad)
                    },
                    500
                )
            } else {
                if (typeShowAds == 3 && Common.checkTimeShowAdsOpenAdmob(activity, false) && enableShowByEvent && !isShowingAdsFull) {
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            showAdOpenIfAvailable(activity, showAfterLoad)
                        },
                        300
                    )
                } else if (Common.checkTimeShowAdsOpenAdmob(activity, false) && checkTimeBetweenAdsFull() && enableShowOpenForeground && !isShowingAdsFull) {
                    // Overrides a false left by loadAndShowOpenAds or by a dismissal.
                    showAfterLoad = true
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            showAdOpenIfAvailable(activity, showAfterLoad)
                        },
                        200
                    )
                }
            }
        }
    }


    private fun checkTimeBetweenAdsFull(): Boolean {
        // An ad from another SDK resumed at time t blocks the foreground show until t + 20000 ms;
        // the initial 0 lets the first show pass.
        return abs(System.currentTimeMillis() - lastTimeShowAdsFullOther) >= 20000
    }

    private fun showAdOpenIfAvailable(activity: Activity, showAfterLoad: Boolean) {
        AdLogger.log("showAdOpenIfAvailable null currentActivity $currentActivity showAfterLoad ${this.showAfterLoad} isLoadingAd ${this.isLoadingAd} isShowingAds $isShowingAds")
        // A ready ad is shown only if a listener waits, foreground mode is enabled, or event mode
        // is active, and then only while showAfterLoad and isResume hold and an AppCompatActivity
        // is at least STARTED.
        if (isAdAvailable()) {
            // The parameter replaces the stored flag only when an ad is ready.
            this.showAfterLoad = showAfterLoad
            AdLogger.log("showAdOpenIfAvailable111 null currentActivity $currentActivity resume ${this.isResume} isShowAds ${this.showAfterLoad} typeShowAds $typeShowAds")
            if (showOpenAdsApplovinListener != null || (typeShowAds == 2 && enableShowOpenForeground) || typeShowAds == 3) {
                if (this.showAfterLoad) {
                    if (isResume) {
                        if (activity is AppCompatActivity) {
                            val lifecycle = activity.lifecycle
                            val isDalay =
                                lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
                            AdLogger.log("showAdOpenIfAvailable2222 null currentActivity $currentActivity resume ${this.isResume} state ${lifecycle.currentState.name}")
                            if (isDalay) {
                                showAds(activity)
                            }
                        } else {
                            showAds(activity)
                        }
                    }
                }
                return
            }
        } else {
            if (!(this.isLoadingAd || isShowingAds)) {
                requestAds()
                // Once a new load is running the timeout is cancelled, leaving the result to
                // maxAdListener.
                if (this.isLoadingAd) handler.removeCallbacks(runnableTimeOut)
            }
        }
    }

    fun showAds(activity: Activity) {
        AdLogger.log("showAds null currentActivity $currentActivity resume $isResume isShowingAds $isShowingAds isShowAdsBack $isShowAdsBack")
        if (!isShowingAds && isShowAdsBack) {
            // Raised before showAd so a nested call skips; showAd needs a non-null appOpenAd,
            // which callers check through isAdAvailable first.
            isShowingAds = true
            handler.removeCallbacks(runnableTimeOut)
            appOpenAd!!.showAd()
        }
    }

    /**
     * Leaves mode, listener and pending runnables as they are; the next createOpenAppAd rotates to
     * the next id.
     */
    fun release() {
        isLoadingAd = false
        appOpenAd?.destroy()
        appOpenAd = null
        loadTime = 0
    }
}
