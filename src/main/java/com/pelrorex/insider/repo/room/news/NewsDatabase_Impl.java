package com.pelrorex.insider.repo.room.news;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import dao.NewsDao;
import dao.NewsDao_Impl;

import e1.g_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NewsDatabase_Impl extends NewsDatabase {
  private volatile NewsDao _newsDao;

  @Override
  protected f1.c_2 h(DatabaseConfiguration config) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void a(f1.b_2 _db) {
        _db.w("CREATE TABLE IF NOT EXISTS `news_table` (`id` INTEGER NOT NULL, `dateTime` INTEGER NOT NULL, `title` TEXT NOT NULL, `picture` TEXT, `text` TEXT, PRIMARY KEY(`id`))");
        _db.w("CREATE INDEX IF NOT EXISTS `index_news_table_dateTime` ON `news_table` (`dateTime`)");
        _db.w("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash passed to RoomOpenHelper below; changing the schema
        // means changing both.
        _db.w("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4daa3560a546ea419cfc357ff1c5da62')");
      }

      @Override
      public void b(f1.b_2 _db) {
        // Only news_table is dropped; room_master_table stays, and callbacks in h run after the
        // drop.
        _db.w("DROP TABLE IF EXISTS `news_table`");
        // h may be null, so it is checked before the size is read.
        if (NewsDatabase_Impl.this.h != null) {
          int _size = NewsDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            NewsDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(f1.b_2 _db) {
        if (NewsDatabase_Impl.this.h != null) {
          int _size = NewsDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            NewsDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(f1.b_2 _db) {
        // The field is set before v and the callbacks run, so they see the open database.
        NewsDatabase_Impl.this.a = _db;
        NewsDatabase_Impl.this.v(_db);
        if (NewsDatabase_Impl.this.h != null) {
          int _size = NewsDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            NewsDatabase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void f(f1.b_2 _db) {
        e1.c_2.a(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult g(f1.b_2 _db) {
        // Each entry must mirror the CREATE TABLE statement above; any change in type, nullability
        // or key makes the comparison below fail.
        final HashMap<String, g_2.a_2> _columnsNewsTable = new HashMap<String, g_2.a_2>(5);
        _columnsNewsTable.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsNewsTable.put("dateTime", new g_2.a_2("dateTime", "INTEGER", true, 0, null, 1));
        _columnsNewsTable.put("title", new g_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsNewsTable.put("picture", new g_2.a_2("picture", "TEXT", false, 0, null, 1));
        _columnsNewsTable.put("text", new g_2.a_2("text", "TEXT", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysNewsTable = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesNewsTable = new HashSet<g_2.d_2>(1);
        _indicesNewsTable.add(new g_2.d_2("index_news_table_dateTime", false, Arrays.asList("dateTime")));
        final g_2 _infoNewsTable = new g_2("news_table", _columnsNewsTable, _foreignKeysNewsTable, _indicesNewsTable);
        final g_2 _existingNewsTable = g_2.a(_db, "news_table");
        // On mismatch the open fails, reporting both the expected and the found table description.
        if (!_infoNewsTable.equals(_existingNewsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "news_table(com.pelrorex.insider.repo.room.news.NewsTable).\n"
                  + " Expected:\n" + _infoNewsTable + "\n"
                  + " Found:\n" + _existingNewsTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void e(f1.b_2 _db) {
      }
    }, "4daa3560a546ea419cfc357ff1c5da62", "01a4b1412f1fa1934e45f6ec2440579e");
    final f1.c_2.b_2 _sqliteConfig = f1.c_2.b_2.a(config.b).c(config.c).b(_openCallback).a();
    final f1.c_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker g() {
    // No shadow tables or views exist, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // news_table is the only observed table; any new table must be listed here too.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "news_table");
  }

  @Override
  public NewsDao getNewsDao() {
    // Double-checked lazy init: the volatile field lets the unlocked read see a fully built DAO,
    // and the lock ensures only one NewsDao_Impl is ever created.
    if (_newsDao != null) {
      return _newsDao;
    } else {
      synchronized(this) {
        if(_newsDao == null) {
          _newsDao = new NewsDao_Impl(this);
        }
        return _newsDao;
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> o() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(NewsDao.class, NewsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
