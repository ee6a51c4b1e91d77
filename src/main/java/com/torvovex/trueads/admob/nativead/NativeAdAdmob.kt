/*
 * Manages native ads for screens. Host FrameLayouts or templates become containers under one model
 * per ad id name, and a loaded ad is bound to every container of its model; when a request fails,
 * the local ad list is read from assets. A show call finds or creates the model and the container,
 * binds any ad the model already holds, and starts a load, with a shimmer when the model has no ad
 * at all. The priority methods work on the shared model list and on two maps keyed by the activity
 * hashCode. For one context, hideAdsNativeWhenShowAdsOpen must run before
 * showAdsNativeWhenDismissAdsOpen, or there is no recorded container to restore.
 */
package com.torvovex.trueads.admob.nativead

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.ads.nativetemplates.TemplateViewMultiAds
import com.google.android.ads.nativetemplates.Utils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import com.torvovex.trueads.admob.ControlAds
import com.torvovex.trueads.common.AdLogger
import com.torvovex.trueads.common.Common
import com.torvovex.trueads.common.model.Ads
import com.torvovex.trueads.common.model.AdsItem
import com.torvovex.trueads.internetdetect.networkchecker.NetworkLiveData
import com.torvovex.trueads.internetdetect.networkchecker.NetworkState
import com.torvovex.trueads.multiads.NativeCustomViewModel
import com.torvovex.trueads.multiads.ShowNativeAdsListener
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps one NativeAdmobModel per ad id name, each with the containers that display it, and decides
 * by priority which of the containers of a screen may show their ad.
 */
object NativeAdAdmob {

    /**
     * The copy-on-write list lets loops over the models run while the network observer or a show
     * call adds a model, without a concurrent modification error on this list.
     */
    private val nativeAdsModels = CopyOnWriteArrayList<NativeAdmobModel>()
    /**
     * Only the first loadAdsNative call sets this, and it is never replaced afterwards. Once the
     * referent is gone, the failure path passes null onward and the local read and view binding
     * return early.
     */
    var contextRef: WeakReference<Context>? = null
    /**
     * Filled only by loadAdsLocal from the assets JSON. It stays null if the file was empty or was
     * never read.
     */
    var adsConfig: Ads? = null
    val localAdsFileName = "ads_local.json"
    /**
     * Becomes true after the first read that has a context, even when the file was empty, so the
     * asset is never parsed twice.
     */
    var configLoaded = false

    /**
     * Keyed by activity hashCode. It is true while an open ad covers that context, and
     * checkAdsNativeCanShow returns false during that time.
     */
    val mapStateOpenAdsShow = HashMap<Int, Boolean>()
    /**
     * Keyed by activity hashCode. It holds the idView of the container that
     * showAdsNativeWhenDismissAdsOpen brings back.
     */
    val mapAdsHighestPriority = HashMap<Int, Int>()

    /**
     * A random local ad, or null when assets/ads_local.json held none.
     */
    val adsLocal: AdsItem?
        get() {
            // A null config and an empty list both give null here, so the index below always has
            // at least one element to pick from.
            val list = adsConfig?.adsList
            if (list.isNullOrEmpty()) return null
            // The bounds passed are the first and last index of the list.
            return list[Common.generateRandomNumber(0, list.size - 1)]
        }

    /**
     * The first pass requests an ad for each model that has none; loadAdsNative marks those models
     * as loading. The second pass retries the model with the highest countShowed. For example,
     * with counts 0, 3 and 1, the model with 3 is retried, but loadAdsNative only goes ahead if
     * its ad was shown in this session and its show window has passed.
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
            val mostShowNative : NativeAdmobModel? = nativeAdsModels.maxByOrNull { it.countShowed }
            AdLogger.debug("checkToRefreshAds mostShowNative ${mostShowNative?.countShowed}")
            // Nothing is reloaded until some earlier loadAdsNative call has set contextRef.
            if ((mostShowNative?.countShowed ?: 0) > 0 && contextRef != null) {
                val mContext: Context? =
                    contextRef?.get()
                if (mContext != null) {
                    loadAdsNative(mContext, mostShowNative)
                }
            }
        }
    }

    /**
     * The observer follows the activity's lifecycle; each connected state attempts a load, and
     * loadAdsNative's own checks stop duplicate requests. Models created here start with no
     * containers.
     */
    fun loadAdmobNativeDetectInternet(
        activity: AppCompatActivity,
        idAdmobNative: String,
        idsRemote: ArrayList<String>? = null,
        ruleLoadAds: Int = 0,
    ) {
        NetworkLiveData.get().observe(activity) { state: NetworkState ->
            if (state.isConnected) {
                // The first model with this id name is reused. A new one takes its ids and load
                // rule from the parameters given here.
                var model = nativeAdsModels.firstOrNull { it.idNativeName == idAdmobNative }
                if (model == null) {
                    model = NativeAdmobModel()
                    model.setupIdAds(activity.applicationContext, idAdmobNative, idsRemote, ruleLoadAds)
                    nativeAdsModels.add(model)
                }
                loadAdsNative(activity.applicationContext, model)
            }
        }
    }

    /**
     * Runs the guards, then requests one ad from the id at indexLoaded. The ad itself arrives in
     * handleNativeAdLoaded, while the listener handles clicks, failure and the loading flag.
     */
    fun loadAdsNative(context: Context, nativeAdsModel: NativeAdmobModel?) {
        if (contextRef == null) {
            contextRef = WeakReference(context)
        }
        // A model that is already loading returns here. This is what keeps repeated network
        // callbacks or refresh calls from sending overlapping requests.
        if (nativeAdsModel == null || !ControlAds.canRequestAds() || nativeAdsModel.isLoading) return
        val mNativeAdIds: ArrayList<String> = nativeAdsModel.mIdAds
        if (mNativeAdIds.isEmpty()) {
            return
        }
        // The enable check uses the model's id name, not a container tag.
        if (!Common.checkAdsIsEnableByAdsName(nativeAdsModel.idNativeName)) {
            return
        }
        val mFirebaseRemoteConfig = Firebase.remoteConfig

        // A loaded ad that was not shown yet, or is still inside its show window, is kept.
        if (nativeAdsModel.nativeAd != null &&
            (nativeAdsModel.countShowedInSession <= 0L || nativeAdsModel.timeToShow >= Common.timeSystem)
        ) {
            return
        }
        // This runs before indexLoaded is read, so the builder, the log and both callbacks all use
        // the index it leaves.
        nativeAdsModel.getIdForLoadAds()

        val builderNative = AdLoader.Builder(context, mNativeAdIds[nativeAdsModel.indexLoaded])
        builderNative.forNativeAd { nativeAd -> handleNativeAdLoaded(nativeAdsModel, mFirebaseRemoteConfig, nativeAd) }
        // The flag is set before the request is sent and is cleared in both onAdLoaded and
        // onAdFailedToLoad.
        nativeAdsModel.isLoading = true
        val adLoader: AdLoader = builderNative.withAdListener(object : AdListener() {
            // One click on the shared ad is reported to every container of the model.
            override fun onAdClicked() {
                super.onAdClicked()
                for (container in nativeAdsModel.adsViewContainter) {
                    container.checkViewClicked()
                }
            }

            // The local list is read at most once. Then every container is bound again with
            // whatever the model holds, which may still be an earlier ad.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                loadAdsLocal(contextRef?.get())
                // indexLoaded is read when the callback runs, so a later call to getIdForLoadAds
                // for this model can change which id is logged.
                val id = nativeAdsModel.mIdAds[nativeAdsModel.indexLoaded]
                Log.e("NativeAdAdmob", "onAdFailedToLoad $id ${loadAdError.message}")
                nativeAdsModel.isLoading = false
                for (container in nativeAdsModel.adsViewContainter) {
                    setViewNativeAdmob(contextRef?.get(), nativeAdsModel, container)
                }
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                // Records which rotated id succeeded; the ad itself is delivered to
                // handleNativeAdLoaded.
                nativeAdsModel.currentIdLoaded = nativeAdsModel.mIdAds[nativeAdsModel.indexLoaded]
                // loading is cleared here for success, while onAdFailedToLoad clears it for
                // failure.
                nativeAdsModel.isLoading = false
                Log.d("NativeAdAdmob", "onAdLoaded ${nativeAdsModel.currentIdLoaded}")
            }
        }).build()
        AdLogger.debug(
            "loadAdsNative real request ${nativeAdsModel.idNativeName}  id ${
                mNativeAdIds[nativeAdsModel.indexLoaded]
            } time load ${nativeAdsModel.timeToShow}"
        )
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * The previous ad is destroyed before the new one replaces it. Every container, on screen or
     * not, is bound to the new ad at once.
     */
    @JvmStatic
    fun handleNativeAdLoaded(
        nativeAdsModel: NativeAdmobModel,
        remoteConfig: FirebaseRemoteConfig,
        nativeAd: NativeAd
    ) {
        // Destroying the old ad first means containers never keep an ad that has been replaced.
        nativeAdsModel.nativeAd?.destroy()
        // Resetting the count makes the new ad pass the keep-check in loadAdsNative until it has
        // been shown.
        nativeAdsModel.countShowedInSession = 0
        nativeAdsModel.nativeAd = nativeAd
        nativeAdsModel.setRevenueListener()
        // timeToShow is timeSystem plus the remote value read under the key below.
        nativeAdsModel.timeToShow =
            Common.timeSystem + remoteConfig.getLong("ads_admob_native_show_after_times")
        for (container in nativeAdsModel.adsViewContainter) {
            // Containers whose host has already been released are skipped.
            container.parentFrameLayoutNative ?: continue
            setViewNativeAdmob(contextRef?.get(), nativeAdsModel, container)
        }
    }

    /**
     * Only parses the local ads into adsConfig. Picking one is left to adsLocal.
     */
    fun loadAdsLocal(context: Context?) {
        // local fallback ads are read from assets only once
        if (!configLoaded && context != null) {
            val json = Common.loadJsonFromAsset(context, localAdsFileName)
            if (!TextUtils.isEmpty(json)) {
                adsConfig = Gson().fromJson(json, Ads::class.java)
            }
            // This sits inside the context check, so a call with a null context leaves the read to
            // be tried again later.
            configLoaded = true
        }
    }

    @SuppressLint(" InflateParams")
    fun setViewNativeAdmob(
        mContext: Context?,
        nativeAdsModel: NativeAdmobModel?,
        container: NativeAdmobContainer?
    ) {
        val parentFrameLayoutNative = container?.parentFrameLayoutNative
        // Returns with no effect when there is no context, no container or no host.
        if (parentFrameLayoutNative == null || mContext == null || container == null) return
        val typeAd = container.typeAdsNative
        // The layout id matters only in the inflate branch below, when the host holds no
        // NativeAdView.
        val nativeAdLayout = Utils.getLayoutIdFromType(typeAd)
        val currentAdView = container.findNativeAdView(parentFrameLayoutNative)
        AdLogger.debug("setViewNativeAdmob id container : ${parentFrameLayoutNative.hashCode()} currentAdView:  $currentAdView")
        // A NativeAdView already in the host is reused, so the ad is bound again without inflating
        // a new view.
        if (currentAdView != null && nativeAdsModel != null) {
            container.addViewToContainer(currentAdView, nativeAdsModel, true)
        }
        if (currentAdView == null) {
            // A template supplies its own NativeAdView. If it returns none, nothing is bound.
            if (parentFrameLayoutNative is TemplateView) {
                val currentAdv = parentFrameLayoutNative.getNativeAdView()
                if (currentAdv != null && nativeAdsModel != null) {
                    container.addViewToContainer(currentAdv, nativeAdsModel)
                }
            } else {
                // Inflation runs off the main thread and the callback runs on the main thread.
                // With a null root the view is not attached by the inflater; addViewToContainer
                // receives it.
                val layoutInflater = AsyncLayoutInflater(mContext)
                layoutInflater.inflate(
                    nativeAdLayout, null
                ) { view, _, _ ->
                    val adView = view as? NativeAdView
                    // A layout whose root is not a NativeAdView gives null from the cast, and the
                    // ad is silently left unbound.
                    if (adView != null && nativeAdsModel != null) {
                        container.addViewToContainer(adView, nativeAdsModel)
                    }
                }
            }
        }
    }

    /**
     * Every public show overload ends in showNativeAdAdmobInternal. This one takes its settings
     * from its arguments.
     */
    fun showNativeAdAdmob(
        activity: AppCompatActivity,
        idAdmobNative: String,
        container: FrameLayout,
        typeAdsNative: Int,
        isMediaView: Boolean,
        enableAdsLocal: Boolean = true,
        shimmerAnimation: Boolean = true,
        enableAutoRelease: Boolean = true,
        listener: ShowNativeAdsListener?,
    ) {
        showNativeAdAdmobInternal(
            activity, idAdmobNative, container, null, typeAdsNative, isMediaView,
            enableAdsLocal, shimmerAnimation, enableAutoRelease, listener
        )
    }

    /**
     * The type, local-ad, shimmer and auto-release settings are all read from the template.
     */
    fun showNativeAdAdmob(
        activity: AppCompatActivity,
        idAdmobNative: String,
        container: TemplateView,
        isMediaView: Boolean,
        listener: ShowNativeAdsListener?,
    ) {
        // Settings come from the template itself.
        showNativeAdAdmobInternal(
            activity, idAdmobNative, container, null, container.typeAds, isMediaView,
            container.enableAdsLocal, container.shimmerAnimation, container.autoRelease, listener
        )
    }

    fun showNativeAdAdmobCustom(
        activity: AppCompatActivity,
        idAdmobNative: String,
        container: TemplateView,
        nativeAdmobCustomViewModel: NativeCustomViewModel? = null,
        listener: ShowNativeAdsListener?,
    ) {
        // With no view model nothing is shown; its values are copied into the template before
        // showing.
        if (nativeAdmobCustomViewModel == null) return
        // These writes change the template itself, so its settings stay as set here for later
        // calls that read them.
        container.autoRelease = nativeAdmobCustomViewModel.autoRelease
        container.enableAdsLocal = nativeAdmobCustomViewModel.enableAdsLocal
        container.shimmerAnimation = nativeAdmobCustomViewModel.shimmerAnimation
        showNativeAdAdmobInternal(
            activity, idAdmobNative, container, nativeAdmobCustomViewModel, container.typeAds,
            nativeAdmobCustomViewModel.isMediaViewAdNative, nativeAdmobCustomViewModel.enableAdsLocal,
            nativeAdmobCustomViewModel.shimmerAnimation, nativeAdmobCustomViewModel.autoRelease, listener
        )
    }

    /**
     * Passing false for media can still be overridden in showNativeAdAdmobInternal by the ad type
     * or by an ad_media view in the host.
     */
    fun showNativeAdAdmobNoMedia(
        activity: AppCompatActivity,
        idAdmobNative: String,
        container: FrameLayout,
        typeAdsNative: Int,
        enableAdsLocal: Boolean = true,
        shimmerAnimation: Boolean = true,
        enableAutoRelease: Boolean = true,
        listener: ShowNativeAdsListener?,
    ) {
        showNativeAdAdmob(
            activity, idAdmobNative, container, typeAdsNative, false,
            enableAdsLocal, shimmerAnimation, enableAutoRelease, listener
        )
    }

    fun showNativeAdAdmobNoMedia(
        activity: AppCompatActivity,
        idAdmobNative: String,
        container: TemplateView,
        listener: ShowNativeAdsListener?,
    ) {
        // The template overload reads every other setting from the template.
        showNativeAdAdmob(activity, idAdmobNative, container, false, listener)
    }

    /**
     * Models are keyed by ad id name and containers by the host's hashCode, so the same host reuses
     * its container. A disabled slot hides the host, and a TemplateViewMultiAds parent too.
     */
    private fun showNativeAdAdmobInternal(
        activity: AppCompatActivity,
        idAdmobNative: String,
        container: FrameLayout,
        nativeAdmobCustomViewModel: NativeCustomViewModel?,
        typeAdsNative: Int,
        isMediaViewIn: Boolean,
        enableAdsLocal: Boolean,
        shimmerAnimation: Boolean,
        enableAutoRelease: Boolean,
        listener: ShowNativeAdsListener?,
    ) {
        // The host's tag is the config key, and an untagged host passes null.
        val adsConfig = Common.findConfig(container.tag?.toString(), "native")
        // Hiding the host, and a TemplateViewMultiAds parent too, keeps a disabled slot from
        // taking up space.
        if (Common.checkAdsIsDisable(container.tag?.toString(), "native", adsConfig, false)) {
            container.visibility = View.GONE
            (container.parent as? TemplateViewMultiAds)?.visibility = View.GONE
            return
        }
        // Ad types with media always use the media view; otherwise the caller's flag or an ad_media
        // view already in the host decides.
        val isMediaView = Utils.checkAdsNativeHasMedia(typeAdsNative) ||
                container.findViewById<View>(com.torvovex.trueads.R.id.ad_media) != null ||
                isMediaViewIn

        // The ids and load rule come from this host's tag only when the model is created. A later
        // host with another tag under the same id name shares the first model's ids.
        var nativeModel = nativeAdsModels.firstOrNull { it.idNativeName == idAdmobNative }
        if (nativeModel == null) {
            nativeModel = NativeAdmobModel()
            nativeModel.setupIdAds(
                activity.applicationContext, idAdmobNative,
                Common.getListIdAds(container.tag?.toString(), "native", adsConfig, false),
                Common.getRuleLoadAds(container.tag?.toString(), "native", adsConfig, false)
            )
            nativeAdsModels.add(nativeModel)
        }
        // Type, listener, shimmer and release settings are applied only when the container is
        // first created. Calling again for the same host keeps the old settings.
        var nativeContainer = nativeModel.findContainer(container.hashCode())
        if (nativeContainer == null) {
            nativeContainer = NativeAdmobContainer(
                container.hashCode(), container, typeAdsNative, isMediaView, enableAdsLocal, listener
            )
            // The activity hashCode is the context key that every priority method filters on.
            nativeContainer.hashContext = activity.hashCode()
            nativeContainer.nativeAdmobCustomViewModel = nativeAdmobCustomViewModel
            nativeContainer.autoRelease = enableAutoRelease
            nativeContainer.shimmerAnimation = shimmerAnimation
            nativeModel.addView(nativeContainer)
        }
        // An ad the model already holds is bound at once, even if it is about to be replaced.
        if (nativeModel.nativeAd != null) {
            setViewNativeAdmob(activity.applicationContext, nativeModel, nativeContainer)
        }
        // This is the same keep-condition as in loadAdsNative. For example, with
        // countShowedInSession 2, timeToShow 500 and timeSystem 800, the ad is not usable: a
        // reload starts, but no shimmer appears, because the old ad stays on screen until
        // handleNativeAdLoaded replaces it.
        val isLoadedAdUsable = nativeModel.nativeAd != null &&
                (nativeModel.countShowedInSession <= 0L || nativeModel.timeToShow >= Common.timeSystem)
        if (!isLoadedAdUsable) {
            if (nativeModel.nativeAd == null) {
                showShimmer(container, nativeModel)
            }
            loadAdsNative(activity.applicationContext, nativeModel)
        }
        AdLogger.info("showNativeAdAdmob $container context $activity")
    }

    /**
     * A template runs its own shimmer. A plain host gets the custom shimmer only when it already
     * holds a NativeAdView, whose background children are saved first; an empty host shows no
     * shimmer.
     */
    fun showShimmer(layout: FrameLayout, nativeAdsModel: NativeAdmobModel) {
        if (layout is TemplateView) {
            layout.showShimmer()
        } else {
            val container = nativeAdsModel.findContainer(layout.hashCode())
            if (container != null) {
                val currentAd = container.findNativeAdView(container.parentFrameLayoutNative)
                if (currentAd != null) {
                    container.saveCurrentBgChildren(currentAd)
                    container.showHideShimmerCustom(true)
                }
            }
        }
    }

    /**
     * Checks only the first container with a matching idView, and returns false when no container
     * has that id.
     */
    fun checkAdsCanShowById(viewId: Int): Boolean {
        nativeAdsModels.forEach { model ->
            model.adsViewContainter.forEach { container ->
                if (container.idView == viewId) {
                    return checkAdsNativeCanShow(
                        viewId, container.priority, container.zViewOrder,
                        System.currentTimeMillis(), container.hashContext
                    )
                }
            }
        }
        return false
    }

    /**
     * When hiding below is on, the answer is false if another shown container in the same context
     * has a priority above 0 and at least this one. For example, a request at priority 2 is
     * refused when a priority-3 container is shown, but not a priority-1 container.
     */
    fun checkAdsNativeCanShow(
        idView: Int,
        priority: Int,
        zViewOrder: Int,
        lastTimeShow: Long,
        hashContext: Int? = null,
    ): Boolean {
        if (Common.hideAdsNativeBellow()) {
            nativeAdsModels.forEach { model ->
                model.adsViewContainter.forEach { container ->
                    if (container.isShownAds() &&
                        container.idView != idView &&
                        container.priority > 0 &&
                        container.priority >= priority &&
                        container.hashContext == hashContext
                    ) {
                        return false
                    }
                }
            }
        }
        // A null context, or a context with no entry, can show. Otherwise showing is allowed only
        // while no open ad is marked for that context.
        return hashContext?.let { if (mapStateOpenAdsShow.contains(it)) !mapStateOpenAdsShow[it]!! else true } ?: true
    }

    /**
     * The first pass finds the highest priority among the shown containers of the context. The
     * second pass looks for a container at that priority whose host tag is "exit_app". An untagged
     * host's tag becomes "null", so it never matches.
     */
    fun checkIfHighestPriorityIsExitApp(hashContext: Int?): Boolean {
        var highestPriority = 0
        nativeAdsModels.forEach { model ->
            model.adsViewContainter.forEach { container ->
                if (container.priority > highestPriority && container.isShownAds() &&
                    container.hashContext == hashContext
                ) {
                    highestPriority = container.priority
                }
            }
        }
        if (highestPriority > 0) {
            nativeAdsModels.forEach { model ->
                model.adsViewContainter.forEach { container ->
                    if (container.priority == highestPriority && container.isShownAds() &&
                        container.hashContext == hashContext &&
                        container.parentFrameLayoutNative?.tag.toString() == "exit_app"
                    ) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Hides every other container of the context at or below this priority, except excluded ones.
     * For example, priority 2 hides containers at 0, 1 and 2 and leaves 3 showing. The flag tells
     * each container whether the caller is the exit_app slot.
     */
    fun hideAdsNativeByPriority(
        idView: Int,
        tag: String?,
        priority: Int,
        lastTimeShow: Long,
        hashContext: Int? = null,
    ) {
        if (Common.hideAdsNativeBellow()) {
            val isExitAppContainer = "exit_app" == tag
            nativeAdsModels.forEach { nativeModel ->
                nativeModel.adsViewContainter.forEach { container ->
                    if (container.idView != idView &&
                        container.priority <= priority &&
                        !container.checkExcludePriority() &&
                        container.hashContext == hashContext
                    ) {
                        container.hideAdsView(isExitAppContainer, hashContext)
                    }
                }
            }
        }
    }

    /**
     * The highest priority strictly below the given one among containers of this context whose
     * parents are visible, or 0 if there is none.
     */
    fun getRemainPriority(priority: Int, hashContext: Int?): Int {
        var remainPriority = 0
        nativeAdsModels.forEach { nativeModel ->
            val container = nativeModel.adsViewContainter
                .filter {
                    // The comparison is strict, so passing Int.MAX_VALUE gives the highest
                    // priority in the context. For example, priorities 1, 3 and 5 queried with 4
                    // give 3.
                    it.priority < priority && it.hashContext == hashContext &&
                            it.areParentsVisible(it.parentFrameLayoutNative)
                }
                .maxByOrNull { it.priority }
            if (container != null && container.priority > remainPriority) {
                remainPriority = container.priority
            }
        }
        return remainPriority
    }

    fun showAdsNativeByPriority(idView: Int, priority: Int, hashContext: Int?, lastTimeShow: Long) {
        if (Common.hideAdsNativeBellow()) {
            showAdsNativeByPriorityInternal(idView, priority, hashContext, lastTimeShow)
        }
    }

    /**
     * Walks priorities downward: another attached, visible container of this context with the same
     * priority, then the next lower priority, and finally every priority-0 container.
     */
    private fun showAdsNativeByPriorityInternal(idView: Int, priority: Int, hashContext: Int?, lastTimeShow: Long) {
        // Within each model the last match wins, and the first model in insertion order that has a
        // match is used.
        var containerShow: NativeAdmobContainer? = null
        for (model in nativeAdsModels) {
            containerShow = model.adsViewContainter.lastOrNull {
                it.isAttachToWindow && it.idView != idView && it.priority == priority &&
                        it.hashContext == hashContext && it.areParentsVisible(it.parentFrameLayoutNative)
            }
            if (containerShow != null) break
        }
        if (containerShow != null) {
            containerShow.showAdsView()
        } else {
            // The recursion always ends, because each step moves to a strictly lower priority and
            // stops when 0 is reached. For example, 5 with no match drops to 3, and if 3 has none
            // left the priority-0 containers are shown.
            val remainPriority = getRemainPriority(priority, hashContext)
            if (remainPriority > 0) {
                showAdsNativeByPriorityInternal(idView, remainPriority, hashContext, lastTimeShow)
            } else {
                showPriorityZero(hashContext)
            }
        }
    }

    /**
     * Shows every priority-0 container of the context, with no attach or visibility check.
     */
    private fun showPriorityZero(hashContext: Int?) {
        nativeAdsModels.forEach { nativeModel ->
            nativeModel.adsViewContainter.forEach { container ->
                if (container.priority == 0 && container.hashContext == hashContext) {
                    container.showAdsView()
                }
            }
        }
    }

    /**
     * Marks the open ad as shown, records the idView of the highest-priority shown container in
     * this context, and hides every non-excluded container of that context.
     */
    fun hideAdsNativeWhenShowAdsOpen(hashContext: Int? = null) {
        if (Common.hideAdsNativeBellow()) {
            if (hashContext != null) {
                mapStateOpenAdsShow[hashContext] = true
            }
            var highestPriority = 0
            var idHighestPriorityContainer = -1
            nativeAdsModels.forEach { nativeModel ->
                nativeModel.adsViewContainter.forEach { container ->
                    if (container.priority > highestPriority && container.isShownAds() &&
                        container.hashContext == hashContext
                    ) {
                        highestPriority = container.priority
                        idHighestPriorityContainer = container.idView
                    }
                    // Every non-excluded container is hidden, including the highest-priority one.
                    // Its id is recorded so that it can be shown again after dismissal.
                    if (!container.checkExcludePriority() && container.hashContext == hashContext) {
                        container.hideAdsView(hashContext = hashContext)
                    }
                }
            }
            // Nothing is recorded when no container of the context was shown, and the dismissal
            // then falls back to the priority walk.
            if (idHighestPriorityContainer != -1 && hashContext != null) {
                mapAdsHighestPriority[hashContext] = idHighestPriorityContainer
            }
        }
    }

    /**
     * Undoes hideAdsNativeWhenShowAdsOpen: the recorded container is shown again; without a record
     * the highest remaining priority is shown, or failing that all priority-0 containers.
     */
    fun showAdsNativeWhenDismissAdsOpen(hashContext: Int?) {
        if (Common.hideAdsNativeBellow()) {
            val recorded = hashContext?.let { mapAdsHighestPriority[it] }
            if (recorded != null && recorded != -1) {
                // The record is removed after use, so a second dismissal without a new hide falls
                // back to the priority walk.
                nativeAdsModels.firstNotNullOfOrNull { it.findContainer(recorded) }?.showAdsView()
                mapAdsHighestPriority.remove(hashContext)
            } else {
                // Int.MAX_VALUE makes getRemainPriority return the highest priority among the
                // visible containers of the context.
                val remainPriority = getRemainPriority(Int.MAX_VALUE, hashContext)
                if (remainPriority > 0) {
                    nativeAdsModels.firstNotNullOfOrNull { model ->
                        model.adsViewContainter.lastOrNull {
                            it.isAttachToWindow && it.priority == remainPriority &&
                                    it.hashContext == hashContext && it.areParentsVisible(it.parentFrameLayoutNative)
                        }
                    }?.showAdsView()
                } else {
                    showPriorityZero(hashContext)
                }
            }
            if (hashContext != null) {
                // Clearing the flag lets checkAdsNativeCanShow allow this context again.
                mapStateOpenAdsShow[hashContext] = false
            }
        }
    }

    /**
     * Drops only the two per-context maps. Models and containers keep their hashContext entries.
     */
    fun removeMapDataWithContext(hashContext: Int?) {
        if (hashContext != null) {
            mapAdsHighestPriority.remove(hashContext)
            mapStateOpenAdsShow.remove(hashContext)
        }
    }

    /**
     * Destroys every container and ad and empties the model list, so the next show builds new
     * models.
     */
    fun release() {
        // Destroys every container and ad of each model, then empties the model list.
        nativeAdsModels.forEach { model ->
            model.adsViewContainter.forEach { it.destroy() }
            model.nativeAd?.destroy()
            model.nativeAd = null
        }
        nativeAdsModels.clear()
    }

    /**
     * Models keep their ads, but every container is released and removed, so the next show creates
     * new containers and binds the held ad to them.
     */
    fun releaseAllAdView() {
        nativeAdsModels.forEach { nativeModel ->
            nativeModel.adsViewContainter.forEach { it.releaseAdView() }
            nativeModel.adsViewContainter.clear()
        }
    }

    /**
     * Removes only the containers with this idView. The model and its ad stay for other hosts.
     */
    fun releaseWithContainerId(viewId: Int) {
        nativeAdsModels.forEach { nativeModel ->
            nativeModel.adsViewContainter.forEach { view ->
                if (view.idView == viewId) {
                    view.releaseAdView()
                    nativeModel.adsViewContainter.remove(view)
                }
            }
        }
    }
}
