package com.dalvenix.mojoo.data.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * One selectable filter, stored in filterTable. animation holds the name of a MagicFilterType
 * constant; value is the strength the editor shows for it (0..1) and is not stored.
 */
@Entity(tableName = "filterTable")
class Filter() {
    @PrimaryKey
    var id: Int = 0
    var name: String = ""
    var animation: String = ""
    var reward: Boolean = false

    @Ignore
    var value: Float = 0.5f

    @Ignore
    constructor(id: Int, name: String, animation: String) : this() {
        this.id = id
        this.name = name
        this.animation = animation
    }
}
