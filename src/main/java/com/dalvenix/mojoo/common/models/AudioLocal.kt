package com.dalvenix.mojoo.common.models

/**
 * One audio file of the device: name, path, duration in ms and its "mm:ss" form; the flags mark
 * the row a list plays and the user's favourites.
 */
class AudioLocal(
    var name: String,
    var path: String,
    var duration: Long,
    var convertDuration: String
) {
    var isSelected: Boolean = false
    var isFavorite: Boolean = false
}
