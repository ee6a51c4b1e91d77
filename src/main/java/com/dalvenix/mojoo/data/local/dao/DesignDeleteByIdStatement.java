/*
 * Provides the SQL for deleting one templateDesign row by idDesign; deleteById compiles it once,
 * reuses it and binds the id to its only placeholder.
 */
package com.dalvenix.mojoo.data.local.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

@SuppressWarnings("unchecked")
public final class DesignDeleteByIdStatement extends SharedSQLiteStatement {
  public DesignDeleteByIdStatement(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE from templateDesign where idDesign = ?";
    return _query;
  }
}
