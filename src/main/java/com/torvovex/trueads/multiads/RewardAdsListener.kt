package com.torvovex.trueads.multiads

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward

/**
 * Events of one rewarded show; adsType is the network code (1 AdMob, 2 IronSource, 3 AppLovin).
 */
interface RewardAdsListener {
    fun onPrepareShowRewardAds(adsType: Int)
    fun onRewardAdsShowFailed(adsType: Int)
    fun onRewardAdsClose(adsType: Int)
    fun onRewardAdsClicked(adsType: Int)
    fun onAdsRewarded(adsType: Int, reward: MaxReward?, amount: Int)
    fun onAdRevenuePaid(ad: MaxAd)
}
