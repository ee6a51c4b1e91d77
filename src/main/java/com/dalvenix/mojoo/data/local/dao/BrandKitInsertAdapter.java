/*
 * Supplies the SQL and bindings Room uses to insert a BrandKit, where a row that breaks a unique
 * constraint is replaced instead of failing.
 */
package com.dalvenix.mojoo.data.local.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvenix.mojoo.data.model.BrandKit;

public final class BrandKitInsertAdapter extends EntityInsertionAdapter<BrandKit> {
  public BrandKitInsertAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "INSERT OR REPLACE INTO `brandkitTable` (`type`,`content`,`alpha`) VALUES (?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, BrandKit value) {
    // Placeholders are 1-based and follow the column list order: type, content, alpha.
    statement.bindLong(1, value.getType());
    if (value.getContent() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, value.getContent());
    }
    statement.bindLong(3, value.getAlpha());
  }
}
