/*
 * Keeps one cached AdMob rewarded interstitial ad and its unit id in process-wide state, loads at
 * most one at a time, and shows the ad on request. Loading stores the id, skips the request if an
 * ad is cached or a load is running, and caches the loaded ad. Showing attaches callbacks that
 * pass events to the listener and report paid revenue. After the ad is dismissed or fails to show,
 * it clears the cache and reloads with the stored id. With nothing cached, showing starts a load
 * and shows a toast instead, and a network observer can start loads when connectivity returns.
 */
package com.torvovex.trueads.admob.rewardinterstitial

import android.app.Activity
import android.content.ContentValues
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.torvovex.trueads.admob.ControlAds
import com.torvovex.trueads.common.Common
import com.torvovex.trueads.internetdetect.networkchecker.NetworkLiveData
import timber.log.Timber

object RewardInterstitialAdsAdmob {
    /**
     * The cached ad, ready to show while non-null. It is cleared after dismissal, after a show
     * failure or by release().
     */
    private var mRewardedInterstitialAd: RewardedInterstitialAd? = null
    /**
     * Last unit id passed to loadAdsInterstitialReward. It is reused for the automatic reload and
     * when a show finds nothing cached.
     */
    private var mIdRewardedInterstitialAd: String? = null
    /**
     * Prevents overlapping requests: set before each load and cleared in both load callbacks.
     */
    private var isLoadingAds = false
    
    /**
     * Shows at once through showRewardInterstitialAdAdmob, with no timing check.
     */
    fun showDialogRewardAdsAdmobNotTime(
        activity: Activity,
        showRewardInterstitialAdmobListener: ShowRewardInterstitialAdmobListener) {
        showRewardInterstitialAdAdmob(activity, showRewardInterstitialAdmobListener)
    }
    
    fun showDialogRewardAdsAdmob(
        activity: Activity,
        timeToShowRewardAds: Long,
        showRewardInterstitialAdmobListener: ShowRewardInterstitialAdmobListener
    ) {
  
    }
    
    private fun showRewardInterstitialAdAdmob(
        activity: Activity,
        showRewardInterstitialAdmobListener: ShowRewardInterstitialAdmobListener
    ) {
        if (mRewardedInterstitialAd != null) {
            // The callback is set before show, so every full-screen event of this ad instance
            // reaches this listener.
            mRewardedInterstitialAd?.let { it ->
                it.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        Log.d(ContentValues.TAG, "Ad was dismissed.")
                        // Clearing first lets the reload below pass the null check in
                        // loadAdsInterstitialReward and fetch a fresh ad.
                        mRewardedInterstitialAd = null
                        showRewardInterstitialAdmobListener.onLoadRewardInterstitialClose()
                        mIdRewardedInterstitialAd?.let { it ->
                            loadAdsInterstitialReward(activity, it)
                        }
                    }
                    
                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        Log.d("RewardInterstitialAdmob", "onAdFailedToShowFullScreenContent ${adError.message}")
                        mRewardedInterstitialAd = null
                        showRewardInterstitialAdmobListener.onLoadRewardInterstitialFail()
                        mIdRewardedInterstitialAd?.let { it ->
                            loadAdsInterstitialReward(activity, it)
                        }
                    }
                    
                    override fun onAdShowedFullScreenContent() {
                        Log.d(ContentValues.TAG, "Ad showed fullscreen content.")
                        // Fires when the ad appears on screen, not when it finishes.
                        showRewardInterstitialAdmobListener.onLoadRewardInterstitialComplete()
                        
                    }
                    
                    override fun onAdClicked() {
                        showRewardInterstitialAdmobListener.onAdsRewardedInterstitialClicked()
                        super.onAdClicked()
                    }
                }
            }
            // Attached on every show. The listener reads the ad source from the cache when the
            // paid event fires.
            mRewardedInterstitialAd?.setOnPaidEventListener(handlePaidEvent())
            mRewardedInterstitialAd?.show(
                activity,
                OnUserEarnedRewardListener { rewardItem ->
                    notifyRewardEarned(showRewardInterstitialAdmobListener, rewardItem)
                }
            )
        } else {
            // Nothing is cached, so a load starts if an id was stored. The caller must try again
            // after the ad arrives.
            mIdRewardedInterstitialAd?.let { it ->
                loadAdsInterstitialReward(activity, it)
            }
            Toast.makeText(activity, "Ads was not loaded yet. Please try again later", Toast.LENGTH_SHORT).show()
        }
    }
    
    private fun notifyRewardEarned(
        listener: ShowRewardInterstitialAdmobListener,
        item: RewardItem
    ) {
        // Only the reward amount goes to the listener, not the reward type.
        listener.onAdsRewardedInterstitialEarned(item.amount)
    }
    
    private fun handlePaidEvent(): OnPaidEventListener {
        return object : OnPaidEventListener {
            override fun onPaidEvent(adValue: AdValue) {
                // If the cache was already cleared when the event fires, a null source name is
                // passed on.
                val loadedAdapterResponseInfo = mRewardedInterstitialAd?.responseInfo?.loadedAdapterResponseInfo
                Common.sendAnalyticRevenueAdjustAdmob(adValue, loadedAdapterResponseInfo?.adSourceName)
            }
        }
    }
    
    
    /**
     * Leaves isLoadingAds and the stored id untouched, so a load already in flight can still fill
     * the cache afterwards.
     */
    fun release() {
        mRewardedInterstitialAd = null
    }
    
    
    fun loadAdsInterstitialReward(activity: Activity?, idRewardedInterstitialAd: String) {
        // Stored even when no request is made, so later reloads use the newest id.
        mIdRewardedInterstitialAd = idRewardedInterstitialAd
        // Calling twice in quick succession sends one request, because the second call sees
        // isLoadingAds set. Nothing is sent without an activity or when ControlAds refuses
        // requests.
        if (mRewardedInterstitialAd == null && !isLoadingAds &&
            ControlAds.canRequestAds() && activity != null
        ) {
            isLoadingAds = true
            val adRequest = AdRequest.Builder().build()
            RewardedInterstitialAd.load(activity,
                idRewardedInterstitialAd, adRequest, object : RewardedInterstitialAdLoadCallback() {
                    override fun onAdLoaded(rewardInterstitial: RewardedInterstitialAd) {
                        super.onAdLoaded(rewardInterstitial)
                        mRewardedInterstitialAd = rewardInterstitial
                        isLoadingAds = false
                    }
                    
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        Log.d("RewardInterstitialAdmob", "onAdFailedToLoad ${loadAdError.message}")
                        // There is no retry here. The next attempt comes from another call, such
                        // as a reconnect or a show with an empty cache.
                        isLoadingAds = false
                    }
                    
                })
            
        }
    }
    
    fun loadRewardInterstitialAdmobDetectedInternet(
        context: AppCompatActivity?,
        lifeCycle: LifecycleOwner,
        idRewardAds: String) {
        
        // Every connected emission calls load while lifeCycle is active. The load guards turn
        // repeats into no-ops while an ad is cached or loading.
        NetworkLiveData.get().observe(lifeCycle) { networkState ->
            if (networkState.isConnected) {
                Timber.d("loadRewardInterstitialAdmobDetectedInternet Connected")
                loadAdsInterstitialReward(context, idRewardAds)
            }
        }
    }
    
}
