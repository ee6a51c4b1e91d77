/*
 * Writes a Design as one templateDesign row, binding its eleven fields to the placeholders in the
 * same order as the column list in the query.
 */
package com.dalvenix.mojoo.data.local.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvenix.mojoo.data.model.Converters;
import com.dalvenix.mojoo.data.model.Design;

@SuppressWarnings("unchecked")
public final class DesignInsertionAdapter extends EntityInsertionAdapter<Design> {
  public DesignInsertionAdapter(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // OR REPLACE deletes a row with a conflicting key and inserts this one, so saving a Design
    // with an existing idDesign overwrites it.
    return "INSERT OR REPLACE INTO `templateDesign` (`idDesign`,`idTemplate`,`strJson`,`nameCategory`,`imageThumb`,`mAudioSelect`,`currentPaths`,`totalDuration`,`isPostType`,`widthTemplate`,`heightTemplate`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bind(final SupportSQLiteStatement stmt, final Design value) {
    if (value.getIdDesign() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, value.getIdDesign());
    }

    // The primitive int fields are bound directly, so these columns are never written as NULL.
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
    // The currentPaths list is flattened to a single string by Converters; if it returns null, the
    // column is stored as NULL.
    _tmp = Converters.fromArrayList(value.getCurrentPaths());
    if (_tmp == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, _tmp);
    }

    stmt.bindLong(8, value.getTotalDuration());

    final int _tmp_1;
    // The boolean is stored as 1 or 0, which the reads in DesignDao_Impl turn back with a != 0
    // test.
    _tmp_1 = value.isPostType() ? 1 : 0;
    stmt.bindLong(9, _tmp_1);

    stmt.bindLong(10, value.getWidthTemplate());

    stmt.bindLong(11, value.getHeightTemplate());
  }
}
