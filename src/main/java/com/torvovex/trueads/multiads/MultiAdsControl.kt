/*
 * Routes banner, native, collapsible native, interstitial, reward, app-open and exit-app native
 * requests to AdMob, AppLovin or IronSource helpers. The network is chosen per call from the
 * remote config that Common resolves from a view's tag or a position name. Each show method first
 * looks up the config, hides the container when no network is configured, and applies the
 * hide-original and alternative-format rules. Only then does it pass the container and the
 * matching unit id from the caller's map to a network helper. AdMob interstitial and reward shows
 * can be interleaved with AppLovin through per-position counters kept here, which both init
 * methods clear. Collapsible natives are tracked per activity hash code in one shared map, so
 * setupAdsNativeCollapsible must run before the expand, collapse and release calls can find a
 * popup.
 */
package com.torvovex.trueads.multiads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.lifecycle.LifecycleOwner

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.google.android.ads.nativetemplates.AdsFrameLayout
import com.google.android.ads.nativetemplates.AdsLayoutWrap
import com.google.android.ads.nativetemplates.OnDecorationAds
import com.google.android.ads.nativetemplates.TemplateViewMultiAds
import com.torvovex.trueads.R
import com.torvovex.trueads.admob.ControlAds
import com.torvovex.trueads.admob.banner.BannerAdAdmob
import com.torvovex.trueads.admob.interstital.InterstitialAdAdmob
import com.torvovex.trueads.admob.nativead.NativeAdAdmob
import com.torvovex.trueads.admob.open.AppOpenAdAdmob
import com.torvovex.trueads.admob.rewardad.RewardAdAdmob
import com.torvovex.trueads.applovin.ControlAdsMAX
import com.torvovex.trueads.applovin.banner.BannerAdApplovin
import com.torvovex.trueads.applovin.interstitial.InterstitialAdApplovin
import com.torvovex.trueads.applovin.nativead.NativeAdApplovin
import com.torvovex.trueads.applovin.open.AppOpenApplovin
import com.torvovex.trueads.applovin.rewarded.RewardAdApplovin
import com.torvovex.trueads.common.Common
import com.torvovex.trueads.common.Common.ADS_NET_WORK_ADMOB
import com.torvovex.trueads.common.Common.ADS_NET_WORK_APPLOVIN
import com.torvovex.trueads.common.Common.checkAdsNetWork
import com.torvovex.trueads.common.Common.checkHideOriginal
import com.torvovex.trueads.common.Common.findConfig
import com.torvovex.trueads.common.NativeCollapsible
import com.torvovex.trueads.common.model.AdsConfig
import com.torvovex.trueads.ironsource.BannerAdIronSource
import com.torvovex.trueads.ironsource.InterstitialAdIronSource
import com.torvovex.trueads.ironsource.RewardedAdIronSource

import java.lang.ref.WeakReference

import kotlin.jvm.internal.Ref
import kotlin.math.sign

import timber.log.Timber

/**
 * As a Kotlin object this is a single process-wide instance, so the interleave counters and the
 * collapsible registry below are shared by every activity and every position that calls in.
 */
object MultiAdsControl {

    /**
     * Holds the application context weakly; initAdsWithConsent is the only method here that
     * assigns it.
     */
    var weakApplication: WeakReference<Context>? = null
    /**
     * Interleave counters for interstitials, keyed by position name; each value moves from 0
     * towards the configured ratio in showInterstitialInternal and then resets to 0.
     */
    val mapAdsInterInterleaved = HashMap<String, Int>()
    /**
     * Reward counterpart of mapAdsInterInterleaved, driven by showRewardInternal with the same
     * counting rule.
     */
    val mapAdsRewardInterleaved = HashMap<String, Int>()
    /**
     * Collapsible native registry keyed by the activity's hashCode, one NativeCollapsible per
     * activity; setupAdsNativeCollapsible fills it, and releaseNativeCollapsible removes entries.
     */
    val mapAdsNativeCollapsible = HashMap<Int, NativeCollapsible>()

    /**
     * Lets a native slot show a banner instead when its config names "banner" as the alternative
     * type. Returns true when it has taken over the container, so the native caller returns at
     * once. Returns false to let the native flow continue.
     */
    private fun changeAdsBannerAlternative(
        activity: AppCompatActivity,
        idNativeMap: HashMap<String, String>?,
        idBannerMap: HashMap<String, String>?,
        container: FrameLayout, config: AdsConfig? = null
    ): Boolean {
        // Uses the config the caller already found, with "native" as the ad type, the same string
        // the native callers pass to findConfig.
        val typeAdsAlternative =
            Common.getTypeAdsAlternative(container.tag?.toString(), "native", config)
        Timber.e("changeAdsBannerAlternative $typeAdsAlternative tag ${container.tag?.toString()}")
        if (typeAdsAlternative.equals("banner", ignoreCase = true)) {
            // The container tag doubles as the fallback banner unit id; a null tag gives an empty
            // string.
            val idAdsAlternative =
                container.tag?.toString()
                    ?: ""
            var idBannerMapAlterNative: HashMap<String, String>? = idBannerMap
            // A caller map without an AdMob entry is replaced as a whole, so both networks then
            // get the tag as their id; a map that has the AdMob key is used unchanged, even if it
            // lacks an AppLovin entry.
            if (idBannerMapAlterNative == null || !idBannerMapAlterNative.containsKey(
                    ADS_NET_WORK_ADMOB
                )
            ) {
                idBannerMapAlterNative = HashMap()
                idBannerMapAlterNative[ADS_NET_WORK_ADMOB] = idAdsAlternative
                idBannerMapAlterNative[ADS_NET_WORK_APPLOVIN] = idAdsAlternative
            }
            // The native views are cleared first, so the banner helper starts from an empty
            // container.
            container.removeAllViews()
            // Adaptive is forced on, and the collapsible flag comes from Common rather than the
            // caller. The native id map is passed on as the banner's own native-alternative map,
            // and no listener is attached.
            setupAdsBanner(
                activity,
                container,
                idBannerMapAlterNative,
                idNativeMap,
                true,
                Common.enableAdsBannerCollapsible(), null
            )
            return true
        }
        return false
    }

    /**
     * Mirror of changeAdsBannerAlternative for banner slots. When the config names "native" as the
     * alternative, a native template is shown in the container, and true tells setupAdsBanner to
     * stop. A null container always yields false, so the banner path continues.
     */
    private fun changeAdsNativeAlternative(
        activity: Activity,
        container: FrameLayout?, config: AdsConfig? = null,
        mapIdsAdsNativeAlternative : HashMap<String, String>? =HashMap(),
    ): Boolean {
        // Uses "banner" as the ad type, matching the config lookup already done in setupAdsBanner.
        val typeAdsAlternative =
            Common.getTypeAdsAlternative(container?.tag?.toString(), "banner", config)
        Timber.e("changeAdsNativeAlternative $typeAdsAlternative tag ${container?.tag?.toString()}")
        if (typeAdsAlternative.equals("native", ignoreCase = true)) {
            val tag = container?.tag?.toString() ?: ""
            // Ids come from the caller's map when it has entries. Otherwise the tag is the id for
            // both networks; for example, tag "home_banner" gives ADS_NET_WORK_ADMOB and
            // ADS_NET_WORK_APPLOVIN both mapped to "home_banner".
            val idBannerMapAlterNative =
                if (mapIdsAdsNativeAlternative != null && mapIdsAdsNativeAlternative.isNotEmpty())
                    mapIdsAdsNativeAlternative else {
                    HashMap<String, String>().apply {
                        put(ADS_NET_WORK_ADMOB, tag)
                        put(ADS_NET_WORK_APPLOVIN, tag)
                    }
                }

            // reuse the last native template in the container, otherwise inflate the default one
            val nativeAlternative = container?.let {
                it.children.lastOrNull { child -> child is TemplateViewMultiAds } as? TemplateViewMultiAds
                    ?: (LayoutInflater.from(activity)
                        .inflate(
                            R.layout.native_alternative_default, null
                        ) as TemplateViewMultiAds).apply {
                        // A freshly inflated template takes the container's tag, so its own config
                        // lookups hit the same entry. It inherits autoRelease when the container
                        // is an AdsFrameLayout.
                        setTagAds(it.tag?.toString())
                        if (it is AdsFrameLayout) {
                            changeAutoRelease(it.autoRelease)
                        }
                        // Any banner views are removed before the template is added, leaving the
                        // template as the only child.
                        it.removeAllViews()
                        it.addView(this)
                    }
            }
            // The unchecked cast below requires the activity to be an AppCompatActivity. The media
            // view is off, and no banner-alternative map is given for this nested show.
            if (nativeAlternative != null) {
                showNativeAd(
                    activity as AppCompatActivity,
                    idBannerMapAlterNative,
                    nativeAlternative,
                    false, null, null
                )
                return true
            }
        }
        return false
    }

    /**
     * Expands the collapsible popup owned by root, unless a collapsible of the same activity is
     * already expanded. In that case, when auto-expand is enabled, the expand is postponed through
     * delayExpandNextTime instead.
     */
    fun showNativeAdCollapsible(
        root: AdsFrameLayout,
        listener: ShowNativeAdsListener? = null,
        onDecorationAds: OnDecorationAds? = null
    ) {
        // The lookup key is the hash code of root's context. It matches the registry key from
        // setupAdsNativeCollapsible when that context is the registering activity.
        if (checkHasNativeCollapsibleIsExpand(
                root.context?.hashCode()
            ) == null ) {
            // Nothing happens when root was never registered through setupAdsNativeCollapsible,
            // since no entry then owns it.
            findNativeCollapsibleWithRootView(root)?.let {
                // The expanded popup loads its own native ad, reporting to the same listener.
                it.showPopupExpand(
                    it.rootView,
                    CollapsibleNativeAdsListener(it, root.timeAutoExpand, listener, onDecorationAds)
                )
            }
        } else {
            Timber.e("showNativeAdCollapsible ${root.tag} timeAutoExpand ${root.timeAutoExpand}")
            // A timeAutoExpand of zero or less leaves root untouched.
            if (root.timeAutoExpand > 0) {
                root.delayExpandNextTime()
            }
        }
    }

    /**
     * Returns the entry stored under hashCode only when its popup is expanded; a collapsed entry,
     * a missing key or a null hashCode gives null.
     */
    private fun checkHasNativeCollapsibleIsExpand(hashCode: Int?): NativeCollapsible? {
        val keys = mapAdsNativeCollapsible.keys
        for (key in keys) {
            Timber.e("checkHasNativeCollapsibleIsExpand $key hashCode $hashCode")
            val nativeCollapsible = mapAdsNativeCollapsible[key]
            if (nativeCollapsible != null && nativeCollapsible.expanded && key == hashCode) {
                return nativeCollapsible
            }
        }
        return null
    }

    /**
     * check to handle show or hide native
     */
    fun checkToCloseNativeCollapse(
        view: View?,
        toClose: Boolean,
        isShowingNativeExitApp: Boolean = false
    ): Boolean {
        // Returns toClose unchanged unless the view sits directly in a template whose collapsible
        // is expanded; then it returns false. On the exit-app path the popup is also collapsed and
        // its pending expand cancelled.
        var isShowAds = toClose
        if (view != null) {
            val findCollapsibleNative = view.parent
            // Only the direct parent is checked; a view nested deeper inside the template is not
            // matched and keeps toClose as given.
            if (findCollapsibleNative != null && findCollapsibleNative is TemplateViewMultiAds) {
                findNativeCollapsibleWithRootView(findCollapsibleNative)?.let {
                    if (it.expanded) {
                        isShowAds = false
                    }
                    if (isShowingNativeExitApp) {
                        collapsePopup(findCollapsibleNative, true)
                    }
                }
            }
        }
        return isShowAds
    }

    /**
     * Wires the exit-confirmation panel and loads its native ad. The exit button finishes the
     * activity, while the "no" button and the transparent backdrop hide the panel. The network is
     * resolved for the "exit_app" native position; with none configured, the ad frame is hidden
     * but the buttons still work.
     */
    fun showNativeAdExitApp(
        context: AppCompatActivity,
        typeAdsNative: Int,
        constraintLayoutBack: ConstraintLayout,
        idAdmobNative: HashMap<String, String>,
        priority: Int? = 1,
        isMediaView: Boolean,
        shimmerAnimation: Boolean = true,
        enableAutoRelease: Boolean,
        idBannerMapAlterNative: HashMap<String, String>? = null,
        listener: ShowNativeAdsListener?,
        onDecorationAds: OnDecorationAds? = null
    ) {
        // The activity is reached through a WeakReference inside a Ref holder, so the click
        // listeners do not keep it alive; the handlers do nothing once get() returns null.
        val weakContext: Ref.ObjectRef<WeakReference<Context>> = Ref.ObjectRef()
        Common.apply {
            val configNetwork = checkAdsNetWork("exit_app", "native")
            weakContext.element = WeakReference(context)
            constraintLayoutBack.findViewById<Button>(R.id.btn_exit)?.setOnClickListener {
                weakContext.element?.get()?.let { weak ->
                    val activity = weak as AppCompatActivity
                    activity.finish()
                }
            }
            constraintLayoutBack.findViewById<Button>(R.id.btn_no_exit)?.setOnClickListener {
                constraintLayoutBack.visibility = View.GONE
            }
            constraintLayoutBack.findViewById<View>(R.id.rl_transparent)?.setOnClickListener {
                constraintLayoutBack.visibility = View.GONE
            }
            val nativeExitApp =
                constraintLayoutBack.findViewById<FrameLayout>(R.id.fr_ads_native_back)
            // In the empty-network case only fr_ads_native_back is hidden, not the whole exit
            // panel.
            if (configNetwork.isEmpty()) nativeExitApp?.visibility = View.GONE else
                nativeExitApp?.let {
                    weakContext.element?.get()?.let { weak ->
                        val activity = weak as AppCompatActivity
                        // A template frame goes through the template overload, with shimmer and
                        // auto-release written onto the view itself before loading.
                        if (it is TemplateViewMultiAds) {
                            it.shimmerAnimation = shimmerAnimation
                            it.autoRelease = enableAutoRelease
                            showNativeAd(
                                activity,
                                idAdmobNative,
                                it,
                                isMediaView,
                                idBannerMapAlterNative,
                                listener = listener,
                                onDecorationAds = onDecorationAds
                            )
                        } else {
                            (it as? AdsLayoutWrap)?.priority = priority ?: 1
                            // For a plain frame, the AdsLayoutWrap priority falls back to 1 when
                            // null, and the layout type is read through Common from the frame's
                            // tag.
                            val typeAdsNativeExitApp = getTypeAdsNative(it.tag?.toString())
                            // enableAdsLocal is fixed to true on this path; shimmer and
                            // auto-release go to the helper as arguments.
                            showNativeAd(
                                activity, idAdmobNative, it,
                                typeAdsNativeExitApp, isMediaView,
                                true, shimmerAnimation, enableAutoRelease,
                                idBannerMapAlterNative,
                                listener
                            )
                            // The decoration callback is invoked directly only on this branch; the
                            // template branch hands it to showAdsViewByNetWork instead.
                            onDecorationAds?.onDecoration(configNetwork)
                        }
                    }
                }
        }
    }

    /**
     * The exit button: finishes the activity held by the reference, if it is still alive.
     */
    @JvmStatic
    fun handleViewClick(weakContext: Ref.ObjectRef<*>, view: View) {
        (weakContext.element as? WeakReference<*>)?.get()?.let { weak ->
            val activity = weak as AppCompatActivity
            // The cast requires the referenced object to be an AppCompatActivity.
            activity.finish()
        }
    }

    /**
     * "No" and the backdrop hide the exit panel.
     */
    @JvmStatic
    fun hideConstraintLayoutBack(constraintLayoutBack: ConstraintLayout, view: View) {
        constraintLayoutBack.visibility = View.GONE
    }

    /**
     * Forces a reload of an AdMob banner unit, but only when the tag's banner network resolves to
     * AdMob; any other or empty network makes this call do nothing.
     */
    fun foreReloadBannerAdmob(
        tag: String?,
        id: String,
        isCollapsible: Boolean,
        ignoreCheckTime: Boolean = false,
    ) {
        if (checkAdsNetWork(tag, "banner") == ADS_NET_WORK_ADMOB) {
            BannerAdAdmob.forceReloadAds(
                id, isCollapsible, ignoreCheckTime
            )
        }
    }

    /**
     * Main banner entry point. It resolves the config and network from the frame's tag, then does
     * one of three things: hides the frame, hands the slot to a native alternative, or loads a
     * banner from the chosen network. A missing id in idBannerMap becomes an empty string.
     */
    fun setupAdsBanner(
        activity: Activity,
        frameLayout: FrameLayout?,
        idBannerMap: HashMap<String, String>,
        mapIdsAdsNativeAlternative : HashMap<String, String>?=HashMap(),
        isAdaptive: Boolean,
        isCollapsible: Boolean,
        showListener: ShowBannerAdsListener? = null
    ) {
        // The config is looked up once and passed to the later Common checks, so they all read the
        // same entry.
        val config = findConfig(
            frameLayout?.tag?.toString(), "banner"
        )
        val configNetwork = checkAdsNetWork(
            frameLayout?.tag?.toString(), "banner", config
        )
        // No network for this tag means the slot is switched off: the frame is hidden and nothing
        // is loaded.
        if (configNetwork.isEmpty()) {
            frameLayout?.visibility = View.GONE
            return
        }

        // hide_ads_original hides the frame, but the flow carries on, so the ad is still
        // requested; an AdsFrameLayout also records the flag on itself.
        val hide_ads_original =
            checkHideOriginal(
                frameLayout?.tag?.toString(), "banner", config
            )
        if (hide_ads_original) frameLayout?.visibility = View.GONE
        if (frameLayout is AdsFrameLayout) frameLayout.hide_ads_original = hide_ads_original
        // This runs after the hide flag is set, because a native alternative replaces the frame's
        // content and ends this call.
        if (changeAdsNativeAlternative(activity, frameLayout, config, mapIdsAdsNativeAlternative)) return
        // Any non-empty network other than AdMob and "ironsource" falls through to AppLovin.
        when (configNetwork) {
            ADS_NET_WORK_ADMOB ->
                BannerAdAdmob.setupAds(
                    activity,
                    frameLayout,
                    idBannerMap[ADS_NET_WORK_ADMOB]?:"",
                    mapIdsAdsNativeAlternative,
                    isAdaptive,
                    isCollapsible,
                    showListener
                )

            "ironsource" -> {
                // The IronSource path takes no unit id and no adaptive or collapsible flags.
                BannerAdIronSource.showBanner(
                    activity,
                    frameLayout,showListener )
            }

            else ->
                BannerAdApplovin.setupAds(
                    activity,
                    frameLayout,
                    idBannerMap[ADS_NET_WORK_APPLOVIN]?:"",
                    isAdaptive, isCollapsible,
                    showListener
                )
        }
    }

    /**
     * Frame-less variant: no container, a non-adaptive banner and no listener. With a null frame,
     * the config and network are looked up for a null tag.
     */
    fun setupAdsBanner(
        activity: Activity,
        idBannerMap: HashMap<String, String>,
        mapIdsAdsNativeCollapse : HashMap<String, String>?=HashMap(),
        isCollapsible: Boolean,
    ) = setupAdsBanner(
        activity, null,
        idBannerMap,
        mapIdsAdsNativeCollapse,
        isAdaptive = false,
        isCollapsible = isCollapsible,
        showListener = null
    )

    /**
     * Picks the interstitial network for one show. For AdMob, it may interleave with AppLovin
     * according to the position's ratio. IronSource and every other network go straight to their
     * own helper.
     */
    private fun showInterstitialInternal(
        activity: Activity,
        positionAdsName: String,
        configNetwork: String,
        manualMode: Boolean = false,
        showInterstitialAdsListener: InterstitialAdsListener?
    ) {
        val config = findConfig(
            positionAdsName,
            "interstitial"
        )
        // When the position ignores the check time, manual mode is forced on for whichever helper
        // ends up showing the ad.
        val ignoreCheckTime =
            Common.checkAdsIsIgnoreCheckTime(positionAdsName, "interstitial", config)
        val manualModeOriginal = if (ignoreCheckTime) true else manualMode
        Timber.e(
            "showInterstitialInternal network $configNetwork  " +
                    "manualMode $manualMode ignoreCheckTime $ignoreCheckTime "
        )
        when (configNetwork) {
            ADS_NET_WORK_ADMOB -> {
                Common.apply {
                    // Ratio 0 means no interleaving and always AdMob. A positive ratio n gives one
                    // AppLovin show followed by n AdMob shows. A negative ratio -n gives one AdMob
                    // show followed by n AppLovin shows.
                    val ratio = checkAdsRatioShowInterleaved(
                        positionAdsName,
                        "interstitial",
                        config
                    )
                    Timber.e("showInterstitialInternal ADS_NET_WORK_ADMOB ratio $ratio")
                    if (ratio == 0)
                        InterstitialAdAdmob
                            .showAdInterstitialAdmobIronSrcInterleaved(
                                activity, positionAdsName, manualModeOriginal,
                                showInterstitialAdsListener
                            )
                    else {
                        var isShowAdsApplovin = true
                        // First show at a position: the counter is created at 0, and the sign of
                        // the ratio alone decides. Ratio 2 starts on AppLovin, and ratio -2 starts
                        // on AdMob.
                        if (!mapAdsInterInterleaved.containsKey(positionAdsName) ||
                            mapAdsInterInterleaved[positionAdsName] == null
                        ) {
                            isShowAdsApplovin = ratio > 0
                            mapAdsInterInterleaved[positionAdsName] = 0
                        } else {
                            val value = mapAdsInterInterleaved[positionAdsName]!!
                            Timber.e("showInterstitialInternal value $value ratio $ratio ")
                            // While the counter differs from the ratio, the result is ratio < 0
                            // (AdMob for positive ratios); when they are equal, it is ratio > 0.
                            // Trace for ratio 2: counter 0 gives AdMob and becomes 1; 1 gives
                            // AdMob and becomes 2; 2 gives AppLovin and resets to 0.
                            isShowAdsApplovin =
                                if (mapAdsInterInterleaved[positionAdsName]!! -
                                    ratio != 0
                                )
                                    ratio < 0
                                else ratio > 0
                            //Đi đến số đích giảm về 0 đếm lại
                            if (mapAdsInterInterleaved[positionAdsName]!! == ratio)
                                mapAdsInterInterleaved[positionAdsName] = 0
                            else mapAdsInterInterleaved[positionAdsName] = value + ratio.sign
                        }
                        if (isShowAdsApplovin) InterstitialAdApplovin.showInterstitial(
                            activity, positionAdsName, manualModeOriginal,
                            showInterstitialAdsListener
                        )
                        else InterstitialAdAdmob
                            .showAdInterstitialAdmobIronSrcInterleaved(
                                activity, positionAdsName, manualModeOriginal,
                                showInterstitialAdsListener
                            )
                    }
                }
            }

            "ironsource" -> {
                // IronSource uses its individual show path and is never interleaved.
                InterstitialAdIronSource.showInterstitialIronSourceIndividual(
                    activity, positionAdsName, manualModeOriginal,showInterstitialAdsListener)
            }

            else -> {
                // AppLovin and any unrecognised non-empty network end here.
                InterstitialAdApplovin.showInterstitial(
                    activity, positionAdsName, manualModeOriginal,
                    showInterstitialAdsListener
                )
            }
        }
    }

    /**
     * Reward counterpart of showInterstitialInternal, with the same interleave rule on
     * mapAdsRewardInterleaved. There is no check-time override, and no found config is passed to
     * the ratio lookup.
     */
    private fun showRewardInternal(
        activity: Activity,
        positionAdsName: String,
        configNetwork: String,
        showRewardAdsListener: RewardAdsListener?
    ) {
        when (configNetwork) {
            ADS_NET_WORK_ADMOB -> {
                Common.apply {
                    // The ratio semantics match the interstitial case; for example, ratio -1
                    // alternates AdMob, AppLovin, AdMob, AppLovin, starting with AdMob.
                    val ratio = checkAdsRatioShowInterleaved(
                        positionAdsName,
                        "reward",
                    )
                    Timber.e("showRewardInternal ADS_NET_WORK_ADMOB ratio $ratio")
                    if (ratio == 0)
                        RewardAdAdmob
                            .showRewardAdsAdmobNoDialog(
                                activity,
                                positionAdsName, showRewardAdsListener
                            )
                    else {
                        var isShowAdsApplovin = true
                        // Counter handling is identical to interstitials: the counter is created
                        // at 0 on first use, steps by the sign of the ratio, and resets to 0 on
                        // reaching it.
                        if (!mapAdsRewardInterleaved.containsKey(positionAdsName) ||
                            mapAdsRewardInterleaved[positionAdsName] == null
                        ) {
                            isShowAdsApplovin = ratio > 0
                            mapAdsRewardInterleaved[positionAdsName] = 0
                        } else {
                            val value = mapAdsRewardInterleaved[positionAdsName]!!
                            Timber.e("showRewardInternal value $value ratio $ratio ")
                            isShowAdsApplovin =
                                if (mapAdsRewardInterleaved[positionAdsName]!! -
                                    ratio != 0
                                )
                                    ratio < 0
                                else ratio > 0
                            //Đi đến số đích giảm về 0 đếm lại
                            if (mapAdsRewardInterleaved[positionAdsName]!! == ratio)
                                mapAdsRewardInterleaved[positionAdsName] = 0
                            else mapAdsRewardInterleaved[positionAdsName] = value + ratio.sign
                        }
                        if (isShowAdsApplovin) RewardAdApplovin
                            .showReward(
                                activity, positionAdsName, showRewardAdsListener
                            )
                        else RewardAdAdmob
                            .showRewardAdsAdmobNoDialog(
                                activity,
                                positionAdsName, showRewardAdsListener
                            )
                    }
                }
            }

            "ironsource" -> {
                // IronSource rewarded ads are never interleaved.
                RewardedAdIronSource.showRewardedIronSource(activity, positionAdsName, showRewardAdsListener)
            }

            else -> {
                // AppLovin and any unrecognised non-empty network end here.
                RewardAdApplovin.showReward(activity, positionAdsName, showRewardAdsListener)
            }
        }
    }

    /**
     * Starts connectivity-aware interstitial loading for the app-wide config (null tag). AdMob
     * loading starts whenever any network is configured. AppLovin is created and loaded only when
     * checkNeedLoadAdsApplovin reports a need for that network result.
     */
    fun loadAdsInterstitialDetectInternet(applicationContext: Context, lifecycleOwner: LifecycleOwner) {
        val configNetworkAll = Common.checkAdsNetWork(null, "interstitial")
        Timber.e("loadAdsInterstitialDetectInternet configNetworkAll $configNetworkAll")
        if (configNetworkAll.isEmpty()) return
        val needLoadAdsApplovin =
            Common.checkNeedLoadAdsApplovin("interstitial", configNetworkAll)
        Timber.e("loadAdsInterstitialDetectInternet needLoadAdsApplovin $needLoadAdsApplovin")
        InterstitialAdAdmob.loadInterstitialAdmobDetectInternet(applicationContext, lifecycleOwner)
        if (needLoadAdsApplovin) {
            InterstitialAdApplovin.createInterstitialAd(applicationContext)
            InterstitialAdApplovin.loadInterstitialAdDetectInternet(applicationContext, lifecycleOwner)
        }
    }

    /**
     * Manual counterpart: triggers one AdMob load and only creates the AppLovin interstitial
     * object, without the connectivity-driven AppLovin load.
     */
    fun loadAdsInterstitialManual(applicationContext: Context) {
        val configNetworkAll = Common.checkAdsNetWork(null, "interstitial")
        Timber.e("loadAdsInterstitialManual configNetworkAll $configNetworkAll")
        if (configNetworkAll.isEmpty()) return
        val needLoadAdsApplovin =
            Common.checkNeedLoadAdsApplovin("interstitial", configNetworkAll)
        InterstitialAdAdmob.loadInterstitialAdmob(applicationContext)
        if (needLoadAdsApplovin)
            InterstitialAdApplovin.createInterstitialAd(applicationContext)
    }


    /**
     * Preloads banners for the given tags. Each enabled tag marks its network, and when it has a
     * collapsible native, that native is preloaded too. Each network's connectivity-driven loader
     * starts at most once, after all tags are scanned; a null or empty list starts nothing.
     */
    fun loadAdsBannerDetectInternet(
        activity: AppCompatActivity,
        tags: List<String>?,
        idNativeCollapsbileMap : HashMap<String, String>
    ) {
        var loadAdmobNativeCollapsibleBanner = false
        var loadApplovinNativeCollapsibleBanner = false

        tags?.forEach {
            val config = findConfig(
                it,
                "banner"
            )
            val configNetworkAll = checkAdsNetWork(it, "banner", config)
            if (!Common.checkAdsIsDisable(it, "banner", config)) {
                // Tags that resolve to any other network, IronSource included, set neither flag.
                if (configNetworkAll == ADS_NET_WORK_ADMOB)
                    loadAdmobNativeCollapsibleBanner = true
                else if (configNetworkAll == ADS_NET_WORK_APPLOVIN)
                    loadApplovinNativeCollapsibleBanner = true
                // The collapsible native is preloaded under the tag plus "_collapsible", e.g.
                // "home" becomes "home_collapsible". It is a nested call, so its native loaders
                // start immediately rather than after the banner loop.
                if (Common.checkAdsHasNativeCollapsible(it, "banner", config)) {
                    loadAdsNativeDetectInternet(
                        activity, listOf("${it}_collapsible"),
                        idNativeCollapsbileMap
                    )
                }
            }
        }
        if (loadAdmobNativeCollapsibleBanner)
            // The activity is passed in both argument positions.
            BannerAdAdmob.loadBannerAdmobDetectInternet(
                activity, activity
            )
        if (loadApplovinNativeCollapsibleBanner)
            BannerAdApplovin.loadBannerApplovinDetectInternet(
                activity, activity
            )
    }

    /**
     * Scans native tags like loadAdsBannerDetectInternet does, then starts each marked network's
     * connectivity-driven native loader once, with the id from idNativeMap (an empty string when
     * missing).
     */
    fun loadAdsNativeDetectInternet(
        activity: AppCompatActivity,
        tags: List<String>?,
        idNativeMap : HashMap<String, String>
    ) {
        var loadAdmobNative = false
        var loadApplovinNative = false
        var listNativeAdsId = ArrayList<String>()
        var ruleLoadAds = 0
        tags?.forEach {
            val config = findConfig(
                it,
                "native"
            )
            Timber.e("findConfig loadAdsNativeDetectInternet tag $it $config")
            val configNetworkAll = checkAdsNetWork(it, "native", config)
            if (!Common.checkAdsIsDisable(it, "native", config)) {
                if (configNetworkAll == ADS_NET_WORK_ADMOB)
                    loadAdmobNative = true
                else if (configNetworkAll == ADS_NET_WORK_APPLOVIN)
                    loadApplovinNative = true
                // Reassigned for each enabled tag, so the loaders receive the id list of the last
                // enabled tag in the list.
                listNativeAdsId = Common.getListIdAds(it, "native", config)
                if (Common.checkAdsHasNativeCollapsible(it, "native", config)) {
                    // The nested call looks up config under "<tag>_collapsible", shares
                    // idNativeMap, and starts its own loaders before this loop finishes.
                    loadAdsNativeDetectInternet(
                        activity, listOf("${it}_collapsible"),
                        idNativeMap
                    )
                }
                val loadNoMedia =
                    Common.getRuleLoadAds(it, "native", config)
                // A zero rule never overwrites, so the last non-zero rule across the tags wins:
                // rules 2, 0, 3 give 3, and all zeros leave 0.
                if (loadNoMedia != 0) ruleLoadAds = loadNoMedia
                Timber.e("loadAdsNativeDetectInternet tag $it loadAdmobNative $loadAdmobNative loadApplovinNative $loadApplovinNative")
            }
        }
        if (loadAdmobNative)
            NativeAdAdmob.loadAdmobNativeDetectInternet(
                activity, idNativeMap[ADS_NET_WORK_ADMOB]?:"", listNativeAdsId, ruleLoadAds
            )
        if (loadApplovinNative)
            NativeAdApplovin.loadApplovinNativeDetectInternet(
                activity, idNativeMap[ADS_NET_WORK_APPLOVIN]?:"", listNativeAdsId, ruleLoadAds
            )
    }

    /**
     * Reward counterpart of loadAdsInterstitialDetectInternet. AdMob loading starts whenever a
     * reward network exists; AppLovin is created and loaded only when checkNeedLoadAdsApplovin
     * agrees.
     */
    fun loadAdsRewardDetectInternet(applicationContext: Context, lifecycleOwner: LifecycleOwner) {
        val configNetworkAll = Common.checkAdsNetWork(null, "reward")
        Timber.e("loadAdsRewardDetectInternet configNetworkAll $configNetworkAll")
        if (configNetworkAll.isEmpty()) return
        val needLoadAdsApplovin =
            Common.checkNeedLoadAdsApplovin("reward", configNetworkAll)
        Timber.e("loadAdsRewardDetectInternet needLoadAdsApplovin $needLoadAdsApplovin")
        RewardAdAdmob.loadRewardAdmobDetectedInternet(applicationContext, lifecycleOwner)
        if (needLoadAdsApplovin) {
            RewardAdApplovin.createRewardedAd(applicationContext)
            RewardAdApplovin.loadRewardAdDetectInternet(applicationContext, lifecycleOwner)
        }
    }

    /**
     * Manual reward load: one AdMob load, plus creation of the AppLovin rewarded object when
     * needed, without AppLovin's connectivity-driven load.
     */
    fun loadAdsRewardManual(applicationContext: Context) {
        val configNetworkAll = Common.checkAdsNetWork(null, "reward")
        Timber.e("loadAdsRewardManual configNetworkAll $configNetworkAll")
        if (configNetworkAll.isEmpty()) return
        val needLoadAdsApplovin =
            Common.checkNeedLoadAdsApplovin("reward", configNetworkAll)
        RewardAdAdmob.loadRewardAdAdmob(applicationContext)
        if (needLoadAdsApplovin)
            RewardAdApplovin.createRewardedAd(applicationContext)
    }

    /**
     * Applies the AdMob interstitial delay whenever an interstitial network is configured. The
     * AppLovin delay also needs checkNeedLoadAdsApplovin and the caller's opt-in through
     * enableDelayForApplovin.
     */
    fun configDelayInterstitial(applicationContext: Context, enableDelayForApplovin: Boolean = false) {
        val configNetworkAll = Common.checkAdsNetWork(null,
            "interstitial")
        Timber.e("loadAdsInterstitialManual configNetworkAll $configNetworkAll")
        if (configNetworkAll.isEmpty()) return
        val needLoadAdsApplovin =
            Common.checkNeedLoadAdsApplovin("interstitial", configNetworkAll)
        ControlAds.configDelayShowAdsInterAdmob(applicationContext)
        if (needLoadAdsApplovin && enableDelayForApplovin) {
            ControlAdsMAX.configDelayShowAdsInterApplovin(applicationContext)
        }
    }

    /**
     * App-open ads use "open" as both tag and type. With no network, the listener is told the ad
     * loaded but will not show, so the caller can continue. AdMob goes to its singleton, and any
     * other network goes to the AppLovin singleton.
     */
    fun loadAndShowOpenAds(
        activity: Activity,
        isShowAds: Boolean,
        showOpenAdsListener: ShowOpenAdsListener?
    ) {
        val tagName = "open"
        val configNetwork = checkAdsNetWork(tagName, tagName)
        Timber.e("loadAndShowOpenAds $configNetwork")
        if (configNetwork.isEmpty()) {
            showOpenAdsListener?.onAdsOpenLoadedButNotShow()
            return
        }
        if (configNetwork == ADS_NET_WORK_ADMOB) {
            AppOpenAdAdmob.getInstance(activity.application).loadAndShowOpenAdsAdmob(
                activity,isShowAds, showOpenAdsListener)
        } else {
            AppOpenApplovin.getInstance(activity.application).loadAndShowOpenAds(
                activity,isShowAds, showOpenAdsListener)
        }
    }

    /**
     * Preloads an open ad for later display; returns silently when no network is configured.
     */
    fun loadAdsForShowLater(activity: Activity) {
        val tagName = "open"
        val configNetwork = checkAdsNetWork(tagName, tagName)
        Timber.e("loadAdsForShowLater $configNetwork")
        if (configNetwork.isEmpty()) {
            return
        }
        if (configNetwork == ADS_NET_WORK_ADMOB) {
            AppOpenAdAdmob.getInstance(activity.application).loadAdsForShowLater(activity)
        } else {
            AppOpenApplovin.getInstance(activity.application).loadAdsForShowLater(activity)
        }
    }
    /**
     * True only when the open network is exactly AdMob; an empty or other network gives false.
     */
    fun checkShowOpenAdmob(): Boolean {
        val network = checkAdsNetWork(
            "open",
            "open"
        )
        return network == ADS_NET_WORK_ADMOB
    }
    /**
     * True only when the open network is exactly AppLovin; an empty or other network gives false.
     */
    fun checkShowOpenApplovin(): Boolean {
        val network = checkAdsNetWork(
            "open",
            "open"
        )
        return network == ADS_NET_WORK_APPLOVIN
    }
    /**
     * Passes the resume flag to the open-ad singleton of the configured network. Networks other
     * than AdMob and AppLovin are ignored here, whereas loadAndShowOpenAds sends them to AppLovin.
     */
    fun forceResumeActivityAdsOpen(application: Application, isResume: Boolean) {
        val tagName = "open"
        val configNetwork = checkAdsNetWork(tagName, tagName)
        if (configNetwork.isEmpty()) {
            return
        }
        if (configNetwork == ADS_NET_WORK_ADMOB) {
            AppOpenAdAdmob.getInstance(application).isResume = isResume
        } else if (configNetwork == ADS_NET_WORK_APPLOVIN) {
            AppOpenApplovin.getInstance(application).isResume = isResume
        }
    }

    /**
     * Reports whether the configured network's open ad is on screen; false when no network or an
     * unknown network is configured.
     */
    fun checkAdsOpenIsShowing(application: Application): Boolean {
        val typeName = "open"
        val configNetwork = checkAdsNetWork(typeName, typeName)
        if (configNetwork.isEmpty()) {
            return false
        }
        if (configNetwork == ADS_NET_WORK_ADMOB) {
            return AppOpenAdAdmob.getInstance(application).isShowingAds
        } else if (configNetwork == ADS_NET_WORK_APPLOVIN) {
            return AppOpenApplovin.getInstance(application).isShowingAds
        }
        return false
    }

    fun setConfigForAdsOpenSplash(activity: AppCompatActivity) {
        val tagName = "open"
        val configNetwork = checkAdsNetWork(tagName, tagName)
        Timber.e("setConfigForAdsOpenSplash network $configNetwork activity $activity")
        if (configNetwork.isEmpty()) {
            return
        }
        // For AdMob, the singleton gets this activity as its current one, and isShowAdsBack is
        // raised.
        if (configNetwork == ADS_NET_WORK_ADMOB) {
            AppOpenAdAdmob.getInstance(activity.application).currentActivity = activity
            AppOpenAdAdmob.getInstance(activity.application).isShowAdsBack = true
        } else if (configNetwork == ADS_NET_WORK_APPLOVIN) {
            AppOpenApplovin.getInstance(activity.application).currentActivity =
                activity
            AppOpenAdAdmob.getInstance(activity.application).isShowAdsBack =
                true
        }
    }

    /**
     * Toggles foreground open ads on the singleton of the configured network only; other networks
     * are ignored.
     */
    fun enableShowAdsOpenForeground(application: Application, enable: Boolean) {
        val tagName = "open"
        val configNetwork = checkAdsNetWork(tagName, tagName)
        if (configNetwork.isEmpty()) {
            return
        }
        if (configNetwork == ADS_NET_WORK_ADMOB) {
            AppOpenAdAdmob.getInstance(application).enableShowOpenForeground = enable
        } else if (configNetwork == ADS_NET_WORK_APPLOVIN) {
            AppOpenApplovin.getInstance(application).enableShowOpenForeground = enable
        }
    }

    /**
     * Releases native ads bound to a container hash code on both networks, whichever one loaded
     * them; a null hash code does nothing.
     */
    fun releaseAdsNativeWithViewId(viewHashCode: Int?) {
        viewHashCode?.apply {
            NativeAdAdmob.releaseWithContainerId(this)
            NativeAdApplovin.releaseWithContainerId(this)
        }
    }

    /**
     * Starts Adjust in the sandbox environment for debug builds and in production otherwise. The
     * log level is verbose in both cases, and events may be sent while the app is in the
     * background.
     */
    fun initAdjustSDK(applicationContext: Context, token: String, isDebug: Boolean) {
        val environment =
            if (isDebug) AdjustConfig.ENVIRONMENT_SANDBOX else AdjustConfig.ENVIRONMENT_PRODUCTION
        val adjustConfig: AdjustConfig = AdjustConfig(
            applicationContext,
            token,
            environment
        )
        // Change the log level.
        adjustConfig.setLogLevel(LogLevel.VERBOSE)

        // Enable background tracking.
        adjustConfig.enableSendingInBackground()
        // Initialize the SDK.
        Adjust.initSdk(adjustConfig)
    }

    /**
     * Start-up for the AdMob-led flow. It resets the interleave counters so every position starts
     * a fresh pattern, records the app version, and creates debug settings for both networks with
     * the test device lists. It then loads the waterfall unit ids from resources and runs the
     * consent flow.
     */
    fun initAdsWithConsent(
        activity: Activity,
        isDebug: Boolean,
        appIdIronSouce : String?,
        autoRefresh: Boolean,
        initListener: InitMultiAdsListener?
    ) {
        mapAdsInterInterleaved.clear()
        mapAdsRewardInterleaved.clear()
        // The apply block runs with the activity as receiver, so application, packageManager,
        // packageName and resources below all belong to it.
        WeakReference(activity).get()?.apply {
            weakApplication =
                WeakReference(application)
            // Common.versionApp is taken from this package's own package info.
            Common.versionApp = packageManager.getPackageInfo(packageName, 0).versionName
            ControlAds.createDebugSetting(
                application,
                isDebug, true, Common.getListHashDeviceTapbi( application)
            )
            ControlAdsMAX.createApplovinSetting(
                application,
                isDebug, true,Common.getListGAIDDeviceTapbi( application)
            )
            // The full-screen loaders request only once they hold unit ids.
            ControlAds.setupUnitIdAdmobWaterFall(
                application,
                resources.getStringArray(R.array.ads_admob_open_ids),
                resources.getStringArray(R.array.ads_admob_interstitial_ids),
                resources.getStringArray(R.array.ads_admob_reward_ids)
            )
            // Once consent is settled, AdsConsentChangeListener picks the open-ad network from remote
            // config, initialises AppLovin and reports to initListener.
            ControlAds.initAdsWithConsent(this, appIdIronSouce, autoRefresh,
                AdsConsentChangeListener(initListener, autoRefresh))
        }
    }
    /**
     * AppLovin-led start-up: the same counter reset and debug settings, then AppLovin's consent
     * flow with the privacy and terms URLs. Results reach initListener through
     * ApplovinInitListener, and no AdMob waterfall ids are set up here.
     */
    fun initAdsWithConsentApplovin(
        activity: Activity,
        isDebug: Boolean,
        urlPrivacyPolicy : String?,
        termUrl : String?,
        autoRefresh: Boolean,
        initListener: InitMultiAdsListener?,
    ) {
        mapAdsInterInterleaved.clear()
        mapAdsRewardInterleaved.clear()

        ControlAds.createDebugSetting(
            activity.application,
            isDebug, true,
            Common.getListHashDeviceTapbi( activity.application)
        )
        ControlAdsMAX.createApplovinSetting(activity.application,
            isDebug,true, Common.getListGAIDDeviceTapbi( activity.application))

        // Inside apply, the call goes to ControlAdsMAX's initAdsWithConsent, which takes the
        // application rather than an activity.
        ControlAdsMAX.apply {
            initAdsWithConsent(
                activity.application, urlPrivacyPolicy,
                termUrl,
                autoRefresh,
                ApplovinInitListener(initListener))
        }
    }

    /**
     * Asks both banner helpers to refresh, regardless of which network is configured.
     */
    fun checkToRefreshAdsBanner() {
        BannerAdAdmob.checkToRefreshAds()
        BannerAdApplovin.checkToRefreshAds()
    }
    /**
     * Finds the registry entry whose rootView is this view by comparing hash codes. A null on
     * either side counts as 0, so a null argument matches an entry with no root. The first match
     * in HashMap iteration order wins.
     */
    private fun findNativeCollapsibleWithRootView(rootView: AdsFrameLayout?): NativeCollapsible? {
        val keys = mapAdsNativeCollapsible.keys
        for (key in keys) {
            val nativeCollapsible = mapAdsNativeCollapsible[key]
            nativeCollapsible?.apply {
                if ((this.rootView?.hashCode()
                        ?: 0) == (rootView?.hashCode() ?: 0)
                )
                    return this
            }
        }
        return null
    }

    fun hideIndicatorNativeCollapsible(view: TemplateViewMultiAds?) {
        view?.let {
            findNativeCollapsibleWithRootView(it)
        }
    }

    /**
     * Registers rootView with the activity's collapsible. A new NativeCollapsible is created on
     * first use per activity; otherwise the existing one either takes rootView as its root or
     * queues it as the next view. A null activity does nothing.
     */
    fun setupAdsNativeCollapsible(activity: AppCompatActivity?, rootView: AdsFrameLayout?) {
        val idAdContext = activity?.hashCode()
        Timber.d("MultiAds Control NativeCollapsible setupAdsNativeCollapsible ${rootView?.tag.toString()} ")
        if (mapAdsNativeCollapsible.containsKey(idAdContext)) {
            mapAdsNativeCollapsible[idAdContext]?.apply {
                // move the popup to the new root when it already owns it or is idle
                val isReplaceRoot =
                    (this.rootView?.hashCode() ?: 0) == (rootView?.hashCode() ?: 0)
                            || (!this.expanded && !this.isExpanding)
                // Per-view settings come from the view's own config; the type is "native" for
                // templates and "banner" for any other AdsFrameLayout. timeAutoExpand is written
                // only when positive, so otherwise the view keeps its earlier value.
                if (rootView != null) {
                    val typeAds =
                        if (rootView is TemplateViewMultiAds) "native" else "banner"
                    val config = findConfig(rootView.tag?.toString(), typeAds)
                    val timeAutoExpand = Common.getAutoExpandAdsByTime(
                        rootView.tag?.toString(),
                        typeAds, config
                    )
                    if (timeAutoExpand > 0) rootView.timeAutoExpand = timeAutoExpand
                    // The view triggers expansion through the collapsible's own callback, which
                    // ties it to this activity's popup.
                    rootView.expandAdsCollapsible = this.onExpandAdsCollapsible
                    rootView.autoReleaseCollapse = Common.checkAdsAutoReleaseCollapsible(
                        rootView.tag?.toString(), typeAds, config
                    )
                    rootView.maxExpand = Common.getMaxExpandAdsInSession(
                        rootView.tag?.toString(), typeAds, config
                    )
                }
                // Swapping the root releases the old popup first, then postpones the next
                // auto-expand on the new root. A popup expanded or expanding on another root is
                // left alone, and rootView is queued instead.
                if (isReplaceRoot) {
                    this.releasePopupExpand()
                    this.rootView = rootView
                    this.rootView?.delayExpandNextTime()
                } else {
                    this.setupViewNextCollapsible(rootView)
                }
            }
        } else if (idAdContext != null) {
            // New entry: the view is configured with the same per-view settings as above before
            // setupViewCollapsible runs.
            val nativeCollapsible = NativeCollapsible()
            if (rootView != null) {
                val typeAds =
                    if (rootView is TemplateViewMultiAds) "native" else "banner"
                val config = findConfig(rootView.tag?.toString(), typeAds)
                val timeAutoExpand = Common.getAutoExpandAdsByTime(
                    rootView.tag?.toString(),
                    typeAds, config
                )
                if (timeAutoExpand > 0) rootView.timeAutoExpand = timeAutoExpand
                rootView.expandAdsCollapsible = nativeCollapsible.onExpandAdsCollapsible
                rootView.autoReleaseCollapse = Common.checkAdsAutoReleaseCollapsible(
                    rootView.tag?.toString(), typeAds, config
                )
                rootView.maxExpand = Common.getMaxExpandAdsInSession(
                    rootView.tag?.toString(), typeAds, config
                )
            }
            nativeCollapsible.setupViewCollapsible(activity, rootView)
            // The entry is stored only after setupViewCollapsible, so lookups by activity hash
            // never see an unset collapsible.
            mapAdsNativeCollapsible[idAdContext] = nativeCollapsible
        }
    }

    /**
     * Native show for a plain FrameLayout. Gating matches setupAdsBanner: no network hides the
     * container, hide_ads_original hides it but still loads, and a banner alternative may take
     * over. Then the click-to-close count is stored, and the network helper renders into the
     * container.
     */
    fun showNativeAd(
        activity: AppCompatActivity,
        idNativeMap: HashMap<String, String>,
        container: FrameLayout, typeAdsNative: Int,
        isMediaView: Boolean,
        enableAdsLocal: Boolean= true,
        shimmerAnimation: Boolean = true,
        enableAutoRelease: Boolean = true,
        idBannerMapAlterNative: HashMap<String, String>? = null,
        listener: ShowNativeAdsListener? = null,
        onDecorationAds: OnDecorationAds? = null
    ) {
        val config = findConfig(
            container.tag?.toString(), "native"
        )
        val configNetwork = checkAdsNetWork(
            container.tag?.toString(), "native",
            config
        )
        if (configNetwork.isEmpty()) {
            container.visibility = View.GONE
            return
        }
        val hide_ads_original = Common.checkHideOriginal(
            container.tag?.toString(),
            "native", config
        )
        if (hide_ads_original) container.visibility = View.GONE
        if (container is AdsFrameLayout) container.hide_ads_original = hide_ads_original
        // Returning here skips the native load and the decoration callback.
        if (changeAdsBannerAlternative(activity, idNativeMap, idBannerMapAlterNative, container, config)) return
        val numberClickCloseAds =
            Common.getNumberClickCloseAds(
                container.tag?.toString(), "native", config
            )
        // numberClickCloseAds is stored only on AdsFrameLayout containers.
        if (container is AdsFrameLayout) container.numberClickCloseAds = numberClickCloseAds
        // AppLovin handles every non-AdMob network, IronSource included.
        when (configNetwork) {
            Common.ADS_NET_WORK_ADMOB ->
                NativeAdAdmob.showNativeAdAdmob(
                    activity, idNativeMap[ADS_NET_WORK_ADMOB]?:"",
                    container, typeAdsNative, isMediaView,
                    enableAdsLocal, shimmerAnimation, enableAutoRelease,
                    listener
                )
            else -> {
                NativeAdApplovin.showNativeAdApplovin(
                    activity, idNativeMap[ADS_NET_WORK_APPLOVIN]?:"",
                    container, typeAdsNative, isMediaView, enableAdsLocal,
                    shimmerAnimation, enableAutoRelease,
                    listener
                )
            }
        }
        // Called after the helper call with the resolved network name, so the caller can style the
        // slot per network.
        onDecorationAds?.onDecoration(configNetwork)
    }
    /**
     * No-media variant for a FrameLayout. The layout type and UI config come from the tag's
     * config. Each TemplateViewMultiAds involved, whether the container itself or one of its
     * direct children, is prepared with showAdsViewByNetWork before the helper loads into the
     * container.
     */
    fun showNativeAdNoMedia(
        activity: AppCompatActivity,
        idNativeMap: HashMap<String, String>,
        container: FrameLayout, typeAdsNative: Int,
        enableAdsLocal: Boolean= true,
        shimmerAnimation: Boolean= true,
        enableAutoRelease: Boolean = true,
        idBannerMapAlterNative: HashMap<String, String>? = null,
        listener: ShowNativeAdsListener? = null,
        onDecorationAds: OnDecorationAds? = null
    ) {
        val config = findConfig(
            container.tag?.toString(),
            "native"
        )
        val configNetwork = checkAdsNetWork(
            container.tag?.toString(), "native", config
        )
        if (configNetwork.isEmpty()) {
            container.visibility = View.GONE
            return
        }
        val hide_ads_original = Common.checkHideOriginal(
            container.tag?.toString(),
            "native", config
        )
        if (hide_ads_original) container.visibility = View.GONE
        if (container is AdsFrameLayout) container.hide_ads_original = hide_ads_original
        if (changeAdsBannerAlternative(activity, idNativeMap, idBannerMapAlterNative, container, config)) return
        val typeAdsNativeReal = Common.getTypeAdsNative( container.tag?.toString(),config)
        val nativeUiConfig =
            Common.getConfigAdsNativeUi(container.tag?.toString(),config)
        val hasNativeCollapsible =
            Common.checkAdsHasNativeCollapsible(container.tag?.toString(),
                "native", config)
        val numberClickCloseAds =
            Common.getNumberClickCloseAds(container.tag?.toString(),
                "native", config)
        if (container is AdsFrameLayout) container.numberClickCloseAds = numberClickCloseAds
        // For the container itself, the collapsible is registered after its views are prepared;
        // for children, it is registered before.
        if (container is TemplateViewMultiAds) {
            container.showAdsViewByNetWork(
                configNetwork, idNativeMap, typeAdsNativeReal,
                nativeUiConfig, onDecorationAds
            )
            if (hasNativeCollapsible) {
                setupAdsNativeCollapsible(activity, container)
            }
        }else {
            // Only direct children are scanned; children that are not templates are left alone.
            for (adsView in container.children) {
                if (adsView is TemplateViewMultiAds) {
                    if (hasNativeCollapsible) {
                        setupAdsNativeCollapsible(activity, adsView)
                    }
                    adsView.showAdsViewByNetWork(
                        configNetwork, idNativeMap, typeAdsNativeReal,
                        nativeUiConfig, onDecorationAds
                    )
                }

                val numberClickCloseAds =
                    Common.getNumberClickCloseAds(container.tag?.toString(),
                        "native", config)
                if (container is AdsFrameLayout) container.numberClickCloseAds = numberClickCloseAds
            }
        }
        when (configNetwork) {
            Common.ADS_NET_WORK_ADMOB ->
                NativeAdAdmob.showNativeAdAdmobNoMedia(
                    activity, idNativeMap[ADS_NET_WORK_ADMOB]?:"",
                    container, typeAdsNativeReal,
                    enableAdsLocal,shimmerAnimation, enableAutoRelease,
                    listener
                )
            else -> {
                NativeAdApplovin.showNativeAdApplovinNoMedia(
                    activity, idNativeMap[ADS_NET_WORK_APPLOVIN]?:"",
                    container, typeAdsNativeReal, enableAdsLocal,shimmerAnimation,
                    enableAutoRelease, listener
                )
            }
        }
    }
    /**
     * Custom-layout variant for a template. After the shared gating and collapsible registration,
     * the helper renders into the network's inner template view using the caller's
     * NativeCustomViewModel. When that inner view is null, nothing is loaded.
     */
    fun showNativeAdAdmobCustom(
        activity: AppCompatActivity,
        idNativeMap: HashMap<String, String>,
        container:  TemplateViewMultiAds,
        nativeAdmobCustomViewModel: NativeCustomViewModel? = null,
        idBannerMapAlterNative: HashMap<String, String>? = null,
        listener: ShowNativeAdsListener? = null,
        onDecorationAds: OnDecorationAds? = null
    ) {
        val config = findConfig(
            container.tag?.toString(),
            "native"
        )
        val configNetwork = checkAdsNetWork(
            container.tag?.toString(), "native", config
        )
        if (configNetwork.isEmpty()) {
            container.visibility = View.GONE
            return
        }
        val hide_ads_original = Common.checkHideOriginal(
            container.tag?.toString(),
            "native", config
        )
        if (hide_ads_original) container.visibility = View.GONE
        container.hide_ads_original = hide_ads_original
        if (changeAdsBannerAlternative(activity, idNativeMap, idBannerMapAlterNative, container, config)) return
        val typeAdsNativeReal = Common.getTypeAdsNative( container.tag?.toString(), config)
        val nativeUiConfig =
            Common.getConfigAdsNativeUi( container.tag?.toString(), config)
        val hasNativeCollapsible =
            Common.checkAdsHasNativeCollapsible(
                container.tag?.toString(),
                "native", config
            )
        // The collapsible is registered before the views are prepared and the ad is requested.
        if (hasNativeCollapsible) {
            setupAdsNativeCollapsible(activity, container)
        }
        val numberClickCloseAds =
            Common.getNumberClickCloseAds(container.tag?.toString(),
                "native", config)
        container.numberClickCloseAds = numberClickCloseAds
        // showAdsViewByNetWork runs before the dispatch below, which then reads templateViewAdmob
        // or templateViewApplovin.
        container.showAdsViewByNetWork(
            configNetwork, idNativeMap, typeAdsNativeReal,
            nativeUiConfig, onDecorationAds
        )
        when (configNetwork) {
            Common.ADS_NET_WORK_ADMOB ->
                container.templateViewAdmob?.let {
                    NativeAdAdmob.showNativeAdAdmobCustom(
                        activity, idNativeMap[ADS_NET_WORK_ADMOB]?:"",
                        it, nativeAdmobCustomViewModel, listener
                    )
                }
            else -> {
                container.templateViewApplovin?.let {
                    NativeAdApplovin.showNativeAdApplovinCustom(
                        activity, idNativeMap[ADS_NET_WORK_APPLOVIN]?:"",
                        it, nativeAdmobCustomViewModel, listener
                    )
                }
            }
        }
    }
    /**
     * Template no-media variant: the same gating, collapsible setup and view preparation as the
     * custom variant, then the network helper's no-media show into the inner template view.
     */
    fun showNativeAdNoMedia(
        activity: AppCompatActivity,
        idNativeMap: HashMap<String, String>,
        container:  TemplateViewMultiAds,
        idBannerMapAlterNative: HashMap<String, String>? = null,
        listener: ShowNativeAdsListener? = null,
        onDecorationAds: OnDecorationAds? = null
    ) {
        val config = findConfig(
            container.tag?.toString(),
            "native"
        )
        val configNetwork = checkAdsNetWork(
            container.tag?.toString(), "native", config
        )
        if (configNetwork.isEmpty()) {
            container.visibility = View.GONE
            return
        }
        val hide_ads_original = Common.checkHideOriginal(
            container.tag?.toString(),
            "native", config
        )
        if (hide_ads_original) container.visibility = View.GONE
        container.hide_ads_original = hide_ads_original
        if (changeAdsBannerAlternative(activity, idNativeMap, idBannerMapAlterNative, container, config)) return
        val typeAdsNativeReal = Common.getTypeAdsNative( container.tag?.toString(), config)
        val nativeUiConfig =
            Common.getConfigAdsNativeUi( container.tag?.toString(), config)
        val hasNativeCollapsible =
            Common.checkAdsHasNativeCollapsible(container.tag?.toString(),
                "native", config)
        if (hasNativeCollapsible) {
            setupAdsNativeCollapsible(activity, container)
        }
        val numberClickCloseAds =
            Common.getNumberClickCloseAds(container.tag?.toString(),
                "native", config)
        container.numberClickCloseAds = numberClickCloseAds
        container.showAdsViewByNetWork(
            configNetwork, idNativeMap, typeAdsNativeReal,
            nativeUiConfig, onDecorationAds
        )
        when (configNetwork) {
            Common.ADS_NET_WORK_ADMOB ->
                container.templateViewAdmob?.let {
                    NativeAdAdmob.showNativeAdAdmobNoMedia(
                        activity, idNativeMap[ADS_NET_WORK_ADMOB]?:"",
                        it, listener)
                }
            else -> {
                container.templateViewApplovin?.let {
                    NativeAdApplovin.showNativeAdApplovinNoMedia(
                        activity, idNativeMap[ADS_NET_WORK_APPLOVIN]?:"",
                        it, listener,
                    )
                }
            }
        }
    }

    /**
     * Template variant with a media-view flag, used by the exit-app panel and by native
     * alternatives of banner slots. Its flow matches the template no-media variant; only the
     * helper call differs.
     */
    fun showNativeAd(
        activity: AppCompatActivity,
        idNativeMap: HashMap<String, String>,
        container: TemplateViewMultiAds,
        isMediaView: Boolean,
        idBannerMapAlterNative: HashMap<String, String>? = null,
        listener: ShowNativeAdsListener? = null,
        onDecorationAds: OnDecorationAds? = null
    ) {
        val config = findConfig(
            container.tag?.toString(),
            "native"
        )

        val configNetwork = checkAdsNetWork(
            container.tag?.toString(), "native",
            config
        )
        if (configNetwork.isEmpty()) {
            container.visibility = View.GONE
            return
        }
        val hide_ads_original = Common.checkHideOriginal(container.tag?.toString(),
            "native", config)
        if (hide_ads_original) container.visibility = View.GONE
        container.hide_ads_original = hide_ads_original
        if (changeAdsBannerAlternative(activity, idNativeMap, idBannerMapAlterNative, container, config)) return
        val typeAdsNativeReal = Common.getTypeAdsNative( container.tag?.toString(), config)
        val nativeUiConfig =
            Common.getConfigAdsNativeUi( container.tag?.toString(), config)
        val hasNativeCollapsible =
            Common.checkAdsHasNativeCollapsible(container.tag?.toString(),
                "native", config)
        if (hasNativeCollapsible) {
            // template view adsframelayout expand
            setupAdsNativeCollapsible(activity, container)
        }
        val numberClickCloseAds =
            Common.getNumberClickCloseAds(container.tag?.toString(),
                "native", config)
        container.numberClickCloseAds = numberClickCloseAds
        container.showAdsViewByNetWork(
            configNetwork, idNativeMap, typeAdsNativeReal,
            nativeUiConfig, onDecorationAds
        )
        when (configNetwork) {
            Common.ADS_NET_WORK_ADMOB ->
                container.templateViewAdmob?.let {
                    NativeAdAdmob.showNativeAdAdmob(
                        activity, idNativeMap[ADS_NET_WORK_ADMOB]?:"",
                        it, isMediaView, listener
                    )
                }
            else -> {
                container.templateViewApplovin?.let {
                    NativeAdApplovin.showNativeAdApplovin(
                        activity, idNativeMap[ADS_NET_WORK_APPLOVIN]?:"",
                        it, isMediaView, listener
                    )
                }
            }
        }
    }


    /**
     * Reports failure code 1 to the listener when the position has no reward network; otherwise
     * showRewardInternal picks the network.
     */
    fun showReward(
        activity: Activity,
        positionAdsName: String,
        showRewardAdsListener: RewardAdsListener?
    ) {
        val configNetwork =
            Common.checkAdsNetWork(positionAdsName,"reward")
        Timber.e("showReward $configNetwork")
        if (configNetwork.isEmpty()) {
            showRewardAdsListener?.onRewardAdsShowFailed(1)
            return
        }
        showRewardInternal(activity, positionAdsName, configNetwork,showRewardAdsListener)
    }

    /**
     * A missing network reports onInterstitialAdsNotShow(1), so the caller can move on without an
     * ad.
     */
    fun showInterstitial(
        activity: Activity, positionAdsName: String,
        manualMode: Boolean = false,
        listener: InterstitialAdsListener? = null
    ) {
        val configNetwork =
            Common.checkAdsNetWork(positionAdsName,"interstitial")
        if (configNetwork.isEmpty()) {
            listener?.onInterstitialAdsNotShow(1)
            return
        }
        showInterstitialInternal(
            activity, positionAdsName, configNetwork, manualMode,
            listener
        )
    }
    /**
     * Lite variant for callers that only need to know when to move to the next screen; with no
     * network, it signals that at once with code 1.
     */
    fun showInterstitialLite(
        activity: Activity, positionAdsName: String,
        manualMode: Boolean = false,
        showInterstitialAdsLiteListener: InterstitialAdsLiteListener?
    ) {
        val configNetwork =
            checkAdsNetWork(positionAdsName,"interstitial")
        if (configNetwork.isEmpty()) {
            showInterstitialAdsLiteListener?.onInterstitialAdsNextScreen(1)
            return
        }
        // Adapts the full listener to the lite one: close, show failure and not-shown all become
        // onInterstitialAdsNextScreen.
        val showInterstitialAdsListener = InterstitialLiteAdsListener(showInterstitialAdsLiteListener)
        showInterstitialInternal(
            activity, positionAdsName, configNetwork, manualMode,
            showInterstitialAdsListener
        )
    }
    /**
     * Refreshes the reward ad only when none is available for this position's network; IronSource
     * and other networks are skipped.
     */
    fun checkToRefreshAdsReward(applicationContext: Context, positionAdsName: String) {
        val configNetwork =
            Common.checkAdsNetWork(positionAdsName, "reward")
        if (configNetwork.isEmpty()) return
        if (!isRewardedAvailable(positionAdsName)) {
            when (configNetwork) {
                Common.ADS_NET_WORK_ADMOB -> {
                    RewardAdAdmob.checkToRefreshAds(applicationContext)
                }

                ADS_NET_WORK_APPLOVIN -> {
                    RewardAdApplovin.checkToRefreshAds(applicationContext)
                }
            }
        }
    }
    /**
     * Availability is asked of the network-wide helper; the position only selects the network, so
     * two positions on the same network get the same answer.
     */
    fun isRewardedAvailable(positionAdsName: String): Boolean {
        val configNetwork =
            Common.checkAdsNetWork(positionAdsName, "reward")
        if (configNetwork.isEmpty()) return false
        return when (configNetwork) {
            ADS_NET_WORK_ADMOB -> RewardAdAdmob.isRewardedAvailable()
            ADS_NET_WORK_APPLOVIN -> RewardAdApplovin.isRewardedAvailable()
            else -> false
        }
    }

    /**
     * Collapses the popup owned by rootView, postpones the next auto-expand on that root, then
     * calls changeViewRoot on the collapsible. Unknown roots do nothing.
     */
    fun collapsePopup(rootView: AdsFrameLayout?, cancelShowExpandAction: Boolean = false) {
        findNativeCollapsibleWithRootView(rootView)?.apply {
            this.collapsePopup(cancelShowExpandAction)
            rootView?.delayExpandNextTime()
            changeViewRoot()
        }
    }
    /**
     * Null when rootView has no registered collapsible.
     */
    fun getViewAdsCollapsible(rootView: AdsFrameLayout?): View? =
        findNativeCollapsibleWithRootView(rootView)?.getViewAdsCollapsible()

    /**
     * Releases the expanded popup of the collapsible owning rootView but keeps its registry entry.
     */
    fun releasePopupExpand(rootView: AdsFrameLayout?) {
        findNativeCollapsibleWithRootView(rootView)?.apply {
            this.releasePopupExpand()
        }
    }

    /**
     * Must be given the same activity hashCode used in setupAdsNativeCollapsible. It releases the
     * popup and drops the entry, so a later setup for that activity builds a new
     * NativeCollapsible.
     */
    fun releaseNativeCollapsible(hashCodeContext: Int?) {
        if (mapAdsNativeCollapsible.containsKey(hashCodeContext)) {
            val nativeCollapsible = mapAdsNativeCollapsible[hashCodeContext]
            nativeCollapsible?.releasePopupExpand()
            mapAdsNativeCollapsible.remove(hashCodeContext)
        }
    }

    /**
     * Loads an open ad meant to be shown on an event; AdMob uses its singleton, and any other
     * non-empty network uses AppLovin's.
     */
    fun loadAdsForShowByEvent(activity: Activity) {
        val tagName = "open"
        val configNetwork = checkAdsNetWork(tagName, tagName)
        Timber.e("loadAdsForShowByEvent $configNetwork")
        if (configNetwork.isEmpty()) {
            return
        }
        if (configNetwork == ADS_NET_WORK_ADMOB) {
            AppOpenAdAdmob.getInstance(activity.application).loadAdsForShowByEvent(activity)
        } else {
            AppOpenApplovin.getInstance(activity.application).loadAdsForShowByEvent(activity)
        }
    }

    /**
     * Picks the helper from the frame tag's banner network; IronSource, other and empty networks
     * remove nothing.
     */
    fun removeBannerModel(
        frameLayout: FrameLayout?, hashCode: Int?, id: String
    ) {
        val typeAds = Common.checkAdsNetWork(frameLayout?.tag?.toString(), "banner")
        when (typeAds) {
            ADS_NET_WORK_ADMOB -> {
                BannerAdAdmob.removeBannerModel(hashCode, id)
            }

            ADS_NET_WORK_APPLOVIN -> {
                BannerAdApplovin.removeBannerModel(hashCode, id)
            }
        }
    }
    /**
     * Removes the model from both helpers without consulting the config; a missing id becomes an
     * empty string.
     */
    fun removeBannerModel(
        hashCode: Int?,
        idBannerMap: HashMap<String, String>
    ) {
        BannerAdAdmob.removeBannerModel(hashCode, idBannerMap[ADS_NET_WORK_ADMOB]?:"")
        BannerAdApplovin.removeBannerModel(hashCode, idBannerMap[ADS_NET_WORK_APPLOVIN]?:"")
    }
    /**
     * Same as the frame variant, but the network comes from a tag string, and each helper gets its
     * own id from idBannerMap.
     */
    fun removeBannerModel(
        hashCode: Int?,
        tag: String?,
        idBannerMap: HashMap<String, String>
    ) {
        val typeAds = Common.checkAdsNetWork(tag, "banner")
        when (typeAds) {
            ADS_NET_WORK_ADMOB -> {
                BannerAdAdmob.removeBannerModel(hashCode, idBannerMap[ADS_NET_WORK_ADMOB]?:"")
            }

            ADS_NET_WORK_APPLOVIN -> {
                BannerAdApplovin.removeBannerModel(hashCode, idBannerMap[ADS_NET_WORK_APPLOVIN]?:"")
            }
        }
    }

    /**
     * Banner variant that goes through each helper's addViewBannerLater. It uses the same config
     * gating as setupAdsBanner but has no native alternative and no IronSource branch, so any
     * non-AdMob network uses AppLovin. A null frame returns at once.
     */
    fun addViewBannerLater(
        activity: Activity,
        frameLayout: FrameLayout?,
        idBannerMap: HashMap<String, String>,
        showListener: ShowBannerAdsListener? = null
    ) {
        if (frameLayout == null) return
        val config = findConfig(
            frameLayout.tag?.toString(), "banner"
        )
        val configNetwork = checkAdsNetWork(
            frameLayout.tag?.toString(), "banner", config
        )
        if (configNetwork.isEmpty()) {
            frameLayout.visibility = View.GONE
            return
        }
        val hide_ads_original =
            Common.checkHideOriginal(
                frameLayout.tag?.toString(), "banner", config
            )
        if (hide_ads_original) frameLayout.visibility = View.GONE
        if (frameLayout is AdsFrameLayout) frameLayout.hide_ads_original = hide_ads_original
        when (configNetwork) {
            ADS_NET_WORK_ADMOB ->
                BannerAdAdmob.addViewBannerLater(
                    activity, frameLayout,  idBannerMap[ADS_NET_WORK_ADMOB]?:"",showListener
                )
            else -> BannerAdApplovin.addViewBannerLater(
                activity, frameLayout,  idBannerMap[ADS_NET_WORK_APPLOVIN]?:"",showListener
            )
        }
    }

}
