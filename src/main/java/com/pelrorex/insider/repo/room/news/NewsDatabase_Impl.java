/*
 * Builds and serves the SQLite store behind NewsDatabase through Room. createOpenHelper wraps a
 * RoomOpenHelper delegate that creates, drops, validates and opens the single news_table, then
 * hands it to the configured helper factory. Opening stores the database in mDatabase and starts
 * the invalidation tracker, which createInvalidationTracker sets to watch news_table alone.
 * getNewsDao lazily builds one NewsDaoImpl per database instance, and clearAllTables empties
 * news_table in a transaction before checkpointing and vacuuming.
 */
package com.pelrorex.insider.repo.room.news;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.news2.NewsDao;
import app.news2.NewsDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NewsDatabase_Impl extends NewsDatabase {
  /**
   * Volatile so that the unlocked read in getNewsDao sees a fully built instance published by
   * another thread.
   */
  private volatile NewsDao _newsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Version 1 is the schema version. The first hash passed after the delegate equals the one
    // written into room_master_table in createAllTables, so the two must stay equal for
    // RoomOpenHelper's stored-hash check to pass.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `news_table` (`id` INTEGER NOT NULL, `dateTime` INTEGER NOT NULL, `title` TEXT NOT NULL, `picture` TEXT, `text` TEXT, PRIMARY KEY(`id`))");
        // The index is non-unique, and onValidateSchema expects exactly this name and column, so a
        // change here must be repeated there.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_news_table_dateTime` ON `news_table` (`dateTime`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps the fixed-id row single even if table creation runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4daa3560a546ea419cfc357ff1c5da62')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only news_table is dropped; room_master_table stays, and callbacks in mCallbacks run after
        // the drop.
        _db.execSQL("DROP TABLE IF EXISTS `news_table`");
        // mCallbacks may be null, so it is checked before the size is read.
        if (NewsDatabase_Impl.this.mCallbacks != null) {
          int _size = NewsDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            NewsDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (NewsDatabase_Impl.this.mCallbacks != null) {
          int _size = NewsDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            NewsDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The field is set before the tracker and the callbacks run, so they see the open database.
        NewsDatabase_Impl.this.mDatabase = _db;
        NewsDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (NewsDatabase_Impl.this.mCallbacks != null) {
          int _size = NewsDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            NewsDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsNewsTable = new HashMap<String, TableInfo.Column>(5);
        // Arguments are name, type, notNull and primary-key position: 1 for id, 0 for every other
        // column, with no default value.
        _columnsNewsTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsNewsTable.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 0, null, 1));
        _columnsNewsTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsNewsTable.put("picture", new TableInfo.Column("picture", "TEXT", false, 0, null, 1));
        _columnsNewsTable.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsTable = new HashSet<TableInfo.Index>(1);
        _indicesNewsTable.add(new TableInfo.Index("index_news_table_dateTime", false, Arrays.asList("dateTime")));
        final TableInfo _infoNewsTable = new TableInfo("news_table", _columnsNewsTable, _foreignKeysNewsTable, _indicesNewsTable);
        // TableInfo.read inspects the live table. A changed nullability, type or missing index
        // makes equals fail and validation report the difference.
        final TableInfo _existingNewsTable = TableInfo.read(_db, "news_table");
        if (!_infoNewsTable.equals(_existingNewsTable)) {
          // The message carries both the expected and the found descriptions, so a mismatched
          // on-disk schema can be diagnosed from the error alone.
          return new RoomOpenHelper.ValidationResult(false, "news_table(com.pelrorex.insider.repo.room.news.NewsTable).\n"
                  + " Expected:\n" + _infoNewsTable + "\n"
                  + " Found:\n" + _existingNewsTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "4daa3560a546ea419cfc357ff1c5da62", "01a4b1412f1fa1934e45f6ec2440579e");
    // The RoomOpenHelper is the callback, so create, open and upgrade events from the underlying
    // helper reach the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow or view tables exist here; observers are notified only for news_table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "news_table");
  }

  @Override
  public NewsDao getNewsDao() {
    // Double-checked locking: the fast path skips the lock, and the recheck inside
    // synchronized(this) stops two threads from each building a DAO.
    if (_newsDao != null) {
      return _newsDao;
    } else {
      synchronized(this) {
        if(_newsDao == null) {
          _newsDao = new NewsDaoImpl(this);
        }
        return _newsDao;
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Converter classes are keyed by NewsDao.class, taken from the list NewsDaoImpl reports.
    _typeConvertersMap.put(NewsDao.class, NewsDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public void clearAllTables() {
    // Fails when called on the main thread, because the delete, checkpoint and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `news_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even when the delete threw. The FULL checkpoint copies write-ahead log content into
      // the main file, and the cursor is closed at once since no result is read.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
