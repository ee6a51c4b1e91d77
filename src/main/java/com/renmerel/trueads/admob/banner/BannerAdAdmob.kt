/*
 * Keeps one AdMob banner AdView for the whole process: the first setupAds call builds it, and
 * every call moves it into the FrameLayout given and asks for a load if no ad has loaded yet.
 * Loads go through requestAds, which isLoading keeps to one at a time, and are retried by
 * checkToRefreshAds or when NetworkLiveData reports a connection. Shows are counted by
 * countBannerShow after a move or the first load, and by onStateChanged on resume events of the
 * container's lifecycle, each logged to Firebase. release destroys the view and clears the
 * reference, so the next setupAds builds a new one; it runs when the observed activity or the
 * container's lifecycle owner is destroyed.
 */
package com.renmerel.trueads.admob.banner

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.analytics.FirebaseAnalytics
import com.renmerel.trueads.admob.ControlAds
import com.renmerel.trueads.internetdetect.networkchecker.NetworkLiveData
import i9.AdLogger
import n2.ShowBannerAdsListener
import u2.AdsLifeCycleListener
import w2.NetworkState
import java.util.UUID

object BannerAdAdmob : LifecycleEventObserver, AdsLifeCycleListener {
    /**
     * Set only when the view is built, then read by every later request to decide whether to add
     * the collapsible extras.
     */
    var isCollapsible = false
    var adsLifeCycleObserver: AdsLifeCycleObserver = AdsLifeCycleObserver(this)
    /**
     * Running total of counted shows; release leaves it as it is, so onAdLoaded's zero check
     * counts only the first load in the process.
     */
    var countShow = 0L
    private var showBannerAdsAdmobListener: ShowBannerAdsListener? = null
    private var mIdsBannerAd = ""
    /**
     * True from the start of a request until it loads, fails or the view is released; requestAds
     * sends nothing while it is set.
     */
    internal var isLoading = false
    private var mAdView: AdView? = null
    /**
     * True once an ad has loaded; cleared at the start of each request and by release; it gates
     * show counting and reloads.
     */
    var isLoadedFirstTime = false
    private var isReplayingLifecycle = false
    /**
     * Created once and reused, so the remove-then-add in setupLifeCycle leaves at most one copy on
     * a container.
     */
    private var attachStateListener: View.OnAttachStateChangeListener? = null
    /**
     * Counts a show only when the container's lifecycle owner is at least RESUMED, the container
     * is shown and an ad has loaded; it does nothing while the view has no parent.
     */
    internal fun countBannerShow() {
        mAdView?.let { view ->
            view.parent?.let {
                (it as ViewGroup).let { viewGroup ->
                    viewGroup.findViewTreeLifecycleOwner()?.lifecycle?.let { lifeCycle ->
                        if (lifeCycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && viewGroup.isShown && isLoadedFirstTime) {
                            countShow++
                            AdLogger.logger.log("countBannerShow $countShow")
                            viewGroup.context?.apply {
                                FirebaseAnalytics.getInstance(this)
                                    .logEvent("show_ad_banner_admob", null)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A disconnect does nothing; a reconnect asks for a load only while no ad has loaded since the
     * last request or release.
     */
    private fun onNetworkStateChanged(state: NetworkState) {
        if (state.isConnected) {
            if (!isLoadedFirstTime) {
                requestAds()
            }
        }
    }

    @SuppressLint("VisibleForTests")
    private fun requestAds() {
        mAdView?.apply {
            if (ControlAds.canRequestAds() && !isLoading) {
                // Cleared before loading so nothing counts or skips a reload until onAdLoaded sets
                // it again.
                isLoadedFirstTime = false
                isLoading = true
                AdLogger.logger.log("requestAds BannerAdAdmob mAdView $mAdView idBanner $mIdsBannerAd")
                Bundle().apply {
                    // Each collapsible request carries a new random UUID as its request id.
                    if (isCollapsible) {
                        putString("collapsible", "bottom")
                        putString("collapsible_request_id", UUID.randomUUID().toString())
                    }
                }.also { bundle ->
                    AdRequest.Builder()
                        .addNetworkExtrasBundle(
                            AdMobAdapter::class.java, bundle
                        ).build().also { adRequest ->
                            loadAd(adRequest)
                        }
                }
            }
        }
    }


    /**
     * Runs after each move into a container; removing before adding keeps a single registration
     * when the same container or owner is used again.
     */
    private fun setupLifeCycle(viewGroup: FrameLayout) {
        countBannerShow()
        viewGroup.findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(this)
        // Events replayed while registering are not counted; countBannerShow above already counted.
        isReplayingLifecycle = true
        viewGroup.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(this)
        isReplayingLifecycle = false
        (attachStateListener ?: object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                AdLogger.logger.log("onViewAttachedToWindow frameLayoutBanner ${v.hashCode()} ")
            }

            // Taking the AdView out when the container leaves the window frees it to be added to
            // another container.
            override fun onViewDetachedFromWindow(v: View) {
                (v as ViewGroup).apply {
                    children.apply {
                        if (count() > 0) {
                            firstOrNull {
                                it is AdView
                            }?.apply {
                                v.removeView(this)
                            }
                        }
                    }
                }
                AdLogger.logger.log("onViewDetachedFromWindow frameLayoutBanner ${v.hashCode()}")
            }
        }).also {
            attachStateListener = it
            viewGroup.removeOnAttachStateChangeListener(it)
            viewGroup.addOnAttachStateChangeListener(it)
        }
    }

    /**
     * Does nothing when the container is null or no AdView exists yet.
     */
    fun addViewBannerLater(
        activity: Activity,
        frameLayoutBanner: FrameLayout?,
        showBannerAdsListener: ShowBannerAdsListener?
    ) {
        if (frameLayoutBanner == null) {
            return
        }
        AdLogger.logger.log("addViewBannerLater frameLayoutBanner ${frameLayoutBanner.hashCode()} ")
        mAdView?.apply {
            parent?.let {
                if (it is ViewGroup) {
                    // A view can have only one parent, so it is taken from the old one first;
                    // removeAllViews clears every child of that parent, not only the AdView.
                    it.removeAllViews()
                }
            }
            frameLayoutBanner.addView(this)
            setupLifeCycle(frameLayoutBanner)
        }
    }

    /**
     * Reloads only while no ad has loaded, so a view already showing an ad is not asked again.
     */
    fun checkToRefreshAds() {
        mAdView?.apply {
            if (!isLoadedFirstTime) {
                requestAds()
            }
        }
    }

    /**
     * Destroys the AdView but keeps the reference; release also clears it.
     */
    fun destroy() {
        Log.d(BannerAdAdmob::class.java.simpleName, "destroy banner")
        mAdView?.apply {
            destroy()
        }
    }

    /**
     * Only the first call builds the AdView. Later calls ignore the id, size and collapsible
     * arguments and just move the existing view and the activity observer.
     */
    fun setupAds(
        activity: Activity,
        frameLayoutBanner: FrameLayout?,
        admobIdBanner: String,
        isAdaptive: Boolean,
        isCollapsible: Boolean = false,
        showBannerAdsListener: ShowBannerAdsListener?
    ) {
        AdLogger.logger.log("setupAds frameLayoutBanner ${mAdView} ")
        if (mAdView == null) {
            this.isCollapsible = isCollapsible
            // Built from the application context rather than the activity, which lets the same
            // view move between activities.
            mAdView = AdView(activity.applicationContext)
            mAdView?.adUnitId = admobIdBanner
            // The adaptive size is measured from the container when one is given, otherwise from
            // the screen width.
            if (isCollapsible || isAdaptive) {
                frameLayoutBanner?.apply {
                    mAdView?.adSize = getAdSize(activity, this)
                } ?: run {
                    // For example a 1080 px wide screen at density 2.75 gives 1080 / 2.75 = 392 dp
                    // for the anchored adaptive size.
                    val metrics = activity.resources.displayMetrics
                    mAdView?.adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                        activity, (metrics.widthPixels / metrics.density).toInt()
                    )
                }
            } else {
                mAdView?.adSize = AdSize.BANNER
            }
            mAdView?.apply {
                adListener = object : AdListener() {
                    override fun onAdClicked() {
                    }

                    override fun onAdClosed() {

                    }


                    // isLoadedFirstTime stays false, so the next checkToRefreshAds or reconnect
                    // tries again.
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Log.e(
                            BannerAdAdmob::class.java.simpleName,
                            "onAdFailedToLoad ${adError.message}"
                        )
                        isLoading = false
                    }

                    override fun onAdImpression() {

                    }

                    override fun onAdLoaded() {
                        Log.d(BannerAdAdmob::class.java.simpleName, "onAdLoaded ")
                        isLoading = false
                        isLoadedFirstTime = true
                        // A load only counts here when no show has been counted yet; later shows
                        // are counted on resume events and moves.
                        if (countShow == 0L) {
                            countBannerShow()
                        }
                    }

                    override fun onAdOpened() {

                    }
                }
            }
        }
        // The observer follows the activity now showing the view; the one left on an earlier
        // activity is cut off, so that activity's later destruction leaves the view alone.
        if (activity is AppCompatActivity) {
            activity.lifecycle.removeObserver(adsLifeCycleObserver)
            adsLifeCycleObserver.adsLifeCycleListener = null
            adsLifeCycleObserver = AdsLifeCycleObserver(this)
            activity.lifecycle.addObserver(adsLifeCycleObserver)
        }
        // The view is placed before the load request, so the show counted on load can see its
        // parent.
        addViewBannerLater(activity, frameLayoutBanner, showBannerAdsListener)
        checkToRefreshAds()
    }

    // Falls back to the screen width while the layout has not been measured yet
    private fun getAdSize(context: Activity, frameLayoutBanner: FrameLayout): AdSize {
        val display: Display = context.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        var adWidthPixels = frameLayoutBanner.width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        // With an unmeasured container (width 0) on a 1080 px screen at density 2.75, adWidth is
        // 392.
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
    }

    /**
     * LiveData stops delivering once lifecycleOwner is destroyed, so reloads on reconnect last
     * only as long as that owner.
     */
    fun loadBannerAdmobDetectInternet(context: Context, lifecycleOwner: LifecycleOwner) {
        NetworkLiveData.getInstance().observe(lifecycleOwner, Observer {
            onNetworkStateChanged(it)
        })
    }

    /**
     * With no container, no view is placed; the size comes from the screen width when collapsible,
     * otherwise it is BANNER.
     */
    fun setupAds(
        activity: Activity,
        admobIdBanner: String,
        isCollapsible: Boolean
    ) {
        setupAds(activity, null, admobIdBanner, false, isCollapsible = isCollapsible, null)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        AdLogger.logger.log("onStateChanged ${event.targetState.name}")
        mAdView?.apply {
            parent?.let {
                // An ON_RESUME event targets RESUMED, so each resume of the container's owner
                // counts one show, with the same conditions as countBannerShow.
                if(!isReplayingLifecycle && event.targetState.isAtLeast(Lifecycle.State.RESUMED) && (it as ViewGroup).isShown && isLoadedFirstTime) {
                    countShow++
                    AdLogger.logger.log("countBannerShow $countShow")
                    it.context?.apply {
                        FirebaseAnalytics.getInstance(this)
                            .logEvent("show_ad_banner_admob", null)
                    }
                } else if (event.targetState == Lifecycle.State.DESTROYED) {
                    // A lifecycle that no longer owns the view's container only drops its observer.
                    if ((it as View).findViewTreeLifecycleOwner() !== source) {
                        // The return leaves the view and its ad in place for the owner that holds
                        // it now.
                        source.lifecycle.removeObserver(this@BannerAdAdmob)
                        return
                    }
                    // release clears mAdView, but the captured parent is still used to take this
                    // observer off the container's lifecycle.
                    this@BannerAdAdmob.release()
                    if (it is ViewGroup) {
                        it.findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(this@BannerAdAdmob)
                    }
                }
            }
        }
    }

    override fun onActivityResumed() {

    }

    override fun onActivityStarted() {

    }

    /**
     * Called through AdsLifeCycleObserver when the activity observed in setupAds is destroyed.
     */
    override fun onActivityDestroyed() {
        AdLogger.logger.log("onActivityDestroyed")
        release()
    }

    /**
     * The caller must forward the activity's resume and pause here; the observed lifecycle does
     * not do it.
     */
    fun onResume() {
        mAdView?.apply {
            resume()
        }
    }

    fun onPause() {
        mAdView?.apply {
            pause()
        }
    }

    /**
     * Clearing both flags and the reference makes the next setupAds build and load a new view;
     * countShow is kept.
     */
    fun release() {
        Log.d(BannerAdAdmob::class.java.simpleName, "release banner")
        isLoadedFirstTime = false
        isLoading = false
        destroy()
        mAdView = null
    }


}
