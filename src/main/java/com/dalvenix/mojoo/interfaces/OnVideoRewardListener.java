/*
 * Four argument-less callbacks for a granted reward and the reward video's load states.
 */
package com.dalvenix.mojoo.interfaces;

public interface OnVideoRewardListener {
    void onRewarded();

    void onRewardedVideoAdLoaded();

    void onStartLoadVideoReward();

    void onRewardedVideoAdFailedToLoad();
}
