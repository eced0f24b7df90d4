/*
 * A Room database over four tables, keyed by sku, typePrice or id, with one DAO. createOpenHelper
 * builds a RoomOpenHelper whose delegate creates, drops and validates these tables at schema
 * version 2 and passes lifecycle events to the registered callbacks. onOpen stores the opened
 * database and starts the invalidation tracker, which watches the same four table names.
 * billingDao creates its DAO lazily, once per database instance, and clearAllTables empties all
 * four tables in one transaction before compacting the file. A table added to the schema has to
 * appear in every one of these places: creation, dropping, clearing, tracking and validation.
 */
package com.pelrorex.insider.data.repository.room.billing;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.billing2.BillingDaoImpl;
import app.billing2.PriceBase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class BillingDatabase_Impl extends BillingDatabase {
  /**
   * volatile makes sure that, under the double-checked locking in billingDao, another thread never
   * sees a DAO reference before the DAO is fully built.
   */
  private volatile PriceBase billingDao;

  @Override
  public PriceBase billingDao() {
    // Fast path: once the DAO exists, it is returned without taking the lock.
    if (billingDao != null) {
      return billingDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, because another thread may have created the DAO between
        // the first check and acquiring the lock. This keeps the count at one BillingDaoImpl per
        // database instance.
        if(billingDao == null) {
          billingDao = new BillingDaoImpl(this);
        }
        return billingDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Room's check that this is not run on the main thread, since the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so either every table is emptied or, on failure,
      // none is. Their order does not matter because validation expects no foreign keys.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `sku_details_table`");
      _db.execSQL("DELETE FROM `purchase_subs_table`");
      _db.execSQL("DELETE FROM `prices_table`");
      _db.execSQL("DELETE FROM `sku_id_content_type_table`");
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally so a failing DELETE still ends the transaction before the exception
      // propagates. The FULL WAL checkpoint then copies the log into the main database file.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so compaction is skipped if a transaction is
      // still open on this connection, for example one begun by the caller.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views. The four names
    // are the tables whose changes the tracker reports.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "sku_details_table","purchase_subs_table","prices_table","sku_id_content_type_table");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 passed to the Delegate is the schema version this helper opens, creates and migrates
    // to.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each table gets a unique index on its primary key column, except
        // sku_id_content_type_table, which gets none. onValidateSchema expects exactly these
        // indices.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sku_details_table` (`sku` TEXT NOT NULL, `jsonString` TEXT NOT NULL, PRIMARY KEY(`sku`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_sku_details_table_sku` ON `sku_details_table` (`sku`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `purchase_subs_table` (`sku` TEXT NOT NULL, `jsonString` TEXT NOT NULL, PRIMARY KEY(`sku`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_purchase_subs_table_sku` ON `purchase_subs_table` (`sku`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `prices_table` (`typePrice` INTEGER NOT NULL, `type` TEXT NOT NULL, `currentPrice` TEXT, `standardPrice` TEXT, `endTime` TEXT, PRIMARY KEY(`typePrice`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_prices_table_typePrice` ON `prices_table` (`typePrice`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sku_id_content_type_table` (`id` TEXT NOT NULL, `typeSkuContent` INTEGER NOT NULL, `typeSku` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // RoomOpenHelper reads this row when it opens the database and compares it with the first
        // hash argument passed after the delegate below; the two strings are identical.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '492343b6db5598507d9ecfda5a619f32')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the four entity tables are dropped. The registered callbacks are then told about
        // the destructive migration, in list order.
        _db.execSQL("DROP TABLE IF EXISTS `sku_details_table`");
        _db.execSQL("DROP TABLE IF EXISTS `purchase_subs_table`");
        _db.execSQL("DROP TABLE IF EXISTS `prices_table`");
        _db.execSQL("DROP TABLE IF EXISTS `sku_id_content_type_table`");
        if (BillingDatabase_Impl.this.mCallbacks != null) {
          int _size = BillingDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            BillingDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (BillingDatabase_Impl.this.mCallbacks != null) {
          int _size = BillingDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            BillingDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialized and before the callbacks run, so both
        // see the database being opened.
        BillingDatabase_Impl.this.mDatabase = _db;
        BillingDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (BillingDatabase_Impl.this.mCallbacks != null) {
          int _size = BillingDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            BillingDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Clears any FTS sync triggers left behind once migrations finish.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table is checked the same way: build the expected TableInfo, read the actual one
        // with TableInfo.read, and on a mismatch return false with both descriptions. Checking
        // stops at the first table that differs. In each Column, the boolean is NOT NULL and the
        // following number is the primary key position, 1 for the key column and 0 for the others.
        final HashMap<String, TableInfo.Column> _columnsSkuDetailsTable = new HashMap<String, TableInfo.Column>(2);
        _columnsSkuDetailsTable.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, null, 1));
        _columnsSkuDetailsTable.put("jsonString", new TableInfo.Column("jsonString", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSkuDetailsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSkuDetailsTable = new HashSet<TableInfo.Index>(1);
        _indicesSkuDetailsTable.add(new TableInfo.Index("index_sku_details_table_sku", true, Arrays.asList("sku"), Arrays.asList("ASC")));
        final TableInfo _infoSkuDetailsTable = new TableInfo("sku_details_table", _columnsSkuDetailsTable, _foreignKeysSkuDetailsTable, _indicesSkuDetailsTable);
        final TableInfo _existingSkuDetailsTable = TableInfo.read(_db, "sku_details_table");
        if (! _infoSkuDetailsTable.equals(_existingSkuDetailsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "sku_details_table(com.pelrorex.insider.data.repository.room.billing.SkuDetailsTable).\n"
                  + " Expected:\n" + _infoSkuDetailsTable + "\n"
                  + " Found:\n" + _existingSkuDetailsTable);
        }
        final HashMap<String, TableInfo.Column> _columnsPurchaseSubsTable = new HashMap<String, TableInfo.Column>(2);
        _columnsPurchaseSubsTable.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, null, 1));
        _columnsPurchaseSubsTable.put("jsonString", new TableInfo.Column("jsonString", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPurchaseSubsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPurchaseSubsTable = new HashSet<TableInfo.Index>(1);
        _indicesPurchaseSubsTable.add(new TableInfo.Index("index_purchase_subs_table_sku", true, Arrays.asList("sku"), Arrays.asList("ASC")));
        final TableInfo _infoPurchaseSubsTable = new TableInfo("purchase_subs_table", _columnsPurchaseSubsTable, _foreignKeysPurchaseSubsTable, _indicesPurchaseSubsTable);
        final TableInfo _existingPurchaseSubsTable = TableInfo.read(_db, "purchase_subs_table");
        if (! _infoPurchaseSubsTable.equals(_existingPurchaseSubsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "purchase_subs_table(com.pelrorex.insider.data.repository.room.billing.PurchaseSubsTable).\n"
                  + " Expected:\n" + _infoPurchaseSubsTable + "\n"
                  + " Found:\n" + _existingPurchaseSubsTable);
        }
        final HashMap<String, TableInfo.Column> _columnsPricesTable = new HashMap<String, TableInfo.Column>(5);
        _columnsPricesTable.put("typePrice", new TableInfo.Column("typePrice", "INTEGER", true, 1, null, 1));
        _columnsPricesTable.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        // currentPrice, standardPrice and endTime are declared nullable (false), which matches
        // their lack of NOT NULL in createAllTables; a mismatch in either place fails validation.
        _columnsPricesTable.put("currentPrice", new TableInfo.Column("currentPrice", "TEXT", false, 0, null, 1));
        _columnsPricesTable.put("standardPrice", new TableInfo.Column("standardPrice", "TEXT", false, 0, null, 1));
        _columnsPricesTable.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPricesTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPricesTable = new HashSet<TableInfo.Index>(1);
        _indicesPricesTable.add(new TableInfo.Index("index_prices_table_typePrice", true, Arrays.asList("typePrice"), Arrays.asList("ASC")));
        final TableInfo _infoPricesTable = new TableInfo("prices_table", _columnsPricesTable, _foreignKeysPricesTable, _indicesPricesTable);
        final TableInfo _existingPricesTable = TableInfo.read(_db, "prices_table");
        if (! _infoPricesTable.equals(_existingPricesTable)) {
          return new RoomOpenHelper.ValidationResult(false, "prices_table(com.pelrorex.insider.data.repository.room.billing.PricesTable).\n"
                  + " Expected:\n" + _infoPricesTable + "\n"
                  + " Found:\n" + _existingPricesTable);
        }
        final HashMap<String, TableInfo.Column> _columnsSkuIdContentTypeTable = new HashMap<String, TableInfo.Column>(3);
        _columnsSkuIdContentTypeTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsSkuIdContentTypeTable.put("typeSkuContent", new TableInfo.Column("typeSkuContent", "INTEGER", true, 0, null, 1));
        _columnsSkuIdContentTypeTable.put("typeSku", new TableInfo.Column("typeSku", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSkuIdContentTypeTable = new HashSet<TableInfo.ForeignKey>(0);
        // An empty index set is expected, matching the absence of a CREATE INDEX for this table.
        final HashSet<TableInfo.Index> _indicesSkuIdContentTypeTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSkuIdContentTypeTable = new TableInfo("sku_id_content_type_table", _columnsSkuIdContentTypeTable, _foreignKeysSkuIdContentTypeTable, _indicesSkuIdContentTypeTable);
        final TableInfo _existingSkuIdContentTypeTable = TableInfo.read(_db, "sku_id_content_type_table");
        if (! _infoSkuIdContentTypeTable.equals(_existingSkuIdContentTypeTable)) {
          return new RoomOpenHelper.ValidationResult(false, "sku_id_content_type_table(com.pelrorex.insider.data.repository.room.billing.SkuIdContentTypeTable).\n"
                  + " Expected:\n" + _infoSkuIdContentTypeTable + "\n"
                  + " Found:\n" + _existingSkuIdContentTypeTable);
        }
        // Reached only when all four tables matched their expected layout.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "492343b6db5598507d9ecfda5a619f32", "7fc9d20255d84773162f48a0c40425b7");
    // The helper factory comes from the Room configuration, and the database name and context are
    // taken from it as well; the RoomOpenHelper is installed as the open callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>,AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are defined, so the list is empty.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration spec classes are needed; a new empty set is returned on each call.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The converter classes that BillingDaoImpl reports are registered under the DAO type
    // PriceBase. It is the only entry in the map.
    _typeConvertersMap.put(PriceBase.class, BillingDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
