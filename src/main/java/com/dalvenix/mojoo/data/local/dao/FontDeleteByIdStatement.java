/*
 * Supplies the SQL for the shared delete that removes fontTable rows whose path equals the single
 * bound argument.
 */
package com.dalvenix.mojoo.data.local.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class FontDeleteByIdStatement extends SharedSQLiteStatement {
  public FontDeleteByIdStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM fontTable WHERE path =?";
    return _query;
  }
}
