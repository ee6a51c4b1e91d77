/*
 * Implements TransitionDao over a Room database. Both insert methods write through one replacing
 * adapter inside a transaction. Both reads map transitionTable rows onto new Transition objects,
 * highest idTransition first. getAllTransition returns a one-off snapshot, while
 * getAllTransitionInDb returns LiveData whose query re-runs whenever transitionTable changes. The
 * mapping code in the two reads is identical, so any change to the Transition columns has to be
 * made in both places.
 */
package com.dalvenix.mojoo.data.local.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dalvenix.mojoo.data.model.Transition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class TransitionDao_Impl implements TransitionDao {
  private final RoomDatabase __db;

  /**
   * One replacing adapter serves both insert overloads, so re-inserting an existing transition
   * overwrites it.
   */
  private final EntityInsertionAdapter<Transition> __insertionAdapterOfTransition;

  public TransitionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTransition = new TransitionInsertionAdapter(__db);
  }

  /**
   * No type converters are needed; every mapped column is an int, String or boolean.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(Transition transition) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTransition.insert(transition);
      // Reached only if the insert did not throw; otherwise endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<Transition> transitionList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows are written in one transaction, so a failure part-way leaves none of the list
      // stored.
      __insertionAdapterOfTransition.insert(transitionList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Transition> getAllTransition() {
    // Descending id order: stored ids 1, 5 and 3 come back as 5, 3, 1.
    final String _sql = "Select * from transitionTable order by idTransition desc";
    // Pooled query with no arguments; it is released in the finally block after the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by name once, before the loop, and reused for every row; a missing
      // column throws.
      final int _cursorIndexOfIdTransition = CursorUtil.getColumnIndexOrThrow(_cursor, "idTransition");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLinkTransition = CursorUtil.getColumnIndexOrThrow(_cursor, "linkTransition");
      final int _cursorIndexOfReward = CursorUtil.getColumnIndexOrThrow(_cursor, "reward");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final List<Transition> _result = new ArrayList<Transition>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Transition _item;
        _item = new Transition();
        final int _tmpIdTransition;
        _tmpIdTransition = _cursor.getInt(_cursorIndexOfIdTransition);
        _item.setIdTransition(_tmpIdTransition);
        final String _tmpName;
        // A NULL text column becomes a null field.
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
        final String _tmpLinkTransition;
        if (_cursor.isNull(_cursorIndexOfLinkTransition)) {
          _tmpLinkTransition = null;
        } else {
          _tmpLinkTransition = _cursor.getString(_cursorIndexOfLinkTransition);
        }
        _item.setLinkTransition(_tmpLinkTransition);
        final boolean _tmpReward;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfReward);
        // Non-zero means rewarded, which matches the 1/0 stored by the insert adapter.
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
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Transition>> getAllTransitionInDb() {
    final String _sql = "Select * from transitionTable order by idTransition desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes transitionTable. While the LiveData is active, each change to that table re-runs
    // call and publishes the new list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"transitionTable"}, false, new Callable<List<Transition>>() {
      @Override
      public List<Transition> call() throws Exception {
        // The statement is not released here because later re-runs reuse it; only the cursor is
        // closed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIdTransition = CursorUtil.getColumnIndexOrThrow(_cursor, "idTransition");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLinkTransition = CursorUtil.getColumnIndexOrThrow(_cursor, "linkTransition");
          final int _cursorIndexOfReward = CursorUtil.getColumnIndexOrThrow(_cursor, "reward");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final List<Transition> _result = new ArrayList<Transition>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Transition _item;
            _item = new Transition();
            final int _tmpIdTransition;
            _tmpIdTransition = _cursor.getInt(_cursorIndexOfIdTransition);
            _item.setIdTransition(_tmpIdTransition);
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
            final String _tmpLinkTransition;
            if (_cursor.isNull(_cursorIndexOfLinkTransition)) {
              _tmpLinkTransition = null;
            } else {
              _tmpLinkTransition = _cursor.getString(_cursorIndexOfLinkTransition);
            }
            _item.setLinkTransition(_tmpLinkTransition);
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
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled statement once the callable is garbage-collected and can no longer
        // re-run.
        _statement.release();
      }
    });
  }
}
