/*
 * Manages one AppLovin MAX banner: it builds a MaxAdView once, moves it between host FrameLayouts,
 * loads ads into it, and reports visible shows to Firebase Analytics. setupAds creates the view,
 * then addViewBannerLater reparents it and observes the container's view-tree lifecycle and attach
 * state, then checkToRefreshAds loads only if no ad has loaded yet. The load state lives in
 * isLoading and isLoadedFirstTime; requestAds sets them, and the listener callbacks, destroy and
 * release clear them. A show is counted when the container's lifecycle reaches RESUMED while the
 * container is shown and an ad has loaded. The view is destroyed when the owning container's
 * lifecycle reaches DESTROYED, or when onActivityDestroyed calls release.
 */
package com.renmerel.trueads.applovin.banner

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewTreeLifecycleOwner
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.google.android.ads.nativetemplates.Utils
import com.google.firebase.analytics.FirebaseAnalytics
import com.renmerel.trueads.internetdetect.networkchecker.NetworkLiveData
import java.lang.ref.WeakReference
import p2.BannerModelRegistry
import p2.ShowBannerAdsApplovinListener
import u2.ActivityStateListener
import w2.NetworkStatus
import b9.AppLogger

class BannerAdApplovinModel : LifecycleEventObserver, ActivityStateListener {
    /**
     * Running count of counted shows. Neither destroy nor release resets it, so after the first
     * counted show onAdLoaded never counts again, even across reloads.
     */
    var countShow = 0L
    var mAdView: MaxAdView? = null
    /**
     * Holds the name of a string resource, not the unit id itself; setupAds resolves it through
     * Utils.resIdByName, and release uses it as the BannerModelRegistry key.
     */
    var mIdsBannerAd: String = ""
    /**
     * Makes requestAds ignore a second loadAd while one is in flight; both load callbacks clear
     * it.
     */
    private var isLoading = false
    /**
     * True only between onAdLoaded and the next requestAds, destroy or release. Shows are counted
     * only while it is true, and reloads happen only while it is false.
     */
    var isLoadedFirstTime = false
    var isCollapsible: Boolean = false
    private var showBannerAdsApplovinListener: ShowBannerAdsApplovinListener? = null
    /**
     * Set by setupAds when it is given a different activity than the previous call; the next
     * release only clears it instead of tearing down.
     */
    var isNewContext = false
    var weakContextActivity: WeakReference<Context>? = null
    var adsLifeCycleObserver = AdsLifeCycleObserver(this)
    /**
     * Registered by setupLifeCycle on host FrameLayouts, so the ViewGroup cast below holds for
     * those views.
     */
    private class AttachStateListener : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            AppLogger.logger.debug("onViewAttachedToWindow frameLayoutBanner ${v.hashCode()} ")
        }

        // On detach, takes the first MaxAdView child out of the container so the shared view has
        // no parent and can be added to another layout; containers without one are left as they
        // are.
        override fun onViewDetachedFromWindow(v: View) {
            val children = (v as ViewGroup).children
            if (children.count() > 0) {
                val firstOrNull = children.firstOrNull {
                    it is MaxAdView
                }
                if (firstOrNull != null) {
                    v.removeView(firstOrNull)
                }
            }
            AppLogger.logger.debug("onViewDetachedFromWindow frameLayoutBanner ${v.hashCode()}")
        }
    }

    /**
     * Called only from onAdLoaded while countShow is 0, to count a show that the RESUMED event
     * could not count because it arrived before the ad had loaded. It needs the parent's view-tree
     * lifecycle at least RESUMED, the container visible up its whole ancestor chain (isShown), and
     * a loaded ad.
     */
    private fun countBannerShow() {
        mAdView?.let {
            (it.parent as ViewGroup?)?.let { container ->
                ViewTreeLifecycleOwner.get(container)?.lifecycle?.currentState?.let { state ->
                    if (state.isAtLeast(Lifecycle.State.RESUMED)) {
                        if (container.isShown) {
                            if (isLoadedFirstTime) {
                                countShow++
                                AppLogger.logger.debug("countBannerShow $countShow");
                                container.context?.let {
                                    FirebaseAnalytics.getInstance(it).logEvent("show_ad_banner_applovin", null)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    val maxAdViewAdListener: MaxAdViewAdListener = object : MaxAdViewAdListener {
        override fun onAdLoaded(maxAd: MaxAd) {
            Log.d("BannerAdApplovin", "onAdLoaded ")
            isLoading = false
            isLoadedFirstTime = true
            // Later shows are counted by onStateChanged on each ON_RESUME, not here.
            if (countShow == 0L) {
                countBannerShow()
            }
            showBannerAdsApplovinListener?.onBannerLoad()
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            Log.e("BannerAdApplovin", "onAdFailedToLoad " + error.message)
            isLoading = false
            showBannerAdsApplovinListener?.onBannerFail()
        }


        override fun onAdClicked(maxAd: MaxAd) {
            showBannerAdsApplovinListener?.onBannerClick()
        }

        override fun onAdDisplayed(maxAd: MaxAd) {
        }

        override fun onAdHidden(maxAd: MaxAd) {
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {

        }

        override fun onAdExpanded(maxAd: MaxAd) {

        }

        override fun onAdCollapsed(maxAd: MaxAd) {

        }


    }

    /**
     * Each observer is bound to lifecycleOwner and sees every status emission; on a connected
     * status it reloads only if nothing has loaded, and requestAds drops the call while a load is
     * running.
     */
    fun loadBannerApplovinDetectInternet(context: Context, lifecycleOwner: LifecycleOwner) {
        val networkLiveData: NetworkLiveData = NetworkLiveData.get()
        networkLiveData.observe(lifecycleOwner, Observer { status: NetworkStatus ->
            if (status.isConnected) {
                if (!isLoadedFirstTime) {
                    requestAds()
                }
            }
        })
    }

    /**
     * When setupAds has just switched to another activity, this call only clears isNewContext, so
     * the view now hosted by the new activity is kept. Otherwise it destroys the view and removes
     * the registry entry under mIdsBannerAd.
     */
    fun release() {
        Log.d("BannerAdApplovin", "release banner")
        if (!isNewContext) {
            isLoadedFirstTime = false
            isLoading = false
            destroy()
            mAdView = null
            BannerModelRegistry.removeBannerModel(mIdsBannerAd)
        } else {
            isNewContext = false
        }

    }

    /**
     * After this, mAdView is null, so the next setupAds builds a fresh MaxAdView and loads it;
     * countShow is kept.
     */
    fun destroy() {
        Log.d("BannerAdApplovin", "destroy banner")
        mAdView?.destroy()
        mAdView = null
        isLoadedFirstTime = false
        isLoading = false
    }

    private val attachStateListener = AttachStateListener()

    private fun setupLifeCycle(layout: FrameLayout) {
        // Remove old observer if exists; the added observer receives the current state, which
        // counts a show when resumed.
        ViewTreeLifecycleOwner.get(layout)?.lifecycle?.removeObserver(this)
        ViewTreeLifecycleOwner.get(layout)?.lifecycle?.addObserver(this)
        // Removing before adding keeps exactly one attach listener when the same layout is set up
        // repeatedly.
        layout.removeOnAttachStateChangeListener(attachStateListener)
        layout.addOnAttachStateChangeListener(attachStateListener)
    }


    /**
     * The listener is stored even when layout is null, so load and click callbacks still reach it.
     */
    fun addViewBannerLater(activity: Activity, layout: FrameLayout?, listener: ShowBannerAdsApplovinListener?) {
        showBannerAdsApplovinListener = listener
        if (layout == null) return
        AppLogger.logger.debug("addViewBannerLater frameLayoutBanner ${layout.hashCode()} ")
        if (mAdView != null) {
            val parent: ViewParent? = mAdView!!.parent
            // A view can have only one parent, and addView throws if it still has one. Note that
            // removeAllViews clears every child of the old parent, not only the banner.
            if (parent != null) {
                if (parent is ViewGroup) {
                    parent.removeAllViews()
                }
            }

            // Reuses the layout params set in setupAds: full width and a fixed pixel height.
            layout.addView(mAdView, mAdView!!.layoutParams)
            setupLifeCycle(layout)
        }
    }

    /**
     * Passes no layout and no listener and turns adaptive sizing off, so it only creates the view
     * and starts loading; addViewBannerLater can place the view later.
     */
    fun setupAds(
        activity: Activity,
        idBanner: String,
        collapsible: Boolean,
    ) {
        setupAds(activity, null,  idBanner, false, collapsible, null)
    }

    fun startAutoRefresh() {
        mAdView?.let {
            it.startAutoRefresh()
        }
    }

    fun stopAutoRefresh() {
        mAdView?.let {
            it.setExtraParameter("allow_pause_auto_refresh_immediately", "true")
            it.stopAutoRefresh()
        }
    }

    /**
     * Only two target states act here. RESUMED (from ON_RESUME) counts a show and returns, and
     * DESTROYED (from ON_DESTROY) tears down; all other events do nothing.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        AppLogger.logger.debug("onStateChanged ${event.targetState.name}")

        mAdView?.let { adView ->
            adView.parent?.let { parent ->
                val state = event.targetState
                // When view is in foreground and lifecycle is at least RESUMED
                if (state.isAtLeast(Lifecycle.State.RESUMED)) {
                    val container = parent as ViewGroup
                    if (container.isShown && isLoadedFirstTime) {
                        countShow++
                        AppLogger.logger.debug("countBannerShow $countShow")
                        container.context?.let {
                            FirebaseAnalytics.getInstance(it).logEvent("show_ad_banner_applovin", null)
                        }
                        return
                    }
                }
                if (state == Lifecycle.State.DESTROYED) {
                    // A lifecycle that no longer owns the view's container only drops its observer.
                    if (ViewTreeLifecycleOwner.get(parent as View) !== source) {
                        source.lifecycle.removeObserver(this)
                        return
                    }
                    // parent was captured before destroy set mAdView to null, so the observer can
                    // still be removed from the container's owner, which equals source here.
                    destroy()
                    if (parent is ViewGroup) {
                        ViewTreeLifecycleOwner.get(parent as View)?.lifecycle?.removeObserver(this)
                    }
                }
            }
        }
    }

    override fun onActivityStarted() {

    }

    /**
     * Run by setupAds after attaching the view; it does nothing if the view is missing or an ad
     * has already loaded.
     */
    fun checkToRefreshAds() {
        if (mAdView != null && !isLoadedFirstTime) {
            requestAds()
        }
    }

    /**
     * Clears isLoadedFirstTime before loading, so no shows are counted until the new ad arrives.
     */
    fun requestAds() {
        Log.d(
            "BannerAdAdmob",
            "requestAds BannerAdApplovin mAdView $mAdView idBanner $mIdsBannerAd isLoading $isLoading"
        )
        mAdView?.let {
            if (isLoading) return
            isLoadedFirstTime = false
            isLoading = true
            it.loadAd()
        }
    }

    override fun onActivityResumed() {

    }

    /**
     * Same teardown as release, including the one-time skip when isNewContext is set.
     */
    override fun onActivityDestroyed() {
        AppLogger.logger.debug("onActivityDestroyed")
        release()
    }

    fun setupAds(
        activity: Activity,
        frameLayoutBanner: FrameLayout?,
        idBanner: String,
        isAdaptive: Boolean,
        collapsible: Boolean = false,
        listener: ShowBannerAdsApplovinListener?
    ) {

        // Returns before any state changes, so the listener and layout are ignored as well.
        if (idBanner.isEmpty()) {
            return
        }
        mIdsBannerAd = idBanner
        // The first call only stores the activity. Later calls compare it with the previous one; a
        // collected reference reads as null, which counts as a new context.
        if (weakContextActivity == null) {
            weakContextActivity = WeakReference(activity)
        } else {
            isNewContext = activity != weakContextActivity!!.get()
            weakContextActivity = WeakReference(activity)
        }
        // The view is built only once; later calls with other activities reuse it together with
        // the context it was created with.
        if (mAdView == null) {
            var idBannerApplovin = ""
            // If the resource lookup throws, the view is created with an empty unit id.
            try {
                idBannerApplovin =
                    activity.getString(Utils.resIdByName(activity, idBanner, "string"))
            } catch (e: Exception) {
                idBannerApplovin = ""
                e.printStackTrace()
            }
            mAdView = MaxAdView(
                idBannerApplovin,
                activity
            )

            // Set the listener
            mAdView!!.setListener(maxAdViewAdListener)

            // 90 dp on tablets and 50 dp otherwise; adaptive mode replaces this with the SDK's
            // adaptive banner height for the activity. For example, 50 dp at density 2.0 becomes a
            // height of 100 px below.
            var heightDp = if (AppLovinSdkUtils.isTablet(activity)) 90 else 50
            if (isAdaptive) {
                val adFormat: MaxAdFormat = MaxAdFormat.BANNER
                heightDp = adFormat.getAdaptiveSize(activity).height
                AppLogger.logger.debug("init Ads isAdaptive  heightDp $heightDp ")
                mAdView!!.setExtraParameter("adaptive_banner", "true")
                val widthPx = 400 // Set your desired width in pixels
                mAdView!!.setLocalExtraParameter("adaptive_banner_width", widthPx)
                val heightPx: Int = mAdView!!.getAdFormat().getAdaptiveSize(widthPx, activity).getHeight()
            }

            // Stretch to the width of the screen for banners to be fully functional
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                AppLovinSdkUtils.dpToPx(activity, heightDp)
            )

            mAdView!!.setLayoutParams(params)

        }
        // The view is attached first, then loaded only if no ad has loaded yet, because requestAds
        // needs mAdView to be non-null.
        addViewBannerLater(activity, frameLayoutBanner, listener)
        checkToRefreshAds()
        // Only AppCompatActivity exposes a lifecycle here; removing the observer first keeps a
        // single registration across repeated setupAds calls.
        if (activity is AppCompatActivity) {
            activity.lifecycle.removeObserver(adsLifeCycleObserver)
            activity.lifecycle.addObserver(adsLifeCycleObserver)
        }
        AppLogger.logger.debug("setupAds frameLayoutBanner ${mAdView} ")
    }
}
