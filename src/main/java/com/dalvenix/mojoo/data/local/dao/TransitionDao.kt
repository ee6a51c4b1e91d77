/*
 * Room interface for transitionTable. Inserts replace rows whose primary key matches, and reads
 * return every transition by descending idTransition, once or as LiveData that updates whenever
 * the table changes.
 */
package com.dalvenix.mojoo.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.dalvenix.mojoo.data.model.Transition

@Dao
interface TransitionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(transition: Transition)

    /**
     * The list is written in one transaction.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(trans: List<Transition>)

    @Query("Select * from transitionTable order by idTransition desc")
    fun getAllTransition(): List<Transition>

    @Query("Select * from transitionTable order by idTransition desc")
    fun getAllTransitionInDb(): LiveData<List<Transition>>
}
