/*
 * Supplies the SQL and bindings Room uses to delete a BrandKit, removing every row whose content
 * equals the object's content, whatever its type or alpha.
 */
package com.dalvenix.mojoo.data.local.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvenix.mojoo.data.model.BrandKit;

public final class BrandKitDeleteAdapter extends EntityDeletionOrUpdateAdapter<BrandKit> {
  public BrandKitDeleteAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `brandkitTable` WHERE `content` = ?";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, BrandKit value) {
    // A null content binds NULL, which the = comparison matches with no row.
    if (value.getContent() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, value.getContent());
    }
  }
}
