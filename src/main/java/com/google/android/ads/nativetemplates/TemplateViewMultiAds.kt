/*
 * Hosts one native-ad template chosen by ad network: a TemplateView for the AdMob network value,
 * or a TemplateViewApplovin for any other value. The chosen child is added as a child of this
 * frame layout. initView picks the child from the XML network attribute. showAdsViewByNetWork can
 * later swap it, reusing the stored TypedArray. The content getters pass the request to whichever
 * child matches the network. The change* methods keep priority, exclusion and auto-release in step
 * between this view and both children.
 */
package com.google.android.ads.nativetemplates

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import java.util.HashMap

class TemplateViewMultiAds : AdsFrameLayout,
    IGetContentAds {

    /**
     * Created in initView or showAdsViewByNetWork; it can stay non-null after being detached, so
     * callers below check parent before treating it as the active template.
     */
    var templateViewAdmob: TemplateView? = null

    var templateViewApplovin: TemplateViewApplovin? = null

    /**
     * Kept after initView so templates created later in showAdsViewByNetWork receive the same XML
     * attributes; stays null when the single-argument constructor is used.
     */
    var attributes: TypedArray? = null
    var collapsible: Boolean = false
    var shimmerAnimation: Boolean = true

    companion object {
        private const val SMALL_TEMPLATE = "small_template"
        private const val MEDIUM_TEMPLATE = "medium_template"
    }

    /**
     * Skips initView, so no child template exists until showAdsViewByNetWork adds one.
     */
    constructor(context: Context?) : super(context!!)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
            context,
            attrs,
            defStyleAttr,
            defStyleRes
    ) {
        initView(context, attrs)
    }

    /**
     * Applies the tag first, then pushes the three settings to this view and to whichever children
     * exist.
     */
    fun changeAttribute(tag: String?, priority: Int, excludePriority: Boolean, autoRelease: Boolean) {
        this.setTagAds(tag)
        changePriority(priority)
        changeExcludePriority(excludePriority)
        changeAutoRelease(autoRelease)
    }

    /**
     * Returns true when either the headline or the body TextView has text. Returns false if either
     * view cannot be found, even when the other one has text, because the inner null falls through
     * to the elvis branch.
     */
    fun checkIfHasAds(): Boolean {
        return getTvHeadline()?.let { headline ->
            getTvBody()?.let { body ->
                (headline as TextView).text.isNotEmpty() || (body as TextView).text.isNotEmpty()
            }
        } ?: run {
            return false
        }
    }

    /**
     * Each child is optional, so a setting made before a child exists reaches only this view.
     */
    fun changeAutoRelease(autoRelease: Boolean) {
        this.autoRelease = autoRelease
        templateViewAdmob?.autoRelease = autoRelease
        templateViewApplovin?.autoRelease = autoRelease
    }

    fun changeExcludePriority(excludePriority: Boolean) {
        this.excludePriority = excludePriority
        templateViewAdmob?.excludePriority = excludePriority
        templateViewApplovin?.excludePriority = excludePriority
    }

    fun changePriority(priority: Int) {
        this.priority = priority
        templateViewAdmob?.priority = priority
        templateViewApplovin?.priority = priority
    }

    /**
     * Does nothing while network is null. The AdMob value resizes the AdMob child; any other value
     * resizes the AppLovin child. It sets the top spacer to 40dp and the media frame to 160dp.
     */
    fun changeSpaceTopHeight() {
        if(network == null) return
        if (network == ADS_NET_WORK_ADMOB) {
            templateViewAdmob?.findViewById<Space>(R.id.space_top)?.layoutParams?.height =
                Utils.dp2px(40f)
            templateViewAdmob?.findViewById<FrameLayout>(R.id.ad_media)
                ?.layoutParams?.height = Utils.dp2px(160f)
        } else {
            templateViewApplovin?.findViewById<Space>(R.id.space_top)?.layoutParams?.height =
                Utils.dp2px(40f)
            templateViewApplovin?.findViewById<FrameLayout>(R.id.ad_media)
                ?.layoutParams?.height = Utils.dp2px(160f)
        }
    }

    /**
     * Searches the parent, not this view, for the collapse indicator. It is hidden when
     * isViewDrawer is true and shown otherwise.
     */
    fun changeVisibleIndicatorNativeCollapsible(isViewDrawer: Boolean = false) {
        val parent = this.parent
        if (parent is ViewGroup) {
            parent.findViewById<ImageView>(R.id.img_collapse)?.apply {
                if (isViewDrawer) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Unlike changeExcludePriority, this leaves this view's own excludePriority untouched and only
     * updates the children.
     */
    fun excludePriority(excludePriority: Boolean) {
        templateViewApplovin?.excludePriority = excludePriority
        templateViewAdmob?.excludePriority = excludePriority
    }

    /**
     * A non-null tagAdsView overrides the stored network. The AdMob value asks the AdMob child,
     * and any other non-null value asks the AppLovin child. When both are null, it looks the view
     * up in this view's own hierarchy.
     */
    override fun getAdvertiser(tagAdsView: String?): View? {
        var network = tagAdsView ?: network
        return if (network != null) {
            if (network == ADS_NET_WORK_ADMOB) {
                (templateViewAdmob as? IGetContentAds)?.getAdvertiser(network)
            } else {
                (templateViewApplovin as? IGetContentAds)?.getAdvertiser(network)
            }
        } else findViewById<View?>(R.id.advertiser)
    }

    override fun getBtCallToAction(tagAdsView: String?): View? {
        var network = tagAdsView ?: network
        return if (network != null) {
            if (network == ADS_NET_WORK_ADMOB) {
                (templateViewAdmob as? IGetContentAds)?.getBtCallToAction(network)
            } else {
                (templateViewApplovin as? IGetContentAds)?.getBtCallToAction(network)
            }
        } else findViewById<View?>(R.id.ad_call_to_action)


    }

    /**
     * Returns the view at index 0, or null when nothing has been added yet.
     */
    fun getChildTemplateView(): View? {
        return if (childCount > 0) getChildAt(0) else null
    }

    override fun getIconView(tagAdsView: String?): View? {
        var network = tagAdsView ?: network
        return if (network != null) {
            if (network == ADS_NET_WORK_ADMOB) {
                ((templateViewAdmob as? IGetContentAds))?.getIconView(network)
            } else {
                ((templateViewApplovin as? IGetContentAds))?.getIconView(network)
            }
        } else findViewById<View?>(R.id.ad_app_icon)
    }

    /**
     * With no network known, this falls back to the AdMob child rather than searching this view's
     * own hierarchy.
     */
    fun getNativeAdView(tagAdsView: String?): View? {
        var network = tagAdsView ?: network
        return if (network != null) {
            if (network == ADS_NET_WORK_ADMOB) {
                templateViewAdmob?.getNativeAdView()
            } else {
                templateViewApplovin?.getNativeAdView()
            }
        } else {
            templateViewAdmob?.getNativeAdView()
        }

    }

    override fun getOptionView(tagAdsView: String?): View? {
        var network = tagAdsView ?: network
        return if (network != null) {
            if (network == ADS_NET_WORK_ADMOB)
                ((templateViewAdmob as? IGetContentAds))?.getOptionView(network)
            else
                ((templateViewApplovin as? IGetContentAds))?.getOptionView(network)
        } else findViewById<View?>(R.id.ad_options_view)


    }

    /**
     * Unlike the other getters, a network that is neither AdMob nor AppLovin is looked up in this
     * view's own hierarchy instead of the AppLovin child.
     */
    override fun getTvAds(tagAdsView: String?): View? {
        var network = tagAdsView ?: network
        return if (network != null)
            if (network == ADS_NET_WORK_ADMOB)
                ((templateViewAdmob as? IGetContentAds)?.getTvAds(network))
            else if (network == ADS_NET_WORK_APPLOVIN)
                ((templateViewApplovin as? IGetContentAds)?.getTvAds(network))
            else findViewById<View?>(R.id.tv_ads)
        else findViewById<View?>(R.id.tv_ads)
    }

    override fun getTvBody(tagAdsView: String?): View? {
        var network = tagAdsView ?: network
        return if (network != null)
            if (network == ADS_NET_WORK_ADMOB)
                ((templateViewAdmob as? IGetContentAds))?.getTvBody(network)
            else ((templateViewApplovin as? IGetContentAds))?.getTvBody(network)
        else findViewById<View?>(R.id.ad_body)
    }

    override fun getTvHeadline(tagAdsView: String?): View? {
        val network =tagAdsView ?: network
        return if (network != null)
            if (network == ADS_NET_WORK_ADMOB)
                ((templateViewAdmob as? IGetContentAds))?.getTvHeadline(network)
            else ((templateViewApplovin as? IGetContentAds))?.getTvHeadline(network)
        else findViewById<View?>(R.id.ad_headline)
    }

    fun hideShowAdsView(showAdsNative: Boolean) {
        // hide_ads_original overrides the request. For example, showAdsNative = true with
        // hide_ads_original = true gives isShow = false, so the template is hidden.
        val isShow = showAdsNative && !hide_ads_original
        if (network == ADS_NET_WORK_ADMOB)
            templateViewAdmob?.hideShowAdsView(isShow)
        else
            templateViewApplovin?.hideShowAdsView(isShow)

        // When the template is hidden, the collapse indicator in the parent is hidden too, and
        // shown again when the template shows.
        if (isViewCollapsibleAds) {
            changeVisibleIndicatorNativeCollapsible(!isShow)
        }
    }

    /**
     * Reads the template attributes from XML. A missing network defaults to AdMob, so exactly one
     * child is created and added here. The tag already set on this view is then passed down to
     * that child.
     */
    fun initView(context: Context, attributeSet: AttributeSet?) {
        attributes = context.theme.obtainStyledAttributes(attributeSet, R.styleable.TemplateView, 0, 0)
        network = attributes!!.getString(R.styleable.TemplateView_network)
        autoRelease = attributes!!.getBoolean(R.styleable.TemplateView_auto_release, true)
        priority = attributes!!.getInt(R.styleable.TemplateView_priority, 0)
        excludePriority = attributes!!.getBoolean(R.styleable.TemplateView_exclude_priority, false)
        autoReleaseOnDetachView =
            attributes!!.getBoolean(R.styleable.TemplateView_auto_release_on_detach, false)
        Log.d("TemplateViewMultiAds", "network $network")

        if(network == null ) network = ADS_NET_WORK_ADMOB
        if (network == ADS_NET_WORK_ADMOB) {
            templateViewAdmob = TemplateView(context, attributes)
            this.addView(templateViewAdmob)
        } else {
            templateViewApplovin = TemplateViewApplovin(context, attributes)
            this.addView(templateViewApplovin)
        }
        setTagAds(tag?.toString())
    }

    /**
     * Forwards the inflate hook to both children; showAdsViewByNetWork calls this again after
     * attaching a newly added child.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        templateViewAdmob?.onFinishInflate()
        templateViewApplovin?.onFinishInflate()
    }

    var visibleChangeListener: VisibleChangeListener? = null

    /**
     * The listener is notified after the framework handling, for visibility changes of this view
     * or its ancestors.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        visibleChangeListener?.onVisibilityChanged(changedView, visibility)
    }

    /**
     * A null tag becomes the string "null" on this view through Kotlin's toString, while the
     * children receive null itself.
     */
    fun setTagAds(tagAds: String?) {
        this.tag = tagAds.toString()
        this.templateViewAdmob?.tag = tagAds
        this.templateViewApplovin?.tag = tagAds
    }

    /**
     * Swaps the active template to match network and then rebuilds its layout. Only APPLOVIN
     * selects the AppLovin template; any other value, null included, is stored as AdMob.
     */
    fun showAdsViewByNetWork(
        network: String?,
        idNativeMap: HashMap<String, String>,
        typeAdsView: Int = 0,
        config: AdsNativeUiConfig? = null,
        onDecorationAds: OnDecorationAds?
    ) {
        this.network = network
        this.idNativeMap = idNativeMap

        // Detaches the AdMob child first so that at most one template is attached at a time.
        if (ADS_NET_WORK_APPLOVIN == network) {
            if (this.templateViewAdmob != null && templateViewAdmob?.parent != null) {
                this.removeView(this.templateViewAdmob)
            }

            // A newly created template gets this view's priority and tag, but not its autoRelease
            // or excludePriority values.
            if (this.templateViewApplovin == null) {
                this.templateViewApplovin = TemplateViewApplovin(context, attributes)
                this.templateViewApplovin!!.priority = priority
                setTagAds(this.tag?.toString() ?: null)
            }
            // A child is attached only when it has no parent, which avoids adding it twice.
            // onFinishInflate is then run so the new child completes its own inflation.
            this.templateViewApplovin?.let { view ->
                if (view.parent == null) {
                    this.addView(view)
                    this.onFinishInflate()
                }
            }

        } else {
            this.network = ADS_NET_WORK_ADMOB
            if (this.templateViewApplovin != null && templateViewApplovin?.parent != null) {
                this.removeView(this.templateViewApplovin)
            }
            if (this.templateViewAdmob == null) {
                this.templateViewAdmob = TemplateView(context, attributes)
                this.templateViewAdmob!!.priority = priority
                setTagAds(this.tag?.toString() ?: null)
            }
            this.templateViewAdmob?.let { view ->
                if (view.parent == null) {
                    this.addView(view)
                    this.onFinishInflate()
                }
            }

        }

        // The callback receives the network argument as passed, so a null argument reaches it as
        // null even though this.network now holds AdMob.
        onDecorationAds?.onDecoration(network)
        // Only templates attached at this point are re-inflated with typeAdsView; a detached child
        // keeps its old layout.
        if (this.templateViewApplovin != null && templateViewApplovin?.parent != null) {
            templateViewApplovin?.reInflateViewWithAdsUiConfig(typeAdsView)
        }

        if (this.templateViewAdmob != null && templateViewAdmob?.parent != null) {
            templateViewAdmob?.reInflateViewWithAdsUiConfig(typeAdsView)
        }
        // Collapsible layouts get the taller spacer and media sizes; other layouts run the
        // close-button check instead.
        if (isViewCollapsibleAds) {
            changeSpaceTopHeight()
        } else {
            checkShowImgCloseAds()
        }
    }
}
