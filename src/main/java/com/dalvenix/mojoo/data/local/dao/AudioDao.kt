/*
 * Room generates this data access interface for audioTable. It inserts or replaces Audio rows,
 * finds them by id, category name or favorite flag, updates and deletes them by primary key, and
 * checks whether a category has any rows. The LiveData methods re-emit whenever the table changes,
 * while the list methods return one snapshot on the caller's thread.
 */
package com.dalvenix.mojoo.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.dalvenix.mojoo.data.model.Audio

@Dao
interface AudioDao {
    /**
     * A row with the same primary key is replaced whole, not merged.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(audio: Audio)

    /**
     * The whole list is written in one transaction, and an empty list writes nothing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(audios: List<Audio>)

    /**
     * Returns null when no row has this id.
     */
    @Query("Select * from audioTable where id = :id")
    fun getAudioById(id: Int) : Audio?

    @Query("Select * from audioTable WHERE nameCategory= :name")
    fun getMusicByType(name: String) : List<Audio>

    /**
     * Matches rows whose isFavorite is stored as 1, which is how SQLite stores true.
     */
    @Query("Select * from audioTable WHERE isFavorite = 1")
    fun getFavoriteMusic() : LiveData<List<Audio>>

    /**
     * Newest downloaded first, the same order as getAllAudioInDb but read once.
     */
    @Query("Select * from audioTable order by downloaded desc")
    fun getAllAudio(): List<Audio>

    @Query("Select * from audioTable order by downloaded desc")
    fun getAllAudioInDb(): LiveData<List<Audio>>

    /**
     * Has no ORDER BY, so row order is whatever SQLite returns.
     */
    @Query("Select * from audioTable")
    fun getAllMusic(): List<Audio>

    /**
     * Matches by primary key only, and a missing row is a no-op.
     */
    @Delete
    fun delete(audio: Audio)

    @Update
    fun update(audio: Audio)

    /**
     * EXISTS yields 0 or 1, which Room maps to a Boolean, and it stops at the first match.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM audioTable WHERE idCategory = :idCategory)")
    fun isCategoryExists(idCategory: Int): Boolean
}
