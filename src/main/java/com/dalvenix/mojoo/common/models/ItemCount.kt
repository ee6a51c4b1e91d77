/*
 * Mutable holder for one item's text and style values, its sticker path, and optional references
 * to its animation, media and view objects. Strings start empty and the four object references
 * start null, so readers must null-check those references before use.
 */
package com.dalvenix.mojoo.common.models

import com.js.mojoanimate.model.MediaMojoo
import com.js.mojoanimate.sticker.view.MojooStickerView
import com.js.mojoanimate.text.base.JSTextAnimate
import com.js.mojoanimate.text.view.MojooTextView

class ItemCount {
    var text: String = ""
    var posImage: Long = 0
    var backgroundColor: String = ""
    var textColor: String = ""
    var lineSpacing: Float = 0F
    var textAlign: String = ""
    var pathSticker: String = ""
    var jsTextAnimate: JSTextAnimate? = null
    var mediaMj: MediaMojoo? = null
    var mjTextView: MojooTextView? = null

    var mjStickerView: MojooStickerView? = null
}
