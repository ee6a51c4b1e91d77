/*
 * Keeps one shared registry of AppLovin MAX native ad models. Each model is keyed by an ad name
 * and holds its loader, the loaded ad and the containers that ad is bound into. Every public show
 * call ends in showNativeAdApplovinInternal. It checks the config for the container's tag, finds
 * or creates the model, registers the container, then either binds the loaded ad or shows a
 * shimmer, and calls loadAdsNative. The load listener rebinds every container of the model through
 * setViewNativeApplovin. A priority scheme, grouped by activity hash code, hides lower-priority
 * ads while higher ones or an open ad are shown. Two maps hold the open-ad state between the show
 * and dismiss calls.
 */
package com.torvovex.trueads.applovin.nativead

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.google.android.ads.nativetemplates.R
import com.google.android.ads.nativetemplates.TemplateViewApplovin
import com.google.android.ads.nativetemplates.TemplateViewMultiAds
import com.google.android.ads.nativetemplates.Utils
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import com.torvovex.trueads.common.Common
import com.torvovex.trueads.common.model.Ads
import com.torvovex.trueads.common.model.AdsConfig
import com.torvovex.trueads.common.model.AdsItem
import com.torvovex.trueads.internetdetect.networkchecker.NetworkLiveData
import com.torvovex.trueads.internetdetect.networkchecker.NetworkState
import com.torvovex.trueads.multiads.NativeCustomViewModel
import com.torvovex.trueads.multiads.ShowNativeAdsListener
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import timber.log.Timber

/**
 * Singleton state shared by all activities. A container's hashContext is the activity.hashCode()
 * recorded when the container was registered, and every priority rule below only compares
 * containers with the same hashContext.
 */
object NativeAdApplovin {
    /**
     * Set only by the first loadAdsNative call, while it is still null, and never replaced there.
     * Callers in this object pass activity.applicationContext. The listener callbacks and
     * checkToRefreshAds read it, and they skip their work when it is null or cleared.
     */
    var weakContextApplication: WeakReference<Context>? = null
    /**
     * Holds at most one model per idNativeName, because both places that add a model look it up by
     * that name first. Being a CopyOnWriteArrayList, each forEach below walks a snapshot, so
     * adding a model while iterating does not throw.
     */
    private var nativeModelArray = CopyOnWriteArrayList<NativeApplovinModel>()
    /**
     * Asset file name passed to Common.loadJsonFromAsset by loadAdsLocal.
     */
    var pathAdsLocal: String? = "ads_local.json"
    /**
     * Parsed local fallback ads. It stays null until loadAdsLocal reads a non-empty JSON, and
     * adsLocal picks items from it.
     */
    var mAdsLocal: Ads? = null
    /**
     * Set after the first loadAdsLocal attempt even when the JSON was empty, so the asset is read
     * at most once per process.
     */
    var adsLocalLoaded = false

    /**
     * Per activity hash, set to true by hideAdsNativeWhenShowAdsOpen and to false by
     * showAdsNativeWhenDismissAdsOpen. checkAdsNativeCanShow returns false while the entry is
     * true, and a missing key counts as false.
     */
    val mapStateOpenAdsShow = HashMap<Int, Boolean>() //show->true/dismiss->false show native before open ads in hashcode -> value
    /**
     * Per activity hash, the idView of the highest-priority container that was shown when an open
     * ad appeared. showAdsNativeWhenDismissAdsOpen shows that container again and then removes the
     * entry.
     */
    val mapAdsHighestPriority =
        HashMap<Int, Int>() //check ad native highest priority in hashcode -> value

    /**
     * Entry point for a plain FrameLayout, with the layout type and flags given by the caller and
     * no custom view model.
     */
    fun showNativeAdApplovin(
        activity: AppCompatActivity,
        idApplovinNative: String,
        container: FrameLayout,
        typeAdsNative: Int,
        isMediaView: Boolean,
        enableAdsLocal: Boolean = true,
        shimmerAnimation: Boolean = true,
        enableAutoRelease: Boolean = true,
        listener: ShowNativeAdsListener?,
    ) {
        showNativeAdApplovinInternal(
            activity,
            idApplovinNative,
            container,
            null,
            typeAdsNative,
            isMediaView,
            enableAdsLocal,
            shimmerAnimation,
            enableAutoRelease,
            listener,
        )
    }

    /**
     * Entry point for a TemplateViewApplovin, which supplies its own layout type, local-ads,
     * shimmer and auto-release flags.
     */
    fun showNativeAdApplovin(
        activity: AppCompatActivity,
        idApplovinNative: String,
        container: TemplateViewApplovin,
        isMediaView: Boolean,
        listener: ShowNativeAdsListener?,
    ) {
        showNativeAdApplovinInternal(
            activity,
            idApplovinNative,
            container,
            null,
            container.typeAds,
            isMediaView,
            container.enableAdsLocal,
            container.shimmerAnimation,
            container.autoRelease,
            listener,
        )
    }

    /**
     * Does nothing when the custom view model is null. Otherwise it first copies the model's
     * auto-release, local-ads and shimmer flags onto the template, so the template and the
     * container registered for it use the same values.
     */
    fun showNativeAdApplovinCustom(
        activity: AppCompatActivity,
        idApplovinNative: String,
        container: TemplateViewApplovin,
        nativeApplovinCustomViewModel: NativeCustomViewModel? = null,
        listener: ShowNativeAdsListener?,
    ) {
        if (nativeApplovinCustomViewModel != null) {
            container.autoRelease = nativeApplovinCustomViewModel.autoRelease
            container.enableAdsLocal = nativeApplovinCustomViewModel.enableAdsLocal
            container.shimmerAnimation = nativeApplovinCustomViewModel.shimmerAnimation
            showNativeAdApplovinInternal(
                activity,
                idApplovinNative,
                container,
                nativeApplovinCustomViewModel,
                container.typeAds,
                nativeApplovinCustomViewModel.isMediaViewAdNative,
                nativeApplovinCustomViewModel.enableAdsLocal,
                nativeApplovinCustomViewModel.shimmerAnimation,
                nativeApplovinCustomViewModel.autoRelease,
                listener,
            )
        }
    }

    /**
     * Passes isMediaView = false. showNativeAdApplovinInternal still switches it to true when the
     * layout type has media or the container already holds an ad_media view.
     */
    fun showNativeAdApplovinNoMedia(
        activity: AppCompatActivity,
        idApplovinNative: String,
        container: FrameLayout,
        typeAdsNative: Int,
        enableAdsLocal: Boolean = true,
        shimmerAnimation: Boolean = true,
        enableAutoRelease: Boolean = true,
        listener: ShowNativeAdsListener?,
    ) {
        showNativeAdApplovin(
            activity,
            idApplovinNative,
            container,
            typeAdsNative,
            false,
            enableAdsLocal,
            shimmerAnimation,
            enableAutoRelease,
            listener,
        )
    }

    /**
     * Same media rule as the FrameLayout overload, applied through the template overload.
     */
    fun showNativeAdApplovinNoMedia(
        activity: AppCompatActivity,
        idApplovinNative: String,
        container: TemplateViewApplovin,
        listener: ShowNativeAdsListener?,
    ) {
        showNativeAdApplovin(activity, idApplovinNative, container, false, listener)
    }

    /**
     * Binds the model's ad into one container and handles three cases. If the container already
     * holds a MaxNativeAdView, that view is refreshed. A template reuses its own nativeAdView. A
     * plain FrameLayout gets a new MaxNativeAdView built from the binder below. Nothing happens
     * when the container, its frame or the context is null, and nothing is added when the model is
     * null.
     */
    @SuppressLint(" InflateParams")
    internal fun setViewNativeApplovin(
        applicationContext: Context?,
        nativeAdModel: NativeApplovinModel?,
        nativeApplovinContainer: NativeApplovinContainer?,
    ) {
        val parentFrameLayoutNative = nativeApplovinContainer?.parentFrameLayoutNative
        if (nativeApplovinContainer != null && parentFrameLayoutNative != null && applicationContext != null) {
            val typeAdsNative = nativeApplovinContainer.typeAdsNative
            // Layout resource chosen from typeAdsNative. It is only used when a new
            // MaxNativeAdView is built for a plain FrameLayout.
            val nativeLayoutId = Utils.getLayoutIdFromTypeApplovin(typeAdsNative)

            // Looked up before either branch, so a container that was already bound always takes
            // the refresh path and never gets a second view.
            var currentAdView: MaxNativeAdView? =
                nativeApplovinContainer.findMaxAdView(parentFrameLayoutNative)
            Timber.e(
                "setViewNativeApplovin id container : ${parentFrameLayoutNative.hashCode()} currentAdView:  $currentAdView",
            )
            //handle max native ad view
            if (currentAdView != null && nativeAdModel != null) {
                nativeApplovinContainer.addViewToContainer(
                    currentAdView,
                    nativeAdModel,
                    refresh = true,
                )
            }

            //handle max native ad view not init -> not yet setup
            if (currentAdView == null) {
                // The two ifs are separate. When a view exists but the model is null, neither
                // branch adds anything.
                if (parentFrameLayoutNative is TemplateViewApplovin) {
                    val nativeAdView = parentFrameLayoutNative.nativeAdView
                    if (nativeAdView != null && nativeAdModel != null) {
                        nativeApplovinContainer.addViewToContainer(
                            nativeAdView,
                            nativeAdModel,
                        )
                    }
                } else {  // code setup appLoving for not template view
                    // Maps the view ids in the chosen layout to the MAX ad slots. The layout for
                    // typeAdsNative has to contain these ids for the matching parts of the ad to
                    // be filled.
                    val nativeAdViewBinder = MaxNativeAdViewBinder.Builder(nativeLayoutId)
                        .setTitleTextViewId(R.id.ad_headline)
                        .setBodyTextViewId(R.id.ad_body)
                        .setAdvertiserTextViewId(R.id.advertiser)
                        .setIconImageViewId(R.id.ad_app_icon)
                        .setMediaContentViewGroupId(R.id.ad_media)
                        .setCallToActionButtonId(R.id.ad_call_to_action)
                        .setOptionsContentViewGroupId(R.id.ad_options_view)
                        .build()

                    val nativeAdView = MaxNativeAdView(nativeAdViewBinder, parentFrameLayoutNative.context).apply {
                        id = R.id.max_native_ad_view
                    }

                    if (nativeAdModel != null) {
                        // If the inflated layout has an ad_media group, the container is marked as
                        // a media view. This step never sets the flag back to false.
                        val adMediaLayout = nativeAdView.findViewById<View>(R.id.ad_media)
                        if (adMediaLayout != null) {
                            nativeApplovinContainer.isMediaView = true
                        }
                        nativeApplovinContainer.addViewToContainer(
                            nativeAdView,
                            nativeAdModel,
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs the show flow in order: the config gate, the media decision, then either sharing an
     * existing model or creating a new one, and finally a load request when the loaded ad cannot
     * be used.
     */
    private fun showNativeAdApplovinInternal(
        activity: AppCompatActivity,
        idApplovinNative: String,
        container: FrameLayout?,
        nativeApplovinCustomViewModel: NativeCustomViewModel? = null,
        typeAdsNative: Int,
        isMediaViewIn: Boolean,
        enableAdsLocal: Boolean = true,
        shimmerAnimation: Boolean = true,
        enableAutoRelease: Boolean = true,
        listener: ShowNativeAdsListener?,
    ) {
        var isMediaView = isMediaViewIn

        // The container's tag string is the key for config lookups. If the tag is disabled, or no
        // network ad ids remain, the container is hidden and the call returns before any model or
        // container is registered or loaded.
        if (container != null) {
            val adsConfig: AdsConfig? =
                Common.findConfig(container.tag?.toString(), "native")
            val listId =
                Common.checkAdsNetWork(container.tag?.toString(), "native", adsConfig, false)
            if (Common.checkAdsIsDisable(container.tag?.toString(), "native", adsConfig, false) || listId.isEmpty()) {
                Log.e(
                    "NativeAdApplovin",
                    "native ads ${container.tag} " +
                            " container $container parent ${container.parent}" +
                            "is disable",
                )
                container.visibility = View.GONE
                if (container.parent != null) {
                    val parent = container.parent
                    // A TemplateViewMultiAds parent is hidden as well, so no empty wrapper is left
                    // on screen.
                    if (parent is TemplateViewMultiAds) {
                        parent.visibility = View.GONE
                    }
                }
                return
            }
        }

        // Example: a type with media always gives true. Otherwise the result is true when the
        // container has the trueads ad_media view or the caller passed true. If neither holds, the
        // caller's false is kept.
        if (Utils.checkAdsNativeHasMedia(typeAdsNative)) {
            isMediaView = true
        } else {
            if (container != null) {
                isMediaView = container.findViewById<View>(com.torvovex.trueads.R.id.ad_media) != null || isMediaView
            }
        }

        // Every container that asks for the same idApplovinNative shares one model, and so one
        // loaded ad.
        var nativeModel = nativeModelArray.firstOrNull { it.idNativeName == idApplovinNative }
        if (nativeModel != null) {
            //handle show shared ads native
            var nativeContainer: NativeApplovinContainer? = nativeModel.findContainer(container!!.hashCode())
            // A container is registered only once per container.hashCode(). Calling again for the
            // same view keeps the first listener and flags and ignores the new ones.
            if (nativeContainer == null) {  //view nativeContainer not yet init and show on container
                //creat view container
                val viewContainer =
                    NativeApplovinContainer(
                        container.hashCode(),
                        container,
                        typeAdsNative,
                        isMediaView,
                        enableAdsLocal,
                        listener,
                    )
                viewContainer.hashContext = activity.hashCode()
                viewContainer.nativeApplovinCustomViewModel = nativeApplovinCustomViewModel
                viewContainer.autoRelease = enableAutoRelease
                viewContainer.shimmerAnimation = shimmerAnimation
                nativeModel.addView(viewContainer)
            }

            // refresh the max native view of this container
            nativeContainer = nativeModel.findContainer(container.hashCode())
            // When the shared model already holds an ad, it is bound to this container at once,
            // with no new request.
            if (nativeModel.nativeAd != null && nativeContainer != null) {
                setViewNativeApplovin(
                    activity.applicationContext,
                    nativeModel,
                    nativeContainer,
                )
            }

            //no new request while the loaded ad can still be shown and is not expired
            val isLoadedAdUsable = nativeModel.nativeAd != null &&
                (nativeModel.countShowedInSession <= 0L || nativeModel.timeToShow >= Common.timeSystem) &&
                nativeModel.nativeAd?.nativeAd?.isExpired != true
            // Example: countShowedInSession = 2, timeToShow = 100 and timeSystem = 150 make the ad
            // unusable, so a reload starts while the old ad stays bound. The shimmer appears only
            // when the model has no ad at all.
            if (!isLoadedAdUsable) {
                if (nativeModel.nativeAd == null) {
                    showShimmerForLoading(container, nativeModel)
                }

                loadAdsNative(
                    activity.applicationContext,
                    nativeModel,
                )
            }
        }

        // This is the first request for this ad name. The ad ids and the load rule come from the
        // config for the container's tag.
        if (nativeModel == null) {
            nativeModel = NativeApplovinModel()

            val adsConfig = Common.findConfig(container?.tag?.toString(), "native")

            val idsForFirstLoad = Common.getListIdAds(
                container?.tag?.toString(),
                "native",
                adsConfig,
                false,
            )

            val ruleLoadAds = Common.getRuleLoadAds(
                container?.tag?.toString(),
                "native",
                adsConfig,
                false,
            )

            nativeModel.setupIdAds(
                activity.applicationContext,
                idApplovinNative,
                idsForFirstLoad,
                ruleLoadAds,
            )

            //creat view container
            val viewPagerContainer =
                NativeApplovinContainer(
                    container.hashCode(),
                    container,
                    typeAdsNative,
                    isMediaView,
                    enableAdsLocal,
                    listener,
                )
            // The new container gets the same activity hash, custom model and flags as in the
            // shared-model branch above.
            viewPagerContainer.hashContext = activity.hashCode()
            viewPagerContainer.nativeApplovinCustomViewModel = nativeApplovinCustomViewModel
            viewPagerContainer.autoRelease = enableAutoRelease
            viewPagerContainer.shimmerAnimation = shimmerAnimation
            nativeModel.addView(viewPagerContainer)

            // The model is added to the registry before loading, so checkToRefreshAds and later
            // show calls find it while the request is in flight.
            nativeModelArray.add(nativeModel)
            showShimmerForLoading(container, nativeModel)

            loadAdsNative(
                activity.applicationContext,
                nativeModel,
            )
        }
        Timber.d("showNativeAdApplovin $container context $activity")
    }

    /**
     * A template shows its own shimmer. Any other container gets the custom shimmer only when it
     * already holds a MaxNativeAdView, whose background is saved first. A plain FrameLayout with
     * no ad view yet gets no shimmer.
     */
    private fun showShimmerForLoading(
        container: FrameLayout?,
        nativeAdModel: NativeApplovinModel?,
    ) {
        if (container is TemplateViewApplovin) {
            container.showShimmer()
        } else {
            val nativeApplovinContainer = nativeAdModel?.findContainer(container.hashCode())
            val currentMaxNativeAd =
                nativeApplovinContainer?.findMaxAdView(nativeApplovinContainer.parentFrameLayoutNative)
            if (currentMaxNativeAd != null) {
                nativeApplovinContainer?.saveCurrentBgChildren(currentMaxNativeAd)
                nativeApplovinContainer?.showHideShimmerCustom(true)
            }
        }
    }

    /**
     * Uses the first container with this idView across all models. It returns false when no
     * container has that id.
     */
    fun checkAdsCanShowById(viewId: Int): Boolean {
        nativeModelArray.forEach { model ->
            model.adsViewContainter.forEach { container ->
                if (container.idView == viewId) {
                    return checkAdsNativeCanShow(
                        viewId,
                        container.priority,
                        System.currentTimeMillis(),
                        container.hashContext,
                    )
                }
            }
        }
        return false
    }

    /**
     * Two checks are made. When Common.hideAdsNativeBellow() is true, another shown container in
     * the same context with priority greater than 0 and at least this priority blocks the ad.
     * Example: asking with priority 2 while another container with priority 3 is shown gives
     * false, and a shown container with priority 0 never blocks. After that, an open ad marked as
     * shown in this context blocks it.
     */
    fun checkAdsNativeCanShow(
        idView: Int,
        priority: Int,
        lastTimeShow: Long,
        hashContext: Int? = null,
    ): Boolean {
        if (Common.hideAdsNativeBellow()) {
            nativeModelArray.forEach { model ->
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
        // an open ad currently shown in this context blocks the native ad
        val canShow =
            hashContext?.let { if (mapStateOpenAdsShow.contains(it)) !mapStateOpenAdsShow[it]!! else true }
                ?: true
        return canShow
    }

    /**
     * Makes two passes. The first finds the highest priority among shown containers in the
     * context. The second checks whether any shown container at that priority is tagged
     * "exit_app". The result is false when no shown container has a priority above 0.
     */
    fun checkIfHighestPriorityIsExitApp(hashContext: Int?): Boolean {
        var highestPriority = 0

        nativeModelArray.forEach { model ->
            model.adsViewContainter.forEach { container ->
                if (container.priority > highestPriority &&
                    container.isShownAds() == true &&
                    container.hashContext == hashContext
                ) {
                    highestPriority = container.priority
                }
            }
        }

        var isHighestExitApp = false
        if (highestPriority > 0) {
            nativeModelArray.forEach { model ->
                model.adsViewContainter.forEach { container ->
                    if (container.priority == highestPriority &&
                        container.isShownAds() &&
                        container.hashContext == hashContext
                    ) {
                        // A null tag becomes the string "null" here, so it never matches.
                        if (container.parentFrameLayoutNative?.tag.toString() == "exit_app") {
                            isHighestExitApp = true
                        }
                    }
                }
            }
        }
        Timber.e("checkIfHighestPriorityIsExitApp $isHighestExitApp")

        return isHighestExitApp
    }

    /**
     * First requests an ad for every model that has none. Then it asks again for the model with
     * the largest countShowed, taking the first one on a tie, when that count is above 0. Nothing
     * loads until weakContextApplication has been set, and the gates in loadAdsNative can still
     * skip any of these requests.
     */
    fun checkToRefreshAds() {
        if (nativeModelArray.size > 0) {
            nativeModelArray.forEach { nativeModel ->
                if (nativeModel.nativeAd == null) {
                    weakContextApplication?.get()?.let {
                        loadAdsNative(it, nativeModel)
                    }
                }
            }

            val mostShowNative = nativeModelArray.maxByOrNull { it.countShowed }
            Timber.e("checkToRefreshAds mostShowNative ${mostShowNative?.countShowed}")

            if (mostShowNative != null && mostShowNative.countShowed > 0) {
                weakContextApplication?.get()?.let {
                    loadAdsNative(it, mostShowNative)
                }
            }
        }
    }

    /**
     * Returns a random local item: Common.generateRandomNumber gets 0 and the last index. It is
     * null when local ads were never parsed or their list is empty.
     */
    val adsLocal: AdsItem?
        get() {
            if (mAdsLocal != null &&
                mAdsLocal?.adsList != null &&
                mAdsLocal?.adsList?.size!! > 0
            ) {
                val sizeList = mAdsLocal?.adsList?.size!!.minus(1)
                return mAdsLocal?.adsList?.get(Common.generateRandomNumber(0, sizeList))
            }
            return null
        }

    /**
     * Finds the highest priority strictly below the given one among containers in the context
     * whose parents are visible, whether or not they are shown. It returns 0 when there is none.
     * Example: priorities 1, 3 and 5 with the input 5 give 3.
     */
    fun getRemainPriority(
        priority: Int,
        hashContext: Int?,
    ): Int {
        var remainPriority = 0

        nativeModelArray.forEach { nativeModel ->
            val container =
                nativeModel.adsViewContainter
                    .filter {
                        it.priority < priority &&
                            it.hashContext == hashContext &&
                            it.areParentsVisible(it.parentFrameLayoutNative)
                    }
                    .maxByOrNull { it.priority }
            if (container != null && container.priority > remainPriority) {
                remainPriority = container.priority
            }
        }
        return remainPriority
    }

    /**
     * Only runs when Common.hideAdsNativeBellow() is true. It hides every other container in the
     * same context that has priority at or below the given one and is not excluded. Whether the
     * caller is the "exit_app" container is passed on to hideAdsView.
     */
    fun hideAdsNativeByPriority(
        idView: Int,
        tag: String?,
        priority: Int,
        lastTimeShow: Long,
        hashContext: Int? = null,
    ) {
        if (Common.hideAdsNativeBellow()) {
            Timber.e("hideAdsNativeByPriority idView $idView tag $tag priority $priority  lastTimeShow $lastTimeShow")
            val isExitAppContainer = "exit_app" == tag

            nativeModelArray.forEach { nativeModel ->
                nativeModel.adsViewContainter.forEach { container ->
                    if (container.idView != idView &&
                        container.priority <= priority &&
                        !container.checkExcludePriority() &&
                        container.hashContext == hashContext
                    ) {
                        container.hideAdsView(isShowingNativeExitApp = isExitAppContainer, hashContext = hashContext)
                    }
                }
            }
        }
    }

    /**
     * Marks the open ad as shown for the context, then hides every non-excluded container there
     * regardless of priority. Inside the loop, each container's shown state is read before it is
     * hidden, so the recorded id is the highest-priority ad that was visible before the open ad.
     * With a null hashContext the maps are left unchanged, and only containers whose hashContext
     * is null match.
     */
    fun hideAdsNativeWhenShowAdsOpen(hashContext: Int? = null) {
        if (Common.hideAdsNativeBellow()) {
            if (hashContext != null) {
                mapStateOpenAdsShow[hashContext] = true
            }

            var highestPriority = 0
            var idHighestPriorityContainer = -1
            nativeModelArray.forEach { nativeModel ->
                nativeModel.adsViewContainter.forEach { container ->
                    if (container.priority > highestPriority &&
                        container.isShownAds() == true &&
                        container.hashContext == hashContext
                    ) {
                        highestPriority = container.priority
                        idHighestPriorityContainer = container.idView
                    }
                    if (!container.checkExcludePriority() &&
                        container.hashContext == hashContext
                    ) {
                        container.hideAdsView(hashContext = hashContext)
                    }
                }
            }

            // Nothing is recorded when no container was shown, so on dismiss the fallback path
            // runs instead.
            if (idHighestPriorityContainer != -1 && hashContext != null) {
                mapAdsHighestPriority[hashContext] = idHighestPriorityContainer
            }
        }
    }

    /**
     * Uses three fallbacks in turn. First it shows the container recorded when the open ad
     * appeared and drops that entry. Failing that, it shows the last attached, visible container
     * at the highest remaining priority. Failing that, it shows every priority-0 container in the
     * context. The open-ad flag is cleared at the end in every case.
     */
    fun showAdsNativeWhenDismissAdsOpen(hashContext: Int?) {
        if (Common.hideAdsNativeBellow()) {
            Timber.e("showAdsNativeWhenDismissAdsOpen  idHighestPriorityContainer $mapAdsHighestPriority")
            var container: NativeApplovinContainer? = null
            if (mapAdsHighestPriority.contains(hashContext) &&
                mapAdsHighestPriority[hashContext] != -1
            ) {
                for (model in nativeModelArray) {
                    container = model.findContainer(mapAdsHighestPriority[hashContext]!!)
                    if (container != null) {
                        break
                    }
                }
                if (container != null) {
                    Timber.e(
                        "showAdsNativeWhenDismissAdsOpen container idview ${container!!.idView} tag ${container!!.tag}" +
                            "  priority ${container!!.priority} idHighestPriorityContainer ${mapAdsHighestPriority[hashContext]}",
                    )
                    container!!.showAdsView()
                }
                mapAdsHighestPriority.remove(hashContext)
            } else {
                // Int.MAX_VALUE lets any positive priority count as remaining.
                val remainPriority = getRemainPriority(Int.MAX_VALUE, hashContext)
                if (remainPriority > 0) {
                    var container: NativeApplovinContainer? = null
                    for (model in nativeModelArray) {
                        container =
                            model.adsViewContainter.lastOrNull {
                                it.isAttachToWindow &&
                                    it.priority == remainPriority &&
                                    it.hashContext == hashContext &&
                                    it.areParentsVisible(it.parentFrameLayoutNative)
                            }
                        if (container != null) {
                            break
                        }
                    }

                    if (container != null) {
                        Timber.e(
                            "showAdsNativeWhenDismissAdsOpen container idview ${container!!.idView} tag ${container!!.tag}" +
                                "  priority ${container!!.priority} ",
                        )
                        container!!.showAdsView()
                    }
                } else {
                    nativeModelArray.forEach { nativeModel ->
                        nativeModel.adsViewContainter.forEach { container ->
                            if (container.priority == 0 &&
                                container.hashContext == hashContext
                            ) {
                                container.showAdsView()
                            }
                        }
                    }
                }
            }

            // Cleared last, so checkAdsNativeCanShow keeps blocking until the restore above has
            // run.
            if (hashContext != null) {
                mapStateOpenAdsShow[hashContext] = false
            }
        }
    }

    /**
     * Does nothing unless Common.hideAdsNativeBellow() is true.
     */
    fun showAdsNativeByPriority(
        idView: Int,
        priority: Int,
        hashContext: Int?,
        lastTimeShow: Long,
    ) {
        if (Common.hideAdsNativeBellow()) {
            showAdsNativeByPriorityInternal(idView, priority, hashContext, lastTimeShow)
        }
    }

    /**
     * Shows the last attached, visible container other than idView at exactly this priority. If
     * there is none, it steps down to the next lower remaining priority and tries again. Example:
     * priority 4 with no other container at 4 and a remaining priority of 2 leads to a retry with
     * 2. The recursion ends because each step gets a strictly lower value, and at 0 every
     * priority-0 container in the context is shown.
     */
    fun showAdsNativeByPriorityInternal(
        idView: Int,
        priority: Int,
        hashContext: Int?,
        lastTimeShow: Long,
    ) {
        var containerShow: NativeApplovinContainer? = null
        for (model in nativeModelArray) {
            val container =
                model.adsViewContainter.lastOrNull {
                    it.isAttachToWindow &&
                        it.idView != idView &&
                        it.priority == priority &&
                        it.hashContext == hashContext &&
                        it.areParentsVisible(it.parentFrameLayoutNative)
                }
            if (container != null) {
                containerShow = container
                break
            }
        }
        if (containerShow != null) {
            containerShow!!.showAdsView()
        } else {
            val remainPriority = getRemainPriority(priority, hashContext)
            if (remainPriority > 0) {
                showAdsNativeByPriorityInternal(
                    idView,
                    remainPriority,
                    hashContext,
                    lastTimeShow,
                )
            } else {
                nativeModelArray.forEach { nativeModel ->
                    nativeModel.adsViewContainter.forEach { container ->
                        if (container.priority == 0 &&
                            container.hashContext == hashContext
                        ) {
                            container.showAdsView()
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks its gates in order: a null model, a request already running, no ad ids, the ad name
     * disabled, and a loaded ad that can still be used. It then sets up the loader once, installs
     * fresh listeners and starts the request.
     */
    fun loadAdsNative(
        context: Context,
        nativeAdsModel: NativeApplovinModel?,
    ) {
        // Only the first context passed in is kept. Later calls do not replace it.
        if (weakContextApplication == null) {
            weakContextApplication = WeakReference(context)
        }

        if (nativeAdsModel == null) {
            return
        }

        Log.d(
            "NativeAdApplovin",
            "loadAdsNative isLoading ${nativeAdsModel.isLoading}" +
                "  mIdsAds  size ${nativeAdsModel.mIdAds.size}",
        )

        // isLoading allows one request per model at a time. It is cleared only in the loaded and
        // failed callbacks.
        if (nativeAdsModel.isLoading) {
            return
        }
        if (nativeAdsModel.mIdAds.isEmpty()) {
            return
        }
        if (!Common.checkAdsIsEnableByAdsName(nativeAdsModel.idNativeName)) {
            return
        }
        val mFirebaseRemoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig

        // Same gate as in showNativeAdApplovinInternal: a loaded ad that is not expired and is
        // unshown or still inside its show window stops the request here.
        if (nativeAdsModel.nativeAd != null &&
            (
                nativeAdsModel.countShowedInSession <= 0L ||
                    nativeAdsModel.timeToShow >= Common.timeSystem
            ) &&
            nativeAdsModel.nativeAd?.nativeAd?.isExpired != true
        ) {
            return
        }

        // Runs before indexLoaded is read for the loader, the log and the callbacks.
        nativeAdsModel.getIdForLoadAds()

        // Check if the nativeAdLoader for a particular nativeAdsModel has been created.
        // If not, create it.
        if (nativeAdsModel.nativeAdLoader == null) {
            nativeAdsModel.nativeAdLoader = MaxNativeAdLoader(
                nativeAdsModel.mIdAds[nativeAdsModel.indexLoaded] as String,
                context,
            )
        }

        // Replaced on every call that gets this far. Each listener works on this model and the
        // remote config fetched above.
        nativeAdsModel.nativeAdLoader?.setNativeAdListener(
            object : MaxNativeAdListener() {
                override fun onNativeAdLoaded(
                    nativeAdView: MaxNativeAdView?,
                    ad: MaxAd,
                ) {
                    // The earlier ad is destroyed before the new one replaces it, which is why
                    // every container is rebound below.
                    val hasOldNative = nativeAdsModel.nativeAd != null
                    if (hasOldNative) {
                        nativeAdsModel.nativeAdLoader?.destroy(nativeAdsModel.nativeAd)
                    }
                    // Example: timeSystem = 1000 with a remote value of 30 gives timeToShow =
                    // 1030. The new ad then stays usable while it has not been shown in this
                    // session, or until timeSystem passes 1030.
                    nativeAdsModel.countShowedInSession = 0
                    nativeAdsModel.nativeAd = ad
                    val timeShowAgain =
                        mFirebaseRemoteConfig.getLong("ads_admob_native_show_after_times")
                    nativeAdsModel.timeToShow = Common.timeSystem + timeShowAgain

                    nativeAdsModel.adsViewContainter.forEach { container ->
                        val containerNativeView = container.parentFrameLayoutNative
                        if (containerNativeView != null) {
                            Timber.e(
                                "loadAdsNative id ${nativeAdsModel.idNativeName} Done ${containerNativeView.tag} " +
                                    "isShown ${containerNativeView.isShown} hasOldNative $hasOldNative",
                            )

                            // When an ad replaces an earlier one, every container is rebound,
                            // including those on screen, since the earlier ad has been destroyed.
                            setViewNativeApplovin(
                                weakContextApplication?.get(),
                                nativeAdsModel,
                                container,
                            )
                        }
                    }

                    // The id is recorded and isLoading is cleared only after all containers are
                    // bound.
                    nativeAdsModel.currentIdLoaded =
                        nativeAdsModel.mIdAds[nativeAdsModel.indexLoaded] as String
                    nativeAdsModel.isLoading = false

                    Log.d("NativeAdApplovin", "onAdLoaded ${nativeAdsModel.currentIdLoaded}")
                }

                // Reads the local fallback ads, which happens once per process, and clears
                // isLoading. It then rebinds every container with whatever ad the model still
                // holds.
                override fun onNativeAdLoadFailed(
                    adUnitId: String,
                    error: MaxError,
                ) {
                    loadAdsLocal(weakContextApplication?.get())
                    val idForLoadAds = nativeAdsModel.mIdAds[nativeAdsModel.indexLoaded]
                    Log.e("NativeAdApplovin", "onAdFailedToLoad $idForLoadAds ${error.message}")
                    nativeAdsModel.isLoading = false

                    nativeAdsModel.adsViewContainter.forEach { container ->
                        setViewNativeApplovin(
                            weakContextApplication?.get(),
                            nativeAdsModel,
                            container,
                        )
                    }
                }

                // Each container's checkViewClicked gets the clicked ad.
                override fun onNativeAdClicked(ad: MaxAd) {
                    nativeAdsModel.adsViewContainter.forEach { container ->
                        container.checkViewClicked(ad)
                    }
                }

                override fun onNativeAdExpired(nativeAd: MaxAd) {
                    // expired ads are kept as they are
                }
            },
        )

        // Revenue goes to three analytics calls, and only while the stored context is still alive.
        nativeAdsModel.nativeAdLoader?.setRevenueListener {
            weakContextApplication?.get()?.let { context1 ->
                Common.sendAnalyticApplovinRevenue(context1, it)
                Common.sendAnalyticRevenueAdjustApplovin(it)
                Common.sendAnalyticMeta(context1, "AdImpression", "applovin", it.networkName, it.format.label, it.adUnitId, it.revenue)
            }
        }

        // Set just before loadAd so the gate at the top blocks any overlapping call.
        nativeAdsModel.isLoading = true
        Log.d(
            "NativeAdApplovin",
            "loadAdsNative real request ${nativeAdsModel.idNativeName} " +
                "ruleLoadAds ${nativeAdsModel.ruleLoadAds} index ${nativeAdsModel.indexLoaded}" +
                " id ${nativeAdsModel.mIdAds[nativeAdsModel.indexLoaded]} time load ${nativeAdsModel.timeToShow}",
        )
        nativeAdsModel.nativeAdLoader?.loadAd()
    }

    /**
     * Removing both entries stops a stale open-ad flag from blocking ads in checkAdsNativeCanShow.
     * It also stops a stale recorded id from being re-shown by the next dismiss with the same
     * hash.
     */
    fun removeMapDataWithContext(hashContext: Int?) {
        if (hashContext != null) {
            if (mapAdsHighestPriority.contains(hashContext)) {
                mapAdsHighestPriority.remove(hashContext)
            }
            if (mapStateOpenAdsShow.contains(hashContext)) {
                mapStateOpenAdsShow.remove(hashContext)
            }
        }
    }

    /**
     * Observes network state with the activity as lifecycle owner. On every connected emission it
     * makes sure a model exists for the name and asks loadAdsNative to load it, whose gates may
     * skip the request. No container is registered here.
     */
    fun loadApplovinNativeDetectInternet(
        activity: AppCompatActivity,
        idApplovinNative: String,
        idsRemote: ArrayList<String>? = null,
        ruleLoadAds: Int = 0,
    ) {
        return NetworkLiveData.get().observe(activity) { state: NetworkState ->
            if (state.isConnected) {
                // connected: create the model if missing, then load it
                if (nativeModelArray.find { it.idNativeName == idApplovinNative } == null) {
                    //add data > take data array item create view
                    val nativeModel = NativeApplovinModel()
                    nativeModel.setupIdAds(
                        activity.applicationContext,
                        idApplovinNative,
                        idsRemote,
                        ruleLoadAds,
                    )
                    nativeModelArray.add(nativeModel)
                }

                val nativeModel = nativeModelArray.find { it.idNativeName == idApplovinNative }
                Timber.e("loadApplovinNativeDetectInternet ${nativeModel?.idNativeName}")
                loadAdsNative(
                    activity.applicationContext,
                    nativeModel,
                )
            }
        }
    }

    /**
     * Does nothing when the assets were already read or the context is null.
     */
    fun loadAdsLocal(context: Context?) {
        if (!adsLocalLoaded && context != null) {
            val json = Common.loadJsonFromAsset(context, pathAdsLocal)
            if (!TextUtils.isEmpty(json)) {
                // Parsed only from non-empty JSON, so an empty asset leaves mAdsLocal unchanged.
                mAdsLocal = Gson().fromJson(json, Ads::class.java)
            }
            adsLocalLoaded = true
        }
    }

    /**
     * Destroys every container and every loaded ad, then empties the registry. The per-context
     * maps and weakContextApplication are not touched.
     */
    fun release() {
        nativeModelArray.forEach { model ->
            model.adsViewContainter.forEach { view ->
                view.destroy()
            }
            model.destroyAdNative()
        }
        nativeModelArray.clear()
    }

    /**
     * Only containers with autoRelease set to false are destroyed, released and removed. Models
     * and their loaded ads are kept.
     */
    fun releaseAdViewManual() {
        nativeModelArray.forEach { nativeModel ->
            nativeModel.adsViewContainter.forEach { view ->
                if (!view.autoRelease) {
                    view.destroy()
                    view.releaseAdView()
                    nativeModel.adsViewContainter.remove(view)
                }
            }
        }
    }

    /**
     * Releases and unregisters every container but keeps the models and their loaded ads. A later
     * show can then bind the existing ad without a new request.
     */
    fun releaseAllAdView() {
        nativeModelArray.forEach { nativeModel ->
            nativeModel.adsViewContainter.forEach { view ->
                view.releaseAdView()
            }
            nativeModel.adsViewContainter.clear()
        }
    }

    /**
     * Releases and unregisters only the containers whose idView matches, in every model.
     */
    fun releaseWithContainerId(viewId: Int) {
        nativeModelArray.forEach { nativeModel ->
            nativeModel.adsViewContainter.forEach { view ->
                if (view.idView == viewId) {
                    view.releaseAdView()
                    nativeModel.adsViewContainter.remove(view)
                }
            }
        }
    }
}
