/*
 * Maps one Sticker onto an insert into stickerTable that fails on a constraint conflict instead of
 * overwriting the stored row. The base class takes the SQL from createQuery and calls bind before
 * each execution, so the bind indices must follow the column list in that SQL.
 */
package com.dalvenix.mojoo.data.local.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvenix.mojoo.data.model.sticker.Sticker;

public final class StickerAbortInsertionAdapter extends EntityInsertionAdapter<Sticker> {
  public StickerAbortInsertionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // OR ABORT makes a conflicting row throw a constraint exception and undo this statement,
    // leaving the existing row untouched.
    return "INSERT OR ABORT INTO `stickerTable` (`namePackageSticker`,`linkPackageSticker`,`thumbPackageSticker`,`idSticker`,`idCategory`,`downloaded`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Sticker entity) {
    // Null text fields are bound as SQL NULL explicitly rather than through bindString.
    if (entity.getNamePackageSticker() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getNamePackageSticker());
    }
    if (entity.getLinkPackageSticker() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getLinkPackageSticker());
    }
    if (entity.getThumbPackageSticker() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getThumbPackageSticker());
    }
    statement.bindLong(4, entity.getIdSticker());
    statement.bindLong(5, entity.getIdCategory());
    final int _tmp;
    // SQLite has no boolean column type, so downloaded is stored as 1 for true and 0 for false.
    _tmp = entity.getDownloaded() ? 1 : 0;
    statement.bindLong(6, _tmp);
  }
}
