/*
 * Deletes the templateDesign row matching a Design by binding only its idDesign into the WHERE
 * clause, ignoring every other field.
 */
package com.dalvenix.mojoo.data.local.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvenix.mojoo.data.model.Design;

@SuppressWarnings("unchecked")
public final class DesignDeletionAdapter extends EntityDeletionOrUpdateAdapter<Design> {
  public DesignDeletionAdapter(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `templateDesign` WHERE `idDesign` = ?";
  }

  @Override
  public final void bind(final SupportSQLiteStatement stmt, final Design value) {
    // A null idDesign binds NULL, and `idDesign = NULL` never matches in SQL, so such a Design
    // deletes no row.
    if (value.getIdDesign() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, value.getIdDesign());
    }
  }
}
