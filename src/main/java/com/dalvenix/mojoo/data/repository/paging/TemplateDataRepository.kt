/*
 * Exposes categories and templates as paged LiveData streams built with the Paging library. Each
 * method builds a Pager whose factory lambda creates a new paging source, with a new Gson, on
 * every call; the Pager calls it again whenever the previous source is invalidated, so no source
 * instance is reused.
 */
package com.dalvenix.mojoo.data.repository.paging

import androidx.lifecycle.LiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.liveData
import com.dalvenix.mojoo.common.models.CategoryTemplate
import com.dalvenix.mojoo.data.local.TinyDB
import com.dalvenix.mojoo.data.local.dao.TemplateDao
import com.dalvenix.mojoo.data.model.Template
import com.dalvenix.mojoo.data.remote.TemplateAPI
import com.dalvenix.mojoo.interfaces.LoadDataListener
import com.dalvenix.mojoo.interfaces.OnLoadAddPageListener
import com.google.gson.Gson
import javax.inject.Inject

class TemplateDataRepository @Inject constructor(private val api: TemplateAPI, private val dao: TemplateDao, private val tinyDB: TinyDB) {
    /**
     * With pageSize 43 and PagingConfig's default initialLoadSize of three pages, the first load
     * asks for 129 categories.
     */
    fun getCategories(loadDataListener: LoadDataListener): LiveData<PagingData<CategoryTemplate>> {
        return Pager(
            config = PagingConfig(
                pageSize = 43,
            ), pagingSourceFactory = {
                CategoryPagingSource(
                    api, Gson(), dao, loadDataListener, tinyDB
                )
            }
        ).liveData
    }

    /**
     * The tinyDB parameter shadows the injected property, so the caller's instance reaches
     * TemplatePagingSource; the first load asks for 60 items.
     */
    fun getTemplates(userId: Int, tinyDB: TinyDB, isPaging: Boolean) : LiveData<PagingData<Template>> =
        Pager(
            config = PagingConfig(
                pageSize = 20,
            ),
            pagingSourceFactory = {
                TemplatePagingSource(
                    api,
                    userId,
                    Gson(),
                    dao, tinyDB, isPaging
                )
            }
        ).liveData

    /**
     * The isPaging, isPaid and isRecent flags and the listener pass unchanged into
     * AddTemplatePagingSource.
     */
    fun getAddTemplate(userId: Int, tinyDB: TinyDB, isPaging: Boolean, isPaid : Boolean, isRecent : Boolean, loadAddPageListener: OnLoadAddPageListener) : LiveData<PagingData<Template>> =
        Pager(
            config = PagingConfig(
                pageSize = 20,
            ),
            pagingSourceFactory = {
                AddTemplatePagingSource(
                    api,
                    userId,
                    Gson(),
                    dao, tinyDB, isPaging, isPaid, isRecent, loadAddPageListener
                )
            }
        ).liveData
}
