package com.dalvenix.mojoo.data.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One music track, stored in audioTable. Catalogue tracks (audio_template) come with their server
 * id, category and link in path; after a download path is the local file. Recorded and device
 * tracks are built locally. isAudio marks the track a list is playing, isPlaying the one a screen
 * previews; neither is stored by the server.
 */
@Entity(tableName = "audioTable")
class Audio() {
    @Expose
    @SerializedName("id_category")
    var idCategory: Int = 0

    @Expose
    @PrimaryKey(autoGenerate = true)
    @SerializedName("id_audio")
    var id: Int = 0

    var downloaded: Boolean = false

    @Expose
    @SerializedName("name")
    var name: String = ""

    @Expose
    @SerializedName("category_name")
    var nameCategory: String = ""

    @Expose
    @SerializedName("link_audio")
    var path: String = ""

    @Expose
    @SerializedName("duration")
    var duration: Long = 0

    @Expose
    @SerializedName("convert_duration")
    var convertDuration: String = ""

    var timeDelay: Int = 0
    var isAudio: Boolean = false
    var isFavorite: Boolean = false

    @Ignore
    var isPlaying: Boolean = false

    @Ignore
    constructor(name: String, path: String, duration: Long) : this() {
        this.name = name
        this.path = path
        this.duration = duration
    }

    @Ignore
    constructor(
        downloaded: Boolean, name: String, path: String, duration: Long, convertDuration: String,
        timeDelay: Int, isAudio: Boolean, isFavorite: Boolean
    ) : this() {
        this.downloaded = downloaded
        this.name = name
        this.path = path
        this.duration = duration
        this.convertDuration = convertDuration
        this.timeDelay = timeDelay
        this.isAudio = isAudio
        this.isFavorite = isFavorite
    }
}
