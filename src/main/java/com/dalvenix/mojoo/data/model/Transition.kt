package com.dalvenix.mojoo.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One transition of the transition catalogue (transition/moart), stored in transitionTable. type
 * names the transition it plays; version rises when the server changes a transition.
 */
@Entity(tableName = "transitionTable")
class Transition {
    @Expose
    @PrimaryKey
    @SerializedName("id_transition")
    var idTransition: Int = 0

    @Expose
    @SerializedName("name")
    var name: String = ""

    @Expose
    @SerializedName("type")
    var type: String = ""

    @Expose
    @SerializedName("link_transition")
    var linkTransition: String = ""

    @Expose
    @SerializedName("reward")
    var reward: Boolean = false

    @Expose
    @SerializedName("version")
    var version: Int = 0
}
