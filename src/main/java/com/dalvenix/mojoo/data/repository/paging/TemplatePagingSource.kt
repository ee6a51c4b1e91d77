/*
 * Serves pages of templates to a Paging list, reading stored templates through the dao and
 * fetching further pages of a category from the API. The first page of a category is every stored
 * template of it, and its last full block of ten gives the key for the next page. Later pages ask
 * the server with that key and return only templates not already stored, inserting them into the
 * dao. A per-category flag in TinyDB records that the server has no more pages, so later first
 * loads offer no next key. Images, fonts and audios of newly fetched templates are then downloaded
 * in detached background coroutines.
 */
package com.dalvenix.mojoo.data.repository.paging

import android.content.Context

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.dalvenix.mojoo.App
import com.dalvenix.mojoo.data.local.TinyDB
import com.dalvenix.mojoo.data.local.dao.TemplateDao
import com.dalvenix.mojoo.data.model.Template
import com.dalvenix.mojoo.data.model.TemplateItem
import com.dalvenix.mojoo.data.remote.TemplateAPI
import com.dalvenix.mojoo.utils.DownloadData
import com.dalvenix.mojoo.utils.DownloadImageUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonObject

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TemplatePagingSource(
    private val api: TemplateAPI,
    private val category: Int,
    private val gson: Gson,
    private val dao: TemplateDao,
    private val tinyDB: TinyDB,
    private val isFeatured: Boolean
) : PagingSource<Int, Template>() {

    /**
     * Helper that downloads the fonts of each newly fetched template; the next field does the same
     * for audios.
     */
    private var downloadFont: DownloadData? =
        DownloadData("template_fonts", "LIST_CHECK_LOAD_FONT")

    private var downloadAudio: DownloadData? =
        DownloadData("moart_audios", "LIST_CHECK_LOAD_AUDIO")

    override fun getRefreshKey(state: PagingState<Int, Template>): Int? {
        // Refreshes from the first page, which lists every locally stored template of the category.
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Template> {
        // A null key marks the initial load, which is treated as page 0.
        val id = params.key ?: 0
        // Keys are sort keys, so no previous key can be derived; pages only append after page 0.
        val prevKey: Int? = null
        var nextKey: Int? = null
        var listTemplate: MutableList<Template> = mutableListOf()
        val listTemplateConvert: MutableList<Template> = mutableListOf()
        var getFromServer = false

        val apiKey = FirebaseRemoteConfig.getInstance().getString("api_key_moart")

        // TinyDB key of a per-category flag, set once the server reports no further page.
        val isTimeCompare = "FINISH_LOAD_TEMPLATE" + category
        try {
            withContext(Dispatchers.IO) {
                if (isFeatured) {
                    listTemplate = getFeaturedTemplates()
                } else {
                    if (id == 0) {
                        listTemplate = getTemplatesByIdCategory(category)
                        val hasEnded = tinyDB.getBoolean(isTimeCompare, false)
                        if (!hasEnded) {
                            // A next key is offered only while the flag is unset, so an exhausted
                            // category stays a single local page.
                            val pos = checkSortKey(listTemplate)
                            // If checkSortKey returns the list size, as it does with fewer than
                            // ten templates, this check fails and nextKey stays null.
                            if (pos >= 0 && pos < listTemplate.size
                                && listTemplate[pos].idTemplate > 0
                            ) {
                                nextKey = listTemplate[pos].idTemplate
                            }
                        }
                    }
                }

                // later pages of a category come from the server
                if (!isFeatured && id != 0) {
                    getFromServer = true
                    val dataSend = JsonObject()
                    dataSend.addProperty("id_template", id)
                    dataSend.addProperty("id_category", category)
                    dataSend.addProperty("sort_key", id)
                    val templateResponse = api.getTemplate(apiKey, dataSend)
                    val lastEvaluatedKey = templateResponse.lastEvaluatedKey

                    val templates = templateResponse.templatesJson
                    val listCheckExist = getTemplatesByIdCategory(category)
                    // From here listTemplate holds only templates new to the category, which both
                    // the page and the background downloads use.
                    listTemplate.clear()
                    templates.forEach {
                        if (!listCheckExist.contains(it)) {
                            insertTemplate(it)
                            listTemplate.add(it)
                        }
                    }
                    // A null last evaluated key ends paging for this category.
                    nextKey = lastEvaluatedKey?.sortKey
                    if (nextKey == null) { // no more pages on the server for this category
                        tinyDB.putBoolean(isTimeCompare, true)
                    }
                }

                // Each template is changed in place, with templateItem parsed from its stored JSON
                // before it reaches the list.
                listTemplate.forEach { template ->
                    convertJsonToTemplate(template)
                    listTemplateConvert.add(template)
                }
            }

        } catch (exception: Exception) {
            // Any failure, including a JSON parse error during conversion, yields LoadResult.Error
            // so the load can be retried.
            return LoadResult.Error(exception)
        }

        try {
            // download images, fonts and audios of the new templates in background
            CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, _ -> })
                .launch {
                    if (getFromServer) {
                        listTemplate.forEach { template ->
                            CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, _ -> })
                                .launch(Dispatchers.IO) {
                                    // Uses the App instance as context, since these downloads can
                                    // outlive this paging source.
                                    downloadImageAndFonts(template, App.getInstance())
                                }
                        }
                    }
                }

        } catch (exception: Exception) {
        }
        return LoadResult.Page(
            listTemplateConvert,
            nextKey = nextKey,
            prevKey = prevKey
        )
    }

    private fun getFeaturedTemplates(): MutableList<Template> {
        // Featured loads always return one page, because nextKey is never set for them.
        return dao.featured
    }

    private fun checkSortKey(listTemplate: MutableList<Template>): Int {
        // Points at the last template of the last full block of ten: with 23 stored, 23 - 3 - 1 =
        // 19, the twentieth template; with 20, index 19; with 7, the result is -1, so the size is
        // returned instead.
        val pos = listTemplate.size - (listTemplate.size % 10) - 1
        return if (pos < 0) listTemplate.size else pos
    }

    fun getTemplate(id: Int): Template {
        return dao.getTemplate(id)
    }

    private fun convertJsonToTemplate(template: Template) {
        val strJson = template.strJson
        template.templateItem = gson.fromJson(strJson, TemplateItem::class.java)
        template.isNewTemplate = template.isNewTemplate
    }

    private fun getTemplatesByIdCategory(idCategory: Int): MutableList<Template> {
        return dao.getTemplatesByIdCategory(idCategory)
    }

    private fun insertTemplate(template: Template) {
        try {
            // Copies the purchase flag from a stored row with the same idTemplate, so inserting
            // the server copy keeps it; if the lookup throws, the insert still runs.
            dao.getTemplateByIdTemplate(template.idTemplate)?.let {
                template.isPurchase = it.isPurchase
            }
        } catch (_: Exception) {
        }

        dao.insert(template)
    }

    /**
     * Sends the template's image, then its font and audio lists, to their download helpers.
     */
    private fun downloadImageAndFonts(template: Template, context: Context) {
        DownloadImageUtils.downloadImage(template, context)
        downloadFont?.downloadListData(template.fonts, context, api)
        downloadAudio?.downloadListData(template.audios, context, api)
    }
}
