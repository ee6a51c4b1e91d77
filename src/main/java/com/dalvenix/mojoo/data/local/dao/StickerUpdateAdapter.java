/*
 * Builds the update that rewrites every stickerTable column of the row that matches a Sticker's
 * idSticker. bind fills the six SET values and then binds idSticker again for the WHERE clause.
 */
package com.dalvenix.mojoo.data.local.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvenix.mojoo.data.model.sticker.Sticker;

public final class StickerUpdateAdapter extends EntityDeletionOrUpdateAdapter<Sticker> {
  public StickerUpdateAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // OR ABORT makes a constraint violation throw and undo just this statement; the caller's
    // transaction then rolls back because it is never marked successful.
    return "UPDATE OR ABORT `stickerTable` SET `namePackageSticker` = ?,`linkPackageSticker` = ?,`thumbPackageSticker` = ?,`idSticker` = ?,`idCategory` = ?,`downloaded` = ? WHERE `idSticker` = ?";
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
    _tmp = entity.getDownloaded() ? 1 : 0;
    statement.bindLong(6, _tmp);
    // Parameter 7 is the WHERE key. For a sticker with idSticker 42, both 4 and 7 are bound to 42,
    // so the key itself keeps its value.
    statement.bindLong(7, entity.getIdSticker());
  }
}
