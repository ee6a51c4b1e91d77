/*
 * Routes a click to one of four handlers chosen by the kind given at construction. Target and
 * argument are untyped, so each caller must pass the types its kind expects, or onClick throws
 * ClassCastException when the view is tapped.
 */
package com.dalvenix.mojoo.ui.adapter

import android.content.Context
import android.view.View
import com.dalvenix.mojoo.data.model.Audio
import com.dalvenix.mojoo.data.model.BrandKit
import com.torvovex.trueads.admob.nativead.NativeAdmobContainer

class MultiActionClickListener(@JvmField val target: Any, @JvmField val argument: Any, @JvmField val kind : Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when(kind){
            0 -> {
                BrandKitColorAdapter.onBrandKitDeleteClick(target as BrandKitColorAdapter, argument as BrandKit, view)
            }
            // For kind 1 the roles swap: target is the Audio and argument is the adapter.
            1 -> {
                ShowMusicServerAdapter.onAddClick(target as Audio, argument as ShowMusicServerAdapter, view)
            }
            2 -> {
                (target as TypeMusicAdapter).onClickTypeMusicListener.onClickTypeListener(argument as String)
            }
            else -> {
                // Any kind other than 0 to 2, including negative values, lands here and expects a
                // Context and a String.
                NativeAdmobContainer.openPlayStoreFromAction(target as Context, argument as String, view)
            }
        }
    }
}
