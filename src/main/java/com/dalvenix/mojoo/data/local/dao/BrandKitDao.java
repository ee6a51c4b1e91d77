/*
 * Declares the Room data access for brand kit rows: an insert that replaces on conflict, a delete,
 * and an observable query of all rows with one type.
 */
package com.dalvenix.mojoo.data.local.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalvenix.mojoo.data.model.BrandKit;

import java.util.List;

@Dao
public interface BrandKitDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertBrandKit(BrandKit brandKit);

    @Delete
    void deleteBrandKit(BrandKit brandKit);

    /**
     * Observers get a fresh list each time brandkitTable changes.
     */
    @Query("SELECT * FROM brandkitTable  WHERE type = :type")
    LiveData<List<BrandKit>> getAllBrandKit(int type);
}
