/*
 * Loads, caches and shows one AdMob app-open ad for the whole application. It works in three modes
 * held in typeShowAds: splash, return to foreground and event. Activity lifecycle callbacks and
 * the process lifecycle observer decide when to try a show. They call showAdsDelay, which posts a
 * delayed showAdOpenIfAvailable, and that calls showAds once the listener, mode and resume state
 * allow it. A timeout runnable reports onAdsOpenLoadedButNotShow and drops the listener when a
 * load or show takes too long. isResume, isShowingAds, isShowingAdsFull and currentActivity are
 * shared by all these callbacks.
 */
package com.torvovex.trueads.admob.open

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.c_2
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
import com.torvovex.trueads.admob.ControlAds
import com.torvovex.trueads.admob.nativead.NativeAdAdmob
import com.torvovex.trueads.applovin.nativead.NativeAdApplovin
import com.torvovex.trueads.common.BaseAds
import com.torvovex.trueads.common.Common
import com.torvovex.trueads.common.model.AdsConfig
import com.torvovex.trueads.multiads.ShowOpenAdsListener
import com.ironsource.sdk.controller.ControllerActivity
import com.unity3d.services.ads.adunit.AdUnitActivity

import java.util.Date

import kotlin.math.abs
import kotlin.math.max

import app.animation.ExtractorDispatcher

import timber.log.Timber

/**
 * The init block registers this object for both activity and process lifecycle events, so each
 * instance gets its own callbacks; getInstance keeps a single instance.
 */
@RequiresApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class AppOpenAdAdmob(context: Application) : BaseAds(), Application.ActivityLifecycleCallbacks,
    LifecycleObserver, LifecycleEventObserver {

    /**
     * Cached ad; set to null after a dismiss, a failed show or release. isAdAvailable needs it
     * non-null and no more than four hours old.
     */
    var appOpenAd: AppOpenAd? = null
    /**
     * Set from Date().time when a load succeeds and compared with c_2.d() in
     * wasLoadTimeLessThanNHoursAgo; release resets it to 0.
     */
    var loadTime: Long = 0
    lateinit var loadCallBack: AppOpenAd.AppOpenAdLoadCallback
    val handlerShow = Handler(Looper.getMainLooper())
    /**
     * Gates showing in showAdOpenIfAvailable. It is set true when the tracked activity resumes in
     * splash or event mode, or starts in foreground mode, and cleared on the matching pause or
     * stop.
     */
    var isResume = false
    /**
     * True from appOpenAd.show until dismiss or failed show; it blocks a second show and the
     * reload in the not-available branch.
     */
    var isShowingAds = false
    var myApplication: Application
    /**
     * Activity the ad is shown on; cleared only when that same activity is destroyed.
     */
    var currentActivity: Activity? = null
    /**
     * Listener for one show cycle; dropped after dismiss, load failure, timeout or when no ad is
     * available.
     */
    var openAdsAdmobListener: ShowOpenAdsListener? = null
    var typeShowAds = 0
    /**
     * Event mode shows from onActivityResumed and showAdsDelay only after a caller sets this to
     * true.
     */
    var enableShowByEvent = false

    // 1 : splash
    // 2 : open foreground
    // 3 : event

    var handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Posted on handler by the splash entry point, onActivityResumed and a failed splash show;
     * removed when a load ends, when showAds runs and on pause.
     */
    private val runnableTimeOut: Runnable
    private val runnableShowAds: Runnable

    /**
     * Whether a finished load goes straight to display; the foreground branch of showAdsDelay
     * forces it true.
     */
    var showAfterLoad = true
    /**
     * Start of the current splash load, used by onActivityResumed to post only the rest of the
     * timeout.
     */
    var startTimeLoad = System.currentTimeMillis()
    var enableShowOpenForeground = true

    /**
     * True while another SDK's full-screen ad activity is started or resumed; while it is set,
     * showAdsDelay posts no show.
     */
    var isShowingAdsFull = false

    /**
     * Resume time of another full-screen ad activity; checkTimeBetweenAdsFull needs 20 s to have
     * passed since then.
     */
    var lastTimeShowAdsFullOther: Long = 0

    fun getAppOpenAds(): AppOpenAd? {
        return appOpenAd
    }

    init {
        myApplication = context
        myApplication.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        runnableTimeOut = Runnable { runTimeOutInternal() }
        runnableShowAds = Runnable { currentActivity?.let { activity -> showAdOpenIfAvailable(activity, showAfterLoad) } }
    }

    // release resource
    fun release() {
        setLoading(false)
        appOpenAd = null
        loadTime = 0
    }

    private fun checkSameActivity(activity: Activity): Boolean {
        return currentActivity != null && currentActivity == activity
    }

    private fun checkAdsFullIsShowing(activity: Activity): Boolean {
        return activity is AdActivity
                || activity is ControllerActivity
                || activity is AdUnitActivity
                || activity is AudienceNetworkActivity || isShowingAdsFull
    }

    /**
     * In event mode, the timeout resets typeShowAds to 0 so later resumes stop retrying; splash
     * mode keeps 1.
     */
    private fun runTimeOutInternal() {
        if (typeShowAds == 3) {
            typeShowAds = 0
        }
        openAdsAdmobListener?.onAdsOpenLoadedButNotShow()
        openAdsAdmobListener = null
    }

    fun checkOpenAdsShowing(): Boolean {
        return isShowingAds
    }

    /**
     * Preloads with no listener, so onAdLoaded only caches the ad; the show comes later from
     * resume or process events.
     */
    fun loadAdsForShowByEvent(activity: Activity) {
        Timber.d("loadAdsForShowByEvent activity $activity ")
        typeShowAds = 3
        currentActivity = activity
        openAdsAdmobListener = null
        loadAdsInternal()
    }

    /**
     * Foreground preload; the show is triggered by the process ON_START in onStateChanged.
     */
    fun loadAdsForShowLater(activity: Activity) {
        Timber.d("loadAdsForShowLater activity $activity ")
        typeShowAds = 2
        currentActivity = activity
        openAdsAdmobListener = null
        loadAdsInternal()
    }

    private fun checkTimeBetweenAdsFull(): Boolean {
        // The initial value 0 gives a huge difference, so the check passes until a full-screen ad
        // is seen. Example: 15000 ms since → false, 20000 ms → true.
        val abs = abs(System.currentTimeMillis() - lastTimeShowAdsFullOther)
        return abs >= 20000
    }

    /**
     * Splash entry point. If nothing is cached and no load is running, it loads; if an ad is
     * cached and isShowAds is set, it shows after a delay. If a load is already running, the
     * pending onAdLoaded shows it because the listener is now set.
     */
    fun loadAndShowOpenAdsAdmob(
        activity: Activity,
        isShowAds: Boolean,
        showOpenAdsAdmobListener: ShowOpenAdsListener?
    ) {
        Timber.d("loadAndShowOpenAdsAdmob $showOpenAdsAdmobListener activity $activity ")
        typeShowAds = 1
        currentActivity = activity
        isResume = true
        openAdsAdmobListener = showOpenAdsAdmobListener
        showAfterLoad = isShowAds

        startTimeLoad = System.currentTimeMillis()


        // Removing first keeps at most one pending timeout.
        handler.removeCallbacks(runnableTimeOut)
        handler.postDelayed(runnableTimeOut, Common.getOpenAdsTimeOut())

        val adAvailable: Boolean = isAdAvailable

        if (!isLoading() && !adAvailable) {
            loadAdsInternal()
        } else if (adAvailable && isShowAds) {
            showAdsDelay(activity)
        }
    }

    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        // Example: numHours 4 gives a limit of 14,400,000 ms, so an ad loaded 3 h earlier passes
        // and one loaded 5 h earlier fails.
        val dateDifference: Long = (c_2.d() - loadTime)
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    private val isAdAvailable: Boolean
        get() = appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)

    /**
     * Reads the "open" config. mIdAds is replaced only when that config yields ids; otherwise the
     * ids from setupIdAds stay.
     */
    fun loadAdsInternal() {
        val ruleName = "open"
        val configName = "open"
        val configApp: AdsConfig? = Common.findConfig(ruleName, configName)
        val isSecond = false
        val listIdAds = Common.getListIdAds(ruleName, configName, configApp, isSecond)
        var rule = Common.getRuleLoadAds(ruleName, configName, configApp, isSecond)
        setRuleLoadAds(rule)
        if (listIdAds.isNotEmpty()) {
            mIdAds.clear()
            mIdAds.addAll(listIdAds)
        }

        requestAds()
    }

    private fun requestAds() {
        val adAvailable: Boolean = isAdAvailable
        Log.d(
            "AppOpenAdAdmob",
            "requestAds canRequestAds ${ControlAds.canRequestAds()} admobInitialized ${ControlAds.admobInitialized} isLoadingAd ${isLoading()} adAvailable $adAvailable typeShowAds $typeShowAds"
        )
        // If any condition fails, this returns with no listener callback; in splash mode the
        // posted timeout then reports to the listener.
        if (ControlAds.canRequestAds() && ControlAds.admobInitialized && !isLoading() && !adAvailable && mIdAds.size > 0) {
            setLoading(true)
            loadCallBack = object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    setLoading(false)
                    // Called when an app open ad has loaded.
                    appOpenAd = ad
                    loadTime = Date().time
                    handler.removeCallbacks(runnableTimeOut)

                    Timber.d("onAdLoaded $openAdsAdmobListener currentActivity $currentActivity $showAfterLoad")
                    // Only a load with a listener leads to an immediate show attempt; preloads
                    // just cache the ad.
                    openAdsAdmobListener?.let { listener ->
                        listener.onLoadedAdsOpenApp()
                        currentActivity?.let { activity -> showAdOpenIfAvailable(activity, showAfterLoad) }
                    }
                }
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.e(
                        "AppOpenAdAdmob",
                        "onAdFailedToLoad code ${loadAdError.code} message ${loadAdError.message}"
                    )
                    setLoading(false)
                    // Handle the error.

                    handler.removeCallbacks(runnableTimeOut)
                    // A failed load notifies the listener and drops it, but typeShowAds is left
                    // unchanged.
                    openAdsAdmobListener?.let { listener -> listener.onLoadFailAdsOpenApp() }

                    openAdsAdmobListener = null
                }
            }
            if (mIdAds.size > 0) {


                getIdForLoadAds()

                val request: AdRequest = adRequest


                // The index read after getIdForLoadAds picks the unit id; onAdClicked and
                // onAdImpression read mIdAds[indexLoaded] again for analytics.
                val indexLoaded = indexLoaded
                val adOpenIds = mIdAds[indexLoaded]
                Timber.d("requestAds indexLoaded $indexLoaded adOpenIds $adOpenIds $openAdsAdmobListener activity $currentActivity typeShowAds $typeShowAds")
                AppOpenAd.load(
                    myApplication, mIdAds[indexLoaded], request, loadCallBack
                )
            }
        }
    }

    private val adRequest: AdRequest
        private get() {
            val request = AdRequest.Builder().build()
            return request
        }

    /**
     * Replaces the id list outright; loadAdsInternal overwrites it again whenever the config gives
     * ids.
     */
    fun setupIdAds(admobIdOpenApp: Array<String>) {
        mIdAds.clear()
        mIdAds.addAll(admobIdOpenApp)
    }


    /**
     * With a fresh cached ad, it installs new callbacks and then shows only when the mode and
     * listener allow it, showAds is true and isResume is set. Without one, unless a show or load
     * is running, it reports loaded-but-not-show, drops the listener and starts a new load.
     */
    private fun showAdOpenIfAvailable(activity: Activity, showAds: Boolean) {
        Timber.d("showAdOpenIfAvailable $openAdsAdmobListener currentActivity $currentActivity $showAfterLoad")
        if (isAdAvailable) {
            // Records the caller's flag so later delayed retries reuse it.
            showAfterLoad = showAds

            appOpenAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Set the reference to null so isAdAvailable() returns false.
                    super.onAdDismissedFullScreenContent()

                    appOpenAd = null
                    isShowingAds = false

                    openAdsAdmobListener?.onShowAdsOpenAppDismissed()
                    openAdsAdmobListener = null
                    // Stores the dismiss time in prefs through Common.
                    Common.setPrefsTimeShowAdsOpenAdmob(
                        myApplication, System.currentTimeMillis()
                    )

                    // Only foreground mode reloads at once, so the next return to the foreground
                    // has an ad ready.
                    if (typeShowAds == 2) {
                        requestAds()
                    }
                    if (typeShowAds == 2 || typeShowAds == 3) {
                        // Brings back the native ads hidden when this ad was shown, keyed by the
                        // activity hash stored in showAds.
                        NativeAdAdmob.showAdsNativeWhenDismissAdsOpen(hashCodeContextRoot)
                        NativeAdApplovin.showAdsNativeWhenDismissAdsOpen(hashCodeContextRoot)
                    }

                    hashCodeContextRoot = null

                    // Event mode is one-shot; it resets to 0 after its ad is dismissed.
                    if (typeShowAds == 3) {
                        typeShowAds = 0
                    }
                }

                override fun onAdShowedFullScreenContent() {
                    if (typeShowAds == 2 || typeShowAds == 3) {
                        NativeAdAdmob.hideAdsNativeWhenShowAdsOpen(hashCodeContextRoot)
                        NativeAdApplovin.hideAdsNativeWhenShowAdsOpen(hashCodeContextRoot)
                    }

                    if (myApplication != null){
                        // Each mode logs its own event name; typeShowAds 0 logs nothing.
                        when (typeShowAds) {
                            1 -> {
                                FirebaseAnalytics.getInstance(myApplication)
                                    .logEvent("show_ad_open_app_splash", null)
                            }
                            2 -> {
                                FirebaseAnalytics.getInstance(myApplication)
                                    .logEvent("show_ad_open_app_foreground", null)
                            }
                            3 -> {
                                FirebaseAnalytics.getInstance(myApplication)
                                    .logEvent("show_ad_open_app_event", null)
                            }
                        }
                    }
                }

                override fun onAdClicked() {
                    super.onAdClicked()

                    openAdsAdmobListener?.onAdsOpenClicked()

                    if (myApplication != null){
                        when (typeShowAds) {
                            1 -> {
                                FirebaseAnalytics.getInstance(myApplication)
                                    .logEvent("click_ad_open_app_splash", null)
                            }
                            2 -> {
                                FirebaseAnalytics.getInstance(myApplication)
                                    .logEvent("click_ad_open_app_foreground", null)
                            }
                            3 -> {
                                FirebaseAnalytics.getInstance(myApplication)
                                    .logEvent("click_ad_open_app_event", null)
                            }
                        }
                        Common.sendAnalyticMeta(
                            myApplication,
                            "AdClick",
                            "admob",
                            "admob",
                            "open",
                            mIdAds[indexLoaded]
                        )
                    }
                }

                override fun onAdImpression() {
                    if (myApplication != null)
                        Common.sendAnalyticMeta(
                            myApplication,
                            "AdImpression",
                            "admob",
                            "admob",
                            "open",
                            mIdAds[indexLoaded]
                        )

                    super.onAdImpression()
                }

                // A failed show drops the ad without calling the listener directly; in splash mode
                // the timeout posted 2 s later delivers onAdsOpenLoadedButNotShow.
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    isShowingAds = false
                    appOpenAd = null
                    if (typeShowAds == 1) {
                        handler.postDelayed(runnableTimeOut, 2000)
                    }
                    hashCodeContextRoot = null

                    ExtractorDispatcher.logDebug("onAdFailedToShowFullScreenContent ", adError.message, "AppOpenAdAdmob")
                }
            }

            // Paid events go to PaidEventListener, which reads appOpenAd when the event arrives.
            appOpenAd?.onPaidEventListener = PaidEventListener(this)
            Timber.d("showAdOpenIfAvailable111 $openAdsAdmobListener currentActivity $currentActivity resume $isResume isShowAds $showAds typeShowAds $typeShowAds")
            // A show needs a listener (splash), foreground mode with enableShowOpenForeground, or
            // event mode.
            if (openAdsAdmobListener != null || (typeShowAds == 2 && enableShowOpenForeground) || typeShowAds == 3) {
                if (showAds && isResume) {
                    // For AppCompatActivity the ad is shown only from STARTED onward; other
                    // activities skip this state check.
                    if (activity is AppCompatActivity) {
                        val currentState = activity.lifecycle.currentState
                        Timber.d("showAdOpenIfAvailable2222 $openAdsAdmobListener currentActivity $currentActivity resume $isResume state ${currentState.name}")
                        if (currentState.isAtLeast(Lifecycle.State.STARTED)) {
                            showAds(activity)
                        }
                    } else {
                        showAds(activity)
                    }
                }
            }
        } else {
            // While a show or load is running, nothing is reported and no reload is started.
            if (!isShowingAds && !isLoading()) {
                openAdsAdmobListener?.onAdsOpenLoadedButNotShow()
                if (openAdsAdmobListener != null) {
                    openAdsAdmobListener = null
                }
                handler.removeCallbacks(runnableTimeOut)
                requestAds()
            }
        }
    }

    /** ActivityLifecycleCallback methods.  */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Timber.d("onActivityCreated $activity")
    }

    /**
     * The tracked activity starting sets isShowAdsBack. In foreground mode, the tracked activity
     * starting sets isResume and any other activity starting clears it.
     */
    override fun onActivityStarted(activity: Activity) {
        Timber.d("onActivityStarted $activity")
        if (checkSameActivity(activity)) {
            isShowAdsBack = true
            if (typeShowAds == 2) {
                isResume = true
            }
        } else {
            if (typeShowAds == 2) {
                isResume = false
            }

            // Once isShowingAdsFull is set, checkAdsFullIsShowing returns true for every other
            // activity, so it stays set until some other activity stops.
            if (checkAdsFullIsShowing(activity)) {
                isShowingAdsFull = true
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (checkSameActivity(activity)) {
            if (typeShowAds == 1){
                isResume = true
                // While the splash load runs, only the timeout is reposted; onAdLoaded does the
                // show through the listener branch.
                if (isLoading()) {
                    // Post the timeout for the part of the load time that remains, at least 200 ms
                    var spentTime = abs(System.currentTimeMillis() - startTimeLoad)
                    // Example with a 5000 ms timeout: 3000 ms spent → 2000 ms; 4900 ms spent →
                    // max(100, 200) = 200 ms; 6000 ms spent → 200 ms.
                    if (spentTime >= Common.getOpenAdsTimeOut()) {
                        spentTime = 200L
                    } else {
                        spentTime = max(Common.getOpenAdsTimeOut() - spentTime, 200L)
                    }
                    handler.postDelayed(runnableTimeOut, spentTime)
                }
                else {
                    showAdsDelay(activity)
                }
            }
            else if (typeShowAds == 3 && enableShowByEvent){
                isResume = true
                // The 1 s timeout ends the event attempt unless the 300 ms delayed show reaches
                // showAds, which removes it.
                handler.postDelayed(runnableTimeOut, 1000)
                showAdsDelay(activity)
            }
        }
        else {
            if (checkAdsFullIsShowing(activity)) {
                isShowingAdsFull = true

                lastTimeShowAdsFullOther = System.currentTimeMillis()
            }
        }
    }

    /**
     * Removing the timeout on pause stops it from firing while the splash or event activity is in
     * the background; onActivityResumed posts it again.
     */
    override fun onActivityPaused(activity: Activity) {
        if (checkSameActivity(activity)) {
            if (typeShowAds == 1 || typeShowAds == 3) {
                handler.removeCallbacks(runnableTimeOut)
                isResume = false
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {

        if (checkSameActivity(activity)) {
            if (typeShowAds == 2) {
                isResume = false
            }
        }
        else {
            // Any other activity stopping clears the flag, because checkAdsFullIsShowing is true
            // while the flag is set.
            if (checkAdsFullIsShowing(activity)) {
                isShowingAdsFull = false
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
    /**
     * The native ad data for the destroyed activity is removed, whether or not it is the tracked
     * one.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (checkSameActivity(activity)) {
            currentActivity = null
        }
        val hashCode = activity.hashCode()
        NativeAdAdmob.removeMapDataWithContext(hashCode)
        NativeAdApplovin.removeMapDataWithContext(hashCode)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        Timber.d("onStateChanged event ${event.name} currentActivity $currentActivity")
        // Process ON_RESUME drives splash and event mode; ON_START drives foreground mode unless
        // Common disables it.
        if ((event == Lifecycle.Event.ON_RESUME && (typeShowAds == 1 || typeShowAds == 3)) ||
            (event == Lifecycle.Event.ON_START && typeShowAds == 2 && !Common.disableShowAdsOpenForeground())) {
            currentActivity?.let { activity ->
                showAdsDelay(activity)
            }
        }
    }

    fun showAds(activity: Activity) {
        Timber.d("showAds $openAdsAdmobListener currentActivity $currentActivity resume $isResume isShowingAds $isShowingAds isShowAdsBack $isShowAdsBack")

        // When open ads are disabled, the listener is told but kept, and the ad stays cached.
        if (Common.checkAdsIsDisable("open", "open")) {
            openAdsAdmobListener?.onAdsOpenLoadedButNotShow()
            Log.e("AppOpenAdmob", "open ads is disable")
        }
        else if (!isShowingAds && isShowAdsBack) {
            // Set before show so that re-entrant calls skip it; appOpenAd is non-null here because
            // callers check isAdAvailable first.
            isShowingAds = true

            handler.removeCallbacks(runnableTimeOut)

            openAdsAdmobListener?.onPrepareShowAdsOpenApp()
            // This hash later decides which native ads are hidden and restored.
            hashCodeContextRoot = activity.hashCode()

            appOpenAd!!.show(activity)
        }
    }

    var isShowAdsBack = true

    /**
     * Returns while loading, because onAdLoaded handles the show. Delays are 500 ms for splash,
     * 300 ms for event and 200 ms otherwise. No show is posted while another full-screen ad is up.
     */
    fun showAdsDelay(activity: Activity?) {
        Timber.d("showAdsDelay $openAdsAdmobListener currentActivity $currentActivity resume $isResume isShowingAds $isShowingAds isShowAdsBack $isShowAdsBack typeShowAds $typeShowAds")

        if (isLoading())
            return

        if (activity == null) {
            return
        }
        else if (typeShowAds == 1 && !isShowingAdsFull) {
            Handler(Looper.getMainLooper()).postDelayed(Runnable { showAdOpenIfAvailable(activity, showAfterLoad) }, 500)
        }
        else if (typeShowAds == 3 && Common.checkTimeShowAdsOpenAdmob(activity, false) && enableShowByEvent && !isShowingAdsFull) {
            Handler(Looper.getMainLooper()).postDelayed(Runnable { showAdOpenIfAvailable(activity, showAfterLoad) }, 300)
        }
        else if (Common.checkTimeShowAdsOpenAdmob(activity, false) && checkTimeBetweenAdsFull() && enableShowOpenForeground && !isShowingAdsFull) {

            showAfterLoad = true
            Handler(Looper.getMainLooper()).postDelayed(Runnable { showAdOpenIfAvailable(activity, showAfterLoad) }, 200)
        }
    }


    companion object {
        /**
         * The Application from the first getInstance call is kept; later calls ignore their
         * argument.
         */
        private var appOpenAdAdmob: AppOpenAdAdmob? = null
        fun getInstance(context: Application): AppOpenAdAdmob {
            return appOpenAdAdmob ?: AppOpenAdAdmob(context).also { appOpenAdAdmob = it }
        }

        /**
         * The delayed shows of showAdsDelay: splash (runDelayedShowAds), event
         * (runDelayedShowAdsSecond) and foreground (showAdDelayed) all show the cached ad on the
         * activity; runShowAds does it on the current activity.
         */
        @JvmStatic
        fun runDelayedShowAds(activity: Activity, admob: AppOpenAdAdmob) {
            admob.showAdOpenIfAvailable(activity, admob.showAfterLoad)
        }

        @JvmStatic
        fun runDelayedShowAdsSecond(activity: Activity, admob: AppOpenAdAdmob) {
            admob.showAdOpenIfAvailable(activity, admob.showAfterLoad)
        }

        @JvmStatic
        fun showAdDelayed(activity: Activity, admob: AppOpenAdAdmob) {
            admob.showAdOpenIfAvailable(activity, admob.showAfterLoad)
        }

        @JvmStatic
        fun runShowAds(admob: AppOpenAdAdmob) {
            admob.currentActivity?.let { activity -> admob.showAdOpenIfAvailable(activity, admob.showAfterLoad) }
        }
    }
}
