/*
 * Runs when consent changes. It reads the "config_ads_state_all" remote-config value and the
 * open-ad network from Common, and may report some results to the InitMultiAdsListener straight
 * away. It then starts AppLovin through ControlAdsMAX, using the application that MultiAdsControl
 * holds weakly. The AppLovin callback settles the config states 2 and 0.
 */
package com.torvovex.trueads.multiads

import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.torvovex.trueads.admob.ConsentChangeListener
import com.torvovex.trueads.applovin.ControlAdsMAX
import com.torvovex.trueads.applovin.InitApplovinListener
import com.torvovex.trueads.common.Common
import timber.log.Timber

class AdsConsentChangeListener(
    private var initListener: InitMultiAdsListener?,
    private var autoRefresh: Boolean
) : ConsentChangeListener {
    override fun onConsentChange(canRequestAds: Boolean) {
        var configAllAds =
            FirebaseRemoteConfig.getInstance().getLong("config_ads_state_all")
        val networkOpenAds = Common.checkAdsNetWork("open", "open")
        Log.d(
            "onConsentChange",
            "checkAdsNetWork configAllAds $configAllAds networkOpenAds $networkOpenAds"
        )
        // Nonzero states are settled here. 5 and 3 complete with canNextScreen true, and 1 asks
        // for an admob open ad and then completes with false. State 2 completes only in the
        // AppLovin callback below.
        if (configAllAds != 0L) {
            if (configAllAds == 5L)
                initListener?.onInitAllAdsCompleted(configAllAds, true)
            else if (configAllAds == 1L) {
                initListener?.onLoadAdsOpen("admob")
                initListener?.onInitAllAdsCompleted(configAllAds, false)
            } else if (configAllAds == 3L) {
                initListener?.onInitAllAdsCompleted(configAllAds, true)
            }

        } else {
            if (networkOpenAds == "admob") {
                initListener?.onLoadAdsOpen(networkOpenAds)
            }
        }
        // AppLovin is started only while the weak application reference is set and not yet
        // collected. Without it, states 2 and 0 never reach onInitAllAdsCompleted.
        val wa = MultiAdsControl.weakApplication
        if (wa != null) {
            val app = wa.get()
            if (app != null) {
                ControlAdsMAX.initAdsWithoutConsent(app, autoRefresh, object : InitApplovinListener {

                    override fun onInitApplovinCompleted() {
                        Timber.e("onInitApplovinCompleted networkOpenAds $networkOpenAds")
                        if (configAllAds == 2L) {
                            initListener?.onLoadAdsOpen("applovin")
                            initListener?.onInitAllAdsCompleted(configAllAds,false)
                        } else {
                            if (configAllAds == 0L) {
                                // canNextScreen is false exactly when an open ad is requested, so
                                // the caller waits for that ad. For example, "applovin" gives
                                // false, while any other network string gives true.
                                var canNextScreen = false
                                if (networkOpenAds == "admob" || networkOpenAds == "applovin") {
                                    canNextScreen = false
                                } else {
                                    canNextScreen = true
                                }
                                if (networkOpenAds == "applovin") {
                                    initListener?.onLoadAdsOpen(networkOpenAds)
                                }
                                initListener?.onInitAllAdsCompleted(configAllAds,canNextScreen)
                            }
                        }
                    }
                })
            }
        }
    }
}
