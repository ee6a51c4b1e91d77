/*
 * Hosts a native ad template: it reads network, priority and release flags from TemplateView XML
 * attributes and, on attach, guesses the hosting window kind into zOrderWindow. Auto-expansion of
 * collapsible ads uses one Runnable on a main-looper Handler, which delayExpandNextTime posts
 * after timeAutoExpand ms while countExpand is below maxExpand. countExpand() raises and caps that
 * counter, so scheduling ends once the cap is hit. Detaching cancels the pending run, reports
 * onReleaseRootView and drops the callback.
 */
package com.google.android.ads.nativetemplates

import android.content.Context
import android.content.res.TypedArray
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import java.util.HashMap
import java.util.Locale

open class AdsFrameLayout : FrameLayout {
    val ADS_NET_WORK_ADMOB: String = "admob"

    val ADS_NET_WORK_APPLOVIN: String = "applovin"
    val ADS_NET_WORK_IRON_SRC: String = "ironsource"
    val MAX_EXPAND: Int = 3

    /**
     * delay before the next auto expand
     */
    var timeAutoExpand: Int = 0

    /**
     * max expand count
     */
    var maxExpand: Int = MAX_EXPAND

    /**
     * count expand of one ads native
     */
    var countExpand: Int = 0

    /**
     * count click of one ads native
     */
    var countClick: Int = 0

    var randomMaxClick: Int = 1

    /**
     * if is collapsible ads
     */
    var isViewCollapsibleAds: Boolean = false

    /**
     * native ad ids
     */
    var idNativeMap: HashMap<String, String> = HashMap<String, String>()

    /**
     * handler to count down expand ads
     */
    val handlerExpand = Handler(Looper.getMainLooper())

    /**
     * Property initializers, even those declared below, run after the super call and before a
     * constructor body, so the values set here are not reset by those defaults.
     */
    private fun initView(context: Context, attrs: AttributeSet?) {
        val a: TypedArray =
            context.getTheme().obtainStyledAttributes(attrs, R.styleable.TemplateView, 0, 0)
        network = a.getString(R.styleable.TemplateView_network)
        autoRelease = a.getBoolean(R.styleable.TemplateView_auto_release, true)
        priority = a.getInt(R.styleable.TemplateView_priority, 0)
        excludePriority = a.getBoolean(R.styleable.TemplateView_exclude_priority, false)
        autoReleaseOnDetachView = a.getBoolean(R.styleable.TemplateView_auto_release_on_detach,false)
        a.recycle()
    }

    /**
     * Skips initView, so attribute-backed fields keep their declared defaults; a null context
     * throws at the !!.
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
     * ads collapsible call back
     */
    var expandAdsCollapsible: OnExpandAdsCollapsible? = null

    var priority: Int = 0

    var excludePriority: Boolean = false

    var autoRelease: Boolean = true

    var autoReleaseCollapse: Boolean = false

    /**
     * auto release on detach from window
     */
    var autoReleaseOnDetachView: Boolean = false

    var hide_ads_original = false
    var network: String? = ADS_NET_WORK_ADMOB

    /**
     * image close ads
     */
    var imgCloseAds: FrameLayout? = null

    /**
     * number click close ads
     */
    var numberClickCloseAds = 0

    /**
     * window level the view is attached to: 1 bottom sheet or dialog fragment,
     * 2 popup or other sub-window, 3 dialog
     */
    var zOrderWindow: Int = 0

    fun changeZOrder(zOrder: Int) {
        zOrderWindow = zOrder
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Window kind is guessed from the lowercased class name of the root view's context; a
        // window token that differs from the application window token marks a sub-window.
        val contexString = rootView.context.javaClass.name.lowercase(Locale.ROOT)
        val isSubWindow =
            windowToken != null && windowToken != applicationWindowToken
        Log.d(
            "AdsFrameLayout",
            "View tag ${tag} onAttachedToWindow windowToken $windowToken applicationWindowToken $applicationWindowToken rootContextName " + contexString
        )
        if (isSubWindow) {
            // Nếu View attach vào một sub-window, nhưng chưa xác định rõ đó là Dialog, Toast, BottomSheet
            if ((contexString.contains("dialog") || contexString.contains("alertdialog")) && !contexString.contains("bottomsheet") && !contexString.contains("dialogfragment")) {
                Log.d("AdsFrameLayout", "View tag $tag  attached to Dialog ")
                zOrderWindow = 3

            } else if (contexString.contains("bottomsheet")) {
                Log.d("AdsFrameLayout", "View tag $tag  attached to BottomSheet ")
                zOrderWindow = 1

            } else if (contexString.contains("dialogfragment")) {
                Log.d(
                    "AdsFrameLayout",
                    "View tag $tag  attached to DialogFragment"
                )
                zOrderWindow = 1

            } else {
                Log.d("AdsFrameLayout", "View tag $tag  attached to PopupWindow or sub-window")
                zOrderWindow = 2

            }
        } else {
            // Outside a sub-window only an exact ContextThemeWrapper name sets level 3;
            // DecorContext or any other name leaves zOrderWindow unchanged, e.g. a value set
            // through changeZOrder.
            if ("android.view.ContextThemeWrapper".lowercase(Locale.ROOT)
                    .equals(contexString)
            ) {
                Log.d("AdsFrameLayout", "View tag $tag  attached to Dialog")
                zOrderWindow = 3

            } else if ("com.android.internal.policy.DecorContext".lowercase(Locale.ROOT)
                    .equals(contexString)
            ) {
                Log.d("AdsFrameLayout", "View tag $tag  attached to Activity")
            }

        }

    }

    /**
     * The lambda's this is the enclosing view, and keeping one Runnable instance lets
     * removeCallbacks in stopHandlerExpand cancel exactly what delayExpandNextTime posted.
     */
    val runableExpand: Runnable = Runnable { runExpand(this) }

    companion object {
        private fun runExpand(adsNativeLayout: AdsFrameLayout) {
            // A TemplateViewMultiAds expands only if it is still attached and checkIfHasAds is
            // true when the delay ends; other subclasses skip those checks, and a null callback
            // makes this a no-op.
            if (adsNativeLayout is TemplateViewMultiAds) {
                if (adsNativeLayout.isAttachedToWindow && adsNativeLayout.checkIfHasAds()) {
                    adsNativeLayout.expandAdsCollapsible?.onExpand(adsNativeLayout)
                }
            } else {
                adsNativeLayout.expandAdsCollapsible?.onExpand(adsNativeLayout)
            }

        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the pending run before release; the callback hears onReleaseRootView before it
        // is cleared, so no expansion follows until a new callback is set.
        stopHandlerExpand()
        Log.d(
            "AdsFrameLayout",
            " tag ${tag}  onDetachedFromWindow countExpand collapsible ${countExpand}"
        )
        expandAdsCollapsible?.onReleaseRootView(this)
        expandAdsCollapsible = null
    }

    fun countExpand() {
        countExpand++
        Log.d(
            "AdsFrameLayout",
            " tag ${tag} countExpand collapsible ${countExpand}"
        )
        // Clamps the counter: with maxExpand 3, a fourth call gives 4, which is reset to 3, and
        // that also stops delayExpandNextTime from scheduling again.
        if (countExpand > maxExpand) {
            countExpand = maxExpand
        }
    }

    fun delayExpandNextTime() {
        // Removing first leaves at most one pending expansion per view.
        stopHandlerExpand()
        if (isAttachedToWindow) {
            // Example: timeAutoExpand 5000 with countExpand 2 of 3 posts the expansion after 5000
            // ms; at 3, or with a zero delay, nothing is posted.
            if (timeAutoExpand > 0 && countExpand < maxExpand) {
                val delay = timeAutoExpand
                handlerExpand.postDelayed(runableExpand, delay.toLong())
            }
        }

    }

    fun checkHideImageCollapsible(isVisible: Boolean) {
        // Only collapsible views react, and only to hiding; passing true does nothing.
        if (isViewCollapsibleAds) {
            if (!isVisible) {
                expandAdsCollapsible?.onHideAdsNative(this)
            }
        }
    }

    fun stopHandlerExpand() {
        handlerExpand.removeCallbacks(runableExpand)
    }

    fun checkShowImgCloseAds() {

    }

    fun showHideImageCloseAds(visible: Boolean) {
        if (imgCloseAds != null) {
            // Visible only when requested and numberClickCloseAds is above zero; with 0 the image
            // stays GONE even when true is passed.
            imgCloseAds!!.setVisibility(if (visible && numberClickCloseAds > 0) View.VISIBLE else View.GONE)
        }
    }

}
