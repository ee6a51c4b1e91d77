/*
 * Copies the state of the animation library's views (audio, image, overlay, sticker, text) into
 * Item records for saving a template. saveItemBase writes the geometry shared by all views: size
 * as a fraction of the container, margins, angle, matrix and translation. The per-type save
 * functions then add a type tag and the fields particular to that view to the same Item. The
 * getItemEffect functions instead build a fresh Item in a single call. When two functions run on
 * one Item, any field both of them write keeps the later value; for example, saveItemText
 * overwrites the fractional width and height set by saveItemBase.
 */
package com.dalvenix.mojoo.utils.manager

import com.dalvenix.mojoo.data.model.Item
import com.js.mojoanimate.audio.AudioView
import com.js.mojoanimate.base.BaseMojooView
import com.js.mojoanimate.image.view.MojooImageView
import com.js.mojoanimate.model.AudioSelect
import com.js.mojoanimate.overlay.view.OverlayView
import com.js.mojoanimate.sticker.view.MojooStickerView
import com.js.mojoanimate.text.view.MojooTextView
import com.js.mojoanimate.utils.DisplayUtils
import kotlin.jvm.JvmStatic

object TemplateItemManager {


    @JvmStatic
    fun saveItemAudio(view: AudioView, audioSelect: AudioSelect, item: Item) {
        // The caller's AudioSelect is changed: its volume is overwritten with the view's volume
        // before it is attached to the item.
        item.type = "audio"
        audioSelect.volume = view.volume
        item.audioSelect = audioSelect
    }

    @JvmStatic
    fun getItemEffectSticker(stickerView: MojooStickerView, width: Int, height: Int): Item {
        val item = Item()
        var w = stickerView.width.toFloat()
        var h = stickerView.height.toFloat()
        // When either measured size is 0, as before layout, both dimensions come from the view's w
        // and h instead.
        if (w == 0f || h == 0f) {
            w = stickerView.w.toFloat()
            h = stickerView.h.toFloat()
        }
        // Size is stored as a fraction of the container, so a 200-wide sticker in a 1000-wide
        // container gives 0.2; a container size of 0 gives Infinity or NaN rather than an
        // exception.
        item.width = w / width
        item.height = h / height
        val values = stickerView.valuesMatrix
        // The first nine matrix values are joined with commas and no spaces; an array shorter than
        // nine throws an index exception.
        item.matrix =
            values[0].toString() + "," + values[1] + "," + values[2] + "," + values[3] + "," +
                    values[4] + "," + values[5] + "," + values[6] + "," + values[7] + "," + values[8]
        item.left = stickerView.leftMarginPercent
        item.top = stickerView.topMarginPercent
        item.translateX = stickerView.translateX
        item.translateY = stickerView.translateY
        item.isReverse = stickerView.isReverse
        item.image = stickerView.image
        item.type = "sticker"
        // isGif is only ever set to true here, so a sticker without frames keeps the Item's
        // default.
        if (stickerView.frames != null && !stickerView.frames.isEmpty()) {
            item.isGif = true
        }
        item.timeAnimation = stickerView.timeAnimation
        item.animation = stickerView.valueAnimation
        item.timeDelay = stickerView.timeDelay
        item.durationVisible = stickerView.durationVisible
        val animationData = stickerView.animationData
        // The view's own animationData object is modified in place with the in, out and overall
        // types from jsImageAnimate before the item takes it.
        if (animationData != null) {
            animationData.typeAnimationIn = stickerView.jsImageAnimate.typeAnimationIn
            animationData.typeAnimationOut = stickerView.jsImageAnimate.typeAnimationOut
            animationData.typeAnimationOverAll = stickerView.jsImageAnimate.typeAnimationOverAll
        }
        item.animationData = animationData
        return item
    }

    @JvmStatic
    fun getItemEffectText(mojooTextView: MojooTextView): Item {
        val item = Item()
        item.type = "text"
        item.animation = mojooTextView.valueAnimation
        item.timeAnimation = mojooTextView.timeAnimation
        item.timeDelay = mojooTextView.timeDelay
        item.typeFont = mojooTextView.typeFont
        item.font = mojooTextView.font
        item.textSpacing = mojooTextView.lineSpacing
        item.textSize = mojooTextView.textSize.toDouble()
        item.text = mojooTextView.text
        item.textColor = DisplayUtils.convertColorToString(mojooTextView.textColor)
        item.textAlign = mojooTextView.textAlign
        item.gravity = mojooTextView.gravity
        // Text sizes are stored as the view's w and h without dividing by a container size, unlike
        // the sticker path.
        item.width = mojooTextView.w.toFloat()
        item.height = mojooTextView.h.toFloat()
        item.top = mojooTextView.topMarginPercent
        item.left = mojooTextView.leftMarginPercent
        item.border = mojooTextView.border
        item.angle = mojooTextView.angle
        item.translateX = mojooTextView.translateX
        item.translateY = mojooTextView.translateY
        item.isReverse = mojooTextView.isReverse
        item.scale = mojooTextView.scale
        item.moreW = mojooTextView.moreW
        item.moreH = mojooTextView.moreH
        item.isSetTypeFace = mojooTextView.isSetTypeFace
        item.uriImageText = mojooTextView.uriImageText
        item.typeLine = mojooTextView.typeLine
        item.isOval = mojooTextView.isOval
        item.isCenter = mojooTextView.isCenter
        item.width = mojooTextView.w.toFloat()
        item.height = mojooTextView.h.toFloat()
        item.isTranslate = mojooTextView.isTranslate
        // The visible duration is taken from the view's template duration.
        item.durationVisible = mojooTextView.durationTemplate
        val listColorGradient = mojooTextView.listColorGradient
        val values = mojooTextView.valuesMatrix
        item.matrix =
            values[0].toString() + "," + values[1] + "," + values[2] + "," + values[3] + "," +
                    values[4] + "," + values[5] + "," + values[6] + "," + values[7] + "," + values[8]
        // The gradient is stored only when at least four colors exist, and only the first four are
        // joined; with fewer, the Item keeps its previous value.
        if (!listColorGradient.isEmpty() && listColorGradient.size >= 4) {
            item.listColorGradient =
                listColorGradient[0].toString() + "," + listColorGradient[1] + "," + listColorGradient[2] + "," + listColorGradient[3]
        }
        return item
    }


    @JvmStatic
    fun saveItemBase(view: BaseMojooView, width: Int, height: Int, item: Item) {
        item.animation = view.valueAnimation
        item.width = view.width.toFloat() / width
        item.height = view.height.toFloat() / height
        // The view's animationData is stored as is, without copying the animation types from
        // jsImageAnimate the way the sticker paths do.
        item.animationData = view.animationData
        item.rule = view.rule
        item.border = view.border
        item.angle = view.angle
        item.left = view.leftMarginPercent
        item.top = view.topMarginPercent
        val values = view.valuesMatrix
        item.matrix =
            values[0].toString() + "," + values[1] + "," + values[2] + "," + values[3] + "," +
                    values[4] + "," + values[5] + "," + values[6] + "," + values[7] + "," + values[8]
        item.translateX = view.translateX
        item.translateY = view.translateY
        item.isReverse = view.isReverse
        item.isFilm = view.isFilm
        item.corner = view.corner
        item.image = view.image
    }

    @JvmStatic
    fun saveItemImage(view: MojooImageView, item: Item) {
        item.type = "image"
        item.preview = view.preview
        item.timeAnimation = view.timeAnimation
        item.timeDelay = view.timeDelay
        val mediaMojoo = view.mediaMojoo
        item.mediaMojoo = mediaMojoo
        item.isDefaultImage = mediaMojoo == null || mediaMojoo.path.isEmpty()
        item.bgColor = view.bgColor
        item.tagView = view.tagView
        item.wayZoom = view.wayZoom
        item.timeDelayTranslate = view.timeDelayTranslate
        item.isDefaultImage = view.isDefaultImage
        item.isFit = view.isSetFit
        item.isMute = view.isMuteSave
    }

    @JvmStatic
    fun saveItemOverlay(view: OverlayView, item: Item) {
        // Only the type, image and timings are written; the geometry comes from saveItemBase.
        item.type = "overlay"
        item.image = view.image
        item.timeAnimation = view.timeAnimation
        item.timeDelay = view.timeDelay
    }

    @JvmStatic
    fun saveItemSticker(view: MojooStickerView, item: Item) {
        item.type = "sticker"
        // As in getItemEffectSticker, the view's animationData is updated in place before it is
        // stored.
        val animationData = view.animationData
        if (animationData != null) {
            animationData.typeAnimationIn = view.jsImageAnimate.typeAnimationIn
            animationData.typeAnimationOut = view.jsImageAnimate.typeAnimationOut
            animationData.typeAnimationOverAll = view.jsImageAnimate.typeAnimationOverAll
        }
        if (view.frames != null && !view.frames.isEmpty()) {
            item.isGif = true
        }
        item.timeAnimation = view.timeAnimation
        item.animationData = animationData
        item.animation = view.valueAnimation
        item.timeDelay = view.timeDelay
        item.colorFilter = view.colorFilter
    }

    @JvmStatic
    fun saveItemText(view: MojooTextView, item: Item) {
        item.type = "text"
        item.animation = view.valueAnimation
        item.timeAnimation = view.timeAnimation
        item.timeDelay = view.timeDelay
        item.typeFont = view.typeFont
        item.font = view.font
        // Compared with getItemEffectText, this adds shadow, background color, align, visibility
        // time and the editable flag, but writes no margins, angle or matrix.
        item.textShadow = view.shadow
        item.textSpacing = view.lineSpacing
        item.textSize = view.textSize.toDouble()
        item.text = view.text
        item.textColor = DisplayUtils.convertColorToString(view.textColor)
        item.backgroundColor = DisplayUtils.convertColorToString(view.backgroundColor)
        item.textAlign = view.textAlign
        item.gravity = view.gravity
        item.align = view.align
        item.scale = view.scale
        item.moreW = view.moreW
        item.moreH = view.moreH
        item.isSetTypeFace = view.isSetTypeFace
        item.uriImageText = view.uriImageText
        item.typeLine = view.typeLine
        item.isOval = view.isOval
        item.isCenter = view.isCenter
        // These raw sizes replace the fractional width and height if saveItemBase ran earlier on
        // the same Item.
        item.width = view.w.toFloat()
        item.height = view.h.toFloat()
        item.isTranslate = view.isTranslate
        item.timeVisible = view.timeVisible
        item.isCanEditText = view.isCanEditText

        val listColorGradient = view.listColorGradient
        // The same four-color rule as in getItemEffectText applies here.
        if (!listColorGradient.isEmpty() && listColorGradient.size >= 4) {
            item.listColorGradient =
                (listColorGradient[0].toString() + "," + listColorGradient[1] + "," + listColorGradient[2] + "," + listColorGradient[3])
        }
    }

}
