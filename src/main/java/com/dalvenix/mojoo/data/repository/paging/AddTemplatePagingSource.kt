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
import com.dalvenix.mojoo.interfaces.OnLoadAddPageListener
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

class AddTemplatePagingSource constructor(
    private val api : TemplateAPI,
    private val category : Int,
    private val gson : Gson,
    private val dao : TemplateDao,
    private val tinyDB: TinyDB,
    private val isPost: Boolean,
    private val isFeatured: Boolean,
    private val isAddPage: Boolean,
    private var loadAddPageListener: OnLoadAddPageListener
) : PagingSource<Int, Template>(){

    private var downloadAudio : DownloadData? = DownloadData("moart_audios", "LIST_CHECK_LOAD_AUDIO")  //danh sach audio moart
    private var downloadFont : DownloadData? = DownloadData("template_fonts", "LIST_CHECK_LOAD_FONT")  //danh sach font moart


    /**
     * Refreshes from the first page, which lists every locally stored template of the category.
     */
    override fun getRefreshKey(state: PagingState<Int, Template>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Template> {
        val nextPage = params.key ?: 0
        // Keys are sort keys, so no previous key can be derived; pages only append after page 0.
        val prevKey: Int? = null
        var lastPage : Int? = null
        var templates : MutableList<Template> = mutableListOf()
        val listNew : MutableList<Template> = mutableListOf()
        val apiKey = FirebaseRemoteConfig.getInstance().getString("api_key_moart")
        var endLoadMoArt = false

        try {
            // One flag per category, e.g. category 7 uses "FINISH_LOAD_TEMPLATE7".
            val isEndLoadFromServer ="FINISH_LOAD_TEMPLATE"+category
            val endLoad = tinyDB.getBoolean(isEndLoadFromServer,false)  //check category list template end load from server
            withContext(Dispatchers.IO){
               if ( isFeatured ){
                   templates = getFeaturedTemplates()

               }
                else if (nextPage == 0)
                   {
                       templates = getTemplatesByIdCategory(category)

                       if (!endLoad) {  //neu list chua load het  moi lay sort key
                           val checkSortKey = checkSortKey(templates)  //lay sort key list local
                           // The range check rejects the out-of-range index that checkSortKey
                           // returns for lists shorter than 10.
                           if (checkSortKey in 0..(templates.size - 1) && templates[checkSortKey].idTemplate > 0) {
                               lastPage = templates[checkSortKey].idTemplate
                           }
                       }
                   }
                // Despite the name, true here means the server is skipped: page 0 already has
                // local rows, or this category was marked fully loaded.
                val isCallServer = (nextPage == 0 && templates.isNotEmpty()) || endLoad
                if (!isFeatured && lastPage == null && !isCallServer){
                    endLoadMoArt = true

                    val indexQuery = JsonObject()
                    indexQuery.addProperty("id_template",nextPage)
                    indexQuery.addProperty("id_category",category)
                    // The page key is sent both as the template id and as the sort key, so the
                    // server resumes after the last evaluated key.
                    indexQuery.addProperty("sort_key",nextPage)


                    val keyIngredient = api.getTemplate(apiKey,indexQuery)   //lay danh sach template tu server
                    val sortKey = keyIngredient.lastEvaluatedKey  //key index sort for next load
                    val getTemplate = keyIngredient.templatesJson  //list task

                    // Templates already stored for this category are skipped, so only new ones are
                    // inserted, filtered and downloaded.
                    val listSymbolInDb = getTemplatesByIdCategory(category)
                    
                    templates.clear()
                    getTemplate.forEach { template ->  //insert template to database - that chua co trong danh sach hien tai
                        if (!listSymbolInDb.contains(template)) {  //neu chua co trong danh sach hien tai
                            insertTemplate(template)  //luu list template vao database
                            templates.add(template)  //them vao list task
                        }
                    }

                    lastPage = sortKey?.sortKey
                    // A null sort key means the server has no more pages; the flag makes later
                    // loads use local rows only.
                    if (lastPage == null) {
                        tinyDB.putBoolean(isEndLoadFromServer, true)  //danh dau la danh sach template da load het
                    }
                }

                // Post mode keeps only post templates; otherwise non-post templates are kept, and
                // add-page mode also drops effects.
                templates.forEach { t ->  //genJson
                    convertJsonToTemplate(t)
                    if (isPost){  // get all post
                        if (t.templateItem.isPostType) {  //neu la post
                            listNew.add(t)   //them vao danh sach post
                        }
                    }else {
                        if (!t.templateItem.isPostType) {  //not post type
                            if (isAddPage) {
                                if (!t.templateItem.isEffect) {  //not effect
                                    listNew.add(t)
                                }
                            } else {
                                listNew.add(t)
                            }
                        }
                    }
                }

            }
        }catch (e : Exception){
            // Any failure yields LoadResult.Error so the load can be retried.
            loadAddPageListener.onLoadData(listNew.size)
            return LoadResult.Error(e)
        }

        try {
            loadAddPageListener.onLoadData(listNew.size)


            // Downloads run in a detached scope with a handler that swallows errors, so load
            // returns without waiting for them.
            val exeptionhanlder = CoroutineExceptionHandler { _, _ -> }
            val backgourndScope = CoroutineScope(Dispatchers.IO+ SupervisorJob() + exeptionhanlder)
            backgourndScope.launch {
                // Set only when this load fetched from the server, so only newly inserted
                // templates are downloaded, including ones the filter dropped.
                if (endLoadMoArt){

                    templates.forEach { task ->
                        val exeptionhanlder = CoroutineExceptionHandler { _, _ -> }
                        val backgourndScope = CoroutineScope(Dispatchers.IO+ SupervisorJob() + exeptionhanlder)
                        backgourndScope.launch(Dispatchers.IO){
                           downloadImageAndFonts(task, App.getInstance())
                        }
                    }

                }
            }

            return LoadResult.Page(listNew,prevKey, lastPage)
        } catch (e: Exception) {
            loadAddPageListener.onLoadData(listNew.size)
            return LoadResult.Page(listNew,prevKey, lastPage)
        }

    }

   private fun getFeaturedTemplates(): MutableList<Template> {
        return dao.getFeatured()
    }


    fun getTemplate(id: Int): Template {
        return dao.getTemplate(id)
    }

    private fun getTemplatesByIdCategory(idCategory: Int): MutableList<Template> {
        return dao.getTemplatesByIdCategory(idCategory)
    }



    /**
     * Copies the purchase state from the stored row so saving a server copy keeps it.
     */
    private fun insertTemplate(task: Template) {
        val tk = dao.getTemplateByIdTemplate(task.idTemplate)
        if (tk != null) {
            task.isPurchase = tk.isPurchase //set lai tinh trang mua
        }
        dao.insert(task)
    }

     /**
      * Returns the index of the last item in the last full block of 10, e.g. size 23 gives 19.
      * Below 10 items it returns the size itself (5 gives 5, 0 gives 0), which is out of range, so
      * the caller finds no sort key.
      */
     fun checkSortKey(list: List<Template>): Int {
        val size = list.size  //size list
        val mod = size % 10  //so du
        var checkSortKey = size - mod - 1   //lay sort key
        if (checkSortKey < 0) {
            checkSortKey = list.size
        }
        return checkSortKey
    }


    private fun convertJsonToTemplate(template : Template){
        template.templateItem = gson.fromJson(template.strJson , TemplateItem::class.java)
        template.isNewTemplate  = template.isNewTemplate
    }

   private fun downloadImageAndFonts(template : Template, context: Context){
        DownloadImageUtils.downloadImage(template,context)
       downloadFont?.downloadListData(template.fonts, context ,api)
       downloadAudio?.downloadListData(template.audios, context ,api)
    }

}
