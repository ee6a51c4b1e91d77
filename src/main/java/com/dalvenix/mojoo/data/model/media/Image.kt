/*
 * Holds one media entry's path, bucket and timing fields, all mutable with defaults; isImage
 * defaults to true, so an entry counts as an image unless a constructor passes false.
 */
package com.dalvenix.mojoo.data.model.media

data class Image(
    var name: String = "",
    var bucketId: Long = 0,
    var bucketName: String = "",
    var isImage: Boolean = true,
    var duration: Long = 0,
    var position: Int = 0,
    var dateModifier: Long = 0L,
    var path: String = "",
    var time: Long = 0,
    var realDuration: Long = 0,
    var ss: Int = 0
) {
    /**
     * Leaves isImage true and all timing fields at zero.
     */
    constructor(selectedPath: String, position: Int) : this(
        path = selectedPath,
        position = position
    )

    /**
     * Only secondary constructor that sets realDuration; duration keeps its zero default.
     */
    constructor(selectedPath: String, position: Int, realDuration: Long, isImage: Boolean) : this(
        path = selectedPath,
        position = position,
        realDuration = realDuration,
        isImage = isImage
    )

    constructor(path: String, position: Int, isImage: Boolean) : this(
        name = "",
        path = path,
        position = position,
        isImage = isImage
    )
}
