package app.sdk.dispatch

import android.app.Activity
import android.graphics.SurfaceTexture
import android.net.Uri
import android.webkit.WebView
import android.widget.ImageView

import androidx.lifecycle.DispatchQueue

import com.applovin.impl.a7
import com.applovin.impl.fg
import com.applovin.impl.gc
import com.applovin.impl.ie
import com.applovin.impl.mediation.MaxErrorImpl
import com.applovin.impl.n5
import com.applovin.impl.qr
import com.applovin.impl.rk
import com.applovin.impl.sdk.i_2
import com.applovin.impl.sdk.j_2
import com.applovin.impl.sdk.k
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.tb
import com.applovin.impl.u9
import com.applovin.impl.wm
import com.applovin.impl.wq
import com.applovin.sdk.AppLovinBidTokenCollectionListener
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.dalvenix.mojoo.common.models.Message
import com.dalvenix.mojoo.data.model.Template
import com.dalvenix.mojoo.data.repository.DataServerRepository
import com.dalvenix.mojoo.data.repository.FeaturesRepository
import com.dalvenix.mojoo.ui.adapter.GifAdapter
import com.dalvenix.mojoo.ui.main.sticker.StickerFragment
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests
import com.facebook.internal.WorkQueue
import com.giphy.sdk.core.models.Media
import com.torvovex.trueads.applovin.open.AppOpenApplovin
import com.ironsource.di
import com.ironsource.eo
import com.ironsource.io_2
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mi
import com.ironsource.`qo$a`
import com.ironsource.vq
import com.ironsource.xm
import com.ironsource.zm
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.vungle.ads.BaseFullscreenAd
import com.vungle.ads.`BaseFullscreenAd$play$2`
import com.vungle.ads.VungleError

import java.io.File

// Runs one of several deferred calls, selected by opcode, on the captured target and argument.
class DispatchTask(val target: Any?, val argument: Any?, val opcode: Int) : Runnable {
    /**
     * Each branch casts target and argument to the types its opcode expects, and a mismatch throws
     * ClassCastException. Any opcode outside 0 to 28 takes the final branch.
     */
    override fun run() {
        when (opcode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val events = argument as List<Map<String, Any>>
                // Null is allowed here and goes to the contains check unchanged.
                val responseCode = target as Int?
                // Events whose response code is not accepted go to the error handling
                if (!AppEventsConversionsAPITransformerWebRequests.ACCEPTABLE_HTTP_RESPONSE.contains(responseCode)) {
                    AppEventsConversionsAPITransformerWebRequests.handleError(responseCode, events, 5)
                }
            }
            1 -> {
                DispatchQueue.a(target as DispatchQueue, argument as Runnable)
            }
            2 -> {
                a7.a_2.c(target as a7.a_2, argument as a7)
            }
            3 -> {
                fg.a(target as fg, argument as fg.c_2)
            }
            4 -> {
                gc.l(target as AppLovinBidTokenCollectionListener, argument as String)
            }
            5 -> {
                com.applovin.impl.mediation.c_2.a(target as com.applovin.impl.mediation.c_2, argument as ie)
            }
            6 -> {
                qr.a(target as qr, argument as WebView)
            }
            7 -> {
                rk.b(target as rk, argument as SurfaceTexture)
            }
            8 -> {
                i_2.a(target as i_2, argument as String?)
            }
            9 -> {
                j_2.b(target as j_2, argument as String)
            }
            10 -> {
                j_2.k(target as j_2, argument as AppLovinSdkInitializationConfiguration)
            }
            11 -> {
                k.a(target as k, argument as AppLovinBidTokenCollectionListener?)
            }
            12 -> {
                ImageViewUtils.g(target as Uri?, argument as ImageView?)
            }
            13 -> {
                tb.g(target as tb, argument as com.applovin.impl.sdk.ad.b?)
            }
            14 -> {
                u9.G(target as u9, argument as String?)
            }
            15 -> {
                wm.m(target as wm, argument as MaxErrorImpl)
            }
            16 -> {
                wq.a_2.d(target as wq.a_2, argument as n5)
            }
            17 -> {
                DataServerRepository.processTemplate(target as DataServerRepository, argument as Template)
            }
            18 -> {
                FeaturesRepository.downloadTemplateAssets(target as FeaturesRepository, argument as Template)
            }
            19 -> {
                GifAdapter.ViewHolder.resizeShimmer(target as GifAdapter.ViewHolder, argument as Media)
            }
            20 -> {
                val listener = target as StickerFragment.MediaLoadListener
                val frameFile = argument as File

                // This points at the file frame_0001.jpeg inside frameFile, so frameFile is
                // treated as a directory.
                val pathFrame = "${frameFile.absolutePath}/frame_0001.jpeg"
                val mess = Message("SELECT_STICKER").apply {
                    path = pathFrame
                }

                val fragment = listener.fragment
                // Frames are added before the sticker event is posted, and the loading flag is
                // cleared last.
                StickerFragment.addFrameFrom(fragment, frameFile)

                fragment.mainViewModel.addStickerLiveEvent.value = mess
                fragment.mainViewModel.isLoading.value = false
            }
            21 -> {
                WorkQueue.a(target as WorkQueue.a_2, argument as WorkQueue)
            }
            22 -> {
                // Unlike the other branches, target is the Activity and argument is the ad object.
                AppOpenApplovin.showAd(target as Activity, argument as AppOpenApplovin)
            }
            23 -> {
                di.j(target as di, argument as LevelPlayAdInfo)
            }
            24 -> {
                mi.m(target as mi, argument as LevelPlayAdError)
            }
            25 -> {
                // The target is cast to io_2, not to the type that owns the static call.
                `qo$a`.b(target as io_2, argument as eo)
            }
            26 -> {
                vq.g(target as vq, argument as String)
            }
            27 -> {
                xm.b(target as xm, argument as IronSourceError)
            }
            28 -> {
                zm.c(target as zm, argument as IronSourceError)
            }
            else -> {
                `BaseFullscreenAd$play$2`.b(target as BaseFullscreenAd, argument as VungleError)
            }
        }
    }
}
