/*
 * Writes a FontModel as a fontTable row with INSERT OR REPLACE, so a row that clashes on a unique
 * key is overwritten rather than rejected. It binds the favorite flag first and then the path, in
 * column order.
 */
package com.dalvenix.mojoo.data.local.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvenix.mojoo.data.model.FontModel;

public final class FontInsertionAdapter extends EntityInsertionAdapter<FontModel> {
  public FontInsertionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `fontTable` (`favorite`,`path`) VALUES (?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, FontModel fontModel) {
    final int _tmp;
    // The flag is stored as 1 or 0; the read side treats any non-zero value as favorite.
    _tmp = fontModel.isFavorite() ? 1 : 0;
    statement.bindLong(1, _tmp);
    if (fontModel.getPath() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, fontModel.getPath());
    }
  }
}
