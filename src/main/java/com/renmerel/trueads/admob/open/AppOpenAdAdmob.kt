/*
 * Keeps one AdMob app-open ad for the whole app. It loads ads one at a time from a rotating list
 * of unit ids, keeps each for up to four hours, and shows it in one of three modes held in
 * typeShowAds: 1 splash, 2 foreground, 3 event. Activity lifecycle callbacks and process lifecycle
 * events track the target activity, whether it is resumed, and whether another network's
 * full-screen ad is on top, and they call showAdsDelay, which posts showAdOpenIfAvailable on the
 * main looper. requestAds loads an ad, and its callback shows the ad at once only when a listener
 * is waiting. A timeout runnable tells that listener the ad was not shown and then drops it.
 */
package com.renmerel.trueads.admob.open

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.e_2
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.facebook.ads.AudienceNetworkActivity
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.renmerel.trueads.admob.ControlAds
import com.ironsource.sdk.controller.ControllerActivity
import com.unity3d.services.ads.adunit.AdUnitActivity
import logging.AdLogger
import java.util.Date
import kotlin.math.abs
import util.ActivityChecker

/**
 * Creating an instance registers it for activity callbacks and process lifecycle events straight
 * away, so only one instance should exist, obtained through getInstance.
 */
@RequiresApi(14)
class AppOpenAdAdmob(context: Application) : Application.ActivityLifecycleCallbacks,
    LifecycleObserver,
    LifecycleEventObserver {
    /**
     * Used as the context for loading ads, for analytics and for the SharedPreferences write on
     * dismissal.
     */
    var myApplication: Application = context
    /**
     * Replaced by a new callback each time requestAds gets past its guards.
     */
    lateinit var loadCallBack: AppOpenAd.AppOpenAdLoadCallback
    /**
     * The cached ad. It is cleared after it is dismissed, after it fails to show, and by release.
     */
    var appOpenAd: AppOpenAd? = null
    /**
     * True only while a load is in flight. showAdsDelay returns early while it is set and leaves
     * showing to onAdLoaded.
     */
    var isLoadingAd = false
    /**
     * Set in onAdLoaded from Date().time and read by the four-hour freshness check.
     */
    var loadTime: Long = 0

    /**
     * The activity the show paths target. The three public load methods set it, and it is cleared
     * when that activity is destroyed.
     */
    var currentActivity: Activity? = null
    /**
     * Set just before show and cleared on dismissal or show failure. It blocks a second show and
     * stops showAdOpenIfAvailable from starting a new load mid-show.
     */
    var isShowingAds = false
    var handler: Handler = Handler(Looper.getMainLooper())
    /**
     * showAdOpenIfAvailable shows nothing while this is false. Pause, stop and start callbacks
     * reset it depending on the mode.
     */
    var isResume = false
    var openAdsAdmobListener: OpenAdsAdmobListener? = null
    /**
     * showAds refuses to show while this is false. onActivityStarted sets it to true for the
     * tracked activity.
     */
    var isShowAdsBack = true
    /**
     * Remembers whether a loaded ad should be shown, so later show paths reuse the caller's
     * choice. The foreground path forces it to true.
     */
    var showAfterLoad = true
    /**
     * Splash load start time. onActivityResumed subtracts it to work out how much of the timeout
     * is left.
     */
    var startTimeLoad = System.currentTimeMillis()

    // 1 = splash, 2 = foreground, 3 = shown by event
    var typeShowAds = 0
    /**
     * Unit ids tried in rotation, one per load.
     */
    var adOpenIds: ArrayList<String> = ArrayList()

    /**
     * Lets mode 2 show without a listener and enables the foreground branch of showAdsDelay.
     */
    var enableShowOpenForeground = true
    /**
     * Gates event-mode showing, both on resume and in showAdsDelay.
     */
    var enableShowByEvent = false

    val handlerShow: Handler
    /**
     * True while another SDK's full-screen ad activity is started or resumed. Open ads are held
     * back while it is set.
     */
    var isShowingAdsFull = false
    /**
     * Time another SDK's ad activity was last resumed. It is used for the 20-second gap check.
     */
    var lastTimeShowAdsFullOther: Long = 0
    /**
     * Starts at -1 so that the first increment in requestAds picks index 0.
     */
    var indexLoaded: Int = -1

    companion object {
        private var appOpenAdAdmob: AppOpenAdAdmob? = null

        /**
         * Lazy singleton. Only the Application passed on the first call is used, and later
         * arguments are ignored.
         */
        fun getInstance(context: Application): AppOpenAdAdmob {
            if (appOpenAdAdmob == null) {
                appOpenAdAdmob = AppOpenAdAdmob(context)
            }
            return appOpenAdAdmob!!
        }
    }

    /**
     * Matches the activity classes of the listed ad SDKs. Because isShowingAdsFull is part of the
     * test, any non-tracked activity counts as an ad activity while the flag is set.
     */
    private fun checkAdsFullIsShowing(activity: Activity): Boolean {
        return (activity is AdActivity || activity is ControllerActivity || activity is AdUnitActivity || activity is AudienceNetworkActivity
                || isShowingAdsFull)
    }

    /**
     * Compares by equality, so a new instance of the same activity class does not match.
     */
    private fun checkSameActivity(activity: Activity): Boolean {
        return currentActivity != null && currentActivity == activity
    }

    /**
     * Requires at least 20,000 ms since another SDK's ad was resumed. With the initial value 0,
     * this passes at once.
     */
    private fun checkTimeBetweenAdsFull(): Boolean {
        return abs(System.currentTimeMillis() - lastTimeShowAdsFullOther) >= 20000
    }

    /**
     * Fires when no ad appeared in time. It resets event mode to 0, reports
     * onAdsOpenLoadedButNotShow, and drops the listener so a late load only keeps the ad instead
     * of showing it.
     */
    private val runnableTimeOut = Runnable {
        if (typeShowAds == 3) typeShowAds = 0
        openAdsAdmobListener?.let {
            it.onAdsOpenLoadedButNotShow()
        }
        openAdsAdmobListener = null
    }

    private val runnableShowAds = Runnable {
        currentActivity?.let { showAdOpenIfAvailable(it, showAfterLoad) }
    }

    /**
     * Registering here means the lifecycle callbacks below start with the first getInstance call.
     */
    init {
        myApplication.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        handlerShow = Handler(Looper.getMainLooper())

    }

    private fun getAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }

    /**
     * An ad counts as available only if it is kept and was loaded less than four hours ago.
     */
    private fun isAdAvailable(): Boolean {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
    }

    /**
     * Guards run in order: consent allowed, AdMob initialized, no load in flight, and no fresh ad
     * already kept. If any guard fails, the method returns silently.
     */
    private fun requestAds() {
        val adAvailable = isAdAvailable()
        AdLogger.logWriter.log(
            "requestAds canRequestAds ${ControlAds.canRequestAds()} admobInitialized ${ControlAds.admobInitialized} isLoadingAd $isLoadingAd" +
                    " adAvailable $adAvailable typeShowAds $typeShowAds"
        )
        if (!ControlAds.canRequestAds()) return
        if (!ControlAds.admobInitialized) return
        if (isLoadingAd) return
        if (adAvailable) return
        // If the id list is empty, the flag stays false and nothing is loaded, so callers are
        // never left waiting on isLoadingAd.
        isLoadingAd = adOpenIds.size > 0
        loadCallBack = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                isLoadingAd = false
                appOpenAd = ad
                loadTime = Date().time
                // The timeout is cancelled on load. It is re-armed only by other paths, such as a
                // show failure in splash mode.
                handler.removeCallbacks(runnableTimeOut)
                AdLogger.logWriter.log(
                    "onAdLoaded " + openAdsAdmobListener + " currentActivity " + currentActivity + " " + showAfterLoad
                )
                // Only a waiting listener, which splash mode sets, triggers an immediate show. The
                // other load methods clear the listener, so their ad is only kept until
                // showAdsDelay runs.
                if (openAdsAdmobListener != null) {
                    openAdsAdmobListener!!.onLoadedAdsOpenApp()
                    currentActivity?.let {
                        showAdOpenIfAvailable(
                            it,
                            showAfterLoad
                        )
                    }
                }
            }

            // Failure clears the loading flag and the timeout, reports the failure and drops the
            // listener. It does not retry here; the next requestAds call moves on to the next id.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Log.e(
                    "AppOpenAdAdmob",
                    "onAdFailedToLoad code ${loadAdError.code} message ${loadAdError.message}"
                )
                isLoadingAd = false
                handler.removeCallbacks(runnableTimeOut)
                openAdsAdmobListener?.let {
                    it.onLoadFailAdsOpenApp()
                }
                openAdsAdmobListener = null
            }
        }
        if (adOpenIds.size > 0) {
            // Round-robin example with 3 ids: the index goes -1→0, 0→1, 1→2, then 2→3, which wraps
            // to 0. The bounds check also resets the index if setupIdAds shrank the list.
            ++indexLoaded
            if (indexLoaded < 0 || indexLoaded >= adOpenIds.size) indexLoaded = 0
            val request = getAdRequest()
            AdLogger.logWriter.log(
                "requestAds indexLoaded $indexLoaded adOpenIds ${adOpenIds[indexLoaded]} $openAdsAdmobListener " +
                        "activity $currentActivity typeShowAds $typeShowAds"
            )
            AppOpenAd.load(
                myApplication,
                adOpenIds[indexLoaded],
                request,
                loadCallBack
            )
        }
    }

    /**
     * Shows the kept ad if the mode, listener and resume gates allow it. If no fresh ad exists, it
     * starts a load instead.
     */
    private fun showAdOpenIfAvailable(
        activity: Activity,
        isShowAds: Boolean
    ) {
        AdLogger.logWriter.log(
            "showAdOpenIfAvailable " + openAdsAdmobListener + " currentActivity " + currentActivity + " " + showAfterLoad
        )
        // If no fresh ad exists and nothing is loading or showing, the listener is told the ad
        // will not show and is dropped, the timeout is cancelled, and a new load begins. If a load
        // is in flight, its callback continues the flow.
        if (!isAdAvailable()) {
            if (!isLoadingAd && !isShowingAds) {
                if (openAdsAdmobListener != null) {
                    openAdsAdmobListener!!.onAdsOpenLoadedButNotShow()
                }
                if (openAdsAdmobListener != null) {
                    openAdsAdmobListener = null
                }
                handler.removeCallbacks(runnableTimeOut)
                requestAds()
            }
            return
        }
        showAfterLoad = isShowAds
        appOpenAd?.fullScreenContentCallback =
            object : FullScreenContentCallback() {
                override fun onAdClicked() {
                    super.onAdClicked()
                    openAdsAdmobListener?.onAdsOpenClicked()
                }

                // The ad that failed is discarded. In splash mode the timeout is posted 2 s later,
                // so the listener still gets onAdsOpenLoadedButNotShow.
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    isShowingAds = false
                    appOpenAd = null
                    if (typeShowAds == 1) {
                        handler.postDelayed(
                            runnableTimeOut,
                            2000
                        )
                    }
                    Log.d(
                        "AppOpenAdAdmob",
                        "onAdFailedToShowFullScreenContent ${adError.message}"
                    )
                }

                // Logs one analytics event per mode. Mode 0 logs nothing.
                override fun onAdShowedFullScreenContent() {
                    myApplication?.let {
                        when (typeShowAds) {
                            1 -> {
                                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(it)
                                mFirebaseAnalytics.logEvent(
                                    "show_ad_open_app_splash",
                                    null
                                )
                            }

                            2 -> {
                                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(it)
                                mFirebaseAnalytics.logEvent(
                                    "show_ad_open_app_foreground",
                                    null
                                )
                            }

                            3 -> {
                                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(it)
                                mFirebaseAnalytics.logEvent(
                                    "show_ad_open_app_event",
                                    null
                                )
                            }
                        }
                    }
                }

                // Clears the ad and the showing flag, and notifies and drops the listener. It
                // stores the dismissal time under type_ads_admob_open in CONTROL_ADS_PREFS. In
                // foreground mode it preloads the next ad, and event mode goes back to 0.
                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    appOpenAd = null
                    isShowingAds = false
                    if (openAdsAdmobListener != null) {
                        openAdsAdmobListener!!.onShowAdsOpenAppDismissed()
                    }
                    openAdsAdmobListener = null
                    val application: Context = myApplication
                    val editor: SharedPreferences.Editor =
                        application.getSharedPreferences("CONTROL_ADS_PREFS", 0).edit()
                    editor.putLong("type_ads_admob_open", System.currentTimeMillis())
                    editor.apply()
                    if (typeShowAds == 2) requestAds()
                    if (typeShowAds == 3) {
                        typeShowAds = 0
                    }
                }
            }
        AdLogger.logWriter.log(
            "showAdOpenIfAvailable111 " + openAdsAdmobListener + " currentActivity " + currentActivity + " resume " + isResume + " isShowAds "
                    + isShowAds + " typeShowAds " + typeShowAds
        )
        // Without a listener, only mode 2 (when foreground showing is enabled) and mode 3 go on.
        // For example, splash mode after the timeout has dropped the listener stops here.
        if (openAdsAdmobListener == null && !(typeShowAds == 2 && enableShowOpenForeground) &&
            (typeShowAds != 3)
        ) return
        // An AppCompatActivity must be at least STARTED before the ad is shown. Other activity
        // types are shown without a state check.
        if (isShowAds && isResume) {
            if (activity is AppCompatActivity) {
                val state = activity.lifecycle.currentState
                AdLogger.logWriter.log(
                    "showAdOpenIfAvailable2222 " + openAdsAdmobListener + " currentActivity " + currentActivity + " resume " + isResume + " state " + state.name
                )
                if (state.isAtLeast(Lifecycle.State.STARTED)) {
                    showAds(activity)
                }
            } else {
                showAds(activity)
            }
        }
    }

    fun checkOpenAdsShowing(): Boolean {
        return isShowingAds
    }

    fun getAppOpenAds(): AppOpenAd? {
        return appOpenAd
    }

    /**
     * Event mode: the listener is cleared, so the load only keeps the ad. Showing happens later
     * through onActivityResumed or a process ON_RESUME, via showAdsDelay.
     */
    fun loadAdsForShowByEvent(activity: Activity) {
        AdLogger.logWriter.log("loadAdsForShowByEvent activity $activity ")
        typeShowAds = 3
        currentActivity = activity
        openAdsAdmobListener = null
        requestAds()
    }

    /**
     * Foreground mode: loads without a listener. A later process ON_START calls showAdsDelay to
     * show it.
     */
    fun loadAdsForShowLater(activity: Activity) {
        AdLogger.logWriter.log("loadAdsForShowLater activity $activity ")
        typeShowAds = 2
        currentActivity = activity
        openAdsAdmobListener = null
        requestAds()
    }

    /**
     * Splash entry point. It arms the timeout and then either waits for a load in flight, shows a
     * kept ad, or starts a load.
     */
    fun loadAndShowOpenAdsAdmob(
        activity: Activity, showAfterLoad: Boolean,
        openAdsAdmobListener: OpenAdsAdmobListener?
    ) {
        AdLogger.logWriter.log("loadAndShowOpenAdsAdmob $openAdsAdmobListener activity $activity ")
        typeShowAds = 1
        currentActivity = activity
        isResume = true
        this.openAdsAdmobListener = openAdsAdmobListener
        this.showAfterLoad = showAfterLoad
        startTimeLoad = System.currentTimeMillis()
        handler.removeCallbacks(runnableTimeOut)
        // A remote config value of 0 or less falls back to 25,000 ms.
        var timeAutoClose = Firebase.remoteConfig.getLong("ads_admob_open_show_time_out")
        if (timeAutoClose <= 0) timeAutoClose = 25000
        handler.postDelayed(runnableTimeOut, timeAutoClose)
        val adAvailable = this.isAdAvailable()
        // If a load is in flight, onAdLoaded shows the ad because the listener is set. If an ad is
        // kept but showAfterLoad is false, only the timeout remains armed.
        if (isLoadingAd || adAvailable) {
            if (adAvailable && showAfterLoad) {
                showAdsDelay(activity)
            }
        } else {
            requestAds()
        }
    }

    /**
     * Subtracts loadTime from e_2.f() and compares the result with numHours × 3,600,000. For 4
     * hours, that limit is 14,400,000 ms.
     */
    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        val dateDifference: Long = e_2.f() - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        AdLogger.logWriter.log("onActivityCreated $activity")
    }

    /**
     * When the tracked activity starts, showing is allowed again, and in mode 2 it counts as
     * resumed. In mode 2, any other activity starting marks it as not resumed, so a foreground ad
     * is not shown over that activity.
     */
    override fun onActivityStarted(activity: Activity) {
        AdLogger.logWriter.log("onActivityStarted $activity")
        if (checkSameActivity(activity)) {
            isShowAdsBack = true
            if (typeShowAds == 2) isResume = true
        } else {
            if (typeShowAds == 2) isResume = false
            if (checkAdsFullIsShowing(activity)) isShowingAdsFull = true
        }
    }

    /**
     * In splash and event modes, pausing cancels the timeout so it cannot fire in the background.
     * onActivityResumed posts it again.
     */
    override fun onActivityPaused(activity: Activity) {
        if (checkSameActivity(activity)) {
            if (typeShowAds == 1 || typeShowAds == 3) {
                handler.removeCallbacks(runnableTimeOut)
                isResume = false
            }
        }
    }

    /**
     * In splash mode, if the load is still running, the remaining timeout is worked out again.
     * Example: a 25,000 ms timeout with 10,000 ms elapsed posts a 15,000 ms delay. With 30,000 ms
     * elapsed, it fires after 200 ms.
     */
    override fun onActivityResumed(activity: Activity) {
        if (checkSameActivity(activity)) {
            if (typeShowAds == 1) {
                isResume = true
                if (isLoadingAd) {
                    val difference = abs(System.currentTimeMillis() - startTimeLoad)
                    val timeAutoClose = Firebase.remoteConfig.getLong("ads_admob_open_show_time_out")
                    val timeRemaining =
                        (if (timeAutoClose > 0) timeAutoClose else 25000L) - difference
                    if (timeRemaining <= 0) {
                        handler.postDelayed(
                            runnableTimeOut,
                            200
                        )
                    } else {
                        val timeAutoCloseNext =
                            Firebase.remoteConfig.getLong("ads_admob_open_show_time_out")
                        val nextClose =
                            (if (timeAutoCloseNext > 0) timeAutoCloseNext else 25000L) - difference
                        val next =
                            if (nextClose <= 200) 200L else 200L.coerceAtLeast(
                                nextClose
                            )
                        handler.postDelayed(runnableTimeOut, next)
                    }
                    return
                }
                // The load is done, so an attempt to show is scheduled.
                showAdsDelay(activity)
            } else if (typeShowAds == 3) {
                // Event mode re-arms a 1 s timeout, so the listener is released if the show does
                // not happen.
                if (enableShowByEvent) {
                    isResume = true
                    handler.postDelayed(runnableTimeOut, 1000)
                    showAdsDelay(activity)
                }
            }
        } else if (checkAdsFullIsShowing(activity)) {
            isShowingAdsFull = true
            lastTimeShowAdsFullOther = System.currentTimeMillis()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    /**
     * The flag for another SDK's ad is cleared only when that ad's activity stops.
     */
    override fun onActivityStopped(activity: Activity) {
        if (checkSameActivity(activity)) {
            if (typeShowAds == 2) isResume = false
        } else if (checkAdsFullIsShowing(activity)) {
            isShowingAdsFull = false
        }
    }

    /**
     * Dropping the reference stops later show paths from targeting a destroyed activity.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (checkSameActivity(activity)) {
            currentActivity = null
        }
    }

    /**
     * Process events drive the show attempts: ON_RESUME for splash and event modes, and ON_START
     * for foreground mode. Mode 0 does nothing.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        AdLogger.logWriter.log("onStateChanged event ${event.name} currentActivity $currentActivity")
        if ((event == Lifecycle.Event.ON_RESUME && (typeShowAds == 1 || typeShowAds == 3)) ||
            (event == Lifecycle.Event.ON_START && typeShowAds == 2)
        ) {
            if (currentActivity != null) {
                showAdsDelay(currentActivity!!)
            }
        }
    }

    /**
     * Final show step. It cancels the timeout because the ad is about to appear. Callers in this
     * class reach it only after isAdAvailable has returned true.
     */
    fun showAds(activity: Activity) {
        AdLogger.logWriter.log(
            "showAds " + openAdsAdmobListener + " currentActivity " + currentActivity + " resume " + isResume +
                    " isShowingAds " + isShowingAds + " isShowAdsBack " + isShowAdsBack
        )
        if (isShowingAds) return
        if (!isShowAdsBack) return
        isShowingAds = true
        handler.removeCallbacks(runnableTimeOut)
        appOpenAd!!.show(activity)
    }

    /**
     * Returns while a load is in flight or with no activity. It posts the show attempt after 500
     * ms for splash, 300 ms for event, or 200 ms otherwise. Splash mode while another full-screen
     * ad is up falls to the last branch, which also declines because isShowingAdsFull is set.
     */
    fun showAdsDelay(activity: Activity?) {
        AdLogger.logWriter.log(
            "showAdsDelay " + openAdsAdmobListener + " currentActivity " + currentActivity + " resume " + isResume +
                    " isShowingAds " + isShowingAds + " isShowAdsBack " + isShowAdsBack + " typeShowAds " + typeShowAds
        )
        if (isLoadingAd || activity == null) return
        if (typeShowAds == 1 && !isShowingAdsFull) {
            Handler(Looper.getMainLooper()).postDelayed({
                showAdOpenIfAvailable(activity, showAfterLoad)
            }, 500)
        } else if (typeShowAds == 3 && ActivityChecker.isActive(activity) && (enableShowByEvent && !isShowingAdsFull))
            Handler(Looper.getMainLooper()).postDelayed({
                showAdOpenIfAvailable(activity, showAfterLoad)
            }, 300)
        else {
            // The foreground branch needs an active activity, a 20-second gap since another SDK's
            // ad, foreground showing enabled, and no other full-screen ad. It then forces
            // showAfterLoad to true.
            if (ActivityChecker.isActive(activity) && (checkTimeBetweenAdsFull() && enableShowOpenForeground && !isShowingAdsFull)) {
                showAfterLoad = true
                Handler(Looper.getMainLooper()).postDelayed({
                    showAdOpenIfAvailable(activity, showAfterLoad)
                }, 200)
            }
        }
    }

    /**
     * Replaces the ids without resetting indexLoaded. Rotation carries on from the old position
     * and wraps if the list is now shorter.
     */
    fun setupIdAds(admobIdOpenApp: Array<String>) {
        adOpenIds.clear()
        adOpenIds.addAll(admobIdOpenApp)
    }

    /**
     * Drops the kept ad and clears the loading flag, so the next requestAds call starts a new
     * load.
     */
    fun release() {
        isLoadingAd = false
        appOpenAd = null
        loadTime = 0
    }

}
