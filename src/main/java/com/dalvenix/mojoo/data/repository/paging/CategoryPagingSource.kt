/*
 * Serves template categories to a Paging list, one category per page, where page key k maps to the
 * stored category id (TOTAL_NEW_TEMPLATE + 1 - k) * 1000. Each load reads that category's
 * templates from the dao. It asks the remote API instead when nothing is stored or a TinyDB finish
 * flag is 0, saves what comes back and records the outcome under the flag. The templates are
 * parsed from JSON into one CategoryTemplate, with an extra item added at set intervals. Image,
 * font and audio downloads then start in the background, and the listener gets the category name
 * after every load.
 */
package com.dalvenix.mojoo.data.repository.paging

import android.content.Context
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.dalvenix.mojoo.App
import com.dalvenix.mojoo.common.models.CategoryTemplate
import com.dalvenix.mojoo.data.local.TinyDB
import com.dalvenix.mojoo.data.local.dao.TemplateDao
import com.dalvenix.mojoo.data.model.Template
import com.dalvenix.mojoo.data.model.TemplateItem
import com.dalvenix.mojoo.data.remote.TemplateAPI
import com.dalvenix.mojoo.interfaces.LoadDataListener
import com.dalvenix.mojoo.utils.DownloadData
import com.dalvenix.mojoo.utils.DownloadImageUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CategoryPagingSource(
    private val api: TemplateAPI, private var gson: Gson, private val dao: TemplateDao,
    private val loadDataListener: LoadDataListener, private val tinyDB: TinyDB
) : PagingSource<Int, CategoryTemplate>() {

    /**
     * The nearest page's prevKey + 1 or nextKey - 1 gives that page's own key, so a refresh
     * reloads the page around the anchor; e.g. prevKey 2 gives key 3.
     */
    override fun getRefreshKey(state: PagingState<Int, CategoryTemplate>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    /**
     * Declared nullable but always constructed here, so the safe calls in downloadImageAndFonts
     * always run.
     */
    private val downloadFont: DownloadData? = DownloadData("template_fonts", "LIST_CHECK_LOAD_FONT")
    private val downloadAudio: DownloadData? = DownloadData("moart_audios", "LIST_CHECK_LOAD_AUDIO")


    /**
     * get Template with id
     */
    fun getTemplate(id: Int): Template {
        return dao.getTemplate(id)
    }

    /**
     * get List Template in db
     */
    private fun getTemplatesByIdCategory(idCategory: Int): List<Template> {
        return dao.getTemplatesByIdCategory(idCategory)
    }

    /**
     * insert list item template to db
     */
    private fun insertListTemplate(list: List<Template>) {
        for (template in list) {
            try {
                // Copies isPurchase from an already stored row with the same idTemplate, so
                // re-inserting fetched data keeps purchase state. A failed lookup is ignored for
                // that item, and the whole list is still inserted.
                val templateDB = dao.getTemplateByIdTemplate(template.idTemplate)
                if (templateDB != null) {
                    template.isPurchase = templateDB.isPurchase
                }
            } catch (ex: Exception) {
            } }
        dao.insert(list)
    }

    /**
     * convert strJson to Object Template
     */
    private fun convertJsonToTemplate(tpTemplate: Template, templates: MutableList<Template>) {
        val json = tpTemplate.strJson
        // A parse failure propagates to the catch in getCategoryDTB, so a template with bad JSON
        // is left out of the category.
        val itemTemplateReplaceWord = gson.fromJson(json, TemplateItem::class.java)
        tpTemplate.templateItem = itemTemplateReplaceWord
        tpTemplate.isNewTemplate = tpTemplate.isNewTemplate
        templates.add(tpTemplate)
    }

    /**
     * Never returns null despite its type. For an empty list it returns a category with an empty
     * name and templates left unset. The name comes from the first template that parsed.
     */
    private fun getCategoryDTB(list: List<Template>, numberCategory: Int):
            CategoryTemplate? {
        val categoryTemplate = CategoryTemplate()
        var nameCategory = ""
        if (list.isNotEmpty()) {
            val templates = ArrayList<Template>()
            val size = list.size
            for (j in 0 until size) {
                try {
                    val tpTemplate = list[j]
                    convertJsonToTemplate(tpTemplate, templates)
                    if (nameCategory.isEmpty()) {
                        nameCategory = tpTemplate.nameCategory
                    }
                } catch (_: Exception) {
                }
            }
            // Matches the id scheme used for dao lookups in load.
            categoryTemplate.id = numberCategory * 1000
            // Adds a Template(true) item for category 2 or any positive multiple of
            // numberAdsNative, only if more than one template parsed. Its index is (numberCategory
            // / numberAdsNative) % 2. E.g. with numberAdsNative 3, category 3 puts it at index 1
            // and category 6 puts it at index 0.
            if ((numberCategory == 2 || (numberCategory > 0 &&
                        (numberCategory % App.instance.numberAdsNative == 0))) && (templates.size > 1)
            ) {
                val template = Template(true)
                templates.add((numberCategory / App.instance.numberAdsNative) % 2, template)
            }
            categoryTemplate.templates = templates
        }
        categoryTemplate.name = nameCategory
        return categoryTemplate
    }

    private fun downloadImageAndFonts(template: Template, context: Context){
        DownloadImageUtils.downloadImage(template, context)
        downloadFont?.downloadListData(template.fonts, context, api)
        downloadAudio?.downloadListData(
            template.audios,
            context,
            api
        )
    }

    /**
     * Key 1 maps to the highest category number. E.g. with TOTAL_NEW_TEMPLATE 5, key 1 reads id
     * 5000 and key 5 reads id 1000.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CategoryTemplate> {
        val listCategory = ArrayList<CategoryTemplate>()

        val totalNewCategory = tinyDB.getInt("TOTAL_NEW_TEMPLATE", 0)
        val nextPageNumber = params.key ?: 1
        // check if this load Category is finished
        val finishKey = "FINISH_LOAD_CATEGORY" + (totalNewCategory + 1 - nextPageNumber) * 1000
        val keyAPI = FirebaseRemoteConfig.getInstance().getString("api_key_moart")
        val prevPageNumber = nextPageNumber

        val templateList: MutableList<Template> = ArrayList()
        var nameCategory = ""
        var loadError: Exception? = null
        try {

        withContext(Dispatchers.IO) {
            templateList.clear()
            val listTemplateFromDB = getTemplatesByIdCategory(
                (totalNewCategory + 1 - nextPageNumber) * 1000
            )
            templateList.addAll(listTemplateFromDB)
            // The flag defaults to 1. A value of 0 forces a refetch even when rows exist, and -1
            // marks an earlier empty API result.
            val finishCategory = tinyDB.getInt(finishKey, 1)
            if ((templateList.isEmpty() && nextPageNumber != 0) || finishCategory == 0            ) {
                // The API is skipped past the last numbered category or after a recorded empty
                // result. In that case templateList keeps whatever the dao returned.
                if (nextPageNumber > totalNewCategory || finishCategory == -1) {
                    //do nothing
                } else {
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("id_template", 0)
                    jsonObject.addProperty(
                        "id_category",
                        (totalNewCategory + 1 - nextPageNumber) * 1000
                    )
                    jsonObject.addProperty("sort_key", 0)
                    val templatesRoot = api.getTemplate(keyAPI, jsonObject)
                    val listCategoryAPI = templatesRoot.templatesJson
                    if (listCategoryAPI.isNotEmpty()) {
                        templateList.clear()
                        templateList.addAll(templatesRoot.getTemplatesJson())
                        if (templateList.isNotEmpty()) {
                            insertListTemplate(templateList)
                        }
                    }
                }
                // Writing -1 here stops later loads of this key from calling the API again.
                // Writing 1 stops refetches unless the flag is reset to 0.
                if (templateList.isNotEmpty()) {
                    tinyDB.putInt(finishKey, 1)
                } else {
                    tinyDB.putInt(finishKey, -1)
                }
            }
            if (templateList.isNotEmpty()) {
                listCategory.clear()
                listCategory.add(getCategoryDTB(
                    templateList, totalNewCategory + 1 - nextPageNumber)!!)
            }
            // For keys beyond TOTAL_NEW_TEMPLATE, this reads id (key - 2) * 1000 but numbers the
            // category total + 1 - key. E.g. total 5 and key 6 read id 4000 and build a category
            // with id 0.
            if (listCategory.isEmpty() && nextPageNumber - totalNewCategory > 0 && totalNewCategory != 0) {
                val listTemplateBeforeFromDB = getTemplatesByIdCategory((nextPageNumber - 2) * 1000)
                listCategory.add(getCategoryDTB(
                    listTemplateBeforeFromDB,totalNewCategory + 1 - nextPageNumber)!!)
            }
        }

            // Downloads run in detached scopes whose handlers drop exceptions. The load returns
            // without waiting, and download errors never reach the paging result.
            CoroutineScope(Dispatchers.IO+ SupervisorJob() + CoroutineExceptionHandler { _, _ -> }).launch {
                templateList.forEach {
                    CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, _ -> }).launch(Dispatchers.IO) {
                        downloadImageAndFonts(it, App.instance)

                    }
                }
            }

            if(listCategory.isNotEmpty()) nameCategory = listCategory[0].name

        }catch (e:Exception){
            // Cancellation is rethrown so Paging can cancel the load. Other exceptions become
            // LoadResult.Error below.
            if (e is CancellationException) throw e
            loadError = e
        }

        // Runs before the error check, so on failure the listener receives an empty name.
        loadDataListener.onLoadData(nameCategory)
        loadError?.let { return LoadResult.Error(it) }

        // Keys run from 1 to TOTAL_NEW_TEMPLATE + 2. E.g. with a total of 5, key 7 is the last
        // page and has no nextKey.
        return LoadResult.Page(
            data = listCategory,
            prevKey = if (prevPageNumber == 1) null else prevPageNumber - 1,
            nextKey = if (prevPageNumber == totalNewCategory + 2) null else prevPageNumber + 1
        )
    }
}
