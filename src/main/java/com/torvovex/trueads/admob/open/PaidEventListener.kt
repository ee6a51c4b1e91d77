/*
 * Forwards each paid event of the cached app-open ad to Common.sendAnalyticRevenueAdjustAdmob,
 * along with the ad source name of the adapter that loaded it.
 */
package com.torvovex.trueads.admob.open

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.torvovex.trueads.common.Common

internal class PaidEventListener(private val admob: AppOpenAdAdmob) : OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) {
        // If appOpenAd is null when the event arrives, a null source name is passed.
        val loadedAdapterResponseInfo = admob.appOpenAd?.responseInfo?.loadedAdapterResponseInfo
        val adSourceName = loadedAdapterResponseInfo?.adSourceName
        Common.sendAnalyticRevenueAdjustAdmob(adValue, adSourceName)
    }
}
