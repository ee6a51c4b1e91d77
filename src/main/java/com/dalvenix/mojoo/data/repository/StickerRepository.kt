/*
 * Supplies stickers from Room and a remote API, downloads sticker packages, and exposes
 * file-listing helpers. loadSticker reads the database rows into a mutable list. If the cache is
 * not usable, it subscribes to one request per missing category, and the results are appended to
 * that same list and inserted into the database. The Single it returns wraps that list when
 * subscribed, so it holds whatever the callbacks have added by then. download reports through a
 * ResultDownload, so setResultDownload must be called first.
 */
package com.dalvenix.mojoo.data.repository

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory

import androidx.lifecycle.LiveData

import com.dalvenix.mojoo.App
import com.dalvenix.mojoo.data.local.TinyDB
import com.dalvenix.mojoo.data.local.dao.StickerDao
import com.dalvenix.mojoo.data.model.sticker.Sticker
import com.dalvenix.mojoo.data.model.sticker.StickerList
import com.dalvenix.mojoo.data.network.InternetConnection
import com.dalvenix.mojoo.data.remote.StickerApi
import com.dalvenix.mojoo.interfaces.ResultDownload
import com.dalvenix.mojoo.utils.BitmapUtils
import com.dalvenix.mojoo.utils.FileUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonObject

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer

import java.io.File
import java.net.HttpURLConnection
import java.net.URL

import javax.inject.Inject

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StickerRepository @Inject constructor(
    private val stickerApi: StickerApi,
    private val stickerDao: StickerDao,
    private val tinyDB: TinyDB
) {
    @SuppressLint("CheckResult")
    fun loadSticker(): Single<StickerList> {
        // The cast lets the API callbacks append to this list. It requires the DAO to return an
        // ArrayList, otherwise it throws ClassCastException.
        val listFromDb = stickerDao.getAllSticker() as ArrayList<Sticker>
        // The same Remote Config key is sent both as the API header and on each thumbnail request.
        val apiKey = FirebaseRemoteConfig.getInstance().getString("api_key_sticker")
        // Defaults to false and is only set true after a category response has been processed.
        val updateSticker = tinyDB.getBoolean("UPDATE_NEW_STICKER", false)

        return if (InternetConnection.checkConnection(App.getInstance())) {
            // With 20 rows and the flag set, the cached rows are returned. With 20 rows and no
            // flag, or 17 rows and the flag set, categories are fetched.
            if (listFromDb.size >= 18 && updateSticker) {
                Single.fromCallable { StickerList(listFromDb) }
            } else {
                // Running i from 1 to 5 and skipping 3 gives the categories 1000, 2000, 4000 and
                // 5000.
                for (i in 1..5) {
                    val jsonObject = JsonObject()
                    if (i != 3) {
                        val index = i * 1000

                        // A category that already has rows is never requested again, whatever the
                        // flag says.
                        if (!stickerDao.isCategoryExists(index)) {

                            // The request body looks like {"category_emoji":"sticker_2000"}.
                            jsonObject.addProperty("category_emoji", "sticker_$index")

                            // The Disposable is not kept, which is why CheckResult is suppressed.
                            // Errors go to IgnoreErrorConsumer.
                            stickerApi.getSticker(apiKey, jsonObject)
                                .subscribe({ rs ->
                                    for (sticker in rs.stickerList) {
                                        // Stickers already stored are skipped only once the flag
                                        // is set. Before that, every returned sticker is processed
                                        // and inserted again.
                                        if (stickerDao.exists(sticker!!.idSticker) && updateSticker) {
                                            continue
                                        }
                                        // Any failure for one sticker, such as a bad URL, a
                                        // network error or a decode error, drops only that
                                        // sticker, and the loop continues.
                                        try {
                                            // The thumbnail is fetched with the same x-api-key
                                            // header. The finally block disconnects even when
                                            // decoding throws.
                                            val url = URL(sticker.thumbPackageSticker)
                                            val connection =
                                                url.openConnection() as HttpURLConnection
                                            val bitmap = try {
                                                connection.setRequestProperty("x-api-key", apiKey)
                                                connection.connect()
                                                val inputStream = connection.inputStream
                                                inputStream.use { BitmapFactory.decodeStream(it) }
                                            } finally {
                                                connection.disconnect()
                                            }

                                            // The thumbnail URL field is overwritten with
                                            // BitmapUtils' string form of the decoded bitmap, so
                                            // the stored row no longer holds the URL.
                                            sticker.thumbPackageSticker = BitmapUtils.bitMapToString(bitmap)
                                            sticker.idCategory = index

                                            // Appending here is what puts freshly fetched stickers
                                            // into the list that the returned Single wraps.
                                            listFromDb.add(sticker)
                                            stickerDao.insert(sticker)

                                        } catch (e: Exception) {
                                            // Bỏ qua lỗi nhỏ mà không làm crash app
                                        }
                                    }
                                    // This runs after each category response, even if some
                                    // thumbnails failed. Once the database holds at least 18 rows,
                                    // later calls then take the cached branch.
                                    tinyDB.putBoolean("UPDATE_NEW_STICKER", true)
                                }, IgnoreErrorConsumer.IGNORE_ERROR)
                        }
                    }
                }
                // fromCallable builds the StickerList at subscription time, wrapping the list
                // object itself.
                Single.fromCallable { StickerList(listFromDb) }
            }
        } else {
            // When offline, an empty StickerList is returned without touching the API. The
            // database rows are still read above.
            Single.just(StickerList())
        }
    }

    fun unzipSticker(zipFile: File, targetDirectory: File): List<String> {
        return FileUtils.unzipSticker(zipFile, targetDirectory)
    }

    fun getListAudioInDb(): LiveData<List<Sticker>> {
        return stickerDao.getAllStickerInDb()
    }

    fun getPathFromDir(folder: String): List<String> {
        // The !! throws a NullPointerException when FileUtils returns null.
        return FileUtils.getPathFromDir(folder)!!
    }

    fun getListFromAssets(folder: String): List<String> {
        return FileUtils.getListFromAssets(folder)
    }

    /**
     * Used only by download, to persist the downloaded flag.
     */
    private fun updateSticker(sticker: Sticker) {
        stickerDao.update(sticker)
    }

    /**
     * When offline, the result is reported as an error at once, without any network call.
     */
    fun download(context: Context, sticker: Sticker, file: File) {
        val apiKey = FirebaseRemoteConfig.getInstance().getString("api_key_sticker")
        if (InternetConnection.checkConnection(context)) {
            // linkPackageSticker is passed as the @Url, so it serves as the full download address.
            val downloadFile = stickerApi.downloadFile(apiKey, sticker.linkPackageSticker)
            downloadFile.enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    // On a successful write, the row is marked downloaded and saved before
                    // success(0, 0) is reported. A failed write reports error() and leaves the row
                    // unchanged.
                    val writeResponseBodyToDisk = FileUtils.writeResponseBodyToDisk(response.body(), file)
                    if (writeResponseBodyToDisk) {
                        sticker.downloaded = true
                        updateSticker(sticker)
                        resultDownload.success(0, 0)
                    } else {
                        resultDownload.error()
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    resultDownload.error()
                }
            })
            // Returning here stops the offline error call below from also firing after the request
            // is queued.
            return
        }

        resultDownload.error()
    }

    /**
     * Must be called before download. Until then, resultDownload is uninitialised and the first
     * access to it throws UninitializedPropertyAccessException.
     */
    fun setResultDownload(resultDownload: ResultDownload) {
        this.resultDownload = resultDownload
    }

    private lateinit var resultDownload: ResultDownload

    /**
     * Receives the errors from the category requests. accept only builds a Single and subscribes
     * to nothing, so the error is dropped.
     */
    private class IgnoreErrorConsumer<T> : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            Single.fromCallable { StickerList() }
        }

        companion object {
            /**
             * A single shared instance serves every subscription in loadSticker.
             */
            val IGNORE_ERROR: IgnoreErrorConsumer<*> = IgnoreErrorConsumer<Any?>()
        }
    }

    companion object {
        // Statics for the merged dispatcher classes (app.*): the bodies of loadSticker's callables.

        @JvmStatic
        fun wrapStickerList(list: ArrayList<Sticker>): Any = StickerList(list)

        /**
         * Same as wrapStickerList. The returned StickerList holds the passed ArrayList itself, not
         * a copy.
         */
        @JvmStatic
        fun wrapStickerListAgain(list: ArrayList<Sticker>): Any = StickerList(list)
    }
}
