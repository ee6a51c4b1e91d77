/*
 * Room interface for fontTable. It offers an observed LiveData of all rows and inserts that
 * replace rows on a key conflict. It deletes either by path or by the entity's primary key.
 */
package com.dalvenix.mojoo.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.dalvenix.mojoo.data.model.FontModel

@Dao
interface FontDao {
    /**
     * Has no ORDER BY, so list order follows SQLite.
     */
    @Query("SELECT * FROM fontTable")
    fun getAllFont(): LiveData<List<FontModel>>

    /**
     * Matches the path column, so every row with this path is removed.
     */
    @Query("DELETE FROM fontTable WHERE path =:path")
    fun deleteFontById(path: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllFont(list: List<FontModel>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFavoriteFont(fontModel: FontModel)

    /**
     * Matches the argument by primary key, and a missing row is a no-op.
     */
    @Delete
    fun deleteFavoriteFont(fontModel: FontModel)
}
