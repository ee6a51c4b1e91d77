/*
 * Passes a collapsible native template's load callback on to MultiAdsControl.showNativeAd. It
 * supplies the template's idNativeMap, the template itself, true, a null, and the stored show and
 * decoration listeners. The activity comes from the weak reference held by the NativeCollapsible,
 * and timeAutoExpand is only logged.
 */
package com.torvovex.trueads.multiads

import com.google.android.ads.nativetemplates.OnDecorationAds
import com.google.android.ads.nativetemplates.OnLoadAdsCollapsible
import com.google.android.ads.nativetemplates.TemplateViewMultiAds
import com.torvovex.trueads.common.NativeCollapsible
import timber.log.Timber

class CollapsibleNativeAdsListener(
    private var collapsible: NativeCollapsible,
    private var timeAutoExpand: Int,
    private var listener: ShowNativeAdsListener?,
    private var ads: OnDecorationAds?
): OnLoadAdsCollapsible {
    override fun onLoadAds(templateViewMultiAds: TemplateViewMultiAds) {
        // If the activity reference is unset or already collected, the loaded ad is dropped and
        // neither listener is told.
        val wa = collapsible.weakActivity
        if (wa != null) {
            val activity = wa.get()
            if (activity != null) {
                Timber.e("showNativeAdCollapsible Real ${templateViewMultiAds.tag} timeAutoExpand $timeAutoExpand")
                MultiAdsControl.showNativeAd(
                    activity,
                    templateViewMultiAds.idNativeMap,
                    templateViewMultiAds,
                    true,
                    null,
                    listener,
                    ads
                )
            }
        }
    }
}
