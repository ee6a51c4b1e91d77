/*
 * Implements StickerDao over the Room database passed to the constructor. Writes go through three
 * statement adapters, and reads run SQL and map each cursor row onto a new Sticker. Each write
 * wraps its adapter call in a transaction that commits only once setTransactionSuccessful is
 * reached, so an exception rolls back everything done in that call. The single-sticker insert
 * replaces an existing row, while the list insert aborts on a conflict. getAllSticker returns a
 * one-off snapshot, while getAllStickerInDb returns LiveData that re-runs the same query whenever
 * stickerTable changes.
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

import com.dalvenix.mojoo.data.model.sticker.Sticker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class StickerDao_Impl implements StickerDao {
  private final RoomDatabase __db;

  /**
   * Replacing insert, used by insert(Sticker).
   */
  private final EntityInsertionAdapter<Sticker> __insertionAdapterOfSticker;

  /**
   * Aborting insert, used by insert(List); one conflicting row fails the whole batch.
   */
  private final EntityInsertionAdapter<Sticker> __insertionAdapterOfSticker_1;

  /**
   * Updates the stored row whose idSticker matches the entity.
   */
  private final EntityDeletionOrUpdateAdapter<Sticker> __updateAdapterOfSticker;

  public StickerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSticker = new StickerInsertionAdapter(__db);
    this.__insertionAdapterOfSticker_1 = new StickerAbortInsertionAdapter(__db);
    this.__updateAdapterOfSticker = new StickerUpdateAdapter(__db);
  }

  /**
   * No type converters are needed because every mapped Sticker column is a String, int or boolean.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(Sticker sticker) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSticker.insert(sticker);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits if the transaction was marked successful and otherwise rolls back,
      // so a failed insert leaves the table unchanged.
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<Sticker> stickerList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With OR ABORT, a sticker that conflicts with a stored row throws here.
      // setTransactionSuccessful is then skipped, and the rows already inserted from this list are
      // rolled back as well.
      __insertionAdapterOfSticker_1.insert(stickerList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Sticker sticker) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of updated rows, which is ignored here. A sticker whose
      // idSticker is not stored changes nothing and raises no error.
      __updateAdapterOfSticker.handle(sticker);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public boolean isCategoryExists(int idCategory) {
    // EXISTS yields exactly one row holding 1 or 0. For example, two stickers in category 3 still
    // give a single 1.
    final String _sql = "Select exists (select 1 from stickerTable where idCategory = ?)";
    // The query object comes from a shared pool sized for one argument and must be released after
    // use, which the finally block does after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idCategory);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // With EXISTS the first row is always present, so the else branch covers only an empty
      // cursor.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean exists(int idSticker) {
    // Same pattern as isCategoryExists, matched on idSticker instead of idCategory.
    final String _sql = "Select exists (select 1 from stickerTable where idSticker = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idSticker);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Sticker> getAllSticker() {
    // Rows with downloaded = 1 come before those with 0; the SQL sets no order among rows with
    // equal downloaded.
    final String _sql = "Select * from stickerTable order by downloaded desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are located by name once, before the loop, so the mapping does not depend on
      // column order in the table; a missing column throws.
      final int _cursorIndexOfNamePackageSticker = CursorUtil.getColumnIndexOrThrow(_cursor, "namePackageSticker");
      final int _cursorIndexOfLinkPackageSticker = CursorUtil.getColumnIndexOrThrow(_cursor, "linkPackageSticker");
      final int _cursorIndexOfThumbPackageSticker = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPackageSticker");
      final int _cursorIndexOfIdSticker = CursorUtil.getColumnIndexOrThrow(_cursor, "idSticker");
      final int _cursorIndexOfIdCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "idCategory");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      // Presized to the row count; an empty table yields an empty list, not null.
      final List<Sticker> _result = new ArrayList<Sticker>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Sticker _item;
        _item = new Sticker();
        final String _tmpNamePackageSticker;
        // A NULL text column becomes a null field instead of being read with getString.
        if (_cursor.isNull(_cursorIndexOfNamePackageSticker)) {
          _tmpNamePackageSticker = null;
        } else {
          _tmpNamePackageSticker = _cursor.getString(_cursorIndexOfNamePackageSticker);
        }
        _item.setNamePackageSticker(_tmpNamePackageSticker);
        final String _tmpLinkPackageSticker;
        if (_cursor.isNull(_cursorIndexOfLinkPackageSticker)) {
          _tmpLinkPackageSticker = null;
        } else {
          _tmpLinkPackageSticker = _cursor.getString(_cursorIndexOfLinkPackageSticker);
        }
        _item.setLinkPackageSticker(_tmpLinkPackageSticker);
        final String _tmpThumbPackageSticker;
        if (_cursor.isNull(_cursorIndexOfThumbPackageSticker)) {
          _tmpThumbPackageSticker = null;
        } else {
          _tmpThumbPackageSticker = _cursor.getString(_cursorIndexOfThumbPackageSticker);
        }
        _item.setThumbPackageSticker(_tmpThumbPackageSticker);
        final int _tmpIdSticker;
        _tmpIdSticker = _cursor.getInt(_cursorIndexOfIdSticker);
        _item.setIdSticker(_tmpIdSticker);
        final int _tmpIdCategory;
        _tmpIdCategory = _cursor.getInt(_cursorIndexOfIdCategory);
        _item.setIdCategory(_tmpIdCategory);
        final boolean _tmpDownloaded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDownloaded);
        // Any non-zero stored value reads as true, which matches the 1/0 written by the adapters.
        _tmpDownloaded = _tmp != 0;
        _item.setDownloaded(_tmpDownloaded);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Sticker>> getAllStickerInDb() {
    final String _sql = "Select * from stickerTable order by downloaded desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // While the LiveData is active, the invalidation tracker re-runs the callable whenever
    // stickerTable changes. The false flag means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"stickerTable"}, false, new Callable<List<Sticker>>() {
      @Override
      public List<Sticker> call() throws Exception {
        // The statement is reused by every re-run, so only the cursor is closed in this method.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNamePackageSticker = CursorUtil.getColumnIndexOrThrow(_cursor, "namePackageSticker");
          final int _cursorIndexOfLinkPackageSticker = CursorUtil.getColumnIndexOrThrow(_cursor, "linkPackageSticker");
          final int _cursorIndexOfThumbPackageSticker = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPackageSticker");
          final int _cursorIndexOfIdSticker = CursorUtil.getColumnIndexOrThrow(_cursor, "idSticker");
          final int _cursorIndexOfIdCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "idCategory");
          final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
          final List<Sticker> _result = new ArrayList<Sticker>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Sticker _item;
            _item = new Sticker();
            final String _tmpNamePackageSticker;
            if (_cursor.isNull(_cursorIndexOfNamePackageSticker)) {
              _tmpNamePackageSticker = null;
            } else {
              _tmpNamePackageSticker = _cursor.getString(_cursorIndexOfNamePackageSticker);
            }
            _item.setNamePackageSticker(_tmpNamePackageSticker);
            final String _tmpLinkPackageSticker;
            if (_cursor.isNull(_cursorIndexOfLinkPackageSticker)) {
              _tmpLinkPackageSticker = null;
            } else {
              _tmpLinkPackageSticker = _cursor.getString(_cursorIndexOfLinkPackageSticker);
            }
            _item.setLinkPackageSticker(_tmpLinkPackageSticker);
            final String _tmpThumbPackageSticker;
            if (_cursor.isNull(_cursorIndexOfThumbPackageSticker)) {
              _tmpThumbPackageSticker = null;
            } else {
              _tmpThumbPackageSticker = _cursor.getString(_cursorIndexOfThumbPackageSticker);
            }
            _item.setThumbPackageSticker(_tmpThumbPackageSticker);
            final int _tmpIdSticker;
            _tmpIdSticker = _cursor.getInt(_cursorIndexOfIdSticker);
            _item.setIdSticker(_tmpIdSticker);
            final int _tmpIdCategory;
            _tmpIdCategory = _cursor.getInt(_cursorIndexOfIdCategory);
            _item.setIdCategory(_tmpIdCategory);
            final boolean _tmpDownloaded;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDownloaded);
            _tmpDownloaded = _tmp != 0;
            _item.setDownloaded(_tmpDownloaded);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is released only when the callable itself is garbage-collected,
        // because any later re-run still needs it.
        _statement.release();
      }
    });
  }
}
