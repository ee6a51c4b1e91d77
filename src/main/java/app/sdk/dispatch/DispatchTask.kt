package app.sdk.dispatch

import android.app.Activity

import com.dalvenix.mojoo.common.models.Message
import com.dalvenix.mojoo.data.model.Template
import com.dalvenix.mojoo.data.repository.DataServerRepository
import com.dalvenix.mojoo.data.repository.FeaturesRepository
import com.dalvenix.mojoo.ui.adapter.GifAdapter
import com.dalvenix.mojoo.ui.main.sticker.StickerFragment
import com.giphy.sdk.core.models.Media
import com.torvovex.trueads.applovin.open.AppOpenApplovin

import java.io.File

// Runs one of several deferred calls, selected by opcode, on the captured target and argument.
class DispatchTask(val target: Any?, val argument: Any?, val opcode: Int) : Runnable {
    /**
     * Each branch casts target and argument to the types its opcode expects, and a mismatch throws
     * ClassCastException. Any other opcode does nothing.
     */
    override fun run() {
        when (opcode) {
            17 -> {
                DataServerRepository.processTemplate(target as DataServerRepository, argument as Template)
            }
            18 -> {
                FeaturesRepository.downloadTemplateAssets(target as FeaturesRepository, argument as Template)
            }
            19 -> {
                GifAdapter.resizeShimmer(target as GifAdapter.ViewHolder, argument as Media)
            }
            20 -> {
                val fragment = target as StickerFragment
                val frameFile = argument as File

                // This points at the file frame_0001.jpeg inside frameFile, so frameFile is
                // treated as a directory.
                val pathFrame = "${frameFile.absolutePath}/frame_0001.jpeg"
                val mess = Message("SELECT_STICKER").apply {
                    path = pathFrame
                }

                // Frames are added before the sticker event is posted, and the loading flag is
                // cleared last.
                StickerFragment.addFrameFrom(fragment, frameFile)

                fragment.mainViewModel.addStickerLiveEvent.value = mess
                fragment.mainViewModel.isLoading.value = false
            }
            22 -> {
                // Unlike the other branches, target is the Activity and argument is the ad object.
                AppOpenApplovin.showAd(target as Activity, argument as AppOpenApplovin)
            }
        }
    }
}
