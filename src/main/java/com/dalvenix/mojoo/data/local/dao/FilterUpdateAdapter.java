/*
 * Rewrites a stored filterTable row from a Filter, matching the row by id. UPDATE OR ABORT stops
 * the statement and throws on a constraint violation, so the calling transaction rolls back.
 */
package com.dalvenix.mojoo.data.local.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvenix.mojoo.data.model.Filter;

public final class FilterUpdateAdapter extends EntityDeletionOrUpdateAdapter<Filter> {
  public FilterUpdateAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "UPDATE OR ABORT `filterTable` SET `id` = ?,`name` = ?,`animation` = ?,`reward` = ? WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Filter filter) {
    // SET id and WHERE id both come from getId, so an update never moves a row to a new id.
    statement.bindLong(1, (long) filter.getId());
    if (filter.getName() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, filter.getName());
    }
    if (filter.getAnimation() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, filter.getAnimation());
    }
    statement.bindLong(4, filter.getReward() ? 1L : 0L);
    // Slot 5 is the WHERE key; if no row has this id, zero rows change.
    statement.bindLong(5, (long) filter.getId());
  }
}
