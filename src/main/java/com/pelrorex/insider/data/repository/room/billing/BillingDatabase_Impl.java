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

import t0.h_2;
import t0.q_2;
import t0.y_2;

import v0.e_2;

import x0.j_2;
import x0.k_2;

/**
 * Database with four billing tables. The schema text in the create callback and the expected table
 * descriptions in the check callback must describe the same tables.
 */
public final class BillingDatabase_Impl extends BillingDatabase {
  /**
   * The field is volatile so that the unlocked read in billingDao() sees a fully constructed
   * object.
   */
  private volatile PriceBase billingDao;

  /**
   * Double-checked lazy creation. At most one BillingDaoImpl is built per database instance, and
   * later calls skip the lock.
   */
  @Override
  public PriceBase billingDao() {
    if (billingDao != null) {
      return billingDao;
    } else {
      synchronized(this) {
        // This is checked again under the lock because another thread may have created the dao
        // after the first check.
        if(billingDao == null) {
          billingDao = new BillingDaoImpl(this);
        }
        return billingDao;
      }
    }
  }

  @Override
  protected q_2 g() {
    // No shadow tables and no views. Only the four table names below are passed on.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new q_2(this, _shadowTablesMap, _viewTables, "sku_details_table","purchase_subs_table","prices_table","sku_id_content_type_table");
  }

  @Override
  protected k_2 h(h_2 configuration) {
    // The callback methods below run against the j_2 they are given. The table SQL and the checks
    // in g must change together.
    final y_2 _openCallback = new y_2(configuration, new y_2.b_2(2) {
      @Override
      public void a(j_2 _db) {
        // IF NOT EXISTS lets the statements run on a database that already holds some of the
        // tables without failing.
        _db.q("CREATE TABLE IF NOT EXISTS `sku_details_table` (`sku` TEXT NOT NULL, `jsonString` TEXT NOT NULL, PRIMARY KEY(`sku`))");
        _db.q("CREATE UNIQUE INDEX IF NOT EXISTS `index_sku_details_table_sku` ON `sku_details_table` (`sku`)");
        _db.q("CREATE TABLE IF NOT EXISTS `purchase_subs_table` (`sku` TEXT NOT NULL, `jsonString` TEXT NOT NULL, PRIMARY KEY(`sku`))");
        _db.q("CREATE UNIQUE INDEX IF NOT EXISTS `index_purchase_subs_table_sku` ON `purchase_subs_table` (`sku`)");
        _db.q("CREATE TABLE IF NOT EXISTS `prices_table` (`typePrice` INTEGER NOT NULL, `type` TEXT NOT NULL, `currentPrice` TEXT, `standardPrice` TEXT, `endTime` TEXT, PRIMARY KEY(`typePrice`))");
        _db.q("CREATE UNIQUE INDEX IF NOT EXISTS `index_prices_table_typePrice` ON `prices_table` (`typePrice`)");
        // This table has no CREATE INDEX, which is why its index set in g is empty.
        _db.q("CREATE TABLE IF NOT EXISTS `sku_id_content_type_table` (`id` TEXT NOT NULL, `typeSkuContent` INTEGER NOT NULL, `typeSku` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.q("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The literal stored here is the same string as the first of the two strings passed after
        // the callback. Change both together.
        _db.q("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '492343b6db5598507d9ecfda5a619f32')");
      }

      @Override
      public void b(j_2 _db) {
        // All four tables are dropped before any entry of h is called.
        _db.q("DROP TABLE IF EXISTS `sku_details_table`");
        _db.q("DROP TABLE IF EXISTS `purchase_subs_table`");
        _db.q("DROP TABLE IF EXISTS `prices_table`");
        _db.q("DROP TABLE IF EXISTS `sku_id_content_type_table`");
        // A null h is skipped. Entries are called in list order.
        if (BillingDatabase_Impl.this.h != null) {
          int _size = BillingDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            BillingDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      public void c(j_2 _db) {
        if (BillingDatabase_Impl.this.h != null) {
          int _size = BillingDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            BillingDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(j_2 _db) {
        // Field a is assigned before w and the entries of h run, so it is already set when they
        // are called.
        BillingDatabase_Impl.this.a = _db;
        BillingDatabase_Impl.this.w(_db);
        if (BillingDatabase_Impl.this.h != null) {
          int _size = BillingDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            BillingDatabase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(j_2 _db) {
      }

      @Override
      public void f(j_2 _db) {
        v0.b_2.a(_db);
      }

      // Tables are checked in a fixed order. The first mismatch returns false with the expected
      // and found descriptions, and later tables are not checked.
      @Override
      public y_2.c_2 g(j_2 _db) {
        final HashMap<String, e_2.a_2> _columnsSkuDetailsTable = new HashMap<String, e_2.a_2>(2);
        // The third argument follows NOT NULL in the CREATE statement. The fourth argument is 1
        // only for the PRIMARY KEY column and 0 otherwise.
        _columnsSkuDetailsTable.put("sku", new e_2.a_2("sku", "TEXT", true, 1, null, 1));
        _columnsSkuDetailsTable.put("jsonString", new e_2.a_2("jsonString", "TEXT", true, 0, null, 1));
        final HashSet<e_2.c_2> _foreignKeysSkuDetailsTable = new HashSet<e_2.c_2>(0);
        final HashSet<e_2.e_3> _indicesSkuDetailsTable = new HashSet<e_2.e_3>(1);
        _indicesSkuDetailsTable.add(new e_2.e_3("index_sku_details_table_sku", true, Arrays.asList("sku"), Arrays.asList("ASC")));
        final e_2 _infoSkuDetailsTable = new e_2("sku_details_table", _columnsSkuDetailsTable, _foreignKeysSkuDetailsTable, _indicesSkuDetailsTable);
        final e_2 _existingSkuDetailsTable = e_2.a(_db, "sku_details_table");
        if (! _infoSkuDetailsTable.equals(_existingSkuDetailsTable)) {
          return new y_2.c_2(false, "sku_details_table(com.pelrorex.insider.data.repository.room.billing.SkuDetailsTable).\n"
                  + " Expected:\n" + _infoSkuDetailsTable + "\n"
                  + " Found:\n" + _existingSkuDetailsTable);
        }
        final HashMap<String, e_2.a_2> _columnsPurchaseSubsTable = new HashMap<String, e_2.a_2>(2);
        _columnsPurchaseSubsTable.put("sku", new e_2.a_2("sku", "TEXT", true, 1, null, 1));
        _columnsPurchaseSubsTable.put("jsonString", new e_2.a_2("jsonString", "TEXT", true, 0, null, 1));
        final HashSet<e_2.c_2> _foreignKeysPurchaseSubsTable = new HashSet<e_2.c_2>(0);
        final HashSet<e_2.e_3> _indicesPurchaseSubsTable = new HashSet<e_2.e_3>(1);
        _indicesPurchaseSubsTable.add(new e_2.e_3("index_purchase_subs_table_sku", true, Arrays.asList("sku"), Arrays.asList("ASC")));
        final e_2 _infoPurchaseSubsTable = new e_2("purchase_subs_table", _columnsPurchaseSubsTable, _foreignKeysPurchaseSubsTable, _indicesPurchaseSubsTable);
        final e_2 _existingPurchaseSubsTable = e_2.a(_db, "purchase_subs_table");
        if (! _infoPurchaseSubsTable.equals(_existingPurchaseSubsTable)) {
          return new y_2.c_2(false, "purchase_subs_table(com.pelrorex.insider.data.repository.room.billing.PurchaseSubsTable).\n"
                  + " Expected:\n" + _infoPurchaseSubsTable + "\n"
                  + " Found:\n" + _existingPurchaseSubsTable);
        }
        final HashMap<String, e_2.a_2> _columnsPricesTable = new HashMap<String, e_2.a_2>(5);
        _columnsPricesTable.put("typePrice", new e_2.a_2("typePrice", "INTEGER", true, 1, null, 1));
        _columnsPricesTable.put("type", new e_2.a_2("type", "TEXT", true, 0, null, 1));
        // Example: currentPrice has no NOT NULL in the CREATE statement, so it is false here with
        // key position 0. Making it true without changing the SQL would fail this check.
        _columnsPricesTable.put("currentPrice", new e_2.a_2("currentPrice", "TEXT", false, 0, null, 1));
        _columnsPricesTable.put("standardPrice", new e_2.a_2("standardPrice", "TEXT", false, 0, null, 1));
        _columnsPricesTable.put("endTime", new e_2.a_2("endTime", "TEXT", false, 0, null, 1));
        final HashSet<e_2.c_2> _foreignKeysPricesTable = new HashSet<e_2.c_2>(0);
        final HashSet<e_2.e_3> _indicesPricesTable = new HashSet<e_2.e_3>(1);
        _indicesPricesTable.add(new e_2.e_3("index_prices_table_typePrice", true, Arrays.asList("typePrice"), Arrays.asList("ASC")));
        final e_2 _infoPricesTable = new e_2("prices_table", _columnsPricesTable, _foreignKeysPricesTable, _indicesPricesTable);
        final e_2 _existingPricesTable = e_2.a(_db, "prices_table");
        if (! _infoPricesTable.equals(_existingPricesTable)) {
          return new y_2.c_2(false, "prices_table(com.pelrorex.insider.data.repository.room.billing.PricesTable).\n"
                  + " Expected:\n" + _infoPricesTable + "\n"
                  + " Found:\n" + _existingPricesTable);
        }
        final HashMap<String, e_2.a_2> _columnsSkuIdContentTypeTable = new HashMap<String, e_2.a_2>(3);
        _columnsSkuIdContentTypeTable.put("id", new e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsSkuIdContentTypeTable.put("typeSkuContent", new e_2.a_2("typeSkuContent", "INTEGER", true, 0, null, 1));
        _columnsSkuIdContentTypeTable.put("typeSku", new e_2.a_2("typeSku", "INTEGER", true, 0, null, 1));
        final HashSet<e_2.c_2> _foreignKeysSkuIdContentTypeTable = new HashSet<e_2.c_2>(0);
        // No index is expected. An index added in the SQL alone would make this table fail the
        // check.
        final HashSet<e_2.e_3> _indicesSkuIdContentTypeTable = new HashSet<e_2.e_3>(0);
        final e_2 _infoSkuIdContentTypeTable = new e_2("sku_id_content_type_table", _columnsSkuIdContentTypeTable, _foreignKeysSkuIdContentTypeTable, _indicesSkuIdContentTypeTable);
        final e_2 _existingSkuIdContentTypeTable = e_2.a(_db, "sku_id_content_type_table");
        if (! _infoSkuIdContentTypeTable.equals(_existingSkuIdContentTypeTable)) {
          return new y_2.c_2(false, "sku_id_content_type_table(com.pelrorex.insider.data.repository.room.billing.SkuIdContentTypeTable).\n"
                  + " Expected:\n" + _infoSkuIdContentTypeTable + "\n"
                  + " Found:\n" + _existingSkuIdContentTypeTable);
        }
        // Reached only when all four tables match.
        return new y_2.c_2(true, null);
      }
    }, "492343b6db5598507d9ecfda5a619f32", "7fc9d20255d84773162f48a0c40425b7");
    final k_2.b_2 _sqliteConfig = k_2.b_2.a(configuration.a)
        .d(configuration.b)
        .c(_openCallback)
        .b();
    final k_2 _helper = configuration.c.a(_sqliteConfig);
    return _helper;
  }

  /**
   * No automatic migrations are supplied, whatever map is passed in.
   */
  @Override
  public List<u0.b_2> j(@NonNull Map<Class<? extends u0.a_2>,u0.a_2> autoMigrationSpecs) {
    return Arrays.asList();
  }

  /**
   * The set is always empty, matching the empty migration list above.
   */
  @Override
  public Set<Class<? extends u0.a_2>> p() {
    final HashSet<Class<? extends u0.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends u0.a_2>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Only PriceBase has an entry. Its converter list comes from BillingDaoImpl.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> q() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PriceBase.class, BillingDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
