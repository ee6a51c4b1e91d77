/*
 * Groups images under one bucket id and name, starting with an empty mutable list.
 */
package com.dalvenix.mojoo.data.model.media

data class Folder(
    var bucketId: Long,
    var name: String,
    var images: ArrayList<Image> = arrayListOf()
)
