package com.google.android.ads.nativetemplates

import android.view.View

/**
 * The asset views of a native template; tagAdsView names the network whose template is asked.
 */
interface IGetContentAds {
    fun getAdvertiser(tagAdsView: String? = null): View?
    fun getBtCallToAction(tagAdsView: String? = null): View?
    fun getIconView(tagAdsView: String? = null): View?
    fun getOptionView(tagAdsView: String? = null): View?
    fun getTvAds(tagAdsView: String? = null): View?
    fun getTvBody(tagAdsView: String? = null): View?
    fun getTvHeadline(tagAdsView: String? = null): View?
}
