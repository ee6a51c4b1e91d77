/*
 * Room interface for effectTable. Inserts replace rows whose primary key matches, and reads return
 * all effects by descending idEffect, either once or as LiveData that re-emits on every table
 * change.
 */
package com.dalvenix.mojoo.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.dalvenix.mojoo.data.model.Effect

@Dao
interface EffectDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(effect: Effect)

    /**
     * Inserts the list in one transaction.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(effects: List<Effect>)

    @Query("Select * from effectTable order by idEffect desc")
    fun getAllEffect(): List<Effect>

    @Query("Select * from effectTable order by idEffect desc")
    fun getAllEffectInDb(): LiveData<List<Effect>>
}
