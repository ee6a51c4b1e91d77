/*
 * Start-up callbacks: an open-ad network to load, then completion with a go-ahead flag.
 */
package com.torvovex.trueads.multiads

interface InitMultiAdsListener {
    fun onLoadAdsOpen(networkAdsOpen: String?)
    fun onInitAllAdsCompleted(networkAdsStateAll : Long, canNextScreen: Boolean)
}
