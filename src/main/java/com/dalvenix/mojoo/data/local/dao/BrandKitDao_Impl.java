/*
 * Implements the brand kit DAO on a RoomDatabase: writes go through an insertion or deletion
 * adapter inside a transaction, and reads build BrandKit objects from a cursor. The query result
 * is wrapped in LiveData tied to brandkitTable, so the same bound statement is re-run whenever
 * that table is invalidated.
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

import com.dalvenix.mojoo.data.model.BrandKit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BrandKitDao_Impl implements BrandKitDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BrandKit> __insertionAdapterOfBrandKit;

  private final EntityDeletionOrUpdateAdapter<BrandKit> __deletionAdapterOfBrandKit;

  public BrandKitDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBrandKit = new BrandKitInsertAdapter(__db);
    this.__deletionAdapterOfBrandKit = new BrandKitDeleteAdapter(__db);
  }

  // No type converters are needed, since every column maps to an int or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertBrandKit(final BrandKit brandKit) {
    // Fails fast if called from within a suspending transaction; the write then runs in its own
    // transaction, committed only once setTransactionSuccessful is reached, so an exception from
    // the adapter is rolled back in endTransaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBrandKit.insert(brandKit);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBrandKit(final BrandKit brandKit) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the adapter's DELETE for this object, so rows are matched on content, not on
      // type.
      __deletionAdapterOfBrandKit.handle(brandKit);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<BrandKit>> getAllBrandKit(final int type) {
    final String _sql = "SELECT * FROM brandkitTable  WHERE type = ?";
    // The statement is bound once here and reused by every re-run of the callable below; it goes
    // back to Room's pool only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    return __db.getInvalidationTracker().createLiveData(new String[]{"brandkitTable"}, false, new Callable<List<BrandKit>>() {
      @Override
      public List<BrandKit> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name, and a missing column throws rather than reading
          // the wrong field.
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "alpha");
          final List<BrandKit> _result = new ArrayList<BrandKit>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BrandKit _item;
            _item = new BrandKit();
            _item.setType(_cursor.getInt(_cursorIndexOfType));
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            _item.setContent(_tmpContent);
            _item.setAlpha(_cursor.getInt(_cursorIndexOfAlpha));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
