/*
 * Keeps a single AppLovin MaxAdView in a process-wide singleton and moves it between FrameLayout
 * containers as screens call setupAds. setupAds builds and sizes the view once, reparents it
 * through addViewBannerLater, starts a load when none has finished, and hooks both the container's
 * view-tree lifecycle and the activity's lifecycle. The load callbacks keep the isLoading and
 * isLoadedFirstTime flags, which stop duplicate requests and gate show counting. A show is counted
 * and logged to Firebase when the container is resumed and visible with a loaded ad, and
 * destruction of the owning lifecycle releases the view so the next setupAds creates a fresh one.
 */
package com.renmerel.trueads.applovin.banner

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewTreeLifecycleOwner

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.renmerel.trueads.internetdetect.networkchecker.NetworkLiveData

import adlogger.AdLogger

import bannerlistener.ShowBannerAdsApplovinListener

import adslifecycle.AdsLifeCycleListener

import network.InternetState

object BannerAdApplovin : LifecycleEventObserver, AdsLifeCycleListener {

    /**
     * Replaced on each setupAds call with an AppCompatActivity; the old instance gets a null
     * listener so it stops forwarding.
     */
    var adsLifeCycleObserver: AdsLifeCycleObserver = AdsLifeCycleObserver(this)
    /**
     * Only incremented here; release does not reset it, so after the first counted show, later
     * loads no longer count a show from onAdLoaded.
     */
    var countShow: Long = 0
    var isCollapsible = false
    /**
     * True from onAdLoaded until the next requestAds or release; while true, checkToRefreshAds and
     * reconnects skip loading.
     */
    var isLoadedFirstTime = false
    private var showBannerAdsApplovinListener: ShowBannerAdsApplovinListener? = null


    /**
     * Set before loadAd and cleared by either load callback, so a second requestAds while a load
     * is pending returns at once.
     */
    private var isLoading = false

    /**
     * A reconnect after a failed or pending load retries the request, but an already loaded banner
     * is left as is.
     */
    private fun onInternetStateChanged(it: InternetState) {
        if (it.isConnected && !isLoadedFirstTime) {
            requestAds()
        }
    }


    val maxAdViewAdListener: MaxAdViewAdListener = object : MaxAdViewAdListener {
        override fun onAdLoaded(maxAd: MaxAd) {
            Log.d("BannerAdApplovin", "onAdLoaded ")
            isLoading = false
            isLoadedFirstTime = true
            // When the container reached RESUMED before the ad arrived, no lifecycle event
            // follows, so the first load counts the show itself, subject to the checks in
            // countBannerShow.
            if (countShow == 0L) {
                countBannerShow()
            }
            showBannerAdsApplovinListener?.onLoadAdSuccessful()

        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            Log.e("BannerAdApplovin", "onAdFailedToLoad ${error.message}")
            isLoading = false
            showBannerAdsApplovinListener?.onFailedToLoadAd()
        }

        override fun onAdDisplayed(maxAd: MaxAd) {

        }

        override fun onAdHidden(maxAd: MaxAd) {

        }

        override fun onAdClicked(maxAd: MaxAd) {
            showBannerAdsApplovinListener?.onAdsClick()
        }

        override fun onAdExpanded(maxAd: MaxAd) {
        }

        override fun onAdCollapsed(maxAd: MaxAd) {
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        }

    }


    /**
     * Needs a parent (cast to ViewGroup) whose view-tree lifecycle owner is at least RESUMED, a
     * shown parent and a loaded ad; any missing condition skips the count silently.
     */
    private fun countBannerShow() {

        val parent = mAdView?.parent

        if (parent != null) {
            val tempParent: ViewGroup = parent as ViewGroup
            val lifecycleOwner: LifecycleOwner? = ViewTreeLifecycleOwner.get(tempParent)
            if (lifecycleOwner != null) {
                val state = lifecycleOwner.lifecycle.currentState
                if (state.isAtLeast(Lifecycle.State.RESUMED) && tempParent.isShown() && isLoadedFirstTime) {
                    countShow += 1
                    AdLogger.log("countBannerShow $countShow")
                    tempParent.context?.let {
                        FirebaseAnalytics.getInstance(it)
                            .logEvent("show_ad_banner_applovin", null)
                    }
                }
            }
        }


    }


    private fun requestAds() {

        if (mAdView != null) {

            if (isLoading) {
                return
            }
            // Clearing the flag here makes the banner count as unloaded until onAdLoaded, so no
            // show is counted in between.
            isLoadedFirstTime = false
            isLoading = true

            AdLogger.log("requestAds BannerAdApplovin mAdView $mAdView idBanner $mIdsBannerAd")
            mAdView?.loadAd()
        }

    }


    @SuppressLint("StaticFieldLeak")
    var mAdView: MaxAdView? = null

    private var mIdsBannerAd = ""

    /**
     * Detaching a container frees the shared view by removing its first MaxAdView child, so
     * another container can adopt it.
     */
    class AdViewAttachListener : View.OnAttachStateChangeListener {

        override fun onViewAttachedToWindow(v: View) {
            AdLogger.log("onViewAttachedToWindow frameLayoutBanner ${v.hashCode()} ")

        }

        override fun onViewDetachedFromWindow(v: View) {
            val group = v as ViewGroup
            val children = group.children
            if (children.count() > 0) {
                children.firstOrNull {
                    it is MaxAdView
                }?.let {
                    group.removeView(it)
                }
            }



            AdLogger.log("onViewDetachedFromWindow frameLayoutBanner ${v.hashCode()}")


        }


    }

    /**
     * The listener is stored even when the container is null, so a null container still replaces
     * the previous listener.
     */
    fun addViewBannerLater(
        activity: Activity,
        frameLayoutBanner: FrameLayout?,
        showBannerAdsApplovinListener: ShowBannerAdsApplovinListener?
    ) {
        this.showBannerAdsApplovinListener = showBannerAdsApplovinListener
        frameLayoutBanner ?: return
        AdLogger.log("addViewBannerLater frameLayoutBanner ${frameLayoutBanner.hashCode()} ")
        if (mAdView != null) {
            val mAdviewParent = mAdView?.parent
            if (mAdviewParent is ViewGroup) {
                // A view can have only one parent; this removes every child of the old container,
                // not only the ad, before the view is added to the new one.
                mAdviewParent.removeAllViews()
            }
            val adView = mAdView!!
            // Uses the MATCH_PARENT-by-height params built in setupAds.
            frameLayoutBanner.addView(adView, adView.layoutParams)

            setupLifeCycle(frameLayoutBanner)

        }


    }

    private val adViewAttachListener = AdViewAttachListener()

    /**
     * Registers this object on the container's view-tree lifecycle, which may be a fragment's
     * rather than the activity's.
     */
    private fun setupLifeCycle(frameLayoutBanner: FrameLayout) {

        frameLayoutBanner.let {
            // Removing before adding keeps a single registration when the same container is set up
            // again; the added observer receives the current state, which counts a show when
            // resumed.
            ViewTreeLifecycleOwner.get(it)?.lifecycle?.removeObserver(this)
            ViewTreeLifecycleOwner.get(it)?.lifecycle?.addObserver(this)
            it.removeOnAttachStateChangeListener(adViewAttachListener)
            it.addOnAttachStateChangeListener(adViewAttachListener)
        }

    }

    /**
     * Loads only when a view exists and nothing has loaded since the last request or release.
     */
    fun checkToRefreshAds() {
        if (mAdView != null && !isLoadedFirstTime) {
            requestAds()
        }
    }

    fun startAutoRefresh() {

        mAdView?.startAutoRefresh()


    }

    fun stopAutoRefresh() {
        // Set before stopAutoRefresh so the parameter is in place when that call runs.
        mAdView?.setExtraParameter("allow_pause_auto_refresh_immediately", "true")
        mAdView?.stopAutoRefresh()
    }

    fun setupAds(
        activity: Activity,
        frameLayout: FrameLayout?,
        idBanner: String,
        isAdaptive: Boolean,
        collapsible: Boolean = false,
        showBannerAdsApplovinListener: ShowBannerAdsApplovinListener?
    ) {

        // An empty id returns before any state changes.
        if (idBanner.isEmpty()) return

        // Stored on every call, but the view is built only while mAdView is null, so a new id has
        // no effect on an existing view.
        mIdsBannerAd = idBanner

        if (mAdView == null) {
            // Initialize the `MaxAdView` with the ad unit ID.
            mAdView = MaxAdView(mIdsBannerAd, activity)

            // Set the listener.
            mAdView?.setListener(maxAdViewAdListener)
            // Fixed height is 90 dp on tablets and 50 dp otherwise; with isAdaptive the SDK's
            // adaptive banner height replaces it before conversion to pixels.
            val heightDp = if (AppLovinSdkUtils.isTablet(activity)) 90 else 50
            var heightPx = AppLovinSdkUtils.dpToPx(activity, heightDp)
            if (isAdaptive) {
                val adaptiveHeightDp = MaxAdFormat.BANNER.getAdaptiveSize(activity).height

                heightPx = AppLovinSdkUtils.dpToPx(activity, adaptiveHeightDp)
                AdLogger.log("init Ads isAdaptive  heightDp $adaptiveHeightDp ")
                mAdView?.setExtraParameter("adaptive_banner", "true")
                mAdView?.setLocalExtraParameter("adaptive_banner_width", 400)
                mAdView?.adFormat?.getAdaptiveSize(400, activity)?.height

            }


            mAdView?.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                heightPx
            )
        }

        addViewBannerLater(
            activity,
            frameLayout,
            showBannerAdsApplovinListener
        )
        // Runs after the view is placed, so a fresh view, or one left unloaded, requests an ad at
        // once.
        checkToRefreshAds()

        // Only an AppCompatActivity exposes a lifecycle here. Its destruction calls release, which
        // drops the shared view. The observer left on an earlier activity is cut off, so that
        // activity's later destruction leaves the view now shown here alone.
        if (activity is AppCompatActivity) {
            activity.lifecycle.removeObserver(adsLifeCycleObserver)
            adsLifeCycleObserver.adsLifeCycleListener = null
            adsLifeCycleObserver = AdsLifeCycleObserver(this)
            activity.lifecycle.addObserver(adsLifeCycleObserver)
        }

        AdLogger.log("setupAds frameLayoutBanner $mAdView ")



    }

    /**
     * Passes no container and no listener, so it only builds the view, starts a load and hooks the
     * activity lifecycle; any stored listener is cleared.
     */
    fun setupAds(
        activity: Activity,
        idBanner: String,
        collapsible: Boolean
    ) {
        setupAds(activity, null, idBanner, false, collapsible, null)
    }


    fun loadBannerApplovinDetectInternet(
        context: Context,
        lifecycleOwner: LifecycleOwner
    ) {
        // Each call adds another observer, which LiveData removes when lifecycleOwner is
        // destroyed; the current state is delivered when the owner becomes active, so an existing
        // connection checks right away.
        NetworkLiveData.getInstance().observe(lifecycleOwner) { internetState ->
            onInternetStateChanged(
                internetState
            )
        }

    }

    /**
     * Destroys the shared view, so the next setupAds builds a new one.
     */
    override fun onActivityDestroyed() {
        AdLogger.log("onActivityDestroyed")
        release()
    }

    override fun onActivityStarted() {

    }

    override fun onActivityResumed() {

    }


    /**
     * Events come from the container's view-tree lifecycle. A resumed target with a shown parent
     * and a loaded ad counts a show and returns, and DESTROYED releases the view only for the
     * owner of its current container.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        AdLogger.log("onStateChanged ${event.targetState.name}")
        if (mAdView != null) {

            val parent = mAdView?.parent

            if (parent != null) {
                if (event.targetState.isAtLeast(Lifecycle.State.RESUMED)) {
                    val view = parent as ViewGroup
                    if (view.isShown && isLoadedFirstTime) {
                        countShow += 1
                        AdLogger.log("countBannerShow $countShow")
                        view.context?.let {
                            FirebaseAnalytics.getInstance(it)
                                .logEvent("show_ad_banner_applovin", null)
                        }
                        return
                    }
                }

                if (event.targetState == Lifecycle.State.DESTROYED) {
                    // A lifecycle that no longer owns the view's container only drops its observer.
                    if (ViewTreeLifecycleOwner.get(parent as View) !== source) {
                        source.lifecycle.removeObserver(this)
                        return
                    }
                    // parent was read before release, so the observer can still be removed from
                    // its owner after mAdView becomes null.
                    release()
                    if (parent is ViewGroup) {
                        parent.let {
                            ViewTreeLifecycleOwner.get(it)?.lifecycle?.removeObserver(this)

                        }
                    }
                }
            }

        }
    }

    /**
     * Resets the load flags and drops the view, while countShow keeps its value.
     */
    fun release() {

        Log.d("BannerAdApplovin", "release banner")
        isLoadedFirstTime = false
        isLoading = false
        destroy()
        mAdView = null
    }

    /**
     * Unlike release, this leaves isLoading and isLoadedFirstTime unchanged.
     */
    fun destroy() {
        Log.d("BannerAdApplovin", "destroy banner")
        mAdView?.destroy()
        mAdView = null
    }


}
