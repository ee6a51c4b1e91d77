/*
 * Offers a no-media native ad entry point that passes the activity, ad unit id, template view and
 * optional listener unchanged to NativeAdAdmob.showNativeAdAdmobNoMedia.
 */
package com.torvovex.trueads.admob.nativead

import androidx.appcompat.app.AppCompatActivity
import com.google.android.ads.nativetemplates.TemplateView
import com.torvovex.trueads.multiads.ShowNativeAdsListener

object NativeAdmobNoMedia {

    fun showNativeNoMediaAdAdmob(
        activity: AppCompatActivity,
        idAdmobNative: String,
        templateView: TemplateView,
        listener: ShowNativeAdsListener?
    ) {
        NativeAdAdmob.showNativeAdAdmobNoMedia(
            activity, idAdmobNative, templateView,
            listener
        )
    }
}
