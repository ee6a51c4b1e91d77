package com.torvovex.trueads.applovin.banner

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
 * Holds one BannerAdApplovinModel per screen and banner id name. A model's MaxAdView is moved
 * between the containers of its screen rather than recreated.
 */
object BannerAdApplovin {
    private val bannerModels = ArrayList<BannerAdApplovinModel>()

    /**
     * Time of the last request of each unit id, so a unit is not asked again too soon.
     */
    val mapTimeLoadUnit = HashMap<String, Long>()

    private fun findModel(hashCode: Int?, id: String): BannerAdApplovinModel? =
        bannerModels.firstOrNull { it.hashCodeContext == hashCode && it.mIdsBannerAd == id }

    /**
     * True once "ads_banner_reload_time" ms have passed since the unit was last requested; a
     * request that passes is recorded.
     */
    fun canRequestByTime(idName: String, unitId: String): Boolean {
        val now = System.currentTimeMillis()
        val lastLoad = mapTimeLoadUnit[unitId]
        if (lastLoad != null && now - lastLoad < Firebase.remoteConfig.getLong("ads_banner_reload_time")) {
            return false
        }
        mapTimeLoadUnit[unitId] = now
        return true
    }

    fun setupAds(
        activity: Activity,
        frameLayout: FrameLayout?,
        idBanner: String,
        isAdaptive: Boolean,
        collapsible: Boolean = false,
        showBannerAdsApplovinListener: ShowBannerAdsListener?
    ) {
        // With an empty ad unit ID, nothing is changed or created.
        if (idBanner.isEmpty()) return
        AdLogger.log("setupAds frameLayoutBanner ${frameLayout?.tag} id $idBanner")
        val model = findModel(activity.hashCode(), idBanner)
            ?: BannerAdApplovinModel().also { bannerModels.add(it) }
        model.setupAds(activity, frameLayout, idBanner, isAdaptive, collapsible, showBannerAdsApplovinListener)
    }

    fun addViewBannerLater(
        activity: Activity,
        frameLayoutBanner: FrameLayout?,
        idBanner: String,
        showBannerAdsApplovinListener: ShowBannerAdsListener?
    ) {
        findModel(activity.hashCode(), idBanner)?.addViewBannerLater(activity, frameLayoutBanner, showBannerAdsApplovinListener)
    }

    fun checkToRefreshAds() {
        bannerModels.toList().forEach { it.checkToRefreshAds() }
    }

    /**
     * The observer lives as long as lifecycleOwner; a reconnect requests the banners that have not
     * loaded yet.
     */
    fun loadBannerApplovinDetectInternet(context: Context, lifecycleOwner: LifecycleOwner) {
        NetworkLiveData.get().observe(lifecycleOwner) { state ->
            if (state.isConnected) {
                checkToRefreshAds()
            }
        }
    }

    fun removeBannerModel(hashCode: Int?, id: String) {
        bannerModels.removeAll { it.hashCodeContext == hashCode && it.mIdsBannerAd == id }
    }

    fun release() {
        bannerModels.toList().forEach { it.release() }
        bannerModels.clear()
    }
}
