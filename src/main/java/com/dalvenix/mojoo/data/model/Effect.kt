package com.dalvenix.mojoo.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One effect of the effect catalogue (effect/moart), stored in effectTable. type names the
 * MagicFilterType the effect plays; version rises when the server changes an effect.
 */
@Entity(tableName = "effectTable")
class Effect {
    @Expose
    @PrimaryKey
    @SerializedName("id_effect")
    var idEffect: Int = 0

    @Expose
    @SerializedName("name")
    var name: String = ""

    @Expose
    @SerializedName("type")
    var type: String = ""

    @Expose
    @SerializedName("link_effect")
    var linkEffect: String = ""

    @Expose
    @SerializedName("reward")
    var reward: Boolean = false

    @Expose
    @SerializedName("version")
    var version: Int = 0
}
