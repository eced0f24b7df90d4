/*
 * Defines the SQLite schema behind AppDatabase for Room, creates or checks it when the file opens,
 * and hands out the DAO objects that use it. createOpenHelper wraps a RoomOpenHelper delegate
 * whose hooks create all 24 tables, drop them for a destructive migration, and compare 18 of them
 * with the live file. Each hook then passes its event on to the callbacks registered with the
 * database. onOpen stores the connection and starts the invalidation tracker, which watches the
 * same 24 table names. clearAllTables empties every table in one transaction, and each of the four
 * getters builds its DAO once under the instance lock.
 */
package com.pelrorex.insider.repo.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.account.AccountDaoImpl;
import app.account.AccountRepository;
import app.live.LiveDaoImpl;
import app.live.LiveRepository;
import app.prediction.dao.PredictionDaoImpl;
import app.prediction.dao.PredictionRepository;
import sports.data.SportsDao;
import sports.data.SportsDaoImpl;

/**
 * Database implementation for AppDatabase. It declares 24 entity tables with no foreign keys
 * between them, checks their shape on open, and hands out one lazily created instance of each DAO.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Holds the prediction DAO once getPredictionDao has built it, and is null until the first call.
   * It is volatile so the lock-free read in the getter sees either null or a fully constructed
   * PredictionDaoImpl, never a half-initialised one published by another thread.
   */
  private volatile PredictionRepository _predictionDao;

  /**
   * volatile for the same double-checked locking, in getAccountDao, getSportsDao and getLiveDao.
   */
  private volatile AccountRepository _accountDao;

  /**
   * Cached SportsDao, null until getSportsDao first runs. It follows the same volatile
   * double-checked pattern as the other DAO fields, and nothing in this class resets it.
   */
  private volatile SportsDao _sportsDao;

  /**
   * Cached LiveRepository built by getLiveDao. It is null before the first call and reused for the
   * life of this database object.
   */
  private volatile LiveRepository _liveDao;

  /**
   * Room calls this once while the database is being built. The returned helper opens the file
   * lazily, and only then do the delegate hooks below run. On each open, the RoomOpenHelper
   * compares the stored identity hash and version with the ones passed in here before any DAO
   * query can reach the tables.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 8. Room compares it with the version stored in the database file. When they
    // differ, migrations or a destructive rebuild run, depending on how the database was
    // configured. Changing any table, column or index in this class needs a version bump here and
    // a matching migration. Without one, the hash check or onValidateSchema stops the open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
      // Runs only when the file has no schema yet, or after dropAllTables during a destructive
      // migration. Every statement uses IF NOT EXISTS, so re-running it over tables that survived
      // does not fail. Each index is created right after its table, and onValidateSchema expects
      // exactly these index names, unique flags and columns.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // idUser is a TEXT primary key, so each user id appears at most once; inserting the same
        // id again fails or replaces, depending on the conflict strategy the DAO uses. The integer
        // flags such as active and the subs columns are NOT NULL and need a value on every insert.
        // token, email and regDate may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `account_table` (`idUser` TEXT NOT NULL, `token` TEXT, `active` INTEGER NOT NULL, `oldDeviceId` TEXT, `deviceId` TEXT, `countPremium` INTEGER NOT NULL, `countExpress` INTEGER NOT NULL, `email` TEXT, `name` TEXT, `surname` TEXT, `avatar` TEXT, `regDate` INTEGER, `timeLeft` INTEGER, `subsLive` INTEGER NOT NULL, `subsPremium` INTEGER NOT NULL, `subsExpress` INTEGER NOT NULL, `subsVip` INTEGER NOT NULL, PRIMARY KEY(`idUser`))");
        // sku is the key and jsonString is NOT NULL, so every row stores a string body; SQLite
        // rejects a null jsonString with a constraint error.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sku_details_table` (`sku` TEXT NOT NULL, `jsonString` TEXT NOT NULL, PRIMARY KEY(`sku`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_sku_details_table_sku` ON `sku_details_table` (`sku`)");
        // The column named order clashes with the SQL keyword ORDER. It stays quoted with
        // backticks here and in every query that names it, and removing the quotes would make the
        // statement a syntax error.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `order_table` (`order` TEXT NOT NULL, `productPay` TEXT NOT NULL, `id` INTEGER NOT NULL, `success` INTEGER NOT NULL, PRIMARY KEY(`order`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_order_table_order` ON `order_table` (`order`)");
        // A single-column table keyed by idPrediction. A prediction id is either present or
        // absent, and the same id can never be stored twice.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `prediction_update_table` (`idPrediction` INTEGER NOT NULL, PRIMARY KEY(`idPrediction`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_prediction_update_table_idPrediction` ON `prediction_update_table` (`idPrediction`)");
        // Holds one row per idPrediction, with a time and three NOT NULL integer flags; the
        // primary key allows at most one such row per prediction.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `prediction_op_table` (`idPrediction` INTEGER NOT NULL, `time` INTEGER NOT NULL, `isLoaded` INTEGER NOT NULL, `needUpdate` INTEGER NOT NULL, `needOpened` INTEGER NOT NULL, PRIMARY KEY(`idPrediction`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_prediction_op_table_idPrediction` ON `prediction_op_table` (`idPrediction`)");
        // AUTOINCREMENT makes SQLite hand out ids larger than any used before, tracked in its
        // sqlite_sequence table, so ids of deleted rows are not reused. idLastPrediction is the
        // only nullable column here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `prediction_last_id_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lang` TEXT NOT NULL, `idLastPrediction` INTEGER, `timeRequest` INTEGER NOT NULL, `isEmpty` INTEGER NOT NULL, `kind` INTEGER NOT NULL)");
        // Uses the same AUTOINCREMENT id scheme as the table above. Every other column is NOT
        // NULL, so both the start and end times must be set when a row is written.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `request_update_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `purchased` INTEGER NOT NULL, `lang` TEXT NOT NULL, `timeRequestStart` INTEGER NOT NULL, `timeRequestEnd` INTEGER NOT NULL)");
        // kind_table uses a supplied integer id rather than AUTOINCREMENT, so the inserted value
        // itself is the key. The two names and the image may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `kind_table` (`id` INTEGER NOT NULL, `nameRu` TEXT, `nameEn` TEXT, `image` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_kind_table_id` ON `kind_table` (`id`)");
        // Links prediction ids to kind ids through its own AUTOINCREMENT id, so the same pair may
        // be stored more than once. The two non-unique indexes let lookups by either side avoid a
        // full scan. No foreign key ties these ids to prediction_table or kind_table, so SQLite
        // does not check that the referenced rows exist.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `prediction_kind_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idPrediction` INTEGER NOT NULL, `idKind` INTEGER NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_prediction_kind_table_idPrediction` ON `prediction_kind_table` (`idPrediction`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_prediction_kind_table_idKind` ON `prediction_kind_table` (`idKind`)");
        // Like prediction_update_table, this is a set of prediction ids with no other data; the
        // presence of a row alone carries the meaning.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_table` (`idPrediction` INTEGER NOT NULL, PRIMARY KEY(`idPrediction`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_favorite_table_idPrediction` ON `favorite_table` (`idPrediction`)");
        // Keyed by the supplied id. homeTeam and guestTeam are nullable integers with non-unique
        // indexes so rows can be found by team, but no foreign key checks them against team_table.
        // priceType and status are TEXT NOT NULL, while the four score columns may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `prediction_table` (`id` INTEGER NOT NULL, `existRu` INTEGER NOT NULL, `existEn` INTEGER NOT NULL, `createDate` INTEGER NOT NULL, `changeDate` INTEGER, `needDelete` INTEGER, `resultsIsViewed` INTEGER, `purchased` INTEGER NOT NULL, `priceType` TEXT NOT NULL, `purchaseType` INTEGER NOT NULL, `type` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `status` TEXT NOT NULL, `homeTeam` INTEGER, `guestTeam` INTEGER, `scoreHome` INTEGER, `scoreGuest` INTEGER, `scoreHomeExtra` INTEGER, `scoreGuestExtra` INTEGER, `imageBackground` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_prediction_table_id` ON `prediction_table` (`id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_prediction_table_homeTeam` ON `prediction_table` (`homeTeam`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_prediction_table_guestTeam` ON `prediction_table` (`guestTeam`)");
        // Keyed by id, with the Ru and En variants of each text column side by side in one row
        // rather than one row per language. Only id, existRu, existEn and createDate are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `live_prediction_table` (`id` INTEGER NOT NULL, `existRu` INTEGER NOT NULL, `existEn` INTEGER NOT NULL, `createDate` INTEGER NOT NULL, `isViewed` INTEGER, `imageUrlEn` TEXT, `imageUrlRu` TEXT, `titleEn` TEXT, `titleRu` TEXT, `messageRu` TEXT, `messageEn` TEXT, `btnTextEn` TEXT, `btnTextRu` TEXT, `btnUrlEn` TEXT, `btnUrlRu` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_live_prediction_table_id` ON `live_prediction_table` (`id`)");
        // Each stored forecast gets its own AUTOINCREMENT row. The index on idPrediction is
        // non-unique, so several rows, for instance with different lang values, can share one
        // prediction.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `forecast_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idPrediction` INTEGER NOT NULL, `lang` TEXT NOT NULL, `forecast` TEXT, `coefficient` TEXT, `own` INTEGER, `dateTimeUpdate` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_forecast_table_id` ON `forecast_table` (`id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_forecast_table_idPrediction` ON `forecast_table` (`idPrediction`)");
        // Uses the same layout as forecast_table: an AUTOINCREMENT id, an indexed idPrediction and
        // a NOT NULL lang, so text for several languages can be stored per prediction.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `prediction_lang_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idPrediction` INTEGER NOT NULL, `lang` TEXT NOT NULL, `leagueName` TEXT, `analyticsFull` TEXT, `analyticsShort` TEXT, `dateTimeUpdate` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_prediction_lang_table_id` ON `prediction_lang_table` (`id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_prediction_lang_table_idPrediction` ON `prediction_lang_table` (`idPrediction`)");
        // team_table keeps only the supplied team id and a nullable flag. Its unique index on id
        // must stay in step with the index set that onValidateSchema expects.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `team_table` (`id` INTEGER NOT NULL, `flag` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_team_table_id` ON `team_table` (`id`)");
        // Rows are keyed by an AUTOINCREMENT id, and idTeam and lang are NOT NULL. No index is
        // declared on idTeam here or in the validation set below, so adding one needs both places
        // and a new schema version.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `team_lang_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idTeam` INTEGER NOT NULL, `lang` TEXT NOT NULL, `name` TEXT, `dateTimeUpdate` INTEGER NOT NULL)");
        // support_table rows get a local AUTOINCREMENT id, while remoteId holds a separate NOT
        // NULL integer. The create, update, read and send dates are all NOT NULL, so writers must
        // supply them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `support_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` INTEGER NOT NULL, `dateCreate` INTEGER NOT NULL, `dateUpdate` INTEGER NOT NULL, `stateRead` INTEGER NOT NULL, `readDate` INTEGER NOT NULL, `sendDate` INTEGER NOT NULL, `operatorName` TEXT, `text` TEXT, `type` INTEGER NOT NULL, `mime` TEXT, `content` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_support_table_id` ON `support_table` (`id`)");
        // events_table has the same four columns as metric_table further down: an AUTOINCREMENT
        // id, a NOT NULL name, a nullable content and a NOT NULL dateCreate. Only events_table
        // gets a unique index on id, and only it is compared in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `events_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `content` TEXT, `dateCreate` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_events_table_id` ON `events_table` (`id`)");
        // The tables of the forecast list and screen (PredictionDaoImpl), the live messages
        // (LiveDaoImpl), and the push counters and key/value metrics (CounterDaoImpl).
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_prediction` (`id` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `publication` INTEGER NOT NULL, `type` INTEGER NOT NULL, `status` TEXT, `imageBackground` TEXT, `odds` TEXT, `resultsIsViewed` INTEGER NOT NULL, `analyticsFull` TEXT, `analyticsShort` TEXT, `league` TEXT, `forecasts` TEXT, `arrayKind` TEXT, `arrayPrediction` TEXT, `oddsForecast` TEXT, `forecast` TEXT, `teamHomeId` INTEGER, `teamGuestId` INTEGER, `teamHomeFlag` TEXT, `teamGuestFlag` TEXT, `teamHomeName` TEXT, `teamGuestName` TEXT, `scoreHome` INTEGER, `scoreGuest` INTEGER, `scoreHomeExtra` INTEGER, `scoreGuestExtra` INTEGER, PRIMARY KEY(`id`))");
        // Holds a subset of the columns of table_prediction plus a NOT NULL purchased flag, keyed
        // by the same kind of supplied id. No index other than the primary key is created.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_prediction_preview` (`id` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `publication` INTEGER NOT NULL, `type` INTEGER NOT NULL, `status` TEXT, `imageBackground` TEXT, `odds` TEXT, `purchased` INTEGER NOT NULL, `forecasts` TEXT, `arrayKind` TEXT, `oddsForecast` TEXT, `forecast` TEXT, `teamHomeId` INTEGER, `teamGuestId` INTEGER, `teamHomeFlag` TEXT, `teamGuestFlag` TEXT, `teamHomeName` TEXT, `teamGuestName` TEXT, `scoreHome` INTEGER, `scoreGuest` INTEGER, `scoreHomeExtra` INTEGER, `scoreGuestExtra` INTEGER, PRIMARY KEY(`id`))");
        // Holds one row per idPrediction, with a nullable jsonObject text body.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `prediction_meeting_table` (`idPrediction` INTEGER NOT NULL, `jsonObject` TEXT, PRIMARY KEY(`idPrediction`))");
        // live_table stores one title, message and button per row, unlike live_prediction_table,
        // which keeps Ru and En columns. isViewed is its only nullable integer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `live_table` (`id` INTEGER NOT NULL, `createDate` INTEGER NOT NULL, `isViewed` INTEGER, `imageUrl` TEXT, `title` TEXT, `message` TEXT, `btnUrl` TEXT, `btnText` TEXT, PRIMARY KEY(`id`))");
        // Rows are keyed by an AUTOINCREMENT id, so the same idPush may be stored many times;
        // nothing in this schema makes idPush unique.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `push_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idPush` INTEGER NOT NULL, `type` INTEGER NOT NULL, `dateCreate` INTEGER NOT NULL)");
        // metric_table repeats the events_table layout without its unique index. This table and
        // the other five created after events_table have no block in onValidateSchema, so
        // differences in their shape are not reported on open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `metric_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `content` TEXT, `dateCreate` INTEGER NOT NULL)");
        // room_master_table is Room's own bookkeeping table, not an entity. It is absent from
        // dropAllTables, clearAllTables and the invalidation tracker, so its row survives both a
        // clear and a destructive migration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the identity hash into the fixed row with id 42. INSERT OR REPLACE overwrites
        // that row when createAllTables runs again after a destructive migration, instead of
        // failing on the duplicate key. On later opens, RoomOpenHelper reads this value and
        // compares it with the hashes given to its constructor, and refuses to open on a mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7c1e5b9a3d2f4e6a8b0c1d2e3f4a5b6c')");
      }

      // Called by RoomOpenHelper when no migration path exists and destructive migration is
      // allowed. It drops all 24 entity tables, after which createAllTables builds them again,
      // empty. IF EXISTS lets it run even when the old file lacks some of them.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `account_table`");
        _db.execSQL("DROP TABLE IF EXISTS `sku_details_table`");
        _db.execSQL("DROP TABLE IF EXISTS `order_table`");
        _db.execSQL("DROP TABLE IF EXISTS `prediction_update_table`");
        _db.execSQL("DROP TABLE IF EXISTS `prediction_op_table`");
        _db.execSQL("DROP TABLE IF EXISTS `prediction_last_id_table`");
        _db.execSQL("DROP TABLE IF EXISTS `request_update_table`");
        _db.execSQL("DROP TABLE IF EXISTS `kind_table`");
        _db.execSQL("DROP TABLE IF EXISTS `prediction_kind_table`");
        _db.execSQL("DROP TABLE IF EXISTS `favorite_table`");
        _db.execSQL("DROP TABLE IF EXISTS `prediction_table`");
        _db.execSQL("DROP TABLE IF EXISTS `live_prediction_table`");
        _db.execSQL("DROP TABLE IF EXISTS `forecast_table`");
        _db.execSQL("DROP TABLE IF EXISTS `prediction_lang_table`");
        _db.execSQL("DROP TABLE IF EXISTS `team_table`");
        _db.execSQL("DROP TABLE IF EXISTS `team_lang_table`");
        _db.execSQL("DROP TABLE IF EXISTS `support_table`");
        _db.execSQL("DROP TABLE IF EXISTS `events_table`");
        _db.execSQL("DROP TABLE IF EXISTS `table_prediction`");
        _db.execSQL("DROP TABLE IF EXISTS `table_prediction_preview`");
        _db.execSQL("DROP TABLE IF EXISTS `prediction_meeting_table`");
        _db.execSQL("DROP TABLE IF EXISTS `live_table`");
        _db.execSQL("DROP TABLE IF EXISTS `push_table`");
        _db.execSQL("DROP TABLE IF EXISTS `metric_table`");
        // mCallbacks comes from the database builder and is null when no callback was added. Each
        // registered callback hears about the wipe after the drops, in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a brand-new file, so callbacks here find every table already
      // in place.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker starts, because internalInitInvalidationTracker
        // works on this same connection. The registered onOpen callbacks run last, so they see a
        // database with tracking already in place.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step. It removes the full-text-search sync triggers that Room
      // may have added, so migrations can change the tables under them. This schema declares no
      // FTS tables.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Rebuilds the expected description of each checked table and compares it with what
      // TableInfo.read finds in the file. The first table that differs ends the method with a
      // failure, so later tables are not examined. RoomOpenHelper calls this after creating or
      // migrating the file and turns a failure into an IllegalStateException carrying the Expected
      // and Found text.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity equals the column count, 17 for account_table, so the map is sized once.
        final HashMap<String, TableInfo.Column> _columnsAccountTable = new HashMap<String, TableInfo.Column>(17);
        // The arguments are the name, SQL type, NOT NULL flag, position in the primary key (0 for
        // none) and default value. idUser is TEXT, NOT NULL and position 1, matching PRIMARY
        // KEY(`idUser`) in createAllTables. Changing any of these in one place without the other
        // makes the comparison fail.
        _columnsAccountTable.put("idUser", new TableInfo.Column("idUser", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountTable.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountTable.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountTable.put("oldDeviceId", new TableInfo.Column("oldDeviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountTable.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountTable.put("countPremium", new TableInfo.Column("countPremium", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountTable.put("countExpress", new TableInfo.Column("countExpress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountTable.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountTable.put("surname", new TableInfo.Column("surname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountTable.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountTable.put("regDate", new TableInfo.Column("regDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountTable.put("timeLeft", new TableInfo.Column("timeLeft", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountTable.put("subsLive", new TableInfo.Column("subsLive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountTable.put("subsPremium", new TableInfo.Column("subsPremium", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountTable.put("subsExpress", new TableInfo.Column("subsExpress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountTable.put("subsVip", new TableInfo.Column("subsVip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No table here declares a foreign key, so every foreign-key set stays empty.
        // TableInfo.read would report any foreign key found in the file, and that would fail the
        // equality check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccountTable = new HashSet<TableInfo.ForeignKey>(0);
        // account_table has no named index, so an empty set is expected; the primary key on idUser
        // is described by the column positions, not here.
        final HashSet<TableInfo.Index> _indicesAccountTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccountTable = new TableInfo("account_table", _columnsAccountTable, _foreignKeysAccountTable, _indicesAccountTable);
        // TableInfo.read queries the live schema for the table's columns, foreign keys and
        // indexes. For a table missing from the file it finds no columns, so the result can never
        // equal the expected description.
        final TableInfo _existingAccountTable = TableInfo.read(_db, "account_table");
        if (!_infoAccountTable.equals(_existingAccountTable)) {
          // The message names the table and the entity class behind it, then prints both
          // descriptions. Comparing Expected with Found shows which column, flag or index differs.
          return new RoomOpenHelper.ValidationResult(false, "account_table(com.pelrorex.insider.repo.room.table.AccountTable).\n"
                  + " Expected:\n" + _infoAccountTable + "\n"
                  + " Found:\n" + _existingAccountTable);
        }
        final HashMap<String, TableInfo.Column> _columnsSkuDetailsTable = new HashMap<String, TableInfo.Column>(2);
        _columnsSkuDetailsTable.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkuDetailsTable.put("jsonString", new TableInfo.Column("jsonString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSkuDetailsTable = new HashSet<TableInfo.ForeignKey>(0);
        // The set holds the unique index created for sku. Its name, unique flag and column list
        // must all match the CREATE UNIQUE INDEX statement, since TableInfo compares indexes on
        // those three.
        final HashSet<TableInfo.Index> _indicesSkuDetailsTable = new HashSet<TableInfo.Index>(1);
        _indicesSkuDetailsTable.add(new TableInfo.Index("index_sku_details_table_sku", true, Arrays.asList("sku")));
        final TableInfo _infoSkuDetailsTable = new TableInfo("sku_details_table", _columnsSkuDetailsTable, _foreignKeysSkuDetailsTable, _indicesSkuDetailsTable);
        final TableInfo _existingSkuDetailsTable = TableInfo.read(_db, "sku_details_table");
        if (!_infoSkuDetailsTable.equals(_existingSkuDetailsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "sku_details_table(com.pelrorex.insider.repo.room.table.SkuDetailsTable).\n"
                  + " Expected:\n" + _infoSkuDetailsTable + "\n"
                  + " Found:\n" + _existingSkuDetailsTable);
        }
        final HashMap<String, TableInfo.Column> _columnsOrderTable = new HashMap<String, TableInfo.Column>(4);
        // The key column named order keeps its plain name in this map; the backtick quoting is
        // needed only in SQL text.
        _columnsOrderTable.put("order", new TableInfo.Column("order", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderTable.put("productPay", new TableInfo.Column("productPay", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderTable.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderTable.put("success", new TableInfo.Column("success", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderTable = new HashSet<TableInfo.Index>(1);
        _indicesOrderTable.add(new TableInfo.Index("index_order_table_order", true, Arrays.asList("order")));
        final TableInfo _infoOrderTable = new TableInfo("order_table", _columnsOrderTable, _foreignKeysOrderTable, _indicesOrderTable);
        final TableInfo _existingOrderTable = TableInfo.read(_db, "order_table");
        if (!_infoOrderTable.equals(_existingOrderTable)) {
          return new RoomOpenHelper.ValidationResult(false, "order_table(com.pelrorex.insider.repo.room.table.OrdersTable).\n"
                  + " Expected:\n" + _infoOrderTable + "\n"
                  + " Found:\n" + _existingOrderTable);
        }
        final HashMap<String, TableInfo.Column> _columnsPredictionUpdateTable = new HashMap<String, TableInfo.Column>(1);
        _columnsPredictionUpdateTable.put("idPrediction", new TableInfo.Column("idPrediction", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPredictionUpdateTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPredictionUpdateTable = new HashSet<TableInfo.Index>(1);
        _indicesPredictionUpdateTable.add(new TableInfo.Index("index_prediction_update_table_idPrediction", true, Arrays.asList("idPrediction")));
        final TableInfo _infoPredictionUpdateTable = new TableInfo("prediction_update_table", _columnsPredictionUpdateTable, _foreignKeysPredictionUpdateTable, _indicesPredictionUpdateTable);
        final TableInfo _existingPredictionUpdateTable = TableInfo.read(_db, "prediction_update_table");
        if (!_infoPredictionUpdateTable.equals(_existingPredictionUpdateTable)) {
          return new RoomOpenHelper.ValidationResult(false, "prediction_update_table(com.pelrorex.insider.repo.room.table.NeedUpdateTable).\n"
                  + " Expected:\n" + _infoPredictionUpdateTable + "\n"
                  + " Found:\n" + _existingPredictionUpdateTable);
        }
        final HashMap<String, TableInfo.Column> _columnsPredictionOpTable = new HashMap<String, TableInfo.Column>(5);
        _columnsPredictionOpTable.put("idPrediction", new TableInfo.Column("idPrediction", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPredictionOpTable.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPredictionOpTable.put("isLoaded", new TableInfo.Column("isLoaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPredictionOpTable.put("needUpdate", new TableInfo.Column("needUpdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPredictionOpTable.put("needOpened", new TableInfo.Column("needOpened", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPredictionOpTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPredictionOpTable = new HashSet<TableInfo.Index>(1);
        _indicesPredictionOpTable.add(new TableInfo.Index("index_prediction_op_table_idPrediction", true, Arrays.asList("idPrediction")));
        final TableInfo _infoPredictionOpTable = new TableInfo("prediction_op_table", _columnsPredictionOpTable, _foreignKeysPredictionOpTable, _indicesPredictionOpTable);
        final TableInfo _existingPredictionOpTable = TableInfo.read(_db, "prediction_op_table");
        if (!_infoPredictionOpTable.equals(_existingPredictionOpTable)) {
          return new RoomOpenHelper.ValidationResult(false, "prediction_op_table(com.pelrorex.insider.repo.room.table.OpPredictionTable).\n"
                  + " Expected:\n" + _infoPredictionOpTable + "\n"
                  + " Found:\n" + _existingPredictionOpTable);
        }
        // id is listed as INTEGER with primary-key position 1. The AUTOINCREMENT keyword itself is
        // not part of the compared column description, so it does not affect this check.
        final HashMap<String, TableInfo.Column> _columnsPredictionLastIdTable = new HashMap<String, TableInfo.Column>(6);
        _columnsPredictionLastIdTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPredictionLastIdTable.put("lang", new TableInfo.Column("lang", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPredictionLastIdTable.put("idLastPrediction", new TableInfo.Column("idLastPrediction", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPredictionLastIdTable.put("timeRequest", new TableInfo.Column("timeRequest", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPredictionLastIdTable.put("isEmpty", new TableInfo.Column("isEmpty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPredictionLastIdTable.put("kind", new TableInfo.Column("kind", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPredictionLastIdTable = new HashSet<TableInfo.ForeignKey>(0);
        // prediction_last_id_table has no secondary index, so the expected set is empty. An extra
        // index created on this table in the file would show up under Found and fail the check.
        final HashSet<TableInfo.Index> _indicesPredictionLastIdTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPredictionLastIdTable = new TableInfo("prediction_last_id_table", _columnsPredictionLastIdTable, _foreignKeysPredictionLastIdTable, _indicesPredictionLastIdTable);
        final TableInfo _existingPredictionLastIdTable = TableInfo.read(_db, "prediction_last_id_table");
        if (!_infoPredictionLastIdTable.equals(_existingPredictionLastIdTable)) {
          return new RoomOpenHelper.ValidationResult(false, "prediction_last_id_table(com.pelrorex.insider.repo.room.table.DownLoadTable).\n"
                  + " Expected:\n" + _infoPredictionLastIdTable + "\n"
                  + " Found:\n" + _existingPredictionLastIdTable);
        }
        final HashMap<String, TableInfo.Column> _columnsRequestUpdateTable = new HashMap<String, TableInfo.Column>(6);
        _columnsRequestUpdateTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestUpdateTable.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestUpdateTable.put("purchased", new TableInfo.Column("purchased", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestUpdateTable.put("lang", new TableInfo.Column("lang", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestUpdateTable.put("timeRequestStart", new TableInfo.Column("timeRequestStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestUpdateTable.put("timeRequestEnd", new TableInfo.Column("timeRequestEnd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRequestUpdateTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRequestUpdateTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRequestUpdateTable = new TableInfo("request_update_table", _columnsRequestUpdateTable, _foreignKeysRequestUpdateTable, _indicesRequestUpdateTable);
        final TableInfo _existingRequestUpdateTable = TableInfo.read(_db, "request_update_table");
        if (!_infoRequestUpdateTable.equals(_existingRequestUpdateTable)) {
          return new RoomOpenHelper.ValidationResult(false, "request_update_table(com.pelrorex.insider.repo.room.table.RequestUpdateTable).\n"
                  + " Expected:\n" + _infoRequestUpdateTable + "\n"
                  + " Found:\n" + _existingRequestUpdateTable);
        }
        final HashMap<String, TableInfo.Column> _columnsKindTable = new HashMap<String, TableInfo.Column>(4);
        _columnsKindTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKindTable.put("nameRu", new TableInfo.Column("nameRu", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKindTable.put("nameEn", new TableInfo.Column("nameEn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKindTable.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKindTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKindTable = new HashSet<TableInfo.Index>(1);
        _indicesKindTable.add(new TableInfo.Index("index_kind_table_id", true, Arrays.asList("id")));
        final TableInfo _infoKindTable = new TableInfo("kind_table", _columnsKindTable, _foreignKeysKindTable, _indicesKindTable);
        final TableInfo _existingKindTable = TableInfo.read(_db, "kind_table");
        if (!_infoKindTable.equals(_existingKindTable)) {
          return new RoomOpenHelper.ValidationResult(false, "kind_table(com.pelrorex.insider.repo.room.table.predictions.KindsTable).\n"
                  + " Expected:\n" + _infoKindTable + "\n"
                  + " Found:\n" + _existingKindTable);
        }
        final HashMap<String, TableInfo.Column> _columnsPredictionKindTable = new HashMap<String, TableInfo.Column>(3);
        _columnsPredictionKindTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPredictionKindTable.put("idPrediction", new TableInfo.Column("idPrediction", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPredictionKindTable.put("idKind", new TableInfo.Column("idKind", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPredictionKindTable = new HashSet<TableInfo.ForeignKey>(0);
        // Both indexes carry unique=false, matching the plain CREATE INDEX statements. Flipping
        // one to true here or in createAllTables alone breaks validation.
        final HashSet<TableInfo.Index> _indicesPredictionKindTable = new HashSet<TableInfo.Index>(2);
        _indicesPredictionKindTable.add(new TableInfo.Index("index_prediction_kind_table_idPrediction", false, Arrays.asList("idPrediction")));
        _indicesPredictionKindTable.add(new TableInfo.Index("index_prediction_kind_table_idKind", false, Arrays.asList("idKind")));
        final TableInfo _infoPredictionKindTable = new TableInfo("prediction_kind_table", _columnsPredictionKindTable, _foreignKeysPredictionKindTable, _indicesPredictionKindTable);
        final TableInfo _existingPredictionKindTable = TableInfo.read(_db, "prediction_kind_table");
        if (!_infoPredictionKindTable.equals(_existingPredictionKindTable)) {
          return new RoomOpenHelper.ValidationResult(false, "prediction_kind_table(com.pelrorex.insider.repo.room.table.predictions.PredictionsKindTable).\n"
                  + " Expected:\n" + _infoPredictionKindTable + "\n"
                  + " Found:\n" + _existingPredictionKindTable);
        }
        final HashMap<String, TableInfo.Column> _columnsFavoriteTable = new HashMap<String, TableInfo.Column>(1);
        _columnsFavoriteTable.put("idPrediction", new TableInfo.Column("idPrediction", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavoriteTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavoriteTable = new HashSet<TableInfo.Index>(1);
        _indicesFavoriteTable.add(new TableInfo.Index("index_favorite_table_idPrediction", true, Arrays.asList("idPrediction")));
        final TableInfo _infoFavoriteTable = new TableInfo("favorite_table", _columnsFavoriteTable, _foreignKeysFavoriteTable, _indicesFavoriteTable);
        final TableInfo _existingFavoriteTable = TableInfo.read(_db, "favorite_table");
        if (!_infoFavoriteTable.equals(_existingFavoriteTable)) {
          return new RoomOpenHelper.ValidationResult(false, "favorite_table(com.pelrorex.insider.repo.room.table.predictions.FavoriteTable).\n"
                  + " Expected:\n" + _infoFavoriteTable + "\n"
                  + " Found:\n" + _existingFavoriteTable);
        }
        // All 20 columns are listed. Nullable ones such as homeTeam and the score columns pass
        // false as the NOT NULL flag, and only id has a primary-key position.
        final HashMap<String, TableInfo.Column> _columnsPredictionTable = new HashMap<String, TableInfo.Column>(20);
        _columnsPredictionTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPredictionTable.put("existRu", new TableInfo.Column("existRu", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPredictionTable.put("existEn", new TableInfo.Column("existEn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPredictionTable.put("createDate", new TableInfo.Column("createDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPredictionTable.put("changeDate", new TableInfo.Column("changeDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPredictionTable.put("needDelete", new TableInfo.Column("needDelete", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPredictionTable.put("resultsIsViewed", new TableInfo.Column("resultsIsViewed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPredictionTable.put("purchased", new TableInfo.Column("purchased", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPredictionTable.put("priceType", new TableInfo.Column("priceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPredictionTable.put("purchaseType", new TableInfo.Column("purchaseType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPredictionTable.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPredictionTable.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPredictionTable.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPredictionTable.put("homeTeam", new TableInfo.Column("homeTeam", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPredictionTable.put("guestTeam", new TableInfo.Column("guestTeam", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPredictionTable.put("scoreHome", new TableInfo.Column("scoreHome", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPredictionTable.put("scoreGuest", new TableInfo.Column("scoreGuest", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPredictionTable.put("scoreHomeExtra", new TableInfo.Column("scoreHomeExtra", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPredictionTable.put("scoreGuestExtra", new TableInfo.Column("scoreGuestExtra", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPredictionTable.put("imageBackground", new TableInfo.Column("imageBackground", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPredictionTable = new HashSet<TableInfo.ForeignKey>(0);
        // Three indexes are expected: the unique one on id and the two plain ones on homeTeam and
        // guestTeam.
        final HashSet<TableInfo.Index> _indicesPredictionTable = new HashSet<TableInfo.Index>(3);
        _indicesPredictionTable.add(new TableInfo.Index("index_prediction_table_id", true, Arrays.asList("id")));
        _indicesPredictionTable.add(new TableInfo.Index("index_prediction_table_homeTeam", false, Arrays.asList("homeTeam")));
        _indicesPredictionTable.add(new TableInfo.Index("index_prediction_table_guestTeam", false, Arrays.asList("guestTeam")));
        final TableInfo _infoPredictionTable = new TableInfo("prediction_table", _columnsPredictionTable, _foreignKeysPredictionTable, _indicesPredictionTable);
        final TableInfo _existingPredictionTable = TableInfo.read(_db, "prediction_table");
        if (!_infoPredictionTable.equals(_existingPredictionTable)) {
          return new RoomOpenHelper.ValidationResult(false, "prediction_table(com.pelrorex.insider.repo.room.table.predictions.PredictionsTable).\n"
                  + " Expected:\n" + _infoPredictionTable + "\n"
                  + " Found:\n" + _existingPredictionTable);
        }
        // All 15 columns of live_prediction_table are listed. Only the first four are flagged NOT
        // NULL, matching the CREATE TABLE statement.
        final HashMap<String, TableInfo.Column> _columnsLivePredictionTable = new HashMap<String, TableInfo.Column>(15);
        _columnsLivePredictionTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePredictionTable.put("existRu", new TableInfo.Column("existRu", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePredictionTable.put("existEn", new TableInfo.Column("existEn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePredictionTable.put("createDate", new TableInfo.Column("createDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePredictionTable.put("isViewed", new TableInfo.Column("isViewed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePredictionTable.put("imageUrlEn", new TableInfo.Column("imageUrlEn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePredictionTable.put("imageUrlRu", new TableInfo.Column("imageUrlRu", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePredictionTable.put("titleEn", new TableInfo.Column("titleEn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePredictionTable.put("titleRu", new TableInfo.Column("titleRu", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePredictionTable.put("messageRu", new TableInfo.Column("messageRu", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePredictionTable.put("messageEn", new TableInfo.Column("messageEn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePredictionTable.put("btnTextEn", new TableInfo.Column("btnTextEn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePredictionTable.put("btnTextRu", new TableInfo.Column("btnTextRu", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePredictionTable.put("btnUrlEn", new TableInfo.Column("btnUrlEn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLivePredictionTable.put("btnUrlRu", new TableInfo.Column("btnUrlRu", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLivePredictionTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLivePredictionTable = new HashSet<TableInfo.Index>(1);
        _indicesLivePredictionTable.add(new TableInfo.Index("index_live_prediction_table_id", true, Arrays.asList("id")));
        final TableInfo _infoLivePredictionTable = new TableInfo("live_prediction_table", _columnsLivePredictionTable, _foreignKeysLivePredictionTable, _indicesLivePredictionTable);
        final TableInfo _existingLivePredictionTable = TableInfo.read(_db, "live_prediction_table");
        if (!_infoLivePredictionTable.equals(_existingLivePredictionTable)) {
          return new RoomOpenHelper.ValidationResult(false, "live_prediction_table(com.pelrorex.insider.repo.room.table.LivePredictionTable).\n"
                  + " Expected:\n" + _infoLivePredictionTable + "\n"
                  + " Found:\n" + _existingLivePredictionTable);
        }
        // forecast_table expects two indexes: the unique one on id and the plain one on
        // idPrediction.
        final HashMap<String, TableInfo.Column> _columnsForecastTable = new HashMap<String, TableInfo.Column>(7);
        _columnsForecastTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForecastTable.put("idPrediction", new TableInfo.Column("idPrediction", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForecastTable.put("lang", new TableInfo.Column("lang", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForecastTable.put("forecast", new TableInfo.Column("forecast", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForecastTable.put("coefficient", new TableInfo.Column("coefficient", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForecastTable.put("own", new TableInfo.Column("own", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForecastTable.put("dateTimeUpdate", new TableInfo.Column("dateTimeUpdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysForecastTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesForecastTable = new HashSet<TableInfo.Index>(2);
        _indicesForecastTable.add(new TableInfo.Index("index_forecast_table_id", true, Arrays.asList("id")));
        _indicesForecastTable.add(new TableInfo.Index("index_forecast_table_idPrediction", false, Arrays.asList("idPrediction")));
        final TableInfo _infoForecastTable = new TableInfo("forecast_table", _columnsForecastTable, _foreignKeysForecastTable, _indicesForecastTable);
        final TableInfo _existingForecastTable = TableInfo.read(_db, "forecast_table");
        if (!_infoForecastTable.equals(_existingForecastTable)) {
          return new RoomOpenHelper.ValidationResult(false, "forecast_table(com.pelrorex.insider.repo.room.table.predictions.ForecastsTable).\n"
                  + " Expected:\n" + _infoForecastTable + "\n"
                  + " Found:\n" + _existingForecastTable);
        }
        final HashMap<String, TableInfo.Column> _columnsPredictionLangTable = new HashMap<String, TableInfo.Column>(7);
        _columnsPredictionLangTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPredictionLangTable.put("idPrediction", new TableInfo.Column("idPrediction", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPredictionLangTable.put("lang", new TableInfo.Column("lang", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPredictionLangTable.put("leagueName", new TableInfo.Column("leagueName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPredictionLangTable.put("analyticsFull", new TableInfo.Column("analyticsFull", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPredictionLangTable.put("analyticsShort", new TableInfo.Column("analyticsShort", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPredictionLangTable.put("dateTimeUpdate", new TableInfo.Column("dateTimeUpdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPredictionLangTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPredictionLangTable = new HashSet<TableInfo.Index>(2);
        _indicesPredictionLangTable.add(new TableInfo.Index("index_prediction_lang_table_id", true, Arrays.asList("id")));
        _indicesPredictionLangTable.add(new TableInfo.Index("index_prediction_lang_table_idPrediction", false, Arrays.asList("idPrediction")));
        final TableInfo _infoPredictionLangTable = new TableInfo("prediction_lang_table", _columnsPredictionLangTable, _foreignKeysPredictionLangTable, _indicesPredictionLangTable);
        final TableInfo _existingPredictionLangTable = TableInfo.read(_db, "prediction_lang_table");
        if (!_infoPredictionLangTable.equals(_existingPredictionLangTable)) {
          return new RoomOpenHelper.ValidationResult(false, "prediction_lang_table(com.pelrorex.insider.repo.room.table.predictions.LangPredictionsTable).\n"
                  + " Expected:\n" + _infoPredictionLangTable + "\n"
                  + " Found:\n" + _existingPredictionLangTable);
        }
        // team_table is compared with two columns and one unique index on id.
        final HashMap<String, TableInfo.Column> _columnsTeamTable = new HashMap<String, TableInfo.Column>(2);
        _columnsTeamTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeamTable.put("flag", new TableInfo.Column("flag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTeamTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTeamTable = new HashSet<TableInfo.Index>(1);
        _indicesTeamTable.add(new TableInfo.Index("index_team_table_id", true, Arrays.asList("id")));
        final TableInfo _infoTeamTable = new TableInfo("team_table", _columnsTeamTable, _foreignKeysTeamTable, _indicesTeamTable);
        final TableInfo _existingTeamTable = TableInfo.read(_db, "team_table");
        if (!_infoTeamTable.equals(_existingTeamTable)) {
          return new RoomOpenHelper.ValidationResult(false, "team_table(com.pelrorex.insider.repo.room.table.predictions.TeamsTable).\n"
                  + " Expected:\n" + _infoTeamTable + "\n"
                  + " Found:\n" + _existingTeamTable);
        }
        // team_lang_table is compared with an empty index set, because createAllTables creates no
        // index for it.
        final HashMap<String, TableInfo.Column> _columnsTeamLangTable = new HashMap<String, TableInfo.Column>(5);
        _columnsTeamLangTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeamLangTable.put("idTeam", new TableInfo.Column("idTeam", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeamLangTable.put("lang", new TableInfo.Column("lang", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeamLangTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeamLangTable.put("dateTimeUpdate", new TableInfo.Column("dateTimeUpdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTeamLangTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTeamLangTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTeamLangTable = new TableInfo("team_lang_table", _columnsTeamLangTable, _foreignKeysTeamLangTable, _indicesTeamLangTable);
        final TableInfo _existingTeamLangTable = TableInfo.read(_db, "team_lang_table");
        if (!_infoTeamLangTable.equals(_existingTeamLangTable)) {
          return new RoomOpenHelper.ValidationResult(false, "team_lang_table(com.pelrorex.insider.repo.room.table.predictions.LangTeamsTable).\n"
                  + " Expected:\n" + _infoTeamLangTable + "\n"
                  + " Found:\n" + _existingTeamLangTable);
        }
        // support_table has 12 columns: the eight INTEGER ones are NOT NULL, and the four TEXT
        // ones are nullable.
        final HashMap<String, TableInfo.Column> _columnsSupportTable = new HashMap<String, TableInfo.Column>(12);
        _columnsSupportTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportTable.put("remoteId", new TableInfo.Column("remoteId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportTable.put("dateCreate", new TableInfo.Column("dateCreate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportTable.put("dateUpdate", new TableInfo.Column("dateUpdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportTable.put("stateRead", new TableInfo.Column("stateRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportTable.put("readDate", new TableInfo.Column("readDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportTable.put("sendDate", new TableInfo.Column("sendDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportTable.put("operatorName", new TableInfo.Column("operatorName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportTable.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportTable.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportTable.put("mime", new TableInfo.Column("mime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportTable.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSupportTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSupportTable = new HashSet<TableInfo.Index>(1);
        _indicesSupportTable.add(new TableInfo.Index("index_support_table_id", true, Arrays.asList("id")));
        final TableInfo _infoSupportTable = new TableInfo("support_table", _columnsSupportTable, _foreignKeysSupportTable, _indicesSupportTable);
        final TableInfo _existingSupportTable = TableInfo.read(_db, "support_table");
        if (!_infoSupportTable.equals(_existingSupportTable)) {
          return new RoomOpenHelper.ValidationResult(false, "support_table(com.pelrorex.insider.repo.room.table.SupportTable).\n"
                  + " Expected:\n" + _infoSupportTable + "\n"
                  + " Found:\n" + _existingSupportTable);
        }
        // events_table expects one unique index on id, matching its statement in createAllTables,
        // and it is the last table compared.
        final HashMap<String, TableInfo.Column> _columnsEventsTable = new HashMap<String, TableInfo.Column>(4);
        _columnsEventsTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsTable.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsTable.put("dateCreate", new TableInfo.Column("dateCreate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventsTable = new HashSet<TableInfo.Index>(1);
        _indicesEventsTable.add(new TableInfo.Index("index_events_table_id", true, Arrays.asList("id")));
        final TableInfo _infoEventsTable = new TableInfo("events_table", _columnsEventsTable, _foreignKeysEventsTable, _indicesEventsTable);
        final TableInfo _existingEventsTable = TableInfo.read(_db, "events_table");
        if (!_infoEventsTable.equals(_existingEventsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "events_table(com.pelrorex.insider.repo.room.table.EventsTable).\n"
                  + " Expected:\n" + _infoEventsTable + "\n"
                  + " Found:\n" + _existingEventsTable);
        }
        // Reached only when all 18 checked entity tables match. An extra table in the database that is not
        // listed here is not checked and does not cause a failure.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Left empty because, with no FTS tables, there are no sync triggers to recreate after a
      // migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "7c1e5b9a3d2f4e6a8b0c1d2e3f4a5b6c", "85562bd3830deb98497767aa5f22dfb0");
    // Packs the context, the file name from the Room builder and the RoomOpenHelper callback into
    // the configuration the factory needs. A null name gives an in-memory database under the usual
    // SQLite helper rules.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory comes from DatabaseConfiguration, so the builder chooses which
    // SupportSQLiteOpenHelper implementation is used; this class supplies only the callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Both maps are empty because the schema has no FTS shadow tables and no views to map back to
   * base tables. The tracker watches all 24 tables, so queries observed through it are refreshed
   * when any of these tables is written.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The table names follow the order of createAllTables, and each is named once. A name that
    // matches no real table would make tracker setup fail when the file opens.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "account_table","sku_details_table","order_table","prediction_update_table","prediction_op_table","prediction_last_id_table","request_update_table","kind_table","prediction_kind_table","favorite_table","prediction_table","live_prediction_table","forecast_table","prediction_lang_table","team_table","team_lang_table","support_table","events_table","table_prediction","table_prediction_preview","prediction_meeting_table","live_table","push_table","metric_table");
  }

  /**
   * Maps each DAO interface to the type converter classes its implementation needs. Room checks
   * this map against the converters supplied to the builder and fails during initialisation if one
   * is missing. AccountRepository and SportsDao need none.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PredictionRepository.class, PredictionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AccountRepository.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SportsDao.class, Collections.<Class<?>>emptyList());
    // The list returned by LiveDaoImpl.emptyPredictions() is registered as LiveRepository's
    // converter requirement, so any classes it contains must be provided to the builder.
    _typeConvertersMap.put(LiveRepository.class, LiveDaoImpl.emptyPredictions());
    return _typeConvertersMap;
  }

  /**
   * Deletes every row of all 24 tables but keeps the tables and room_master_table, so the schema
   * and identity hash stay valid. assertNotMainThread throws on the main thread unless main-thread
   * queries were allowed.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Opens or reuses the writable connection. On first use, this is where createAllTables or a
    // migration would run.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All 24 DELETEs run in one transaction. If any of them throws, setTransactionSuccessful is
      // skipped and endTransaction rolls every table back, so the database is never left half
      // cleared.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `account_table`");
      _db.execSQL("DELETE FROM `sku_details_table`");
      _db.execSQL("DELETE FROM `order_table`");
      _db.execSQL("DELETE FROM `prediction_update_table`");
      _db.execSQL("DELETE FROM `prediction_op_table`");
      _db.execSQL("DELETE FROM `prediction_last_id_table`");
      _db.execSQL("DELETE FROM `request_update_table`");
      _db.execSQL("DELETE FROM `kind_table`");
      _db.execSQL("DELETE FROM `prediction_kind_table`");
      _db.execSQL("DELETE FROM `favorite_table`");
      _db.execSQL("DELETE FROM `prediction_table`");
      _db.execSQL("DELETE FROM `live_prediction_table`");
      _db.execSQL("DELETE FROM `forecast_table`");
      _db.execSQL("DELETE FROM `prediction_lang_table`");
      _db.execSQL("DELETE FROM `team_table`");
      _db.execSQL("DELETE FROM `team_lang_table`");
      _db.execSQL("DELETE FROM `support_table`");
      _db.execSQL("DELETE FROM `events_table`");
      _db.execSQL("DELETE FROM `table_prediction`");
      _db.execSQL("DELETE FROM `table_prediction_preview`");
      _db.execSQL("DELETE FROM `prediction_meeting_table`");
      _db.execSQL("DELETE FROM `live_table`");
      _db.execSQL("DELETE FROM `push_table`");
      _db.execSQL("DELETE FROM `metric_table`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally, so the transaction is closed on both success and failure.
      // Room also has the invalidation tracker refresh its table versions here, so observers learn
      // about the deletes.
      super.endTransaction();
      // A FULL WAL checkpoint copies pages from the write-ahead log back into the main file. The
      // cursor is closed at once because only the side effect is wanted. The checkpoint runs even
      // after a failed delete, since it sits in finally.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller had already
      // opened one around clearAllTables. Otherwise it rebuilds the file and returns the freed
      // pages to the file system.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Returns the same PredictionDaoImpl on every call. The first check reads the volatile field
   * without locking, so once the DAO exists, callers pay no synchronisation cost.
   */
  @Override
  public PredictionRepository getPredictionDao() {
    if (_predictionDao != null) {
      return _predictionDao;
    } else {
      // The lock is this database object, shared by all four getters, so building one DAO for the
      // first time briefly blocks the first build of the others.
      synchronized(this) {
        // The field is checked again under the lock because another thread may have built the DAO
        // while this one waited. Without this check, two instances could be created and different
        // callers could receive different ones.
        if(_predictionDao == null) {
          _predictionDao = new PredictionDaoImpl(this);
        }
        return _predictionDao;
      }
    }
  }

  /**
   * Uses the same lazy, double-checked pattern as getPredictionDao, producing one AccountDaoImpl
   * per database instance.
   */
  @Override
  public AccountRepository getAccountDao() {
    if (_accountDao != null) {
      return _accountDao;
    } else {
      synchronized(this) {
        if(_accountDao == null) {
          _accountDao = new AccountDaoImpl(this);
        }
        return _accountDao;
      }
    }
  }

  /**
   * Builds one SportsDaoImpl per database instance on the first call, with the same lock and
   * re-check as the other getters.
   */
  @Override
  public SportsDao getSportsDao() {
    if (_sportsDao != null) {
      return _sportsDao;
    } else {
      synchronized(this) {
        if(_sportsDao == null) {
          _sportsDao = new SportsDaoImpl(this);
        }
        return _sportsDao;
      }
    }
  }

  /**
   * Builds LiveDaoImpl on first use and caches it in _liveDao. Later calls return the cached
   * object without taking the lock.
   */
  @Override
  public LiveRepository getLiveDao() {
    if (_liveDao != null) {
      return _liveDao;
    } else {
      synchronized(this) {
        if(_liveDao == null) {
          _liveDao = new LiveDaoImpl(this);
        }
        return _liveDao;
      }
    }
  }
}
