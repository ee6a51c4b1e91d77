/*
 * Keeps one cached rewarded ad in a process-wide singleton, loads it from a rotating list of unit
 * ids, and shows it in an activity. loadRewardAd starts a load only if ControlAds allows requests,
 * no load is running, and the cache is empty or over an hour old. Its callbacks clear isLoading
 * and fill rewardedAd. showRewardAdAdmob gives the cached ad to the SDK with callbacks that log
 * analytics events and notify the listener; the cache is dropped after dismissal or a show
 * failure, and dismissal starts the next load. idAds must be filled before any load can start.
 */
package com.renmerel.trueads.admob.rewardad

import android.content.ContentValues.TAG
import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.renmerel.trueads.admob.ControlAds
import logging.AdLogger
import java.lang.ref.WeakReference
import kotlin.jvm.internal.FunctionAdapter

object RewardAdAdmob {

    /**
     * Shared by the load and show paths. It is set only in onAdLoaded and cleared after the ad is
     * dismissed or fails to show.
     */
    var rewardedAd: RewardedAd? = null
    /**
     * Stops loads from overlapping. It is set before RewardedAd.load and cleared in either load
     * callback, so a load whose callback never arrives blocks every later load.
     */
    var isLoading = false
    /**
     * Wall-clock millis of the last successful load, compared against the one-hour limit.
     */
    var lastLoadTime: Long = 0
    /**
     * Only the first context passed to loadRewardAd is kept, and only weakly; analytics events are
     * skipped once it has been collected.
     */
    var contextRef: WeakReference<Context>? = null

    /**
     * Unit ids tried in rotation; while the list is empty, loadRewardAd does nothing.
     */
    val idAds = arrayListOf<String>()
    /**
     * Starts at -1 so that the first increment selects index 0.
     */
    var currentAdIndex = -1

    fun loadRewardAd(applicationContext: Context) {
        if (contextRef == null) {
            contextRef = WeakReference(applicationContext)
        }
        AdLogger.log("loadRewardAdAdmob canRequestAds ${ControlAds.canRequestAds()} isLoading $isLoading mIdAdsRewards size ${idAds.size}")
        // a cached ad is reloaded once it is older than one hour
        if (ControlAds.canRequestAds() && !isLoading && (rewardedAd == null || lastLoadTime + 3600000L < System.currentTimeMillis()) && idAds.size > 0) {
            val adRequest = AdRequest.Builder().build()
            isLoading = true
            // Each attempt moves to the next id, so a retry after a failure uses a different unit;
            // with 3 ids the indices run 0, 1, 2, 0.
            currentAdIndex++
            if (currentAdIndex < 0 || currentAdIndex >= idAds.size) {
                currentAdIndex = 0
            }
            RewardedAd.load(applicationContext, idAds[currentAdIndex], adRequest, object : RewardedAdLoadCallback() {
                // A failure keeps any older cached ad and does not retry here; the next
                // loadRewardAd call tries the next id.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    Log.e("RewardAdAdmob", "onAdFailedToLoad ${loadAdError.message}")
                    isLoading = false
                }

                override fun onAdLoaded(ad: RewardedAd) {
                    super.onAdLoaded(ad)
                    rewardedAd = ad
                    lastLoadTime = System.currentTimeMillis()
                    isLoading = false
                }
            })
        }
    }

    fun showRewardAdAdmob(showRewardListener: ShowRewardListener?, activity: FragmentActivity, positionAdsName: String?) {
        // Local copy so the null check and show() act on the same instance even if a callback
        // resets the field.
        val mRewardedAd = rewardedAd
        if (mRewardedAd != null) {
            mRewardedAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdShowedFullScreenContent() {
                    Log.d(TAG, "Ad showed fullscreen content.")
                    contextRef?.get()?.let { context ->
                        FirebaseAnalytics.getInstance(context).logEvent("show_ad_rewarded_admob_$positionAdsName", null)
                    }
                }

                override fun onAdDismissedFullScreenContent() {
                    Log.d(TAG, "Ad was dismissed.")
                    // Must be cleared before reloading, because loadRewardAd proceeds only when
                    // the cache is null or stale.
                    rewardedAd = null
                    showRewardListener?.onAdDismissed()
                    loadRewardAd(activity.applicationContext)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    Log.d(TAG, "Ad failed to show.")
                    showRewardListener?.onAdFailedToShow()
                    // A show failure clears the cache but starts no new load.
                    rewardedAd = null
                }

                override fun onAdClicked() {
                    contextRef?.get()?.let { context ->
                        FirebaseAnalytics.getInstance(context).logEvent("click_ad_rewarded_admob_$positionAdsName", null)
                    }
                    showRewardListener?.onAdClicked()
                    super.onAdClicked()
                }
            }
            // The reward callback is separate from dismissal, so the listener can get
            // onUserEarnedReward and then onAdDismissed.
            mRewardedAd.show(activity) { rewardItem ->
                showRewardListener?.onUserEarnedReward()
            }
        } else {
            // With no ad cached, a connected device gets a retry message and a load request, which
            // loadRewardAd may still skip under its conditions; offline, only a message is shown.
            val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetworkInfo
            val isConnected = activeNetwork != null && activeNetwork.isConnected
            if (isConnected) {
                Toast.makeText(activity, "Ad was not loaded yet, Please try again later!", Toast.LENGTH_SHORT).show()
                loadRewardAd(activity.applicationContext)
            } else {
                Toast.makeText(activity, "Please connect Internet and try again later!", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Adapts a Kotlin function to a LiveData Observer. Equality and hash follow the wrapped
     * function, so two adapters around the same function compare equal, for example when removing
     * an observer.
     */
    class FunctionObserverAdapter(
        private val function: Function1<Any?, Unit>
    ) : Observer<Any?>, FunctionAdapter {
        override fun onChanged(value: Any?) {
            function(value)
        }

        override fun equals(other: Any?): Boolean {
            // Equal only to another Observer that is also a FunctionAdapter with an equal
            // delegate.
            return when (other) {
                is Observer<*> -> when (other) {
                    is FunctionAdapter -> function == other.getFunctionDelegate()
                    else -> false
                }
                else -> false
            }
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }

        override fun getFunctionDelegate(): Function<*> {
            return function
        }
    }
}
