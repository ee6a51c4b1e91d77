/*
 * Keeps one process-wide setup of the AppLovin MAX SDK: it builds settings, starts the SDK once
 * and records that it has started. It also refreshes the native, interstitial, rewarded and banner
 * ad helpers whenever the app returns to the foreground. createApplovinSetting stores debug
 * settings that initAdsWithConsent reuses, while initAdsWithoutConsent builds fresh ones. Both
 * pass into initAdsInternal, whose SDK callback sets adsInitialized and may flag that consent must
 * be checked again. The process lifecycle observer is registered when the object is first
 * accessed, so foreground refreshes only begin after that first access.
 */
package com.torvovex.trueads.applovin

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkSettings
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.torvovex.trueads.admob.ConsentChangeListener
import com.torvovex.trueads.admob.ControlAds
import com.torvovex.trueads.applovin.banner.BannerAdApplovin
import com.torvovex.trueads.applovin.interstitial.InterstitialAdApplovin
import com.torvovex.trueads.applovin.nativead.NativeAdApplovin
import com.torvovex.trueads.applovin.open.AppOpenApplovin
import com.torvovex.trueads.applovin.rewarded.RewardAdApplovin
import com.torvovex.trueads.common.AdLogger
import com.torvovex.trueads.internetdetect.networkchecker.NetworkLiveData

@Suppress("unused")
object ControlAdsMAX : LifecycleEventObserver {
    /**
     * Set only inside the SDK init callback, so calls that arrive before the callback fires still
     * take the start-up branch of initAdsInternal.
     */
    var adsInitialized = false
    /**
     * Becomes true when the consent-flow start-up ran for a GDPR user while the network monitor
     * reported no connection. It is left unchanged when the monitor has no value yet.
     */
    var needReCheckConsent: Boolean = false
    private var otherConfigInitialized = false
    var settings: AppLovinSdkSettings? = null
    init {
        // LifecycleRegistry requires addObserver to run on the main thread, so the first access to
        // this object must happen there.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }
    /**
     * Overwritten by every initAdsInternal call, even once the SDK is already running;
     * onStateChanged reads it.
     */
    var enableAutoRefresh = true
    var testDeviceIds = arrayListOf<String>()

    /**
     * Marks the SDK as started, then works out whether consent needs another check before
     * notifying the caller's listener.
     */
    private fun onInitApplovinCompleted(
        isInitSDK: Boolean,
        initListener: InitApplovinListener?,
        configuration: AppLovinSdkConfiguration
    ) {
        adsInitialized = true
        // isInitSDK is true only on the initAdsWithConsent path, so a start without consent never
        // sets the recheck flag.
        if (isInitSDK && configuration.consentFlowUserGeography == AppLovinSdkConfiguration.ConsentFlowUserGeography.GDPR) {
            NetworkLiveData.getInstance().value?.let {
                needReCheckConsent = !it.isConnected
            }
        }
        Log.e(
            "ControlAdsMAX",
            "onInitApplovinCompleted Network connected ${NetworkLiveData.getInstance().value?.isConnected}"
        )
        initListener?.onInitApplovinCompleted()
    }

    fun createApplovinSetting(
        applicationContext: Context,
        isDebug: Boolean,
        gdprTested: Boolean? = null,
        ids: List<String>? = null
    ) {
        // Each call replaces any earlier settings. Test IDs and the debug geography are applied
        // only when isDebug is true, e.g. isDebug=true with gdprTested=false forces the OTHER
        // geography.
        settings = AppLovinSdkSettings(applicationContext)
        if (isDebug) {
            if (ids != null) {
                settings!!.testDeviceAdvertisingIds.clear()
                settings!!.testDeviceAdvertisingIds = (ids)
            }
            if (gdprTested != null) {
                if (gdprTested) {
                    settings!!.termsAndPrivacyPolicyFlowSettings.debugUserGeography =
                        AppLovinSdkConfiguration.ConsentFlowUserGeography.GDPR
                } else {
                    settings!!.termsAndPrivacyPolicyFlowSettings.debugUserGeography =
                        AppLovinSdkConfiguration.ConsentFlowUserGeography.OTHER
                }
            }
        }
    }

    /**
     * Calling this a second time after start-up skips the SDK and calls the listener straight
     * away, ignoring the settings passed in.
     */
    fun initAdsInternal(
        applicationContext: Context,
        settings: AppLovinSdkSettings,
        initOtherConfig: Boolean = true,
        isInitSDK: Boolean,
        enableAutoRefresh: Boolean,
        initListener: InitApplovinListener? = null
    ) {
        if (initOtherConfig) {
            initOtherConfig(applicationContext)
        }
        this@ControlAdsMAX.enableAutoRefresh = enableAutoRefresh
        if (!adsInitialized) {
            // Verbose logging is switched on for every SDK start, whatever the debug state.
            settings.setVerboseLogging(true)
            AppLovinSdk.getInstance(settings, applicationContext).apply {
                mediationProvider = "max"
                initializeSdk { configuration ->
                    onInitApplovinCompleted(isInitSDK, initListener, configuration)
                }
            }
        } else {
            initListener?.onInitApplovinCompleted()
        }
    }

    fun initAdsWithConsent(
        applicationContext: Context,
        linkPrivacyPolicy: String? = null,
        termsOfServiceUri: String? = null,
        enableAutoRefresh: Boolean,
        initListener: InitApplovinListener? = null
    ) {
        // Reuses the settings from createApplovinSetting when they exist, so its debug geography
        // and test IDs carry over. The URIs below are written into that same stored object.
        with(settings ?: AppLovinSdkSettings(applicationContext)) {
            if (linkPrivacyPolicy != null) {
                // The terms and privacy flow is enabled only when a privacy link is given; a terms
                // URI alone is recorded but does not enable the flow.
                termsAndPrivacyPolicyFlowSettings.isEnabled = true
                termsAndPrivacyPolicyFlowSettings.privacyPolicyUri = Uri.parse(linkPrivacyPolicy)
            }
            if (termsOfServiceUri != null) {
                termsAndPrivacyPolicyFlowSettings.termsOfServiceUri = Uri.parse(termsOfServiceUri)
            }
            initAdsInternal(
                applicationContext,
                this,
                true,
                true,
                enableAutoRefresh,
                initListener
            )
        }
    }

    fun initAdsWithoutConsent(
        applicationContext: Context,
        enableAutoRefresh: Boolean,
        initListener: InitApplovinListener? = null
    ) {
        // Passes false for initOtherConfig, so the shared ControlAds setup is not run, and false
        // for isInitSDK, so the consent recheck is skipped.
        return initAdsInternal(
            applicationContext,
            AppLovinSdkSettings(applicationContext),
            false,
            false,
            enableAutoRefresh,
            initListener
        )
    }

    fun initLogDebug(BuildConfigDEBUG: Boolean) {
        AdLogger.initLogDebug(BuildConfigDEBUG)
    }

    /**
     * Firebase, the Remote Config fetch and the network monitor are set up once per process, in
     * ControlAds.
     */
    fun initOtherConfig(applicationContext: Context) {
        if (!otherConfigInitialized) {
            ControlAds.initOtherConfig(applicationContext)
            otherConfigInitialized = true
        }
    }

    /**
     * Leaving the splash counts as an AppLovin interstitial just shown when
     * "delay_show_ads_interstitial_first" is set.
     */
    fun configDelayShowAdsInterApplovin(context: Context) {
        // Any nonzero value counts, e.g. 0 leaves the saved time untouched and 5 stores the
        // current time.
        if (Firebase.remoteConfig.getLong("delay_show_ads_interstitial_first") != 0L) {
            InterstitialAdApplovin.saveLastShowTime(context, System.currentTimeMillis())
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // This tests the current state rather than the event. The process owner is RESUMED only
        // once its resume event has been dispatched, so in practice only that event triggers
        // refreshes.
        if (source.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            if (enableAutoRefresh) {
                AdLogger.debug("onStateChanged application ${source.lifecycle.currentState.name}")
                NativeAdApplovin.checkToRefreshAds()
                // Loads only when ad unit IDs are configured and no ad is currently ready.
                InterstitialAdApplovin.weakContextApplication?.get()?.let {
                    InterstitialAdApplovin.createInterstitialAd(it)
                }
                RewardAdApplovin.checkToRefreshAds(null)
                BannerAdApplovin.checkToRefreshAds()

            }
        }
    }

    fun processIfNoFill(
        loadAdError: LoadAdError, applicationContext: Context
    ) {
        loadAdError.code
    }

    /**
     * Each ad helper releases its own resources; the app-open helper is reached through its
     * per-application instance.
     */
    fun release(context: Application) {
        NativeAdApplovin.release()
        AppOpenApplovin.getInstance(context).release()
        RewardAdApplovin.release()
        InterstitialAdApplovin.release()
        BannerAdApplovin.release()
    }

    fun setupAds(
        application: Application,
        appOpenAdUnitIds: Array<String>? = null,
        interstitialAdUnitIds: Array<String>? = null,
        rewardedAdUnitIds: Array<String>? = null
    ) {
        // A null array leaves that ad type's existing unit IDs unchanged.
        if (appOpenAdUnitIds != null) {
            AppOpenApplovin.getInstance(application).setupIdAds(appOpenAdUnitIds)
        }
        if (interstitialAdUnitIds != null) {
            InterstitialAdApplovin.setUpIds(interstitialAdUnitIds)
        }
        if (rewardedAdUnitIds != null) {
            RewardAdApplovin.setUpIds(rewardedAdUnitIds)
        }
    }

    fun showAppLovinConsentFlow(
        activity: Activity,
        applovinConsentChangeListener: ConsentChangeListener
    ) {
        // The consent flow is shown only to users the SDK has classed as GDPR; for anyone else the
        // listener is never called.
        if (AppLovinSdk.getInstance(activity.applicationContext).configuration.consentFlowUserGeography == AppLovinSdkConfiguration.ConsentFlowUserGeography.GDPR) {
            AppLovinSdk.getInstance(activity.applicationContext).getCmpService()
                .showCmpForExistingUser(activity) {
                    // The callback ignores its argument, so the listener receives true whatever
                    // the flow's outcome.
                    applovinConsentChangeListener.onConsentChange(true)
                }
        }
    }
}
