/*
 * Keeps one AdMob banner view that is created once, moved between host frames and requested again
 * until its first successful load. setupAds builds the view, attaches it to the given frame
 * through addViewBannerLater, registers lifecycle observers, then calls checkToRefreshAds, which
 * requests only while isLoadedFirstTime is false. The flags isLoading, isLoadedFirstTime and
 * loadAdsColapsible are shared by the ad listener, requestAds and forceReloadAds to gate requests
 * and choose collapsible extras. Shows are counted and logged to Firebase from the frame's
 * lifecycle, and the view is destroyed when its frame's owner is destroyed or when release runs
 * without a newer activity taking over.
 */
package com.renmerel.trueads.admob.banner

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.google.android.ads.nativetemplates.Utils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.firebase.analytics.FirebaseAnalytics
import com.renmerel.trueads.admob.ControlAds
import com.renmerel.trueads.internetdetect.networkchecker.NetworkLiveData
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * Observes the host frame's lifecycle in onStateChanged and receives activity callbacks such as
 * onActivityDestroyed; the same instance is handed to adsLifeCycleObserver.
 */
class BannerAdAdmobModel : LifecycleEventObserver, ShowAdActivityCallback {

    var isCollapsible: Boolean = false
    /**
     * Set just before loadAd and cleared by both listener outcomes; while true, requestAds returns
     * early so loads never overlap.
     */
    private var isLoading: Boolean = false
    var countShow: Long = 0
    private var mAdView: AdView? = null

    /**
     * Together with isCollapsible, decides whether the next request carries collapsible extras;
     * onAdLoaded clears it, so later requests are plain banners unless forceReloadAds passes true.
     */
    var loadAdsColapsible: Boolean = false
    var isLoadedFirstTime: Boolean = false
    /**
     * True when setupAds was last called with a different activity than the stored one; release
     * then skips destruction once and resets it.
     */
    var isNewContext = false
    var mIdsBannerAd : String = ""
    var weakContextActivity : WeakReference<Context>? = null
    var adsLifeCycleObserver = AdsLifeCycleObserver(this)

    private var showBannerAdsAdmobListener : ShowBannerAdsAdmobListener? = null

    /**
     * Counts a show only when the frame's lifecycle is at least RESUMED, the frame is visible on
     * screen and an ad has loaded.
     */
    private fun countBannerShow() {
        mAdView?.parent?.let { parent ->
            parent as ViewGroup
            parent.findViewTreeLifecycleOwner()?.lifecycle?.let { lifecycle ->
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && parent.isShown && isLoadedFirstTime) {
                    countShow++
                    AdsLogger.d("countBannerShow $countShow")
                    val mFirebaseAnalytics: FirebaseAnalytics =
                        FirebaseAnalytics.getInstance(parent.context)
                    mFirebaseAnalytics.logEvent("show_ad_banner_admob",null)
                }
            }
        }
    }

    private fun setupLifeCycle(frameLayoutBanner: FrameLayout) {
        // Removing before adding keeps repeated setups from registering this observer twice on the
        // same lifecycle; the added observer receives the current state, which counts a show when
        // resumed.
        frameLayoutBanner.findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(this)
        frameLayoutBanner.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(this)
        // Same remove-then-add pattern, so each frame holds this listener at most once.
        frameLayoutBanner.removeOnAttachStateChangeListener(attachStateListener)
        frameLayoutBanner.addOnAttachStateChangeListener(attachStateListener)
    }

    /**
     * On detach, takes the AdView out of the frame so it has no parent and can be added to another
     * frame; the view itself stays alive in mAdView.
     */
    private val attachStateListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            AdsLogger.d("onViewAttachedToWindow frameLayoutBanner ${v.hashCode()} ")
        }

        override fun onViewDetachedFromWindow(v: View) {
           val viewGroup =   v as ViewGroup
           if (viewGroup.children.count() > 0){
              val adView:AdView? = viewGroup.children.firstOrNull { it is AdView } as AdView?
               adView?.let {
                   viewGroup.removeView(it)
               }
           }
            AdsLogger.d("onViewDetachedFromWindow frameLayoutBanner ${v.hashCode()}")
        }
    }

    /**
     * Passes no frame, so the view is only created and requested, not attached, and adaptive
     * sizing is off.
     */
    fun setupAds(
        activity: Activity,
        admobIdBanner: String,
        isCollapsible: Boolean
    ) {
        setupAds(activity, null, admobIdBanner, false, isCollapsible, null)
    }


    fun setupAds(
        activity: Activity,
        frameLayoutBanner: FrameLayout?,
        admobIdBanner: String,
        useAdaptiveBanner: Boolean,
        isCollapsible: Boolean = false,
        showBannerAdsAdmobListener: ShowBannerAdsAdmobListener?
    ) {

        // Example: a first call with activity A stores A; a later call with B sets isNewContext,
        // so when A is destroyed, release keeps the banner now shown in B.
        if (weakContextActivity == null )
        {
            weakContextActivity = WeakReference(activity)
        }else
        {
            isNewContext = activity != weakContextActivity?.get()
            weakContextActivity = WeakReference(activity)
        }
        mIdsBannerAd = admobIdBanner
        AdsLogger.d("setupAds frameLayoutBanner $mAdView ")
        this.isCollapsible = isCollapsible
        // Collapsible extras are asked for only while no ad has loaded yet.
        loadAdsColapsible = !isLoadedFirstTime
        // Unit id, size and listener are fixed when the view is first created; later calls with
        // another id or size reuse the existing view.
        if (mAdView == null) {
            mAdView = AdView(activity)
            var idBanner = ""
            // The id is a string resource name; if the lookup throws, idBanner stays empty.
            try {
                idBanner = activity.getString(
                    Utils.resIdByName(
                        context = activity,
                        aString = admobIdBanner,
                        resourceType = "string"
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

            mAdView?.adUnitId = idBanner
            // The adaptive size depends on the frame's width, so the standard banner size is used
            // when no frame is passed.
            if (useAdaptiveBanner || isCollapsible) {
                mAdView?.setAdSize(frameLayoutBanner?.let { getAdSize(activity, it) } ?: AdSize.BANNER)
            }else
            {
                mAdView?.setAdSize(AdSize.BANNER)
            }
            mAdView?.adListener = object : AdListener() {
                override fun onAdClicked() {
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.e("BannerAdAdmob", "onAdFailedToLoad ${loadAdError.message}")
                    isLoading = false
                }

                override fun onAdLoaded() {
                    Log.d("BannerAdAdmob", "onAdLoaded ")
                    isLoading = false
                    isLoadedFirstTime = true
                    loadAdsColapsible = false
                    // Only the first show is counted here; later shows are counted by
                    // onStateChanged as the frame resumes.
                    if (countShow == 0L) {
                        countBannerShow()
                    }
                }

            }
        }
        // Removing first keeps a single registration per activity lifecycle across repeated
        // setups.
        if (activity is AppCompatActivity) {
            activity.lifecycle.removeObserver(adsLifeCycleObserver)
            activity.lifecycle.addObserver(adsLifeCycleObserver)
        }
        addViewBannerLater(activity,frameLayoutBanner,showBannerAdsAdmobListener)
        // Requests right after attaching, but only if no ad has loaded yet.
        checkToRefreshAds()
    }

    /**
     * Activity destruction goes through release, which respects isNewContext.
     */
    override fun onActivityDestroyed() {
        AdsLogger.d("onActivityDestroyed")
        release()
    }

    override fun onActivityStarted() {

    }

    override fun onActivityResumed() {

    }

    /**
     * Uses the frame's width in pixels, or the screen width while the frame is not yet laid out
     * (width 0), converted to dp; e.g. 1080 px at density 2.75 gives 392 dp.
     */
    private fun getAdSize(activity: Activity, frameLayoutBanner: FrameLayout): AdSize {
        // Determine the screen width (less decorations) to use for the ad width.
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        var adWidthPixels = frameLayoutBanner.width.toFloat()

        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        val adWidth = (adWidthPixels / density).toInt()

        // Get adaptive ad size
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
    }

    /**
     * Ignores events while the view has no parent. Each move into RESUMED while shown and loaded
     * counts a show and returns. On DESTROYED, the view is destroyed only if its current frame
     * belongs to source, so an owner the view has left cannot destroy it; source is unregistered
     * either way.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        AdsLogger.d("onStateChanged ${event.targetState.name}")
        mAdView?.parent?.let { parent ->
            if (event.targetState.isAtLeast(Lifecycle.State.RESUMED) && (parent as ViewGroup).isShown && isLoadedFirstTime) {
                countShow++
                AdsLogger.d("countBannerShow $countShow")
                val mFirebaseAnalytics: FirebaseAnalytics =
                    FirebaseAnalytics.getInstance(parent.context)
                mFirebaseAnalytics.logEvent("show_ad_banner_admob",null)
                return
            }
            if (event.targetState == Lifecycle.State.DESTROYED) {
                if (parent is ViewGroup && parent.findViewTreeLifecycleOwner() == source) {
                    destroy()
                }
                source.lifecycle.removeObserver(this)
            }
        }
    }

    fun addViewBannerLater(activity :Activity,frameLayoutBanner: FrameLayout?,showBannerAdsAdmobListener: ShowBannerAdsAdmobListener?) {
        // Without a frame nothing is attached and the listener is not stored.
        frameLayoutBanner?:return
        AdsLogger.d("addViewBannerLater frameLayoutBanner ${frameLayoutBanner.hashCode()} ")
        mAdView?.let {
            // Detaches from the old parent first, since Android's addView throws for a child that
            // already has a parent.
            it.parent?.let { parent ->
               if (parent is ViewGroup) parent.removeView(it)
            }
            frameLayoutBanner.addView(it)
            setupLifeCycle(frameLayoutBanner)
            this.showBannerAdsAdmobListener = showBannerAdsAdmobListener
        }
    }

    /**
     * Clears the loaded flag so checkToRefreshAds requests again; loadAds chooses whether that
     * request is collapsible.
     */
    fun forceReloadAds(loadAds: Boolean) {
        isLoadedFirstTime = false
        loadAdsColapsible = loadAds
        checkToRefreshAds()
    }

    fun checkToRefreshAds() {
        if (mAdView != null && !isLoadedFirstTime) {
            requestAds()
        }
    }

    fun requestAds()
    {
        Log.d("BannerAdAdmobModel","requestAds BannerAdAdmob canRequestAds${ControlAds.canRequestAds()} mAdView $mAdView idBanner $mIdsBannerAd " +
                "isCollapsible $isCollapsible")
        mAdView?.let {
            // Skips the request when ControlAds.canRequestAds() is false or a load is pending; no
            // flags change in that case.
            if (!ControlAds.canRequestAds() || isLoading) {
                return
            }
            isLoadedFirstTime = false
            isLoading = true
            val extras = Bundle()
            if (isCollapsible && loadAdsColapsible) {
                // Each collapsible request asks for bottom placement and gets a fresh random
                // request id.
                extras.putString("collapsible", "bottom")
                extras.putString("collapsible_request_id", UUID.randomUUID().toString())
            }

            val adRequest =
                AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                    .build()
            it.loadAd(adRequest)
        }
    }

    /**
     * Pause and resume forward to the AdView and do nothing once it has been destroyed.
     */
    fun onPause() {
       mAdView?.pause()
    }

    fun onResume() {
        mAdView?.resume()
    }

    /**
     * After this mAdView is null, so requestAds and checkToRefreshAds do nothing until setupAds
     * creates a new view.
     */
    fun destroy() {
        Log.d("BannerAdAdmob","destroy banner")
        mAdView?.destroy()
        mAdView = null
        isLoadedFirstTime = false
        isLoading = false
    }

    /**
     * Without a newer activity, destroys the view and drops this model from BannerAdAdmobManager
     * under its unit id key; otherwise only clears isNewContext.
     */
    fun release() {
        Log.d("BannerAdAdmob","release banner mIdsBannerAd : $mIdsBannerAd isNewContext : $isNewContext")
        if (!isNewContext)
        {
            isLoadedFirstTime = false
            isLoading = false
            destroy()
            mAdView = null
            BannerAdAdmobManager.removeBannerModel(mIdsBannerAd)
        }else
        {
            isNewContext = false
        }
    }

    /**
     * Requests whenever the network is reported as connected and no ad has loaded yet, observing
     * only while lifecycleOwner is active.
     */
    fun loadBannerAdmobDetectInternet(context: Context, lifecycleOwner: LifecycleOwner) {
        NetworkLiveData.get().observe(lifecycleOwner)
        {
            if (it.isConnected && !isLoadedFirstTime)
            {
               requestAds()
            }
        }
    }
}
