/*
 * Holds one ad entry as a mutable model whose fields Gson maps to JSON keys identical to the
 * property names; the five string properties are filled from the constructor arguments, and star
 * and action keep fixed values.
 */
package com.torvovex.trueads.common.model

import com.google.gson.annotations.SerializedName

/**
 * Constructor values overwrite the field defaults; star is always 4.5 after construction and
 * action stays 0.
 */
class AdsItem(id: String, icon: String, title: String, description: String, cover: String) {
    @SerializedName("id")
    var id: String = ""

    @SerializedName("icon")
    var icon: String = ""

    @SerializedName("title")
    var title: String = ""

    @SerializedName("description")
    var description: String = ""

    @SerializedName("cover")
    var cover: String = ""

    @SerializedName("action")
    var action: Int = 0

    @SerializedName("star")
    var star: Float = 0f

    /**
     * The field initializers run before this block, so the empty strings and 0f are replaced here.
     */
    init {
        star = 4.5f
        this.id = id
        this.icon = icon
        this.title = title
        this.description = description
        this.cover = cover
    }
}
