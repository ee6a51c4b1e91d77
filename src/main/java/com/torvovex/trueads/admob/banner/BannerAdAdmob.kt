package com.torvovex.trueads.admob.banner

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.torvovex.trueads.common.AdLogger
import com.torvovex.trueads.internetdetect.networkchecker.NetworkLiveData
import com.torvovex.trueads.multiads.ShowBannerAdsListener

/**
 * Holds one BannerAdAdmobModel per screen and banner id name. A model's AdView is moved between
 * the containers of its screen rather than recreated.
 */
object BannerAdAdmob {
    private val bannerModels = ArrayList<BannerAdAdmobModel>()

    /**
     * Time of the last request of each unit id, so a unit is not asked again too soon.
     */
    val mapTimeLoadUnit = HashMap<String, Long>()

    private fun findModel(hashCode: Int?, id: String): BannerAdAdmobModel? =
        bannerModels.firstOrNull { it.hashCodeContext == hashCode && it.mIdsBannerAd == id }

    /**
     * True once "ads_banner_reload_time" ms have passed since the unit was last requested.
     */
    fun canRequestByTime(idName: String, unitId: String): Boolean {
        val lastLoad = mapTimeLoadUnit[unitId] ?: return true
        return System.currentTimeMillis() - lastLoad >= Firebase.remoteConfig.getLong("ads_banner_reload_time")
    }

    fun setupAds(
        activity: Activity,
        frameLayout: FrameLayout?,
        admobIdBanner: String,
        mapIdsAdsNativeCollapse: HashMap<String, String>? = hashMapOf(),
        isAdaptive: Boolean,
        isCollapsible: Boolean,
        showListener: ShowBannerAdsListener?
    ) {
        AdLogger.log("setupAds frameLayoutBanner ${frameLayout?.tag} id $admobIdBanner")
        val model = findModel(activity.hashCode(), admobIdBanner)
            ?: BannerAdAdmobModel().also { bannerModels.add(it) }
        model.setupAds(activity, frameLayout, admobIdBanner, mapIdsAdsNativeCollapse, isAdaptive, isCollapsible, showListener)
    }

    fun addViewBannerLater(
        activity: Activity,
        frameLayoutBanner: FrameLayout?,
        admobIdBanner: String,
        showBannerAdsListener: ShowBannerAdsListener?
    ) {
        findModel(activity.hashCode(), admobIdBanner)?.addViewBannerLater(activity, frameLayoutBanner, showBannerAdsListener)
    }

    /**
     * Requests only for banners that have not loaded yet, so a loaded banner is kept.
     */
    fun checkToRefreshAds() {
        bannerModels.toList().forEach { it.checkToRefreshAds(it.hasAdNativeCollapsible) }
    }

    fun forceReloadAds(admobIdBanner: String, isCollapsible: Boolean, ignoreCheckTime: Boolean = false) {
        bannerModels.filter { it.mIdsBannerAd == admobIdBanner }.forEach {
            it.forceReloadAds(isCollapsible, ignoreCheckTime)
        }
    }

    /**
     * The observer is tied to lifecycleOwner and stops when that owner is destroyed; a reconnect
     * requests the banners that have not loaded yet.
     */
    fun loadBannerAdmobDetectInternet(context: Context, lifecycleOwner: LifecycleOwner) {
        NetworkLiveData.get().observe(lifecycleOwner) { state ->
            if (state.isConnected) {
                checkToRefreshAds()
            }
        }
    }

    fun removeBannerModel(hashCode: Int?, id: String) {
        bannerModels.removeAll { it.hashCodeContext == hashCode && it.mIdsBannerAd == id }
    }

    fun onResume() {
        bannerModels.forEach { it.onResume() }
    }

    fun onPause() {
        bannerModels.forEach { it.onPause() }
    }

    /**
     * Releasing makes the next setupAds build new AdViews.
     */
    fun release() {
        bannerModels.toList().forEach { it.release() }
        bannerModels.clear()
    }
}
