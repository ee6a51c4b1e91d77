/*
 * Implements the DesignDao operations for Design rows in the templateDesign table on a Room
 * database. Writes go through four helpers built once in the constructor: an insertion adapter,
 * update and deletion adapters keyed on idDesign, and a shared DELETE-by-id statement. Each write
 * runs in its own transaction, which commits only if the helper returns without throwing. Reads
 * run a RoomSQLiteQuery through DBUtil.query and map each cursor row to a Design column by column,
 * decoding currentPaths with Converters.fromString and isPostType from an integer. getAll wraps
 * that mapping in LiveData that re-queries when templateDesign changes, while getAllDesign and
 * getDesign query once and block the caller.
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

import com.dalvenix.mojoo.data.model.Converters;
import com.dalvenix.mojoo.data.model.Design;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class DesignDao_Impl implements DesignDao {
  /**
   * Database shared by every operation; it supplies the transactions, the invalidation tracker
   * used by getAll and the connection the helpers run their SQL on.
   */
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so inserting a Design whose key already exists overwrites that row
   * instead of failing.
   */
  private final EntityInsertionAdapter<Design> __insertionAdapterOfDesign;

  /**
   * Binds only idDesign, so the other fields of the Design passed to delete do not affect which
   * row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<Design> __deletionAdapterOfDesign;

  /**
   * Rewrites all eleven columns of the row whose idDesign matches the given Design.
   */
  private final EntityDeletionOrUpdateAdapter<Design> __updateAdapterOfDesign;

  /**
   * One compiled DELETE statement that deleteById borrows with acquire and must hand back with
   * release after each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Every helper is created against the same database, so the statements they run join the
   * transactions begun in this class.
   */
  public DesignDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDesign = new DesignInsertionAdapter(__db);
    this.__deletionAdapterOfDesign = new DesignDeletionAdapter(__db);
    this.__updateAdapterOfDesign = new DesignUpdateAdapter(__db);
    this.__preparedStmtOfDeleteById = new DesignDeleteByIdStatement(__db);
  }

  /**
   * Converters is called statically by this class and its adapters, so no converter instances have
   * to be supplied to the database.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final Design design) {
    // Rejects the call when a suspending transaction is active on this database, before a blocking
    // transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDesign.insert(design);
      // This line is reached only if the insert did not throw; endTransaction in the finally block
      // commits when the transaction is marked successful and rolls back otherwise.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<Design> design) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDesign.insert(design);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The affected-row count returned by handle is discarded, so a Design whose idDesign matches no
   * row changes nothing and raises no error.
   */
  @Override
  public void update(final Design design) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDesign.handle(design);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * A Design with a null idDesign binds NULL, and `idDesign = NULL` is never true in SQL, so such
   * a call deletes nothing.
   */
  @Override
  public void delete(final Design design) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDesign.handle(design);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    // The statement is borrowed before the transaction opens and returned only in the finally
    // block, so it is released even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // SQLite placeholders are numbered from 1, and this statement has a single placeholder, for
    // idDesign.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Design>> getAll() {
    final String _sql = "Select * from templateDesign";
    // The query has no placeholders, so it is acquired with zero arguments and nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list tells the tracker which changes trigger a refresh; false means the query is
    // not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"templateDesign"}, false, new Callable<List<Design>>() {
      @Override
      public List<Design> call() throws Exception {
        // false asks for the cursor as returned, without copying it into memory, and null means
        // the query cannot be cancelled.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run rather than assumed from SELECT *,
          // and a missing column throws instead of reading the wrong field.
          final int _cursorIndexOfIdDesign = CursorUtil.getColumnIndexOrThrow(_cursor, "idDesign");
          final int _cursorIndexOfIdTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "idTemplate");
          final int _cursorIndexOfStrJson = CursorUtil.getColumnIndexOrThrow(_cursor, "strJson");
          final int _cursorIndexOfNameCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "nameCategory");
          final int _cursorIndexOfImageThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "imageThumb");
          final int _cursorIndexOfAudioSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "mAudioSelect");
          final int _cursorIndexOfCurrentPaths = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPaths");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDuration");
          final int _cursorIndexOfIsPostType = CursorUtil.getColumnIndexOrThrow(_cursor, "isPostType");
          final int _cursorIndexOfWidthTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "widthTemplate");
          final int _cursorIndexOfHeightTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "heightTemplate");
          // The list is sized to the row count, so an empty table yields an empty list, not null.
          final List<Design> _result = new ArrayList<Design>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Design _item;
            _item = new Design();
            final Long _tmpIdDesign;
            // idDesign is read as a nullable Long, so a NULL column stays null on the Design
            // instead of becoming 0.
            if (_cursor.isNull(_cursorIndexOfIdDesign)) {
              _tmpIdDesign = null;
            } else {
              _tmpIdDesign = _cursor.getLong(_cursorIndexOfIdDesign);
            }
            _item.setIdDesign(_tmpIdDesign);
            final int _tmpIdTemplate;
            _tmpIdTemplate = _cursor.getInt(_cursorIndexOfIdTemplate);
            _item.setIdTemplate(_tmpIdTemplate);
            final String _tmpStrJson;
            if (_cursor.isNull(_cursorIndexOfStrJson)) {
              _tmpStrJson = null;
            } else {
              _tmpStrJson = _cursor.getString(_cursorIndexOfStrJson);
            }
            _item.setStrJson(_tmpStrJson);
            final String _tmpNameCategory;
            if (_cursor.isNull(_cursorIndexOfNameCategory)) {
              _tmpNameCategory = null;
            } else {
              _tmpNameCategory = _cursor.getString(_cursorIndexOfNameCategory);
            }
            _item.setNameCategory(_tmpNameCategory);
            final String _tmpImageThumb;
            if (_cursor.isNull(_cursorIndexOfImageThumb)) {
              _tmpImageThumb = null;
            } else {
              _tmpImageThumb = _cursor.getString(_cursorIndexOfImageThumb);
            }
            _item.setImageThumb(_tmpImageThumb);
            final String _tmpAudioSelect;
            if (_cursor.isNull(_cursorIndexOfAudioSelect)) {
              _tmpAudioSelect = null;
            } else {
              _tmpAudioSelect = _cursor.getString(_cursorIndexOfAudioSelect);
            }
            _item.setAudioSelect(_tmpAudioSelect);
            final ArrayList<String> _tmpCurrentPaths;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCurrentPaths)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCurrentPaths);
            }
            // currentPaths is stored as one string and turned back into a list by
            // Converters.fromString; a NULL column is passed to it as null.
            _tmpCurrentPaths = Converters.fromString(_tmp);
            _item.setCurrentPaths(_tmpCurrentPaths);
            final int _tmpTotalDuration;
            _tmpTotalDuration = _cursor.getInt(_cursorIndexOfTotalDuration);
            _item.setTotalDuration(_tmpTotalDuration);
            final boolean _tmpIsPostType;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPostType);
            // The boolean is stored as an integer: 0 maps to false and any other value, such as 1,
            // maps to true.
            _tmpIsPostType = _tmp_1 != 0;
            _item.setPostType(_tmpIsPostType);
            final int _tmpWidthTemplate;
            _tmpWidthTemplate = _cursor.getInt(_cursorIndexOfWidthTemplate);
            _item.setWidthTemplate(_tmpWidthTemplate);
            final int _tmpHeightTemplate;
            _tmpHeightTemplate = _cursor.getInt(_cursorIndexOfHeightTemplate);
            _item.setHeightTemplate(_tmpHeightTemplate);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the query object stays acquired because later
          // refreshes reuse it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Design> getAllDesign() {
    final String _sql = "Select * from templateDesign";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdDesign = CursorUtil.getColumnIndexOrThrow(_cursor, "idDesign");
      final int _cursorIndexOfIdTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "idTemplate");
      final int _cursorIndexOfStrJson = CursorUtil.getColumnIndexOrThrow(_cursor, "strJson");
      final int _cursorIndexOfNameCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "nameCategory");
      final int _cursorIndexOfImageThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "imageThumb");
      final int _cursorIndexOfAudioSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "mAudioSelect");
      final int _cursorIndexOfCurrentPaths = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPaths");
      final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDuration");
      final int _cursorIndexOfIsPostType = CursorUtil.getColumnIndexOrThrow(_cursor, "isPostType");
      final int _cursorIndexOfWidthTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "widthTemplate");
      final int _cursorIndexOfHeightTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "heightTemplate");
      final List<Design> _result = new ArrayList<Design>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Design _item;
        _item = new Design();
        final Long _tmpIdDesign;
        if (_cursor.isNull(_cursorIndexOfIdDesign)) {
          _tmpIdDesign = null;
        } else {
          _tmpIdDesign = _cursor.getLong(_cursorIndexOfIdDesign);
        }
        _item.setIdDesign(_tmpIdDesign);
        final int _tmpIdTemplate;
        _tmpIdTemplate = _cursor.getInt(_cursorIndexOfIdTemplate);
        _item.setIdTemplate(_tmpIdTemplate);
        final String _tmpStrJson;
        if (_cursor.isNull(_cursorIndexOfStrJson)) {
          _tmpStrJson = null;
        } else {
          _tmpStrJson = _cursor.getString(_cursorIndexOfStrJson);
        }
        _item.setStrJson(_tmpStrJson);
        final String _tmpNameCategory;
        if (_cursor.isNull(_cursorIndexOfNameCategory)) {
          _tmpNameCategory = null;
        } else {
          _tmpNameCategory = _cursor.getString(_cursorIndexOfNameCategory);
        }
        _item.setNameCategory(_tmpNameCategory);
        final String _tmpImageThumb;
        if (_cursor.isNull(_cursorIndexOfImageThumb)) {
          _tmpImageThumb = null;
        } else {
          _tmpImageThumb = _cursor.getString(_cursorIndexOfImageThumb);
        }
        _item.setImageThumb(_tmpImageThumb);
        final String _tmpAudioSelect;
        if (_cursor.isNull(_cursorIndexOfAudioSelect)) {
          _tmpAudioSelect = null;
        } else {
          _tmpAudioSelect = _cursor.getString(_cursorIndexOfAudioSelect);
        }
        _item.setAudioSelect(_tmpAudioSelect);
        final ArrayList<String> _tmpCurrentPaths;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCurrentPaths)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCurrentPaths);
        }
        _tmpCurrentPaths = Converters.fromString(_tmp);
        _item.setCurrentPaths(_tmpCurrentPaths);
        final int _tmpTotalDuration;
        _tmpTotalDuration = _cursor.getInt(_cursorIndexOfTotalDuration);
        _item.setTotalDuration(_tmpTotalDuration);
        final boolean _tmpIsPostType;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPostType);
        _tmpIsPostType = _tmp_1 != 0;
        _item.setPostType(_tmpIsPostType);
        final int _tmpWidthTemplate;
        _tmpWidthTemplate = _cursor.getInt(_cursorIndexOfWidthTemplate);
        _item.setWidthTemplate(_tmpWidthTemplate);
        final int _tmpHeightTemplate;
        _tmpHeightTemplate = _cursor.getInt(_cursorIndexOfHeightTemplate);
        _item.setHeightTemplate(_tmpHeightTemplate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // This method has no refreshes to serve, so the query is released here together with the
      // cursor.
      _statement.release();
    }
  }

  @Override
  public Design getDesign(final long id) {
    final String _sql = "Select * from templateDesign where idDesign = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id fills the single placeholder in the WHERE clause.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdDesign = CursorUtil.getColumnIndexOrThrow(_cursor, "idDesign");
      final int _cursorIndexOfIdTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "idTemplate");
      final int _cursorIndexOfStrJson = CursorUtil.getColumnIndexOrThrow(_cursor, "strJson");
      final int _cursorIndexOfNameCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "nameCategory");
      final int _cursorIndexOfImageThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "imageThumb");
      final int _cursorIndexOfAudioSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "mAudioSelect");
      final int _cursorIndexOfCurrentPaths = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPaths");
      final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDuration");
      final int _cursorIndexOfIsPostType = CursorUtil.getColumnIndexOrThrow(_cursor, "isPostType");
      final int _cursorIndexOfWidthTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "widthTemplate");
      final int _cursorIndexOfHeightTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "heightTemplate");
      final Design _result;
      // Only the first matching row is mapped, and any further rows are ignored.
      if (_cursor.moveToFirst()) {
        _result = new Design();
        final Long _tmpIdDesign;
        if (_cursor.isNull(_cursorIndexOfIdDesign)) {
          _tmpIdDesign = null;
        } else {
          _tmpIdDesign = _cursor.getLong(_cursorIndexOfIdDesign);
        }
        _result.setIdDesign(_tmpIdDesign);
        final int _tmpIdTemplate;
        _tmpIdTemplate = _cursor.getInt(_cursorIndexOfIdTemplate);
        _result.setIdTemplate(_tmpIdTemplate);
        final String _tmpStrJson;
        if (_cursor.isNull(_cursorIndexOfStrJson)) {
          _tmpStrJson = null;
        } else {
          _tmpStrJson = _cursor.getString(_cursorIndexOfStrJson);
        }
        _result.setStrJson(_tmpStrJson);
        final String _tmpNameCategory;
        if (_cursor.isNull(_cursorIndexOfNameCategory)) {
          _tmpNameCategory = null;
        } else {
          _tmpNameCategory = _cursor.getString(_cursorIndexOfNameCategory);
        }
        _result.setNameCategory(_tmpNameCategory);
        final String _tmpImageThumb;
        if (_cursor.isNull(_cursorIndexOfImageThumb)) {
          _tmpImageThumb = null;
        } else {
          _tmpImageThumb = _cursor.getString(_cursorIndexOfImageThumb);
        }
        _result.setImageThumb(_tmpImageThumb);
        final String _tmpAudioSelect;
        if (_cursor.isNull(_cursorIndexOfAudioSelect)) {
          _tmpAudioSelect = null;
        } else {
          _tmpAudioSelect = _cursor.getString(_cursorIndexOfAudioSelect);
        }
        _result.setAudioSelect(_tmpAudioSelect);
        final ArrayList<String> _tmpCurrentPaths;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCurrentPaths)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCurrentPaths);
        }
        _tmpCurrentPaths = Converters.fromString(_tmp);
        _result.setCurrentPaths(_tmpCurrentPaths);
        final int _tmpTotalDuration;
        _tmpTotalDuration = _cursor.getInt(_cursorIndexOfTotalDuration);
        _result.setTotalDuration(_tmpTotalDuration);
        final boolean _tmpIsPostType;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPostType);
        _tmpIsPostType = _tmp_1 != 0;
        _result.setPostType(_tmpIsPostType);
        final int _tmpWidthTemplate;
        _tmpWidthTemplate = _cursor.getInt(_cursorIndexOfWidthTemplate);
        _result.setWidthTemplate(_tmpWidthTemplate);
        final int _tmpHeightTemplate;
        _tmpHeightTemplate = _cursor.getInt(_cursorIndexOfHeightTemplate);
        _result.setHeightTemplate(_tmpHeightTemplate);
      } else {
        // An empty result gives null rather than an empty Design, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
