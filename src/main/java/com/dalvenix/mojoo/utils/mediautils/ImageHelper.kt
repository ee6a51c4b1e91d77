package com.dalvenix.mojoo.utils.mediautils

import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import com.dalvenix.mojoo.data.model.media.Folder
import com.dalvenix.mojoo.data.model.media.Image

/**
 * Where the device's photos and videos are queried, and their grouping into albums.
 */
object ImageHelper {
    fun getImageCollectionUri(): Uri =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        else MediaStore.Images.Media.EXTERNAL_CONTENT_URI

    fun getVideoCollectionUri(): Uri =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        else MediaStore.Video.Media.EXTERNAL_CONTENT_URI

    /**
     * One folder per album (bucket id), in the order the albums first appear in the list.
     */
    fun folderListFromImages(images: List<Image>): ArrayList<Folder> {
        val folders = LinkedHashMap<Long, Folder>()
        for (image in images) {
            folders.getOrPut(image.bucketId) { Folder(image.bucketId, image.bucketName) }.images.add(image)
        }
        return ArrayList(folders.values)
    }
}
