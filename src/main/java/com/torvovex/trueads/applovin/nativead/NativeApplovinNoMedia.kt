/*
 * Gives one entry point for showing an AppLovin native ad without a media view in a
 * TemplateViewApplovin. It passes every argument unchanged to
 * NativeAdApplovin.showNativeAdApplovinNoMedia.
 */
package com.torvovex.trueads.applovin.nativead

import androidx.appcompat.app.AppCompatActivity

import com.google.android.ads.nativetemplates.TemplateViewApplovin
import com.torvovex.trueads.multiads.ShowNativeAdsListener

object NativeApplovinNoMedia {
    fun showNativeNoMediaAdApplovin(
        activity: AppCompatActivity,
        idApplovinNative: String,
        templateView: TemplateViewApplovin,
        listener: ShowNativeAdsListener?
    ) {
        NativeAdApplovin.showNativeAdApplovinNoMedia(activity,idApplovinNative,templateView,listener)
    }
}
