/*
 * Manages one AdMob banner AdView for an activity. setupAds creates and configures the view once,
 * takes its unit id from a string resource or from the container's config, places it in a
 * FrameLayout through addViewBannerLater, and then starts a load through checkToRefreshAds and
 * requestAds. The flags isLoading, isLoadedFirstTime and loadAdsColapsible are shared between the
 * request path and the AdListener callbacks, which reset them on load or failure. A lifecycle
 * observer on the container counts shows and may release on DESTROYED or on detach. The activity
 * observer routes destruction to release, and a network observer retries the load. requestAds does
 * nothing until setupAds has created mAdView.
 */
package com.torvovex.trueads.admob.banner

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewTreeLifecycleOwner
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.ads.nativetemplates.AdsFrameLayout
import com.google.android.ads.nativetemplates.Utils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.torvovex.trueads.admob.ControlAds
import com.torvovex.trueads.common.AdsLifeCycleListener
import com.torvovex.trueads.common.AdsLifeCycleObserver
import com.torvovex.trueads.common.BaseBannerAdsModel
import com.torvovex.trueads.common.Common
import com.torvovex.trueads.internetdetect.networkchecker.NetworkLiveData
import com.torvovex.trueads.internetdetect.networkchecker.NetworkState
import com.torvovex.trueads.multiads.MultiAdsControl
import com.torvovex.trueads.multiads.ShowBannerAdsListener
import java.lang.ref.WeakReference
import java.util.UUID
import timber.log.Timber

/**
 * Acts as an observer of the container's view-tree lifecycle through onStateChanged, and as the
 * AdsLifeCycleListener that receives activity callbacks from adsLifeCycleObserver.
 */
class BannerAdAdmobModel : BaseBannerAdsModel(), LifecycleEventObserver, AdsLifeCycleListener {

    /**
     * Created only in setupAds and set to null by release; while it is null, every method here
     * does nothing because each one reaches the view through a safe call.
     */
    private var mAdView: AdView? = null
    /**
     * Set only in addViewBannerLater, and only when mAdView exists; every callback passes the
     * value 1.
     */
    private var showBannerAdsAdmobListener: ShowBannerAdsListener? = null
    /**
     * The listener and its container are both kept so that setupLifeCycle can remove the old
     * listener from the old container. The container is held weakly, so this model never keeps it
     * reachable.
     */
    private var containerAttachListener: View.OnAttachStateChangeListener? = null
    private var attachedContainer: WeakReference<View>? = null


    /**
     * Controls whether requestAds adds collapsible extras. setupAds sets it while nothing has
     * loaded, forceReloadAds sets it from its argument, and onAdLoaded clears it, so only the
     * first load after setup or a forced reload asks for a collapsible banner.
     */
    var loadAdsColapsible = false

    /**
     * Constructed with this model; setupAds registers it on the lifecycle of an AppCompatActivity.
     */
    var adsLifeCycleObserver = AdsLifeCycleObserver(this)

    /**
     * Counts a show only when the container's view-tree owner is at least RESUMED, the container
     * is shown, and an ad has loaded. onAdLoaded calls it only while countShow is 0, so a
     * container that is already visible when the first ad arrives still gets counted.
     */
    private fun countBannerShow() {
        mAdView?.let {
            it.parent?.let { parent ->
                val viewGroup = parent as ViewGroup

                val lifecycleOwner = ViewTreeLifecycleOwner.get(viewGroup)

                lifecycleOwner?.lifecycle?.currentState?.let { statate ->
                    if (statate.isAtLeast(Lifecycle.State.RESUMED) && viewGroup.isShown && isLoadedFirstTime) {
                        countShow++
                        Timber.e("countBannerShow tag ${viewGroup.tag} $countShow")
                        viewGroup.context?.let { context ->
                            FirebaseAnalytics.getInstance(context)
                                .logEvent("show_ad_banner_admob", null)
                        }
                    }
                }
            }
        }

    }

    /**
     * Converts the width from pixels to dp. For example, a container 1080 px wide at density 2.625
     * gives 411.43, which toInt truncates to 411 dp. That width is then passed to the anchored
     * adaptive size for the current orientation.
     */
    private fun getAdSize(mActivity: Activity, adContainer: FrameLayout): AdSize {
        // Determine the screen width (less decorations) to use for the ad width.
        val display = mActivity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        var adWidthPixels = adContainer.width.toFloat()

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mActivity, adWidth)
    }


    private fun setupLifeCycle(frameLayoutBanner: FrameLayout) {
        // The added observer receives the current state, which counts a show when resumed.
        // Removing before adding keeps this observer registered only once when the same container
        // is set up again.
        var lifecycleOwner = ViewTreeLifecycleOwner.get(frameLayoutBanner)
        lifecycleOwner?.lifecycle?.removeObserver(this)
        lifecycleOwner = ViewTreeLifecycleOwner.get(frameLayoutBanner)
        lifecycleOwner?.lifecycle?.addObserver(this)
        // The listener is removed from the previous container so that a later detach of that
        // container cannot release an ad that now lives in this one.
        containerAttachListener?.let { attachedContainer?.get()?.removeOnAttachStateChangeListener(it) }
        attachedContainer = WeakReference(frameLayoutBanner)
        frameLayoutBanner.addOnAttachStateChangeListener(object :
            View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                Timber.e("onViewAttachedToWindow frameLayoutBanner tag ${v.tag} ${v.hashCode()} ")
            }

            // Release happens only for an AdsFrameLayout whose autoReleaseOnDetachView is true; a
            // plain FrameLayout never releases on detach.
            override fun onViewDetachedFromWindow(v: View) {
                val releaseViewWhenDetach =
                    if (v is AdsFrameLayout) v.autoReleaseOnDetachView else false
                if (releaseViewWhenDetach) {
                    this@BannerAdAdmobModel.release()
                }
                Timber.e("onViewDetachedFromWindow frameLayoutBanner tag ${v.tag} ${v.hashCode()} releaseViewWhenDetach $releaseViewWhenDetach")
            }
        }.also { containerAttachListener = it })
    }

    /**
     * Returns false only when the config disables this banner, in which case the container is
     * hidden. It returns true both for a null container and when mAdView is null, so setupAds
     * still goes on to checkToRefreshAds in those cases.
     */
    fun addViewBannerLater(
        activity: Activity,
        frameLayout: FrameLayout?,
        showListener: ShowBannerAdsListener?
    ): Boolean {
        frameLayout ?: return true
        // setupAds already sets this on its first call; this branch covers the case where that has
        // not happened.
        if (hashCodeContext == null) {
            hashCodeContext = activity.hashCode()
        }
        val settings =
            Common.findConfig(frameLayout.tag?.toString(), "banner")
        val disableAds = Common.checkAdsIsDisable(frameLayout.tag?.toString(), "banner", settings, false)
        if (disableAds) {
            Log.e("BannerAdAdmobModel","banner ads ${frameLayout.tag} is disable")
            frameLayout.visibility = View.GONE
            return false
        }
        hasAdNativeCollapsible = Common.checkAdsHasNativeCollapsible(
            frameLayout.tag?.toString(),
            "banner", settings, false
        )
        Timber.e("addViewBannerLater frameLayoutBanner tag ${frameLayout.tag} ${frameLayout.hashCode()} ")
        // A View can have only one parent, so the ad is detached first, otherwise addView would
        // throw. removeAllViews also clears every other child of the old container, and the old
        // container's owner stops notifying this model.
        mAdView?.let {
            it.parent?.let { parent ->
                if (parent is ViewGroup) {
                    parent.removeAllViews()
                }
                if (parent is FrameLayout) {
                    val lifecycleOwner = ViewTreeLifecycleOwner.get(parent)
                    lifecycleOwner?.lifecycle?.removeObserver(this)
                }
            }
            frameLayout.addView(mAdView)
            setupLifeCycle(frameLayout)
            showBannerAdsAdmobListener = showListener
            // A reattached banner that already loaded will not fire onAdLoaded again, so the
            // listener is told right away.
            if (isLoadedFirstTime) {
                showBannerAdsAdmobListener?.onLoadedBannerAds(1)
            }

        }
        return true
    }

    /**
     * Requests only while the view exists and nothing has loaded. Once a load succeeds, calls do
     * nothing until forceReloadAds or release clears isLoadedFirstTime.
     */
    fun checkToRefreshAds(hasAdNativeCollapsible: Boolean = false) {
        Timber.e("checkToRefreshAds mIdsBannerAd  $mIdsBannerAd unitIdBanner $unitIdBanner $isLoadedFirstTime")

        if (mAdView != null && !isLoadedFirstTime) {
            requestAds(hasAdNativeCollapsible)
        }
    }

    /**
     * Destroys the AdView, clears its container, stops observing the container's owner and removes
     * this model from the BannerAdAdmob registry under hashCodeContext and mIdsBannerAd. It leaves
     * mAdView set; release is the method that nulls it.
     */
    fun destroy() {
        val context = weakContextActivity?.get()
        Log.d("BannerAdAdmobModel", "destroy banner: $mIdsBannerAd context : ${context.toString()}")
        mAdView?.destroy()
        mAdView?.removeAllViews()
        mAdView?.let {
            it.parent?.let { parent ->
                if (parent is ViewGroup) {
                    parent.removeAllViews()
                    val lifecycleOwner = ViewTreeLifecycleOwner.get(parent)
                    lifecycleOwner?.lifecycle?.removeObserver(this)
                }
            }
        }
        BannerAdAdmob.removeBannerModel(hashCodeContext, mIdsBannerAd)
    }



    /**
     * Throttled by Common.checkCanReloadBannerCollapsible on timeLoaded unless ignoreCheckTime is
     * true. isCollapsible is updated only when a config exists for the container's tag; otherwise
     * the earlier value is kept.
     */
    fun forceReloadAds(isCollapsible: Boolean, ignoreCheckTime: Boolean = false) {
        val context = weakContextActivity?.get()
        Log.d("BannerAdAdmobModel", "forceReloadAds: $mIdsBannerAd context : ${context} timeLoaded $timeLoaded ignoreCheckTime $ignoreCheckTime")
        if (!ignoreCheckTime && !Common.checkCanReloadBannerCollapsible(timeLoaded)) {
            return
        }
        // The timestamp and the cleared loaded flag are set before requestAds runs its own gates,
        // so a reload that those gates block still restarts the throttle window.
        timeLoaded = System.currentTimeMillis()
        isLoadedFirstTime = false
        var isNative = false
        loadAdsColapsible = isCollapsible
        mAdView?.let {
            it.parent?.let { parent ->
                if (parent is ViewGroup) {
                    val settings =
                        Common.findConfig(parent.tag?.toString(), "banner")
                    isNative = Common.checkAdsHasNativeCollapsible(
                        parent.tag?.toString(),
                        "banner", settings, false
                    )
                    settings?.let { config ->
                        this.isCollapsible = isCollapsible && config.collapsible
                    }
                }
            }
        }
        // isNative stays false when the ad has no parent.
        checkToRefreshAds(isNative)
    }

    /**
     * The observation is bound to lifecycleOwner, and each emitted state goes to
     * handleNetworkState.
     */
    fun loadBannerAdmobDetectInternet(context: Context, lifecycleOwner: LifecycleOwner) {
        NetworkLiveData.get()
            .observe(lifecycleOwner) { status: NetworkState -> handleNetworkState(this, status) }
    }

    /**
     * The activity being destroyed releases the banner regardless of autoRelease, which is only
     * logged here.
     */
    override fun onActivityDestroyed() {
        Timber.e("onActivityDestroyed $autoRelease")
        release()
    }

    override fun onActivityStarted() {
    }

    override fun onActivityResumed() {
    }

    /**
     * The AdView is paused and resumed only when a caller forwards those events here.
     */
    fun onPause() {
        mAdView?.pause()
    }

    fun onResume() {
        mAdView?.resume()
    }

    /**
     * addObserver delivers the owner's current state at once, so a container that is already
     * resumed counts a show as soon as it is set up. The DESTROYED branch releases only when
     * autoRelease is true.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        Timber.e("onStateChanged $mIdsBannerAd ${event.targetState.name}")
        mAdView?.let { adView ->
            adView.parent?.let { p ->
                if (event.targetState.isAtLeast(Lifecycle.State.RESUMED) && (p as ViewGroup).isShown && isLoadedFirstTime) {
                    countShow++
                    Timber.e("countBannerShow $countShow")
                    p.context?.let { context ->
                        FirebaseAnalytics.getInstance(context)
                            .logEvent("show_ad_banner_admob", null)
                    }
                } else if (event.targetState == Lifecycle.State.DESTROYED && autoRelease) {
                    if (p is ViewGroup) {
                        val lifecycleOwner = ViewTreeLifecycleOwner.get(p)
                        lifecycleOwner?.lifecycle?.removeObserver(this)
                    }
                    release()
                }
                Unit
            }

        }
    }

    /**
     * The flags are cleared before destroy and the view is nulled after it. After this,
     * requestAds, checkToRefreshAds and onPause do nothing until setupAds builds a new AdView.
     */
    fun release() {
        val context = weakContextActivity?.get()
        Log.d(
            "BannerAdAdmob",
            "release banner mIdsBannerAd : $mIdsBannerAd hashCodeContext : $hashCodeContext context : $context"
        )
        isLoadedFirstTime = false
        isLoading = false
        destroy()
        mAdView = null
    }

    /**
     * Gates run in this order: global permission and no load in flight, ads enabled by name, then
     * the time gate for this name and unit. isLoading then stays true until onAdLoaded,
     * onAdFailedToLoad or an exception from loadAd.
     */
    fun requestAds(hasAdNativeCollapsible: Boolean = false) {
        Log.d(
            "BannerAdAdmobModel",
            "requestAds BannerAdAdmob canRequestAds${ControlAds.canRequestAds()} mAdView $mAdView idBanner $mIdsBannerAd unitIdBanner $unitIdBanner isCollapsible $isCollapsible"
        )
        mAdView?.let { adView ->
            val canRequestAds = ControlAds.canRequestAds()
            val enableAdsByName: Boolean =
                Common.checkAdsIsEnableByAdsName(mIdsBannerAd)
            val enableRequestByTime = BannerAdAdmob.canRequestByTime(mIdsBannerAd,unitIdBanner)
            Log.d(
                "BannerAdAdmobModel",
                "requestAds BannerAdAdmob canRequestAds$canRequestAds " +
                        "enableAdsByName $enableAdsByName enableRequestByTime $enableRequestByTime mAdView $mAdView idBanner $mIdsBannerAd unitIdBanner $unitIdBanner isCollapsible $isCollapsible"
            )
            // The isLoading guard keeps a second request from overlapping one that is still
            // pending.
            if (!canRequestAds || isLoading) {
                return
            }
            if (!enableAdsByName) {
                return
            }
            if (!enableRequestByTime) {
                return
            }
            isLoadedFirstTime = false
            val extras = Bundle()
            isLoading = true
            // In the native collapsible case, the native ad is shown in an AdsFrameLayout parent,
            // and the banner still loads, without collapsible extras.
            if (hasAdNativeCollapsible) {
                if (adView.parent is AdsFrameLayout) {
                    val adsFrameLayout = adView.parent as AdsFrameLayout
                    MultiAdsControl.showNativeAdCollapsible(adsFrameLayout, null, null)
                }
            } else if (isCollapsible) {
                if (loadAdsColapsible) {
                    extras.putString("collapsible", "bottom")
                    extras.putString("collapsible_request_id", UUID.randomUUID().toString())
                }
            }
            val adRequest = AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                .build()
            try {
                // The load time for the unit is recorded once loadAd has been called without
                // throwing.
                adView.loadAd(adRequest)
                // The time is stored per unit id in BannerAdAdmob.mapTimeLoadUnit.
                BannerAdAdmob.mapTimeLoadUnit.put(unitIdBanner, System.currentTimeMillis())
            } catch (e: Exception) {
                Log.e("BannerAdAdmobModel", "requestAds loadAd failed", e)
                isLoading = false
                showBannerAdsAdmobListener?.onLoadFailBannerAds(1)
            }
        }
    }


    /**
     * Only the first call records the activity and its hash; later calls with another activity
     * keep the first one. The AdView is built only when mAdView is null, so repeated calls just
     * update ids and flags, reattach the view and retry the load.
     */
    fun setupAds(
        activity: Activity,
        frameLayout: FrameLayout?,
        admobIdBanner: String,
        mapIdsAdsNativeCollapse: HashMap<String, String>? = hashMapOf(),
        isAdaptive: Boolean,
        isCollapsible: Boolean,
        showListener: ShowBannerAdsListener?
    ) {
        if (weakContextActivity == null) {
            weakContextActivity = WeakReference(activity)
            hashCodeContext = activity.hashCode()
        }

        mIdsBannerAd = admobIdBanner
        this.isCollapsible = isCollapsible
        Timber.e("setupAds frameLayoutBanner tag ${frameLayout?.tag} $mAdView mIdsBannerAd $mIdsBannerAd  isCollapsible $isCollapsible isNewContext $hashCodeContext ${weakContextActivity?.get()}")
        frameLayout?.let {
            val settings =
                Common.findConfig(frameLayout.tag?.toString(), "banner")
            hasAdNativeCollapsible = Common.checkAdsHasNativeCollapsible(
                frameLayout.tag?.toString(),
                "banner", settings, false
            )
            settings?.let { config ->
                this.isCollapsible = isCollapsible && config.collapsible
            }
        }

        // Stays true until the first successful load, so collapsible extras are requested on that
        // first load.
        loadAdsColapsible = !isLoadedFirstTime
        mapIdsAdsNativeCollapse?.let {
            this.mapIdNativeCollapsible = it
        }
        if (mAdView == null) {
            mAdView = AdView(activity)
            try {
                // The unit id comes from a string resource named by admobIdBanner. If the lookup
                // throws, the stack trace is printed and unitIdBanner keeps its previous value.
                unitIdBanner =
                    activity.getString(
                        Utils.resIdByName(
                            activity, admobIdBanner, "string"
                        )
                    )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            frameLayout?.let {
                val settings =
                    Common.findConfig(frameLayout.tag?.toString(), "banner")
                val idsAds =
                    Common.getListIdAds(frameLayout.tag?.toString(), "banner", settings, false)
                ruleLoadAds =
                    Common.getRuleLoadAds(frameLayout.tag?.toString(), "banner", settings, false)
                // A non-empty id list from the config replaces the ids held in mIdAds, and the
                // entry at indexLoaded, read after getIdForLoadAds runs, overrides the resource
                // unit id.
                if (idsAds.isNotEmpty()) {
                    mIdAds.clear()
                    mIdAds.addAll(idsAds)
                    getIdForLoadAds()

                    unitIdBanner = mIdAds[indexLoaded]
                }
            }
            mAdView?.adUnitId = unitIdBanner
            // The adaptive size is measured from the container, or from the screen width when no
            // container was passed.
            if (isCollapsible || isAdaptive) {
                mAdView?.adSize = getAdSize(activity, frameLayout ?: FrameLayout(activity))
            } else {
                // Non-adaptive banners use the fixed standard AdSize.BANNER.
                mAdView?.adSize = AdSize.BANNER
            }

            // Revenue is reported together with the ad source name of the adapter that served the
            // ad, read from the AdView's response info.
            mAdView?.onPaidEventListener = OnPaidEventListener { adValue ->
                val loadedAdapterResponseInfo = mAdView?.responseInfo?.loadedAdapterResponseInfo
                val adSourceName = loadedAdapterResponseInfo?.adSourceName
                Common.sendAnalyticRevenueAdjustAdmob(adValue, adSourceName)
            }
            mAdView?.adListener = object : AdListener() {
                override fun onAdClosed() {
                }

                // Clearing isLoading lets the next requestAds run, for example one triggered by a
                // reconnect; isLoadedFirstTime stays false, so handleNetworkState will still
                // retry.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.e("BannerAdAdmobModel", "onAdFailedToLoad ${adError.message}")
                    isLoading = false
                    showBannerAdsAdmobListener?.onLoadFailBannerAds(1)
                }

                override fun onAdImpression() {
                    mAdView?.context?.let { context ->
                        Common.sendAnalyticMeta(
                            context,
                            "AdImpression",
                            "admob",
                            "admob",
                            "banner",
                            mAdView?.adUnitId
                        )
                        FirebaseAnalytics.getInstance(context).logEvent("show_ad_banner_admob", null)
                    }
                }

                override fun onAdLoaded() {
                    Log.d(
                        "BannerAdAdmobModel",
                        "onAdLoaded The last loaded banner collapsible ${mAdView?.isCollapsible}"
                    )
                    isLoading = false
                    isLoadedFirstTime = true
                    loadAdsColapsible = false
                    // After this first count, further shows are counted by onStateChanged as the
                    // container's lifecycle returns to RESUMED.
                    if (countShow == 0L) {
                        countBannerShow()
                    }
                    showBannerAdsAdmobListener?.onLoadedBannerAds(1)
                }

                override fun onAdOpened() {
                }

                override fun onAdClicked() {
                    showBannerAdsAdmobListener?.onBannerAdsClicked(1)
                    mAdView?.context?.let { context ->
                        FirebaseAnalytics.getInstance(context)
                            .logEvent("click_ad_banner_admob", null)
                        Common.sendAnalyticMeta(
                            context,
                            "AdClick",
                            "admob",
                            "admob",
                            "banner",
                            mAdView?.adUnitId
                        )
                    }
                }
            }
            // Removing the observer before adding it keeps a single registration if this block
            // runs again on the same activity.
            if (activity is AppCompatActivity) {
                val active = activity
                active.lifecycle.removeObserver(this.adsLifeCycleObserver)
                active.lifecycle.addObserver(this.adsLifeCycleObserver)
            }
        }
        // This runs on every setupAds call, not only when the AdView is created, and only for an
        // AppCompatActivity with an AdsFrameLayout container.
        if (hasAdNativeCollapsible) {
            if (activity is AppCompatActivity && frameLayout is AdsFrameLayout) {
                val adsFrameLayout = frameLayout as AdsFrameLayout?
                adsFrameLayout?.let {
                    adsFrameLayout.idNativeMap = mapIdNativeCollapsible
                    MultiAdsControl.setupAdsNativeCollapsible(activity, adsFrameLayout)
                }

            }
        }
        // When the banner is disabled for this container, no load is started.
        if (addViewBannerLater(activity, frameLayout, showListener)) {
            checkToRefreshAds(hasAdNativeCollapsible)
        }
    }

    companion object {
        /**
         * A reconnect requests the banner while nothing has loaded yet.
         */
        @JvmStatic
        fun handleNetworkState(model: BannerAdAdmobModel, status: NetworkState) {
            model.apply {
                // Comparing with true treats a null isConnected as not connected. This path uses
                // the two-argument overload of checkAdsHasNativeCollapsible.
                if (status.isConnected == true && !isLoadedFirstTime) {
                    var isNative = false
                    mAdView?.parent?.let { parent ->
                        if (parent is ViewGroup) {
                            isNative =
                                Common.checkAdsHasNativeCollapsible(
                                    parent.tag?.toString(), "banner"
                                )
                        }
                    }
                    requestAds(isNative)
                }
            }
        }
    }

    /**
     * Passes no container, no listener and isAdaptive false. The size is adaptive only when
     * isCollapsible is true, and it is then measured from a new FrameLayout of width 0, which
     * means the screen width. Because addViewBannerLater returns true for a null container, the
     * load starts while the view is not attached to anything.
     */
    fun setupAds(
        activity: Activity,
        admobIdBanner: String,
        mapIdsAdsNativeCollapse: HashMap<String, String>? = hashMapOf(),
        isCollapsible: Boolean
    ) {
        setupAds(
            activity,
            null,
            admobIdBanner,
            mapIdsAdsNativeCollapse,
            false,
            isCollapsible, null
        )
    }

}
