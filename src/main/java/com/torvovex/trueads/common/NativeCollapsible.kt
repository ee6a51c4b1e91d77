/*
 * Shows a collapsible native ad in a PopupWindow at the bottom of an activity's window, and
 * collapses and releases it again. An ad view's expand callback calls showPopupExpand. That method
 * inflates the popup once, configures the inner multi-ads view from the root view's settings, asks
 * the listener to load ads, and schedules runDelayedShowPopupExpand 800 ms later to display it.
 * The expanded and isExpanding flags block re-entry. rootView and nextRootView let a second ad
 * view take over when the first is collapsed or released. Activity lifecycle events pause and
 * restart the expand timer and finally release the popup and its ads.
 */
package com.torvovex.trueads.common

import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.ads.nativetemplates.AdsFrameLayout
import com.google.android.ads.nativetemplates.OnExpandAdsCollapsible
import com.google.android.ads.nativetemplates.OnLoadAdsCollapsible
import com.google.android.ads.nativetemplates.R as R_2
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.ads.nativetemplates.TemplateViewApplovin
import com.google.android.ads.nativetemplates.TemplateViewMultiAds
import com.torvovex.trueads.admob.nativead.NativeAdAdmob
import com.torvovex.trueads.applovin.nativead.NativeAdApplovin
import com.torvovex.trueads.multiads.MultiAdsControl
import java.lang.ref.WeakReference
import timber.log.Timber

/**
 * Registers itself as an observer on the activity's lifecycle in setupViewCollapsible, so destroy,
 * stop and start events reach onStateChanged.
 */
class NativeCollapsible : LifecycleEventObserver {

    /**
     * True only while the popup is shown. It is set in runDelayedShowPopupExpand and cleared in
     * collapsePopup.
     */
    var expanded = false
    /**
     * True from the moment showPopupExpand posts the delayed show until that runnable starts.
     * onExpand ignores new requests during this window.
     */
    var isExpanding = false
    /**
     * Candidate view that changeViewRoot promotes to rootView once the current root is collapsed
     * or released.
     */
    var nextRootView: AdsFrameLayout? = null
    var rootView: AdsFrameLayout? = null
    /**
     * Created lazily in showPopupExpand and reused. It is reset to null by releasePopupExpand, so
     * the next show inflates a fresh layout.
     */
    var popupExpand: PopupWindow? = null

    var viewExpand: View? = null
    /**
     * Held weakly so this object does not keep a finished activity from being garbage collected.
     * Showing is skipped once get() returns null.
     */
    var weakActivity: WeakReference<AppCompatActivity?>? = null
    var onLoadAdsCollapsible: OnLoadAdsCollapsible? = null
    /**
     * One-shot flag. When it is true at the moment the delayed show runs, the popup is not shown,
     * and the flag is then reset to false.
     */
    var cancelShowExpandAction: Boolean = false

    /**
     * Views are compared by hashCode. If nextRootView is the same view as rootView, nothing
     * changes and nextRootView stays set.
     */
    fun changeViewRoot() {
        if (nextRootView != null) {
            val rootViewId = rootView?.hashCode()
            val nextRootViewId = nextRootView.hashCode()
            if (rootViewId == null || nextRootViewId != rootViewId) {
                rootView = nextRootView
                // The promoted view starts with a zero expand count and a fresh expand delay.
                rootView?.countExpand = 0
                rootView?.delayExpandNextTime()
                nextRootView = null
            }
        }
    }

    /**
     * Passing true also cancels a show still waiting in the 800 ms delay, because
     * runDelayedShowPopupExpand reads the stored flag.
     */
    fun collapsePopup(cancelShowExpandAction: Boolean = false) {
        Log.d(
            "NativeCollapsible",
            "collapsePopup ${rootView?.tag} state expand : $expanded cancelShowExpandAction $cancelShowExpandAction"
        )
        this.cancelShowExpandAction = cancelShowExpandAction
        // Does nothing when no popup has been created yet, so expanded keeps its value in that
        // case.
        popupExpand?.apply { }?.let {
            expanded = false
            // Passes true to hideShowAdsView, the opposite of the false passed when the popup
            // expands.
            if (rootView != null && rootView is TemplateViewMultiAds) {
                (rootView as TemplateViewMultiAds).hideShowAdsView(true)
            }
            it.dismiss()
        }
    }

    /**
     * Must run before showPopupExpand: without an activity in weakActivity no popup is built, and
     * without rootView nothing is configured or posted.
     */
    fun setupViewCollapsible(
        activity: AppCompatActivity?,
        rootView: AdsFrameLayout?
    ) {
        Timber.d("NativeCollapsible setupViewCollapsible ${rootView?.tag} $activity")
        weakActivity = WeakReference(activity)
        activity?.lifecycle?.apply {
            addObserver(this@NativeCollapsible)
        }
        this.rootView = rootView
    }

    fun setupViewNextCollapsible(
        nextRootView: AdsFrameLayout?
    ) {
        Timber.d("NativeCollapsible setupViewNextCollapsible ${nextRootView?.tag} ")
        this.nextRootView = nextRootView
    }

    /**
     * Runs 800 ms after showPopupExpand, once the listener has had time to load ads into the
     * popup's view.
     */
    private fun runDelayedShowPopupExpand() {
        // Cleared first, so a later onExpand can start a new show even if this attempt shows
        // nothing.
        isExpanding = false
        Log.e(
            "NativeCollapsible",
            "showPopupExpand delay  rootView ${rootView?.tag}  isAttachedToWindow: ${rootView?.isAttachedToWindow} activity:  ${weakActivity?.get()}"
        )
        Log.e(
            "NativeCollapsible",
            "showPopupExpand delay  nextRootView ${nextRootView?.tag}  isAttachedToWindow: ${nextRootView?.isAttachedToWindow} activity:  ${weakActivity?.get()}"
        )
        // Fall back to the next root view when the current one is not attached
        val rootViewExpand = if (rootView == null || rootView?.isAttachedToWindow == false) {
            // If neither view is attached, this falls back to the detached or null rootView, and
            // the attachment check below then skips showing.
            nextRootView?.takeIf { it.isAttachedToWindow } ?: rootView
        } else {
            rootView
        }
        rootViewExpand?.apply {
            if (isAttachedToWindow && !cancelShowExpandAction) {
                // Config is looked up by the view's toString() with type "native" for multi-ads
                // views and "banner" for any other view.
                val type = if (rootViewExpand is TemplateViewMultiAds) {
                    "native"
                } else "banner"
                val configAds = Common.findConfig(toString(), type)
                val realIds = Common.checkAdsNetWork(toString(), type, configAds, false)
                val isMainDisableExpand =
                    Common.checkAdsIsDisable(toString(), type, configAds, false)
                // The popup shows only when the config does not disable the ad and at least one
                // network id is returned.
                if (!isMainDisableExpand && realIds.isNotEmpty()) {
                    // Skipped when releasePopupExpand has nulled the popup during the delay.
                    popupExpand?.apply {

                        val viewChild = getViewAdsCollapsible()
                        // A multi-ads child is shown only if its inner template reports a ready
                        // ad, checked per network by the template's hashCode. With no inner
                        // template the popup stays hidden. Any other child type is allowed.
                        val canShowViewChild = if (viewChild is TemplateViewMultiAds) {
                            val subViewChild = viewChild.getChildTemplateView()
                            if (subViewChild == null) {
                                false
                            } else if (subViewChild is TemplateView) {
                                NativeAdAdmob.checkAdsCanShowById(subViewChild.hashCode())
                            } else if (subViewChild is TemplateViewApplovin) {
                                NativeAdApplovin.checkAdsCanShowById(subViewChild.hashCode())
                            } else true
                        } else {
                            true
                        }
                        if (canShowViewChild) {
                            expanded = true
                            if (rootViewExpand is TemplateViewMultiAds) {
                                rootViewExpand.hideShowAdsView(false)
                            }
                            rootViewExpand.countExpand()
                            if (viewChild is TemplateViewMultiAds) {
                                viewChild.hideShowAdsView(true)
                            }
                            // showAtLocation uses rootViewExpand only for its window token, so
                            // Gravity.BOTTOM places the popup at the bottom of that window.
                            showAtLocation(rootViewExpand, Gravity.BOTTOM, 0, 0)
                        }
                    }
                }
            }
        }
        // Consumes the cancel request whether or not a show was attempted.
        if (cancelShowExpandAction) {
            cancelShowExpandAction = false
        }
    }

    /**
     * Works from the stored this.rootView and the activity in weakActivity. Nothing happens if the
     * activity has been collected.
     */
    fun showPopupExpand(rootView: AdsFrameLayout?, onLoadAdsCollapsible: OnLoadAdsCollapsible?) {
        Log.d(
            "NativeCollapsible",
            "showPopupExpand ${rootView?.tag}  this root ${this.rootView?.tag} ${weakActivity?.get()}  popupExpand $popupExpand viewExpand $viewExpand onLoadAdsCollapsible  $onLoadAdsCollapsible"
        )
        weakActivity?.get()?.let {

            // The layout is inflated and the popup built only on first use or after
            // releasePopupExpand.
            if (popupExpand == null) {
                viewExpand =
                    LayoutInflater.from(it).inflate(R_2.layout.native_layout_collapsible, null)
                viewExpand!!.findViewById<ImageView>(R_2.id.img_collapse)?.setOnClickListener { view ->
                    onCollapseClicked(view)
                }
                popupExpand =
                    PopupWindow(viewExpand, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
                popupExpand?.isOutsideTouchable = false
            }
            var canShowPopupExpand = false
            this.rootView?.apply {
                this@NativeCollapsible.onLoadAdsCollapsible = onLoadAdsCollapsible
                val adsCollapsible: TemplateViewMultiAds? =
                    viewExpand!!.findViewById<TemplateViewMultiAds>(R_2.id.fr_ads_native_collapse)
                // The collapsible config key is the root's tag plus "_collapsible". For example,
                // tag "home" gives "home_collapsible".
                val typeRoot = "_collapsible"
                val key = "${this.tag}$typeRoot"
                val type = "native"
                val configAds = Common.findConfig(key, type)
                val gravity = Common.getPositionButtonCollapsible(key, type, configAds, false)

                val imgCollapse = viewExpand!!.findViewById<ImageView>(R_2.id.img_collapse)
                if (imgCollapse != null) {
                    (imgCollapse.layoutParams as ConstraintLayout.LayoutParams).startToStart =
                        ConstraintLayout.LayoutParams.PARENT_ID
                    (imgCollapse.layoutParams as ConstraintLayout.LayoutParams).endToEnd =
                        ConstraintLayout.LayoutParams.PARENT_ID

                    // A positive configured position puts the collapse button at the start (bias
                    // 0). Zero or negative puts it at the end (bias 1). Both edges are constrained
                    // to the parent so the bias takes effect.
                    if (gravity > 0) {
                        (imgCollapse.layoutParams as ConstraintLayout.LayoutParams).horizontalBias =
                            0f
                    } else {
                        (imgCollapse.layoutParams as ConstraintLayout.LayoutParams).horizontalBias =
                            1f
                    }
                }
                if (adsCollapsible != null) {
                    adsCollapsible.setTagAds(key)
                    adsCollapsible.changeAutoRelease(autoRelease)
                    adsCollapsible.changePriority(1)
                    adsCollapsible.changeZOrder(2)
                    adsCollapsible.isViewCollapsibleAds = true
                    // The !! throws if the root view's idNativeMap is null.
                    adsCollapsible.idNativeMap = idNativeMap!!
                    // Ads load only when there are inherited native ids or ids listed in the
                    // collapsible config. Otherwise nothing is posted and isExpanding stays false.
                    canShowPopupExpand = adsCollapsible.idNativeMap
                        .isNotEmpty() || Common.getListIdAds(key, type, configAds, false).isNotEmpty()
                    if (canShowPopupExpand) {
                        onLoadAdsCollapsible?.onLoadAds(adsCollapsible)
                    }
                }
            }
            if (!canShowPopupExpand) return
            isExpanding = true
            // Posted on the root view. The delay gives onLoadAds time before
            // runDelayedShowPopupExpand checks whether the ad can show.
            this.rootView?.postDelayed({ runDelayedShowPopupExpand() }, 800)
        }
    }

    private fun onCollapseClicked(view: View) {
        collapsePopup()
        // The current root's next expand is delayed before changeViewRoot may replace it with
        // nextRootView, which gets its own delay.
        rootView?.delayExpandNextTime()
        changeViewRoot()
    }

    /**
     * After this, any pending delayed show finds popupExpand null and does nothing. The next
     * showPopupExpand inflates the layout again.
     */
    fun releasePopupExpand() {
        Log.d("NativeCollapsible", "releasePopupExpand ${rootView?.tag} state expand : $expanded ")
        collapsePopup()
        rootView?.apply {
            if (this is TemplateViewMultiAds) hideShowAdsView(true)
            // Removes the root's pending automatic expand so it cannot fire after the popup is
            // gone.
            handlerExpand.removeCallbacks(runableExpand)
        }
        popupExpand = null
        viewExpand = null
        changeViewRoot()
    }

    /**
     * Returns null before the first show and after releasePopupExpand.
     */
    fun getViewAdsCollapsible(): View? {
        return viewExpand?.findViewById<View>(R_2.id.fr_ads_native_collapse)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
       // The inner ads must be released before releasePopupExpand, because that call clears
       // viewExpand and getViewAdsCollapsible would then return null.
       if (event.targetState == Lifecycle.State.DESTROYED) {
          Log.d(
               "NativeCollapsible",
               "onStateChanged destroyed releasePopupExpand ${rootView?.tag} state expand : $expanded "
            )
              // Giải phóng native bên trong
              getViewAdsCollapsible()?.let { viewAdsCollapsible ->
                  if (viewAdsCollapsible is TemplateViewMultiAds && viewAdsCollapsible.childCount > 0) {
                      val views = viewAdsCollapsible.children
                      views.forEach {
                          MultiAdsControl.releaseAdsNativeWithViewId(it.hashCode())
                      }
                  }
              }
          releasePopupExpand()
          weakActivity?.get()?.let {
              // Collapsible ads tracked for this activity are released by its hashCode.
              MultiAdsControl.releaseNativeCollapsible(it.hashCode())
          }
        }
        if (event== Lifecycle.Event.ON_STOP) {
            Timber.d(
                "NativeCollapsible onStateChanged onstop  ${rootView?.tag} state expand : $expanded "
            )
            rootView?.apply {
                // Stops the root's automatic expand timer while the activity is not visible.
                stopHandlerExpand()
            }
        }
        // On a normal return both ON_START and ON_RESUME arrive, so delayExpandNextTime runs
        // twice.
        if(event== Lifecycle.Event.ON_START || event== Lifecycle.Event.ON_RESUME){

            Timber.d(
                "NativeCollapsible onStateChanged onstart  ${rootView?.tag} state expand : $expanded "
            )
            rootView?.apply {
                delayExpandNextTime()
            }
        }
    }

    /**
     * Callback handed to ad views, which use it to request an expand, report a hidden native ad,
     * or report that they were released.
     */
    val onExpandAdsCollapsible = object : OnExpandAdsCollapsible {
        override fun onExpand(viewAds: AdsFrameLayout) {
            Timber.d("NativeCollapsible onExpand Auto ${rootView?.tag} state expand : $expanded isExpanding $isExpanding")
            // Ignores the request while the popup is shown or a delayed show is pending.
            if (!expanded && !isExpanding) {

                showPopupExpand(viewAds, onLoadAdsCollapsible)
            }
        }

        override fun onHideAdsNative(viewAds: AdsFrameLayout) {
            // Only acts while the popup is expanded. It then shows the indicator on the multi-ads
            // view that reported the hidden ad.
            if (expanded && viewAds is TemplateViewMultiAds) {
                viewAds.changeVisibleIndicatorNativeCollapsible(true)
            }
        }

        override fun onReleaseRootView(viewAds: AdsFrameLayout) {
            val hashCodeView = viewAds.hashCode()
            // Matching by hashCode. nextRootView is cleared first, so the released view cannot be
            // picked up again below.
            nextRootView?.apply {
                val nextRootViewHashcode = hashCode()
                if (nextRootViewHashcode == hashCodeView) {
                    Timber.d("NativeCollapsible onReleaseNextRootView  ${this@NativeCollapsible.rootView?.tag} nextRootView : ${this@NativeCollapsible.nextRootView?.tag}")
                    this@NativeCollapsible.nextRootView = null
                }
            }
            rootView?.apply {
                val rootViewHashcode = hashCode()
                // If the released view is the current root, the root is dropped and changeViewRoot
                // runs with rootView already null.
                if (rootViewHashcode == hashCodeView) {
                    Timber.d("NativeCollapsible onReleaseRootView  ${this@NativeCollapsible.rootView?.tag} nextRootView : ${this@NativeCollapsible.nextRootView?.tag}")
                    this@NativeCollapsible.rootView = null
                    changeViewRoot()
                }
            }


        }

    }

    companion object {
        @JvmStatic
        fun onCollapseClicked(collapsible: NativeCollapsible, view: View) {
            collapsible.onCollapseClicked(view)
        }

        @JvmStatic
        fun runDelayedShowPopupExpand(collapsible: NativeCollapsible) {
            collapsible.runDelayedShowPopupExpand()
        }
    }

}
