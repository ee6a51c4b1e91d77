/*
 * Collects stateless helpers for files under the app's cache, files and asset directories. Network
 * bodies are streamed in 4 KB chunks to a file, either a cache path built from an Audio's name or
 * a caller-given File. Zip archives are expanded in 8 KB chunks into a target directory, with each
 * entry's path checked by entryFile, and the archive is deleted afterwards. Other helpers list
 * gallery images from MediaStore, asset URLs and image files in a folder, and build a timestamped
 * path for a new recording. Nothing is shared between calls except directories on disk, which
 * several methods create on demand.
 */
package com.dalvenix.mojoo.utils

import android.content.Context
import android.provider.MediaStore
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dalvenix.mojoo.App
import com.dalvenix.mojoo.common.models.Media
import com.dalvenix.mojoo.data.model.Audio
import okhttp3.ResponseBody
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

object FileUtils {

    /**
     * Saves the body as cacheDir/moart_audios/<audio.name>.m4a and returns that absolute path, for
     * example "track" gives ".../cache/moart_audios/track.m4a". An existing file with the same
     * name is truncated and overwritten.
     */
    @JvmStatic
    fun writeResponseBodyToDisk(body: ResponseBody, audio: Audio): String {
        // The folder is created on first use so that opening the FileOutputStream below does not
        // fail for a missing parent.
        val directoryAsString = App.instance.cacheDir.toString() + File.separator + "moart_audios"
        val directory = File(directoryAsString).also { if (!it.exists()) it.mkdirs() }
        val futureStudioIconFile = File(directory.path + File.separator + audio.name + ".m4a")

        try {

            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null
            try {
                val fileReader = ByteArray(4096)

                inputStream = body.byteStream()
                outputStream = FileOutputStream(futureStudioIconFile)
                while (true) {
                    val read = inputStream!!.read(fileReader)
                    if (read == -1) {
                        break
                    }
                    outputStream.write(fileReader, 0, read)
                }
                outputStream.flush()
            } catch (e: IOException) {
                // A partly written file is removed so that a truncated copy is not left under the
                // returned path.
                futureStudioIconFile.delete()
            } finally {
                if (inputStream != null) {
                    inputStream.close()
                }
                if (outputStream != null) {
                    outputStream.close()
                }
            }
        } catch (e: Exception) {
            // The outer catch also covers failures while opening the output file or closing either
            // stream in the finally block.
            futureStudioIconFile.delete()
        }
        // The path is returned even when the copy failed; the file is then deleted, so it may be missing.
        return futureStudioIconFile.absoluteFile.toString()
    }

    /**
     * Only change animations are turned off, so an item updated with notifyItemChanged is rebound
     * in place without the cross-fade. Add, remove and move animations stay on, and an animator
     * that is not a SimpleItemAnimator is left untouched.
     */
    fun disableAnimateRecycleView(recyclerView: RecyclerView) {
        val simpleItemAnimator = recyclerView.itemAnimator
        if (simpleItemAnimator is SimpleItemAnimator) {
            simpleItemAnimator.supportsChangeAnimations = false
        }
    }

    fun getAllMediaModel(context: Context): ArrayList<Media> {
        return getAllPhotoModel(context)
    }

    /**
     * Keeps only image rows whose DATA path names an existing, non-empty file, so stale MediaStore
     * rows are dropped. Each match becomes Media(path, 0).
     */
    private fun getAllPhotoModel(context: Context): ArrayList<Media> {
        val list = ArrayList<Media>()
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val strArr = arrayOf(MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE)
        // A null cursor fails here with an exception rather than yielding an empty list.
        val query = context.contentResolver.query(uri, strArr, null, null, null)!!
        while (query.moveToNext()) {
            val fileName = query.getString(query.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
            val makeSafeFile = makeSafeFile(fileName)
            if (makeSafeFile != null && makeSafeFile.exists() && makeSafeFile.length()
                    .toInt() != 0
            ) {
                list.add(Media(fileName, 0))
            }
        }
        query.close()
        // No sort order is passed to the query, so the reversal flips whatever order the provider
        // returned.
        list.reverse()
        return list
    }

    /**
     * Only builds a path, for example ".../files/moart_audios/1700000000000.m4a". The folder is
     * created but the file is not, and it sits under filesDir rather than cacheDir, so it is not
     * subject to cache clearing. Two calls in the same millisecond return the same path.
     */
    fun getFileNameVoice(): String {
        val directoryAsString =
            App.instance.filesDir.toString() + File.separator + "moart_audios"
        val directory1 = File(directoryAsString).also { if (!it.exists()) it.mkdirs() }
        return File(directory1.path + File.separator + System.currentTimeMillis() + ".m4a").absolutePath
    }


    fun getListFromAssets(folder: String): List<String> {
        val ret = mutableListOf<String>()
        try {
            val list: Array<String> = App.instance.getAssets().list(folder)!!
            for (f in list) {
                ret.add("file:///android_asset/" + folder + File.separator + f)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return ret
    }

    /**
     * The directory is created when missing, and the result is then empty. The suffix test is
     * case-sensitive, so "photo.JPG" is skipped. Any exception, including a null path, is printed
     * and the list gathered so far is returned, so the result is never null.
     */
    fun getPathFromDir(path: String?): List<String>? {
        val arrayList = ArrayList<String>()
        try {
            val directory = File(path!!)
            if (!directory.exists()) {
                directory.mkdirs()
            }
            val listFiles = directory.listFiles()
            if (listFiles != null) {
                for (file in listFiles) {
                    if (!file.path.endsWith(".png") && !file.path.endsWith(".jpg") && !file.path.endsWith(".jpeg") && !file.path.endsWith(
                            ".gif"
                        )
                    ) {
                        continue
                    }
                    arrayList.add(file.path)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return arrayList
    }

    /**
     * Returns null for an empty path so that callers can skip blank MediaStore values.
     */
    fun makeSafeFile(path: String): File? {
        if (path.isEmpty()) {
            return null
        }
        return try {
            File(path)
        } catch (ignored: Exception) {
            null
        }
    }

    /**
     * Extracts every entry and returns the text of the last extracted file whose name contains
     * "json", or "" if there is none. Errors during extraction are printed and not rethrown, so a
     * partial extraction still returns. Only a failure to open the archive, which happens before
     * the try, propagates.
     */
    @Throws(IOException::class)
    fun unzip(zipFile: File, targetDirectory: File): String {
        var jsonString = ""
        val directoryEffect = File(targetDirectory.absolutePath)
        if (!directoryEffect.isDirectory) directoryEffect.mkdirs()
        val zis = ZipInputStream(BufferedInputStream(FileInputStream(zipFile)))
        try {
            var ze: ZipEntry?
            var count: Int
            val buffer = ByteArray(8192)
            // Assignment inside also lets the loop both advance to the next entry and keep it in
            // ze.
            while (zis.nextEntry.also { ze = it } != null) {
                val file = entryFile(targetDirectory, ze!!.name)
                val dir = if (ze!!.isDirectory) file else file.parentFile
                // Parent folders are created per entry because archives may list files before, or
                // without, their directory entries.
                if (!dir!!.isDirectory && !dir.mkdirs()) throw FileNotFoundException("Failed to ensure directory: " + dir.absolutePath)
                if (!ze!!.isDirectory) {
                    val fout = FileOutputStream(file)
                    try {
                        while (zis.read(buffer).also { count = it } != -1) {
                            fout.write(buffer, 0, count)
                        }
                    } catch (ex: Exception) {
                        file.delete()
                        throw ex
                    } finally {
                        fout.close()

                    }
                    // The match is a substring test, so "data.json" and "json/x.png" both qualify.
                    // Later matches replace earlier ones.
                    if (ze!!.name.contains("json")) {
                        jsonString = loadJSONFromCache(
                            targetDirectory.absolutePath + File.separator + ze!!.name
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The archive is always deleted once the stream is closed, even when extraction
            // failed.
            zis.close()
            zipFile.delete()
        }
        return jsonString
    }

    @Throws(IOException::class)
    fun unzipSticker(zipFile: File, targetDirectory: File): List<String> {
        val directorySticker = File(targetDirectory.absolutePath)
        if (!directorySticker.isDirectory) directorySticker.mkdirs()
        val zis = ZipInputStream(BufferedInputStream(FileInputStream(zipFile)))
        try {
            var ze: ZipEntry?
            var count: Int
            val buffer = ByteArray(8192)
            while (zis.nextEntry.also { ze = it } != null) {
                val file = entryFile(targetDirectory, ze!!.name)
                val dir = if (ze!!.isDirectory) file else file.parentFile
                if (!dir!!.isDirectory && !dir.mkdirs()) throw FileNotFoundException("Failed to ensure directory: " + dir.absolutePath)
                if (!ze!!.isDirectory) {
                    val fout = FileOutputStream(file)
                    try {
                        while (zis.read(buffer).also { count = it } != -1) {
                            fout.write(buffer, 0, count)
                        }
                    } catch (ex: Exception) {
                        file.delete()
                        throw ex
                    } finally {
                        fout.close()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            zis.close()
            zipFile.delete()
        }
        var listStickerFile = ArrayList<String>()
        for (image in targetDirectory.listFiles()!!) {
            listStickerFile.add(image.absolutePath)
        }
        return listStickerFile
    }

    @Throws(IOException::class)
    private fun entryFile(targetDirectory: File, name: String): File {
        val base = targetDirectory.canonicalFile
        val file = File(base, name).canonicalFile
        if (file != base && !file.path.startsWith(base.path + File.separator)) {
            throw IOException("Entry is outside of the target directory: $name")
        }
        return file
    }

    private fun loadJSONFromCache(fileName: String): String {
        val bufferedReader: BufferedReader = File(fileName).bufferedReader()
        return bufferedReader.use { it.readText() }
    }

    /**
     * Returns true only after the whole body has been copied and flushed. A null body still
     * creates, or truncates, the file and returns true with zero bytes written. An exception from
     * close in the finally block is caught by the outer catch and turns the result into false.
     */
    fun writeResponseBodyToDisk(body: ResponseBody?, futureStudioIconFile: File): Boolean {
        return try {
            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null
            try {
                val fileReader = ByteArray(4096)

                inputStream = body?.byteStream()
                outputStream = FileOutputStream(futureStudioIconFile)
                while (true) {
                    val read = inputStream?.read(fileReader)
                    // A missing body is handled like an exhausted stream
                    if (read == null || read == -1) {
                        break
                    }
                    outputStream.write(fileReader, 0, read)
                }
                outputStream.flush()
                true
            } catch (e: IOException) {
                false
            } finally {
                inputStream?.close()
                outputStream?.close()
            }
        } catch (e: Exception) {
            false
        }
    }
}
