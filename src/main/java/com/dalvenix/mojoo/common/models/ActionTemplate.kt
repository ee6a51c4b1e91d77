/*
 * Records one edit action together with the values that go with it, and which values are filled
 * depends on the constructor used. Every constructor sets action and fills only the fields its
 * parameters name. All other fields keep their defaults: empty strings, zeros, false, a null item,
 * and fresh Audio and AudioSelect objects. The overloads are told apart only by parameter types
 * and order, so the types of a caller's arguments decide which field gets filled.
 */
package com.dalvenix.mojoo.common.models

import com.dalvenix.mojoo.data.model.Audio
import com.dalvenix.mojoo.utils.TypeAction
import com.js.mojoanimate.model.AudioSelect

class ActionTemplate {


    /**
     * Nullable only in its type: every constructor assigns a non-null TypeAction, so it becomes
     * null only if cleared later.
     */
    var action: TypeAction? = null
    var path: String = ""
    var oldText: String = ""
    var oldFont: String = ""
    var type: Int = 0
    var width: Int = 0
    var height: Int = 0
    var id: Long = 0
    var countF: Float = 0F
    var oldSizeText = 0
    var oldColor = 0
    var oldAlphaColor = 0
    var oldId: Long = 0
    var item: ItemCount? = null
    /**
     * One flag with two meanings depending on the constructor: it holds isVideo for the path
     * overload and isFit for the ItemCount overload.
     */
    var check = false
    var audio = Audio()
    var audioSelect = AudioSelect()

    constructor(action: TypeAction, type: Int, width: Int, height: Int) {
        this.action = action
        this.type = type
        this.width = width
        this.height = height
    }

    constructor(action: TypeAction, id: Long) {
        this.action = action
        this.id = id
    }

    constructor(action: TypeAction, id: Long, countF: Float) {
        this.action = action
        this.id = id
        this.countF = countF
    }

    /**
     * Picked over the Long and Float overloads by the third argument's type: ActionTemplate(a, 1L,
     * 5) fills oldSizeText, while 5L fills oldId and 5f fills countF.
     */
    constructor(action: TypeAction, id: Long, oldSizeText: Int) {
        this.action = action
        this.id = id
        this.oldSizeText = oldSizeText
    }

    constructor(action: TypeAction, id: Long, oldColor: Int, oldAlphaColor: Int) {
        this.action = action
        this.oldColor = oldColor
        this.id = id
        this.oldAlphaColor = oldAlphaColor
    }

    constructor(action: TypeAction, id: Long, oldId: Long) {
        this.action = action
        this.oldId = oldId
        this.id = id
    }

    constructor(action: TypeAction, id: Long, item: ItemCount) {
        this.action = action
        this.id = id
        this.item = item
    }

    constructor(action: TypeAction, id: Long, audio: Audio) {
        this.action = action
        this.id = id
        this.audio = audio
    }

    constructor(action: TypeAction, id: Long, oldText: String) {
        this.action = action
        this.id = id
        this.oldText = oldText
    }

    constructor(action: TypeAction, path: String, isVideo: Boolean) {
        this.action = action
        this.path = path
        this.check = isVideo
    }

    /**
     * Same parameter types as the oldText overload in swapped order: (a, "Serif", 1L) fills
     * oldFont, while (a, 1L, "Serif") fills oldText.
     */
    constructor(action: TypeAction, oldFont: String, id: Long) {
        this.action = action
        this.id = id
        this.oldFont = oldFont
    }

    constructor(action: TypeAction, item: ItemCount) {
        this.action = action
        this.item = item
    }

    constructor(action: TypeAction, item: ItemCount, isFit: Boolean) {
        this.action = action
        this.item = item
        this.check = isFit
    }

    constructor(action: TypeAction, audioSelect: AudioSelect) {
        this.action = action
        this.audioSelect = audioSelect
    }
}
