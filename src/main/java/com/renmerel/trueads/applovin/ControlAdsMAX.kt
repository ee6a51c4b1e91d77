package com.renmerel.trueads.applovin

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
import com.google.firebase.ktx.initialize
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.renmerel.trueads.BuildConfig
import com.renmerel.trueads.applovin.banner.BannerAdApplovin
import com.renmerel.trueads.applovin.open.AppOpenApplovin
import com.renmerel.trueads.internetdetect.networkchecker.NetworkLiveData
import com.renmerel.trueads.internetdetect.networkchecker.NetworkMonitor

import logging.AdLogger

import listeners.ConsentChangeListener
import listeners.InitCallback

import interstitial.InterstitialAdHolder
import rewarded.RewardedAdHolder

import nativeads.AdConfigHolder

import helpers.DebugLogTree
import helpers.FetchCompleteListener

@Suppress("unused")
object ControlAdsMAX : LifecycleEventObserver {
    var adsInitialized = false
    var needReCheckConsent: Boolean = false
    private var otherConfigInitialized = false
    var settings: AppLovinSdkSettings? = null
    /**
     * Runs on first access of the object, so every later process lifecycle event reaches
     * onStateChanged.
     */
    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }
    var enableAutoRefresh = true
    var testDeviceIds = arrayListOf<String>()

    private fun onInitApplovinCompleted(
        isInitSDK: Boolean,
        initListener: InitCallback?,
        configuration: AppLovinSdkConfiguration
    ) {
        // This is set before the listener fires, so any init call made from inside onInitialized
        // takes the else branch instead of initializing the SDK again.
        adsInitialized = true
        // needReCheckConsent changes only for the consent path (isInitSDK) and GDPR geography. It
        // becomes true when the network was down at init time. If NetworkLiveData has no value
        // yet, the flag keeps its previous value.
        if (isInitSDK && configuration.consentFlowUserGeography == AppLovinSdkConfiguration.ConsentFlowUserGeography.GDPR) {
            NetworkLiveData.getInstance().value?.let {
                needReCheckConsent = !it.connected
            }
        }
        Log.e(
            "ControlAdsMAX",
            "onInitApplovinCompleted Network connected ${NetworkLiveData.getInstance().value?.connected}"
        )
        initListener?.onInitialized()
    }

    fun createApplovinSetting(
        applicationContext: Context,
        isDebug: Boolean,
        gdprTested: Boolean? = null,
        ids: List<String>? = null
    ) {
        settings = AppLovinSdkSettings(applicationContext)
        // Test options apply only when isDebug is true. A null ids or gdprTested leaves the SDK
        // default for that option.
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

    fun initAdsInternal(
        applicationContext: Context,
        settings: AppLovinSdkSettings,
        initOtherConfig: Boolean = true,
        isInitSDK: Boolean,
        enableAutoRefresh: Boolean,
        initListener: InitCallback? = null
    ) {
        if (initOtherConfig) {
            initOtherConfig(applicationContext)
        }
        this@ControlAdsMAX.enableAutoRefresh = enableAutoRefresh
        // The SDK is initialized only once per process. Later calls ignore the settings passed in
        // and call onInitialized right away, but they still overwrite enableAutoRefresh.
        if (!adsInitialized) {
            settings.setVerboseLogging(true)
            AppLovinSdk.getInstance(settings, applicationContext).apply {
                mediationProvider = "max"
                initializeSdk { configuration ->
                    onInitApplovinCompleted(isInitSDK, initListener, configuration)
                }
            }
        } else {
            initListener?.onInitialized()
        }
    }

    fun initAdsWithConsent(
        applicationContext: Context,
        linkPrivacyPolicy: String? = null,
        termsOfServiceUri: String? = null,
        enableAutoRefresh: Boolean,
        initListener: InitCallback? = null
    ) {
        // Reuses settings from createApplovinSetting when present, so debug geography and test IDs
        // carry into consent init.
        with(settings ?: AppLovinSdkSettings(applicationContext)) {
            if (linkPrivacyPolicy != null) {
                // The terms and privacy flow is enabled only when a privacy policy link is given.
                // A terms URI on its own does not enable it.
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
        initListener: InitCallback? = null
    ) {
        // Uses fresh settings, so anything from createApplovinSetting is not applied. isInitSDK is
        // false, so needReCheckConsent is never touched.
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
        if (BuildConfigDEBUG) {
            AdLogger.instance.plant(DebugLogTree())
        }
    }

    fun initOtherConfig(applicationContext: Context) {
        // Guarded so Firebase init, the Remote Config fetch and network monitor registration
        // happen once per process.
        if (!otherConfigInitialized) {
            Firebase.initialize(applicationContext)
            val mFirebaseRemoteConfig = Firebase.remoteConfig
            val configSettings = remoteConfigSettings {
                // Debug builds fetch on every call (0 s). Other builds fetch at most once per 3600
                // s, which is one hour.
                minimumFetchIntervalInSeconds =
                    if (BuildConfig.BUILD_TYPE == "debug") 0L else 3600L
            }
            mFirebaseRemoteConfig.setDefaultsAsync(2132213765)
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
            mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(FetchCompleteListener())
            (NetworkMonitor.getNetworkInstance(applicationContext)).register()
            otherConfigInitialized = true
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Events are ignored unless the process is at least RESUMED, so refreshes happen only when
        // the app is in the foreground.
        if (source.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            if (enableAutoRefresh) {
                AdLogger.instance.debug("onStateChanged application ${source.lifecycle.currentState.name}")
                if (AdConfigHolder.nativeModels.size > 0) {

                    AdConfigHolder.nativeModels.forEach {
                        if (it.ad == null) {
                            AdConfigHolder.contextRef?.get()
                                ?.let { it1 -> AdConfigHolder.refreshNativeAd(it1, it) }
                        }
                    }
                    // On ties the first model in list order wins. With showCounts 0, 3, 3 the
                    // second model is picked.
                    val mostShowNative = AdConfigHolder.nativeModels.maxByOrNull {
                        it.showCount
                    }
                    // The size check above guarantees a non-empty list, so maxByOrNull cannot
                    // return null here.
                    AdLogger.instance.debug("checkToRefreshAds mostShowNative ${mostShowNative!!.showCount}")
                    // A model that was never shown is not refreshed again here, even if it is the
                    // maximum.
                    if (mostShowNative.showCount > 0) {
                        AdConfigHolder.contextRef?.get()
                            ?.let { AdConfigHolder.refreshNativeAd(it, mostShowNative) }
                    }
                }
                InterstitialAdHolder.activityRef?.get()?.apply {
                    // Loads only when ad unit IDs are configured and no ad is currently held.
                    if (InterstitialAdHolder.adUnitIds.size > 0 && InterstitialAdHolder.interstitialAd == null) {
                        InterstitialAdHolder.load(this)
                        InterstitialAdHolder.loadAd()
                    }
                }
                RewardedAdHolder.activityRef?.get()?.apply {
                    if (RewardedAdHolder.adUnitIds.size > 0 && RewardedAdHolder.rewardedAd == null) {
                        RewardedAdHolder.load(this)
                        RewardedAdHolder.loadAd()
                    }
                }
                BannerAdApplovin.checkToRefreshAds()

            }
        }
    }

    fun processIfNoFill(
        loadAdError: LoadAdError, applicationContext: Context
    ) {
        loadAdError.code
    }

    fun release(context: Application) {
        AdConfigHolder.nativeModels.forEach { adNativeModel ->
            adNativeModel.containers.forEach {
                it.destroy()
            }
            if (adNativeModel.containers.isEmpty() && adNativeModel.ad != null) {
                adNativeModel.loader?.destroy(adNativeModel.ad!!)

                adNativeModel.loader?.destroy()
                adNativeModel.ad = null
                adNativeModel.loader = null
            }

        }
        AdConfigHolder.nativeModels.clear()
        // Creates an instance when none exists, so the non-null assertion below cannot fail.
        if(AppOpenApplovin.appOpenAdApplovin == null) {
            AppOpenApplovin.appOpenAdApplovin = AppOpenApplovin(context)
        }
        AppOpenApplovin.appOpenAdApplovin!!.release()
        RewardedAdHolder.rewardedAd?.destroy()
        RewardedAdHolder.rewardedAd = null
        InterstitialAdHolder.interstitialAd?.destroy()
        InterstitialAdHolder.interstitialAd = null
        BannerAdApplovin.release()
    }

    fun setupAds(
        application: Application,
        appOpenAdUnitIds: Array<String>? = null,
        interstitialAdUnitIds: Array<String>? = null,
        rewardedAdUnitIds: Array<String>? = null
    ) {
        // A null array leaves the current IDs untouched. A non-null array replaces them, so an
        // empty array clears them.
        if (appOpenAdUnitIds != null) {
            if (AppOpenApplovin.appOpenAdApplovin == null) {
                AppOpenApplovin.appOpenAdApplovin = AppOpenApplovin(application)
            }
            AppOpenApplovin.appOpenAdApplovin!!.setupIdAds(appOpenAdUnitIds)
        }
        if (interstitialAdUnitIds != null) {
            InterstitialAdHolder.adUnitIds.clear()
            InterstitialAdHolder.adUnitIds.addAll(interstitialAdUnitIds)
        }
        if (rewardedAdUnitIds != null) {
            RewardedAdHolder.adUnitIds.clear()
            RewardedAdHolder.adUnitIds.addAll(rewardedAdUnitIds)
        }
    }

    fun showAppLovinConsentFlow(
        activity: Activity,
        applovinConsentChangeListener: ConsentChangeListener
    ) {
        // The CMP is shown only for GDPR geography. Otherwise the listener is never called.
        if (AppLovinSdk.getInstance(activity.applicationContext).configuration.consentFlowUserGeography == AppLovinSdkConfiguration.ConsentFlowUserGeography.GDPR) {
            AppLovinSdk.getInstance(activity.applicationContext).getCmpService()
                .showCmpForExistingUser(activity) {
                    applovinConsentChangeListener.onConsentChanged()
                }
        }
    }
}
