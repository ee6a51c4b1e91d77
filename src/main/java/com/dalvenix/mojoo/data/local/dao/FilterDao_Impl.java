/*
 * Gives the Filter DAO its access to filterTable. One shared insertion adapter handles inserts,
 * and one update adapter rewrites rows matched by id; each write runs inside its own explicit
 * transaction. Reads turn every row into a new Filter, ordered by id descending. One read is
 * LiveData that re-queries whenever filterTable is invalidated, and the other is a blocking
 * one-shot list.
 */
package com.dalvenix.mojoo.data.local.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dalvenix.mojoo.data.model.Filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class FilterDao_Impl implements FilterDao {
  /**
   * Database handle shared by all writes and reads; its invalidation tracker feeds the LiveData
   * query.
   */
  private final RoomDatabase __db;

  /**
   * One insertion adapter reused by both insert overloads.
   */
  private final EntityInsertionAdapter<Filter> __insertionAdapterOfFilter;

  /**
   * Update adapter whose statement matches rows on the Filter's id.
   */
  private final EntityDeletionOrUpdateAdapter<Filter> __updateAdapterOfFilter;

  public FilterDao_Impl(RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfFilter = new FilterInsertionAdapter(database);
    this.__updateAdapterOfFilter = new FilterUpdateAdapter(database);
  }

  /**
   * Reports that no type converters are needed, because columns map directly to int, String and a
   * 0/1 boolean.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Writes one row in a transaction; a clash on a unique key replaces the existing row.
   */
  @Override
  public void insert(final Filter filter) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfFilter.insert(filter);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * The whole list commits or rolls back together, because a throw skips setTransactionSuccessful
   * before endTransaction runs.
   */
  @Override
  public void insert(final List<Filter> list) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfFilter.insert(list);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Runs the update in a transaction; handle's affected-row count is dropped, so a Filter whose id
   * is not stored changes nothing and signals nothing.
   */
  @Override
  public void update(final Filter filter) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__updateAdapterOfFilter.handle(filter);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * The LiveData reloads the whole table whenever filterTable changes while it is observed, so
   * observers get a complete fresh list each time.
   */
  @Override
  public LiveData<List<Filter>> getAllFilterInDb() {
    final String _sql = "Select * from filterTable order by id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"filterTable"}, false, new Callable<List<Filter>>() {
      // The statement is released only when the callable is collected, because every invalidation
      // reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<Filter> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are resolved by name before the loop, and a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAnimation = CursorUtil.getColumnIndexOrThrow(_cursor, "animation");
          final int _cursorIndexOfReward = CursorUtil.getColumnIndexOrThrow(_cursor, "reward");
          final List<Filter> _result = new ArrayList<Filter>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Filter _item;
            _item = new Filter();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpAnimation;
            if (_cursor.isNull(_cursorIndexOfAnimation)) {
              _tmpAnimation = null;
            } else {
              _tmpAnimation = _cursor.getString(_cursorIndexOfAnimation);
            }
            _item.setAnimation(_tmpAnimation);
            final boolean _tmpReward;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfReward);
            // Only a stored 0 gives false; any other integer reads as true.
            _tmpReward = _tmp != 0;
            _item.setReward(_tmpReward);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Blocking single read of the same query; with ids 1, 4 and 2 stored, it returns them as 4, 2,
   * 1.
   */
  @Override
  public List<Filter> getAllFilter() {
    final String _sql = "Select * from filterTable order by id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAnimation = CursorUtil.getColumnIndexOrThrow(_cursor, "animation");
      final int _cursorIndexOfReward = CursorUtil.getColumnIndexOrThrow(_cursor, "reward");
      final List<Filter> _result = new ArrayList<Filter>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Filter _item;
        _item = new Filter();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpAnimation;
        if (_cursor.isNull(_cursorIndexOfAnimation)) {
          _tmpAnimation = null;
        } else {
          _tmpAnimation = _cursor.getString(_cursorIndexOfAnimation);
        }
        _item.setAnimation(_tmpAnimation);
        final boolean _tmpReward;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfReward);
        _tmpReward = _tmp != 0;
        _item.setReward(_tmpReward);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement goes back to the pool immediately here, because nothing reuses it after this
      // call.
      _statement.release();
    }
  }
}
