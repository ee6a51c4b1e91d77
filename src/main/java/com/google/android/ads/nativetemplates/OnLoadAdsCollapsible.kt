package com.google.android.ads.nativetemplates

/**
 * Asks for a native ad to be loaded into the template of an expanded collapsible.
 */
interface OnLoadAdsCollapsible {
    fun onLoadAds(templateViewMultiAds: TemplateViewMultiAds)
}
