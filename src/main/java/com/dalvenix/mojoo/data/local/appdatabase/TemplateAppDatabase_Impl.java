/*
 * Backs the app's local SQLite store of templates, saved designs, audio, brand-kit entries,
 * stickers, fonts, filters, effects and transitions. createOpenHelper hands the platform a
 * RoomOpenHelper delegate that creates, drops, validates and opens the nine tables at schema
 * version 8. onOpen records the open database and starts invalidation tracking before any
 * registered callback runs. Each DAO getter builds its implementation on first call, passing this
 * database, and caches it, so repeated calls return the same object. clearAllTables empties every
 * table in one transaction and then checkpoints and compacts the file.
 */
package com.dalvenix.mojoo.data.local.appdatabase;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dalvenix.mojoo.data.local.dao.AudioDao;
import com.dalvenix.mojoo.data.local.dao.AudioDao_Impl;
import com.dalvenix.mojoo.data.local.dao.BrandKitDao;
import com.dalvenix.mojoo.data.local.dao.BrandKitDao_Impl;
import com.dalvenix.mojoo.data.local.dao.DesignDao;
import com.dalvenix.mojoo.data.local.dao.DesignDao_Impl;
import com.dalvenix.mojoo.data.local.dao.EffectDao;
import com.dalvenix.mojoo.data.local.dao.EffectDao_Impl;
import com.dalvenix.mojoo.data.local.dao.FilterDao;
import com.dalvenix.mojoo.data.local.dao.FilterDao_Impl;
import com.dalvenix.mojoo.data.local.dao.FontDao;
import com.dalvenix.mojoo.data.local.dao.FontDao_Impl;
import com.dalvenix.mojoo.data.local.dao.StickerDao;
import com.dalvenix.mojoo.data.local.dao.StickerDao_Impl;
import com.dalvenix.mojoo.data.local.dao.TemplateDao;
import com.dalvenix.mojoo.data.local.dao.TemplateDao_Impl;
import com.dalvenix.mojoo.data.local.dao.TransitionDao;
import com.dalvenix.mojoo.data.local.dao.TransitionDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database whose parent declares the DAO getters; each of the nine volatile fields caches
 * one DAO and stays null until its getter first runs.
 */
public final class TemplateAppDatabase_Impl extends TemplateAppDatabase {
  /**
   * Volatile so that a thread reading it outside the lock in getAlarmDAO sees either null or a
   * fully constructed DAO, never a half-built one; the other eight DAO fields below follow the
   * same rule for their own getters.
   */
  private volatile TemplateDao _templateDao;

  private volatile DesignDao _designDao;

  private volatile AudioDao _audioDao;

  private volatile BrandKitDao _brandKitDao;

  private volatile StickerDao _stickerDao;

  private volatile FontDao _fontDao;

  private volatile FilterDao _filterDao;

  private volatile EffectDao _effectDao;

  private volatile TransitionDao _transitionDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 8 is the schema version the opened file is checked against; a file at another version
    // goes through migrations from the configuration or, if those are missing and destructive
    // fallback is allowed, through dropAllTables then createAllTables. The two strings passed
    // after the delegate are the identity hash also written into room_master_table and a legacy
    // hash, either of which the file's stored hash may match on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs when the file has no schema yet; IF NOT EXISTS keeps a repeated run harmless.
        // templateTable is keyed on idTemplate, so a second row with the same idTemplate conflicts
        // instead of adding a row, and most columns are NOT NULL because they hold primitive
        // values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `templateTable` (`templateName` TEXT, `reward` INTEGER NOT NULL, `isFeatured` INTEGER NOT NULL, `pro` INTEGER NOT NULL, `updateVersion` INTEGER NOT NULL, `idTemplate` INTEGER NOT NULL, `strJson` TEXT, `fonts` TEXT, `audios` TEXT, `nameCategory` TEXT, `thumbs` TEXT, `idCategory` INTEGER NOT NULL, `sortKey` INTEGER NOT NULL, `purchase` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `newTemplate` INTEGER NOT NULL, `totalDuration` INTEGER NOT NULL, `path` TEXT, `isAds` INTEGER NOT NULL, `imageRandom` TEXT, PRIMARY KEY(`idTemplate`))");
        // idDesign is declared INTEGER with a table-level PRIMARY KEY and no NOT NULL, so SQLite
        // treats it as the rowid: inserting a row with idDesign null gets the next free id
        // assigned instead of failing.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `templateDesign` (`idDesign` INTEGER, `idTemplate` INTEGER NOT NULL, `strJson` TEXT, `nameCategory` TEXT, `imageThumb` TEXT, `mAudioSelect` TEXT, `currentPaths` TEXT, `totalDuration` INTEGER NOT NULL, `isPostType` INTEGER NOT NULL, `widthTemplate` INTEGER NOT NULL, `heightTemplate` INTEGER NOT NULL, PRIMARY KEY(`idDesign`))");
        // AUTOINCREMENT makes SQLite hand out ids above any id ever used in audioTable, so the id
        // of a deleted audio is not given to a later row; it also makes SQLite keep a
        // sqlite_sequence table for it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `audioTable` (`idCategory` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `downloaded` INTEGER NOT NULL, `name` TEXT NOT NULL, `nameCategory` TEXT NOT NULL, `path` TEXT NOT NULL, `duration` INTEGER NOT NULL, `convertDuration` TEXT NOT NULL, `timeDelay` INTEGER NOT NULL, `isAudio` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL)");
        // Keyed on the text in content, so two brand-kit rows with the same content cannot coexist
        // even if their type differs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `brandkitTable` (`type` INTEGER NOT NULL, `content` TEXT NOT NULL, `alpha` INTEGER NOT NULL, PRIMARY KEY(`content`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stickerTable` (`namePackageSticker` TEXT NOT NULL, `linkPackageSticker` TEXT NOT NULL, `thumbPackageSticker` TEXT NOT NULL, `idSticker` INTEGER NOT NULL, `idCategory` INTEGER NOT NULL, `downloaded` INTEGER NOT NULL, PRIMARY KEY(`idSticker`))");
        // Keyed on path, so each font file has at most one row, carrying only its favorite flag.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fontTable` (`favorite` INTEGER NOT NULL, `path` TEXT NOT NULL, PRIMARY KEY(`path`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `filterTable` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `animation` TEXT NOT NULL, `reward` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `effectTable` (`idEffect` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `linkEffect` TEXT NOT NULL, `reward` INTEGER NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`idEffect`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transitionTable` (`idTransition` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `linkTransition` TEXT NOT NULL, `reward` INTEGER NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`idTransition`))");
        // Holds the identity hash that later opens compare with the one passed to RoomOpenHelper;
        // a mismatch means the file was built for a different schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed row id keeps exactly one row, so rerunning creation
        // overwrites the hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f40c5960be53d54c7516e2851ced3bdd')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the nine entity tables; room_master_table survives, and createAllTables then
        // overwrites its hash row when the schema is rebuilt.
        _db.execSQL("DROP TABLE IF EXISTS `templateTable`");
        _db.execSQL("DROP TABLE IF EXISTS `templateDesign`");
        _db.execSQL("DROP TABLE IF EXISTS `audioTable`");
        _db.execSQL("DROP TABLE IF EXISTS `brandkitTable`");
        _db.execSQL("DROP TABLE IF EXISTS `stickerTable`");
        _db.execSQL("DROP TABLE IF EXISTS `fontTable`");
        _db.execSQL("DROP TABLE IF EXISTS `filterTable`");
        _db.execSQL("DROP TABLE IF EXISTS `effectTable`");
        _db.execSQL("DROP TABLE IF EXISTS `transitionTable`");
        // Callbacks hear about the destructive step only after all nine tables are gone; the null
        // check lets the database run with no callback list.
        if (mCallbacks != null) {
          // The size is read once and the list walked by index, so each registered callback is
          // called once in registration order.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs once, after createAllTables has built a new file; it adds nothing of its own and
        // only forwards the event to registered callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The order here matters: the open database is recorded and change tracking is set up on
        // it before callbacks receive it, so work done in a callback runs against a database whose
        // invalidation tracking is already in place.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text sync triggers before any migration step runs, so they cannot fire
        // against tables a migration is rewriting.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with the live schema, one table
        // at a time; the first mismatch ends validation with a failed result, and success needs
        // all nine to match. Each Column takes name, declared type, not-null flag, primary-key
        // position and default value; templateName, for instance, is TEXT, nullable, not in the
        // key, with no default.
        final HashMap<String, TableInfo.Column> _columnsTemplateTable = new HashMap<String, TableInfo.Column>(20);
        _columnsTemplateTable.put("templateName", new TableInfo.Column("templateName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTable.put("reward", new TableInfo.Column("reward", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTable.put("isFeatured", new TableInfo.Column("isFeatured", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTable.put("pro", new TableInfo.Column("pro", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTable.put("updateVersion", new TableInfo.Column("updateVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Key position 1 marks idTemplate as the first and only key column; 0 on every other
        // column means it is outside the key.
        _columnsTemplateTable.put("idTemplate", new TableInfo.Column("idTemplate", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTable.put("strJson", new TableInfo.Column("strJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTable.put("fonts", new TableInfo.Column("fonts", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTable.put("audios", new TableInfo.Column("audios", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTable.put("nameCategory", new TableInfo.Column("nameCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTable.put("thumbs", new TableInfo.Column("thumbs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTable.put("idCategory", new TableInfo.Column("idCategory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTable.put("sortKey", new TableInfo.Column("sortKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTable.put("purchase", new TableInfo.Column("purchase", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTable.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTable.put("newTemplate", new TableInfo.Column("newTemplate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTable.put("totalDuration", new TableInfo.Column("totalDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTable.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTable.put("isAds", new TableInfo.Column("isAds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateTable.put("imageRandom", new TableInfo.Column("imageRandom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty, so the live table must also have no foreign keys and no indices;
        // adding an index in SQL alone would make validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemplateTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemplateTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemplateTable = new TableInfo("templateTable", _columnsTemplateTable, _foreignKeysTemplateTable, _indicesTemplateTable);
        final TableInfo _existingTemplateTable = TableInfo.read(_db, "templateTable");
        // Equality compares column names, types, nullability and key positions, so for example a
        // NOT NULL added to templateName in the file, but not here, counts as a mismatch.
        if (!_infoTemplateTable.equals(_existingTemplateTable)) {
          // The message names the table and its model class and prints both shapes, so a failed
          // open shows exactly which column differs.
          return new RoomOpenHelper.ValidationResult(false, "templateTable(com.dalvenix.mojoo.data.model.Template).\n"
                  + " Expected:\n" + _infoTemplateTable + "\n"
                  + " Found:\n" + _existingTemplateTable);
        }
        final HashMap<String, TableInfo.Column> _columnsTemplateDesign = new HashMap<String, TableInfo.Column>(11);
        // Not-null is false here to match the SQL, where idDesign has no NOT NULL and acts as the
        // rowid.
        _columnsTemplateDesign.put("idDesign", new TableInfo.Column("idDesign", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateDesign.put("idTemplate", new TableInfo.Column("idTemplate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateDesign.put("strJson", new TableInfo.Column("strJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateDesign.put("nameCategory", new TableInfo.Column("nameCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateDesign.put("imageThumb", new TableInfo.Column("imageThumb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateDesign.put("mAudioSelect", new TableInfo.Column("mAudioSelect", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateDesign.put("currentPaths", new TableInfo.Column("currentPaths", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateDesign.put("totalDuration", new TableInfo.Column("totalDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateDesign.put("isPostType", new TableInfo.Column("isPostType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateDesign.put("widthTemplate", new TableInfo.Column("widthTemplate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateDesign.put("heightTemplate", new TableInfo.Column("heightTemplate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemplateDesign = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemplateDesign = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemplateDesign = new TableInfo("templateDesign", _columnsTemplateDesign, _foreignKeysTemplateDesign, _indicesTemplateDesign);
        final TableInfo _existingTemplateDesign = TableInfo.read(_db, "templateDesign");
        if (!_infoTemplateDesign.equals(_existingTemplateDesign)) {
          return new RoomOpenHelper.ValidationResult(false, "templateDesign(com.dalvenix.mojoo.data.model.Design).\n"
                  + " Expected:\n" + _infoTemplateDesign + "\n"
                  + " Found:\n" + _existingTemplateDesign);
        }
        final HashMap<String, TableInfo.Column> _columnsAudioTable = new HashMap<String, TableInfo.Column>(11);
        _columnsAudioTable.put("idCategory", new TableInfo.Column("idCategory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id is both not-null and the sole key, matching the AUTOINCREMENT declaration in
        // createAllTables.
        _columnsAudioTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTable.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTable.put("nameCategory", new TableInfo.Column("nameCategory", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTable.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTable.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTable.put("convertDuration", new TableInfo.Column("convertDuration", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTable.put("timeDelay", new TableInfo.Column("timeDelay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTable.put("isAudio", new TableInfo.Column("isAudio", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTable.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudioTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudioTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAudioTable = new TableInfo("audioTable", _columnsAudioTable, _foreignKeysAudioTable, _indicesAudioTable);
        final TableInfo _existingAudioTable = TableInfo.read(_db, "audioTable");
        if (!_infoAudioTable.equals(_existingAudioTable)) {
          return new RoomOpenHelper.ValidationResult(false, "audioTable(com.dalvenix.mojoo.data.model.Audio).\n"
                  + " Expected:\n" + _infoAudioTable + "\n"
                  + " Found:\n" + _existingAudioTable);
        }
        final HashMap<String, TableInfo.Column> _columnsBrandkitTable = new HashMap<String, TableInfo.Column>(3);
        _columnsBrandkitTable.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // content is the text key of brandkitTable; every column of this table is NOT NULL.
        _columnsBrandkitTable.put("content", new TableInfo.Column("content", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrandkitTable.put("alpha", new TableInfo.Column("alpha", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBrandkitTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBrandkitTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBrandkitTable = new TableInfo("brandkitTable", _columnsBrandkitTable, _foreignKeysBrandkitTable, _indicesBrandkitTable);
        final TableInfo _existingBrandkitTable = TableInfo.read(_db, "brandkitTable");
        if (!_infoBrandkitTable.equals(_existingBrandkitTable)) {
          return new RoomOpenHelper.ValidationResult(false, "brandkitTable(com.dalvenix.mojoo.data.model.BrandKit).\n"
                  + " Expected:\n" + _infoBrandkitTable + "\n"
                  + " Found:\n" + _existingBrandkitTable);
        }
        final HashMap<String, TableInfo.Column> _columnsStickerTable = new HashMap<String, TableInfo.Column>(6);
        _columnsStickerTable.put("namePackageSticker", new TableInfo.Column("namePackageSticker", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerTable.put("linkPackageSticker", new TableInfo.Column("linkPackageSticker", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerTable.put("thumbPackageSticker", new TableInfo.Column("thumbPackageSticker", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // idSticker alone forms the key; the three package columns are plain NOT NULL text.
        _columnsStickerTable.put("idSticker", new TableInfo.Column("idSticker", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerTable.put("idCategory", new TableInfo.Column("idCategory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerTable.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStickerTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStickerTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStickerTable = new TableInfo("stickerTable", _columnsStickerTable, _foreignKeysStickerTable, _indicesStickerTable);
        final TableInfo _existingStickerTable = TableInfo.read(_db, "stickerTable");
        if (!_infoStickerTable.equals(_existingStickerTable)) {
          return new RoomOpenHelper.ValidationResult(false, "stickerTable(com.dalvenix.mojoo.data.model.sticker.Sticker).\n"
                  + " Expected:\n" + _infoStickerTable + "\n"
                  + " Found:\n" + _existingStickerTable);
        }
        final HashMap<String, TableInfo.Column> _columnsFontTable = new HashMap<String, TableInfo.Column>(2);
        _columnsFontTable.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // path is the key, so validation also requires it to be NOT NULL TEXT.
        _columnsFontTable.put("path", new TableInfo.Column("path", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFontTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFontTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFontTable = new TableInfo("fontTable", _columnsFontTable, _foreignKeysFontTable, _indicesFontTable);
        final TableInfo _existingFontTable = TableInfo.read(_db, "fontTable");
        if (!_infoFontTable.equals(_existingFontTable)) {
          return new RoomOpenHelper.ValidationResult(false, "fontTable(com.dalvenix.mojoo.data.model.FontModel).\n"
                  + " Expected:\n" + _infoFontTable + "\n"
                  + " Found:\n" + _existingFontTable);
        }
        final HashMap<String, TableInfo.Column> _columnsFilterTable = new HashMap<String, TableInfo.Column>(4);
        // The filter's own id is the key; unlike audioTable, it is not AUTOINCREMENT, so callers
        // supply it.
        _columnsFilterTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterTable.put("animation", new TableInfo.Column("animation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterTable.put("reward", new TableInfo.Column("reward", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFilterTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFilterTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFilterTable = new TableInfo("filterTable", _columnsFilterTable, _foreignKeysFilterTable, _indicesFilterTable);
        final TableInfo _existingFilterTable = TableInfo.read(_db, "filterTable");
        if (!_infoFilterTable.equals(_existingFilterTable)) {
          return new RoomOpenHelper.ValidationResult(false, "filterTable(com.dalvenix.mojoo.data.model.Filter).\n"
                  + " Expected:\n" + _infoFilterTable + "\n"
                  + " Found:\n" + _existingFilterTable);
        }
        final HashMap<String, TableInfo.Column> _columnsEffectTable = new HashMap<String, TableInfo.Column>(6);
        // effectTable and transitionTable share the same six-column shape, differing only in their
        // key and link column names.
        _columnsEffectTable.put("idEffect", new TableInfo.Column("idEffect", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEffectTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEffectTable.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEffectTable.put("linkEffect", new TableInfo.Column("linkEffect", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEffectTable.put("reward", new TableInfo.Column("reward", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEffectTable.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEffectTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEffectTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEffectTable = new TableInfo("effectTable", _columnsEffectTable, _foreignKeysEffectTable, _indicesEffectTable);
        final TableInfo _existingEffectTable = TableInfo.read(_db, "effectTable");
        if (!_infoEffectTable.equals(_existingEffectTable)) {
          return new RoomOpenHelper.ValidationResult(false, "effectTable(com.dalvenix.mojoo.data.model.Effect).\n"
                  + " Expected:\n" + _infoEffectTable + "\n"
                  + " Found:\n" + _existingEffectTable);
        }
        final HashMap<String, TableInfo.Column> _columnsTransitionTable = new HashMap<String, TableInfo.Column>(6);
        // idTransition is the sole key column; version and reward are NOT NULL integers.
        _columnsTransitionTable.put("idTransition", new TableInfo.Column("idTransition", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransitionTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransitionTable.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransitionTable.put("linkTransition", new TableInfo.Column("linkTransition", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransitionTable.put("reward", new TableInfo.Column("reward", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransitionTable.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransitionTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransitionTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransitionTable = new TableInfo("transitionTable", _columnsTransitionTable, _foreignKeysTransitionTable, _indicesTransitionTable);
        final TableInfo _existingTransitionTable = TableInfo.read(_db, "transitionTable");
        if (!_infoTransitionTable.equals(_existingTransitionTable)) {
          return new RoomOpenHelper.ValidationResult(false, "transitionTable(com.dalvenix.mojoo.data.model.Transition).\n"
                  + " Expected:\n" + _infoTransitionTable + "\n"
                  + " Found:\n" + _existingTransitionTable);
        }
        // Reached only when all nine tables matched their expected shapes.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f40c5960be53d54c7516e2851ced3bdd", "2a441f822ca5d90ea4c019f012064505");
    // The file name comes from the configuration; under the platform's open-helper rules a null
    // name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the helper; the file is opened only when a
    // readable or writable database is first requested, which is when the callback above runs.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No full-text shadow tables and no views are declared, so both maps are empty and only the
    // nine listed tables can be observed for changes; a table left out of this list would never
    // notify observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "templateTable","templateDesign","audioTable","brandkitTable","stickerTable","fontTable","filterTable","effectTable","transitionTable");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The nine deletes run in one transaction, so either every table is emptied or, if one
      // statement throws, none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `templateTable`");
      _db.execSQL("DELETE FROM `templateDesign`");
      _db.execSQL("DELETE FROM `audioTable`");
      _db.execSQL("DELETE FROM `brandkitTable`");
      _db.execSQL("DELETE FROM `stickerTable`");
      _db.execSQL("DELETE FROM `fontTable`");
      _db.execSQL("DELETE FROM `filterTable`");
      _db.execSQL("DELETE FROM `effectTable`");
      _db.execSQL("DELETE FROM `transitionTable`");
      // Without this mark, endTransaction would roll back all nine deletes.
      super.setTransactionSuccessful();
    } finally {
      // Runs even after a failed delete, so the transaction is always closed before the cleanup
      // below.
      super.endTransaction();
      // A full checkpoint moves write-ahead-log pages into the main file, so that VACUUM can then
      // shrink it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction; if this call happens while an outer transaction is
      // still open, compaction is skipped and only the deletes take effect.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs, one entry per DAO
    // for nine in all; entry order does not matter in the map.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TemplateDao.class, TemplateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DesignDao.class, DesignDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AudioDao.class, AudioDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BrandKitDao.class, BrandKitDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StickerDao.class, StickerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FontDao.class, FontDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FilterDao.class, FilterDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TransitionDao.class, TransitionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EffectDao.class, EffectDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty: no auto-migration spec classes are needed by this schema.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations exist, so moving from an older schema version relies on migrations
    // supplied through the configuration or on destructive fallback.
    return Arrays.asList();
  }

  /**
   * Returns the TemplateDao. The unlocked read serves every call after the first; on a first call
   * from two threads at once, both may see null, but only one builds TemplateDao_Impl inside the
   * lock, and the other, entering next, finds the field set and returns that same instance.
   */
  @Override
  public TemplateDao getAlarmDAO() {
    if (_templateDao != null) {
      return _templateDao;
    } else {
      synchronized(this) {
        if(_templateDao == null) {
          _templateDao = new TemplateDao_Impl(this);
        }
        return _templateDao;
      }
    }
  }

  @Override
  public DesignDao getDesignDAO() {
    if (_designDao != null) {
      return _designDao;
    } else {
      synchronized(this) {
        if(_designDao == null) {
          _designDao = new DesignDao_Impl(this);
        }
        return _designDao;
      }
    }
  }

  @Override
  public AudioDao getAudioDao() {
    if (_audioDao != null) {
      return _audioDao;
    } else {
      synchronized(this) {
        if(_audioDao == null) {
          _audioDao = new AudioDao_Impl(this);
        }
        return _audioDao;
      }
    }
  }

  @Override
  public BrandKitDao getBrandKitDao() {
    if (_brandKitDao != null) {
      return _brandKitDao;
    } else {
      synchronized(this) {
        if(_brandKitDao == null) {
          _brandKitDao = new BrandKitDao_Impl(this);
        }
        return _brandKitDao;
      }
    }
  }

  @Override
  public StickerDao getStickerDao() {
    if (_stickerDao != null) {
      return _stickerDao;
    } else {
      synchronized(this) {
        if(_stickerDao == null) {
          _stickerDao = new StickerDao_Impl(this);
        }
        return _stickerDao;
      }
    }
  }

  @Override
  public FontDao getFontDao() {
    if (_fontDao != null) {
      return _fontDao;
    } else {
      synchronized(this) {
        if(_fontDao == null) {
          _fontDao = new FontDao_Impl(this);
        }
        return _fontDao;
      }
    }
  }

  @Override
  public FilterDao getFilterDao() {
    if (_filterDao != null) {
      return _filterDao;
    } else {
      synchronized(this) {
        if(_filterDao == null) {
          _filterDao = new FilterDao_Impl(this);
        }
        return _filterDao;
      }
    }
  }

  @Override
  public EffectDao getEffectDao() {
    if (_effectDao != null) {
      return _effectDao;
    } else {
      synchronized(this) {
        if(_effectDao == null) {
          _effectDao = new EffectDao_Impl(this);
        }
        return _effectDao;
      }
    }
  }

  @Override
  public TransitionDao getTransitionDao() {
    if (_transitionDao != null) {
      return _transitionDao;
    } else {
      synchronized(this) {
        if(_transitionDao == null) {
          _transitionDao = new TransitionDao_Impl(this);
        }
        return _transitionDao;
      }
    }
  }
}
