/*
 * Room interface for stickerTable. It inserts, updates and lists stickers, newest downloaded
 * first, either once or as LiveData. Two existence checks, by sticker id and by category id,
 * return Boolean.
 */
package com.dalvenix.mojoo.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.dalvenix.mojoo.data.model.sticker.Sticker

@Dao
interface StickerDao {
    /**
     * Uses the default ABORT strategy, so any duplicate primary key throws and rolls back the
     * whole list, unlike the single insert.
     */
    @Insert
    fun insert(stickers: List<Sticker>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(sticker: Sticker)

    @Query("Select * from stickerTable order by downloaded desc")
    fun getAllSticker(): List<Sticker>

    @Query("Select * from stickerTable order by downloaded desc")
    fun getAllStickerInDb(): LiveData<List<Sticker>>

    @Update
    fun update(sticker: Sticker)

    /**
     * EXISTS returns 0 or 1, mapped to false or true.
     */
    @Query("Select exists (select 1 from stickerTable where idSticker = :id)")
    fun exists(id: Int): Boolean

    @Query("Select exists (select 1 from stickerTable where idCategory = :id)")
    fun isCategoryExists(id: Int): Boolean
}
