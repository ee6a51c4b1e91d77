/*
 * Finishes multi-network start-up once AppLovin reports it is ready. It sets
 * ControlAds.admobInitialized, asks for an open ad when the network is admob or applovin, and then
 * reports the remote-config state together with a go-ahead flag.
 */
package com.torvovex.trueads.multiads

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.torvovex.trueads.admob.ControlAds
import com.torvovex.trueads.applovin.InitApplovinListener
import com.torvovex.trueads.common.Common

class ApplovinInitListener(private var initListener: InitMultiAdsListener?) : InitApplovinListener {
    override fun onInitApplovinCompleted() {
        ControlAds.admobInitialized = true
        var canNextScreen = false
        var configAllAds =
             FirebaseRemoteConfig.getInstance().getLong("config_ads_state_all")
        var networkOpenAds =  Common.checkAdsNetWork("open", "open")
        // The flag is false only when an open ad is requested below. For example, "admob" triggers
        // onLoadAdsOpen("admob") and then false; any other value skips the request and gives true.
        if (networkOpenAds == "admob" || networkOpenAds == "applovin") {
            canNextScreen = false
        } else {
            canNextScreen = true
        }

        if (networkOpenAds == "applovin" || networkOpenAds == "admob") {
            initListener?.onLoadAdsOpen(networkOpenAds)
        }

        initListener?.onInitAllAdsCompleted(configAllAds,canNextScreen)
    }
}
