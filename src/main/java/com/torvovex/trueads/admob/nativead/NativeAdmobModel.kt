/*
 * Holds one loaded AdMob native ad together with the containers that show it, the ad unit ids to
 * request and the display counters. setupIdAds or changeIdAds fills the id list. addView registers
 * containers, which are later found by view id or parent tag and removed by id. countShowAds bumps
 * the counters for each display, and setRevenueListener forwards the ad's paid events to
 * analytics.
 */
package com.torvovex.trueads.admob.nativead

import android.content.Context
import com.google.android.ads.nativetemplates.Utils
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.NativeAd
import com.torvovex.trueads.common.BaseNativeAdsModel
import com.torvovex.trueads.common.Common
import java.util.concurrent.CopyOnWriteArrayList
import timber.log.Timber

class NativeAdmobModel : BaseNativeAdsModel() {
    var nativeAd: NativeAd? = null
    /**
     * Copy-on-write list, so removeContainer can remove while iterating, because iteration runs on
     * a snapshot and throws no ConcurrentModificationException.
     */
    var adsViewContainter = CopyOnWriteArrayList<NativeAdmobContainer>()

    fun addView(nativeAdmobViewModel: NativeAdmobContainer) {
        nativeAdmobViewModel.setupLifeCycle(this)
        // The tag is recorded only once, but the container is appended even if it is already in
        // the list.
        if(!this.tags.contains(nativeAdmobViewModel.tag)){
            this.tags.add(nativeAdmobViewModel.tag)
        }

        adsViewContainter.add(nativeAdmobViewModel)
    }

    fun changeIdAds(idsRemotes: ArrayList<String>?) {
        // A null list leaves the ids unchanged, and an empty list clears them.
        idsRemotes?.let { listID ->
            mIdAds.clear()
            mIdAds.addAll(listID)

        }
    }

    fun countShowAds() {
        countShowed++
        Timber.e("idNativeAdmob ${idNativeName} countShowed $countShowed")
        // Both counters wrap to zero on reaching Long.MAX_VALUE, so MAX_VALUE - 1 becomes
        // MAX_VALUE and then 0.
        if (countShowed == Long.MAX_VALUE) {
            countShowed = 0L
        }
        countShowedInSession++
        if (countShowedInSession == Long.MAX_VALUE) {
            countShowedInSession = 0L
        }
    }

    fun findContainer(id: Int): NativeAdmobContainer? {
        return this.adsViewContainter.find { it.idView == id }
    }

    fun findContainerWithTag(tag: String?): NativeAdmobContainer? {
        return this.adsViewContainter.find {
            // A null tag also matches a container whose parent layout is null.
            it.parentFrameLayoutNative?.tag == tag
        }
    }

    fun removeContainer(id: Int) {
        adsViewContainter.forEach {
            // Every container with this id is removed, not just the first.
            if (it.idView == id) {
                adsViewContainter.remove(it)
            }
        }
    }

    fun setRevenueListener() {
        // Nothing is registered while nativeAd is null. The callback reads nativeAd when the event
        // fires, so it reports the source of whatever ad the field holds at that moment.
        nativeAd?.setOnPaidEventListener(object : OnPaidEventListener {
            override fun onPaidEvent(adValue: AdValue) {
                val adSource = nativeAd?.responseInfo?.loadedAdapterResponseInfo?.adSourceName
                Common.sendAnalyticRevenueAdjustAdmob(adValue, adSource)
            }
        })
    }

    fun setupIdAds(applicationContext: Context, idName: String, idsRemote: ArrayList<String>? = null, ruleLoadAds: Int = 0) {
        this.ruleLoadAds = ruleLoadAds

        this.idNativeName = idName

        idsRemote?.let {
            mIdAds.clear()
            mIdAds.addAll(idsRemote)
            mIdAds.forEach {
                Timber.e("setupIdAds  name $idName idAdremote $it")
            }
        }
        // Fall back to the string-array resource named after the ad when no remote ids are given
        if(idsRemote == null || idsRemote.isEmpty()){
            // If the lookup throws, the error is only printed. After an empty remote list mIdAds
            // stays empty, and after null it keeps its earlier ids.
            try {
                val viewIdList: Int = with(Utils) { applicationContext.resIdByName(idName, "array") }
                val idList: Array<String> = applicationContext.resources.getStringArray(viewIdList)
                mIdAds.clear()
                mIdAds.addAll(idList)
                mIdAds.forEach {
                    Timber.e("setupIdAds name $idName idAds $it" )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
