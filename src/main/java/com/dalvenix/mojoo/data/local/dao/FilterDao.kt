/*
 * Room interface for filterTable. It inserts or replaces Filter rows and updates one row by
 * primary key. Its reads return every row in descending id order, either once or as observed
 * LiveData.
 */
package com.dalvenix.mojoo.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.dalvenix.mojoo.data.model.Filter

@Dao
interface FilterDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(filter: Filter)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(filter: List<Filter>)

    /**
     * Changes only the row with a matching primary key and creates none if it is absent.
     */
    @Update()
    fun update(filter: Filter)

    @Query("Select * from filterTable order by id desc")
    fun getAllFilter(): List<Filter>

    @Query("Select * from filterTable order by id desc")
    fun getAllFilterInDb(): LiveData<List<Filter>>

}
