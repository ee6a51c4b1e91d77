/*
 * Gives AudioDao its SQLite access to audioTable through a RoomDatabase. Writes go through three
 * statement adapters built in the constructor: insert-or-replace, delete by id and full-row
 * update. Each write runs in its own transaction, so a failed write rolls back. Reads either go
 * through query, a one-shot run on the caller's thread, or through liveQuery, a LiveData that
 * reruns whenever audioTable changes. Both read paths map rows with readAll. bindAudio feeds both
 * insert and update, so the column order in those two SQL strings must match the order it binds.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvenix.mojoo.data.model.Audio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for audioTable, in the form of the other generated DAOs. id is an AUTOINCREMENT key: an
 * Audio whose id is 0 is bound as NULL, so SQLite gives it the next id.
 */
public final class AudioDao_Impl implements AudioDao {
  /**
   * Supplies transactions, the statement pool and the invalidation tracker used by every method
   * here.
   */
  private final RoomDatabase __db;

  /**
   * With OR REPLACE, a row whose id already exists is deleted and the new one inserted. For
   * example, inserting an Audio with id 5 when row 5 exists overwrites it.
   */
  private final EntityInsertionAdapter<Audio> __insertionAdapterOfAudio;

  private final EntityDeletionOrUpdateAdapter<Audio> __deletionAdapterOfAudio;

  private final EntityDeletionOrUpdateAdapter<Audio> __updateAdapterOfAudio;

  public AudioDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAudio = new EntityInsertionAdapter<Audio>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so SQLite assigns the next key, while an
        // id of 7 is stored as 7.
        return "INSERT OR REPLACE INTO `audioTable` (`idCategory`,`id`,`downloaded`,`name`,`nameCategory`,`path`,`duration`,`convertDuration`,`timeDelay`,`isAudio`,`isFavorite`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Audio value) {
        // Insert and update share the same eleven positional bindings.
        bindAudio(stmt, value);
      }
    };
    this.__deletionAdapterOfAudio = new EntityDeletionOrUpdateAdapter<Audio>(__db) {
      @Override
      public String createQuery() {
        // Only the id decides which row is deleted; the other fields of the Audio are ignored, and
        // an unknown id deletes nothing.
        return "DELETE FROM `audioTable` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Audio value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfAudio = new EntityDeletionOrUpdateAdapter<Audio>(__db) {
      @Override
      public String createQuery() {
        // If the update hits a constraint violation, OR ABORT stops the statement and the
        // exception leaves update() before setTransactionSuccessful, so endTransaction rolls back.
        return "UPDATE OR ABORT `audioTable` SET `idCategory` = ?,`id` = ?,`downloaded` = ?,`name` = ?,`nameCategory` = ?,`path` = ?,`duration` = ?,`convertDuration` = ?,`timeDelay` = ?,`isAudio` = ?,`isFavorite` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Audio value) {
        bindAudio(stmt, value);
        // The WHERE placeholder takes the same id as position 2, so the SET never moves the row to
        // another key.
        stmt.bindLong(12, value.getId());
      }
    };
  }

  /**
   * Binds the eleven columns in table order, positions 1 to 11.
   */
  private static void bindAudio(SupportSQLiteStatement stmt, Audio value) {
    // Positions follow the column list of both the INSERT and UPDATE strings; reordering one
    // without the other shifts every value.
    stmt.bindLong(1, value.getIdCategory());
    stmt.bindLong(2, value.getId());
    // Booleans are stored as 1 or 0, and readAll turns them back with != 0.
    stmt.bindLong(3, value.getDownloaded() ? 1 : 0);
    stmt.bindString(4, value.getName());
    stmt.bindString(5, value.getNameCategory());
    stmt.bindString(6, value.getPath());
    stmt.bindLong(7, value.getDuration());
    stmt.bindString(8, value.getConvertDuration());
    stmt.bindLong(9, value.getTimeDelay());
    stmt.bindLong(10, value.isAudio() ? 1 : 0);
    stmt.bindLong(11, value.isFavorite() ? 1 : 0);
  }

  /**
   * The empty list tells Room this DAO needs no TypeConverter, since every column here is a number
   * or text.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final Audio audio) {
    // Fails fast if called inside a suspending Room transaction, before this blocking one is
    // opened.
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAudio.insert(audio);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<Audio> audios) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in one transaction, so one failing row undoes the whole list; an empty list
      // commits nothing.
      __insertionAdapterOfAudio.insert(audios);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Audio audio) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAudio.handle(audio);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Audio audio) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An id with no matching row changes zero rows and raises no error.
      __updateAdapterOfAudio.handle(audio);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Audio getAudioById(final int id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select * from audioTable where id = ?", 1);
    _statement.bindLong(1, id);
    final List<Audio> _result = query(_statement);
    // id is the primary key, so the list holds at most one row; no match gives null.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<Audio> getMusicByType(final String name) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select * from audioTable WHERE nameCategory= ?", 1);
    // A null name binds NULL, and nameCategory = NULL is never true in SQL, so the result is then
    // empty.
    if (name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, name);
    }
    return query(_statement);
  }

  @Override
  public LiveData<List<Audio>> getFavoriteMusic() {
    return liveQuery("Select * from audioTable WHERE isFavorite = 1");
  }

  @Override
  public List<Audio> getAllAudio() {
    // downloaded is stored as 1 or 0, so descending order lists downloaded tracks first; order
    // within each group is not fixed.
    return query(RoomSQLiteQuery.acquire("Select * from audioTable order by downloaded desc", 0));
  }

  @Override
  public LiveData<List<Audio>> getAllAudioInDb() {
    return liveQuery("Select * from audioTable order by downloaded desc");
  }

  @Override
  public List<Audio> getAllMusic() {
    return query(RoomSQLiteQuery.acquire("Select * from audioTable", 0));
  }

  @Override
  public boolean isCategoryExists(final int idCategory) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM audioTable WHERE idCategory = ?)", 1);
    _statement.bindLong(1, idCategory);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // EXISTS yields exactly one row holding 0 or 1; a non-zero value means at least one track
      // has that category.
      return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
    } finally {
      // The cursor closes before the statement goes back to the pool; the statement must not be
      // used after release.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs a one-shot query on the calling thread and releases its statement.
   */
  private List<Audio> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Rows are read while the cursor is still open; the finally block then closes it whether or
      // not reading fails.
      return readAll(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The LiveData re-runs the query whenever a write invalidates audioTable; its statement lives as
   * long as the callable.
   */
  private LiveData<List<Audio>> liveQuery(final String _sql) {
    // The statement is acquired once per LiveData and reused on every rerun, which is why call()
    // never releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watching audioTable makes any insert, delete or update here rerun the callable; false means
    // each rerun is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"audioTable"}, false, new Callable<List<Audio>>() {
      @Override
      public List<Audio> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readAll(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Release waits until the callable is collected, because every rerun reuses the statement.
        _statement.release();
      }
    });
  }

  private static List<Audio> readAll(final Cursor _cursor) {
    // Columns are found by name, so the order of SELECT * does not matter; a missing column throws
    // IllegalArgumentException.
    final int _cursorIndexOfIdCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "idCategory");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfNameCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "nameCategory");
    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
    final int _cursorIndexOfConvertDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "convertDuration");
    final int _cursorIndexOfTimeDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "timeDelay");
    final int _cursorIndexOfIsAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "isAudio");
    final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
    final List<Audio> _result = new ArrayList<Audio>(_cursor.getCount());
    // The cursor starts before the first row, so moveToNext reads from row one; an empty cursor
    // yields an empty list.
    while (_cursor.moveToNext()) {
      final Audio _item = new Audio();
      _item.setIdCategory(_cursor.getInt(_cursorIndexOfIdCategory));
      _item.setId(_cursor.getInt(_cursorIndexOfId));
      _item.setDownloaded(_cursor.getInt(_cursorIndexOfDownloaded) != 0);
      _item.setName(_cursor.getString(_cursorIndexOfName));
      _item.setNameCategory(_cursor.getString(_cursorIndexOfNameCategory));
      _item.setPath(_cursor.getString(_cursorIndexOfPath));
      _item.setDuration(_cursor.getLong(_cursorIndexOfDuration));
      _item.setConvertDuration(_cursor.getString(_cursorIndexOfConvertDuration));
      _item.setTimeDelay(_cursor.getInt(_cursorIndexOfTimeDelay));
      _item.setAudio(_cursor.getInt(_cursorIndexOfIsAudio) != 0);
      // isPlaying is not a column, so every Audio read here keeps its default false.
      _item.setFavorite(_cursor.getInt(_cursorIndexOfIsFavorite) != 0);
      _result.add(_item);
    }
    return _result;
  }
}
