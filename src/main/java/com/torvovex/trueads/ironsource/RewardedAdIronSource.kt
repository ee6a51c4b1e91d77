package com.torvovex.trueads.ironsource

import android.app.Activity
import android.content.Context
import com.torvovex.trueads.multiads.RewardAdsListener
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.torvovex.trueads.common.Common

/**
 * Holds one listener and one position name for the whole process; each show call replaces them, so
 * only the latest caller gets callbacks.
 */
object RewardedAdIronSource {

    var showRewardedListener: RewardAdsListener? = null

    var positionAdsName = ""

    fun initRewardedIronSource(activity: Activity, idAppIronSource: String) {
        // The listener is registered before init and keeps only the application context, used for
        // analytics logging.
        setListener(activity.applicationContext)
        IronSource.init(activity, idAppIronSource, IronSource.AD_UNIT.REWARDED_VIDEO)
    }


    fun loadRewardedIronSource() {
        // Also called after close; onAdClosed puts the caller's listener back afterwards, so a
        // reward delivered after close still reaches it.
        showRewardedListener = null
        // A load is requested only when no video is ready, so repeated calls never replace a ready
        // ad.
        if (!IronSource.isRewardedVideoAvailable()) {
            IronSource.loadRewardedVideo()
        }
    }

    fun setListener(app: Context?) {
        IronSource.setLevelPlayRewardedVideoListener(object : LevelPlayRewardedVideoListener {
            /**
             * called after a rewarded video has changed its availability.
             * since the playback was not executed yet, we can't assume
             * a video is completed.
             */
            override fun onAdAvailable(adInfo: AdInfo?) {

            }

            /**
             * called after a rewarded video has been viewed completely and the user is eligible for reward.
             * @param placement developer defined reward for the instance where the video was displayed.
             */

            override fun onAdRewarded(placement: Placement?, adInfo: AdInfo?) {
                val placementInfo = placement
                var rewardMount = 0;
                if (placementInfo != null) {
                    val rewardName = placementInfo.rewardName
                    rewardMount = placementInfo.rewardAmount
                }

                // The reward amount stays 0 when no placement info is returned.
                showRewardedListener?.onAdsRewarded(2, null, rewardMount)

                if (app != null) {
                    val mFirebaseAnalytics: FirebaseAnalytics? =
                        FirebaseAnalytics.getInstance(app)
                    mFirebaseAnalytics?.logEvent("rewarded_ad_rewarded_iron_$positionAdsName", null)
                    // Whichever of click or reward fires first uses the name and clears it, so the
                    // other event is logged with no suffix.
                    positionAdsName = ""
                }
            }

            /**
             * called after a rewarded video has attempted to show but failed.
             * @param error will hold information about the failure.
             */
            override fun onAdShowFailed(error: IronSourceError?, adInfo: AdInfo?) {
                showRewardedListener?.onRewardAdsShowFailed(2)

            }

            /**
             * Invoked when the end user clicked on the RewardedVideo ad
             */
            override fun onAdClicked(placement: Placement?, adInfo: AdInfo?) {
                if (app != null) {
                    val mFirebaseAnalytics: FirebaseAnalytics? =
                        FirebaseAnalytics.getInstance(app)
                    mFirebaseAnalytics?.logEvent("click_ad_rewarded_iron_$positionAdsName", null)
                    positionAdsName = ""
                    if (adInfo != null)
                        Common.sendAnalyticMeta(
                            app, "AdClick",
                            "ironsource", adInfo.adNetwork, adInfo.adUnit, adInfo.instanceName,
                            adInfo.revenue.toDouble()
                        )
                }
            }

            /**
             * called when the video ad is opened.
             */
            override fun onAdOpened(adInfo: AdInfo?) {
            }

            /**
             * called when the video ad is closed.
             */
            override fun onAdClosed(adInfo: AdInfo?) {
                showRewardedListener?.onRewardAdsClose(2)
                // Reloads right after close so the next show finds a video ready; the listener is
                // kept because the reward may arrive after close.
                val listener = showRewardedListener
                loadRewardedIronSource()
                showRewardedListener = listener
            }

            override fun onAdUnavailable() {

            }

        })
    }

    fun showRewardedIronSource(
        activity: Activity, positionAdsName: String,
        showRewardedIronSourceListener: RewardAdsListener?
    ) {
        showRewardedListener = showRewardedIronSourceListener
        // The parameter shadows the property, so "this." is needed to store it.
        this.positionAdsName = positionAdsName

        // When no video is ready, the caller gets a show failure at once and a load starts for the
        // next attempt.
        if (IronSource.isRewardedVideoAvailable()) {
            showRewardedListener?.onPrepareShowRewardAds(2)
            IronSource.showRewardedVideo()
        } else {
            showRewardedListener?.onRewardAdsShowFailed(2)
            loadRewardedIronSource()
        }

    }
}
