/*
 * Callbacks that RewardInterstitialAdsAdmob uses to report reward amount, click, close, show and
 * show-failure events.
 */
package com.torvovex.trueads.admob.rewardinterstitial

interface ShowRewardInterstitialAdmobListener {
    fun onAdsRewardedInterstitialEarned(rewardItem: Int)
    fun onAdsRewardedInterstitialClicked()
    
    fun onLoadRewardInterstitialClose()
    fun onLoadRewardInterstitialComplete()
    fun onLoadRewardInterstitialFail()
}
