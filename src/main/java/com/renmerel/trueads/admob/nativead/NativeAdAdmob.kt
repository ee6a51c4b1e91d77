/*
 * Manages native ads grouped by ad key. Each NativeAdModel holds rotating unit ids, the loaded ad,
 * its loading state and the containers that display it. showNativeAdAdmob finds or creates the
 * model and a container keyed by the layout's hashCode, shows a shimmer and calls loadAdsNative.
 * Load results come back through NativeAdListener and an AdListener, and setViewNativeAdmob binds
 * a NativeAdView into each container. After the first load failure, a local JSON config is read
 * once from assets into adsConfig. checkToRefreshAds reloads models through the stored weak
 * context, and destroyAll tears every container down.
 */
package com.renmerel.trueads.admob.nativead

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.ads.nativetemplates.Utils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import com.renmerel.trueads.admob.ControlAds
import com.renmerel.trueads.internetdetect.networkchecker.NetworkLiveData
import logging.AdLogger
import java.io.IOException
import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets

object NativeAdAdmob {

    /**
     * Registry with one model per key. Models are looked up by key in showNativeAdAdmob and
     * removed only by destroyAll.
     */
    val nativeAdsModels = ArrayList<NativeAdModel>()
    /**
     * Holds the first context given to loadAdsNative. checkToRefreshAds and the failure callback
     * use it when they have no context of their own.
     */
    var contextRef: WeakReference<Context>? = null
    var adsConfig: Ads? = null
    val localAdsFileName = "ads_local.json"
    /**
     * Set once the asset read has been attempted, even if the file was missing or empty, so the
     * read never repeats.
     */
    var configLoaded = false

    /**
     * First reloads every model that has no ad. Then it reloads the model with the highest
     * showCount if that count is above 0. The isLoading check in loadAdsNative turns a second call
     * for the same model into a no-op.
     */
    fun checkToRefreshAds() {
        if (nativeAdsModels.size > 0) {
            for (ads in nativeAdsModels) {
                if (ads.nativeAd == null && contextRef != null) {
                    val mContext: Context? =
                        contextRef?.get()
                    if (mContext != null) {
                        loadAdsNative(mContext, ads)
                    }
                }
            }
            // The size check above matters because maxBy throws on an empty list. Example:
            // showCounts 0, 4 and 2 select the model with 4.
            val mostShowNative : NativeAdModel? = nativeAdsModels.maxBy { it.showCount }
            AdLogger.writer.debug("checkToRefreshAds mostShowNative ${mostShowNative?.showCount}")
            if ((mostShowNative?.showCount ?: 0) > 0 && contextRef != null) {
                val mContext: Context? =
                    contextRef?.get()
                if (mContext != null) {
                    loadAdsNative(mContext, mostShowNative)
                }
            }
        }
    }

    /**
     * The observer is tied to the activity's lifecycle. Nothing is registered while ControlAds
     * does not allow ad requests.
     */
    fun loadWhenConnected(activity: AppCompatActivity, idAdmobNative: String) {
        if (!ControlAds.canRequestAds()) return
        NetworkLiveData.getInstance().observe(activity, NetworkChangeObserver(activity, idAdmobNative))
    }

    fun loadAdsNative(context: Context, nativeAdsModel: NativeAdModel?) {
        if (contextRef == null) {
            contextRef = WeakReference(context)
        }
        // A null model, a model that is already loading, or disallowed requests all return before
        // anything changes.
        if (nativeAdsModel == null || !ControlAds.canRequestAds() || nativeAdsModel.isLoading) return
        val mNativeAdIds: ArrayList<String> = nativeAdsModel.adIds
        if (mNativeAdIds.isEmpty()) {
            return
        }
        val mFirebaseRemoteConfig = Firebase.remoteConfig

        // Reloads when there is no ad. It also reloads whenever refreshInterval is positive and
        // lastLoadTime lies before the current time.
        if (nativeAdsModel.nativeAd == null ||
            nativeAdsModel.refreshInterval > 0 && nativeAdsModel.lastLoadTime < System.currentTimeMillis()
        ) {
            // The same wrap-around rotation as the interstitial: the index past the last id
            // returns to 0.
            nativeAdsModel.index++
            if (nativeAdsModel.index < 0 || nativeAdsModel.index >= mNativeAdIds.size) {
                nativeAdsModel.index = 0
            }

            val builderNative = AdLoader.Builder(context, mNativeAdIds[nativeAdsModel.index])
            builderNative.forNativeAd(
                NativeAdListener(
                    nativeAdsModel, mFirebaseRemoteConfig
                )
            )
            // Set before loadAd and cleared in onAdFailedToLoad or onAdLoaded, so overlapping
            // requests for this model are refused.
            nativeAdsModel.isLoading = true
            val adLoader: AdLoader = builderNative.withAdListener(object : AdListener() {
                // Forwards the click to every container showing this model.
                override fun onAdClicked() {
                    super.onAdClicked()
                    if (nativeAdsModel != null) {
                        val containers = nativeAdsModel.containers
                        for (container in containers) {
                            container.checkViewClicked()
                        }
                    }
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    val mContext: Context? =
                        contextRef?.get()
                    // local fallback ads are read from assets only once
                    if (!configLoaded && mContext != null) {
                        var json: String? = ""
                        try {
                            // Reads the whole asset in one read sized by available(). An
                            // IOException leaves json empty, so adsConfig is left unchanged.
                            val `is` = mContext.assets.open(localAdsFileName)
                            val size = `is`.available()
                            val buffer = ByteArray(size)
                            `is`.read(buffer)
                            `is`.close()
                            json = String(buffer, StandardCharsets.UTF_8)

                        } catch (ex: IOException) {
                            ex.printStackTrace()
                        }
                        if (!TextUtils.isEmpty(json)) {
                            adsConfig = Gson().fromJson(json, Ads::class.java)
                        }
                        configLoaded = true
                    }
                    if (nativeAdsModel != null) {
                        val id = nativeAdsModel.adIds[nativeAdsModel.index]
                        val msg = loadAdError.message
                        Log.e("NativeAdAdmob", "onAdFailedToLoad $id $msg")
                        // The flag is cleared before the rebind. Every container is then passed
                        // through setViewNativeAdmob even though no new ad arrived.
                        nativeAdsModel.isLoading = false
                        val containers = nativeAdsModel.containers
                        for (container in containers) {
                            setViewNativeAdmob(contextRef?.get(), nativeAdsModel, container)
                        }
                    }

                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    if (nativeAdsModel != null) {
                        val id =
                            nativeAdsModel.adIds[nativeAdsModel.index]
                        // Records which unit id served the current ad.
                        nativeAdsModel.loadedId = id
                        nativeAdsModel.isLoading = false
                        Log.d("NativeAdAdmob", "onAdLoaded $id")
                    }
                }

            }).build()
            AdLogger.writer.debug(
                "loadAdsNative real request ${nativeAdsModel.key}  id ${
                    mNativeAdIds[nativeAdsModel.index]
                } time load ${nativeAdsModel.lastLoadTime}"
            )
            val builderRequest = AdRequest.Builder()
            adLoader.loadAd(builderRequest.build())
        }
    }

    /**
     * Destroys every container of every model, then empties the registry, so later show calls
     * build fresh models.
     */
    fun destroyAll() {
        for (nc in nativeAdsModels) {
            for(container in nc.containers){
                container.destroy()
            }
        }
        nativeAdsModels.clear()
    }

    @SuppressLint(" InflateParams")
    fun setViewNativeAdmob(
        mContext: Context?,
        nativeAdsModel: NativeAdModel?,
        container: NativeAdmobContainer?
    ) {
        // Returns without doing anything if the container, its parent layout or the context is
        // missing.
        val parentFrameLayoutNative = container?.getParentFrameLayoutNative()
        if (parentFrameLayoutNative == null || mContext == null || container == null) return
        val typeAd = container.getTypeAdsNative()
        var frameDecorView: View? = null
        val nativeAdLayout = Utils.getLayoutIdFromType(typeAd)
        // View choice runs in this order: an existing NativeAdView in the parent is reused with
        // the extra true flag, then a TemplateView's own view, and otherwise the layout for typeAd
        // is inflated.
        val currentAdView = container.findNativeAdView(parentFrameLayoutNative)
        AdLogger.writer.debug("setViewNativeAdmob id container : ${parentFrameLayoutNative.hashCode()} currentAdView:  $currentAdView")
        if (currentAdView != null && nativeAdsModel != null) {
            container.addViewToContainer(currentAdView, nativeAdsModel, true)
        }
        if (currentAdView == null) {
            if (parentFrameLayoutNative is TemplateView) {
                val currentAdv = parentFrameLayoutNative.getNativeAdView()
                if (currentAdv != null && nativeAdsModel != null) {
                    container.addViewToContainer(currentAdv, nativeAdsModel)
                }
            } else {
                val layoutInflater = AsyncLayoutInflater(mContext)
                // Inflation is asynchronous and the callback runs later on the main thread. If the
                // inflated root is not a NativeAdView, nothing is added.
                layoutInflater.inflate(
                    nativeAdLayout, null
                ) { view, _, _ ->
                    frameDecorView = view
                    val adView = frameDecorView as? NativeAdView
                    if (adView != null && nativeAdsModel != null) {
                        container.addViewToContainer(adView, nativeAdsModel)
                    }
                }
            }
        }
    }

    fun showNativeAdWithTemplate(
        activity: AppCompatActivity,
        idAdmobNative: String,
        view: TemplateView, loadListener: NativeAdLoadListener?
    ) {
        // The template supplies its own settings, and enableAds is passed as false.
        showNativeAdAdmob(
            activity,
            idAdmobNative,
            view, null,
            view.getTypeAds(),
            false,
            view.getEnableAdsLocal(),
            view.getShimmerAnimation(),
            view.getAutoRelease(),
            loadListener,
        )
    }

    fun showNativeAdWithConfig(
        activity: AppCompatActivity,
        idAdmobNative: String,
        container: TemplateView,
        adConfig: NativeAdConfig?, loadListener: NativeAdLoadListener?
    ) {
        // A null config shows nothing. Otherwise the config's flags are first copied onto the
        // template view.
        if (adConfig == null) return
        container.setAutoRelease(adConfig.autoRelease)
        container.setEnableAdsLocal(adConfig.enableAdsLocal)
        container.setShimmerAnimation(adConfig.shimmerAnimation)

        showNativeAdAdmob(
            activity,
            idAdmobNative,
            container,
            adConfig,
            container.getTypeAds(),
            adConfig.enableAds,
            adConfig.enableAdsLocal,
            adConfig.shimmerAnimation,
            adConfig.autoRelease,
            loadListener,
        )
    }

    fun showNativeAdAdmob(
        activity: AppCompatActivity,
        idAdmobNative: String,
        layout: FrameLayout,
        adConfig: NativeAdConfig?,
        typeAds: Int,
        enableAds: Boolean,
        enableAdsLocal: Boolean,
        shimmerAnimation: Boolean,
        autoRelease: Boolean,
        loadListener: NativeAdLoadListener?
    ) {
        // Models are matched by ad id and containers by layout hashCode, so showing into the same
        // layout again reuses its container.
        val findContainer = nativeAdsModels.firstOrNull {it.key == idAdmobNative}
        if (findContainer != null) {
            var container = findContainer.findContainer(layout.hashCode())
            if (container == null) {
                container = NativeAdmobContainer(layout.hashCode(), layout, typeAds, enableAds, enableAdsLocal, loadListener)
                container.setNativeAdmobCustomViewModel(adConfig)
                container.setAutoRelease(autoRelease)
                container.setShimmerAnimation(shimmerAnimation)
                container.setupLifeCycle(findContainer)
                findContainer.containers.add(container)
            }
            // Looked up again so that a container created just above is found.
            container = findContainer.findContainer(layout.hashCode())
            val currentNativeAd = findContainer.nativeAd
            // An ad that is already loaded is bound right away, before any refresh.
            if (currentNativeAd != null && container != null) {
                setViewNativeAdmob(activity.applicationContext, findContainer, container)
            }
            // Uses the same reload condition as loadAdsNative. The shimmer appears only when there
            // is no ad yet, so an existing ad stays visible during a refresh.
            if (findContainer.nativeAd == null || findContainer.refreshInterval > 0 && findContainer.lastLoadTime < System.currentTimeMillis()) {
                if (findContainer.nativeAd == null) {
                    showShimmer(layout, findContainer)
                }
                loadAdsNative(activity.applicationContext, findContainer)
            }
        }
        // The first show for this key creates the model and its first container, registers them,
        // shows the shimmer and starts a load.
        if (findContainer == null) {
            val newModel = NativeAdModel()
            newModel.setup(activity.applicationContext, idAdmobNative)
            val container = NativeAdmobContainer(layout.hashCode(), layout, typeAds, enableAds, enableAdsLocal, loadListener)
            container.setNativeAdmobCustomViewModel(adConfig)
            container.setAutoRelease(autoRelease)
            container.setShimmerAnimation(shimmerAnimation)
            container.setupLifeCycle(newModel)
            newModel.containers.add(container)
            nativeAdsModels.add(newModel)
            showShimmer(layout, newModel)
            loadAdsNative(activity.applicationContext, newModel)
        }
        AdLogger.writer.info("showNativeAdAdmob $layout context $activity")
    }

    /**
     * A TemplateView has its own shimmer. A plain layout gets one only when its parent already
     * holds a NativeAdView, and its background children are saved first.
     */
    fun showShimmer(layout: FrameLayout, nativeAdsModel: NativeAdModel) {
        if (layout is TemplateView) {
            layout.showShimmer()
        } else {
            val container = nativeAdsModel.findContainer(layout.hashCode())
            if (container != null) {
                val currentAd = container.findNativeAdView(container.getParentFrameLayoutNative())
                if (currentAd != null) {
                    container.saveCurrentBgChildren(currentAd)
                    container.showHideShimmerCustom(true)
                }
            }
        }
    }

}
