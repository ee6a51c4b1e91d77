/*
 * Binds an AdMob NativeAd, or a locally configured fallback ad, into a NativeAdView inside a host
 * FrameLayout, and keeps that view's visibility in step with other containers through the priority
 * checks in NativeAdAdmob. addViewToContainer is the main path: it hides the shimmer placeholder,
 * fills and styles each asset view from NativeCustomViewModel, asks NativeAdAdmob whether this
 * container may show, and reports to the ShowNativeAdsListener. setupLifeCycle stores the model
 * and registers lifecycle and attach callbacks. The host layout's onVisibilityChanged callback is
 * hooked up by addViewToContainer. Those callbacks pass the visible slot between containers by
 * priority and log impressions and clicks to Firebase Analytics. hashMapBg holds the original
 * child backgrounds, so the shimmer placeholders can be swapped in and later restored.
 */
package com.torvovex.trueads.admob.nativead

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
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.ads.nativetemplates.AdsFrameLayout
import com.google.android.ads.nativetemplates.AdsLayoutWrap
import com.google.android.ads.nativetemplates.CheckTouchableLayout
import com.google.android.ads.nativetemplates.R
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.ads.nativetemplates.TemplateViewMultiAds
import com.google.android.ads.nativetemplates.Utils
import com.google.android.ads.nativetemplates.VisibleChangeListener
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.torvovex.trueads.R as AppResourceIds
import com.torvovex.trueads.common.Common
import com.torvovex.trueads.multiads.MultiAdsControl
import com.torvovex.trueads.multiads.NativeCustomViewModel
import com.torvovex.trueads.multiads.ShowNativeAdsListener
import java.util.HashMap
import java.util.Locale
import timber.log.Timber

/**
 * Only the six constructor properties count in the equals and hashCode overrides below. The
 * mutable body fields such as priority, hashContext, counters and the model do not count, so two
 * containers with the same host and settings compare equal even when their show state differs.
 */
data class NativeAdmobContainer(
    var idView: Int = 0,
    var parentFrameLayoutNative: FrameLayout? = null,
    var typeAdsNative: Int = 1,
    var isMediaView: Boolean = false,
    var enableAdsLocal: Boolean = true,
    var listener: ShowNativeAdsListener? = null,
) : LifecycleEventObserver , VisibleChangeListener {
    /**
     * Copied from the host TemplateView or AdsLayoutWrap on each successful bind. A value above 0
     * puts this container into the priority hand-off with NativeAdAdmob; 0 leaves it out of the
     * hide and show-next calls.
     */
    var priority: Int = 0
    /**
     * Compared in hideAdsView with the caller's value, and passed to every NativeAdAdmob priority
     * call.
     */
    var hashContext:Int? = null
    /**
     * Wall-clock milliseconds of the last real ad bind. The fallback path leaves it unchanged.
     */
    var lastTimeShow: Long = 0L
    /**
     * Passed unchanged to checkAdsNativeCanShow.
     */
    var zViewOrder: Int = 0
    var nativeAdmobCustomViewModel: NativeCustomViewModel? = null
    /**
     * Keyed by child view id. It is filled only while empty (see saveCurrentBgChildren) and read
     * when the shimmer is turned off. A child whose id is missing from the map gets a null
     * background on restore.
     */
    var hashMapBg = HashMap<Int, Drawable>()
    /**
     * Set by the attach listener from setupLifeCycle and refreshed in addViewToContainer; read
     * only by isShownAds.
     */
    var isAttachToWindow = false
    /**
     * When true, a DESTROYED lifecycle event releases this idView through
     * NativeAdAdmob.releaseWithContainerId.
     */
    var autoRelease = true
    /**
     * When false, the shimmer is shown without animation whatever animation argument
     * showHideShimmerCustom gets.
     */
    var shimmerAnimation = true
    /**
     * Increased by countShow on each counted impression.
     */
    var countShowed = 0L
    var nativeAdModel: NativeAdmobModel? = null
    /**
     * Host visibility recorded at the end of each onVisibilityChanged. A VISIBLE callback logs an
     * impression only if the previous recorded state was not visible, so repeated VISIBLE
     * callbacks count once.
     */
    var currentVisibleState = false
    /**
     * Fills a NativeAdView from nativeAdModel's ad. The parameter shadows the field set by
     * setupLifeCycle. With refresh true the host's children stay in place and the listener gets
     * onAlreadyLoaderAdsAndShowAgain instead of onLoadAdsNativeCompleted.
     */
    fun addViewToContainer(
        mAdView: NativeAdView,
        nativeAdModel: NativeAdmobModel?,
        refresh: Boolean = false
    ) {
        // If the host already holds a NativeAdView as a direct child, that view is filled instead
        // of mAdView, so a refresh updates the view already on screen.
        var nativeAdView = mAdView
        val viewTobeAdded = parentFrameLayoutNative?.children?.firstOrNull { it is NativeAdView }
        if (viewTobeAdded != null) {
            nativeAdView = viewTobeAdded as NativeAdView
        }

        // With no host view the whole method does nothing, not even the listener callbacks.
        parentFrameLayoutNative?.let { parent ->

            Timber.e(
                "addViewTocontainer " + parent.hashCode() + " tag " + parentFrameLayoutNative?.tag + " adview " + nativeAdView.hashCode() +"   refresh $refresh hashContext $hashContext "
            )

            // The custom background goes on the ad view before backgrounds are saved, so it is
            // never part of the saved child map.
            nativeAdmobCustomViewModel?.let { model ->
                nativeAdView.background = model.backgroundAdNative
            }

            // Children's backgrounds are captured before any shimmer swap can replace them. Later
            // calls keep the first capture.
            saveCurrentBgChildren(nativeAdView)

            val nativeAd: NativeAd? = nativeAdModel?.nativeAd

            // No ad: the placeholder is hidden and the visibility listener registered, failure
            // code 1 is reported, and then either a still shimmer or the local fallback ad fills
            // the slot.
            if (nativeAd == null) {


                if (parentFrameLayoutNative is TemplateView) {
                    (parentFrameLayoutNative as TemplateView).hideShimmer()
                    (parentFrameLayoutNative as TemplateView).setVisibleChangeListener(this@NativeAdmobContainer)
                } else {
                    showHideShimmerCustom(false)
                    if (parentFrameLayoutNative is AdsLayoutWrap) {
                        (parentFrameLayoutNative as AdsLayoutWrap).setVisibleChangeListener(this)
                    }
                }

                listener?.onLoadAdsNativeFail(1)

                // With local ads off, the placeholder comes back without animation as a lasting
                // empty slot, and nothing further runs.
                if (!enableAdsLocal) {
                    if (parentFrameLayoutNative is TemplateView) {
                        (parentFrameLayoutNative as TemplateView).showShimmer(false)
                    } else {
                        showHideShimmerCustom(true, false)
                    }
                    return
                }

                // The fallback skips the priority, collapsible and impression logic below, so it
                // never hides or shows other containers.
                setNativeAdmobFailed(
                    parentFrameLayoutNative!!.context,
                    nativeAdView,
                    parentFrameLayoutNative!!,
                    isMediaView
                )


                return
            }
            // Priority is reread from the host on every successful bind, so a changed host value
            // takes effect at the next bind.
            if (parentFrameLayoutNative is TemplateView) {
                this@NativeAdmobContainer.priority =
                    (parentFrameLayoutNative as TemplateView).priority
                (parentFrameLayoutNative as TemplateView).hideShimmer()
                (parentFrameLayoutNative as TemplateView).setVisibleChangeListener(this@NativeAdmobContainer)
            } else {
                showHideShimmerCustom(false)
                if (parentFrameLayoutNative is AdsLayoutWrap) {
                    this@NativeAdmobContainer.priority =
                        (parentFrameLayoutNative as AdsLayoutWrap).priority

                    (parentFrameLayoutNative as AdsLayoutWrap).setVisibleChangeListener(this@NativeAdmobContainer)
                }
            }


            lastTimeShow = System.currentTimeMillis()
            // Each asset view is registered on NativeAdView here, before nativeAd is assigned
            // further down, which the Google Mobile Ads SDK needs to handle the asset views.
            val adMedia: MediaView? = nativeAdView.findViewById(AppResourceIds.id.ad_media)
            nativeAdView.mediaView = adMedia
            nativeAdView.headlineView = nativeAdView.findViewById(AppResourceIds.id.ad_headline)
            nativeAdView.bodyView = nativeAdView.findViewById(AppResourceIds.id.ad_body)
            nativeAdView.callToActionView =
                nativeAdView.findViewById(AppResourceIds.id.ad_call_to_action)
            nativeAdView.iconView = nativeAdView.findViewById(AppResourceIds.id.ad_app_icon)

            // Optional sponsor label; it is only styled, never filled, and is skipped when the
            // layout lacks it.
            val tvSponsor = nativeAdView.findViewById<TextView?>(AppResourceIds.id.tv_ads)
            (nativeAdView.headlineView as TextView?)?.apply {
                text = nativeAd.headline
                // Sizes use COMPLEX_UNIT_PX, so model text sizes must already be in pixels, not
                // sp.
                nativeAdmobCustomViewModel?.let { model ->
                    setTextColor(model.textColorHeadLine)
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, model.textSizeHeadline)
                }
            }

            // Media is shown only when isMediaView is set. If the ad has no mediaContent, the
            // MediaView stays visible but receives no content.
            nativeAdView.mediaView?.apply {
                if (isMediaView) {
                    visibility = View.VISIBLE
                    nativeAd.mediaContent?.let {
                        nativeAdView.mediaView?.setMediaContent(it)
                    }

                } else {
                    visibility = View.GONE
                }
            }


            nativeAdView.bodyView?.apply {
                // A missing body is made INVISIBLE rather than GONE, so it still takes its space
                // and the template's layout does not shift between ads.
                if (nativeAd.body == null) {
                    visibility = View.INVISIBLE
                } else {
                    visibility = View.VISIBLE
                    (this as TextView).text = nativeAd.body
                }

                // Styling applies even when the body is hidden, so the view is ready if a later ad
                // has a body.
                nativeAdmobCustomViewModel?.let { model ->
                    (this as TextView).apply {
                        setTextColor(model.textColorBody)
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, model.textSizeBody)
                        maxLines = model.bodyTextMaxLine
                    }
                }


            }

            nativeAdView.callToActionView?.apply {
                // Same rule as the body: a missing call to action keeps its space but is not
                // drawn.
                if (nativeAd.callToAction == null) {
                    visibility = View.INVISIBLE
                } else {
                    visibility = View.VISIBLE
                    (this as Button).text = nativeAd.callToAction
                }

                // The model's button background replaces the layout's, and the cast assumes the
                // call-to-action view is a Button.
                nativeAdmobCustomViewModel?.let { model ->
                    background = model.backgroundButtonActionAdNative
                    (this as Button).apply {
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, model.textSizeButtonActionAdNative)
                        setTextColor(model.textColorButtonActionAdNative)
                        this.layoutParams?.apply {
                            // Height is overridden only for positive values; 0 or less keeps the
                            // layout's height.
                            if (model.heightCallToAction > 0) {
                                height = model.heightCallToAction
                            }

                            // Margins from the model are scaled by the system density and
                            // truncated by toInt. For example, 5 at density 2.625 gives 13.125,
                            // which sets 13 px. The four results of getFloatArrayMargin are used
                            // as left, top, right and bottom.
                            val screenDensity = Resources.getSystem().displayMetrics.density
                            val margins = model.btCallToActionMargin.map { margin ->
                                margin * screenDensity
                            }.toFloatArray()
                            val floatArrayMargin = Utils.getFloatArrayMargin(margins)

                            (this as ViewGroup.MarginLayoutParams).setMargins(
                                floatArrayMargin[0].toInt(),
                                floatArrayMargin[1].toInt(),
                                floatArrayMargin[2].toInt(),
                                floatArrayMargin[3].toInt(),
                            )
                        }

                        // With shadow off, clearing stateListAnimator stops the button from rising
                        // when pressed, and elevation 0 removes its resting shadow.
                        if (!model.btCallToActionBgShadowEnable) {
                            stateListAnimator = null
                            elevation = 0F
                        }
                    }
                }
            }

            nativeAdView.iconView?.apply {
                // Unlike the body, a missing icon is GONE, so its space collapses.
                if (nativeAd.icon == null) {
                    visibility = View.GONE
                } else {
                    (this as ImageView).setImageDrawable(nativeAd.icon?.drawable)
                    visibility = View.VISIBLE
                }

                nativeAdmobCustomViewModel?.let { model ->
                    (this as ImageView).apply {
                        background = model.backgroundIconAd
                    }
                }
            }

            tvSponsor?.apply {
                nativeAdmobCustomViewModel?.let { model ->
                    setTextColor(Utils.parserColor(model.adAttributeTextColor, "#FF757575"))
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, model.adAttributeTextSize)
                }
            }
            // The host tag is the config key. A null tag becomes the string "null" through
            // toString.
            val adsItem = Common.findConfig(parentFrameLayoutNative?.tag.toString(), "native")
            val data = Common.getConfigAdsNativeUi(parentFrameLayoutNative?.tag.toString(),adsItem,false)
            val checkViewHasNativeCollapsible = Common.checkAdsHasNativeCollapsible(parentFrameLayoutNative?.tag.toString(),"native",adsItem,false)
            // canShowAds is computed once here and also decides the collapsible step further down.
            val canShowAds = NativeAdAdmob.checkAdsNativeCanShow(idView, priority, zViewOrder,lastTimeShow,hashContext)
            parentFrameLayoutNative?.apply {
                Utils.changeUiAdsNative(
                    this ,data
                )
                // The attach listener only reports changes after setupLifeCycle registers it, so
                // the current state is read directly here.
                isAttachToWindow = this.isAttachedToWindow
                Timber.e("addViewTocontainer  idView $idView tag ${this.tag} adview ${nativeAdView.hashCode()} priority $priority canShowAds " + canShowAds)
                if(canShowAds){
                    showAdsView()

                    // Other containers are asked to hide only when this host is really on screen
                    // and takes part in priorities.
                    if(this.isShown && this@NativeAdmobContainer.priority > 0){
                        NativeAdAdmob.hideAdsNativeByPriority(idView,tag?.toString(),priority,lastTimeShow,hashContext)
                    }

                }else {
                    // A TemplateView with excludePriority set stays as it is even when it is not
                    // allowed to show.
                    if(!checkExcludePriority()){
                        hideAdsView(hashContext = hashContext)
                    }

                }
            }
            // The ad is set last, after the asset views are registered and filled.
            nativeAdView.nativeAd = (nativeAd)
            // On a first bind, a non-TemplateView host has all its children, the shimmer layout
            // included, replaced by the filled ad view. The UI config is then applied again to the
            // new content.
            if (!refresh) {
                parentFrameLayoutNative?.let { wrapView ->
                    if(wrapView !is TemplateView) {
                        wrapView.removeAllViews()
                        wrapView.addView(nativeAdView)
                        Utils.changeUiAdsNative(wrapView,data)
                        showHideShimmerCustom(false)
                    }
                }
                listener?.onLoadAdsNativeCompleted(1)
            }else {
                listener?.onAlreadyLoaderAdsAndShowAgain(1)
            }

            // A collapsible native view is opened only for an ad that may show, and only when the
            // highest priority container is not the exit-app one.
            if(checkViewHasNativeCollapsible && canShowAds){
                val parent = parentFrameLayoutNative?.parent
                val isHighestPriorityIsExitApp = NativeAdAdmob.checkIfHighestPriorityIsExitApp(hashContext)
                if(parent is TemplateViewMultiAds && !isHighestPriorityIsExitApp){
                    MultiAdsControl.showNativeAdCollapsible(parent, listener)
                }
            }
            // Counted only if the views are visible; see logShowAds.
            logShowAds()

        }


    }

    /**
     * Counts an impression when the host has a parent, both parent and host are VISIBLE, and the
     * stored model has an ad. The parent must be a ViewGroup for the cast.
     */
    private fun logShowAds(){
        val parent = parentFrameLayoutNative?.parent ?: return

        // Uses the field nativeAdModel from setupLifeCycle, not the one passed to
        // addViewToContainer.
        if(!((parent as ViewGroup).visibility == View.VISIBLE) || parentFrameLayoutNative?.visibility != View.VISIBLE || nativeAdModel?.nativeAd == null){
            return
        }

        nativeAdModel?.countShowAds()
        countShow()
        parentFrameLayoutNative?.context?.let {
            FirebaseAnalytics.getInstance(it).logEvent("show_ad_native_admob_"+ parentFrameLayoutNative?.tag,null)
        }

    }
    /**
     * Clears each registered asset view's content. The casts expect text views for headline, body
     * and call to action, and an ImageView for the icon.
     */
    private fun resetNativeAds(adView: NativeAdView) {
        adView.headlineView?.apply {
            (this as TextView).text = ""
        }
        adView.mediaView?.apply {
            removeAllViews()
        }
        adView.bodyView?.apply {
            (this as TextView).text = ""
        }
        adView.callToActionView?.apply {
            (this as TextView).text = ""
        }
        adView.iconView?.apply {
            (this as ImageView).setImageDrawable(null)
        }
    }
    /**
     * Only CheckTouchableLayout hosts are checked. A recorded click on a visible host is logged
     * both to Firebase with the loaded ad id and through Common.sendAnalyticMeta.
     */
    fun checkViewClicked(){
        parentFrameLayoutNative?.apply {
            if(this is CheckTouchableLayout && checkClicked()){
                if(visibility != View.VISIBLE){
                    return
                }
                context?.let {
                    Timber.e("checkViewClicked " + hashCode() +"  $tag")
                    val bundle = Bundle()
                    bundle.putString("id_ads",nativeAdModel?.currentIdLoaded)
                    FirebaseAnalytics.getInstance(it).logEvent("click_ad_native_admob_"+ parentFrameLayoutNative?.tag,bundle)
                    Common.sendAnalyticMeta(it,"AdClick","admob","admob","native",nativeAdModel?.currentIdLoaded)

                }
                // The touch flag is cleared after logging, so one tap is logged once.
                resetTouch()

            }
        }
    }

    /**
     * Works only when the host contains a ShimmerFrameLayout with the shimmer_view_container id;
     * otherwise it does nothing. true turns the children into placeholders and false restores
     * them.
     */
    fun showHideShimmerCustom(enable: Boolean, animation: Boolean = true) {
        parentFrameLayoutNative?.apply {
            val shimmerLayout = findViewById<ShimmerFrameLayout>(AppResourceIds.id.shimmer_view_container)
            Timber.e("showHideShimmerCustom $enable shimmerLayout $shimmerLayout")
            if(shimmerLayout != null){
                if(enable){
                    // The sponsor label stays in the layout, but the inner content background is
                    // removed entirely.
                    shimmerLayout.findViewById<View>(R.id.tv_ads)?.visibility = View.INVISIBLE

                    shimmerLayout.findViewById<View>(R.id.bg_content_inside)?.visibility = View.GONE

                    shimmerLayout.findViewById<ConstraintLayout>(AppResourceIds.id.layout_ads_native)?.apply {
                            // Only direct children of layout_ads_native are restyled: icon_wrap
                            // gets the small block, ad_media flat gray, every other child except
                            // tv_ads the large block.
                            children.forEach {
                                if(it.id == R.id.icon_wrap) {
                                    it.setBackgroundResource(R.drawable.bg_shimmer_small)
                                }else if(it.id == R.id.ad_media){
                                    it.setBackgroundColor(ContextCompat.getColor(shimmerLayout.context, R.color.gray_400))
                                }else if(it.id != R.id.tv_ads) {
                                    it.setBackgroundResource(R.drawable.bg_shimmer_large)
                                }
                            }
                        }
                    // For example, showHideShimmerCustom(true, false) shows the blocks and posts
                    // stopShimmer, so the placeholder stays still; with shimmerAnimation off, no
                    // animation starts at all.
                    if(!shimmerAnimation){
                        shimmerLayout.showShimmer(false)
                    }else {
                        shimmerLayout.showShimmer(animation)
                    }

                    if (!animation) {
                        shimmerLayout.post { shimmerLayout.stopShimmer() }
                    }

                } else {
                    shimmerLayout.findViewById<View>(R.id.tv_ads)?.visibility = View.VISIBLE
                    shimmerLayout.findViewById<View>(R.id.bg_content_inside)?.visibility = View.VISIBLE
                    // Backgrounds come back from hashMapBg, so saveCurrentBgChildren must have run
                    // before the first shimmer swap.
                    shimmerLayout.findViewById<ConstraintLayout>(AppResourceIds.id.layout_ads_native)?.apply {
                    children.forEach {
                        if(it.id != R.id.tv_ads){
                            it.background = hashMapBg[it.id]
                        }

                    }
                        }
                    shimmerLayout.hideShimmer()

                }
            }

        }
    }

    /**
     * The view itself must be attached and VISIBLE, then at most four ancestors are checked. For
     * example, a visible view whose grandparent is GONE returns false, while a hidden fifth
     * ancestor is not seen. The walk also stops at the first parent that is not a View.
     */
    fun areParentsVisible(view: View?) : Boolean {
        var viewParent = view
        if(viewParent == null || !viewParent.isAttachedToWindow || viewParent.visibility != View.VISIBLE){
            return false
        }
        var count = 0
        while(viewParent?.parent is View && count < 4){
            viewParent = viewParent.parent as View
            if(viewParent.visibility != View.VISIBLE){
                return false
            }
            count++
        }

        return true

    }

    /**
     * true only for a TemplateView host whose excludePriority is set; every other host, or no
     * host, gives false.
     */
    fun checkExcludePriority(): Boolean {
        parentFrameLayoutNative?.apply {
            if(this is TemplateView){
                return excludePriority
            }

            return false
        }

        return false
    }


    /**
     * Runs only once a model has been set. It removes the lifecycle observer, destroys the inner
     * NativeAdView and empties the host.
     */
    fun releaseAdView() {
        if (nativeAdModel != null) {
            parentFrameLayoutNative?.let {
                ViewTreeLifecycleOwner.get(it)?.lifecycle?.removeObserver(this)
                Timber.e("releaseAdView "+ it.hashCode() + " tag "+ it.tag)
                this.destroy()
                it.removeAllViews()
            }
            // After the host is dropped, every method that starts from parentFrameLayoutNative
            // does nothing, and equals and hashCode see a null host.
            parentFrameLayoutNative = null
        }
    }

    /**
     * Called for each counted impression, from logShowAds and from resume events.
     */
    fun countShow() {
        countShowed++
        if(countShowed >= Long.MAX_VALUE){
            countShowed = 0L
        }
        Timber.e("countShowViewAds ${parentFrameLayoutNative?.hashCode()} count$countShowed")
    }
    /**
     * The host tag as a string; null when there is no host or no tag.
     */
    val tag: String?
        get() = parentFrameLayoutNative?.tag?.toString()
    /**
     * Reports the ad view's own visibility, not the host's. A TemplateView is asked directly,
     * other hosts are searched, and GONE is returned when there is no host or no ad view.
     */
    fun getVisibilityAdView(): Int {
        parentFrameLayoutNative?.apply {
            if(this is TemplateView){
                if(this.getNativeAdView() != null){
                    return getNativeAdView()!!.visibility
                }
            }else {
                val nativeAdView = findNativeAdView(this)
                if(nativeAdView != null){
                    return nativeAdView.visibility
                }
            }
        }
        return View.GONE
    }
    /**
     * Destroys the first NativeAdView found under the host but leaves it in the view tree.
     */
    fun destroy() {
        parentFrameLayoutNative?.apply {
            findNativeAdView(this)?.destroy()
        }
    }
    fun saveCurrentBgChildren(adView: NativeAdView?){
        Timber.e("saveCurrentBgChildren")
        // Captures only once and only from layout_ads_native's direct children, so later shimmer
        // drawables never overwrite the originals.
        if(hashMapBg.isEmpty() && adView != null){
            adView.findViewById<ConstraintLayout>(AppResourceIds.id.layout_ads_native)?.apply {
                this.children.forEach {
                    hashMapBg[it.id] = it.background
                }
            }
        }
    }

    /**
     * Hides only when the caller passes a hashContext equal to this container's; with the default
     * null nothing is hidden. The parameter shadows the field, so the field is reached through
     * this@NativeAdmobContainer.
     */
    fun hideAdsView(
        isShowingNativeExitApp: Boolean = false, hashContext: Int? = null
    ){
        parentFrameLayoutNative?.apply {
            Timber.e("hideAdsView idView ${idView}  tag ${tag} priority $priority visibility $visibility isShowingNativeExitApp $isShowingNativeExitApp hashContext  $hashContext contextItem ${this@NativeAdmobContainer.hashContext}")

            if(this is TemplateView){
                val isOpenMoreForNative = MultiAdsControl.checkToCloseNativeCollapse(this,toClose = false, isShowingNativeExitApp)
                // For a TemplateView, checkToCloseNativeCollapse runs before the context match,
                // whether or not the hide happens.
                if(hashContext != null && this@NativeAdmobContainer.hashContext == hashContext){
                    this.hideShowAdsView(isOpenMoreForNative,isShowingNativeExitApp)
                    if(!isOpenMoreForNative && this.parent is TemplateViewMultiAds && (this.parent as TemplateViewMultiAds).isViewCollapsibleAds){
                        (this.parent as TemplateViewMultiAds).changeVisibleIndicatorNativeCollapsible(isViewDrawer = true)
                    }
                }
            }else {
                if(hashContext != null && this@NativeAdmobContainer.hashContext == hashContext){
                    val nativeAdView = findNativeAdView(this)
                    nativeAdView?.visibility = View.GONE
                }
            }
        }
    }
    /**
     * Unlike hideAdsView, this has no context check. A non-TemplateView host just has its first
     * nested NativeAdView made VISIBLE.
     */
    fun showAdsView(
    ){
        parentFrameLayoutNative?.apply {
            Timber.e("showAdsView idView ${idView}  tag ${tag} priority $priority visibility $visibility")

            if(this is TemplateView){
                // toClose is true here and false in hideAdsView. The result controls whether the
                // collapsible indicator is refreshed.
                val isOpenMoreForNative = MultiAdsControl.checkToCloseNativeCollapse(this, toClose = true)
                Timber.e("showAdsView TemplateView idView ${idView}  tag ${this.tag} priority ${this.priority} visibility ${this.visibility} checkToCloseNativeCollapse $isOpenMoreForNative")
                this.hideShowAdsView(isOpenMoreForNative)
                if(isOpenMoreForNative && this.parent is TemplateViewMultiAds && (this.parent as TemplateViewMultiAds).isViewCollapsibleAds){
                    (this.parent as TemplateViewMultiAds).changeVisibleIndicatorNativeCollapsible()
                }
            }else {
                val nativeAdView = findNativeAdView(this)
                if(nativeAdView != null){
                    nativeAdView.visibility = View.VISIBLE
                }
            }
        }
    }
    /**
     * Depth-first search in child order: a nested ViewGroup is searched fully before its next
     * sibling, and the first NativeAdView found is returned without looking inside it. It returns
     * null for a null group.
     */
    fun findNativeAdView(viewGroup: ViewGroup?) : NativeAdView?{
        viewGroup?.let {
            it.children.forEach {
                if(it is NativeAdView){
                    return it
                }else if(it is ViewGroup){
                    findNativeAdView(it)?.let { found -> return found }
                }
            }
        }
        return null
    }
    /**
     * All four must hold: attached, host VISIBLE, up to four visible ancestors, and a visible ad
     * view.
     */
    fun isShownAds(): Boolean{
        parentFrameLayoutNative?.apply {
          return  isAttachToWindow && visibility == View.VISIBLE && areParentsVisible(this) && getVisibilityAdView() == View.VISIBLE
        }
        return false
    }

    /**
     * A resumed target state counts an impression and reapplies priority. A destroyed target state
     * releases resources and hands the slot on. Other events are ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {

        if (event.targetState.isAtLeast(Lifecycle.State.RESUMED)) {
            nativeAdModel?.let { model ->
                model.nativeAd?.let { ad ->
                    parentFrameLayoutNative?.apply {
                        // Stops only when both checks fail. If either the full ancestor check of
                        // isShown or the four-level areParentsVisible passes, the impression is
                        // counted.
                        if(!this.isShown && !areParentsVisible(this)){
                            return
                        }
                        Timber.e("onStateChanged to resume idView ${idView}  tag ${this.tag} priority ${priority} visibility ${visibility} " +" visibilityAdView")
                        // Unlike logShowAds, every resume counts, whatever currentVisibleState is.
                        model.countShowAds()
                        countShow()

                        context?.let {
                            val bundle = Bundle()
                            bundle.putString("id_ads",nativeAdModel?.currentIdLoaded)
                            FirebaseAnalytics.getInstance(it).logEvent("show_ad_native_admob_"+ parentFrameLayoutNative?.tag,bundle)
                        }

                        val canShowAds = NativeAdAdmob.checkAdsNativeCanShow(idView, priority, zViewOrder,lastTimeShow,hashContext)
                        // Only a priority container that may show takes the slot and asks the
                        // others to hide.
                        if (priority > 0 && canShowAds) {
                            this@NativeAdmobContainer.showAdsView()
                            NativeAdAdmob.hideAdsNativeByPriority(idView,this.tag?.toString(),priority,lastTimeShow,hashContext)
                        }

                    }

                }
            }

        } else if (event.targetState == Lifecycle.State.DESTROYED && nativeAdModel != null) {
            // Runs only once a model has been set through setupLifeCycle.
            parentFrameLayoutNative?.apply {
                Timber.e("onStateChanged destroy idView ${idView}  tag ${this.tag} autoRelease $autoRelease " )

                // The collapsible popup is released before the container itself is released.
                releaseCollapsibleIfNeed(this)

                // The release follows the autoRelease flag, so a caller that clears it keeps this
                // idView's resources after the owner is destroyed.
                if(autoRelease){
                    NativeAdAdmob.releaseWithContainerId(idView)
                }

                // The slot is handed to the next container by priority even when autoRelease is
                // off.
                if(priority > 0){
                    NativeAdAdmob.showAdsNativeByPriority(idView,priority,hashContext,lastTimeShow)
                }

            }
        }
    }

    /**
     * Acts only when the host's direct parent is an AdsFrameLayout. The popup is released only if
     * that parent's autoReleaseCollapse is set.
     */
    fun releaseCollapsibleIfNeed(
        frameLayout: FrameLayout
    ) {
        val parent = frameLayout.parent
        if (parent != null && parent is AdsFrameLayout) {
            val multiAds = parent
            multiAds.expandAdsCollapsible?.onReleaseRootView(multiAds)
            if (multiAds.autoReleaseCollapse) {
                MultiAdsControl.releasePopupExpand(multiAds)
            }
        }
    }

    /**
     * Called by the host layout once addViewToContainer registers this container. Changes are
     * ignored while the host is detached.
     */
    override fun onVisibilityChanged(changedView: View, visibilityChange: Int) {
        parentFrameLayoutNative?.apply {
            if(!this.isAttachedToWindow){
                return
            }
            Log.e("NativeAdmobContainer",
                    "onVisibilityChanged id $idView tag $tag currentVisibleState ${currentVisibleState} visibility $visibilityChange currentvisibility $visibility priority $priority "
                )
            // visibilityChange is the new value passed in, while visibility is the host's own
            // current value.
            when (visibilityChange) {
                View.VISIBLE -> {
                    // The slot is taken only when the host itself is VISIBLE, has a positive
                    // priority and has visible ancestors.
                    if(visibility == View.VISIBLE && priority > 0 && areParentsVisible(this)){
                        val canShowAds = NativeAdAdmob.checkAdsNativeCanShow(
                            idView,
                            priority,
                            zViewOrder,
                            lastTimeShow,
                            hashContext
                        )
                        if(canShowAds){
                            this@NativeAdmobContainer.showAdsView()
                        }

                        val viewParent = parent
                        if(viewParent != null){
                            if(viewParent is TemplateViewMultiAds && viewParent.isViewCollapsibleAds){
                                viewParent.changeVisibleIndicatorNativeCollapsible()
                            }
                        }
                        // Other containers are hidden even when canShowAds was false, since this
                        // container is now visible.
                        NativeAdAdmob.hideAdsNativeByPriority(
                            idView,
                            this.tag?.toString(),
                            priority,
                            lastTimeShow,
                            hashContext
                        )
                    }else {
                        // When this host cannot take the slot and the exit-app container has the
                        // highest priority, the collapsible popup is closed.
                        if(NativeAdAdmob.checkIfHighestPriorityIsExitApp(hashContext)){
                            val viewParent = parent
                            if(viewParent != null && viewParent is TemplateViewMultiAds){
                                MultiAdsControl.collapsePopup(viewParent)
                            }

                        }
                    }

                    // For example, a second VISIBLE callback in a row finds currentVisibleState
                    // true and logs nothing.
                    if (!currentVisibleState) {
                        logShowAds()
                    }

                }

                // INVISIBLE triggers nothing, but the state is still recorded below.
                View.INVISIBLE -> {
                }

                // Going GONE with a positive priority offers the slot to the next container and
                // switches the collapsible indicator to drawer mode.
                View.GONE -> {
                    if (priority > 0) {

                        NativeAdAdmob.showAdsNativeByPriority(
                            idView,
                            priority,
                            hashContext,
                            lastTimeShow
                        )
                        val viewParent = parent
                        if(viewParent != null){
                            if(viewParent is TemplateViewMultiAds && viewParent.isViewCollapsibleAds){
                                viewParent.changeVisibleIndicatorNativeCollapsible(isViewDrawer = true)
                            }
                        }
                    }
                }
            }

            // Stores the host's real visibility, which may differ from visibilityChange.
            currentVisibleState = visibility == View.VISIBLE
        }
    }


    /**
     * Compares the same six properties that hashCode uses, so equal containers always share a hash
     * code.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is NativeAdmobContainer) return false

        if (idView != other.idView) return false
        if (parentFrameLayoutNative != other.parentFrameLayoutNative) return false
        if (typeAdsNative != other.typeAdsNative) return false
        if (isMediaView != other.isMediaView) return false
        if (enableAdsLocal != other.enableAdsLocal) return false
        if (listener != other.listener) return false

        return true
    }

    /**
     * For example, idView 5, no host, typeAdsNative 1, isMediaView false, enableAdsLocal true and
     * no listener give 5, 155, 4806, 148986, 4618567, then 143175577.
     */
    override fun hashCode(): Int {
        var result = idView
        result = 31 * result + (parentFrameLayoutNative?.hashCode() ?: 0)
        result = 31 * result + typeAdsNative
        result = 31 * result + (if (isMediaView) 1 else 0)
        result = 31 * result + (if (enableAdsLocal) 1 else 0)
        result = 31 * result + (listener?.hashCode() ?: 0)
        return result
    }

    /**
     * Fills adView from NativeAdAdmob.adsLocal. Every filled part opens the store page for
     * adsItem.id. With no local ad only the shimmer handling at the end runs.
     */
    fun setNativeAdmobFailed(
        context: Context,
        adView: NativeAdView,
        container: FrameLayout,
        isMediaView: Boolean
    ) {
        // Read once and used for both the fill and the choice of shimmer below.
        val adsLocal = NativeAdAdmob.adsLocal
        Timber.e("setNativeAdmobFailed ${adsLocal?.title}")
        adsLocal?.let { adsItem ->
            val packageNameApp = adsItem.id
            adView.mediaView = adView.findViewById(AppResourceIds.id.ad_media)
            adView.headlineView = adView.findViewById(AppResourceIds.id.ad_headline)
            adView.bodyView = adView.findViewById(AppResourceIds.id.ad_body)
            adView.callToActionView = adView.findViewById(AppResourceIds.id.ad_call_to_action)
            adView.iconView = adView.findViewById(AppResourceIds.id.ad_app_icon)

            // Leave the container untouched when its last ad view already has a headline
            if (container.childCount > 0) {
                val lastChild = container.getChildAt(container.childCount - 1)
                if (lastChild is NativeAdView) {
                    // The last child's headline view is registered from its own layout before its
                    // text is read.
                    lastChild.headlineView = lastChild.findViewById(AppResourceIds.id.ad_headline)
                    lastChild.headlineView?.let {
                        if (!TextUtils.isEmpty((it as TextView).text)) {
                            return
                        }
                    }
                }
            }

            adView.headlineView?.let {
                (it as TextView).text = adsItem.title
            }

            // The cover is a drawable resource name looked up at runtime and loaded by Glide into
            // a fresh ImageView, which replaces the MediaView's children.
            if (isMediaView) {
                adView.mediaView?.visibility = View.VISIBLE
                val coverView = ImageView(adView.context)
                try {
                    val identifier = context.resources.getIdentifier(adsItem.cover, "drawable", context.packageName)
                    Glide.with(context).load(identifier).into(coverView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                adView.mediaView?.apply {
                    removeAllViews()
                    addView(coverView)
                    setOnClickListener {
                        Common.openPlayStore(context, packageNameApp)
                    }
                }
            } else {
                adView.mediaView?.visibility = View.GONE
            }

            adView.bodyView?.apply {
                visibility = View.VISIBLE
                (this as TextView).text = adsItem.description
                setOnClickListener {
                    Common.openPlayStore(context, packageNameApp)
                }
            }

            adView.callToActionView?.apply {
                visibility = View.VISIBLE
                (this as TextView).text = context.resources.getString(AppResourceIds.string.install).uppercase(Locale.ROOT)
                setOnClickListener {
                    Common.openPlayStore(context, packageNameApp)
                }
            }

            adView.iconView?.apply {
                visibility = View.VISIBLE
                try {
                    val identifier = context.resources.getIdentifier(adsItem.icon, "drawable", context.packageName)
                    Glide.with(context).load(identifier).into(this as ImageView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                setOnClickListener {
                    Common.openPlayStore(context, packageNameApp)
                }
            }
        }
        Timber.e("setNativeAdmobFailed End  $container")
        // Skipped when the early return above found a filled headline. A non-TemplateView host
        // gets adView as its only child, with a still shimmer if there is no local ad. A
        // TemplateView only gets a still shimmer when there is no local ad.
        parentFrameLayoutNative?.let { wrapView ->
            if (container !is TemplateView) {
                wrapView.removeAllViews()
                wrapView.addView(adView)
                if (adsLocal == null) {
                    showHideShimmerCustom(true, false)
                } else {
                    showHideShimmerCustom(false)
                }
            } else if (adsLocal == null) {
                (wrapView as TemplateView).showShimmer(false)
            }
        }
    }

    /**
     * Must run before the model-based paths: logShowAds, checkViewClicked, releaseAdView and
     * onStateChanged all read the model stored here. Each call adds another attach listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setupLifeCycle(nativeAdModel: NativeAdmobModel) {
        this.nativeAdModel = nativeAdModel
        parentFrameLayoutNative?.let { view ->
            if(view is TemplateView){
                view.showShimmer()
            }
            // If the host has no lifecycle owner in its view tree yet, no lifecycle events arrive,
            // and releaseAdView finds nothing to remove.
            ViewTreeLifecycleOwner.get(view)?.lifecycle?.addObserver(this)
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    Timber.e("onViewAttachedToWindow ${v.hashCode()} tag ${v.tag}")

                    isAttachToWindow = true
                }

                override fun onViewDetachedFromWindow(v: View) {
                    Timber.e("onViewDetachedFromWindow ${v.hashCode()} tag ${v.tag}")

                    isAttachToWindow = false
                    // Detaching frees the slot for the next container by priority, just as going
                    // GONE does.
                    if (priority > 0) {
                        NativeAdAdmob.showAdsNativeByPriority(
                            idView,
                            priority,
                            hashContext,
                            lastTimeShow
                        )
                    }
                    // A collapsible parent's container is fully released on detach, together with
                    // its collapsible native ad for this context.
                    view.parent?.let {
                        if (it is TemplateViewMultiAds && it.isViewCollapsibleAds) {
                            NativeAdAdmob.releaseWithContainerId(idView)
                            MultiAdsControl.releaseNativeCollapsible(hashContext)

                        }
                    }

                }
            })
        }
    }



    companion object {
        /**
         * The local ad's parts open its store page when tapped.
         */
        @JvmStatic
        fun openPlayStoreFromAction(context: Context, packageName: String, view: View?) {
            Common.openPlayStore(context, packageName)
        }

        /**
         * Posted after showShimmer, so the placeholders stay still.
         */
        @JvmStatic
        fun stopShimmerLayout(shimmerLayout: ShimmerFrameLayout) {
            shimmerLayout.stopShimmer()
        }
    }

}
