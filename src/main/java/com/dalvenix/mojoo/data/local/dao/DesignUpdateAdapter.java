/*
 * Rewrites every column of the templateDesign row whose idDesign matches the Design, binding the
 * same eleven values as the insertion adapter, then the id again for the WHERE clause.
 */
package com.dalvenix.mojoo.data.local.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvenix.mojoo.data.model.Converters;
import com.dalvenix.mojoo.data.model.Design;

@SuppressWarnings("unchecked")
public final class DesignUpdateAdapter extends EntityDeletionOrUpdateAdapter<Design> {
  public DesignUpdateAdapter(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // OR ABORT stops the statement on a constraint violation and undoes its changes. Because
    // idDesign is both set and matched with the same value, the key itself never changes.
    return "UPDATE OR ABORT `templateDesign` SET `idDesign` = ?,`idTemplate` = ?,`strJson` = ?,`nameCategory` = ?,`imageThumb` = ?,`mAudioSelect` = ?,`currentPaths` = ?,`totalDuration` = ?,`isPostType` = ?,`widthTemplate` = ?,`heightTemplate` = ? WHERE `idDesign` = ?";
  }

  @Override
  public final void bind(final SupportSQLiteStatement stmt, final Design value) {
    if (value.getIdDesign() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, value.getIdDesign());
    }

    stmt.bindLong(2, value.getIdTemplate());

    if (value.getStrJson() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getStrJson());
    }

    if (value.getNameCategory() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getNameCategory());
    }

    if (value.getImageThumb() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getImageThumb());
    }

    if (value.getAudioSelect() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getAudioSelect());
    }

    final String _tmp;
    // Encodes currentPaths with the same Converters call as the insertion adapter, so reads decode
    // it the same way whichever path wrote it.
    _tmp = Converters.fromArrayList(value.getCurrentPaths());
    if (_tmp == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, _tmp);
    }

    stmt.bindLong(8, value.getTotalDuration());

    final int _tmp_1;
    // The boolean is written as 1 or 0, matching the integer form used on insert.
    _tmp_1 = value.isPostType() ? 1 : 0;
    stmt.bindLong(9, _tmp_1);

    stmt.bindLong(10, value.getWidthTemplate());

    stmt.bindLong(11, value.getHeightTemplate());

    // Placeholder 12 is the WHERE key. A null idDesign binds NULL, which matches no row, so the
    // update changes nothing.
    if (value.getIdDesign() == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindLong(12, value.getIdDesign());
    }
  }
}
