/*
 * Gives the font DAO its access to fontTable, where each row is a path plus a favorite flag.
 * Inserts use a shared INSERT OR REPLACE adapter, and deletes match on path, either from a
 * FontModel or from a string bound into a reusable prepared statement. Every write runs in an
 * explicit transaction. The single read is LiveData that reloads all rows whenever fontTable is
 * invalidated.
 */
package com.dalvenix.mojoo.data.local.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvenix.mojoo.data.model.FontModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class FontDao_Impl implements FontDao {
  private final RoomDatabase __db;

  /**
   * Reused by both the bulk and the single-font insert.
   */
  private final EntityInsertionAdapter<FontModel> __insertionAdapterOfFontModel;

  /**
   * Deletes the row whose path equals the given FontModel's path.
   */
  private final EntityDeletionOrUpdateAdapter<FontModel> __deletionAdapterOfFontModel;

  /**
   * Pooled delete-by-path statement; acquire and release must pair on every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteFontById;

  public FontDao_Impl(RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfFontModel = new FontInsertionAdapter(database);
    this.__deletionAdapterOfFontModel = new FontDeletionAdapter(database);
    this.__preparedStmtOfDeleteFontById = new FontDeleteByIdStatement(database);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Accepts any list of FontModel subtypes and inserts it all-or-nothing in one transaction.
   */
  @Override
  public void insertAllFont(final List<? extends FontModel> list) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfFontModel.insert(list);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Inserts or replaces one font row in a transaction.
   */
  @Override
  public void insertFavoriteFont(final FontModel fontModel) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfFontModel.insert(fontModel);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Deletes by path in a transaction; a FontModel with a null path binds NULL, and since NULL
   * never equals anything in SQL, nothing is deleted.
   */
  @Override
  public void deleteFavoriteFont(final FontModel fontModel) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__deletionAdapterOfFontModel.handle(fontModel);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Deletes rows whose path column equals the argument named id; a null argument binds NULL and so
   * matches no row.
   */
  @Override
  public void deleteFontById(final String id) {
    this.__db.assertNotSuspendingTransaction();
    // Acquires the shared compiled statement, which is bound before the transaction starts.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteFontById.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      // Released in finally, so the statement returns for reuse even when execution throws.
      this.__preparedStmtOfDeleteFontById.release(_stmt);
    }
  }

  /**
   * The query has no ORDER BY, so the order of the list is not fixed by the query; the LiveData
   * reloads every row whenever fontTable is invalidated while it is observed.
   */
  @Override
  public LiveData<List<FontModel>> getAllFont() {
    final String _sql = "SELECT * FROM fontTable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"fontTable"}, false, new Callable<List<FontModel>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<FontModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final List<FontModel> _result = new ArrayList<FontModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FontModel _item;
            _item = new FontModel();
            final boolean _tmpFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFavorite);
            // Any non-zero stored value marks the font as favorite.
            _tmpFavorite = _tmp != 0;
            _item.setFavorite(_tmpFavorite);
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            _item.setPath(_tmpPath);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }
}
