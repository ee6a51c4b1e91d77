/*
 * Thin pass-through to FontDao for the font list and for favourite-font inserts and deletes.
 * Writes run on whatever thread calls them.
 */
package com.dalvenix.mojoo.data.repository

import androidx.lifecycle.LiveData

import com.dalvenix.mojoo.data.local.dao.FontDao
import com.dalvenix.mojoo.data.model.FontModel

import javax.inject.Inject

class FontRepository @Inject constructor(
    private val fontDao: FontDao
) {
    /**
     * The getter asks the DAO again on every access instead of keeping one LiveData.
     */
    val allFont: LiveData<List<FontModel>>
        get() = fontDao.getAllFont()

    fun insertFavoriteFont(fontModel: FontModel) {
        fontDao.insertFavoriteFont(fontModel)
    }

    fun deleteFavoriteFont(fontModel: FontModel) {
        fontDao.deleteFavoriteFont(fontModel)
    }

    fun deleteFavoriteFontById(path: String) {
        fontDao.deleteFontById(path)
    }


}
