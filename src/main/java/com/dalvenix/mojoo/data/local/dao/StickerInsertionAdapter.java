/*
 * Maps one Sticker onto an insert into stickerTable that overwrites any row it conflicts with. The
 * base class runs the SQL from createQuery, and bind fills the six placeholders in the column
 * order listed there.
 */
package com.dalvenix.mojoo.data.local.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvenix.mojoo.data.model.sticker.Sticker;

public final class StickerInsertionAdapter extends EntityInsertionAdapter<Sticker> {
  public StickerInsertionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // OR REPLACE removes a row that clashes on a unique key and then writes this one, so inserting
    // the same sticker twice keeps the later values.
    return "INSERT OR REPLACE INTO `stickerTable` (`namePackageSticker`,`linkPackageSticker`,`thumbPackageSticker`,`idSticker`,`idCategory`,`downloaded`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Sticker entity) {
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
    // Stored as 1 or 0 because SQLite has no boolean column type; reads treat any non-zero value
    // as true.
    _tmp = entity.getDownloaded() ? 1 : 0;
    statement.bindLong(6, _tmp);
  }
}
