/*
 * Binds an AppLovin native ad, or a random locally configured promo app when no ad is present,
 * into a host FrameLayout and records when it is shown and clicked. setupLifeCycle stores the
 * NativeAdModel and registers this object as a lifecycle observer of the host's view-tree owner.
 * addViewToContainer then either renders the network ad into a MaxNativeAdView or hands off to
 * setNativeApplovinFailed. Placeholders are driven by TemplateViewApplovin's own shimmer methods
 * or, for other hosts, by showHideShimmerCustom, which restores backgrounds captured once by
 * saveCurrentBgChildren. Resume and visibility events count a show and log a Firebase event, and a
 * DESTROYED event recycles the view when autoRelease is set.
 */
package com.renmerel.trueads.applovin.nativead

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewTreeLifecycleOwner
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.ads.nativetemplates.CheckTouchableLayout
import com.google.android.ads.nativetemplates.R
import com.google.android.ads.nativetemplates.TemplateViewApplovin
import com.google.android.ads.nativetemplates.VisibleChangeListener
import com.google.firebase.analytics.FirebaseAnalytics
import i9.AdLogger
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.Random
import r2.AdConfigHolder
import r2.AdConfigItem
import r2.ContainerListener
import r2.NativeAdModel
import r2.NativeCustomViewModel

/**
 * Being a data class, equals and hashCode cover only these six constructor properties, not the
 * fields declared in the body. idView is the key used to drop this container from the model's
 * adsViewContainer list on destroy.
 */
data class NativeApplovinContainer(var idView:Int = 0,
                                   var parentFrameLayoutNative: FrameLayout? = null,
                                   var typeAdsNative:Int = 1,
                                   var isMediaView:Boolean = false,
                                   var enableAdsLocal:Boolean = true,
                                   var listener: ContainerListener? = null
) : LifecycleEventObserver, VisibleChangeListener {

    /**
     * Incremented by countShow and reset to 0 once it reaches Long.MAX_VALUE.
     */
    var countShowed: Long = 0
    /**
     * Last seen visibility of the host, so that onVisibilityChanged logs a show only on a
     * hidden-to-visible change.
     */
    var currentVisibleState: Boolean = false
    var nativeAdModel: NativeAdModel? = null
    /**
     * Held weakly so this object does not keep the ad view alive, and replaced on each
     * addViewToContainer call.
     */
    var weakMaxNativeAdView: WeakReference<MaxNativeAdView?>? = null
    /**
     * Original backgrounds of the card_ad_unified children, keyed by view id. Shimmer overwrites
     * them with placeholder drawables, and hiding the shimmer puts these back.
     */
    var hashMapBg = HashMap<Int, Drawable?>()
    /**
     * When true, a DESTROYED lifecycle event releases the ad view and removes this container from
     * the model.
     */
    var autoRelease = true
    /**
     * When false, the custom shimmer is always shown static, whatever animate is passed.
     */
    var shimmerAnimation = true

    /**
     * Logs attach and detach with the view's hashCode so that a host being reused can be traced in
     * the log.
     */
    class AttachStateLogger : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            AdLogger.writer.log("onViewAttachedToWindow ${v.hashCode()} ")
        }

        override fun onViewDetachedFromWindow(v: View) {
            AdLogger.writer.log("onViewDetachedFromWindow ${v.hashCode()}")
        }
    }

    /**
     * Counts one show only when the host and its parent are both VISIBLE and the model holds a
     * loaded ad. The event name carries the host tag, so a tag "home" gives
     * show_ad_native_Applovin_home.
     */
    private fun logShowAds() {
        val currentView = parentFrameLayoutNative ?: return
        // The parent is cast to ViewGroup, so it must be one whenever it is non-null.
        if (currentView.parent == null || (currentView.parent as ViewGroup).visibility != View.VISIBLE || currentView.visibility != View.VISIBLE) {
            return
        }
        if (nativeAdModel == null || nativeAdModel?.ad == null) return


        nativeAdModel?.onShown()
        countShow()
        parentFrameLayoutNative?.run {
            parentFrameLayoutNative?.context?.let {
                FirebaseAnalytics.getInstance(parentFrameLayoutNative!!.context) .logEvent("show_ad_native_Applovin_${parentFrameLayoutNative?.tag}", null)
            }
        }
    }

    private fun resetNativeAds(view: MaxNativeAdView) {
        val mediaLayout = view.findViewById<FrameLayout>(R.id.media_view_container)
        val tvTitle = view.findViewById<TextView>(R.id.ad_headline)
        val tvBody = view.findViewById<TextView>(R.id.ad_body)
        val tvAction = view.findViewById<Button>(R.id.ad_call_to_action)
        val ivIcon = view.findViewById<ImageView>(R.id.ad_app_icon)
        tvTitle?.text = ""
        mediaLayout?.removeAllViews()
        tvBody?.text = ""
        tvAction?.text = ""
        ivIcon?.setImageDrawable(null)
    }

    var nativeApplovinCustomViewModel: NativeCustomViewModel? = null

    /**
     * The placeholder lives in shimmer_custom_layout, and nothing happens without a host or that
     * layout. Showing it hides tv_ads and paints each card child: icon_wrap gets the small shimmer
     * shape, ad_media gets gray, tv_ads is left as is, and every other child gets the large shape.
     * Hiding it restores the backgrounds from hashMapBg.
     */
    fun showHideShimmerCustom(show: Boolean, animate: Boolean = true) {
        if (parentFrameLayoutNative == null) return
        val shimmerLayout = parentFrameLayoutNative?.findViewById<ShimmerFrameLayout?>(R.id.shimmer_custom_layout)
        AdLogger.writer.log("showHideShimmerCustom $show shimmerLayout $shimmerLayout")
        if (null != shimmerLayout) {
            if (show) {
                val tvAds = shimmerLayout.findViewById<View>(R.id.tv_ads)
                tvAds?.visibility = View.INVISIBLE
                shimmerLayout.findViewById<ConstraintLayout>(R.id.card_ad_unified)?.children?.forEach {
                    when (it.id) {
                        R.id.icon_wrap -> {
                            it.setBackgroundResource(R.drawable.bg_shimmer_small)
                        }

                        R.id.ad_media -> {
                            it.setBackgroundColor(ContextCompat.getColor(shimmerLayout.context, R.color.gray_400))
                        }
                        R.id.tv_ads -> {
                            // The ads label keeps its own background; it is hidden while shimmering.
                        }
                        else -> {
                            it.setBackgroundResource(R.drawable.bg_shimmer_large)
                        }
                    }
                }
                // shimmerAnimation=false overrides animate, so the placeholder stays static.
                if (!shimmerAnimation) {
                    shimmerLayout.showShimmer(false)
                } else {
                    shimmerLayout.showShimmer(animate)
                }
                // Posting defers the stop until after the current message, so the shimmer is first
                // laid out and then frozen in place.
                if (!animate) {
                    shimmerLayout.post { stopShimmer(shimmerLayout) }
                }

            } else {
                val tvAds = shimmerLayout.findViewById<View>(R.id.tv_ads)
                tvAds?.visibility = View.VISIBLE
                shimmerLayout.findViewById<ConstraintLayout>(R.id.card_ad_unified)?.children?.forEach {
                    if (it.id != R.id.tv_ads) {
                        // A child whose id was never saved gets a null background, because
                        // HashMap.get returns null for a missing key.
                        it.background = hashMapBg[it.id]
                    }
                }
                shimmerLayout.hideShimmer()
            }
        }
    }

    /**
     * Reuses a MaxNativeAdView that is already a direct child of the host, and falls back to the
     * passed view otherwise. Without an ad, it either leaves a static placeholder (enableAdsLocal
     * false) or fills in a local promo. With an ad, it renders through the model's loader,
     * attaches the view to a plain host unless refreshing, and then tries to count a show.
     */
    fun addViewToContainer(mAdView: MaxNativeAdView, adModel: NativeAdModel?, refresh: Boolean = false) {

        var mAdView = mAdView
        // Only direct children are checked here, unlike findMaxAdView, which searches the whole
        // tree.
        val viewSubContainer = parentFrameLayoutNative?.children?.find { it is MaxNativeAdView } ?: mAdView
        mAdView = viewSubContainer as MaxNativeAdView
        val nativeAdLoader: MaxNativeAdLoader? = adModel?.loader
        val nativeAd = adModel?.ad

        AdLogger.writer.log("addViewTocontainer ${parentFrameLayoutNative?.hashCode() ?: 0} adview ${mAdView.hashCode()} refresh $refresh nativeAdLoader $nativeAdLoader  nativeAd $nativeAd ")

        if (parentFrameLayoutNative == null) return
        weakMaxNativeAdView = WeakReference(mAdView)
        // Must run before any shimmer call below paints placeholders. Otherwise the placeholder
        // drawables would be saved as the originals and restored later.
        saveCurrentBgChildren(mAdView)
        if (null == nativeAd) {
            // The visibility listener is registered only on this no-ad path.
            if (parentFrameLayoutNative is TemplateViewApplovin) {
                (parentFrameLayoutNative as TemplateViewApplovin).hideShimmer()
                (parentFrameLayoutNative as TemplateViewApplovin).setVisibleChangeListener(this)
            } else {
                showHideShimmerCustom(show = false)
            }
            if (!enableAdsLocal) {
                if (parentFrameLayoutNative is TemplateViewApplovin) {
                    (parentFrameLayoutNative as TemplateViewApplovin).showShimmer(false)
                } else {
                    showHideShimmerCustom(true, false)
                }
                return
            }

            setNativeApplovinFailed(
                parentFrameLayoutNative!!.context, mAdView, parentFrameLayoutNative!!, isMediaView
            )

            return
        }
        if (parentFrameLayoutNative is TemplateViewApplovin) {
            (parentFrameLayoutNative as TemplateViewApplovin).hideShimmer()
        } else {
            showHideShimmerCustom(false)
        }

        val mediaLayout = mAdView.findViewById<FrameLayout>(R.id.media_view_container)
        val tvTitle = mAdView.findViewById<TextView>(R.id.ad_headline)
        val tvBody = mAdView.findViewById<TextView>(R.id.ad_body)
        val tvAction = mAdView.findViewById<Button>(R.id.ad_call_to_action)
        val ivIcon = mAdView.findViewById<ImageView>(R.id.ad_app_icon)
        // The media container is collapsed with GONE unless isMediaView is set.
        mediaLayout?.visibility = if (isMediaView) View.VISIBLE else View.GONE
        // Rendering needs both a loader in the model and the weakly held view still being alive.
        nativeAdLoader?.apply {
            AdLogger.writer.log("addViewTocontainer render ads native ")
            weakMaxNativeAdView?.get()?.run {
                render(this, nativeAd)
            }

        }

        // With refresh=true the view keeps its place in the hierarchy and is only re-rendered. A
        // TemplateViewApplovin host never has its children replaced here.
        if (!refresh) {
            if (parentFrameLayoutNative != null && parentFrameLayoutNative !is TemplateViewApplovin) {
                parentFrameLayoutNative?.run {
                    removeAllViews()
                    addView(mAdView)
                    showHideShimmerCustom(false)
                }
            }

        }
        // logShowAds checks the nativeAdModel field set by setupLifeCycle, not the adModel
        // argument. Without setupLifeCycle no show is counted.
        logShowAds()
    }

    /**
     * Only a CheckTouchableLayout host is checked. When it reports a click but is not VISIBLE, the
     * method returns before resetTouch, so the touch stays recorded for a later call.
     */
    fun checkViewClicked() {
        if (parentFrameLayoutNative == null) return
        val currentContainer = parentFrameLayoutNative
        if (currentContainer is CheckTouchableLayout) {
            if (currentContainer.checkClicked()) {
                if (currentContainer.visibility != View.VISIBLE) return
                currentContainer.context?.let {
                    AdLogger.writer.log("checkViewClicked " + currentContainer.hashCode() + "  " + currentContainer.tag)
                    val params = Bundle()
                    // adsId may be null, and the bundle then stores a null value.
                    params.putString("id_ads", nativeAdModel?.adsId)
                    FirebaseAnalytics.getInstance(it).logEvent("click_ad_native_applovin_${currentContainer.tag}", params)

                }
                // Resetting stops the same touch from being logged again on the next call.
                currentContainer.resetTouch()
            }
        }
    }

    fun countShow() {
        countShowed++
        if (countShowed >= Long.MAX_VALUE) {
            countShowed = 0L
        }
        AdLogger.writer.log("countShowViewAds ${parentFrameLayoutNative?.hashCode()} count$countShowed")
    }


    /**
     * Clears and recycles the first MaxNativeAdView found anywhere under the host, while the host
     * keeps its place in the layout.
     */
    fun destroy() {
        parentFrameLayoutNative?.run {
            val maxNativeAdView = findMaxAdView(this)
            maxNativeAdView?.removeAllViews()
            maxNativeAdView?.recycle()
        }
    }

    /**
     * Children are scanned in order. The first MaxNativeAdView child is returned. A ViewGroup child
     * is searched, and the scan goes on with its later siblings when it holds none.
     */
    fun findMaxAdView(inputContainer: ViewGroup?): MaxNativeAdView? {
        // The search is depth-first in child order, so a nested match inside an earlier sibling
        // wins over a later direct child.
        inputContainer?.children?.forEach {
            if (it is MaxNativeAdView) {
                return it
            } else if (it is ViewGroup) {
                findMaxAdView(it)?.let { found -> return found }
            }
        }
        return null
    }

    /**
     * On resume, a show is counted when a loaded ad exists and the host isShown, meaning it and
     * every ancestor are visible and attached. On destroy with autoRelease set, the view is
     * released and this container's entries are removed from the model.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_RESUME has RESUMED as its target state, so this branch runs once per resume.
        if (event.targetState.isAtLeast(Lifecycle.State.RESUMED)) {
            if (nativeAdModel == null || nativeAdModel?.ad == null) return
            if (parentFrameLayoutNative == null || parentFrameLayoutNative!!.isShown.not()) return
            AdLogger.writer.log("onStateChanged to resume ${parentFrameLayoutNative?.hashCode()} ")

            nativeAdModel?.onShown()
            countShow()
            parentFrameLayoutNative?.run {
                this.context?.let {
                    val params = Bundle()
                    params.putString("id_ads", nativeAdModel?.adsId)
                    FirebaseAnalytics.getInstance(this.context).logEvent("show_ad_native_applovin_${parentFrameLayoutNative?.tag}", params)
                }

            }

        } else if (event.targetState == Lifecycle.State.DESTROYED) {
            if (nativeAdModel != null) {
                if (parentFrameLayoutNative != null) {
                    AdLogger.writer.log("onStateChanged destroy ${parentFrameLayoutNative?.hashCode()} autoRelease $autoRelease ")
                    if (autoRelease) {
                        releaseAdView()
                        val viewId = idView
                        // Removes only entries whose idView matches this one, so other containers
                        // sharing the same model stay registered.
                        nativeAdModel?.adsViewContainer?.removeIf {
                            it.idView == viewId
                        }
                    }
                }
            }
        }
    }

    /**
     * A show is logged only when the host is attached and goes from not visible to VISIBLE.
     * Repeated VISIBLE callbacks are therefore not counted twice.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        if (parentFrameLayoutNative != null && parentFrameLayoutNative!!.isAttachedToWindow) {
            if (currentVisibleState == false && visibility == View.VISIBLE) {
                logShowAds()
            }
            // The state follows the host's own visibility, not the changedView argument.
            currentVisibleState = parentFrameLayoutNative?.visibility == View.VISIBLE
        }
    }

    /**
     * Does nothing until setupLifeCycle has set the model, and nothing when there is no host.
     */
    fun releaseAdView() {
        if (nativeAdModel != null && parentFrameLayoutNative != null) {
            parentFrameLayoutNative?.run {
                destroy()
                // The lifecycle owner is looked up from the host's view tree. If none is found,
                // the observer stays registered.
                ViewTreeLifecycleOwner.get(this)?.lifecycle?.removeObserver(this@NativeApplovinContainer)
                AdLogger.writer.log("releaseAdView ${parentFrameLayoutNative?.hashCode()}")
            }

        }
    }

    fun saveCurrentBgChildren(view: MaxNativeAdView?) {
        AdLogger.writer.log("saveCurrentBgChildren")
        // Captured only while the map is empty, so later calls cannot overwrite the originals with
        // shimmer placeholders.
        if (hashMapBg.isEmpty() && view != null) {
            view.findViewById<ConstraintLayout>(R.id.card_ad_unified)?.children?.forEach {
                hashMapBg[it.id] = it.background
            }
        }
    }

    // Fills the ad view with a random locally configured promo app when no network ad is available.
    fun setNativeApplovinFailed(
        context: Context, adView: MaxNativeAdView, container: FrameLayout, withMedia: Boolean
    ) {
        val adConfig = AdConfigHolder.config
        // Picks a random promo item. With three items, nextInt(3) gives index 0, 1 or 2. A missing
        // config or an empty list gives null, which leads to a static placeholder further down.
        val itemConfig: AdConfigItem? = if (adConfig != null && adConfig.items() != null && adConfig.items().size > 0) {
            val items = adConfig.items()
            items[(Random().nextInt(adConfig.items().size) + 0)]
        } else {
            null
        }
        AdLogger.writer.log("setNativeApplovinFailed ${itemConfig?.title()}")
        if (itemConfig != null) {
            val packageName = itemConfig.packageName()
            val layoutMedia = adView.findViewById<FrameLayout>(R.id.media_view_container)
            val tvTitle = adView.findViewById<TextView>(R.id.ad_headline)
            val tvBody = adView.findViewById<TextView>(R.id.ad_body)
            val tvAction = adView.findViewById<Button>(R.id.ad_call_to_action)
            val ivIcon = adView.findViewById<ImageView>(R.id.ad_app_icon)
            if (container.childCount > 0) {
                val viewChild = container.getChildAt(container.childCount - 1)
                if (viewChild is MaxNativeAdView) {
                    viewChild.findViewById<TextView>(R.id.ad_headline)?.run {
                        TextUtils.isEmpty(text)
                    }
                }
            }
            tvTitle?.text = itemConfig.title()
            if (withMedia) {
                layoutMedia?.visibility = View.VISIBLE
                val mediaImage = ImageView(adView.context)
                try {
                    // The resource is found by its drawable name. Any exception is printed, and
                    // the media slot then holds an empty ImageView.
                    val ic = context.resources.getIdentifier(itemConfig.imageDrawable(), "drawable", context.packageName)
                    Glide.with(context).load(ic).into(mediaImage)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                layoutMedia?.removeAllViews()
                layoutMedia?.addView(mediaImage)
                // Every clickable part captures the same packageName and opens its store page.
                layoutMedia?.setOnClickListener { view ->
                    openStoreFromMedia(context, packageName, view)
                }
            } else {
                layoutMedia?.visibility = View.GONE
            }
            tvBody?.run {
                visibility = View.VISIBLE
                this.text = itemConfig.description()
                setOnClickListener { view ->
                    openStoreFromBody(context, packageName, view)
                }
            }
            tvAction?.run {
                this.visibility = View.VISIBLE
                // Locale.ROOT keeps the upper-casing independent of the device language's casing
                // rules.
                val callToAction = context.resources.getString(R.string.install).uppercase(Locale.ROOT)
                this.text = callToAction
                setOnClickListener { view ->
                    openStoreFromButton(context, packageName, view)
                }
            }
            ivIcon?.run {
                visibility = View.VISIBLE
                try {
                    val ic = context.resources.getIdentifier(itemConfig.iconDrawable(), "drawable", context.packageName)
                    Glide.with(context).load(ic).into(this)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                setOnClickListener { view ->
                    openStoreFromIcon(context, packageName, view)
                }
            }
        }
        AdLogger.writer.log("setNativeApplovinFailed End  $container")
        // For a plain host, adView replaces the host's children. The shimmer stays static when
        // there was no promo item and is hidden when one was filled in. A template host only gets
        // a static shimmer when no item exists.
        parentFrameLayoutNative?.run {
            // This tests the container argument while run works on parentFrameLayoutNative, and
            // addViewToContainer passes the same object for both.
            if (container !is TemplateViewApplovin) {
                removeAllViews()
                addView(adView)
                if (itemConfig == null) {
                    showHideShimmerCustom(true, animate = false)
                } else {
                    showHideShimmerCustom(false)
                }
            } else {
                if (itemConfig == null) {
                    (this as TemplateViewApplovin).showShimmer(false)
                }
            }
        }

    }

    /**
     * Must be called before addViewToContainer for shows to be counted. Each call adds a fresh
     * AttachStateLogger to the host.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setupLifeCycle(nativeAdModel: NativeAdModel) {
        this.nativeAdModel = nativeAdModel
        parentFrameLayoutNative?.run {

            if (this is TemplateViewApplovin) {
                // A template host starts with its animated shimmer until addViewToContainer hides
                // it.
                this.showShimmer()
            }
            ViewTreeLifecycleOwner.get(this)?.lifecycle?.addObserver(this@NativeApplovinContainer)

            this.addOnAttachStateChangeListener(AttachStateLogger())
        }
    }

    companion object {
        /**
         * Tries the market: URI first and falls back to the Play Store web URL. If neither can be
         * opened, a toast is shown.
         */
        @JvmStatic
        fun openStoreFromButton(context: Context, packageNameApp: String, view: View) {
            try {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "market://details?id=${packageNameApp}"
                        )
                    )
                )
            } catch (e1: ActivityNotFoundException) {
                try {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/details?id=${packageNameApp}"
                            )
                        )
                    )
                } catch (e2: ActivityNotFoundException) {
                    Toast.makeText(context, "Couldn't find PlayStore on this device", Toast.LENGTH_SHORT).show()
                }
            }
        }

        /**
         * Follows the same fallback chain as openStoreFromButton and is bound to the icon.
         */
        @JvmStatic
        fun openStoreFromIcon(context: Context, packageNameApp: String, view: View) {
            try {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "market://details?id=${packageNameApp}"
                        )
                    )
                )
            } catch (e1: ActivityNotFoundException) {
                try {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/details?id=${packageNameApp}"
                            )
                        )
                    )
                } catch (e2: ActivityNotFoundException) {
                    Toast.makeText(context, "Couldn't find PlayStore on this device", Toast.LENGTH_SHORT).show()
                }
            }
        }

        /**
         * Follows the same fallback chain as openStoreFromButton and is bound to the body text.
         */
        @JvmStatic
        fun openStoreFromBody(context: Context, packageNameApp: String, view: View) {
            try {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "market://details?id=${packageNameApp}"
                        )
                    )
                )
            } catch (e1: ActivityNotFoundException) {
                try {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/details?id=${packageNameApp}"
                            )
                        )
                    )
                } catch (e2: ActivityNotFoundException) {
                    Toast.makeText(context, "Couldn't find PlayStore on this device", Toast.LENGTH_SHORT).show()
                }
            }
        }

        /**
         * Follows the same fallback chain as openStoreFromButton and is bound to the media image.
         */
        @JvmStatic
        fun openStoreFromMedia(context: Context, packageNameApp: String, view: View) {
            try {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "market://details?id=${packageNameApp}"
                        )
                    )
                )
            } catch (e1: ActivityNotFoundException) {
                try {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/details?id=${packageNameApp}"
                            )
                        )
                    )
                } catch (e2: ActivityNotFoundException) {
                    Toast.makeText(context, "Couldn't find PlayStore on this device", Toast.LENGTH_SHORT).show()
                }
            }
        }

        /**
         * Static helper for showHideShimmerCustom's posted runnable, which freezes the shimmer
         * after layout.
         */
        @JvmStatic
        fun stopShimmer(shimmerFrameLayout: ShimmerFrameLayout) {
            shimmerFrameLayout.stopShimmer()
        }
    }

}
