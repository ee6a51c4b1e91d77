/*
 * Creates one IronSource banner per call, puts it in the frame, attaches a listener and loads it.
 * The listener reports load, failure and click to the caller, always with network code 2.
 */
package com.torvovex.trueads.ironsource

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener
import com.torvovex.trueads.multiads.ShowBannerAdsListener

/**
 * IronSource banners: each call puts a new banner into the frame and loads it.
 */
object BannerAdIronSource {
    fun showBanner(activity: Activity, frameLayout: FrameLayout?, showListener: ShowBannerAdsListener?) {
        // Without a frame no banner is created, and the caller gets no event.
        if (frameLayout == null) return
        val banner = IronSource.createBanner(activity, ISBannerSize.BANNER)
        banner.levelPlayBannerListener = object : LevelPlayBannerListener {
            override fun onAdLoaded(adInfo: AdInfo?) {
                // The frame is made visible only after a successful load. A failed load leaves its
                // visibility as the caller set it.
                frameLayout.visibility = View.VISIBLE
                // 2 is the IronSource code, as in RewardAdsListener.
                showListener?.onLoadedBannerAds(2)
            }

            override fun onAdLoadFailed(error: IronSourceError?) {
                showListener?.onLoadFailBannerAds(2)
            }

            override fun onAdClicked(adInfo: AdInfo?) {
                showListener?.onBannerAdsClicked(2)
            }

            override fun onAdLeftApplication(adInfo: AdInfo?) {
            }

            override fun onAdScreenPresented(adInfo: AdInfo?) {
            }

            override fun onAdScreenDismissed(adInfo: AdInfo?) {
            }
        }
        // Clears any earlier banner or view out of the frame, so it holds only the new banner.
        frameLayout.removeAllViews()
        frameLayout.addView(banner)
        // The listener is set before the load starts, so no load result is missed.
        IronSource.loadBanner(banner)
    }
}
