/*
 * Fills a NativeAdView inside a FrameLayout container with a loaded native ad. When no ad has
 * loaded, it fills the view with a randomly picked local ad from NativeAdAdmob.adsConfig, or
 * leaves a shimmer placeholder in its place. setupLifeCycle should run first: it stores the
 * NativeAdModel and registers this object as a lifecycle observer. Resume events then log a show,
 * and destroy events release the view and unlink this container from the model. addViewToContainer
 * binds the assets and styling and reports loaded, refreshed or failed through
 * NativeAdLoadListener. hashMapBg holds the original child backgrounds, so hiding the shimmer can
 * restore what showing it painted over. Shows and clicks are logged to Firebase Analytics under
 * event names that end with the container's tag.
 */
package com.renmerel.trueads.admob.nativead

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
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
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.ads.nativetemplates.CheckTouchableLayout
import com.google.android.ads.nativetemplates.R
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.ads.nativetemplates.VisibleChangeListener
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.analytics.FirebaseAnalytics
import logging.AdLogger
import java.util.Random

/**
 * idView identifies this container inside the model's adsViewContainers, and matching entries are
 * removed on destroy. parentFrameLayoutNative may be a TemplateView, which has its own shimmer.
 * Any other FrameLayout uses the ShimmerFrameLayout found by id inside it. isMediaView decides
 * whether the media area is shown, and enableAdsLocal decides whether a local ad replaces a
 * missing one.
 */
data class NativeAdmobContainer(
    var idView: Int = 0,
    var parentFrameLayoutNative: FrameLayout? = null,
    var typeAdsNative: Int = 1,
    var isMediaView: Boolean = false,
    var enableAdsLocal: Boolean = true,
    var listener: NativeAdLoadListener? = null
) : LifecycleEventObserver, VisibleChangeListener {
    /**
     * Set by setupLifeCycle. Shows are counted and logged only while it holds a non-null nativeAd.
     */
    var nativeAdModel: NativeAdModel? = null
    var countShowed = 0L
    /**
     * Optional styling for the background, text colors and sizes, the CTA background and the icon
     * background. While it is null, the layout's own look is kept.
     */
    var nativeAdmobCustomViewModel: NativeAdConfig? = null

    /**
     * Maps child view ids under R.id.root to their original backgrounds. saveCurrentBgChildren
     * fills it once, and hiding the custom shimmer reads it back.
     */
    var hashMapBg: HashMap<Int, Drawable?> = HashMap()
    /**
     * When true, a DESTROYED lifecycle event destroys the ad view and removes this container's
     * entries from the model.
     */
    var autoRelease = true

    /**
     * When false, the custom shimmer placeholder is shown without its animation starting, whatever
     * setupBg asks for.
     */
    var shimmerAnimation = true

    /**
     * Last recorded visibility of the container. onVisibilityChanged uses it to log a show only on
     * a change into VISIBLE, not on every VISIBLE callback.
     */
    var currentVisibleState: Boolean = false

    /**
     * Logs a show only when the container and its direct parent are both VISIBLE and an ad is
     * bound. It marks the model shown, bumps countShowed and sends the event without a parameter
     * bundle. The parent cast assumes the container sits in a ViewGroup.
     */
    private fun logShowAds() {
        parentFrameLayoutNative?.let { containerView ->
            if (containerView.parent != null &&
                (containerView.parent as ViewGroup).visibility == View.VISIBLE &&
                containerView.visibility == View.VISIBLE &&
                nativeAdModel != null &&
                nativeAdModel!!.nativeAd != null
            ) {
                nativeAdModel!!.markShown()
                countShow()
                parentFrameLayoutNative?.context?.let {
                    FirebaseAnalytics.getInstance(it)
                        .logEvent("show_ad_native_admob_${parentFrameLayoutNative?.tag}", null)
                }
            }
        }
    }

    /**
     * Clears the headline, body and CTA text, the media children and the icon drawable. The casts
     * assume these asset views are TextView and ImageView.
     */
    private fun resetNativeAds(adView: NativeAdView) {
        adView.headlineView?.let {
            (it as TextView).text = ""
        }
        adView.mediaView?.removeAllViews()
        adView.bodyView?.let {
            (it as TextView).text = ""
        }
        adView.callToActionView?.let {
            (it as TextView).text = ""
        }
        adView.iconView?.let {
            (it as ImageView).setImageDrawable(null)
        }
    }

    /**
     * Binds adModel's ad into the NativeAdView already inside the container, or into mAdView if
     * there is none. If adModel has no ad, it reports onAdFailed and either keeps a still
     * placeholder (enableAdsLocal false) or falls back to setNativeAdmobFailed. refresh only
     * chooses between onAdRefreshed and onAdLoaded and skips re-adding the view.
     */
    fun addViewToContainer(mAdView: NativeAdView, adModel: NativeAdModel?, refresh: Boolean = false) {
        var adView = mAdView
        // reuse the ad view already placed in the container, if any
        parentFrameLayoutNative?.children?.firstOrNull { it is NativeAdView }?.let {
            adView = it as NativeAdView
        }
        AdLogger.writer.log("addViewTocontainer ${parentFrameLayoutNative?.hashCode() ?: 0} adview ${adView.hashCode()} refresh $refresh")
        // The log above runs even when there is no container. Nothing after this line does.
        val container = parentFrameLayoutNative ?: return
        nativeAdmobCustomViewModel?.let {
            adView.background = it.background
        }
        // Captures backgrounds only while hashMapBg is empty, so the first view passed here
        // decides what later shimmer hides restore.
        saveCurrentBgChildren(adView)
        val nativeAd = adModel?.nativeAd
        if (nativeAd == null) {
            if (container is TemplateView) {
                container.hideShimmer()
                container.setVisibleChangeListener(this)
            } else {
                showHideShimmerCustom(false)
            }
            listener?.onAdFailed()
            // With local ads off, the shimmer that was just hidden is shown again, still and
            // without animation, as a placeholder for the missing ad.
            if (!enableAdsLocal) {
                if (container is TemplateView) {
                    container.showShimmer(false)
                } else {
                    showHideShimmerCustom(true, false)
                }
                return
            }

            setNativeAdmobFailed(container.context, adView, container, isMediaView)
            return
        }
        when (container) {
            is TemplateView -> {
                container.hideShimmer()
            }

            else -> {
                showHideShimmerCustom(false)
            }
        }
        // These asset views must be registered before setNativeAd so the SDK can map clicks and
        // impressions. A layout that lacks one of these ids yields null, and its block below is
        // skipped.
        adView.mediaView = adView.findViewById(R.id.ad_media)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.cta)
        adView.iconView = adView.findViewById(R.id.img_ads)
        adView.headlineView?.let {
            (it as TextView).text = nativeAd.headline
            nativeAdmobCustomViewModel?.let { model ->
                (it as TextView).setTextColor(model.headlineTextColor)
                (it as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, model.headlineTextSize)
            }
        }

        adView.mediaView?.let {
            if (isMediaView) {
                it.visibility = View.VISIBLE
                nativeAd.mediaContent?.let { mediaContent -> adView.mediaView?.setMediaContent(mediaContent) }
            }else{
                it.visibility = View.GONE
            }
        }
        adView.bodyView?.let {
            // A missing body is made INVISIBLE and keeps its space, while a missing icon below is
            // made GONE and collapses.
            if (nativeAd.body == null) {
                it.visibility = View.INVISIBLE
            } else {
                it.visibility = View.VISIBLE
                (it as TextView).text = nativeAd.body
            }
            nativeAdmobCustomViewModel?.let { model ->
                (it as TextView).setTextColor(model.bodyTextColor)
                (it as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, model.bodyTextSize)
            }
        }

        adView.callToActionView?.let {
            if (nativeAd.callToAction == null) {
                it.visibility = View.INVISIBLE
            } else {
                it.visibility = View.VISIBLE
                (it as Button).text = nativeAd.callToAction
            }
            // The CTA is cast to Button here, but the local-ad path casts the same view to
            // TextView. A Button satisfies both casts.
            nativeAdmobCustomViewModel?.let { model ->
                it.background = model.ctaBackground
                (it as Button).setTextSize(TypedValue.COMPLEX_UNIT_PX, model.ctaTextSize)
                (it as Button).setTextColor(model.ctaTextColor)
            }
        }

        adView.iconView?.let {
            if (nativeAd.icon == null) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                (it as ImageView).setImageDrawable(nativeAd.icon?.drawable)
            }
            nativeAdmobCustomViewModel?.let { model ->
                (it as ImageView).background = model.iconBackground
            }
        }

        adView.setNativeAd(nativeAd)
        // For a plain FrameLayout on a first load, the container's children are replaced by
        // adView. A TemplateView keeps its own children, and adView is not added to it here.
        if (!refresh) {
            if (container !is TemplateView) {
                container.removeAllViews()
                container.addView(adView)
                showHideShimmerCustom(false)
            }
            listener?.onAdLoaded()
        } else {
            listener?.onAdRefreshed()
        }
        logShowAds()
    }

    /**
     * Only a CheckTouchableLayout can report clicks. A click recorded while the container is
     * hidden returns before resetTouch, so the recorded touch stays. A visible click is logged
     * with the model's adsId and then reset, so it is counted once.
     */
    fun checkViewClicked() {
        val container = parentFrameLayoutNative ?: return
        if (container is CheckTouchableLayout) {
            if (container.checkClicked()) {
                if (container.visibility != View.VISIBLE) {
                    return
                }
                container.context?.let {
                    AdLogger.writer.log("checkViewClicked ${container.hashCode()}  ${container.tag}")
                    val revenueBundle = Bundle()
                    revenueBundle.putString("id_ads", nativeAdModel?.adsId)
                    FirebaseAnalytics.getInstance(it)
                        .logEvent("click_ad_native_admob_${container.tag}", revenueBundle)
                }
                container.resetTouch()
            }
        }

    }

    /**
     * Once the counter reaches Long.MAX_VALUE it wraps to 0, so the count never goes negative.
     */
    fun countShow() {
        countShowed += 1
        if (countShowed >= Long.MAX_VALUE) {
            countShowed = 0
        }
        AdLogger.writer.log("countShowViewAds ${parentFrameLayoutNative?.hashCode()} count${countShowed}")
    }


    /**
     * Destroys only the first NativeAdView found by findNativeAdView's depth-first search of the
     * container.
     */
    fun destroy() {
        findNativeAdView(parentFrameLayoutNative)?.destroy()
    }

    fun findNativeAdView(viewGroup: ViewGroup?): NativeAdView? {
        // Children are scanned in order. A child ViewGroup is searched, and the scan goes on with
        // its later siblings when it holds none.
        viewGroup?.children?.forEach {
            if (it is NativeAdView) {
                return it
            } else if (it is ViewGroup) {
                // The return inside the inline forEach leaves findNativeAdView itself, so the
                // first match found deep in the tree ends the whole search.
                findNativeAdView(it)?.let { found -> return found }
            }
        }
        return null
    }

    /**
     * A target state of at least RESUMED happens only on ON_RESUME. There, a bound, on-screen ad
     * is counted and logged as a show with its adsId. A target of DESTROYED happens on ON_DESTROY
     * and is acted on only when autoRelease is set.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event.targetState.isAtLeast(Lifecycle.State.RESUMED) && nativeAdModel != null && nativeAdModel!!.nativeAd != null) {
            parentFrameLayoutNative?.let { containerView ->
                if (!containerView.isShown) {
                    return
                }
                AdLogger.writer.log("onStateChanged to resume ${containerView.hashCode()} ")
                nativeAdModel?.markShown()
                countShow()
                containerView.context?.let {
                    val revenueBundle = Bundle()
                    revenueBundle.putString("id_ads", nativeAdModel?.adsId)
                    FirebaseAnalytics.getInstance(it)
                        .logEvent("show_ad_native_admob_${containerView.tag}", revenueBundle)
                }
            }
        } else if (event.targetState == Lifecycle.State.DESTROYED && nativeAdModel != null) {
            parentFrameLayoutNative?.let {
                AdLogger.writer.log("onStateChanged destroy ${it.hashCode()} autoRelease $autoRelease ")
                if (autoRelease) {
                    releaseAdView()
                    nativeAdModel?.let { nativeAdModel ->
                        val idView = idView
                        // An explicit iterator lets entries be removed while iterating without a
                        // ConcurrentModificationException. Every entry sharing this idView is
                        // dropped, not just the first.
                        val iterator = nativeAdModel.adsViewContainers.iterator()
                        while (iterator.hasNext()) {
                            val next = iterator.next()
                            if (next.idView == idView) {
                                iterator.remove()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Receives callbacks because the no-ad TemplateView path registers this object with
     * setVisibleChangeListener. Callbacks while the container is detached change nothing, not even
     * currentVisibleState.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        parentFrameLayoutNative?.let {
            if (it.isAttachedToWindow) {
                if (!currentVisibleState && visibility == View.VISIBLE) {
                    logShowAds()
                }
                // Stores the container's own visibility, not the callback's visibility argument,
                // which may describe a different changedView.
                currentVisibleState = it.visibility == View.VISIBLE
            }
        }
    }

    /**
     * Does nothing before setupLifeCycle has set a model. If the container is no longer in a view
     * tree with a lifecycle owner, the ad view is still destroyed but the observer is not removed.
     */
    fun releaseAdView() {
        nativeAdModel ?: return
        parentFrameLayoutNative?.let {
            destroy()
            it.findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(this)
            AdLogger.writer.log("releaseAdView ${it.hashCode()}")
        }
    }

    fun saveCurrentBgChildren(adView: NativeAdView?) {
        AdLogger.writer.log("saveCurrentBgChildren")
        // The first call that finds R.id.root wins. Later calls return at once because the map is
        // not empty.
        if (!hashMapBg.isNullOrEmpty() || adView == null) {
            return
        }
        adView.findViewById<ConstraintLayout>(R.id.root)?.let {
            for (child in it.children) {
                hashMapBg.put(child.id, child.background)
            }
        }

    }

    /**
     * Works only when the container holds a view with id shimmerLayout, and otherwise does
     * nothing. isShow true paints placeholder backgrounds and shows the shimmer. setupBg is passed
     * to showShimmer as whether the animation starts, and when it is false a stopShimmer is also
     * posted for the next frame, leaving a still placeholder.
     */
    fun showHideShimmerCustom(isShow: Boolean, setupBg: Boolean = true) {
        val container = parentFrameLayoutNative ?: return
        val shimmerLayout = container.findViewById<ShimmerFrameLayout>(R.id.shimmerLayout)
        AdLogger.writer.log("showHideShimmerCustom $isShow shimmerLayout $shimmerLayout")
        if (shimmerLayout != null) {
            if (isShow) {
                // The shimmer placeholder hides the tv_ads label and paints the icon wrapper
                // small, the media area gray and every other child but the label large.
                shimmerLayout.findViewById<View>(R.id.tv_ads)?.let {
                    it.visibility = View.INVISIBLE
                }
                shimmerLayout.findViewById<ConstraintLayout>(R.id.root)
                    ?.let { constraintLayout ->
                        for (child in constraintLayout.children) {
                            if (child.id == R.id.icon_wrap) {
                                child.setBackgroundResource(R.drawable.bg_shimmer_small)
                            } else if (child.id == R.id.ad_media) {
                                child.setBackgroundColor(
                                    ContextCompat.getColor(
                                        shimmerLayout.context,
                                        R.color.gray_400
                                    )
                                )
                            } else if (child.id != R.id.tv_ads) {
                                child.setBackgroundResource(R.drawable.bg_shimmer_large)
                            }
                        }
                    }
                if (!shimmerAnimation) {
                    shimmerLayout.showShimmer(false)
                } else {
                    shimmerLayout.showShimmer(setupBg)
                }
                if (!setupBg) {
                    shimmerLayout.post { stopShimmer(shimmerLayout) }
                }
            } else {
                // Hiding restores the label and puts each saved background back. Any child id
                // missing from hashMapBg, such as every child when nothing was saved, gets a null
                // background.
                shimmerLayout.findViewById<View>(R.id.tv_ads)?.let {
                    it.visibility = View.VISIBLE
                }
                shimmerLayout.findViewById<ConstraintLayout>(R.id.root)
                    ?.let { constraintLayout ->
                        for (child in constraintLayout.children) {
                            if (child.id == R.id.tv_ads) continue
                            child.background = hashMapBg[child.id]
                        }
                    }
                shimmerLayout.hideShimmer()
            }
        }

    }


    /**
     * Fills adView from one AdsItem picked at random from the configured list. For example, with 3
     * items, nextInt(3) gives an index from 0 to 2. With no list or an empty one, nothing is
     * bound, and only the placeholder handling at the end runs.
     */
    fun setNativeAdmobFailed(
        context: Context,
        adView: NativeAdView,
        container: FrameLayout,
        isMediaView: Boolean
    ) {
        var adsIte: AdsItem? = null
        if (NativeAdAdmob.adsConfig?.adsList?.isNotEmpty() == true) {
            NativeAdAdmob.adsConfig?.adsList?.let { list ->
                val randomNum = Random().nextInt(
                    list.size
                )
                adsIte = list[randomNum]
            }
        }
        AdLogger.writer.log("setNativeAdmobFailed ${adsIte?.title}")
        if (adsIte != null) {
            // The item id is used as the store package id for every click target below.
            val id = (adsIte as AdsItem).id
            adView.mediaView = adView.findViewById(R.id.ad_media)
            adView.headlineView = adView.findViewById(R.id.ad_headline)
            adView.bodyView = adView.findViewById(R.id.ad_body)
            adView.callToActionView = adView.findViewById(R.id.cta)
            adView.iconView = adView.findViewById(R.id.img_ads)
            // keep the local ad that is already shown in the container
            if (container.childCount > 0) {
                // Only the last child is checked. If it is a NativeAdView whose headline already
                // has text, the method returns here and also skips the container and shimmer
                // handling at the end.
                container.getChildAt(container.childCount - 1)?.let {
                    if (it is NativeAdView) {
                        it.headlineView = it.findViewById(R.id.ad_headline)
                        it.headlineView?.let { headline ->
                            if (!TextUtils.isEmpty((headline as TextView).text)) {
                                return
                            }
                        }
                    }
                }
            }
            adView.headlineView?.let {
                (it as TextView).text = adsIte?.title
            }
            if (isMediaView) {
                adView.mediaView?.visibility = View.VISIBLE
                val imageView = ImageView(adView.context)

                try {
                    // getIdentifier returns 0 when no drawable has that name. Any exception while
                    // loading is printed, and the image stays empty.
                    val resource = context.resources.getIdentifier(
                        adsIte?.cover,
                        "drawable",
                        context.packageName
                    )
                    Glide.with(context).load(resource).into(imageView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The loaded image replaces whatever the media view held, and a tap on it opens
                // the store page for the item's package.
                adView.mediaView?.run {
                    removeAllViews()
                    addView(imageView)
                    setOnClickListener { view -> openPlayStoreForMedia(context, id, view) }
                }
            } else {
                adView.mediaView?.visibility = View.GONE
            }
            adView.bodyView?.let { body ->
                body.visibility = View.VISIBLE
                (body as TextView).text = adsIte?.description
                body.setOnClickListener { view -> openPlayStoreForBody(context, id, view) }

            }
            adView.callToActionView?.let {
                it.visibility = View.VISIBLE
                (it as TextView).text =
                    context.resources.getString(R.string.install).uppercase()
                it.setOnClickListener { view -> openPlayStoreForCta(context, id, view) }
            }
            adView.iconView?.let {
                it.visibility = View.VISIBLE
                try {
                    val resource = context.resources.getIdentifier(
                        adsIte?.icon,
                        "drawable",
                        context.packageName
                    )
                    Glide.with(context).load(resource).into(it as ImageView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                it.setOnClickListener { view -> openPlayStoreForIcon(context, id, view) }
            }
        }
        AdLogger.writer.log("setNativeAdmobFailed End  $container")
        // A plain FrameLayout gets adView as its only child. It keeps a still shimmer if no item
        // was found, and its shimmer is hidden otherwise. A TemplateView only gets a still shimmer
        // when no item was found.
        this.parentFrameLayoutNative?.let { parent ->
            if (container !is TemplateView) {
                parent.removeAllViews()
                parent.addView(adView)
                if (adsIte == null) {
                    showHideShimmerCustom(true, false)
                } else {
                    showHideShimmerCustom(false)
                }
            } else if (adsIte == null) {
                (parent as TemplateView).showShimmer(false)
            }
        }
    }

    /**
     * Should run before ads are bound, so the model is known to the show, click and release paths.
     * The observer is added only if the container already has a view-tree lifecycle owner. Each
     * call adds one more attach-state listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setupLifeCycle(nativeAdModel: NativeAdModel) {
        this.nativeAdModel = nativeAdModel
        parentFrameLayoutNative?.let {
            if (it is TemplateView) {
                it.showShimmer()
            }
            it.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(this)
            it.addOnAttachStateChangeListener(AttachStateListener())
        }

    }

    companion object {
        /**
         * Tries the store app's market URI first and then the web store URL. Only if neither
         * resolves to an activity does it show a toast. The other three openers below follow the
         * same order.
         */
        private fun openPlayStoreForBody(context: Context, packageNameApp: String, view: View) {
            try {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$packageNameApp")
                    )
                )

            } catch (e: ActivityNotFoundException) {
                try {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/details?id=$packageNameApp"
                            )
                        )
                    )
                } catch (e2: ActivityNotFoundException) {
                    Toast.makeText(
                        context,
                        "Couldn't find PlayStore on this device", Toast.LENGTH_SHORT
                    ).show()
                }
            }

        }

        /**
         * Same fallback as openPlayStoreForBody, used by taps on the local ad's media image.
         */
        private fun openPlayStoreForMedia(context: Context, packageNameApp: String, view: View) {
            try {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$packageNameApp")
                    )
                )

            } catch (e: ActivityNotFoundException) {
                try {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/details?id=$packageNameApp"
                            )
                        )
                    )
                } catch (e2: ActivityNotFoundException) {
                    Toast.makeText(
                        context,
                        "Couldn't find PlayStore on this device", Toast.LENGTH_SHORT
                    ).show()
                }
            }

        }

        /**
         * Same fallback as openPlayStoreForBody, used by taps on the local ad's icon.
         */
        private fun openPlayStoreForIcon(context: Context, packageNameApp: String, view: View) {
            try {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$packageNameApp")
                    )
                )

            } catch (e: ActivityNotFoundException) {
                try {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/details?id=$packageNameApp"
                            )
                        )
                    )
                } catch (e2: ActivityNotFoundException) {
                    Toast.makeText(
                        context,
                        "Couldn't find PlayStore on this device", Toast.LENGTH_SHORT
                    ).show()
                }
            }

        }

        /**
         * Same fallback as openPlayStoreForBody, used by taps on the local ad's call-to-action.
         */
        private fun openPlayStoreForCta(context: Context, packageNameApp: String, view: View) {
            try {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$packageNameApp")
                    )
                )

            } catch (e: ActivityNotFoundException) {
                try {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/details?id=$packageNameApp"
                            )
                        )
                    )
                } catch (e2: ActivityNotFoundException) {
                    Toast.makeText(
                        context,
                        "Couldn't find PlayStore on this device", Toast.LENGTH_SHORT
                    ).show()
                }
            }

        }

        /**
         * Posted by showHideShimmerCustom so the shimmer stops on the next frame, after
         * showShimmer has taken effect.
         */
        private fun stopShimmer(view: ShimmerFrameLayout) {
            view.stopShimmer()
        }
    }

    /**
     * Only logs attach and detach with the view's hash code. It holds no state and changes no ad
     * behaviour.
     */
    class AttachStateListener : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            AdLogger.writer.log("onViewAttachedToWindow ${v.hashCode()} ")
        }

        override fun onViewDetachedFromWindow(v: View) {
            AdLogger.writer.log("onViewDetachedFromWindow ${v.hashCode()}")
        }

    }
}
