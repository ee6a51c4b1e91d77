/*
 * Gson model whose listAudio maps to the JSON "Items" array and stays null when that field is
 * absent.
 */
package com.zalribex.model

import com.dalvenix.mojoo.data.model.Audio
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ListAudio {

    @Expose
    @SerializedName("Items")
    var listAudio: List<Audio>? = null



}
