/*
 * Binds a Filter into an INSERT OR REPLACE row of filterTable, placing its four fields in the
 * placeholder order of the query. A row that clashes on a unique key is overwritten rather than
 * rejected.
 */
package com.dalvenix.mojoo.data.local.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvenix.mojoo.data.model.Filter;

public final class FilterInsertionAdapter extends EntityInsertionAdapter<Filter> {
  public FilterInsertionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `filterTable` (`id`,`name`,`animation`,`reward`) VALUES (?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Filter filter) {
    // Slots are 1-based and follow the column list; null strings need bindNull because bindString
    // does not accept null.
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
    // Stores reward as 1 or 0.
    statement.bindLong(4, filter.getReward() ? 1L : 0L);
  }
}
