package com.torvovex.trueads.common

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.applovin.mediation.MaxAd
import com.google.android.ads.nativetemplates.AdsNativeUiConfig
import com.google.android.gms.ads.AdValue
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torvovex.trueads.common.model.AdsConfig
import java.io.IOException
import java.nio.charset.StandardCharsets
import kotlin.random.Random
import timber.log.Timber

/**
 * Reads the ad settings of remote config. "ads_config" is a JSON list of positions (see
 * AdsConfig), found by tag and ad type; a position without an entry takes the network of its type
 * from "ads_network_<type>". An empty network means the position shows no ads.
 */
object Common {
    const val ADS_NET_WORK_ADMOB = "admob"
    const val ADS_NET_WORK_APPLOVIN = "applovin"

    private const val PREFS_CONTROL_ADS = "CONTROL_ADS_PREFS"
    private const val KEY_TIME_SHOW_OPEN_ADMOB = "type_ads_admob_open"

    var versionApp: String? = null

    private var configJson: String? = null
    private var configList: List<AdsConfig> = emptyList()

    val timeSystem: Long
        @JvmName("timeSystemMillis")
        get() = System.currentTimeMillis()

    val adsConfigRewarded: AdsConfig?
        get() = findConfig("reward", "reward")

    private val remoteConfig: FirebaseRemoteConfig
        get() = Firebase.remoteConfig

    /**
     * The parsed list is kept until the remote value changes, e.g. after a fetch is activated. A
     * value that does not parse counts as an empty list.
     */
    private fun configs(): List<AdsConfig> {
        val json = remoteConfig.getString("ads_config")
        if (json != configJson) {
            configList = try {
                Gson().fromJson<List<AdsConfig>>(json, object : TypeToken<List<AdsConfig>>() {}.type)
                    ?: emptyList()
            } catch (e: Exception) {
                Timber.e("ads_config does not parse: ${e.message}")
                emptyList()
            }
            configJson = json
        }
        return configList
    }

    fun findConfig(tag: String?, type: String): AdsConfig? {
        if (tag == null) return null
        return configs().firstOrNull { it.name == tag && it.type == type }
    }

    /**
     * Returns the network that serves the position, or "" when it is off: a disabled entry is off,
     * an entry without a network takes the type's network.
     */
    fun checkAdsNetWork(
        tag: String?,
        type: String,
        config: AdsConfig? = findConfig(tag, type),
        isSecond: Boolean = true
    ): String {
        val network = if (config != null) {
            if (!config.enable) "" else config.network ?: remoteConfig.getString("ads_network_$type")
        } else {
            remoteConfig.getString("ads_network_$type")
        }
        if (!isSecond) Timber.d("checkAdsNetWork tag $tag type $type network $network")
        return network
    }

    fun checkAdsIsDisable(
        tag: String?,
        type: String,
        config: AdsConfig? = findConfig(tag, type),
        isSecond: Boolean = true
    ): Boolean = checkAdsNetWork(tag, type, config, isSecond).isEmpty()

    fun checkHideOriginal(tag: String?, type: String, config: AdsConfig? = findConfig(tag, type)): Boolean =
        config?.hide_original ?: false

    fun getTypeAdsAlternative(tag: String?, default: String, config: AdsConfig? = null): String =
        config?.type_ads_alternative ?: default

    fun checkAdsRatioShowInterleaved(tag: String?, type: String, config: AdsConfig? = findConfig(tag, type)): Int =
        config?.ratio_interleaved ?: 0

    fun checkAdsIsIgnoreCheckTime(tag: String?, type: String, config: AdsConfig? = findConfig(tag, type)): Boolean =
        config?.ignore_check_time ?: false

    /**
     * AppLovin is loaded when the type's network is AppLovin, or when some position of the type is
     * served or interleaved by AppLovin.
     */
    fun checkNeedLoadAdsApplovin(type: String, configNetworkAll: String): Boolean {
        if (configNetworkAll == ADS_NET_WORK_APPLOVIN) return true
        return configs().any {
            it.type == type && it.enable && (it.network == ADS_NET_WORK_APPLOVIN || it.ratio_interleaved != 0)
        }
    }

    /**
     * 0 keeps the template's own layout.
     */
    fun getTypeAdsNative(tag: String?, config: AdsConfig? = findConfig(tag, "native")): Int =
        config?.type_ads_native ?: 0

    fun getConfigAdsNativeUi(tag: String?, config: AdsConfig? = findConfig(tag, "native"), isSecond: Boolean = true): AdsNativeUiConfig? =
        config?.ui

    fun getNumberClickCloseAds(tag: String?, type: String, config: AdsConfig? = findConfig(tag, type)): Int =
        config?.number_click_close ?: 0

    fun checkAdsHasNativeCollapsible(
        tag: String?,
        type: String,
        config: AdsConfig? = findConfig(tag, type),
        isSecond: Boolean = true
    ): Boolean = config?.native_collapsible ?: false

    fun getListIdAds(
        tag: String?,
        type: String,
        config: AdsConfig? = findConfig(tag, type),
        isSecond: Boolean = true
    ): ArrayList<String> = ArrayList(config?.ids ?: emptyList())

    fun getRuleLoadAds(
        tag: String?,
        type: String,
        config: AdsConfig? = findConfig(tag, type),
        isSecond: Boolean = true
    ): Int = config?.rule_load_ads ?: 0

    fun getAutoExpandAdsByTime(tag: String?, type: String, config: AdsConfig? = findConfig(tag, type)): Int =
        config?.auto_expand_time ?: 0

    fun checkAdsAutoReleaseCollapsible(tag: String?, type: String, config: AdsConfig? = findConfig(tag, type)): Boolean =
        config?.auto_release_collapsible ?: false

    fun getMaxExpandAdsInSession(tag: String?, type: String, config: AdsConfig? = findConfig(tag, type)): Int =
        config?.max_expand ?: 3

    fun getPositionButtonCollapsible(
        tag: String?,
        type: String,
        config: AdsConfig? = findConfig(tag, type),
        isSecond: Boolean = true
    ): Int = config?.position_button_collapsible ?: 0

    fun enableAdsBannerCollapsible(): Boolean = remoteConfig.getBoolean("enable_ads_banner_collapsible")

    /**
     * Turns on the priority rule: a shown native ad hides the lower ones of the same screen.
     */
    fun hideAdsNativeBellow(): Boolean = remoteConfig.getBoolean("hide_ads_native_below")

    fun disableShowAdsOpenForeground(): Boolean = remoteConfig.getBoolean("disable_show_ads_open_foreground")

    /**
     * An ad id name can be switched off by a remote boolean of the same name; without one it is on.
     */
    fun checkAdsIsEnableByAdsName(name: String?): Boolean {
        if (name.isNullOrEmpty()) return true
        val value = remoteConfig.getValue(name)
        return value.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC || value.asBoolean()
    }

    fun getTimeSystem(): Long = timeSystem

    /**
     * A loaded full-screen ad is replaced after one hour, 60*60*1000 ms.
     */
    fun checkAdTimeOut(timeLoaded: Long): Boolean = timeSystem - timeLoaded > 60L * 60L * 1000L

    fun checkCanReloadBannerCollapsible(timeLoaded: Long): Boolean =
        timeSystem - timeLoaded >= remoteConfig.getLong("time_reload_banner_collapsible")

    /**
     * How long the splash waits for its open ad; 0 or less falls back to 25000 ms.
     */
    fun getOpenAdsTimeOut(): Long {
        val timeOut = remoteConfig.getLong("ads_admob_open_show_time_out")
        return if (timeOut > 0) timeOut else 25000L
    }

    fun setPrefsTimeShowAdsOpenAdmob(context: Context, time: Long) {
        context.getSharedPreferences(PREFS_CONTROL_ADS, Context.MODE_PRIVATE).edit()
            .putLong(KEY_TIME_SHOW_OPEN_ADMOB, time).apply()
    }

    /**
     * True once "ads_open_show_after_times" ms have passed since the last open ad was closed.
     */
    fun checkTimeShowAdsOpenAdmob(context: Context, saveShowTime: Boolean): Boolean {
        val lastShow = context.getSharedPreferences(PREFS_CONTROL_ADS, Context.MODE_PRIVATE)
            .getLong(KEY_TIME_SHOW_OPEN_ADMOB, 0L)
        val canShow = timeSystem - lastShow >= remoteConfig.getLong("ads_open_show_after_times")
        if (canShow && saveShowTime) setPrefsTimeShowAdsOpenAdmob(context, timeSystem)
        return canShow
    }

    fun generateRandomNumber(min: Int, max: Int): Int = Random.nextInt(min, max + 1)

    fun loadJsonFromAsset(context: Context, path: String?): String? {
        if (path == null) return null
        return try {
            context.assets.open(path).use { String(it.readBytes(), StandardCharsets.UTF_8) }
        } catch (e: IOException) {
            null
        }
    }

    fun openPlayStore(context: Context, packageName: String?) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    /**
     * Logs an ad event (impression, click) with its network, source, format and unit.
     */
    fun sendAnalyticMeta(
        context: Context,
        eventName: String,
        network: String,
        adSource: String?,
        format: String?,
        adUnitId: String?,
        revenue: Double = 0.0
    ) {
        val bundle = Bundle().apply {
            putString("ad_platform", network)
            putString("ad_source", adSource)
            putString("ad_format", format)
            putString("ad_unit_name", adUnitId)
            putDouble(FirebaseAnalytics.Param.VALUE, revenue)
        }
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle)
    }

    fun sendAnalyticRevenueAdjustAdmob(adValue: AdValue, adSourceName: String?) {
        val adRevenue = AdjustAdRevenue("admob_sdk")
        adRevenue.setRevenue(adValue.valueMicros / 1_000_000.0, adValue.currencyCode)
        adRevenue.setAdRevenueNetwork(adSourceName)
        Adjust.trackAdRevenue(adRevenue)
    }

    fun sendAnalyticRevenueAdjustApplovin(ad: MaxAd) {
        val adRevenue = AdjustAdRevenue("applovin_max_sdk")
        adRevenue.setRevenue(ad.revenue, "USD")
        adRevenue.setAdRevenueNetwork(ad.networkName)
        adRevenue.setAdRevenueUnit(ad.adUnitId)
        adRevenue.setAdRevenuePlacement(ad.placement)
        Adjust.trackAdRevenue(adRevenue)
    }

    fun sendAnalyticApplovinRevenue(context: Context, ad: MaxAd) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.AD_PLATFORM, "appLovin")
            putString(FirebaseAnalytics.Param.AD_SOURCE, ad.networkName)
            putString(FirebaseAnalytics.Param.AD_FORMAT, ad.format.label)
            putString(FirebaseAnalytics.Param.AD_UNIT_NAME, ad.adUnitId)
            putDouble(FirebaseAnalytics.Param.VALUE, ad.revenue)
            putString(FirebaseAnalytics.Param.CURRENCY, "USD")
        }
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.AD_IMPRESSION, bundle)
    }

    /**
     * Hashed ids of the test devices that see the consent form as in the EEA (debug builds only).
     */
    fun getListHashDeviceTapbi(context: Context): List<String> =
        splitIds(remoteConfig.getString("test_device_hashed_ids"))

    /**
     * Advertising ids of the AppLovin test devices (debug builds only).
     */
    fun getListGAIDDeviceTapbi(context: Context): List<String> =
        splitIds(remoteConfig.getString("test_device_gaids"))

    private fun splitIds(value: String): List<String> =
        value.split(",").map { it.trim() }.filter { it.isNotEmpty() }

    /**
     * The ad id names of a slot for each network: the names of the two resources, whose string
     * arrays hold the unit ids.
     */
    fun getMapIdAdmobApplovin(context: Context, resAdmob: Int, resApplovin: Int): HashMap<String, String> {
        val resources = context.resources
        return hashMapOf(
            ADS_NET_WORK_ADMOB to resources.getResourceEntryName(resAdmob),
            ADS_NET_WORK_APPLOVIN to resources.getResourceEntryName(resApplovin)
        )
    }
}
