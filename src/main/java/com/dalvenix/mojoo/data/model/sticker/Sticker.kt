/*
 * Room row and Gson-mapped record for one sticker, keyed by the server's id_emoji value rather
 * than a generated key.
 */
package com.dalvenix.mojoo.data.model.sticker

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Entity(tableName = "stickerTable")
class Sticker {
    @Expose
    @PrimaryKey(autoGenerate = false)
    @SerializedName("id_emoji")
    var idSticker : Int = 0

    /**
     * Set by StickerRepository.loadSticker to the category index the sticker was fetched for, e.g.
     * 2000.
     */
    var idCategory : Int = 0

    @Expose
    @SerializedName("name_emoji")
    var namePackageSticker = ""

    @Expose
    @SerializedName("link_emoji")
    var linkPackageSticker = ""

    @Expose
    @SerializedName("thumb_emoji")
    var thumbPackageSticker = ""

    /**
     * Set true by StickerRepository.download once the package is written to disk.
     */
    @Expose
    var downloaded : Boolean = false
}
