/*
 * Binds one AppLovin MAX native ad to a host FrameLayout and keeps its visibility, placeholder
 * shimmer and analytics in step with the host's lifecycle. setupLifeCycle has to run first: it
 * stores the ad model, registers this object as a lifecycle observer and tracks window attachment.
 * addViewToContainer then styles the ad view from the custom view model, renders the loaded ad or
 * falls back to a bundled local ad, and decides whether to show or hide it. Resume, visibility and
 * detach callbacks pass idView, priority, hashContext and lastTimeShow to NativeAdApplovin, which
 * shows or hides containers on the same screen by priority. destroy and releaseAdView end the
 * binding by dropping the host reference.
 */
package com.torvovex.trueads.applovin.nativead

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewTreeLifecycleOwner
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.ads.nativetemplates.AdsLayoutWrap
import com.google.android.ads.nativetemplates.CheckTouchableLayout
import com.google.android.ads.nativetemplates.TemplateViewApplovin
import com.google.android.ads.nativetemplates.TemplateViewMultiAds
import com.google.android.ads.nativetemplates.Utils
import com.google.android.ads.nativetemplates.VisibleChangeListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.torvovex.trueads.R
import com.torvovex.trueads.common.BaseNativeAdsModel
import com.torvovex.trueads.common.Common
import com.torvovex.trueads.multiads.MultiAdsControl
import com.torvovex.trueads.multiads.NativeCustomViewModel
import com.torvovex.trueads.multiads.ShowNativeAdsListener
import java.lang.ref.WeakReference
import java.util.Locale
import timber.log.Timber

/**
 * As a data class, equals, hashCode and copy use only the six constructor properties. State
 * declared in the body, such as nativeAdModel, priority or the show counter, is ignored when two
 * containers are compared.
 */
data class NativeApplovinContainer(
    var idView: Int = 0,
    var parentFrameLayoutNative: FrameLayout? = null,
    var typeAdsNative: Int = 1,
    var isMediaView: Boolean = false,
    var enableAdsLocal: Boolean = true,
    var listener: ShowNativeAdsListener? = null
) : LifecycleEventObserver, VisibleChangeListener {
    /**
     * Optional styling source. When it is null, addViewToContainer leaves the ad view's colors,
     * sizes and backgrounds as inflated.
     */
    var nativeApplovinCustomViewModel: NativeCustomViewModel? = null
    var autoRelease: Boolean = true // release the ad when the lifecycle is destroyed
    /**
     * When false, the placeholder shimmer is shown without animation, whatever
     * showHideShimmerCustom is asked for.
     */
    var shimmerAnimation: Boolean = true
    var nativeAdModel: NativeApplovinModel? = null
    /**
     * Read from the host in addViewToContainer. Every call to showAdsNativeByPriority or
     * hideAdsNativeByPriority below is gated on a value above 0, so 0 keeps the container out of
     * the priority hand-off.
     */
    var priority: Int = 0
    /**
     * hideAdsView acts only when this is non-null and equal to the value passed in. It is also
     * handed to each NativeAdApplovin priority call.
     */
    var hashContext: Int? = null
    /**
     * Never written here; it is only passed through to NativeAdApplovin's priority calls.
     */
    var lastTimeShow: Long = 0L
    /**
     * Original backgrounds of the ad layout's direct children, keyed by view id, so that
     * showHideShimmerCustom(false) can undo the shimmer placeholders.
     */
    var hashMapBg: HashMap<Int, Drawable> = hashMapOf()
    /**
     * Host visibility as seen at the end of the last onVisibilityChanged. A VISIBLE callback logs
     * a show only when this was false, so repeated VISIBLE callbacks log once.
     */
    var currentVisibleState = false
    /**
     * Mirrors window attachment through the listener added in setupLifeCycle and is refreshed in
     * addViewToContainer. isShownAds reports false while this is false.
     */
    var isAttachToWindow = false
    var countShowed = 0L
    /**
     * Held weakly so that this container does not keep the ad view alive once the host drops it.
     * Rendering goes through this reference.
     */
    var weakMaxNativeAdView: WeakReference<MaxNativeAdView>? = null

    /**
     * Reuses the MaxNativeAdView already inside the host, or else the one supplied, so a refresh
     * restyles the view in place. When the host is null nothing happens at all, the listener
     * included. With refresh true the view is not re-added, and the listener gets
     * onAlreadyLoaderAdsAndShowAgain instead of onLoadAdsNativeCompleted. Both of these callbacks,
     * like the failure callback, pass 3.
     */
    fun addViewToContainer(mAdView: MaxNativeAdView, nativeAdModel: NativeApplovinModel?, refresh: Boolean = false) {
        // find returns the first direct child that is a MaxNativeAdView. The parameter is used
        // only when there is no such child.
        val maxAdView = parentFrameLayoutNative?.children?.find { it is MaxNativeAdView }.let {
            (it ?: mAdView) as MaxNativeAdView
        }
        val adView = maxAdView
        Timber.e("addViewTocontainer ${parentFrameLayoutNative?.hashCode() ?: 0} tag ${parentFrameLayoutNative?.tag} adview ${adView.hashCode()} refresh $refresh nativeAdLoader ${nativeAdModel?.nativeAdLoader}  nativeAd ${nativeAdModel?.nativeAd} ")
        parentFrameLayoutNative?.let {
            weakMaxNativeAdView = WeakReference(adView)
            nativeApplovinCustomViewModel?.let {
                adView.background = it.backgroundAdNative
            }
            // Runs before any placeholder painting, so the saved backgrounds are the inflated
            // ones. It records only on the first call.
            saveCurrentBgChildren(adView)
            val nativeAd = nativeAdModel?.nativeAd
            // Failure path, taken when no ad is loaded. The placeholder is cleared, the visibility
            // listener is still registered and the failure is reported. The method then returns
            // before any styling or show/hide decision.
            if (nativeAd == null) {
                if (parentFrameLayoutNative is TemplateViewApplovin) {
                    (parentFrameLayoutNative as TemplateViewApplovin).hideShimmer()
                    (parentFrameLayoutNative as TemplateViewApplovin).setVisibleChangeListener(this)
                } else {
                    showHideShimmerCustom(false)
                    (parentFrameLayoutNative as? AdsLayoutWrap)?.setVisibleChangeListener(this)
                }
                listener?.onLoadAdsNativeFail(3)
                // With local ads disabled, the host shows a static placeholder instead. Otherwise
                // the bundled local ad is drawn into the ad view.
                if (!enableAdsLocal) {
                    if (parentFrameLayoutNative is TemplateViewApplovin) {
                        (parentFrameLayoutNative as TemplateViewApplovin).showShimmer(false)
                    } else {
                        showHideShimmerCustom(true, false)
                    }
                } else {
                    setNativeApplovinFailed(parentFrameLayoutNative!!.context, adView, parentFrameLayoutNative!!, isMediaView)
                }
                return
            }
            // Only TemplateViewApplovin and AdsLayoutWrap hosts supply a priority. Any other host
            // keeps the current value, which is 0 by default.
            if (parentFrameLayoutNative is TemplateViewApplovin) {
                priority = (parentFrameLayoutNative as TemplateViewApplovin).priority
                (parentFrameLayoutNative as TemplateViewApplovin).hideShimmer()
                (parentFrameLayoutNative as TemplateViewApplovin).setVisibleChangeListener(this)
            } else {
                showHideShimmerCustom(false)
                if (parentFrameLayoutNative is AdsLayoutWrap) {
                    priority = (parentFrameLayoutNative as AdsLayoutWrap).priority
                    (parentFrameLayoutNative as AdsLayoutWrap).setVisibleChangeListener(this)
                }
            }
            val mediaView = adView.findViewById<FrameLayout>(R.id.ad_media)
            val headlineView = adView.findViewById<TextView>(R.id.ad_headline)
            val bodyView = adView.findViewById<TextView>(R.id.ad_body)
            val callToActionView = adView.findViewById<Button>(R.id.ad_call_to_action)
            val iconView = adView.findViewById<ImageView>(R.id.ad_app_icon)
            val tvAds = adView.findViewById<TextView>(R.id.tv_ads)
            headlineView?.apply {
                nativeApplovinCustomViewModel?.let {
                    setTextColor(it.textColorHeadLine)
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_PX, it
                            .textSizeHeadline
                    )
                }
            }
            // The media area becomes GONE rather than INVISIBLE when isMediaView is false, so it
            // takes no layout space.
            mediaView?.apply {
                visibility = if (isMediaView) View.VISIBLE else View.GONE
            }
            bodyView?.apply {
                nativeApplovinCustomViewModel?.let {
                    setTextColor(it.textColorBody)
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, it.textSizeBody)
                    maxLines = it.bodyTextMaxLine
                }
            }
            callToActionView?.apply {
                nativeApplovinCustomViewModel?.let { nativeAdCustomViewModel ->
                    background = nativeAdCustomViewModel.backgroundButtonActionAdNative
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_PX, nativeAdCustomViewModel.textSizeButtonActionAdNative
                    )
                    setTextColor(nativeAdCustomViewModel.textColorButtonActionAdNative)
                    // The layout params must be MarginLayoutParams here, or the cast throws
                    // ClassCastException. A configured height of 0 or less keeps the inflated
                    // height.
                    layoutParams?.let {
                        if (nativeAdCustomViewModel.heightCallToAction > 0) {
                            callToActionView.layoutParams.height =
                                nativeAdCustomViewModel.heightCallToAction
                        }
                        // Margins are configured in dp and multiplied by the system density before
                        // going through Utils.getFloatArrayMargin. For example, 8 dp at density
                        // 2.75 becomes 22. The first four entries of the result are used as left,
                        // top, right and bottom, the order that setMargins takes.
                        val density = Resources.getSystem().displayMetrics.density
                        val floatArrayMargin = Utils.getFloatArrayMargin(
                            nativeAdCustomViewModel.btCallToActionMargin.mapIndexed { _, i ->
                                i * density
                            }.toFloatArray()
                        )
                        (it as MarginLayoutParams).setMargins(
                            floatArrayMargin[0].toInt(),
                            floatArrayMargin[1].toInt(),
                            floatArrayMargin[2].toInt(),
                            floatArrayMargin[3].toInt()
                        )
                    }
                    // Clearing the state list animator as well as the elevation stops the
                    // pressed-state animation from bringing the shadow back.
                    if (!nativeAdCustomViewModel.btCallToActionBgShadowEnable) {
                        stateListAnimator = null
                        elevation = 0f
                    }
                }
            }
            iconView?.apply {
                nativeApplovinCustomViewModel?.let {
                    background = it.backgroundIconAd
                }
            }
            tvAds?.apply {
                nativeApplovinCustomViewModel?.let {
                    setTextColor(Utils.parserColor(it.adAttributeTextColor, "#FF757575"))
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, it.adAttributeTextSize)
                }
            }
            // A TemplateViewApplovin host is left as it is. Any other host has all its children
            // replaced by the ad view, and its shimmer is hidden.
            if (!refresh) {
                parentFrameLayoutNative?.let {
                    if (it is TemplateViewApplovin) {
                        return@let
                    }
                    it.removeAllViews()
                    it.addView(adView)
                    showHideShimmerCustom(false)
                }
                listener?.onLoadAdsNativeCompleted(3)
            } else {
                listener?.onAlreadyLoaderAdsAndShowAgain(
                    3
                )
            }
            // Rendering needs both the loader and a live ad view, so nothing renders if the weak
            // reference was cleared. Exceptions from render are caught and printed, so a failing
            // render does not stop the show/hide logic below.
            nativeAdModel?.nativeAdLoader?.let {
                Timber.e("addViewTocontainer render ads native ")
                try {
                    weakMaxNativeAdView?.get()?.apply {
                        it.render(this, nativeAd)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The host tag selects the native config, the UI config and the collapsible flag.
            val config = Common.findConfig(
                parentFrameLayoutNative?.tag.toString(), "native"
            )
            val configAdsNativeUi = Common.getConfigAdsNativeUi(
                parentFrameLayoutNative?.tag.toString(), config, false
            )
            val adsHasNativeCollapse = Common.checkAdsHasNativeCollapsible(
                parentFrameLayoutNative?.tag.toString(), "native", config, false
            )
            // canShowAds decides between showing this ad view and hiding it. The same check is
            // repeated on resume and on visibility change.
            val canShowAds = NativeAdApplovin.checkAdsNativeCanShow(idView, priority, lastTimeShow, hashContext)
            parentFrameLayoutNative?.apply {
                Utils.changeUiAdsNative(this, configAdsNativeUi)
                isAttachToWindow = this.isAttachedToWindow
                Timber.e("addViewTocontainer  idView $idView tag ${this.tag} adview ${adView.hashCode()} priority $priority canShowAds $canShowAds")
                if (canShowAds) {
                    showAdsView()
                    // Only a host that is on screen (isShown) and has a priority above 0 passes
                    // its id, tag, priority, lastTimeShow and hashContext to
                    // hideAdsNativeByPriority.
                    if (this.isShown && priority > 0) {
                        NativeAdApplovin.hideAdsNativeByPriority(
                            idView, this.tag?.toString(), priority, lastTimeShow, hashContext
                        )
                    }
                } else {
                    // A TemplateViewApplovin with excludePriority set stays shown even when
                    // canShowAds is false.
                    if (!checkExcludePriority()) {
                        // Passing this container's own hashContext makes the match in hideAdsView
                        // hold whenever hashContext is non-null.
                        hideAdsView(hashContext = hashContext)
                    }
                }
            }
            // The collapsible popup opens only when all three hold: this ad can show, its host
            // sits directly in a TemplateViewMultiAds, and checkIfHighestPriorityIsExitApp returns
            // true for this hashContext.
            if (adsHasNativeCollapse && canShowAds) {
                val parentLayout = parentFrameLayoutNative?.parent
                val isMasterContext = NativeAdApplovin.checkIfHighestPriorityIsExitApp(hashContext)
                if (parentLayout is TemplateViewMultiAds && isMasterContext) {
                    MultiAdsControl.showNativeAdCollapsible(parentLayout, listener)
                }
            }
            // The show is counted and logged only when the host and its parent are visible; see
            // logShowAds.
            logShowAds()
        }
    }

    /**
     * Visibility check that stops after four ancestors. For a view nested as view, A, B, C, D, E,
     * it checks the view, then A to D, and ignores E. Reaching a parent that is not a View, such
     * as the view root, ends the walk with true. A null, detached or non-VISIBLE view gives false.
     */
    fun areParentsVisible(view: View?): Boolean {
        if (view != null && view.isAttachedToWindow && view.visibility == View.VISIBLE) {
            var currentView = view
            var depth = 0
            while (currentView?.parent is View && depth < 4) {
                currentView = currentView.parent as View
                if (currentView.visibility != View.VISIBLE) {
                    return false
                }
                depth++
            }
            return true
        }
        return false
    }

    /**
     * Returns true only for a TemplateViewApplovin host whose excludePriority is set. A null host
     * or any other host gives false.
     */
    fun checkExcludePriority(): Boolean {
        return parentFrameLayoutNative?.let {
            if (it is TemplateViewApplovin) {
                it.excludePriority
            } else {
                false
            }
        } ?: false
    }

    /**
     * Reports clicks for CheckTouchableLayout hosts only, when the layout recorded a touch and is
     * VISIBLE. Two events are sent: a Firebase event named after the host tag with the loaded ad
     * id, and a Meta AdClick event with the MaxAd's network, format label, unit id and revenue.
     * resetTouch runs after that, also when the context is null.
     */
    fun checkViewClicked(maxAd: MaxAd) {
        parentFrameLayoutNative?.let { nativeFrameLayout ->
            if (nativeFrameLayout is CheckTouchableLayout) {
                if (nativeFrameLayout.checkClicked() && nativeFrameLayout.visibility == View.VISIBLE) {
                    nativeFrameLayout.context?.let { context ->
                        Timber.e("checkViewClicked ${nativeFrameLayout.hashCode()}  ${nativeFrameLayout.tag}")
                        val bundle = Bundle()
                        // The id is null when the model is not a BaseNativeAdsModel, and the
                        // bundle then carries a null value.
                        bundle.putString("id_ads", (nativeAdModel as? BaseNativeAdsModel)?.currentIdLoaded)
                        FirebaseAnalytics.getInstance(context).logEvent("click_ad_native_applovin_" + nativeFrameLayout.tag, bundle)
                        Common.sendAnalyticMeta(
                            context, "AdClick", "applovin", maxAd.networkName,
                            maxAd.format.label, maxAd.adUnitId, maxAd.revenue,
                        )
                    }
                    nativeFrameLayout.resetTouch()
                }
            }
        }
    }

    /**
     * Counts shows for this container. Once the count reaches Long.MAX_VALUE it is set back to 0,
     * so the next increment cannot wrap to a negative number.
     */
    fun countShow() {
        countShowed += 1
        if (countShowed >= Long.MAX_VALUE) {
            countShowed = 0L
        }
        Timber.e("countShowViewAds ${parentFrameLayoutNative?.hashCode()} count$countShowed")
    }

    /**
     * Only template hosts get destroyMaxAd, and only the first MaxNativeAdView found is emptied
     * and recycled. After the host reference is cleared, methods that start from
     * parentFrameLayoutNative skip their work. A new host must be assigned before the container
     * can be used again.
     */
    fun destroy() {
        parentFrameLayoutNative?.let {
            if (it is TemplateViewApplovin) it.destroyMaxAd()
            findMaxAdView(it)?.apply {
                removeAllViews()
                recycle()
            }
        }
        parentFrameLayoutNative = null
    }

    /**
     * The search returns the first MaxNativeAdView found depth first; a ViewGroup child that holds
     * none lets the search go on with its later siblings.
     */
    fun findMaxAdView(viewGroup: ViewGroup?): MaxNativeAdView? {
        viewGroup?.children?.forEach {
            if (it is MaxNativeAdView) {
                return it
            } else if (it is ViewGroup) {
                findMaxAdView(it)?.let { found -> return found }
            }
        }
        return null
    }

    /**
     * Text form of the host's tag. It is null when there is no host or no tag.
     */
    val tag: String?
        get() = parentFrameLayoutNative?.tag?.toString()

    /**
     * Template hosts report their nativeAdView; other hosts report the first MaxNativeAdView
     * inside them. A missing host or ad view counts as GONE.
     */
    fun getVisibilityAdView(): Int {
        parentFrameLayoutNative?.let {
            if (it is TemplateViewApplovin) {
                return it.nativeAdView?.visibility ?: View.GONE
            } else {
                return findMaxAdView(it)?.visibility ?: View.GONE
            }
        }
        return View.GONE
    }

    /**
     * Hides only when this container's hashContext is non-null and equals the argument. A call
     * with the default null argument therefore never hides anything.
     */
    fun hideAdsView(isShowingNativeExitApp: Boolean = false, hashContext: Int? = null) {
        parentFrameLayoutNative?.let { frame ->
            Timber.e("hideAdsView idView $idView  tag ${frame.tag} priority $priority visibility ${frame.visibility}")
            // For a template host, checkToCloseNativeCollapse with show false decides the collapse
            // state. The view is hidden only when that result is false. A collapsible
            // TemplateViewMultiAds parent then gets its indicator switched with true.
            if (frame is TemplateViewApplovin) {
                val collapse =
                    MultiAdsControl.checkToCloseNativeCollapse(frame, false, isShowingNativeExitApp)
                if (this.hashContext != null && this.hashContext == hashContext && !collapse) {
                    frame.hideShowAdsView(collapse)
                    if (!collapse) {
                        (frame.parent as? TemplateViewMultiAds)?.takeIf { (frame.parent as TemplateViewMultiAds).isViewCollapsibleAds }
                            ?.changeVisibleIndicatorNativeCollapsible(true)
                    }
                }
            } else {
                // Non-template hosts only set the inner MaxNativeAdView to GONE and leave the host
                // itself visible.
                if (this.hashContext != null && this.hashContext == hashContext) {
                    findMaxAdView(frame)?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * True only when all four hold: the host is attached (per isAttachToWindow), it is VISIBLE,
     * its first four ancestors are VISIBLE, and its ad view is VISIBLE.
     */
    fun isShownAds(): Boolean {
        parentFrameLayoutNative?.let {
            return isAttachToWindow && it.visibility == View.VISIBLE && areParentsVisible(it) && getVisibilityAdView() == View.VISIBLE
        }
        return false
    }

    /**
     * A show is counted and logged only when the host's parent and the host are VISIBLE and an ad
     * is loaded. A host without a parent fails the first test. Both the model and this container
     * count the show.
     */
    private fun logShowAds() {
        parentFrameLayoutNative?.apply {
            if ((this.parent as ViewGroup?)?.visibility == View.VISIBLE && this.visibility == View.VISIBLE && (nativeAdModel?.nativeAd != null)) {
                nativeAdModel?.countShowAds()
                countShow()
                this.context?.let {
                    FirebaseAnalytics.getInstance(it).logEvent("show_ad_native_Applovin_${this.tag}", null)
                }
            }
        }
    }

    private fun resetNativeAds(adView: MaxNativeAdView) {
        val mediaView = adView.findViewById<FrameLayout>(R.id.ad_media)
        val headlineView = adView.findViewById<TextView>(R.id.ad_headline)
        val bodyView = adView.findViewById<TextView>(R.id.ad_body)
        val callToActionView = adView.findViewById<Button>(R.id.ad_call_to_action)
        val iconView = adView.findViewById<ImageView>(R.id.ad_app_icon)
        headlineView?.apply {
            text = ""
        }
        mediaView?.apply {
            removeAllViews()
        }
        bodyView?.apply {
            text = ""
        }
        callToActionView?.apply {
            text = ""
        }
        iconView?.apply {
            setImageDrawable(null)
        }
    }

    /**
     * Lifecycle hook. Only ON_RESUME has RESUMED as its target state, so the first branch runs
     * once per resume, and ON_START, ON_PAUSE and ON_STOP fall through both branches. ON_DESTROY
     * takes the second branch.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event.targetState.isAtLeast(Lifecycle.State.RESUMED)) {
            if (nativeAdModel?.nativeAd != null) {
                parentFrameLayoutNative?.apply {
                    // On resume, a visible host counts and logs a show even if canShowAds is
                    // false. Showing the ad and the priority hand-off also need a priority above 0
                    // and canShowAds.
                    if (this.isShown || areParentsVisible(this)) {
                        Timber.e("onStateChanged to resume idView $idView  tag ${this.tag} priority $priority visibility ${this.visibility}  visibilityAdView")
                        nativeAdModel?.countShowAds()
                        countShow()
                        this.context?.let { ctx ->
                            val bundle = Bundle()
                            bundle.putString("id_ads", (nativeAdModel as? BaseNativeAdsModel)?.currentIdLoaded)
                            FirebaseAnalytics.getInstance(ctx).logEvent("show_ad_native_applovin_" + this.tag, bundle)
                        }
                        val canShowAds = NativeAdApplovin.checkAdsNativeCanShow(idView, priority, lastTimeShow, hashContext)
                        if (priority > 0 && canShowAds) {
                            showAdsView()
                            NativeAdApplovin.hideAdsNativeByPriority(
                                idView, this.tag?.toString(), priority, lastTimeShow, hashContext
                            )
                        }
                    }
                }
            }
        } else if (event.targetState == Lifecycle.State.DESTROYED) {
            // Nothing runs here without a loaded model. On destroy, the collapsible popup is
            // released first if the parent allows it. With autoRelease, the container is then
            // released by id and, for a priority above 0, showAdsNativeByPriority is called.
            nativeAdModel?.let {
                parentFrameLayoutNative?.apply {
                    Timber.e("onStateChanged destroy ${this.hashCode()} autoRelease $autoRelease ")
                    releaseCollapsibleIfNeed(this)
                    if (autoRelease) {
                        NativeAdApplovin.releaseWithContainerId(idView)
                        if (priority > 0) {
                            NativeAdApplovin.showAdsNativeByPriority(idView, priority, hashContext, lastTimeShow)
                        }
                    }
                }
            }
        }
    }

    /**
     * Visibility callback registered on the host in addViewToContainer. It runs only while the
     * host is attached. The visibility argument selects the branch, but currentVisibleState is
     * taken from the host's own visibility at the end.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        if (parentFrameLayoutNative?.isAttachedToWindow == true) {
            parentFrameLayoutNative?.apply {
                Log.e(
                    "NativeApplovinContainer",
                    "onVisibilityChanged id $idView tag ${this.tag} currentVisibleState $currentVisibleState visibility $visibility currentvisibility ${this.visibility} priority $priority ",
                )
                if (visibility == View.VISIBLE) {
                    // Even when canShowAds is false, an on-screen host with a priority still
                    // updates the collapsible indicator and calls hideAdsNativeByPriority.
                    if (this.visibility == View.VISIBLE && priority > 0) {
                        if (areParentsVisible(this)) {
                            val canShowAds = NativeAdApplovin.checkAdsNativeCanShow(
                                idView, priority, lastTimeShow, hashContext
                            )
                            if (canShowAds) {
                                showAdsView()
                            }
                            (this.parent as? TemplateViewMultiAds)?.takeIf { (this.parent as TemplateViewMultiAds).isViewCollapsibleAds }
                                ?.changeVisibleIndicatorNativeCollapsible()
                            NativeAdApplovin.hideAdsNativeByPriority(
                                idView, this.tag?.toString(), priority, lastTimeShow, hashContext
                            )
                        }
                    }
                    // Runs for every VISIBLE callback, with or without a priority. When
                    // checkIfHighestPriorityIsExitApp is true for this hashContext, a
                    // TemplateViewMultiAds parent's popup is collapsed.
                    val isMasterContext = NativeAdApplovin.checkIfHighestPriorityIsExitApp(hashContext)
                    if (isMasterContext) {
                        (this.parent as? TemplateViewMultiAds)?.let {
                            MultiAdsControl.collapsePopup(it)
                        }
                    }
                    // Logs once per switch from hidden to visible. For example, two VISIBLE
                    // callbacks in a row try to log a show only on the first.
                    if (!currentVisibleState) {
                        logShowAds()
                    }
                } else if (visibility == View.GONE && priority > 0) {
                    (this.parent as? TemplateViewMultiAds)?.takeIf { (this.parent as TemplateViewMultiAds).isViewCollapsibleAds }
                        ?.changeVisibleIndicatorNativeCollapsible(true)
                    // INVISIBLE is ignored. Only GONE with a priority above 0 resets the indicator
                    // and calls showAdsNativeByPriority.
                    NativeAdApplovin.showAdsNativeByPriority(idView, priority, hashContext, lastTimeShow)
                }
                currentVisibleState = this.visibility == View.VISIBLE
            }
        }
    }

    /**
     * Does nothing when setupLifeCycle has set no model. Otherwise the lifecycle observer is
     * removed before destroy clears the host reference.
     */
    fun releaseAdView() {
        nativeAdModel?.let {
            parentFrameLayoutNative?.apply {
                ViewTreeLifecycleOwner.get(this)?.lifecycle?.removeObserver(this@NativeApplovinContainer)
                Timber.e("releaseAdView ${this.hashCode()} tag ${this.tag}")
                destroy()
            }
        }
    }

    /**
     * Releases the expanded popup only for a TemplateViewMultiAds parent whose autoReleaseCollapse
     * is set.
     */
    fun releaseCollapsibleIfNeed(frameLayout: FrameLayout) {
        val parent = frameLayout.parent
        if (parent is TemplateViewMultiAds) {
            if (parent.autoReleaseCollapse) {
                MultiAdsControl.releasePopupExpand(parent)
            }
        }
    }

    /**
     * Records the backgrounds once. While the map is non-empty, later calls keep the first
     * snapshot, even for another ad view. Children that share an id, such as several with no id,
     * overwrite each other's entry.
     */
    fun saveCurrentBgChildren(adView: MaxNativeAdView?) {
        Timber.e("saveCurrentBgChildren")
        if (hashMapBg.isEmpty()) {
            adView?.apply {
                findViewById<ConstraintLayout>(R.id.layout_ads_native)?.apply {
                    children.forEach { view ->
                        hashMapBg[view.id] = view.background
                    }
                }
            }
        }
    }

    /**
     * Fills the ad view from NativeAdApplovin.adsLocal. When that is null, no field is touched and
     * only the placeholder state changes. Every filled part opens the local ad's store page
     * through Common.openPlayStore with its id.
     */
    fun setNativeApplovinFailed(context: Context, adView: MaxNativeAdView, container: FrameLayout, isMediaView: Boolean) {
        val adsLocal = NativeAdApplovin.adsLocal
        Timber.e("setNativeApplovinFailed " + adsLocal?.title)
        adsLocal?.let {
            val adsId = adsLocal.id
            val mediaView = adView.findViewById<FrameLayout>(R.id.ad_media)
            val headlineView = adView.findViewById<TextView>(R.id.ad_headline)
            val bodyView = adView.findViewById<TextView>(R.id.ad_body)
            val callToActionView = adView.findViewById<Button>(R.id.ad_call_to_action)
            val iconView = adView.findViewById<ImageView>(R.id.ad_app_icon)

            container.let {
                if (it.childCount > 0) {
                    it.getChildAt(it.childCount - 1).let { child ->
                        if (child is MaxNativeAdView) {
                            child.findViewById<TextView>(R.id.ad_headline)?.let { tv ->
                                TextUtils.isEmpty(tv.text)
                            }
                        }
                    }
                }
            }
            headlineView?.apply {
                text = adsLocal.title
            }
            // Cover and icon are names of drawable resources in the app package, looked up with
            // getIdentifier and loaded through Glide. Exceptions are caught and printed, so a
            // failing image leaves the text parts in place.
            if (isMediaView) {
                mediaView?.visibility = View.VISIBLE
                val imageView = ImageView(adView.context)
                try {
                    val imageResId = context.resources.getIdentifier(
                        adsLocal.cover, "drawable", context.packageName
                    )
                    Glide.with(context).load(imageResId).into(imageView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                mediaView?.apply {
                    removeAllViews()
                    addView(imageView)
                    setOnClickListener { Common.openPlayStore(context, adsId) }
                }
            } else {
                mediaView?.visibility = View.GONE
            }
            bodyView?.apply {
                visibility = View.VISIBLE
                text = adsLocal.description
                setOnClickListener { Common.openPlayStore(context, adsId) }
            }
            callToActionView?.apply {
                visibility = View.VISIBLE
                // Locale.ROOT keeps the upper-casing independent of the device language. For
                // example, a lowercase i does not become a dotted capital under a Turkish locale.
                text = context.resources.getString(R.string.install).uppercase(Locale.ROOT)
                setOnClickListener { Common.openPlayStore(context, adsId) }
            }
            iconView?.apply {
                visibility = View.VISIBLE
                try {
                    val imageResId = context.resources.getIdentifier(
                        adsLocal.icon, "drawable", context.packageName
                    )
                    Glide.with(context).load(imageResId).into(iconView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                setOnClickListener { Common.openPlayStore(context, adsId) }
            }

        }
        Timber.e("setNativeApplovinFailed End  $container")
        // Non-template hosts get the ad view as their only child. They show a static shimmer when
        // there is no local ad, and otherwise hide the shimmer. Template hosts only show a static
        // shimmer when there is no local ad.
        parentFrameLayoutNative?.let {
            if (container !is TemplateViewApplovin) {
                it.removeAllViews()
                it.addView(adView)
                if (adsLocal == null) {
                    showHideShimmerCustom(true, false)
                } else {
                    showHideShimmerCustom(false)
                }
            } else {
                if (adsLocal == null) {
                    (it as TemplateViewApplovin).showShimmer(false)
                }
            }
        }
    }

    /**
     * Call this before addViewToContainer so that the resume, visibility and detach handlers have
     * a model and attachment state to work with. Lifecycle events arrive only if a
     * ViewTreeLifecycleOwner is found for the host. Each call adds another attach listener, so
     * calling it twice for one host makes the detach handling run twice.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setupLifeCycle(nativeAdModel: NativeApplovinModel) {
        this.nativeAdModel = nativeAdModel
        parentFrameLayoutNative?.apply {
            if (this is TemplateViewApplovin) {
                this.showShimmer()
            }
            ViewTreeLifecycleOwner.get(this)?.lifecycle?.addObserver(this@NativeApplovinContainer)
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    Timber.e("onViewAttachedToWindow ${v.hashCode()} tag ${v.tag}")
                    isAttachToWindow = true
                }

                // On detach, a container with a priority calls showAdsNativeByPriority. Inside a
                // collapsible TemplateViewMultiAds, it also releases itself by id and releases the
                // collapsible native for its hashContext.
                override fun onViewDetachedFromWindow(v: View) {
                    Timber.e("onViewDetachedFromWindow ${v.hashCode()} tag ${v.tag}")
                    isAttachToWindow = false
                    if (priority > 0) NativeAdApplovin.showAdsNativeByPriority(idView, priority, hashContext, lastTimeShow)
                    (this@apply.parent as? TemplateViewMultiAds)?.takeIf { (this@apply.parent as TemplateViewMultiAds).isViewCollapsibleAds }
                        ?.let {
                            NativeAdApplovin.releaseWithContainerId(idView)
                            MultiAdsControl.releaseNativeCollapsible(hashContext)
                        }
                }
            })
        }
    }

    /**
     * Template hosts pass the result of checkToCloseNativeCollapse (with show true) to
     * hideShowAdsView. They refresh a collapsible parent's indicator only when that result is
     * true. Other hosts make their inner MaxNativeAdView VISIBLE.
     */
    fun showAdsView() {
        parentFrameLayoutNative?.also {
            Timber.e("showAdsView idView $idView  tag ${it.tag} priority $priority visibility ${it.visibility}")
            if (it is TemplateViewApplovin) {
                val collapse = MultiAdsControl.checkToCloseNativeCollapse(it, true)
                it.hideShowAdsView(collapse)
                if (collapse) {
                    (it.parent as? TemplateViewMultiAds)?.takeIf { p -> p.isViewCollapsibleAds }?.changeVisibleIndicatorNativeCollapsible()
                }
            } else {
                findMaxAdView(it)?.apply {
                    visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * enable true turns the layout into a placeholder, and false restores the real look. It acts
     * only when the host contains a shimmer_view_container.
     */
    fun showHideShimmerCustom(enable: Boolean, animation: Boolean = true) {
        parentFrameLayoutNative?.let { parentLayout ->
            val shimmerLayout = parentLayout.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)
            Timber.e("showHideShimmerCustom " + enable + " shimmerLayout " + shimmerLayout)
            shimmerLayout?.let {
                if (enable) {
                    // The label becomes INVISIBLE rather than GONE, so it keeps its space and the
                    // placeholder keeps the ad's shape.
                    it.findViewById<View>(com.google.android.ads.nativetemplates.R.id.tv_ads)?.visibility = View.INVISIBLE
                    it.findViewById<View>(com.google.android.ads.nativetemplates.R.id.bg_content_inside)?.visibility = View.GONE
                    it.findViewById<ConstraintLayout>(R.id.layout_ads_native)?.apply {
                        // Each direct child gets a placeholder by id: a small shimmer for
                        // icon_wrap, a solid color for ad_media, nothing for tv_ads, and a large
                        // shimmer for anything else. These overwrite the backgrounds that
                        // saveCurrentBgChildren stored.
                        this.children.forEach { view ->
                            when (view.id) {
                                com.google.android.ads.nativetemplates.R.id.icon_wrap -> {
                                    view.setBackgroundResource(com.google.android.ads.nativetemplates.R.drawable.bg_shimmer_small)
                                }

                                com.google.android.ads.nativetemplates.R.id.ad_media -> {
                                    view.setBackgroundColor(
                                        ContextCompat.getColor(
                                            it.context, com.google.android.ads.nativetemplates.R.color.gray_400
                                        )
                                    )
                                }

                                com.google.android.ads.nativetemplates.R.id.tv_ads -> {
                                    // The hidden ads label keeps its own background.
                                }

                                else -> {
                                    view.setBackgroundResource(com.google.android.ads.nativetemplates.R.drawable.bg_shimmer_large)
                                }
                            }
                        }
                    }
                    // shimmerAnimation false forces a static shimmer; otherwise the animation
                    // argument decides.
                    if (!shimmerAnimation) {
                        it.showShimmer(false)

                    } else {
                        it.showShimmer(animation)
                    }
                    // Posting queues the stop on the view's message queue, so it runs after the
                    // show has taken effect and leaves a frozen shimmer.
                    if (!animation) {
                        it.post(it::stopShimmer)
                    }
                } else {
                    it.findViewById<View>(com.google.android.ads.nativetemplates.R.id.tv_ads)?.visibility = View.VISIBLE
                    it.findViewById<View>(com.google.android.ads.nativetemplates.R.id.bg_content_inside)?.visibility = View.VISIBLE
                    // Children missing from the map get a null background. The map is the one
                    // filled by saveCurrentBgChildren.
                    it.findViewById<ConstraintLayout>(R.id.layout_ads_native)?.children?.forEach { v ->
                        if (v.id != com.google.android.ads.nativetemplates.R.id.tv_ads) {
                            v.background = hashMapBg[v.id]
                        }
                    }
                    it.hideShimmer()
                }
            }
        }
    }

    companion object {
        /**
         * The local ad's parts open its store page when tapped.
         */
        @JvmStatic
        fun openPlayStoreFromAction(context: Context, adsId: String, view: View?) {
            Common.openPlayStore(context, adsId)
        }

        /**
         * Static helper that hides the given shimmer layout without needing a container.
         */
        @JvmStatic
        fun hideShimmer(shimmerLayout: ShimmerFrameLayout) {
            shimmerLayout.hideShimmer()
        }
    }

}
