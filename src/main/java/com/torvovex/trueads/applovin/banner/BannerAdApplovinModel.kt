/*
 * Manages one AppLovin MAX banner view: it builds the view, places it in a FrameLayout container,
 * loads it, counts shows and tears it down. setupAds creates the MaxAdView only when none exists,
 * then addViewBannerLater moves it into the given container and registers lifecycle and attach
 * listeners there. requestAds is reached through checkToRefreshAds and the network observer, and
 * those callers only act until a first load succeeds. The shared flags isLoading,
 * isLoadedFirstTime, autoRelease and countShow gate loading, show counting and release. release
 * resets the flags, destroys the view and unregisters the model; container detach, a DESTROYED
 * lifecycle event with autoRelease set, or activity destruction can trigger it.
 */
package com.torvovex.trueads.applovin.banner

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewTreeLifecycleOwner
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.google.android.ads.nativetemplates.AdsFrameLayout
import com.google.android.ads.nativetemplates.Utils.resIdByName
import com.google.firebase.analytics.FirebaseAnalytics
import com.torvovex.trueads.common.AdsLifeCycleListener
import com.torvovex.trueads.common.AdsLifeCycleObserver
import com.torvovex.trueads.common.BaseBannerAdsModel
import com.torvovex.trueads.common.Common
import com.torvovex.trueads.internetdetect.networkchecker.NetworkLiveData
import com.torvovex.trueads.internetdetect.networkchecker.NetworkState
import com.torvovex.trueads.multiads.ShowBannerAdsListener
import java.lang.ref.WeakReference
import timber.log.Timber

private const val TAG = "BannerAdApplovin"

class BannerAdApplovinModel : BaseBannerAdsModel(), LifecycleEventObserver,
    AdsLifeCycleListener {

    /**
     * Created once by setupAds and then reused across containers. release sets it back to null, so
     * the next setupAds builds a fresh view.
     */
    var mAdView: MaxAdView? = null

    private var showBannerAdsApplovinListener: ShowBannerAdsListener? = null

    /**
     * Built with this model as its AdsLifeCycleListener. setupAds attaches it to an
     * AppCompatActivity's lifecycle.
     */
    var adsLifeCycleObserver: AdsLifeCycleObserver = AdsLifeCycleObserver(this)

    val maxAdViewAdListener: MaxAdViewAdListener = object : MaxAdViewAdListener {
        override fun onAdExpanded(maxAd: MaxAd) {}

        override fun onAdCollapsed(maxAd: MaxAd) {}

        // Clearing isLoading lets requestAds run again. A show is counted here only while
        // countShow is still 0, so only the first successful load counts; later shows are counted
        // by onStateChanged on resume.
        override fun onAdLoaded(maxAd: MaxAd) {
            Log.d(TAG, "onAdLoaded ")
            isLoading = false
            isLoadedFirstTime = true
            if (countShow == 0L) {
                countBannerShow()
            }
            showBannerAdsApplovinListener?.onLoadedBannerAds(3)
        }

        // requestAds already set isLoadedFirstTime to false, so after a failure checkToRefreshAds
        // or a network reconnect can request again.
        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            Log.e(TAG, "onAdFailedToLoad ${error.message}")
            isLoading = false
            showBannerAdsApplovinListener?.onLoadFailBannerAds(3)
        }

        // The click is forwarded first. Firebase and Meta analytics are logged only while the view
        // exists and has a context, and the Meta event carries the network, format label, unit id
        // and revenue.
        override fun onAdClicked(maxAd: MaxAd) {
            showBannerAdsApplovinListener?.onBannerAdsClicked(3)

            mAdView?.let {
                val mContext = mAdView?.context
                if (mContext != null) {
                    val mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext)
                    mFirebaseAnalytics.logEvent(
                        "click_ad_banner_applovin",
                        null
                    )
                    Common.sendAnalyticMeta(
                        mContext, "AdClick", "applovin",
                        maxAd.networkName, maxAd.format.label, maxAd.adUnitId, maxAd.revenue
                    )
                }
            }

        }

        override fun onAdDisplayed(maxAd: MaxAd) {}
        override fun onAdHidden(maxAd: MaxAd) {}
        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}
    }

    /**
     * A show is counted only when the parent's view-tree lifecycle owner is at least RESUMED and
     * the parent is shown. A parent with no lifecycle owner leaves visibility null, so nothing is
     * counted.
     */
    private fun countBannerShow() {
        mAdView?.let {
            val viewParent = mAdView?.parent
            if (viewParent != null) {
                val viewVisible = viewParent as ViewGroup
                val visibleOwner = ViewTreeLifecycleOwner.get(viewVisible)
                val visibility =
                    visibleOwner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED)
                if (visibility == true && viewVisible.isShown) {
                    if (isLoadedFirstTime) {
                        countShow++

                        Timber.e("countBannerShow tag ${viewVisible.tag} $countShow")
                        val mContext = viewVisible.context
                        if (mContext != null) {
                            val mFirebaseAnalytics =
                                FirebaseAnalytics.getInstance(mContext)
                            mFirebaseAnalytics.logEvent(
                                "show_ad_banner_applovin",
                                null
                            )
                        }
                    }
                }

            }
        }
    }

    /**
     * One instance serves every container the ad passes through. setupLifeCycle registers it on
     * each container in turn.
     */
    private val containerAttachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            Timber.e("onViewAttachedToWindow frameLayoutBanner ${v.hashCode()} ")
        }

        override fun onViewDetachedFromWindow(v: View) {
            // A container that no longer holds the ad leaves it alone
            if (mAdView?.parent !== v) {
                // Each old container drops this listener the first time it detaches after losing
                // the ad. Because of that, a stale container never releases an ad that now lives
                // elsewhere.
                v.removeOnAttachStateChangeListener(this)
                return
            }
            // Plain containers always release; AdsFrameLayout decides for itself
            val isReleaseViewCustom: Boolean = if (v is AdsFrameLayout) {
                v.autoReleaseOnDetachView
            } else true
            if (isReleaseViewCustom) {
                // release nulls mAdView, so a later setupAds builds a new view instead of
                // reattaching a destroyed one.
                release()
            }

            Timber.e("onViewDetachedFromWindow frameLayoutBanner ${v.hashCode()} releaseViewWhenDetach $isReleaseViewCustom")
        }
    }

    /**
     * Removing before adding keeps repeated calls for the same container from registering twice.
     * Lifecycle events arrive only if the container's view tree has a lifecycle owner.
     */
    private fun setupLifeCycle(frameLayoutBanner: FrameLayout) {
        ViewTreeLifecycleOwner.get(frameLayoutBanner)?.lifecycle?.removeObserver(this)
        ViewTreeLifecycleOwner.get(frameLayoutBanner)?.lifecycle?.addObserver(this)

        frameLayoutBanner.removeOnAttachStateChangeListener(containerAttachListener)
        frameLayoutBanner.addOnAttachStateChangeListener(containerAttachListener)
    }

    /**
     * Returns false only when ads are disabled for the container's tag. A null container or a
     * missing mAdView still returns true, so setupAds goes on to checkToRefreshAds.
     */
    fun addViewBannerLater(
        activity: Activity,
        frameLayoutBanner: FrameLayout?,
        showBannerAdsApplovinListener: ShowBannerAdsListener?
    ): Boolean {

        frameLayoutBanner ?: return true
        // Only the first activity's hash is kept; destroy later uses it as the key for
        // unregistering.
        if (hashCodeContext == null) {
            hashCodeContext = activity.hashCode()
        }

        if (Common.checkAdsIsDisable(frameLayoutBanner.tag?.toString(), "banner")) {
            Log.e(
                TAG,
                "banner ads ${frameLayoutBanner.tag} is disable"
            )
            frameLayoutBanner.visibility = View.GONE
            return false
        }

        Timber.e("addViewBannerLater frameLayoutBanner tag ${frameLayoutBanner.tag} ${frameLayoutBanner.hashCode()} ")

        // A view can have only one parent, and adding one that already has a parent throws. So the
        // whole old parent is emptied, not just the ad, before the ad is added here.
        mAdView?.let {
            val parent = mAdView?.parent
            if (parent != null) {
                if (parent is ViewGroup) {
                    parent.removeAllViews()
                }

                if (parent is FrameLayout) {
                    // The old container's lifecycle observer is removed only when that container
                    // is a FrameLayout.
                    ViewTreeLifecycleOwner.get(parent)?.lifecycle?.removeObserver(this)
                }

            }
            frameLayoutBanner.addView(
                mAdView!!,
                mAdView!!.layoutParams
            )
            setupLifeCycle(frameLayoutBanner)
            // The listener is replaced with the latest caller's. If the ad has already loaded,
            // that caller is notified at once instead of waiting for a new load.
            this.showBannerAdsApplovinListener = showBannerAdsApplovinListener
            if (isLoadedFirstTime)
                showBannerAdsApplovinListener?.onLoadedBannerAds(3)

        }
        return true
    }

    /**
     * Once a load has succeeded this does nothing.
     */
    fun checkToRefreshAds() {
        Log.d(TAG, "checkToRefreshAds")
        mAdView?.let {
            if (!isLoadedFirstTime)
                requestAds()
        }
    }


    /**
     * The view is destroyed, its children and old parent are cleared, and the model is
     * unregistered by context hash and id. mAdView itself stays non-null; release is what nulls
     * it.
     */
    fun destroy() {

        Log.d(TAG, "destroy banner")

        mAdView?.destroy()
        mAdView?.removeAllViews()

        if (mAdView?.parent != null) {
            val preIsAds: Any? = mAdView?.parent
            if (preIsAds != null && (preIsAds is View)) {
                if (preIsAds is ViewGroup) {
                    preIsAds.removeAllViews()
                    ViewTreeLifecycleOwner.get(preIsAds)?.lifecycle?.removeObserver(this)
                }
            }
        }

        BannerAdApplovin.removeBannerModel(hashCodeContext, mIdsBannerAd)

    }

    fun loadBannerApplovinDetectInternet(
        context: Context,
        lifecycleOwner: LifecycleOwner
    ) {
        // The observation is scoped to lifecycleOwner, so LiveData stops delivering network
        // changes once that owner is destroyed.
        NetworkLiveData.get().observe(lifecycleOwner) { networkState -> onNetworkStateChanged(this, networkState) }
    }

    /**
     * The activity-level path to release, reached through adsLifeCycleObserver.
     */
    override fun onActivityDestroyed() {
        Timber.e("onActivityDestroyed")
        release()
    }

    override fun onActivityStarted() {

    }

    override fun onActivityResumed() {
    }

    /**
     * Only ON_RESUME has a target state of at least RESUMED. For example, backgrounding fires
     * ON_PAUSE (target STARTED), which counts nothing, and returning fires ON_RESUME, which adds
     * one to countShow if the parent is shown and the ad has loaded.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        Timber.e("onStateChanged ${event.targetState.name}")
        mAdView?.let {
            val parent = mAdView?.parent
            if (parent != null) {
                if (event.targetState.isAtLeast(Lifecycle.State.RESUMED) && (parent as ViewGroup).isShown
                    && isLoadedFirstTime
                ) {
                    countShow++
                    Timber.e("countBannerShow $mIdsBannerAd $countShow")
                    val mContext = parent.context
                    if (mContext != null) {
                        FirebaseAnalytics.getInstance(mContext)
                            .logEvent("show_ad_banner_applovin", null)
                    }
                    return
                }

                // A DESTROYED target releases the ad only while autoRelease is true. release
                // clears autoRelease, so a later DESTROYED event does not release again.
                if (event.targetState == Lifecycle.State.DESTROYED) {
                    if (autoRelease) {
                        (parent as? ViewGroup)?.apply {
                            ViewTreeLifecycleOwner.get(this)?.lifecycle?.removeObserver(this@BannerAdApplovinModel)
                        }
                        release()
                    }
                }
            }
        }
    }

    /**
     * The flags are reset before destroy, and mAdView is nulled after it, because destroy still
     * needs the view to find its parent.
     */
    fun release() {
        Log.d(
            TAG,
            "release banner mIdsBannerAd : $mIdsBannerAd hashCodeContext : ${hashCodeContext}context ${weakContextActivity?.get()}"
        )
        autoRelease = false
        isLoadedFirstTime = false
        isLoading = false
        destroy()
        mAdView = null
    }


    /**
     * No load starts if there is no view, if the ads name is disabled, if the time check returns
     * an explicit false, or if a load is already in flight.
     */
    fun requestAds() {
        Log.d(
            "BannerAdAdmob",
            "requestAds BannerAdApplovin mAdView $mAdView idBanner $mIdsBannerAd isLoading $isLoading"
        )
        if (mAdView == null) {
            return
        }
        // Both checks are evaluated before deciding
        val isEnableByAdsName = Common.checkAdsIsEnableByAdsName(mIdsBannerAd)
        val canRequestByTime = BannerAdApplovin.canRequestByTime(mIdsBannerAd, unitIdBanner)
        if (!isEnableByAdsName) {
            return
        } else if (canRequestByTime == false) {
            return
        } else if (isLoading) {
            return
        }

        // Setting isLoadedFirstTime to false makes the network observer and checkToRefreshAds
        // treat the banner as unloaded. The isLoading flag then stops them from starting a
        // duplicate load.
        isLoadedFirstTime = false
        isLoading = true
        mAdView?.loadAd()
    }

    /**
     * An empty idBanner does nothing. When a view already exists, this only moves it into the new
     * container and re-checks loading.
     */
    fun setupAds(
        activity: Activity,
        frameLayoutBanner: FrameLayout?,
        idBanner: String,
        isAdaptive: Boolean,
        isCollapsible: Boolean = false,
        showBannerAdsApplovinListener: ShowBannerAdsListener?
    ) {
        if (idBanner.isEmpty()) {
            return
        }

        mIdsBannerAd = idBanner
        // The weak reference is stored only once, so the first activity wins. revenueListener
        // reads it, and revenue reporting stops once that activity is collected.
        if (weakContextActivity == null) {
            weakContextActivity = WeakReference(activity)
            hashCodeContext = activity.hashCode()
        }

        if (mAdView == null) {
            // The unit id starts empty and is first taken from the string resource named by
            // mIdsBannerAd; if the lookup throws, it stays empty. A non-empty id list from the
            // container tag's config then overrides it with the entry at indexLoaded, chosen after
            // getIdForLoadAds runs.
            unitIdBanner = ""
            try {
                unitIdBanner =
                    activity.getString(activity.resIdByName(mIdsBannerAd, "string"))
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (frameLayoutBanner != null) {
                val ads = Common.findConfig(frameLayoutBanner.tag?.toString(), "banner")
                val listId =
                    Common.getListIdAds(
                        frameLayoutBanner.tag?.toString(),
                        "banner",
                        ads,
                        false
                    )
                ruleLoadAds = Common.getRuleLoadAds(
                    frameLayoutBanner.tag?.toString(),
                    "banner",
                    ads,
                    false
                )
                if (listId.isNotEmpty()) {
                    mIdAds.clear()
                    mIdAds.addAll(listId)
                    getIdForLoadAds()
                    unitIdBanner = mIdAds[indexLoaded]
                }
            }
            mAdView = MaxAdView(unitIdBanner, activity)
            mAdView?.setListener(maxAdViewAdListener)
            mAdView?.setRevenueListener(revenueListener)
            // Stretch to the width of the screen for banners to be fully functional
            var heightPx =
                AppLovinSdkUtils.dpToPx(activity, if (AppLovinSdkUtils.isTablet(activity)) 90 else 50)

            // In adaptive mode the adaptive banner height replaces the default height, and the
            // view gets the adaptive extra parameters with a width of 400.
            if (isAdaptive) {
                val size: AppLovinSdkUtils.Size =
                    MaxAdFormat.BANNER.getAdaptiveSize(activity)
                val heightDp = size.height
                heightPx = AppLovinSdkUtils.dpToPx(activity, heightDp)
                Timber.e("init Ads isAdaptive  heightDp $heightDp ")
                mAdView?.setExtraParameter("adaptive_banner", "true")
                mAdView?.setLocalExtraParameter("adaptive_banner_width", 400)

                val size2 = mAdView?.adFormat?.getAdaptiveSize(400, activity)
                val heightReturn = size2?.height
            }
            // The width matches the parent and the height is fixed. addViewBannerLater reuses
            // these params whenever it moves the view.
            mAdView?.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                heightPx
            )
        }

        // A false result means ads are disabled for this container, so no refresh is attempted.
        val isAddLiveOrTimeRefresh = addViewBannerLater(
            activity,
            frameLayoutBanner,
            showBannerAdsApplovinListener,
        )
        if (isAddLiveOrTimeRefresh) {
            checkToRefreshAds()
        }

        // Re-register so the observer is attached to the activity only once
        if (activity is AppCompatActivity) {
            activity.lifecycle.removeObserver(adsLifeCycleObserver)
            activity.lifecycle.addObserver(adsLifeCycleObserver)
        }

        Timber.e("setupAds frameLayoutBanner $mAdView mIdsBannerAd $mIdsBannerAd  isCollapsible $isCollapsible isNewContext $hashCodeContext ${weakContextActivity?.get()}")
    }

    companion object {
        @JvmStatic
        fun onNetworkStateChanged(model: BannerAdApplovinModel, networkState: NetworkState) {
            if (networkState.isConnected && !model.isLoadedFirstTime) {
                model.requestAds()
            }
        }
    }

    /**
     * Passes a null container, so no view is placed. Because addViewBannerLater returns true for
     * null, loading is still checked, and the banner is non-adaptive.
     */
    fun setupAds(activity: Activity, idBanner: String, isCollapsible: Boolean) {
        setupAds(activity, null, idBanner, false, isCollapsible, null)
    }

    fun startAutoRefresh() {
        mAdView?.startAutoRefresh()
    }

    fun stopAutoRefresh() {
        // The extra parameter is set before stopAutoRefresh so that the stop uses it.
        mAdView?.setExtraParameter("allow_pause_auto_refresh_immediately", "true")
        mAdView?.stopAutoRefresh()
    }



    /**
     * Every paid event is reported to three analytics paths using the activity from the weak
     * reference. Nothing is reported once that activity has been collected.
     */
    val revenueListener = MaxAdRevenueListener { maxAd ->
        weakContextActivity?.get()?.let { context ->
            Common.sendAnalyticApplovinRevenue(context, maxAd)
            Common.sendAnalyticRevenueAdjustApplovin(maxAd)
            Common.sendAnalyticMeta(
                context, "AdImpression", "applovin",
                maxAd.networkName, maxAd.format.label, maxAd.adUnitId, maxAd.revenue
            )
        }
    }
}
