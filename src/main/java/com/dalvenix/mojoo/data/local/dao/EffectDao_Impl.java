/*
 * Gives the Effect DAO its SQLite access to effectTable through one RoomDatabase. Writes go
 * through a shared insertion adapter inside an explicit transaction. Reads map every column of
 * each row onto a fresh Effect. There are two read paths: an observable one that re-runs its query
 * whenever effectTable is invalidated, and a blocking one that runs once. Both reads order rows by
 * idEffect descending, and all methods share the database field and the single adapter built in
 * the constructor.
 */
package com.dalvenix.mojoo.data.local.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dalvenix.mojoo.data.model.Effect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class EffectDao_Impl implements EffectDao {
  /**
   * Database handle used for every transaction and query; it also supplies the invalidation
   * tracker that drives the LiveData read.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused by both insert overloads, so they share one INSERT OR REPLACE statement.
   */
  private final EntityInsertionAdapter<Effect> __insertionAdapterOfEffect;

  public EffectDao_Impl(RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfEffect = new EffectInsertionAdapter(database);
  }

  /**
   * Reports that no type converters are needed, because every column maps straight to an int, a
   * String or a 0/1 boolean.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Inserts the whole list in one transaction, so it is all-or-nothing: if any row throws,
   * setTransactionSuccessful is skipped and endTransaction rolls back the rows already written. An
   * empty list opens and commits a transaction that writes nothing.
   */
  @Override
  public void insert(final List<Effect> list) {
    // Refuses blocking database work from inside a suspending transaction, before any transaction
    // is opened.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfEffect.insert(list);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Uses the same transaction pattern as the list overload, for a single row; a row that clashes
   * on a unique key replaces the stored row instead of failing.
   */
  @Override
  public void insert(final Effect effect) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfEffect.insert(effect);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Returns LiveData that re-runs the query whenever effectTable is invalidated while the LiveData
   * has active observers, so they always receive the full current list rather than a change set.
   */
  @Override
  public LiveData<List<Effect>> getAllEffectInDb() {
    final String _sql = "Select * from effectTable order by idEffect desc";
    // The query has no bind arguments, hence the count of zero; the statement is kept alive for
    // the callable because every re-run reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"effectTable"}, false, new Callable<List<Effect>>() {
      // Returns the pooled statement only when the callable is garbage-collected, since the
      // LiveData may re-query at any moment before then.
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<Effect> call() throws Exception {
        // A fresh cursor is opened on every re-run and closed in finally, while the statement
        // itself is kept for the next run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name once, before the loop; a column missing from the
          // result throws instead of silently reading the wrong slot.
          final int _cursorIndexOfIdEffect = CursorUtil.getColumnIndexOrThrow(_cursor, "idEffect");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLinkEffect = CursorUtil.getColumnIndexOrThrow(_cursor, "linkEffect");
          final int _cursorIndexOfReward = CursorUtil.getColumnIndexOrThrow(_cursor, "reward");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          // Presized to the row count so the list never grows while it fills.
          final List<Effect> _result = new ArrayList<Effect>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Effect _item;
            _item = new Effect();
            final int _tmpIdEffect;
            _tmpIdEffect = _cursor.getInt(_cursorIndexOfIdEffect);
            _item.setIdEffect(_tmpIdEffect);
            final String _tmpName;
            // A NULL text column becomes a null field, not an empty string.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            final String _tmpLinkEffect;
            if (_cursor.isNull(_cursorIndexOfLinkEffect)) {
              _tmpLinkEffect = null;
            } else {
              _tmpLinkEffect = _cursor.getString(_cursorIndexOfLinkEffect);
            }
            _item.setLinkEffect(_tmpLinkEffect);
            final boolean _tmpReward;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfReward);
            // Any non-zero stored value maps to true: 1 or 2 both give true, and only 0 gives
            // false.
            _tmpReward = _tmp != 0;
            _item.setReward(_tmpReward);
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            _item.setVersion(_tmpVersion);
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
   * Runs the same query once on the caller's thread and blocks until every row is mapped; with ids
   * 2, 5 and 3 stored, the list comes back as 5, 3, 2.
   */
  @Override
  public List<Effect> getAllEffect() {
    final String _sql = "Select * from effectTable order by idEffect desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdEffect = CursorUtil.getColumnIndexOrThrow(_cursor, "idEffect");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLinkEffect = CursorUtil.getColumnIndexOrThrow(_cursor, "linkEffect");
      final int _cursorIndexOfReward = CursorUtil.getColumnIndexOrThrow(_cursor, "reward");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final List<Effect> _result = new ArrayList<Effect>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Effect _item;
        _item = new Effect();
        final int _tmpIdEffect;
        _tmpIdEffect = _cursor.getInt(_cursorIndexOfIdEffect);
        _item.setIdEffect(_tmpIdEffect);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpLinkEffect;
        if (_cursor.isNull(_cursorIndexOfLinkEffect)) {
          _tmpLinkEffect = null;
        } else {
          _tmpLinkEffect = _cursor.getString(_cursorIndexOfLinkEffect);
        }
        _item.setLinkEffect(_tmpLinkEffect);
        final boolean _tmpReward;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfReward);
        _tmpReward = _tmp != 0;
        _item.setReward(_tmpReward);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        _item.setVersion(_tmpVersion);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Unlike the LiveData path, the statement goes back to the pool right after this single use,
      // even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
