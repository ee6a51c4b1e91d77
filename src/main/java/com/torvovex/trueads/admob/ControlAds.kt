/*
 * Process-wide singleton that starts the ad SDKs, Firebase remote config and the network checker,
 * tracks consent, and refreshes ads when the app comes to the foreground. Setup goes through
 * either initAdsWithConsent, which uses the shared AdsConsentManager and starts AdMob only once
 * consent allows ad requests, or initAds and initAdmobWithoutConsent, which turn the consent check
 * off. AdMob, IronSource and the Firebase setup are each guarded by a flag, so repeated calls do
 * nothing after the first start. The object observes ProcessLifecycleOwner from its first access.
 * On resume, when enableAutoRefresh is set, it asks the native, interstitial, rewarded and banner
 * ad classes to reload stale ads.
 */
package com.torvovex.trueads.admob

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.NetworkRequest
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.FormError
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.initialize
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.torvovex.trueads.R
import com.torvovex.trueads.admob.banner.BannerAdAdmob
import com.torvovex.trueads.admob.interstital.InterstitialAdAdmob
import com.torvovex.trueads.admob.nativead.NativeAdAdmob
import com.torvovex.trueads.admob.open.AppOpenAdAdmob
import com.torvovex.trueads.admob.rewardad.RewardAdAdmob
import com.torvovex.trueads.common.AdLogger
import com.torvovex.trueads.internetdetect.networkchecker.NetworkChecker
import com.torvovex.trueads.ironsource.InterstitialAdIronSource
import com.torvovex.trueads.ironsource.RewardedAdIronSource
import com.ironsource.mediationsdk.IronSource

object ControlAds : LifecycleEventObserver {


    /**
     * Set while a consent form is in progress, so a second initAdsWithConsent call returns at once
     * instead of starting another.
     */
    var isGatheringConsent = false
    /**
     * initAdsWithConsent sets this true. initAds and initAdmobWithoutConsent set it false, which
     * makes canRequestAds return true.
     */
    var needCheckConsent = false
    /**
     * Read by onStateChanged. The init block sets it true, and each init method overwrites it with
     * its argument.
     */
    var enableAutoRefresh: Boolean = false

    /**
     * Without a consent check, ads are allowed. With one, the manager's answer is used, and a
     * missing manager means no.
     */
    fun canRequestAds(): Boolean {
        if (!needCheckConsent) return true
        return consentManager?.canRequestAds ?: false
    }

    /**
     * Built by createDebugSetting and passed on when consent is gathered.
     */
    var consentDebugSettings: ConsentDebugSettings? = null

    var consentManager: AdsConsentManager? = null
    /**
     * Guards initOtherConfig, so Firebase and the network callback are set up once.
     */
    private var otherConfigInitialized = false
    /**
     * Set true before MobileAds.initialize completes, so it marks a started initialization rather
     * than a finished one; needToCheckConsent also reads it.
     */
    var admobInitialized: Boolean = false
    private var ironSourceInitialized: Boolean = false

    init {
        // Runs on the object's first access, which must be on the main thread for addObserver.
        // From then on, onStateChanged gets every process lifecycle event.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        enableAutoRefresh = true
    }

    /**
     * Starts Firebase, sets remote config defaults and starts a fetch, then makes sure one
     * NetworkChecker is stored in NetworkChecker.instance and registered for all networks.
     */
    fun initOtherConfig(context: Context) {
        if (!otherConfigInitialized) {
            Firebase.initialize(context)
            val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
            // Remote values are fetched at most once an hour; until a fetch succeeds the defaults
            // of remote_config_default apply.
            val configSettings = remoteConfigSettings { minimumFetchIntervalInSeconds = 3600L }
            remoteConfig.setDefaultsAsync(R.xml.remote_config_default)
            remoteConfig.setConfigSettingsAsync(configSettings)
            // The fetch outcome is only logged; nothing waits for it.
            val fetchAndActivate =remoteConfig.fetchAndActivate()
            fetchAndActivate.addOnCompleteListener { task ->
                AdLogger.log("remote config fetched ${task.isSuccessful}")
            }
            // An existing checker is reused, so the context passed here is used only when no
            // checker exists yet.
            var checker: NetworkChecker? = NetworkChecker.instance
            if (checker == null) {
                checker = NetworkChecker(context)
            }
            NetworkChecker.instance = checker
            // The registered flag keeps the same callback from being registered twice with the
            // ConnectivityManager.
            if (!checker.registered) {
                val networkRequest: NetworkRequest = NetworkRequest.Builder().build()
                checker.connectivityManager.registerNetworkCallback(networkRequest, checker)
                checker.registered = true
            }
            otherConfigInitialized = true
        }
    }

    /**
     * Consent path: turns the consent check on, sets up the manager, Firebase and IronSource, then
     * either starts AdMob at once and reports true, or gathers consent and reports its outcome
     * through callback.
     */
    @Suppress("DEPRECATION")
    fun initAdsWithConsent(
        activity: Activity,
        appKeyIronSource: String?,
        enableAutoRefresh: Boolean,
        callback: ConsentChangeListener? = null
    ) {
        needCheckConsent = true
        this.enableAutoRefresh = enableAutoRefresh
        // One process-wide AdsConsentManager is shared by all callers. It must be set
        // before canRequestAds, which returns false without it.
        consentManager = AdsConsentManager.getInstance(activity.applicationContext)
        initOtherConfig(activity.applicationContext)
        // IronSource starts before consent is known.
        initAdIronSource(activity.applicationContext, appKeyIronSource)
        if (canRequestAds()) {
            AdLogger.log("initAdsWithConsent 222 ${canRequestAds()}")
            initAdmob(activity.applicationContext)
            callback?.onConsentChange(true)
        } else {
            // While a form is already open, this call returns without invoking callback.
            if (isGatheringConsent) return
            isGatheringConsent = true
            // Adapts the listener to the function type gatherConsent takes; a null callback is
            // skipped.
            val gatheringCallback = { canRequestAds: Boolean ->
                callback?.onConsentChange(canRequestAds)
                Unit
            }
            gatherConsent(activity, gatheringCallback)
        }
    }

    /**
     * True when the manager reports the consent status as unknown or privacy options as required.
     * With no manager, it stays true until AdMob has been started.
     */
    fun needToCheckConsent(): Boolean {
        consentManager?.let {
            return it.isConsentUnknown || it.isPrivacyOptionsRequired
        }

        return !admobInitialized
    }

    /**
     * No consent check: AdMob starts once, and enableAutoRefresh is set afterwards.
     */
    fun initAdmobWithoutConsent(context: Context, enableAutoRefresh: Boolean) {
        needCheckConsent = false
        initAdmob(context)
        this.enableAutoRefresh = enableAutoRefresh

    }

    /**
     * Installs waterfall ad unit ids for each format; a null array leaves that format as it is.
     * Interstitial ids replace the shared list's contents, keeping their order.
     */
    fun setupUnitIdAdmobWaterFall(
        application: Application,
        appOpenAdIds: Array<String>? = null,
        interstitialAdIds: Array<String>? = null,
        rewardedAdIds: Array<String>? = null,
        nativeIds: Array<String>? = null
    ) {
        appOpenAdIds?.apply {
            val appOpenAdAdmob = AppOpenAdAdmob.getInstance(application)
            appOpenAdAdmob.setupIdAds(this)
        }
        interstitialAdIds?.apply {
            val list = InterstitialAdAdmob.adUnitIds
            list.clear()
            list.addAll(this)
        }
        rewardedAdIds?.apply {
            RewardAdAdmob.setupIdAds(this)
        }
    }

    /**
     * Setup without consent: AdMob, IronSource when a key is given, and Firebase with the network
     * checker, each started only once.
     */
    fun initAds(
        context: Context,
        appKeyIronSource: String?,
        enableAutoRefresh: Boolean
    ) {
        needCheckConsent = false
        initAdmob(context)
        initAdIronSource(context, appKeyIronSource)
        initOtherConfig(context)
        this.enableAutoRefresh = enableAutoRefresh
    }

    fun initLogDebug(
        debug: Boolean
    ) {
        AdLogger.initLogDebug(debug)
    }

    /**
     * Reached only when canRequestAds is false and no gathering is running. It needs
     * consentManager, which initAdsWithConsent sets first.
     */
    private fun gatherConsent(
        activity: Activity,
        callback: (canRequestAds: Boolean) -> Unit
    ) {
        consentManager!!.gatherConsent(activity, consentDebugSettings,
            object : AdsConsentManager.OnConsentGatheringCompleteListener {
                override fun consentGatheringComplete(error: FormError?) {
                    // Consent gathering failed.
                    if (error != null) {
                        Log.w("gatherConsent", String.format("%s: %s", error.errorCode, error.message))
                    }
                    // Cleared whether or not the form failed, so a later initAdsWithConsent can
                    // try again.
                    isGatheringConsent = false
                    // Consent has been gathered.
                    AdLogger.log("initAdsWithConsent callback" + canRequestAds())
                    // Consent is read again after the form. AdMob starts only if requests are now
                    // allowed, and the callback gets the same value.
                    val canRequestAds = canRequestAds()
                    if (canRequestAds) {
                        initAdmob(activity.applicationContext)
                    }
                    callback.invoke(canRequestAds)
                }
            })
    }

    /**
     * Stores debug settings for later consent gathering. With isDebug false, the settings are
     * built without a geography or test ids.
     */
    fun createDebugSetting(
        context: Context,
        isDebug: Boolean,
        isEEA: kotlin.Boolean,
        deviceIds: List<String>?
    ) {
        val builder = ConsentDebugSettings.Builder(context)
        if (isDebug) {
            if (isEEA) {
                builder.setDebugGeography(
                    ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA
                )
            } else {
                builder.setDebugGeography(
                    ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA
                )
            }
            // Test identifiers. Add the ID printed in logcat.
            deviceIds?.let { ids ->
                for (id in ids) {
                    builder.addTestDeviceHashedId(id)
                }
            }
        }
        consentDebugSettings = builder.build()
    }

    fun initAdmob(context: Context) {
        if (!admobInitialized) {
            // Set before the call, so a second call during initialization does not start it again.
            admobInitialized = true
            MobileAds.initialize(context) { onMediationInitialized() }
        }
    }

    fun onMediationInitialized() {
        Log.d("initAdmob", "initAdmob complete ")
    }

    /**
     * Leaving the splash counts as an interstitial just shown when "delay_show_ads_interstitial_first"
     * is set, so the first interstitial also waits "ads_admob_interstitial_show_after_times".
     */
    fun configDelayShowAdsInterAdmob(context: Context) {
        // Any non-zero value counts. The value from remote_config_default applies until a fetched
        // value is activated.
        if (Firebase.remoteConfig.getLong("delay_show_ads_interstitial_first") != 0L) {
            InterstitialAdAdmob.saveLastShowTime(context, System.currentTimeMillis())
        }
    }

    fun initAdIronSource(context: Context, appKeyIronSource: String?) {
        // A null or empty key leaves IronSource off and the flag unset, so a later call with a key
        // can still start it.
        if (appKeyIronSource == null || appKeyIronSource.isEmpty()) return
        if (!ironSourceInitialized) {
            ironSourceInitialized = true
            IronSource.init(
                context,
                appKeyIronSource,
                { Log.d("initAdIronSource", "initAdIronSource complete ") })

            // The interstitial and rewarded listeners are attached only once, together with the
            // init.
            IronSource.shouldTrackNetworkState(context, true)
            InterstitialAdIronSource.setListener(context)
            RewardedAdIronSource.setListener(context)

        }
    }

    fun processIfNoFill(loadAdError: LoadAdError, context: Context) {
        loadAdError.code
    }
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Acts on any event that finds the process at least RESUMED, and only when
        // enableAutoRefresh is set.
        if (source.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            if (enableAutoRefresh) {
                AdLogger.log("onStateChanged application " + source.lifecycle.currentState.name)
                NativeAdAdmob.checkToRefreshAds()
                // The interstitial reload needs a context still held by the weak reference and at
                // least one unit id.
                val context = InterstitialAdAdmob.contextRef?.get()
                if (context != null) {
                    val listId = InterstitialAdAdmob.adUnitIds
                    if (listId.size > 0) {
                        // Reloads when nothing is loaded or the load is older than one hour (60 ×
                        // 60 × 1000 = 3,600,000 ms). For example, an ad loaded at time t is
                        // reloaded on any resume after t + 3,600,000.
                        if (InterstitialAdAdmob.loadedAd == null || InterstitialAdAdmob.lastLoadTime + 60L * 60L * 1000L < System.currentTimeMillis()) {
                            InterstitialAdAdmob.loadAd(context)
                        }

                    }
                }
                RewardAdAdmob.checkToRefreshAds(null)
                BannerAdAdmob.checkToRefreshAds()

            }
        }
    }

    /**
     * Releases the ads each format holds; the interstitial is dropped by clearing loadedAd. The
     * SDK flags stay set, so init calls made afterwards do nothing.
     */
    fun release(application: Application) {
        NativeAdAdmob.release()
        AppOpenAdAdmob.getInstance(application).release()
        RewardAdAdmob.release()
        InterstitialAdAdmob.loadedAd = null
        BannerAdAdmob.release()
    }

}
