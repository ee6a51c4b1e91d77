/*
 * Implements TemplateDao over a RoomDatabase, turning Template objects into rows of templateTable
 * and back. Whole-object writes go through the insertion, deletion and update adapters built in
 * the constructor. Single-column updates and the bulk delete reuse shared prepared statements that
 * each method acquires, binds, runs and releases. Every write runs in its own transaction, which
 * commits only when setTransactionSuccessful is reached, so a thrown exception rolls it back.
 * Reads take a pooled query, resolve all twenty column indexes once, and then copy each cursor row
 * into a new Template, turning 0/1 integers into booleans and stored strings into lists through
 * Converters.
 */
package com.dalvenix.mojoo.data.local.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvenix.mojoo.data.model.Converters;
import com.dalvenix.mojoo.data.model.Template;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The adapter classes extend raw Room adapter types and are assigned to generic fields, so
 * unchecked warnings are silenced for the whole class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TemplateDao_Impl implements TemplateDao {
  // The database that owns the connection and the transactions used by every method here. All
  // adapters and shared statements below are bound to this same instance.
  private final RoomDatabase __db;

  // Writes a full Template row with INSERT OR REPLACE and serves both insert overloads.
  private final EntityInsertionAdapter<Template> __insertionAdapterOfTemplate;

  // Matches rows by idTemplate alone, so every other field of the passed Template is ignored on
  // delete.
  private final EntityDeletionOrUpdateAdapter<Template> __deletionAdapterOfTemplate;

  // Rewrites all twenty columns of the row whose idTemplate equals that of the passed Template.
  private final EntityDeletionOrUpdateAdapter<Template> __updateAdapterOfTemplate;

  // Shared statement that sets pro and reward together. Acquiring and releasing it keeps one
  // compiled copy for reuse while calls don't overlap.
  private final SharedSQLiteStatement __preparedStmtOfUpdateProReward;

  // Shared statement that sets only the purchase flag of one row.
  private final SharedSQLiteStatement __preparedStmtOfUpdatePurchase;

  // Shared statement that sets only the newTemplate flag of one row.
  private final SharedSQLiteStatement __preparedStmtOfUpdateNew;

  // Shared statement that moves one row to another idCategory.
  private final SharedSQLiteStatement __preparedStmtOfUpdateIdCategory;

  // Shared statement with no parameters that clears templateTable.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds every adapter and shared statement against the same database. No SQL runs here, because
  // each statement is prepared only when it is first acquired.
  public TemplateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemplate = new TemplateInsertionAdapter(__db);
    this.__deletionAdapterOfTemplate = new TemplateDeletionAdapter(__db);
    this.__updateAdapterOfTemplate = new TemplateUpdateAdapter(__db);
    this.__preparedStmtOfUpdateProReward = new UpdateProRewardStatement(__db);
    this.__preparedStmtOfUpdatePurchase = new UpdatePurchaseStatement(__db);
    this.__preparedStmtOfUpdateNew = new UpdateNewStatement(__db);
    this.__preparedStmtOfUpdateIdCategory = new UpdateIdCategoryStatement(__db);
    this.__preparedStmtOfDeleteAll = new DeleteAllStatement(__db);
  }

  // Returns an empty list, so no converter instances are required. The Converters methods used
  // below are called statically through the class name.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Inserts or replaces one row. The suspending-transaction check comes first, so misuse fails
  // before any transaction is opened.
  @Override
  public void insert(final Template template) {
    // Throws if the call is made inside a coroutine-based transaction, where this blocking call
    // must not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds the Template's fields and executes the INSERT OR REPLACE statement.
      __insertionAdapterOfTemplate.insert(template);
      // Marking success is the last step inside try. If the insert throws, this line is skipped
      // and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, so the transaction is never left open.
      __db.endTransaction();
    }
  }

  // Writes the whole list under one transaction, so either every Template is stored or none is. If
  // the second of three throws, the first is rolled back too. Duplicate ids within the list go
  // through OR REPLACE in order: two Templates with idTemplate 5 leave the second one's values in
  // the row. An empty list commits a transaction that changes nothing.
  @Override
  public void insert(final List<Template> Templates) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter loops over the list and reuses one bound statement for each element.
      __insertionAdapterOfTemplate.insert(Templates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row whose idTemplate equals the argument's. If no such row exists, zero rows are
  // affected and the transaction still commits.
  @Override
  public void delete(final Template template) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of deleted rows, which is discarded here.
      __deletionAdapterOfTemplate.handle(template);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites every column of the matching row. A Template whose idTemplate is not in the table
  // changes nothing, whereas insert would add it as a new row.
  @Override
  public void update(final Template template) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds all fields plus the idTemplate used in the WHERE clause, then executes the UPDATE OR
      // ABORT.
      __updateAdapterOfTemplate.handle(template);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Binds all arguments before opening the transaction: index 1 is pro, 2 is reward and 3 is the
  // row key, which matches the placeholder order in UpdateProRewardStatement. For example,
  // pro=true, reward=false and idTemplate=7 bind 1, 0 and 7.
  @Override
  public void updateProReward(final boolean pro, final boolean reward, final int idTemplate) {
    __db.assertNotSuspendingTransaction();
    // acquire returns the cached statement, or a new one if the cached one is in use. Without the
    // release in finally, later calls would keep compiling new statements instead of reusing this
    // one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProReward.acquire();
    int _argIndex = 1;
    final int _tmp;
    // SQLite has no boolean type, so true is stored as 1 and false as 0.
    _tmp = pro ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1;
    _tmp_1 = reward ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_1);
    _argIndex = 3;
    // The int id is widened to long for binding.
    _stmt.bindLong(_argIndex, idTemplate);
    // The transaction is opened only after binding, so a binding failure never leaves a
    // transaction open.
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so an unknown idTemplate is a silent no-op.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after endTransaction and inside finally, so it is handed back
      // whether the update committed or threw.
      __preparedStmtOfUpdateProReward.release(_stmt);
    }
  }

  // Follows the same acquire, bind, execute and release sequence as updateProReward, with two
  // placeholders: purchase as 1 or 0, then idTemplate.
  @Override
  public void updatePurchase(final boolean purchase, final int idTemplate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePurchase.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = purchase ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // The second placeholder selects the row, and binding order must match
    // UpdatePurchaseStatement's SQL.
    _stmt.bindLong(_argIndex, idTemplate);
    __db.beginTransaction();
    try {
      // Changes at most the rows whose idTemplate matches, and nothing if none do.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePurchase.release(_stmt);
    }
  }

  // Sets the newTemplate flag of one row. For example, newTem=false and idTemplate=12 bind 0 and
  // 12.
  @Override
  public void updateNew(final boolean newTem, final int idTemplate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNew.acquire();
    int _argIndex = 1;
    final int _tmp;
    // The boolean is converted to 0 or 1 in the same way as the other flag updates.
    _tmp = newTem ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, idTemplate);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateNew.release(_stmt);
    }
  }

  // Moves one template to another category by writing idCategory directly. Both values are plain
  // ints bound in SQL order: the new category first, then the template key.
  @Override
  public void updateIdCategory(final int idCategory, final int idTemplate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIdCategory.acquire();
    int _argIndex = 1;
    // The first placeholder is the SET value, not the WHERE value, so swapping the two bindings
    // would target the wrong row.
    _stmt.bindLong(_argIndex, idCategory);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, idTemplate);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIdCategory.release(_stmt);
    }
  }

  // Empties templateTable in one transaction with no arguments to bind. On a table that is already
  // empty it commits having deleted nothing.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Reuses the cached DELETE statement from DeleteAllStatement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes all rows in a single statement, and the returned count is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns every row as a new list, which is empty, never null, when the table has no rows. The
  // query has no ORDER BY, so callers must not rely on the order of rows.
  @Override
  public List<Template> getAll() {
    // Select * returns every column, and each one is then looked up by name below.
    final String _sql = "Select * from templateTable";
    // Takes a pooled query object with zero arguments, which goes back to the pool in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used directly rather than copied into memory first, and null means
    // no cancellation signal is supplied.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved once before the loop. A missing column throws
      // IllegalArgumentException, so the table schema must keep every column name that Template
      // maps.
      final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "templateName");
      final int _cursorIndexOfReward = CursorUtil.getColumnIndexOrThrow(_cursor, "reward");
      final int _cursorIndexOfIsFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "isFeatured");
      final int _cursorIndexOfPro = CursorUtil.getColumnIndexOrThrow(_cursor, "pro");
      final int _cursorIndexOfUpdateVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "updateVersion");
      final int _cursorIndexOfIdTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "idTemplate");
      final int _cursorIndexOfStrJson = CursorUtil.getColumnIndexOrThrow(_cursor, "strJson");
      final int _cursorIndexOfFonts = CursorUtil.getColumnIndexOrThrow(_cursor, "fonts");
      final int _cursorIndexOfAudios = CursorUtil.getColumnIndexOrThrow(_cursor, "audios");
      final int _cursorIndexOfNameCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "nameCategory");
      final int _cursorIndexOfThumbs = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbs");
      final int _cursorIndexOfIdCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "idCategory");
      final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
      final int _cursorIndexOfPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase");
      final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
      final int _cursorIndexOfNewTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "newTemplate");
      final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDuration");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfIsAds = CursorUtil.getColumnIndexOrThrow(_cursor, "isAds");
      final int _cursorIndexOfImageRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "imageRandom");
      // Presizes the list to the number of rows, so adding items never has to grow it.
      final List<Template> _result = new ArrayList<Template>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row once and returns
      // false after the last.
      while (_cursor.moveToNext()) {
        final Template _item;
        _item = new Template();
        final String _tmpTemplateName;
        // Nullable text columns are checked with isNull first, so a SQL NULL becomes a Java null
        // in the Template.
        if (_cursor.isNull(_cursorIndexOfTemplateName)) {
          _tmpTemplateName = null;
        } else {
          _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
        }
        _item.setTemplateName(_tmpTemplateName);
        final boolean _tmpReward;
        // Any non-zero integer reads as true. A stored 1 gives true and a stored 0 gives false.
        _tmpReward = _cursor.getInt(_cursorIndexOfReward) != 0;
        _item.setReward(_tmpReward);
        final boolean _tmpIsFeatured;
        _tmpIsFeatured = _cursor.getInt(_cursorIndexOfIsFeatured) != 0;
        _item.setFeatured(_tmpIsFeatured);
        final boolean _tmpPro;
        _tmpPro = _cursor.getInt(_cursorIndexOfPro) != 0;
        _item.setPro(_tmpPro);
        final int _tmpUpdateVersion;
        // Integer columns are read with getInt and have no null check.
        _tmpUpdateVersion = _cursor.getInt(_cursorIndexOfUpdateVersion);
        _item.setUpdateVersion(_tmpUpdateVersion);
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
        // fonts is stored as a single string and rebuilt into a list by Converters.fromString. A
        // NULL column passes null to the converter, which decides what list results.
        final List<String> _tmpFonts;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfFonts)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfFonts);
        }
        _tmpFonts = Converters.fromString(_tmp);
        _item.setFonts(_tmpFonts);
        final List<String> _tmpAudios;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAudios)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfAudios);
        }
        // audios is decoded in the same way as fonts, through its own temporary string.
        _tmpAudios = Converters.fromString(_tmp_1);
        _item.setAudios(_tmpAudios);
        final String _tmpNameCategory;
        if (_cursor.isNull(_cursorIndexOfNameCategory)) {
          _tmpNameCategory = null;
        } else {
          _tmpNameCategory = _cursor.getString(_cursorIndexOfNameCategory);
        }
        _item.setNameCategory(_tmpNameCategory);
        final List<String> _tmpThumbs;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfThumbs)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfThumbs);
        }
        // thumbs is the third list column and is decoded with the same converter.
        _tmpThumbs = Converters.fromString(_tmp_2);
        _item.setThumbs(_tmpThumbs);
        final int _tmpIdCategory;
        // idCategory is the value the category query below filters on.
        _tmpIdCategory = _cursor.getInt(_cursorIndexOfIdCategory);
        _item.setIdCategory(_tmpIdCategory);
        final int _tmpSortKey;
        _tmpSortKey = _cursor.getInt(_cursorIndexOfSortKey);
        _item.setSortKey(_tmpSortKey);
        final boolean _tmpPurchase;
        // purchase is the flag that updatePurchase rewrites, read back with the same non-zero
        // test.
        _tmpPurchase = _cursor.getInt(_cursorIndexOfPurchase) != 0;
        _item.setPurchase(_tmpPurchase);
        final boolean _tmpIsDownloaded;
        _tmpIsDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded) != 0;
        _item.setDownloaded(_tmpIsDownloaded);
        final boolean _tmpNewTemplate;
        _tmpNewTemplate = _cursor.getInt(_cursorIndexOfNewTemplate) != 0;
        _item.setNewTemplate(_tmpNewTemplate);
        final int _tmpTotalDuration;
        _tmpTotalDuration = _cursor.getInt(_cursorIndexOfTotalDuration);
        _item.setTotalDuration(_tmpTotalDuration);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _item.setPath(_tmpPath);
        final boolean _tmpIsAds;
        _tmpIsAds = _cursor.getInt(_cursorIndexOfIsAds) != 0;
        // isAds is read as a boolean with the same non-zero test as the other flags.
        _item.setAds(_tmpIsAds);
        final String _tmpImageRandom;
        if (_cursor.isNull(_cursorIndexOfImageRandom)) {
          _tmpImageRandom = null;
        } else {
          _tmpImageRandom = _cursor.getString(_cursorIndexOfImageRandom);
        }
        _item.setImageRandom(_tmpImageRandom);
        // Each row becomes its own Template, so the caller can change items without affecting the
        // others.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen in finally, so a failure during
      // mapping, such as a missing column, still frees both.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns only rows whose isFeatured is exactly 1, newest idTemplate first. Ids 3, 9 and 5 come
  // back as 9, 5, 3. The writes in this DAO store isFeatured only as 1 or 0, so every featured row
  // written here matches.
  @Override
  public List<Template> getFeatured() {
    final String _sql = "Select * from templateTable WHERE isFeatured = 1 ORDER by idTemplate DESC";
    // No arguments are bound, because the filter value is literal in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Like getAll, this cursor is not copied into memory and has no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The column lookup and row mapping below match getAll field for field, so a change to
      // Template's columns must be made in every read method.
      final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "templateName");
      final int _cursorIndexOfReward = CursorUtil.getColumnIndexOrThrow(_cursor, "reward");
      final int _cursorIndexOfIsFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "isFeatured");
      final int _cursorIndexOfPro = CursorUtil.getColumnIndexOrThrow(_cursor, "pro");
      final int _cursorIndexOfUpdateVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "updateVersion");
      final int _cursorIndexOfIdTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "idTemplate");
      final int _cursorIndexOfStrJson = CursorUtil.getColumnIndexOrThrow(_cursor, "strJson");
      final int _cursorIndexOfFonts = CursorUtil.getColumnIndexOrThrow(_cursor, "fonts");
      final int _cursorIndexOfAudios = CursorUtil.getColumnIndexOrThrow(_cursor, "audios");
      final int _cursorIndexOfNameCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "nameCategory");
      final int _cursorIndexOfThumbs = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbs");
      final int _cursorIndexOfIdCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "idCategory");
      final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
      final int _cursorIndexOfPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase");
      final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
      final int _cursorIndexOfNewTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "newTemplate");
      final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDuration");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfIsAds = CursorUtil.getColumnIndexOrThrow(_cursor, "isAds");
      final int _cursorIndexOfImageRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "imageRandom");
      // The list keeps the cursor's order, which is the descending idTemplate order from the SQL.
      final List<Template> _result = new ArrayList<Template>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Template _item;
        _item = new Template();
        final String _tmpTemplateName;
        if (_cursor.isNull(_cursorIndexOfTemplateName)) {
          _tmpTemplateName = null;
        } else {
          _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
        }
        _item.setTemplateName(_tmpTemplateName);
        final boolean _tmpReward;
        _tmpReward = _cursor.getInt(_cursorIndexOfReward) != 0;
        _item.setReward(_tmpReward);
        final boolean _tmpIsFeatured;
        // isFeatured reads back as true for every row here because of the WHERE filter.
        _tmpIsFeatured = _cursor.getInt(_cursorIndexOfIsFeatured) != 0;
        _item.setFeatured(_tmpIsFeatured);
        final boolean _tmpPro;
        _tmpPro = _cursor.getInt(_cursorIndexOfPro) != 0;
        _item.setPro(_tmpPro);
        final int _tmpUpdateVersion;
        _tmpUpdateVersion = _cursor.getInt(_cursorIndexOfUpdateVersion);
        _item.setUpdateVersion(_tmpUpdateVersion);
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
        final List<String> _tmpFonts;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfFonts)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfFonts);
        }
        // Featured rows decode their fonts through the same converter as all other reads.
        _tmpFonts = Converters.fromString(_tmp);
        _item.setFonts(_tmpFonts);
        final List<String> _tmpAudios;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAudios)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfAudios);
        }
        _tmpAudios = Converters.fromString(_tmp_1);
        _item.setAudios(_tmpAudios);
        final String _tmpNameCategory;
        if (_cursor.isNull(_cursorIndexOfNameCategory)) {
          _tmpNameCategory = null;
        } else {
          _tmpNameCategory = _cursor.getString(_cursorIndexOfNameCategory);
        }
        _item.setNameCategory(_tmpNameCategory);
        final List<String> _tmpThumbs;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfThumbs)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfThumbs);
        }
        _tmpThumbs = Converters.fromString(_tmp_2);
        _item.setThumbs(_tmpThumbs);
        final int _tmpIdCategory;
        _tmpIdCategory = _cursor.getInt(_cursorIndexOfIdCategory);
        _item.setIdCategory(_tmpIdCategory);
        final int _tmpSortKey;
        _tmpSortKey = _cursor.getInt(_cursorIndexOfSortKey);
        _item.setSortKey(_tmpSortKey);
        final boolean _tmpPurchase;
        _tmpPurchase = _cursor.getInt(_cursorIndexOfPurchase) != 0;
        _item.setPurchase(_tmpPurchase);
        final boolean _tmpIsDownloaded;
        _tmpIsDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded) != 0;
        _item.setDownloaded(_tmpIsDownloaded);
        final boolean _tmpNewTemplate;
        _tmpNewTemplate = _cursor.getInt(_cursorIndexOfNewTemplate) != 0;
        _item.setNewTemplate(_tmpNewTemplate);
        final int _tmpTotalDuration;
        _tmpTotalDuration = _cursor.getInt(_cursorIndexOfTotalDuration);
        _item.setTotalDuration(_tmpTotalDuration);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _item.setPath(_tmpPath);
        final boolean _tmpIsAds;
        _tmpIsAds = _cursor.getInt(_cursorIndexOfIsAds) != 0;
        _item.setAds(_tmpIsAds);
        final String _tmpImageRandom;
        if (_cursor.isNull(_cursorIndexOfImageRandom)) {
          _tmpImageRandom = null;
        } else {
          _tmpImageRandom = _cursor.getString(_cursorIndexOfImageRandom);
        }
        _item.setImageRandom(_tmpImageRandom);
        _result.add(_item);
      }
      // An empty list is returned when nothing is featured.
      return _result;
    } finally {
      // Both resources are freed even when the column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one row by idTemplate, bound as the only argument. It returns null when no row
  // matches, and if several rows matched only the first would be mapped.
  @Override
  public Template getTemplate(final int id) {
    // A single placeholder holds the id, so the value is never written into the SQL text.
    final String _sql = "Select * from templateTable where idTemplate =?";
    // Takes a pool slot sized for one argument, which must match the single bindLong below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Placeholder indexes start at 1, and the int id is widened to long.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The query runs after the suspending-transaction check, as in the list reads.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved before moving the cursor, so a schema mismatch throws even when no
      // row matches.
      final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "templateName");
      final int _cursorIndexOfReward = CursorUtil.getColumnIndexOrThrow(_cursor, "reward");
      final int _cursorIndexOfIsFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "isFeatured");
      final int _cursorIndexOfPro = CursorUtil.getColumnIndexOrThrow(_cursor, "pro");
      final int _cursorIndexOfUpdateVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "updateVersion");
      final int _cursorIndexOfIdTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "idTemplate");
      final int _cursorIndexOfStrJson = CursorUtil.getColumnIndexOrThrow(_cursor, "strJson");
      final int _cursorIndexOfFonts = CursorUtil.getColumnIndexOrThrow(_cursor, "fonts");
      final int _cursorIndexOfAudios = CursorUtil.getColumnIndexOrThrow(_cursor, "audios");
      final int _cursorIndexOfNameCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "nameCategory");
      final int _cursorIndexOfThumbs = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbs");
      final int _cursorIndexOfIdCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "idCategory");
      final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
      final int _cursorIndexOfPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase");
      final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
      final int _cursorIndexOfNewTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "newTemplate");
      final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDuration");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfIsAds = CursorUtil.getColumnIndexOrThrow(_cursor, "isAds");
      final int _cursorIndexOfImageRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "imageRandom");
      final Template _result;
      // moveToFirst returns false on an empty result, which leads to the null return below.
      if (_cursor.moveToFirst()) {
        // The fields are filled in the same order and with the same rules as the list reads.
        _result = new Template();
        final String _tmpTemplateName;
        if (_cursor.isNull(_cursorIndexOfTemplateName)) {
          _tmpTemplateName = null;
        } else {
          _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
        }
        _result.setTemplateName(_tmpTemplateName);
        final boolean _tmpReward;
        _tmpReward = _cursor.getInt(_cursorIndexOfReward) != 0;
        _result.setReward(_tmpReward);
        final boolean _tmpIsFeatured;
        _tmpIsFeatured = _cursor.getInt(_cursorIndexOfIsFeatured) != 0;
        _result.setFeatured(_tmpIsFeatured);
        final boolean _tmpPro;
        _tmpPro = _cursor.getInt(_cursorIndexOfPro) != 0;
        _result.setPro(_tmpPro);
        final int _tmpUpdateVersion;
        _tmpUpdateVersion = _cursor.getInt(_cursorIndexOfUpdateVersion);
        _result.setUpdateVersion(_tmpUpdateVersion);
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
        final List<String> _tmpFonts;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfFonts)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfFonts);
        }
        _tmpFonts = Converters.fromString(_tmp);
        _result.setFonts(_tmpFonts);
        final List<String> _tmpAudios;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAudios)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfAudios);
        }
        _tmpAudios = Converters.fromString(_tmp_1);
        _result.setAudios(_tmpAudios);
        final String _tmpNameCategory;
        if (_cursor.isNull(_cursorIndexOfNameCategory)) {
          _tmpNameCategory = null;
        } else {
          _tmpNameCategory = _cursor.getString(_cursorIndexOfNameCategory);
        }
        _result.setNameCategory(_tmpNameCategory);
        final List<String> _tmpThumbs;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfThumbs)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfThumbs);
        }
        _tmpThumbs = Converters.fromString(_tmp_2);
        _result.setThumbs(_tmpThumbs);
        final int _tmpIdCategory;
        _tmpIdCategory = _cursor.getInt(_cursorIndexOfIdCategory);
        _result.setIdCategory(_tmpIdCategory);
        final int _tmpSortKey;
        _tmpSortKey = _cursor.getInt(_cursorIndexOfSortKey);
        _result.setSortKey(_tmpSortKey);
        final boolean _tmpPurchase;
        _tmpPurchase = _cursor.getInt(_cursorIndexOfPurchase) != 0;
        _result.setPurchase(_tmpPurchase);
        final boolean _tmpIsDownloaded;
        _tmpIsDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded) != 0;
        _result.setDownloaded(_tmpIsDownloaded);
        final boolean _tmpNewTemplate;
        _tmpNewTemplate = _cursor.getInt(_cursorIndexOfNewTemplate) != 0;
        _result.setNewTemplate(_tmpNewTemplate);
        final int _tmpTotalDuration;
        _tmpTotalDuration = _cursor.getInt(_cursorIndexOfTotalDuration);
        _result.setTotalDuration(_tmpTotalDuration);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _result.setPath(_tmpPath);
        final boolean _tmpIsAds;
        _tmpIsAds = _cursor.getInt(_cursorIndexOfIsAds) != 0;
        _result.setAds(_tmpIsAds);
        final String _tmpImageRandom;
        if (_cursor.isNull(_cursorIndexOfImageRandom)) {
          _tmpImageRandom = null;
        } else {
          _tmpImageRandom = _cursor.getString(_cursorIndexOfImageRandom);
        }
        _result.setImageRandom(_tmpImageRandom);
      } else {
        // Callers must handle null for an id that is not in the table.
        _result = null;
      }
      // Returns either the single mapped Template or null.
      return _result;
    } finally {
      // The cursor and query are released whether a row was found or not.
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the same lookup by idTemplate as getTemplate and gives the same result: the first
  // matching row, or null when the id is absent. For example, an id of 42 with no stored row
  // returns null.
  @Override
  public Template getTemplateByIdTemplate(final int idTemplate) {
    final String _sql = "Select * from templateTable WHERE idTemplate = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound to the single placeholder at index 1.
    _statement.bindLong(_argIndex, idTemplate);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "templateName");
      final int _cursorIndexOfReward = CursorUtil.getColumnIndexOrThrow(_cursor, "reward");
      final int _cursorIndexOfIsFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "isFeatured");
      final int _cursorIndexOfPro = CursorUtil.getColumnIndexOrThrow(_cursor, "pro");
      final int _cursorIndexOfUpdateVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "updateVersion");
      final int _cursorIndexOfIdTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "idTemplate");
      final int _cursorIndexOfStrJson = CursorUtil.getColumnIndexOrThrow(_cursor, "strJson");
      final int _cursorIndexOfFonts = CursorUtil.getColumnIndexOrThrow(_cursor, "fonts");
      final int _cursorIndexOfAudios = CursorUtil.getColumnIndexOrThrow(_cursor, "audios");
      final int _cursorIndexOfNameCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "nameCategory");
      final int _cursorIndexOfThumbs = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbs");
      final int _cursorIndexOfIdCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "idCategory");
      final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
      final int _cursorIndexOfPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase");
      final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
      final int _cursorIndexOfNewTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "newTemplate");
      final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDuration");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfIsAds = CursorUtil.getColumnIndexOrThrow(_cursor, "isAds");
      final int _cursorIndexOfImageRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "imageRandom");
      final Template _result;
      // Only the first row is read, so the cursor never advances past it.
      if (_cursor.moveToFirst()) {
        _result = new Template();
        final String _tmpTemplateName;
        if (_cursor.isNull(_cursorIndexOfTemplateName)) {
          _tmpTemplateName = null;
        } else {
          _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
        }
        _result.setTemplateName(_tmpTemplateName);
        final boolean _tmpReward;
        _tmpReward = _cursor.getInt(_cursorIndexOfReward) != 0;
        _result.setReward(_tmpReward);
        final boolean _tmpIsFeatured;
        _tmpIsFeatured = _cursor.getInt(_cursorIndexOfIsFeatured) != 0;
        _result.setFeatured(_tmpIsFeatured);
        final boolean _tmpPro;
        _tmpPro = _cursor.getInt(_cursorIndexOfPro) != 0;
        _result.setPro(_tmpPro);
        final int _tmpUpdateVersion;
        _tmpUpdateVersion = _cursor.getInt(_cursorIndexOfUpdateVersion);
        _result.setUpdateVersion(_tmpUpdateVersion);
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
        final List<String> _tmpFonts;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfFonts)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfFonts);
        }
        _tmpFonts = Converters.fromString(_tmp);
        _result.setFonts(_tmpFonts);
        final List<String> _tmpAudios;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAudios)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfAudios);
        }
        _tmpAudios = Converters.fromString(_tmp_1);
        _result.setAudios(_tmpAudios);
        final String _tmpNameCategory;
        if (_cursor.isNull(_cursorIndexOfNameCategory)) {
          _tmpNameCategory = null;
        } else {
          _tmpNameCategory = _cursor.getString(_cursorIndexOfNameCategory);
        }
        _result.setNameCategory(_tmpNameCategory);
        final List<String> _tmpThumbs;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfThumbs)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfThumbs);
        }
        _tmpThumbs = Converters.fromString(_tmp_2);
        _result.setThumbs(_tmpThumbs);
        final int _tmpIdCategory;
        _tmpIdCategory = _cursor.getInt(_cursorIndexOfIdCategory);
        _result.setIdCategory(_tmpIdCategory);
        final int _tmpSortKey;
        _tmpSortKey = _cursor.getInt(_cursorIndexOfSortKey);
        _result.setSortKey(_tmpSortKey);
        final boolean _tmpPurchase;
        _tmpPurchase = _cursor.getInt(_cursorIndexOfPurchase) != 0;
        _result.setPurchase(_tmpPurchase);
        final boolean _tmpIsDownloaded;
        _tmpIsDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded) != 0;
        _result.setDownloaded(_tmpIsDownloaded);
        final boolean _tmpNewTemplate;
        _tmpNewTemplate = _cursor.getInt(_cursorIndexOfNewTemplate) != 0;
        _result.setNewTemplate(_tmpNewTemplate);
        final int _tmpTotalDuration;
        _tmpTotalDuration = _cursor.getInt(_cursorIndexOfTotalDuration);
        _result.setTotalDuration(_tmpTotalDuration);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _result.setPath(_tmpPath);
        final boolean _tmpIsAds;
        _tmpIsAds = _cursor.getInt(_cursorIndexOfIsAds) != 0;
        _result.setAds(_tmpIsAds);
        final String _tmpImageRandom;
        if (_cursor.isNull(_cursorIndexOfImageRandom)) {
          _tmpImageRandom = null;
        } else {
          _tmpImageRandom = _cursor.getString(_cursorIndexOfImageRandom);
        }
        _result.setImageRandom(_tmpImageRandom);
      } else {
        // null signals that no row has this idTemplate.
        _result = null;
      }
      return _result;
    } finally {
      // Both resources are freed before the result reaches the caller.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns all templates in one category, highest idTemplate first, and an unknown category gives
  // an empty list. For example, category 4 holding ids 10 and 12 returns 12, then 10.
  @Override
  public List<Template> getTemplatesByIdCategory(final int idCategory) {
    final String _sql = "Select * from templateTable WHERE idCategory = ? ORDER by idTemplate DESC";
    // Takes a pool slot for the single idCategory argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The category id fills the WHERE placeholder, while ORDER BY stays fixed in the SQL.
    _statement.bindLong(_argIndex, idCategory);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "templateName");
      final int _cursorIndexOfReward = CursorUtil.getColumnIndexOrThrow(_cursor, "reward");
      final int _cursorIndexOfIsFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "isFeatured");
      final int _cursorIndexOfPro = CursorUtil.getColumnIndexOrThrow(_cursor, "pro");
      final int _cursorIndexOfUpdateVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "updateVersion");
      final int _cursorIndexOfIdTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "idTemplate");
      final int _cursorIndexOfStrJson = CursorUtil.getColumnIndexOrThrow(_cursor, "strJson");
      final int _cursorIndexOfFonts = CursorUtil.getColumnIndexOrThrow(_cursor, "fonts");
      final int _cursorIndexOfAudios = CursorUtil.getColumnIndexOrThrow(_cursor, "audios");
      final int _cursorIndexOfNameCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "nameCategory");
      final int _cursorIndexOfThumbs = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbs");
      final int _cursorIndexOfIdCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "idCategory");
      final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
      final int _cursorIndexOfPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase");
      final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
      final int _cursorIndexOfNewTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "newTemplate");
      final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDuration");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfIsAds = CursorUtil.getColumnIndexOrThrow(_cursor, "isAds");
      final int _cursorIndexOfImageRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "imageRandom");
      final List<Template> _result = new ArrayList<Template>(_cursor.getCount());
      // Each matching row is mapped into a fresh Template in descending idTemplate order.
      while (_cursor.moveToNext()) {
        final Template _item;
        _item = new Template();
        final String _tmpTemplateName;
        if (_cursor.isNull(_cursorIndexOfTemplateName)) {
          _tmpTemplateName = null;
        } else {
          _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
        }
        _item.setTemplateName(_tmpTemplateName);
        final boolean _tmpReward;
        _tmpReward = _cursor.getInt(_cursorIndexOfReward) != 0;
        _item.setReward(_tmpReward);
        final boolean _tmpIsFeatured;
        _tmpIsFeatured = _cursor.getInt(_cursorIndexOfIsFeatured) != 0;
        _item.setFeatured(_tmpIsFeatured);
        final boolean _tmpPro;
        _tmpPro = _cursor.getInt(_cursorIndexOfPro) != 0;
        _item.setPro(_tmpPro);
        final int _tmpUpdateVersion;
        _tmpUpdateVersion = _cursor.getInt(_cursorIndexOfUpdateVersion);
        _item.setUpdateVersion(_tmpUpdateVersion);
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
        final List<String> _tmpFonts;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfFonts)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfFonts);
        }
        _tmpFonts = Converters.fromString(_tmp);
        _item.setFonts(_tmpFonts);
        final List<String> _tmpAudios;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAudios)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfAudios);
        }
        _tmpAudios = Converters.fromString(_tmp_1);
        _item.setAudios(_tmpAudios);
        final String _tmpNameCategory;
        if (_cursor.isNull(_cursorIndexOfNameCategory)) {
          _tmpNameCategory = null;
        } else {
          _tmpNameCategory = _cursor.getString(_cursorIndexOfNameCategory);
        }
        _item.setNameCategory(_tmpNameCategory);
        final List<String> _tmpThumbs;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfThumbs)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfThumbs);
        }
        _tmpThumbs = Converters.fromString(_tmp_2);
        _item.setThumbs(_tmpThumbs);
        final int _tmpIdCategory;
        // idCategory equals the requested category for every row returned.
        _tmpIdCategory = _cursor.getInt(_cursorIndexOfIdCategory);
        _item.setIdCategory(_tmpIdCategory);
        final int _tmpSortKey;
        _tmpSortKey = _cursor.getInt(_cursorIndexOfSortKey);
        _item.setSortKey(_tmpSortKey);
        final boolean _tmpPurchase;
        _tmpPurchase = _cursor.getInt(_cursorIndexOfPurchase) != 0;
        _item.setPurchase(_tmpPurchase);
        final boolean _tmpIsDownloaded;
        _tmpIsDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded) != 0;
        _item.setDownloaded(_tmpIsDownloaded);
        final boolean _tmpNewTemplate;
        _tmpNewTemplate = _cursor.getInt(_cursorIndexOfNewTemplate) != 0;
        _item.setNewTemplate(_tmpNewTemplate);
        final int _tmpTotalDuration;
        _tmpTotalDuration = _cursor.getInt(_cursorIndexOfTotalDuration);
        _item.setTotalDuration(_tmpTotalDuration);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _item.setPath(_tmpPath);
        final boolean _tmpIsAds;
        _tmpIsAds = _cursor.getInt(_cursorIndexOfIsAds) != 0;
        _item.setAds(_tmpIsAds);
        final String _tmpImageRandom;
        if (_cursor.isNull(_cursorIndexOfImageRandom)) {
          _tmpImageRandom = null;
        } else {
          _tmpImageRandom = _cursor.getString(_cursorIndexOfImageRandom);
        }
        _item.setImageRandom(_tmpImageRandom);
        _result.add(_item);
      }
      // Never null: with no matches, the presized list is returned empty.
      return _result;
    } finally {
      // The cursor is closed and the query returned to its pool even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
