package com.google.android.ads.nativetemplates

/**
 * Events of a collapsible native slot: expand its popup, hide it, or let go of its root view.
 */
interface OnExpandAdsCollapsible {
    fun onExpand(viewAds: AdsFrameLayout)
    fun onHideAdsNative(viewAds: AdsFrameLayout)
    fun onReleaseRootView(viewAds: AdsFrameLayout)
}
