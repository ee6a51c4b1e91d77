/*
 * Declares Room access to the templateDesign table: single and batch inserts that replace on
 * conflict, update and delete by entity, deletion by idDesign, and reads either as observable
 * LiveData or as plain lists for synchronous callers.
 */
package com.dalvenix.mojoo.data.local.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.dalvenix.mojoo.data.model.Design;

import java.util.List;

@Dao
public interface DesignDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Design design);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<Design> listDesign);

    @Update
    void update(Design design);

    @Delete
    void delete(Design design);

    @Query("Select * from templateDesign")
    LiveData<List<Design>> getAll();

    @Query("Select * from templateDesign")
    List<Design> getAllDesign();

    /**
     * Looks up one design by idDesign; Room returns null when no row matches.
     */
    @Query("Select * from templateDesign where idDesign = :id")
    Design getDesign(long id);

    @Query("DELETE from templateDesign where idDesign = :id")
    void deleteById(long id);
}
