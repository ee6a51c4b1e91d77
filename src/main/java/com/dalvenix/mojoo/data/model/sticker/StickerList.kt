/*
 * Holds the stickers parsed from a response's "Items" array, or wraps an existing list such as the
 * database rows.
 */
package com.dalvenix.mojoo.data.model.sticker

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StickerList {
    constructor()
    constructor(stickerList: ArrayList<Sticker>) : this() {
        this.stickerList = stickerList
    }

    @Expose
    @SerializedName("Items")
    var stickerList : ArrayList<Sticker> = arrayListOf()
}
