/*
 * Callbacks for picking a sticker loaded as a Sticker model, or the default choice.
 */
package com.dalvenix.mojoo.interfaces

import com.dalvenix.mojoo.data.model.sticker.Sticker

interface StickerListener {

    fun onClickApi(model: Sticker)
    fun onCLickDefault()

}
