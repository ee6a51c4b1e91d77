/*
 * Binds a FontModel's path as the only key of a delete from fontTable. A null path binds NULL,
 * which equals no row, so nothing is removed.
 */
package com.dalvenix.mojoo.data.local.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvenix.mojoo.data.model.FontModel;

public final class FontDeletionAdapter extends EntityDeletionOrUpdateAdapter<FontModel> {
  public FontDeletionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `fontTable` WHERE `path` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, FontModel fontModel) {
    // bindString does not accept null, hence the explicit bindNull branch.
    if (fontModel.getPath() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, fontModel.getPath());
    }
  }
}
