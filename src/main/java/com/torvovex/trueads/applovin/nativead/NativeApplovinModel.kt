/*
 * Holds one AppLovin native ad slot: its loader, the loaded ad and the containers that show it, on
 * top of the counters and id list in BaseNativeAdsModel. setupIdAds fills mIdAds from remote ids
 * or from a string-array resource named after the slot, and changeIdAds replaces them later.
 * addView registers containers and their tags, and removeContainer drops them by view id.
 * destroyAdNative releases the ad only once no container is left.
 */
package com.torvovex.trueads.applovin.nativead

import android.content.Context

import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.google.android.ads.nativetemplates.Utils
import com.torvovex.trueads.common.BaseNativeAdsModel

import java.util.concurrent.CopyOnWriteArrayList

import timber.log.Timber

class NativeApplovinModel : BaseNativeAdsModel() {
    var nativeAdLoader: MaxNativeAdLoader? = null

    var nativeAd: MaxAd? = null

    /**
     * A copy-on-write list lets removeContainer remove entries while forEach is iterating, without
     * a ConcurrentModificationException.
     */
    var adsViewContainter =
        CopyOnWriteArrayList<NativeApplovinContainer>()


    fun addView(nativeApplovinViewModel: NativeApplovinContainer) {
        nativeApplovinViewModel.setupLifeCycle(this)
        // Tags are kept unique, but containers are not, so adding the same container twice lists
        // it twice.
        if (!tags.contains(nativeApplovinViewModel.tag)) {
            tags.add(nativeApplovinViewModel.tag)
        }
        adsViewContainter.add(nativeApplovinViewModel)
    }

    fun changeIdAds(idsRemotes: java.util.ArrayList<String>?) {
        // A null list leaves the current ids untouched, while an empty list clears them.
        if (idsRemotes != null) {
            mIdAds.clear()
            mIdAds.addAll(idsRemotes)
        }
    }

    fun countShowAds() {
        countShowed++
        Timber.e("idNativeApplovin ${idNativeName} countShowed ${countShowed}")
        // The counter wraps to 0 on reaching Long.MAX_VALUE instead of overflowing to a negative
        // value.
        if (countShowed == Long.MAX_VALUE) countShowed = 0

        countShowedInSession++
        if (countShowedInSession == Long.MAX_VALUE) countShowedInSession = 0
    }

    fun destroyAdNative() {
        // The ad is destroyed only when no container still shows it. A null ad returns early and
        // leaves the loader in place.
        if (adsViewContainter.isEmpty()) {
            if (nativeAd == null) return
            nativeAdLoader?.also {
                nativeAd?.also { native ->
                    it.destroy(native)
                }
                nativeAdLoader?.destroy()
            }
            nativeAd = null
            nativeAdLoader = null
        }
    }

    fun findContainer(id: Int): NativeApplovinContainer? {
        adsViewContainter.forEach {
            // Returns the first match only, since nothing stops two containers from sharing a view
            // id.
            if (it.idView == id) {
                return it
            }
        }
        return null
    }

    fun removeContainer(id: Int) {
        adsViewContainter.forEach {
            if (it.idView == id) {
                // Removes every container with this id, not just the first.
                adsViewContainter.remove(it)
            }
        }
    }

    fun setupIdAds(
        applicationContext: Context,
        idName: String,
        idsRemote: java.util.ArrayList<String>? = null,
        ruleLoadAds: Int = 0,
    ) {
        this.ruleLoadAds = ruleLoadAds
        this.idNativeName = idName
        if (idsRemote != null) {
            mIdAds.clear()
            mIdAds.addAll(idsRemote)
            mIdAds.forEach {
                Timber.e("setupIdAds  name ${idName} idAdremote ${it}")
            }
        }

        // Fall back to the ids bundled as a string-array resource
        if (idsRemote.isNullOrEmpty()) {
            // Any failure, such as no array resource named idName, is printed and leaves mIdAds as
            // it was. For an empty remote list, that means no ids at all.
            try {
                var idAsset =
                    Utils.resIdByName(
                        applicationContext,
                        idName,
                        "array"
                    )
                var idAdStaticStrs =
                    applicationContext.resources.getStringArray(
                        idAsset
                    )
                mIdAds.clear()
                mIdAds.addAll(idAdStaticStrs)
                mIdAds.forEach {
                    Timber.e("setupIdAds name ${idName} idAds ${it}")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


}
