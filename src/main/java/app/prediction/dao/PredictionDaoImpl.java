/*
 * Persists prediction data in a Room SQLite database across five tables: full rows in
 * table_prediction, preview rows in table_prediction_preview, kind links in prediction_kind_table,
 * favorite ids in favorite_table and a JSON text per prediction in prediction_meeting_table.
 * Writes reuse prepared statements built in the constructor (setKinds compiles its own), bind
 * arguments by position and run each execution in its own transaction, which rolls back if
 * execution throws. Blocking reads take a pooled query, map cursor rows into PredictionTable,
 * PredictionPreview, String or int results and return the query to the pool. The observe methods
 * wrap the same SELECTs in Flows that rerun when a watched table changes.
 */
package app.prediction.dao;

import android.database.Cursor;

import com.pelrorex.insider.data.room.general.table.predictions.PredictionTable;

import app.entity.PredictionPreview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Implements each abstract query of PredictionRepository against the database passed to the
 * constructor. It caches no rows, so every call reads or writes the tables directly and sees the
 * latest committed data.
 */
public final class PredictionDaoImpl extends PredictionRepository {
  /**
   * Database handle used by every method: the prepared statements are bound to it, every
   * transaction is opened and ended on it and every cursor query runs through it.
   */
  private final RoomDatabase __db;

  /**
   * Prepared INSERT into prediction_kind_table. Each SharedSQLiteStatement here compiles its SQL
   * once, on first acquire, and hands the same compiled statement back on later calls; if another
   * thread still holds it, acquire compiles a fresh one instead, so a method must always release
   * what it acquired.
   */
  private final SharedSQLiteStatement __insertionAdapterOfKindTable;

  /**
   * Prepared INSERT of a single idPrediction into favorite_table, run by insertFavorite.
   */
  private final SharedSQLiteStatement __insertionAdapterOfFavoriteTable;

  /**
   * Prepared INSERT of an idPrediction and its JSON text into prediction_meeting_table, run by
   * insertMeeting.
   */
  private final SharedSQLiteStatement __insertionAdapterOfPredictionMeetingTable;

  /**
   * Prepared 22-column INSERT into table_prediction_preview, run by insertPreview.
   */
  private final SharedSQLiteStatement __insertionAdapterOfPredictionTablePreview;

  /**
   * Prepared 26-column INSERT into table_prediction, run by insertPrediction.
   */
  private final SharedSQLiteStatement __insertionAdapterOfPredictionTable;

  /**
   * Prepared UPDATE of jsonObject in prediction_meeting_table keyed by idPrediction, run by
   * updateMeeting.
   */
  private final SharedSQLiteStatement __updateAdapterOfZipObjectModel;

  /**
   * Prepared UPDATE of every table_prediction_preview column except id, run by updatePreview.
   */
  private final SharedSQLiteStatement __updateAdapterOfPredictionTablePreview;

  /**
   * Prepared UPDATE of table_prediction run by updatePrediction; its SET list leaves out
   * resultsIsViewed.
   */
  private final SharedSQLiteStatement __updateAdapterOfPredictionTable;

  /**
   * Prepared UPDATE that sets resultsIsViewed to 1 on one table_prediction row, run by
   * markResultsViewed.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarkResultsViewed;

  /**
   * Prepared DELETE of every prediction_kind_table row for one idPrediction, run by removeOld.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveOld;

  /**
   * Prepared DELETE of the prediction_meeting_table rows for one idPrediction, run by
   * deleteByMatch.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByMatch;

  /**
   * Prepared DELETE of the favorite_table rows for one idPrediction; countByMatch runs it and
   * returns how many rows it removed.
   */
  private final SharedSQLiteStatement __preparedStmtOfCountByMatch;

  /**
   * Prepared DELETE of one table_prediction_preview row by id, run by deletePreviews.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePreviews;

  /**
   * Prepared DELETE of one table_prediction row by id, run by deletePredictions.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePredictions;

  /**
   * Only wraps each SQL string in a SharedSQLiteStatement tied to the given database; nothing is
   * compiled until a method first acquires a statement, so building this object touches no table.
   */
  public PredictionDaoImpl(RoomDatabase __db) {
    super();
    this.__db = __db;
    this.__insertionAdapterOfKindTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is idPrediction and 2 is idKind, the order insertKind binds in. With no ON
        // CONFLICT clause, a row that breaks a key or unique constraint of the table makes
        // executeInsert throw instead of being skipped.
        return "INSERT INTO prediction_kind_table (idPrediction,idKind) VALUES (?, ?)";
      }
    };
    this.__insertionAdapterOfFavoriteTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Single placeholder bound by insertFavorite; observeFavorite, countFavorite and the
        // favorite list queries read the same idPrediction column back.
        return "INSERT INTO favorite_table (idPrediction) VALUES (?)";
      }
    };
    this.__insertionAdapterOfPredictionMeetingTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is idPrediction and 2 the JSON text; insertMeeting binds NULL at 2 when
        // the text is null.
        return "INSERT INTO prediction_meeting_table ( idPrediction, jsonObject ) VALUES ( ?, ?)";
      }
    };
    this.__insertionAdapterOfPredictionTablePreview = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Column list and placeholders both number 22, and insertPreview binds position 1 to id
        // through position 22 to scoreGuestExtra in exactly this column order; adding a column
        // means changing the list, the placeholder rows and every bind index together. The
        // embedded newlines are plain whitespace to SQLite.
        return "INSERT INTO table_prediction_preview (id, startTime, publication, type, status, \n        imageBackground, odds, purchased, forecasts, arrayKind, oddsForecast, forecast, \n        teamHomeId, teamGuestId, teamHomeFlag, teamGuestFlag, teamHomeName, teamGuestName, \n        scoreHome, scoreGuest, scoreHomeExtra, scoreGuestExtra) \n    VALUES (?, ?, ?, ?, ?, ?, ?, ?,\n            ?, ?, \n            ?, ?, ?, ?, ?, ?, \n            ?, ?, ?, ?, ?, ?)";
      }
    };
    this.__insertionAdapterOfPredictionTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Twenty-six columns and twenty-six placeholders, split 8, 6, 6 and 6 across the VALUES
        // rows; insertPrediction binds them in column order, so resultsIsViewed is position 8 and
        // scoreGuestExtra position 26.
        return "INSERT INTO table_prediction (id, startTime, publication, type, status, \n        imageBackground, odds, resultsIsViewed, analyticsFull, analyticsShort, league, forecasts,\n        arrayKind, arrayPrediction, oddsForecast, forecast, teamHomeId, teamGuestId,\n        teamHomeFlag, teamGuestFlag, teamHomeName, teamGuestName, scoreHome, scoreGuest, \n        scoreHomeExtra, scoreGuestExtra) \n    VALUES (?, ?, ?, ?, ?, ?, ?, ?, \n            ?, ?, ?, ?, ?, ?, \n            ?, ?, ?, ?, ?, ?, \n            ?, ?, ?, ?, ?, ?)";
      }
    };
    this.__updateAdapterOfZipObjectModel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The SET value comes before the WHERE key, so updateMeeting binds the JSON text at 1 and
        // the id at 2; a row changes only if it already exists, since an UPDATE never creates one.
        return "UPDATE prediction_meeting_table SET jsonObject = ? WHERE idPrediction == ?";
      }
    };
    this.__updateAdapterOfPredictionTablePreview = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Twenty-one SET placeholders followed by the id in the WHERE clause, so updatePreview
        // binds startTime at 1, purchased at 7 and id last at 22. The row's id itself is never
        // rewritten.
        return "\n        UPDATE table_prediction_preview \n        SET startTime = ?, publication = ?, type = ?, status = ?,\n        imageBackground = ? ,odds = ?, purchased = ?,\n        forecasts = ?, arrayKind = ?,\n        oddsForecast = ?, forecast = ?,\n        teamHomeId = ?, teamGuestId = ?,\n        teamHomeFlag = ?, teamGuestFlag = ?,\n        teamHomeName = ?, teamGuestName = ?,\n        scoreHome = ?, scoreGuest = ?,\n        scoreHomeExtra = ?, scoreGuestExtra = ?\n        WHERE id == ? ";
      }
    };
    this.__updateAdapterOfPredictionTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Twenty-four SET placeholders plus the id at 25. Because resultsIsViewed is absent from
        // the SET list, updating a prediction keeps whatever viewed flag the row already had.
        return "\n        UPDATE table_prediction \n        SET startTime = ?, publication = ?, type = ?, status = ?,\n        imageBackground = ? ,odds = ?,\n        analyticsFull = ?, analyticsShort = ?, league = ?,\n        forecasts = ?, arrayKind = ?, arrayPrediction = ?, \n        oddsForecast = ?, forecast = ?,\n        teamHomeId = ?, teamGuestId = ?,\n        teamHomeFlag = ?, teamGuestFlag = ?,\n        teamHomeName = ?, teamGuestName = ?,\n        scoreHome = ?, scoreGuest = ?,\n        scoreHomeExtra = ?, scoreGuestExtra = ?\n        WHERE id == ? ";
      }
    };
    this.__preparedStmtOfMarkResultsViewed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The flag is written as the constant 1, so only the id is bound; running it again on the
        // same row still counts that row as changed.
        final String _query = "UPDATE table_prediction SET  resultsIsViewed = 1 WHERE id == ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveOld = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears every kind link of one prediction; setKinds, by contrast, removes only the links
        // missing from a given list.
        final String _query = "DELETE FROM prediction_kind_table  WHERE idPrediction == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByMatch = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the JSON rows stored for one prediction in prediction_meeting_table, however
        // many share that idPrediction.
        final String _query = "DELETE  FROM prediction_meeting_table WHERE idPrediction == ? ";
        return _query;
      }
    };
    this.__preparedStmtOfCountByMatch = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every favorite row for one idPrediction; countByMatch reports how many went.
        final String _query = "DELETE FROM favorite_table WHERE idPrediction == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePreviews = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes one preview row by id; rows in the other tables keyed by the same id are not
        // named in this statement.
        final String _query = "DELETE FROM table_prediction_preview  WHERE id == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePredictions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes one full prediction row by id; this statement touches only table_prediction.
        final String _query = "DELETE FROM table_prediction  WHERE id == ?";
        return _query;
      }
    };
  }

  /**
   * Adds one kind link for a prediction and returns SQLite's rowid for the new row, or -1 if the
   * insert reports failure. It does not look for an identical existing link first.
   */
  @Override
  public long insertKind(final int idPrediction, final int kind) {
    // Room's check that throws IllegalStateException when this blocking call inherits a suspending
    // (coroutine) transaction but runs off that transaction's thread, so the write cannot land
    // outside it unnoticed.
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled INSERT; the finally block hands it back, and a statement never
    // released would make every later call compile a new one.
    final SupportSQLiteStatement _stmt = __insertionAdapterOfKindTable.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, idPrediction);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, kind);
    // Binding is finished before the transaction opens, so only the execute step runs inside it.
    // Ending the transaction is also where Room checks which tables changed and reruns the Flows
    // that watch them.
    __db.beginTransaction();
    try {
      // executeInsert returns the rowid of the new row, or -1 if SQLite reports the insert failed;
      // a constraint violation throws instead.
      final long _result = _stmt.executeInsert();
      // Reached only if the insert did not throw; without this mark, endTransaction would roll the
      // insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both paths: it commits when the transaction was marked successful and rolls back
      // otherwise, and only after that is the statement released for reuse.
      __db.endTransaction();
      __insertionAdapterOfKindTable.release(_stmt);
    }
  }

  /**
   * Marks one prediction as a favorite by inserting its id and returns the new rowid or -1, using
   * the same acquire, bind, transact and release sequence as insertKind.
   */
  @Override
  public long insertFavorite(final int idPrediction) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __insertionAdapterOfFavoriteTable.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, idPrediction);
    __db.beginTransaction();
    try {
      final long _result = _stmt.executeInsert();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __insertionAdapterOfFavoriteTable.release(_stmt);
    }
  }

  /**
   * Stores the JSON text for a prediction as a new row and returns its rowid or -1. It inserts
   * without looking for an existing row; updateMeeting changes an existing one and countMeeting
   * tells whether one exists.
   */
  @Override
  public long insertMeeting(final int idPrediction, final String meeting) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __insertionAdapterOfPredictionMeetingTable.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, idPrediction);
    _argIndex = 2;
    // Null goes through bindNull because the SQLite binding API rejects a null value in bindString
    // with an IllegalArgumentException.
    if (meeting == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, meeting);
    }
    __db.beginTransaction();
    try {
      final long _result = _stmt.executeInsert();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __insertionAdapterOfPredictionMeetingTable.release(_stmt);
    }
  }

  /**
   * Inserts one preview row from 22 separate values and returns its rowid or -1. The int
   * parameters always bind as numbers, while each String or Integer parameter binds NULL when it
   * is null, so team, score and text fields may be left empty but id, startTime, publication, type
   * and purchased always get a value.
   */
  @Override
  public long insertPreview(final int id, final int startTime, final int publication, final int type,
      final String status, final String imageBackground, final String odds, final int purchased,
      final String forecasts, final String arrayKind, final String oddsForecast,
      final String forecast, final Integer teamHomeId, final Integer teamGuestId,
      final String teamHomeFlag, final String teamGuestFlag, final String teamHomeName,
      final String teamGuestName, final Integer scoreHome, final Integer scoreGuest,
      final Integer scoreHomeExtra, final Integer scoreGuestExtra) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __insertionAdapterOfPredictionTablePreview.acquire();
    int _argIndex = 1;
    // Position 1 is the id, matching the first column named in the INSERT.
    _stmt.bindLong(_argIndex, id);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, startTime);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, publication);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, type);
    _argIndex = 5;
    // Every nullable argument follows the same pattern: a null value becomes SQL NULL at its
    // position, anything else is bound as text or a number.
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 6;
    if (imageBackground == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, imageBackground);
    }
    _argIndex = 7;
    if (odds == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, odds);
    }
    _argIndex = 8;
    _stmt.bindLong(_argIndex, purchased);
    _argIndex = 9;
    if (forecasts == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, forecasts);
    }
    _argIndex = 10;
    if (arrayKind == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, arrayKind);
    }
    _argIndex = 11;
    if (oddsForecast == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, oddsForecast);
    }
    _argIndex = 12;
    if (forecast == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, forecast);
    }
    _argIndex = 13;
    // Integer values are null-checked first because passing a null Integer to bindLong would throw
    // NullPointerException when it is unboxed.
    if (teamHomeId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, teamHomeId);
    }
    _argIndex = 14;
    if (teamGuestId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, teamGuestId);
    }
    _argIndex = 15;
    if (teamHomeFlag == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, teamHomeFlag);
    }
    _argIndex = 16;
    if (teamGuestFlag == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, teamGuestFlag);
    }
    _argIndex = 17;
    if (teamHomeName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, teamHomeName);
    }
    _argIndex = 18;
    if (teamGuestName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, teamGuestName);
    }
    _argIndex = 19;
    if (scoreHome == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, scoreHome);
    }
    _argIndex = 20;
    if (scoreGuest == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, scoreGuest);
    }
    _argIndex = 21;
    if (scoreHomeExtra == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, scoreHomeExtra);
    }
    // Position 22 is the last placeholder of the preview INSERT; a bind index beyond the
    // statement's placeholder count is rejected by SQLite.
    _argIndex = 22;
    if (scoreGuestExtra == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, scoreGuestExtra);
    }
    __db.beginTransaction();
    try {
      final long _result = _stmt.executeInsert();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __insertionAdapterOfPredictionTablePreview.release(_stmt);
    }
  }

  /**
   * Inserts one full prediction row from 26 values in the INSERT's column order and returns its
   * rowid or -1. resultsIsViewed arrives as a plain int, so the caller sets the initial viewed
   * flag; afterwards updatePrediction leaves it alone and markResultsViewed sets it to 1.
   */
  @Override
  public long insertPrediction(final int id, final int startTime, final int publication,
      final int type, final String status, final String imageBackground, final String odds,
      final int resultsIsViewed, final String analyticsFull, final String analyticsShort,
      final String league, final String forecasts, final String arrayKind,
      final String arrayPrediction, final String oddsForecast, final String forecast,
      final Integer teamHomeId, final Integer teamGuestId, final String teamHomeFlag,
      final String teamGuestFlag, final String teamHomeName, final String teamGuestName,
      final Integer scoreHome, final Integer scoreGuest, final Integer scoreHomeExtra,
      final Integer scoreGuestExtra) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __insertionAdapterOfPredictionTable.acquire();
    long _result;
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, startTime);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, publication);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, type);
    _argIndex = 5;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 6;
    if (imageBackground == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, imageBackground);
    }
    _argIndex = 7;
    if (odds == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, odds);
    }
    _argIndex = 8;
    // Position 8 takes resultsIsViewed, the slot where the preview insert binds purchased instead.
    _stmt.bindLong(_argIndex, resultsIsViewed);
    // From here each position is held in its own final local, counting from 9 for analyticsFull up
    // to 26 for scoreGuestExtra; the numbers must keep following the INSERT's column order.
    final int _argIndex_1 = 9;
    if (analyticsFull == null) {
      _stmt.bindNull(_argIndex_1);
    } else {
      _stmt.bindString(_argIndex_1, analyticsFull);
    }
    final int _argIndex_2 = 10;
    if (analyticsShort == null) {
      _stmt.bindNull(_argIndex_2);
    } else {
      _stmt.bindString(_argIndex_2, analyticsShort);
    }
    // league sits at position 11; with analyticsFull and analyticsShort before it, these three
    // columns exist only in table_prediction and shift every later column two places past its
    // preview counterpart, besides arrayPrediction.
    final int _argIndex_3 = 11;
    if (league == null) {
      _stmt.bindNull(_argIndex_3);
    } else {
      _stmt.bindString(_argIndex_3, league);
    }
    final int _argIndex_4 = 12;
    if (forecasts == null) {
      _stmt.bindNull(_argIndex_4);
    } else {
      _stmt.bindString(_argIndex_4, forecasts);
    }
    final int _argIndex_5 = 13;
    if (arrayKind == null) {
      _stmt.bindNull(_argIndex_5);
    } else {
      _stmt.bindString(_argIndex_5, arrayKind);
    }
    // arrayPrediction at position 14 exists only in table_prediction; previews have no such
    // column, which is why forecast lands at 16 here but at 12 in the preview insert.
    final int _argIndex_6 = 14;
    if (arrayPrediction == null) {
      _stmt.bindNull(_argIndex_6);
    } else {
      _stmt.bindString(_argIndex_6, arrayPrediction);
    }
    final int _argIndex_7 = 15;
    if (oddsForecast == null) {
      _stmt.bindNull(_argIndex_7);
    } else {
      _stmt.bindString(_argIndex_7, oddsForecast);
    }
    final int _argIndex_8 = 16;
    if (forecast == null) {
      _stmt.bindNull(_argIndex_8);
    } else {
      _stmt.bindString(_argIndex_8, forecast);
    }
    final int _argIndex_9 = 17;
    if (teamHomeId == null) {
      _stmt.bindNull(_argIndex_9);
    } else {
      _stmt.bindLong(_argIndex_9, teamHomeId);
    }
    final int _argIndex_10 = 18;
    if (teamGuestId == null) {
      _stmt.bindNull(_argIndex_10);
    } else {
      _stmt.bindLong(_argIndex_10, teamGuestId);
    }
    final int _argIndex_11 = 19;
    if (teamHomeFlag == null) {
      _stmt.bindNull(_argIndex_11);
    } else {
      _stmt.bindString(_argIndex_11, teamHomeFlag);
    }
    final int _argIndex_12 = 20;
    if (teamGuestFlag == null) {
      _stmt.bindNull(_argIndex_12);
    } else {
      _stmt.bindString(_argIndex_12, teamGuestFlag);
    }
    final int _argIndex_13 = 21;
    if (teamHomeName == null) {
      _stmt.bindNull(_argIndex_13);
    } else {
      _stmt.bindString(_argIndex_13, teamHomeName);
    }
    final int _argIndex_14 = 22;
    if (teamGuestName == null) {
      _stmt.bindNull(_argIndex_14);
    } else {
      _stmt.bindString(_argIndex_14, teamGuestName);
    }
    final int _argIndex_15 = 23;
    if (scoreHome == null) {
      _stmt.bindNull(_argIndex_15);
    } else {
      _stmt.bindLong(_argIndex_15, scoreHome);
    }
    final int _argIndex_16 = 24;
    if (scoreGuest == null) {
      _stmt.bindNull(_argIndex_16);
    } else {
      _stmt.bindLong(_argIndex_16, scoreGuest);
    }
    final int _argIndex_17 = 25;
    if (scoreHomeExtra == null) {
      _stmt.bindNull(_argIndex_17);
    } else {
      _stmt.bindLong(_argIndex_17, scoreHomeExtra);
    }
    final int _argIndex_18 = 26;
    if (scoreGuestExtra == null) {
      _stmt.bindNull(_argIndex_18);
    } else {
      _stmt.bindLong(_argIndex_18, scoreGuestExtra);
    }
    // As in the other writers, the transaction wraps just the insert, so a throw from
    // executeInsert leaves no partial row behind.
    __db.beginTransaction();
    try {
      _result = _stmt.executeInsert();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __insertionAdapterOfPredictionTable.release(_stmt);
    }
  }

  /**
   * Replaces the JSON text of an existing meeting row and returns how many rows matched, which is
   * 0 when no row has this idPrediction; nothing is inserted in that case.
   */
  @Override
  public int updateMeeting(final int id, final String meeting) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateAdapterOfZipObjectModel.acquire();
    int _result;
    int _argIndex = 1;
    // The JSON goes to position 1 because the SET clause precedes the WHERE clause in the SQL.
    if (meeting == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, meeting);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the count of rows the UPDATE touched; if several rows share
      // the idPrediction, all of them get the same text and the count shows that, for example 2
      // for two rows.
      _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __updateAdapterOfZipObjectModel.release(_stmt);
    }
  }

  /**
   * Rewrites every column of the preview row with this id and returns the number of rows changed,
   * 0 when the id is absent. Unlike insertPreview, the id is bound last, at 22, and the other
   * values shift down one place: startTime is 1, purchased is 7, scoreGuestExtra is 21.
   */
  @Override
  public int updatePreview(final int id, final int startTime, final int publication,
      final int type, final String status, final String imageBackground, final String odds,
      final int purchased, final String forecasts, final String arrayKind,
      final String oddsForecast, final String forecast, final Integer teamHomeId,
      final Integer teamGuestId, final String teamHomeFlag, final String teamGuestFlag,
      final String teamHomeName, final String teamGuestName, final Integer scoreHome,
      final Integer scoreGuest, final Integer scoreHomeExtra, final Integer scoreGuestExtra) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateAdapterOfPredictionTablePreview.acquire();
    int _result;
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, publication);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, type);
    _argIndex = 4;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 5;
    if (imageBackground == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, imageBackground);
    }
    _argIndex = 6;
    if (odds == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, odds);
    }
    _argIndex = 7;
    // purchased is an int, so it is always bound and cannot be set to NULL through this method.
    _stmt.bindLong(_argIndex, purchased);
    _argIndex = 8;
    if (forecasts == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, forecasts);
    }
    _argIndex = 9;
    if (arrayKind == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, arrayKind);
    }
    _argIndex = 10;
    if (oddsForecast == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, oddsForecast);
    }
    _argIndex = 11;
    if (forecast == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, forecast);
    }
    _argIndex = 12;
    if (teamHomeId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, teamHomeId);
    }
    _argIndex = 13;
    if (teamGuestId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, teamGuestId);
    }
    _argIndex = 14;
    if (teamHomeFlag == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, teamHomeFlag);
    }
    _argIndex = 15;
    if (teamGuestFlag == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, teamGuestFlag);
    }
    _argIndex = 16;
    if (teamHomeName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, teamHomeName);
    }
    _argIndex = 17;
    if (teamGuestName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, teamGuestName);
    }
    _argIndex = 18;
    if (scoreHome == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, scoreHome);
    }
    _argIndex = 19;
    if (scoreGuest == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, scoreGuest);
    }
    _argIndex = 20;
    if (scoreHomeExtra == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, scoreHomeExtra);
    }
    _argIndex = 21;
    if (scoreGuestExtra == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, scoreGuestExtra);
    }
    _argIndex = 22;
    // The id fills the WHERE placeholder; binding it anywhere else would overwrite a data column
    // and match the wrong row.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Returns 1 for an existing preview row and 0 when the id is missing, so a caller can tell
      // whether an insert is still needed.
      _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __updateAdapterOfPredictionTablePreview.release(_stmt);
    }
  }

  /**
   * Rewrites a table_prediction row's data columns except resultsIsViewed and returns the rows
   * changed. It takes 25 values: 24 for the SET list in its order, from startTime at 1 to
   * scoreGuestExtra at 24, then the id at 25.
   */
  @Override
  public int updatePrediction(final int id, final int startTime, final int publication,
      final int type, final String status, final String imageBackground, final String odds,
      final String analyticsFull, final String analyticsShort, final String league,
      final String forecasts, final String arrayKind, final String arrayPrediction,
      final String oddsForecast, final String forecast, final Integer teamHomeId,
      final Integer teamGuestId, final String teamHomeFlag, final String teamGuestFlag,
      final String teamHomeName, final String teamGuestName, final Integer scoreHome,
      final Integer scoreGuest, final Integer scoreHomeExtra, final Integer scoreGuestExtra) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateAdapterOfPredictionTable.acquire();
    int _result;
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, publication);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, type);
    _argIndex = 4;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 5;
    if (imageBackground == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, imageBackground);
    }
    _argIndex = 6;
    if (odds == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, odds);
    }
    // analyticsFull at 7 is where the preview update binds purchased; the two update methods share
    // only their first six positions.
    _argIndex = 7;
    if (analyticsFull == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, analyticsFull);
    }
    _argIndex = 8;
    if (analyticsShort == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, analyticsShort);
    }
    _argIndex = 9;
    if (league == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, league);
    }
    _argIndex = 10;
    if (forecasts == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, forecasts);
    }
    _argIndex = 11;
    if (arrayKind == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, arrayKind);
    }
    _argIndex = 12;
    if (arrayPrediction == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, arrayPrediction);
    }
    _argIndex = 13;
    if (oddsForecast == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, oddsForecast);
    }
    _argIndex = 14;
    if (forecast == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, forecast);
    }
    _argIndex = 15;
    if (teamHomeId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, teamHomeId);
    }
    _argIndex = 16;
    if (teamGuestId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, teamGuestId);
    }
    _argIndex = 17;
    if (teamHomeFlag == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, teamHomeFlag);
    }
    _argIndex = 18;
    if (teamGuestFlag == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, teamGuestFlag);
    }
    _argIndex = 19;
    if (teamHomeName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, teamHomeName);
    }
    _argIndex = 20;
    if (teamGuestName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, teamGuestName);
    }
    _argIndex = 21;
    if (scoreHome == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, scoreHome);
    }
    _argIndex = 22;
    if (scoreGuest == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, scoreGuest);
    }
    _argIndex = 23;
    if (scoreHomeExtra == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, scoreHomeExtra);
    }
    _argIndex = 24;
    if (scoreGuestExtra == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, scoreGuestExtra);
    }
    _argIndex = 25;
    // The id is bound last at 25, after all 24 SET values.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // A missing id gives 0 and no row is created; the viewed flag of a found row keeps its old
      // value.
      _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __updateAdapterOfPredictionTable.release(_stmt);
    }
  }

  /**
   * Sets resultsIsViewed to 1 for the prediction with this id and returns the rows changed: 1 when
   * the row exists, 0 otherwise. Neither this method nor updatePrediction ever sets the flag back
   * to 0.
   */
  @Override
  public int markResultsViewed(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkResultsViewed.acquire();
    int _result;
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkResultsViewed.release(_stmt);
    }
  }

  /**
   * Deletes every kind link of one prediction and discards the count of removed rows; an id with
   * no links changes nothing.
   */
  @Override
  public void removeOld(final int idPrediction) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveOld.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, idPrediction);
    __db.beginTransaction();
    try {
      // The row count is ignored, so callers cannot tell from this method whether anything was
      // removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveOld.release(_stmt);
    }
  }

  /**
   * Deletes the meeting JSON rows of one prediction and returns how many were removed, 0 when
   * there were none.
   */
  @Override
  public int deleteByMatch(final int idPrediction) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMatch.acquire();
    int _result;
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, idPrediction);
    __db.beginTransaction();
    try {
      _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByMatch.release(_stmt);
    }
  }

  /**
   * Removes every favorite_table row whose idPrediction equals idMatch and returns how many rows
   * went: for example 1 when the prediction was a favorite and 0 when it was not.
   */
  @Override
  public int countByMatch(final int idMatch) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCountByMatch.acquire();
    int _result;
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, idMatch);
    __db.beginTransaction();
    try {
      // The returned number is the count of deleted favorite rows, taken from executeUpdateDelete.
      _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfCountByMatch.release(_stmt);
    }
  }

  /**
   * Deletes the preview row with this id and discards the count; an absent id changes nothing.
   */
  @Override
  public void deletePreviews(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePreviews.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePreviews.release(_stmt);
    }
  }

  /**
   * Deletes the full prediction row with this id and discards the count; only table_prediction is
   * named in its statement.
   */
  @Override
  public void deletePredictions(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePredictions.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePredictions.release(_stmt);
    }
  }

  /**
   * Returns a Flow of the full prediction row for one id, or null while that row does not exist.
   * The query is prepared and bound once here; each emission reruns it on a fresh cursor.
   */
  @Override
  public Flow<PredictionTable> observePrediction(final int id) {
    final String _sql = "SELECT * FROM table_prediction WHERE id == ?";
    // Takes a query object sized for one argument from Room's shared pool; it stays bound to this
    // id for the Flow's whole life.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Room runs the callable when the Flow is collected and again after each committed write to
    // table_prediction, for any row, so the same value can be emitted again after an unrelated row
    // changes. The false argument means each run is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"table_prediction"}, new Callable<PredictionTable>() {
      @Override
      public PredictionTable call() throws Exception {
        // Opens a cursor over the bound query with no in-memory copy and no cancellation signal;
        // the finally block closes it on every run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name because SELECT * leaves their order to the table
          // definition; a missing column makes getColumnIndexOrThrow throw, and the exception
          // reaches the Flow's collector.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfPublication = CursorUtil.getColumnIndexOrThrow(_cursor, "publication");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfImageBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "imageBackground");
          final int _cursorIndexOfOdds = CursorUtil.getColumnIndexOrThrow(_cursor, "odds");
          final int _cursorIndexOfResultsIsViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "resultsIsViewed");
          final int _cursorIndexOfAnalyticsFull = CursorUtil.getColumnIndexOrThrow(_cursor, "analyticsFull");
          final int _cursorIndexOfAnalyticsShort = CursorUtil.getColumnIndexOrThrow(_cursor, "analyticsShort");
          final int _cursorIndexOfLeague = CursorUtil.getColumnIndexOrThrow(_cursor, "league");
          final int _cursorIndexOfForecasts = CursorUtil.getColumnIndexOrThrow(_cursor, "forecasts");
          final int _cursorIndexOfArrayKind = CursorUtil.getColumnIndexOrThrow(_cursor, "arrayKind");
          final int _cursorIndexOfArrayPrediction = CursorUtil.getColumnIndexOrThrow(_cursor, "arrayPrediction");
          final int _cursorIndexOfOddsForecast = CursorUtil.getColumnIndexOrThrow(_cursor, "oddsForecast");
          final int _cursorIndexOfForecast = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast");
          final int _cursorIndexOfTeamHomeId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamHomeId");
          final int _cursorIndexOfTeamGuestId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamGuestId");
          final int _cursorIndexOfTeamHomeFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "teamHomeFlag");
          final int _cursorIndexOfTeamGuestFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "teamGuestFlag");
          final int _cursorIndexOfTeamHomeName = CursorUtil.getColumnIndexOrThrow(_cursor, "teamHomeName");
          final int _cursorIndexOfTeamGuestName = CursorUtil.getColumnIndexOrThrow(_cursor, "teamGuestName");
          final int _cursorIndexOfScoreHome = CursorUtil.getColumnIndexOrThrow(_cursor, "scoreHome");
          final int _cursorIndexOfScoreGuest = CursorUtil.getColumnIndexOrThrow(_cursor, "scoreGuest");
          final int _cursorIndexOfScoreHomeExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "scoreHomeExtra");
          final int _cursorIndexOfScoreGuestExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "scoreGuestExtra");
          final PredictionTable _result;
          // Only the first row is read; the id filter is expected to match at most one, and any
          // further rows are ignored.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            // The int fields read the column straight into a primitive, so they have no null
            // branch.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpStartTime;
            _tmpStartTime = _cursor.getInt(_cursorIndexOfStartTime);
            final int _tmpPublication;
            _tmpPublication = _cursor.getInt(_cursorIndexOfPublication);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpStatus;
            // Nullable columns are tested with isNull first so a stored NULL becomes a Java null
            // rather than a converted default value.
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpImageBackground;
            if (_cursor.isNull(_cursorIndexOfImageBackground)) {
              _tmpImageBackground = null;
            } else {
              _tmpImageBackground = _cursor.getString(_cursorIndexOfImageBackground);
            }
            final String _tmpOdds;
            if (_cursor.isNull(_cursorIndexOfOdds)) {
              _tmpOdds = null;
            } else {
              _tmpOdds = _cursor.getString(_cursorIndexOfOdds);
            }
            final int _tmpResultsIsViewed;
            _tmpResultsIsViewed = _cursor.getInt(_cursorIndexOfResultsIsViewed);
            final String _tmpAnalyticsFull;
            if (_cursor.isNull(_cursorIndexOfAnalyticsFull)) {
              _tmpAnalyticsFull = null;
            } else {
              _tmpAnalyticsFull = _cursor.getString(_cursorIndexOfAnalyticsFull);
            }
            final String _tmpAnalyticsShort;
            if (_cursor.isNull(_cursorIndexOfAnalyticsShort)) {
              _tmpAnalyticsShort = null;
            } else {
              _tmpAnalyticsShort = _cursor.getString(_cursorIndexOfAnalyticsShort);
            }
            final String _tmpLeague;
            if (_cursor.isNull(_cursorIndexOfLeague)) {
              _tmpLeague = null;
            } else {
              _tmpLeague = _cursor.getString(_cursorIndexOfLeague);
            }
            final String _tmpForecasts;
            if (_cursor.isNull(_cursorIndexOfForecasts)) {
              _tmpForecasts = null;
            } else {
              _tmpForecasts = _cursor.getString(_cursorIndexOfForecasts);
            }
            final String _tmpArrayKind;
            if (_cursor.isNull(_cursorIndexOfArrayKind)) {
              _tmpArrayKind = null;
            } else {
              _tmpArrayKind = _cursor.getString(_cursorIndexOfArrayKind);
            }
            final String _tmpArrayPrediction;
            if (_cursor.isNull(_cursorIndexOfArrayPrediction)) {
              _tmpArrayPrediction = null;
            } else {
              _tmpArrayPrediction = _cursor.getString(_cursorIndexOfArrayPrediction);
            }
            final String _tmpOddsForecast;
            if (_cursor.isNull(_cursorIndexOfOddsForecast)) {
              _tmpOddsForecast = null;
            } else {
              _tmpOddsForecast = _cursor.getString(_cursorIndexOfOddsForecast);
            }
            final String _tmpForecast;
            if (_cursor.isNull(_cursorIndexOfForecast)) {
              _tmpForecast = null;
            } else {
              _tmpForecast = _cursor.getString(_cursorIndexOfForecast);
            }
            final Integer _tmpTeamHomeId;
            if (_cursor.isNull(_cursorIndexOfTeamHomeId)) {
              _tmpTeamHomeId = null;
            } else {
              _tmpTeamHomeId = _cursor.getInt(_cursorIndexOfTeamHomeId);
            }
            final Integer _tmpTeamGuestId;
            if (_cursor.isNull(_cursorIndexOfTeamGuestId)) {
              _tmpTeamGuestId = null;
            } else {
              _tmpTeamGuestId = _cursor.getInt(_cursorIndexOfTeamGuestId);
            }
            final String _tmpTeamHomeFlag;
            if (_cursor.isNull(_cursorIndexOfTeamHomeFlag)) {
              _tmpTeamHomeFlag = null;
            } else {
              _tmpTeamHomeFlag = _cursor.getString(_cursorIndexOfTeamHomeFlag);
            }
            final String _tmpTeamGuestFlag;
            if (_cursor.isNull(_cursorIndexOfTeamGuestFlag)) {
              _tmpTeamGuestFlag = null;
            } else {
              _tmpTeamGuestFlag = _cursor.getString(_cursorIndexOfTeamGuestFlag);
            }
            final String _tmpTeamHomeName;
            if (_cursor.isNull(_cursorIndexOfTeamHomeName)) {
              _tmpTeamHomeName = null;
            } else {
              _tmpTeamHomeName = _cursor.getString(_cursorIndexOfTeamHomeName);
            }
            final String _tmpTeamGuestName;
            if (_cursor.isNull(_cursorIndexOfTeamGuestName)) {
              _tmpTeamGuestName = null;
            } else {
              _tmpTeamGuestName = _cursor.getString(_cursorIndexOfTeamGuestName);
            }
            final Integer _tmpScoreHome;
            if (_cursor.isNull(_cursorIndexOfScoreHome)) {
              _tmpScoreHome = null;
            } else {
              _tmpScoreHome = _cursor.getInt(_cursorIndexOfScoreHome);
            }
            final Integer _tmpScoreGuest;
            if (_cursor.isNull(_cursorIndexOfScoreGuest)) {
              _tmpScoreGuest = null;
            } else {
              _tmpScoreGuest = _cursor.getInt(_cursorIndexOfScoreGuest);
            }
            final Integer _tmpScoreHomeExtra;
            if (_cursor.isNull(_cursorIndexOfScoreHomeExtra)) {
              _tmpScoreHomeExtra = null;
            } else {
              _tmpScoreHomeExtra = _cursor.getInt(_cursorIndexOfScoreHomeExtra);
            }
            final Integer _tmpScoreGuestExtra;
            if (_cursor.isNull(_cursorIndexOfScoreGuestExtra)) {
              _tmpScoreGuestExtra = null;
            } else {
              _tmpScoreGuestExtra = _cursor.getInt(_cursorIndexOfScoreGuestExtra);
            }
            // Values are passed in the same order as the columns of the table_prediction INSERT,
            // from id through scoreGuestExtra.
            _result = new PredictionTable(_tmpId,_tmpStartTime,_tmpPublication,_tmpType,_tmpStatus,_tmpImageBackground,_tmpOdds,_tmpResultsIsViewed,_tmpAnalyticsFull,_tmpAnalyticsShort,_tmpLeague,_tmpForecasts,_tmpArrayKind,_tmpArrayPrediction,_tmpOddsForecast,_tmpForecast,_tmpTeamHomeId,_tmpTeamGuestId,_tmpTeamHomeFlag,_tmpTeamGuestFlag,_tmpTeamHomeName,_tmpTeamGuestName,_tmpScoreHome,_tmpScoreGuest,_tmpScoreHomeExtra,_tmpScoreGuestExtra);
          } else {
            // No matching row yields null, which the Flow emits as a value rather than skipping.
            _result = null;
          }
          return _result;
        } finally {
          // Closing here keeps each rerun from leaking a cursor, while the query object itself
          // stays bound for the next run.
          _cursor.close();
        }
      }

      // Because every rerun reuses the same pooled query, it is returned to the pool only when the
      // garbage collector finalizes this callable, after the Flow is no longer referenced.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a Flow of the preview row for one id, or null while it is absent, rerun after each
   * write to table_prediction_preview.
   */
  @Override
  public Flow<PredictionPreview> observePreview(final int id) {
    final String _sql = "SELECT * FROM table_prediction_preview WHERE id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"table_prediction_preview"}, new Callable<PredictionPreview>() {
      @Override
      public PredictionPreview call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfPublication = CursorUtil.getColumnIndexOrThrow(_cursor, "publication");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfImageBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "imageBackground");
          final int _cursorIndexOfOdds = CursorUtil.getColumnIndexOrThrow(_cursor, "odds");
          // purchased is the preview's own column in the slot where table_prediction holds
          // resultsIsViewed.
          final int _cursorIndexOfPurchased = CursorUtil.getColumnIndexOrThrow(_cursor, "purchased");
          final int _cursorIndexOfForecasts = CursorUtil.getColumnIndexOrThrow(_cursor, "forecasts");
          final int _cursorIndexOfArrayKind = CursorUtil.getColumnIndexOrThrow(_cursor, "arrayKind");
          final int _cursorIndexOfOddsForecast = CursorUtil.getColumnIndexOrThrow(_cursor, "oddsForecast");
          final int _cursorIndexOfForecast = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast");
          final int _cursorIndexOfTeamHomeId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamHomeId");
          final int _cursorIndexOfTeamGuestId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamGuestId");
          final int _cursorIndexOfTeamHomeFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "teamHomeFlag");
          final int _cursorIndexOfTeamGuestFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "teamGuestFlag");
          final int _cursorIndexOfTeamHomeName = CursorUtil.getColumnIndexOrThrow(_cursor, "teamHomeName");
          final int _cursorIndexOfTeamGuestName = CursorUtil.getColumnIndexOrThrow(_cursor, "teamGuestName");
          final int _cursorIndexOfScoreHome = CursorUtil.getColumnIndexOrThrow(_cursor, "scoreHome");
          final int _cursorIndexOfScoreGuest = CursorUtil.getColumnIndexOrThrow(_cursor, "scoreGuest");
          final int _cursorIndexOfScoreHomeExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "scoreHomeExtra");
          final int _cursorIndexOfScoreGuestExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "scoreGuestExtra");
          final PredictionPreview _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpStartTime;
            _tmpStartTime = _cursor.getInt(_cursorIndexOfStartTime);
            final int _tmpPublication;
            _tmpPublication = _cursor.getInt(_cursorIndexOfPublication);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpImageBackground;
            if (_cursor.isNull(_cursorIndexOfImageBackground)) {
              _tmpImageBackground = null;
            } else {
              _tmpImageBackground = _cursor.getString(_cursorIndexOfImageBackground);
            }
            final String _tmpOdds;
            if (_cursor.isNull(_cursorIndexOfOdds)) {
              _tmpOdds = null;
            } else {
              _tmpOdds = _cursor.getString(_cursorIndexOfOdds);
            }
            final int _tmpPurchased;
            _tmpPurchased = _cursor.getInt(_cursorIndexOfPurchased);
            final String _tmpForecasts;
            if (_cursor.isNull(_cursorIndexOfForecasts)) {
              _tmpForecasts = null;
            } else {
              _tmpForecasts = _cursor.getString(_cursorIndexOfForecasts);
            }
            final String _tmpArrayKind;
            if (_cursor.isNull(_cursorIndexOfArrayKind)) {
              _tmpArrayKind = null;
            } else {
              _tmpArrayKind = _cursor.getString(_cursorIndexOfArrayKind);
            }
            final String _tmpOddsForecast;
            if (_cursor.isNull(_cursorIndexOfOddsForecast)) {
              _tmpOddsForecast = null;
            } else {
              _tmpOddsForecast = _cursor.getString(_cursorIndexOfOddsForecast);
            }
            final String _tmpForecast;
            if (_cursor.isNull(_cursorIndexOfForecast)) {
              _tmpForecast = null;
            } else {
              _tmpForecast = _cursor.getString(_cursorIndexOfForecast);
            }
            final Integer _tmpTeamHomeId;
            if (_cursor.isNull(_cursorIndexOfTeamHomeId)) {
              _tmpTeamHomeId = null;
            } else {
              _tmpTeamHomeId = _cursor.getInt(_cursorIndexOfTeamHomeId);
            }
            final Integer _tmpTeamGuestId;
            if (_cursor.isNull(_cursorIndexOfTeamGuestId)) {
              _tmpTeamGuestId = null;
            } else {
              _tmpTeamGuestId = _cursor.getInt(_cursorIndexOfTeamGuestId);
            }
            final String _tmpTeamHomeFlag;
            if (_cursor.isNull(_cursorIndexOfTeamHomeFlag)) {
              _tmpTeamHomeFlag = null;
            } else {
              _tmpTeamHomeFlag = _cursor.getString(_cursorIndexOfTeamHomeFlag);
            }
            final String _tmpTeamGuestFlag;
            if (_cursor.isNull(_cursorIndexOfTeamGuestFlag)) {
              _tmpTeamGuestFlag = null;
            } else {
              _tmpTeamGuestFlag = _cursor.getString(_cursorIndexOfTeamGuestFlag);
            }
            final String _tmpTeamHomeName;
            if (_cursor.isNull(_cursorIndexOfTeamHomeName)) {
              _tmpTeamHomeName = null;
            } else {
              _tmpTeamHomeName = _cursor.getString(_cursorIndexOfTeamHomeName);
            }
            final String _tmpTeamGuestName;
            if (_cursor.isNull(_cursorIndexOfTeamGuestName)) {
              _tmpTeamGuestName = null;
            } else {
              _tmpTeamGuestName = _cursor.getString(_cursorIndexOfTeamGuestName);
            }
            final Integer _tmpScoreHome;
            if (_cursor.isNull(_cursorIndexOfScoreHome)) {
              _tmpScoreHome = null;
            } else {
              _tmpScoreHome = _cursor.getInt(_cursorIndexOfScoreHome);
            }
            final Integer _tmpScoreGuest;
            if (_cursor.isNull(_cursorIndexOfScoreGuest)) {
              _tmpScoreGuest = null;
            } else {
              _tmpScoreGuest = _cursor.getInt(_cursorIndexOfScoreGuest);
            }
            final Integer _tmpScoreHomeExtra;
            if (_cursor.isNull(_cursorIndexOfScoreHomeExtra)) {
              _tmpScoreHomeExtra = null;
            } else {
              _tmpScoreHomeExtra = _cursor.getInt(_cursorIndexOfScoreHomeExtra);
            }
            final Integer _tmpScoreGuestExtra;
            if (_cursor.isNull(_cursorIndexOfScoreGuestExtra)) {
              _tmpScoreGuestExtra = null;
            } else {
              _tmpScoreGuestExtra = _cursor.getInt(_cursorIndexOfScoreGuestExtra);
            }
            // PredictionPreview takes its values in a different order from the table: odds before
            // imageBackground, then oddsForecast, forecast, purchased, arrayKind, forecasts, the
            // four scores, and the six team fields last, so swapping two arguments of the same
            // type here would still compile and quietly mix fields.
            _result = new PredictionPreview(_tmpId,_tmpStartTime,_tmpPublication,_tmpType,_tmpStatus,_tmpOdds,_tmpImageBackground,_tmpOddsForecast,_tmpForecast,_tmpPurchased,_tmpArrayKind,_tmpForecasts,_tmpScoreHome,_tmpScoreGuest,_tmpScoreHomeExtra,_tmpScoreGuestExtra,_tmpTeamHomeId,_tmpTeamGuestId,_tmpTeamHomeFlag,_tmpTeamGuestFlag,_tmpTeamHomeName,_tmpTeamGuestName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a Flow of the JSON text stored for one prediction, rerun after writes to
   * prediction_meeting_table. It emits null both when no row exists and when the row holds NULL;
   * countMeeting tells the two apart.
   */
  @Override
  public Flow<String> observeMeetingJson(final int idPrediction) {
    final String _sql = "SELECT jsonObject FROM prediction_meeting_table WHERE idPrediction == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idPrediction);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"prediction_meeting_table"}, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          // With several rows for the same idPrediction only the first returned is used, and
          // SQLite gives no defined order without ORDER BY.
          if (_cursor.moveToFirst()) {
            // Column 0 is jsonObject, the only column the SELECT names.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a Flow that emits the prediction id while it is in favorite_table and null once it is
   * not, rerun after each write to favorite_table; a non-null value therefore means the prediction
   * is a favorite.
   */
  @Override
  public Flow<Integer> observeFavorite(final int idMatch) {
    // idMatch is compared against idPrediction, so the query can only return that same value back.
    final String _sql = "SELECT idPrediction FROM favorite_table WHERE idPrediction==?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idMatch);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"favorite_table"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              // The emitted value equals idMatch whenever a row exists, since the WHERE clause
              // fixed it.
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a Flow of the published previews linked to one kind, newest startTime first.
   */
  @Override
  public Flow<List<PredictionPreview>> observePreviewsByKind(final int kind) {
    // The subquery collects every idPrediction linked to the kind in prediction_kind_table, and
    // the outer query keeps previews with those ids whose publication is not 0. For kind 4 linked
    // to ids 10 and 11, where only 10 has publication 1, the list holds just preview 10. Rows with
    // equal startTime come back in no set order.
    final String _sql = "SELECT table_prediction_preview.* FROM table_prediction_preview WHERE publication != 0 AND id in (SELECT PK.idPrediction FROM prediction_kind_table PK WHERE PK.idKind == ?) ORDER BY startTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, kind);
    // Both tables are watched, so adding or removing a kind link re-emits the list even when no
    // preview row changed.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"table_prediction_preview","prediction_kind_table"}, new Callable<List<PredictionPreview>>() {
      @Override
      public List<PredictionPreview> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfPublication = CursorUtil.getColumnIndexOrThrow(_cursor, "publication");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfImageBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "imageBackground");
          final int _cursorIndexOfOdds = CursorUtil.getColumnIndexOrThrow(_cursor, "odds");
          final int _cursorIndexOfPurchased = CursorUtil.getColumnIndexOrThrow(_cursor, "purchased");
          final int _cursorIndexOfForecasts = CursorUtil.getColumnIndexOrThrow(_cursor, "forecasts");
          final int _cursorIndexOfArrayKind = CursorUtil.getColumnIndexOrThrow(_cursor, "arrayKind");
          final int _cursorIndexOfOddsForecast = CursorUtil.getColumnIndexOrThrow(_cursor, "oddsForecast");
          final int _cursorIndexOfForecast = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast");
          final int _cursorIndexOfTeamHomeId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamHomeId");
          final int _cursorIndexOfTeamGuestId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamGuestId");
          final int _cursorIndexOfTeamHomeFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "teamHomeFlag");
          final int _cursorIndexOfTeamGuestFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "teamGuestFlag");
          final int _cursorIndexOfTeamHomeName = CursorUtil.getColumnIndexOrThrow(_cursor, "teamHomeName");
          final int _cursorIndexOfTeamGuestName = CursorUtil.getColumnIndexOrThrow(_cursor, "teamGuestName");
          final int _cursorIndexOfScoreHome = CursorUtil.getColumnIndexOrThrow(_cursor, "scoreHome");
          final int _cursorIndexOfScoreGuest = CursorUtil.getColumnIndexOrThrow(_cursor, "scoreGuest");
          final int _cursorIndexOfScoreHomeExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "scoreHomeExtra");
          final int _cursorIndexOfScoreGuestExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "scoreGuestExtra");
          // Sized from the cursor's row count up front; a kind with no published previews yields
          // an empty list, never null.
          final List<PredictionPreview> _result = new ArrayList<PredictionPreview>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits every row exactly once, in
          // the SQL's startTime order.
          while (_cursor.moveToNext()) {
            final PredictionPreview _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpStartTime;
            _tmpStartTime = _cursor.getInt(_cursorIndexOfStartTime);
            final int _tmpPublication;
            _tmpPublication = _cursor.getInt(_cursorIndexOfPublication);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpImageBackground;
            if (_cursor.isNull(_cursorIndexOfImageBackground)) {
              _tmpImageBackground = null;
            } else {
              _tmpImageBackground = _cursor.getString(_cursorIndexOfImageBackground);
            }
            final String _tmpOdds;
            if (_cursor.isNull(_cursorIndexOfOdds)) {
              _tmpOdds = null;
            } else {
              _tmpOdds = _cursor.getString(_cursorIndexOfOdds);
            }
            final int _tmpPurchased;
            _tmpPurchased = _cursor.getInt(_cursorIndexOfPurchased);
            final String _tmpForecasts;
            if (_cursor.isNull(_cursorIndexOfForecasts)) {
              _tmpForecasts = null;
            } else {
              _tmpForecasts = _cursor.getString(_cursorIndexOfForecasts);
            }
            final String _tmpArrayKind;
            if (_cursor.isNull(_cursorIndexOfArrayKind)) {
              _tmpArrayKind = null;
            } else {
              _tmpArrayKind = _cursor.getString(_cursorIndexOfArrayKind);
            }
            final String _tmpOddsForecast;
            if (_cursor.isNull(_cursorIndexOfOddsForecast)) {
              _tmpOddsForecast = null;
            } else {
              _tmpOddsForecast = _cursor.getString(_cursorIndexOfOddsForecast);
            }
            final String _tmpForecast;
            if (_cursor.isNull(_cursorIndexOfForecast)) {
              _tmpForecast = null;
            } else {
              _tmpForecast = _cursor.getString(_cursorIndexOfForecast);
            }
            final Integer _tmpTeamHomeId;
            if (_cursor.isNull(_cursorIndexOfTeamHomeId)) {
              _tmpTeamHomeId = null;
            } else {
              _tmpTeamHomeId = _cursor.getInt(_cursorIndexOfTeamHomeId);
            }
            final Integer _tmpTeamGuestId;
            if (_cursor.isNull(_cursorIndexOfTeamGuestId)) {
              _tmpTeamGuestId = null;
            } else {
              _tmpTeamGuestId = _cursor.getInt(_cursorIndexOfTeamGuestId);
            }
            final String _tmpTeamHomeFlag;
            if (_cursor.isNull(_cursorIndexOfTeamHomeFlag)) {
              _tmpTeamHomeFlag = null;
            } else {
              _tmpTeamHomeFlag = _cursor.getString(_cursorIndexOfTeamHomeFlag);
            }
            final String _tmpTeamGuestFlag;
            if (_cursor.isNull(_cursorIndexOfTeamGuestFlag)) {
              _tmpTeamGuestFlag = null;
            } else {
              _tmpTeamGuestFlag = _cursor.getString(_cursorIndexOfTeamGuestFlag);
            }
            final String _tmpTeamHomeName;
            if (_cursor.isNull(_cursorIndexOfTeamHomeName)) {
              _tmpTeamHomeName = null;
            } else {
              _tmpTeamHomeName = _cursor.getString(_cursorIndexOfTeamHomeName);
            }
            final String _tmpTeamGuestName;
            if (_cursor.isNull(_cursorIndexOfTeamGuestName)) {
              _tmpTeamGuestName = null;
            } else {
              _tmpTeamGuestName = _cursor.getString(_cursorIndexOfTeamGuestName);
            }
            final Integer _tmpScoreHome;
            if (_cursor.isNull(_cursorIndexOfScoreHome)) {
              _tmpScoreHome = null;
            } else {
              _tmpScoreHome = _cursor.getInt(_cursorIndexOfScoreHome);
            }
            final Integer _tmpScoreGuest;
            if (_cursor.isNull(_cursorIndexOfScoreGuest)) {
              _tmpScoreGuest = null;
            } else {
              _tmpScoreGuest = _cursor.getInt(_cursorIndexOfScoreGuest);
            }
            final Integer _tmpScoreHomeExtra;
            if (_cursor.isNull(_cursorIndexOfScoreHomeExtra)) {
              _tmpScoreHomeExtra = null;
            } else {
              _tmpScoreHomeExtra = _cursor.getInt(_cursorIndexOfScoreHomeExtra);
            }
            final Integer _tmpScoreGuestExtra;
            if (_cursor.isNull(_cursorIndexOfScoreGuestExtra)) {
              _tmpScoreGuestExtra = null;
            } else {
              _tmpScoreGuestExtra = _cursor.getInt(_cursorIndexOfScoreGuestExtra);
            }
            // Same argument order as every other PredictionPreview built here, which differs from
            // the table's column order.
            _item = new PredictionPreview(_tmpId,_tmpStartTime,_tmpPublication,_tmpType,_tmpStatus,_tmpOdds,_tmpImageBackground,_tmpOddsForecast,_tmpForecast,_tmpPurchased,_tmpArrayKind,_tmpForecasts,_tmpScoreHome,_tmpScoreGuest,_tmpScoreHomeExtra,_tmpScoreGuestExtra,_tmpTeamHomeId,_tmpTeamGuestId,_tmpTeamHomeFlag,_tmpTeamGuestFlag,_tmpTeamHomeName,_tmpTeamGuestName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a Flow of every preview whose publication is not 0, newest startTime first, rerun
   * after writes to table_prediction_preview.
   */
  @Override
  public Flow<List<PredictionPreview>> observePublishedPreviews() {
    // The explicit column list fixes each column's cursor index to match PredictionPreview's
    // argument order: id 0, startTime 1, publication 2, type 3, status 4, odds 5, imageBackground
    // 6, oddsForecast 7, forecast 8, purchased 9, arrayKind 10, forecasts 11, the four scores 12
    // to 15 and the six team fields 16 to 21. The reads below use those numbers directly, so
    // reordering this list breaks them.
    final String _sql = "SELECT `table_prediction_preview`.`id`, `table_prediction_preview`.`startTime`, `table_prediction_preview`.`publication`, `table_prediction_preview`.`type`, `table_prediction_preview`.`status`, `table_prediction_preview`.`odds`, `table_prediction_preview`.`imageBackground`, `table_prediction_preview`.`oddsForecast`, `table_prediction_preview`.`forecast`, `table_prediction_preview`.`purchased`, `table_prediction_preview`.`arrayKind`, `table_prediction_preview`.`forecasts`, `table_prediction_preview`.`scoreHome`, `table_prediction_preview`.`scoreGuest`, `table_prediction_preview`.`scoreHomeExtra`, `table_prediction_preview`.`scoreGuestExtra`, `table_prediction_preview`.`teamHomeId`, `table_prediction_preview`.`teamGuestId`, `table_prediction_preview`.`teamHomeFlag`, `table_prediction_preview`.`teamGuestFlag`, `table_prediction_preview`.`teamHomeName`, `table_prediction_preview`.`teamGuestName` FROM table_prediction_preview WHERE publication != 0 ORDER BY startTime DESC";
    // Zero bind arguments, since the filter is a constant.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"table_prediction_preview"}, new Callable<List<PredictionPreview>>() {
      @Override
      public List<PredictionPreview> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<PredictionPreview> _result = new ArrayList<PredictionPreview>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PredictionPreview _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(0);
            final int _tmpStartTime;
            _tmpStartTime = _cursor.getInt(1);
            final int _tmpPublication;
            _tmpPublication = _cursor.getInt(2);
            final int _tmpType;
            _tmpType = _cursor.getInt(3);
            final String _tmpStatus;
            if (_cursor.isNull(4)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(4);
            }
            final String _tmpImageBackground;
            // imageBackground is read from index 6 and odds from 5, following the SELECT order
            // rather than the order the locals are declared in.
            if (_cursor.isNull(6)) {
              _tmpImageBackground = null;
            } else {
              _tmpImageBackground = _cursor.getString(6);
            }
            final String _tmpOdds;
            if (_cursor.isNull(5)) {
              _tmpOdds = null;
            } else {
              _tmpOdds = _cursor.getString(5);
            }
            final int _tmpPurchased;
            // purchased sits at index 9, between forecast and arrayKind in the SELECT.
            _tmpPurchased = _cursor.getInt(9);
            final String _tmpForecasts;
            if (_cursor.isNull(11)) {
              _tmpForecasts = null;
            } else {
              _tmpForecasts = _cursor.getString(11);
            }
            final String _tmpArrayKind;
            if (_cursor.isNull(10)) {
              _tmpArrayKind = null;
            } else {
              _tmpArrayKind = _cursor.getString(10);
            }
            final String _tmpOddsForecast;
            if (_cursor.isNull(7)) {
              _tmpOddsForecast = null;
            } else {
              _tmpOddsForecast = _cursor.getString(7);
            }
            final String _tmpForecast;
            if (_cursor.isNull(8)) {
              _tmpForecast = null;
            } else {
              _tmpForecast = _cursor.getString(8);
            }
            final Integer _tmpTeamHomeId;
            // Team fields start at index 16, after the four score columns at 12 to 15.
            if (_cursor.isNull(16)) {
              _tmpTeamHomeId = null;
            } else {
              _tmpTeamHomeId = _cursor.getInt(16);
            }
            final Integer _tmpTeamGuestId;
            if (_cursor.isNull(17)) {
              _tmpTeamGuestId = null;
            } else {
              _tmpTeamGuestId = _cursor.getInt(17);
            }
            final String _tmpTeamHomeFlag;
            if (_cursor.isNull(18)) {
              _tmpTeamHomeFlag = null;
            } else {
              _tmpTeamHomeFlag = _cursor.getString(18);
            }
            final String _tmpTeamGuestFlag;
            if (_cursor.isNull(19)) {
              _tmpTeamGuestFlag = null;
            } else {
              _tmpTeamGuestFlag = _cursor.getString(19);
            }
            final String _tmpTeamHomeName;
            if (_cursor.isNull(20)) {
              _tmpTeamHomeName = null;
            } else {
              _tmpTeamHomeName = _cursor.getString(20);
            }
            final String _tmpTeamGuestName;
            if (_cursor.isNull(21)) {
              _tmpTeamGuestName = null;
            } else {
              _tmpTeamGuestName = _cursor.getString(21);
            }
            final Integer _tmpScoreHome;
            if (_cursor.isNull(12)) {
              _tmpScoreHome = null;
            } else {
              _tmpScoreHome = _cursor.getInt(12);
            }
            final Integer _tmpScoreGuest;
            if (_cursor.isNull(13)) {
              _tmpScoreGuest = null;
            } else {
              _tmpScoreGuest = _cursor.getInt(13);
            }
            final Integer _tmpScoreHomeExtra;
            if (_cursor.isNull(14)) {
              _tmpScoreHomeExtra = null;
            } else {
              _tmpScoreHomeExtra = _cursor.getInt(14);
            }
            final Integer _tmpScoreGuestExtra;
            if (_cursor.isNull(15)) {
              _tmpScoreGuestExtra = null;
            } else {
              _tmpScoreGuestExtra = _cursor.getInt(15);
            }
            _item = new PredictionPreview(_tmpId,_tmpStartTime,_tmpPublication,_tmpType,_tmpStatus,_tmpOdds,_tmpImageBackground,_tmpOddsForecast,_tmpForecast,_tmpPurchased,_tmpArrayKind,_tmpForecasts,_tmpScoreHome,_tmpScoreGuest,_tmpScoreHomeExtra,_tmpScoreGuestExtra,_tmpTeamHomeId,_tmpTeamGuestId,_tmpTeamHomeFlag,_tmpTeamGuestFlag,_tmpTeamHomeName,_tmpTeamGuestName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a Flow of the previews whose id appears in favorite_table, newest startTime first.
   */
  @Override
  public Flow<List<PredictionPreview>> observeFavoritePreviews() {
    // Unlike getFavoritePreviews, this query has no publication filter, so a favorite whose
    // publication is 0 still appears here.
    final String _sql = "SELECT `table_prediction_preview`.`id`, `table_prediction_preview`.`startTime`, `table_prediction_preview`.`publication`, `table_prediction_preview`.`type`, `table_prediction_preview`.`status`, `table_prediction_preview`.`odds`, `table_prediction_preview`.`imageBackground`, `table_prediction_preview`.`oddsForecast`, `table_prediction_preview`.`forecast`, `table_prediction_preview`.`purchased`, `table_prediction_preview`.`arrayKind`, `table_prediction_preview`.`forecasts`, `table_prediction_preview`.`scoreHome`, `table_prediction_preview`.`scoreGuest`, `table_prediction_preview`.`scoreHomeExtra`, `table_prediction_preview`.`scoreGuestExtra`, `table_prediction_preview`.`teamHomeId`, `table_prediction_preview`.`teamGuestId`, `table_prediction_preview`.`teamHomeFlag`, `table_prediction_preview`.`teamGuestFlag`, `table_prediction_preview`.`teamHomeName`, `table_prediction_preview`.`teamGuestName` FROM table_prediction_preview WHERE  id IN ( SELECT favorite_table.idPrediction FROM favorite_table   ) ORDER BY startTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watching favorite_table as well means adding or removing a favorite re-emits the list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"table_prediction_preview","favorite_table"}, new Callable<List<PredictionPreview>>() {
      @Override
      public List<PredictionPreview> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<PredictionPreview> _result = new ArrayList<PredictionPreview>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PredictionPreview _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(0);
            final int _tmpStartTime;
            _tmpStartTime = _cursor.getInt(1);
            final int _tmpPublication;
            _tmpPublication = _cursor.getInt(2);
            final int _tmpType;
            _tmpType = _cursor.getInt(3);
            final String _tmpStatus;
            if (_cursor.isNull(4)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(4);
            }
            final String _tmpImageBackground;
            if (_cursor.isNull(6)) {
              _tmpImageBackground = null;
            } else {
              _tmpImageBackground = _cursor.getString(6);
            }
            final String _tmpOdds;
            if (_cursor.isNull(5)) {
              _tmpOdds = null;
            } else {
              _tmpOdds = _cursor.getString(5);
            }
            final int _tmpPurchased;
            _tmpPurchased = _cursor.getInt(9);
            final String _tmpForecasts;
            if (_cursor.isNull(11)) {
              _tmpForecasts = null;
            } else {
              _tmpForecasts = _cursor.getString(11);
            }
            final String _tmpArrayKind;
            if (_cursor.isNull(10)) {
              _tmpArrayKind = null;
            } else {
              _tmpArrayKind = _cursor.getString(10);
            }
            final String _tmpOddsForecast;
            if (_cursor.isNull(7)) {
              _tmpOddsForecast = null;
            } else {
              _tmpOddsForecast = _cursor.getString(7);
            }
            final String _tmpForecast;
            if (_cursor.isNull(8)) {
              _tmpForecast = null;
            } else {
              _tmpForecast = _cursor.getString(8);
            }
            final Integer _tmpTeamHomeId;
            if (_cursor.isNull(16)) {
              _tmpTeamHomeId = null;
            } else {
              _tmpTeamHomeId = _cursor.getInt(16);
            }
            final Integer _tmpTeamGuestId;
            if (_cursor.isNull(17)) {
              _tmpTeamGuestId = null;
            } else {
              _tmpTeamGuestId = _cursor.getInt(17);
            }
            final String _tmpTeamHomeFlag;
            if (_cursor.isNull(18)) {
              _tmpTeamHomeFlag = null;
            } else {
              _tmpTeamHomeFlag = _cursor.getString(18);
            }
            final String _tmpTeamGuestFlag;
            if (_cursor.isNull(19)) {
              _tmpTeamGuestFlag = null;
            } else {
              _tmpTeamGuestFlag = _cursor.getString(19);
            }
            final String _tmpTeamHomeName;
            if (_cursor.isNull(20)) {
              _tmpTeamHomeName = null;
            } else {
              _tmpTeamHomeName = _cursor.getString(20);
            }
            final String _tmpTeamGuestName;
            if (_cursor.isNull(21)) {
              _tmpTeamGuestName = null;
            } else {
              _tmpTeamGuestName = _cursor.getString(21);
            }
            final Integer _tmpScoreHome;
            if (_cursor.isNull(12)) {
              _tmpScoreHome = null;
            } else {
              _tmpScoreHome = _cursor.getInt(12);
            }
            final Integer _tmpScoreGuest;
            if (_cursor.isNull(13)) {
              _tmpScoreGuest = null;
            } else {
              _tmpScoreGuest = _cursor.getInt(13);
            }
            final Integer _tmpScoreHomeExtra;
            if (_cursor.isNull(14)) {
              _tmpScoreHomeExtra = null;
            } else {
              _tmpScoreHomeExtra = _cursor.getInt(14);
            }
            final Integer _tmpScoreGuestExtra;
            if (_cursor.isNull(15)) {
              _tmpScoreGuestExtra = null;
            } else {
              _tmpScoreGuestExtra = _cursor.getInt(15);
            }
            _item = new PredictionPreview(_tmpId,_tmpStartTime,_tmpPublication,_tmpType,_tmpStatus,_tmpOdds,_tmpImageBackground,_tmpOddsForecast,_tmpForecast,_tmpPurchased,_tmpArrayKind,_tmpForecasts,_tmpScoreHome,_tmpScoreGuest,_tmpScoreHomeExtra,_tmpScoreGuestExtra,_tmpTeamHomeId,_tmpTeamGuestId,_tmpTeamHomeFlag,_tmpTeamGuestFlag,_tmpTeamHomeName,_tmpTeamGuestName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking counterpart of observePrediction: reads the row once and returns it, or null when no
   * row has this id.
   */
  @Override
  public PredictionTable getPrediction(final int id) {
    final String _sql = "SELECT * FROM table_prediction WHERE id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The guard runs after the query object is taken from the pool but before any database access.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfPublication = CursorUtil.getColumnIndexOrThrow(_cursor, "publication");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfImageBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "imageBackground");
      final int _cursorIndexOfOdds = CursorUtil.getColumnIndexOrThrow(_cursor, "odds");
      final int _cursorIndexOfResultsIsViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "resultsIsViewed");
      final int _cursorIndexOfAnalyticsFull = CursorUtil.getColumnIndexOrThrow(_cursor, "analyticsFull");
      final int _cursorIndexOfAnalyticsShort = CursorUtil.getColumnIndexOrThrow(_cursor, "analyticsShort");
      final int _cursorIndexOfLeague = CursorUtil.getColumnIndexOrThrow(_cursor, "league");
      final int _cursorIndexOfForecasts = CursorUtil.getColumnIndexOrThrow(_cursor, "forecasts");
      final int _cursorIndexOfArrayKind = CursorUtil.getColumnIndexOrThrow(_cursor, "arrayKind");
      final int _cursorIndexOfArrayPrediction = CursorUtil.getColumnIndexOrThrow(_cursor, "arrayPrediction");
      final int _cursorIndexOfOddsForecast = CursorUtil.getColumnIndexOrThrow(_cursor, "oddsForecast");
      final int _cursorIndexOfForecast = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast");
      final int _cursorIndexOfTeamHomeId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamHomeId");
      final int _cursorIndexOfTeamGuestId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamGuestId");
      final int _cursorIndexOfTeamHomeFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "teamHomeFlag");
      final int _cursorIndexOfTeamGuestFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "teamGuestFlag");
      final int _cursorIndexOfTeamHomeName = CursorUtil.getColumnIndexOrThrow(_cursor, "teamHomeName");
      final int _cursorIndexOfTeamGuestName = CursorUtil.getColumnIndexOrThrow(_cursor, "teamGuestName");
      final int _cursorIndexOfScoreHome = CursorUtil.getColumnIndexOrThrow(_cursor, "scoreHome");
      final int _cursorIndexOfScoreGuest = CursorUtil.getColumnIndexOrThrow(_cursor, "scoreGuest");
      final int _cursorIndexOfScoreHomeExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "scoreHomeExtra");
      final int _cursorIndexOfScoreGuestExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "scoreGuestExtra");
      final PredictionTable _result;
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpStartTime;
        _tmpStartTime = _cursor.getInt(_cursorIndexOfStartTime);
        final int _tmpPublication;
        _tmpPublication = _cursor.getInt(_cursorIndexOfPublication);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpImageBackground;
        if (_cursor.isNull(_cursorIndexOfImageBackground)) {
          _tmpImageBackground = null;
        } else {
          _tmpImageBackground = _cursor.getString(_cursorIndexOfImageBackground);
        }
        final String _tmpOdds;
        if (_cursor.isNull(_cursorIndexOfOdds)) {
          _tmpOdds = null;
        } else {
          _tmpOdds = _cursor.getString(_cursorIndexOfOdds);
        }
        final int _tmpResultsIsViewed;
        _tmpResultsIsViewed = _cursor.getInt(_cursorIndexOfResultsIsViewed);
        final String _tmpAnalyticsFull;
        if (_cursor.isNull(_cursorIndexOfAnalyticsFull)) {
          _tmpAnalyticsFull = null;
        } else {
          _tmpAnalyticsFull = _cursor.getString(_cursorIndexOfAnalyticsFull);
        }
        final String _tmpAnalyticsShort;
        if (_cursor.isNull(_cursorIndexOfAnalyticsShort)) {
          _tmpAnalyticsShort = null;
        } else {
          _tmpAnalyticsShort = _cursor.getString(_cursorIndexOfAnalyticsShort);
        }
        final String _tmpLeague;
        if (_cursor.isNull(_cursorIndexOfLeague)) {
          _tmpLeague = null;
        } else {
          _tmpLeague = _cursor.getString(_cursorIndexOfLeague);
        }
        final String _tmpForecasts;
        if (_cursor.isNull(_cursorIndexOfForecasts)) {
          _tmpForecasts = null;
        } else {
          _tmpForecasts = _cursor.getString(_cursorIndexOfForecasts);
        }
        final String _tmpArrayKind;
        if (_cursor.isNull(_cursorIndexOfArrayKind)) {
          _tmpArrayKind = null;
        } else {
          _tmpArrayKind = _cursor.getString(_cursorIndexOfArrayKind);
        }
        final String _tmpArrayPrediction;
        if (_cursor.isNull(_cursorIndexOfArrayPrediction)) {
          _tmpArrayPrediction = null;
        } else {
          _tmpArrayPrediction = _cursor.getString(_cursorIndexOfArrayPrediction);
        }
        final String _tmpOddsForecast;
        if (_cursor.isNull(_cursorIndexOfOddsForecast)) {
          _tmpOddsForecast = null;
        } else {
          _tmpOddsForecast = _cursor.getString(_cursorIndexOfOddsForecast);
        }
        final String _tmpForecast;
        if (_cursor.isNull(_cursorIndexOfForecast)) {
          _tmpForecast = null;
        } else {
          _tmpForecast = _cursor.getString(_cursorIndexOfForecast);
        }
        final Integer _tmpTeamHomeId;
        if (_cursor.isNull(_cursorIndexOfTeamHomeId)) {
          _tmpTeamHomeId = null;
        } else {
          _tmpTeamHomeId = _cursor.getInt(_cursorIndexOfTeamHomeId);
        }
        final Integer _tmpTeamGuestId;
        if (_cursor.isNull(_cursorIndexOfTeamGuestId)) {
          _tmpTeamGuestId = null;
        } else {
          _tmpTeamGuestId = _cursor.getInt(_cursorIndexOfTeamGuestId);
        }
        final String _tmpTeamHomeFlag;
        if (_cursor.isNull(_cursorIndexOfTeamHomeFlag)) {
          _tmpTeamHomeFlag = null;
        } else {
          _tmpTeamHomeFlag = _cursor.getString(_cursorIndexOfTeamHomeFlag);
        }
        final String _tmpTeamGuestFlag;
        if (_cursor.isNull(_cursorIndexOfTeamGuestFlag)) {
          _tmpTeamGuestFlag = null;
        } else {
          _tmpTeamGuestFlag = _cursor.getString(_cursorIndexOfTeamGuestFlag);
        }
        final String _tmpTeamHomeName;
        if (_cursor.isNull(_cursorIndexOfTeamHomeName)) {
          _tmpTeamHomeName = null;
        } else {
          _tmpTeamHomeName = _cursor.getString(_cursorIndexOfTeamHomeName);
        }
        final String _tmpTeamGuestName;
        if (_cursor.isNull(_cursorIndexOfTeamGuestName)) {
          _tmpTeamGuestName = null;
        } else {
          _tmpTeamGuestName = _cursor.getString(_cursorIndexOfTeamGuestName);
        }
        final Integer _tmpScoreHome;
        if (_cursor.isNull(_cursorIndexOfScoreHome)) {
          _tmpScoreHome = null;
        } else {
          _tmpScoreHome = _cursor.getInt(_cursorIndexOfScoreHome);
        }
        final Integer _tmpScoreGuest;
        if (_cursor.isNull(_cursorIndexOfScoreGuest)) {
          _tmpScoreGuest = null;
        } else {
          _tmpScoreGuest = _cursor.getInt(_cursorIndexOfScoreGuest);
        }
        final Integer _tmpScoreHomeExtra;
        if (_cursor.isNull(_cursorIndexOfScoreHomeExtra)) {
          _tmpScoreHomeExtra = null;
        } else {
          _tmpScoreHomeExtra = _cursor.getInt(_cursorIndexOfScoreHomeExtra);
        }
        final Integer _tmpScoreGuestExtra;
        if (_cursor.isNull(_cursorIndexOfScoreGuestExtra)) {
          _tmpScoreGuestExtra = null;
        } else {
          _tmpScoreGuestExtra = _cursor.getInt(_cursorIndexOfScoreGuestExtra);
        }
        _result = new PredictionTable(_tmpId,_tmpStartTime,_tmpPublication,_tmpType,_tmpStatus,_tmpImageBackground,_tmpOdds,_tmpResultsIsViewed,_tmpAnalyticsFull,_tmpAnalyticsShort,_tmpLeague,_tmpForecasts,_tmpArrayKind,_tmpArrayPrediction,_tmpOddsForecast,_tmpForecast,_tmpTeamHomeId,_tmpTeamGuestId,_tmpTeamHomeFlag,_tmpTeamGuestFlag,_tmpTeamHomeName,_tmpTeamGuestName,_tmpScoreHome,_tmpScoreGuest,_tmpScoreHomeExtra,_tmpScoreGuestExtra);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both steps run however the mapping ended: the cursor is closed and the pooled query
      // returned so the next caller can reuse it.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking read of one prediction's JSON text; returns null when there is no row or the stored
   * value is NULL, and uses the first row if there are several.
   */
  @Override
  public String getMeetingJson(final int idPrediction) {
    final String _sql = "SELECT jsonObject FROM prediction_meeting_table WHERE idPrediction == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idPrediction);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns how many favorite rows exist for the id; 0 means not a favorite, and a value above 1
   * means the id was inserted more than once.
   */
  @Override
  public int countFavorite(final int idPrediction) {
    final String _sql = "SELECT COUNT(*) FROM favorite_table WHERE idPrediction == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idPrediction);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields exactly one row, so the 0 fallback below is not reached for a query
      // that runs.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns how many JSON rows a prediction has; 0 means updateMeeting would change nothing for
   * this id.
   */
  @Override
  public int countMeeting(final int idPrediction) {
    final String _sql = "SELECT COUNT(*) FROM prediction_meeting_table WHERE idPrediction == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idPrediction);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns 1 when a table_prediction row has this id and 0 otherwise; COUNT(id) skips NULL ids,
   * which the equality filter already excludes.
   */
  @Override
  public int countPrediction(final int id) {
    final String _sql = "SELECT COUNT(id) FROM table_prediction WHERE id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same existence check against table_prediction_preview, returning 0 or the number of matching
   * rows.
   */
  @Override
  public int countPreview(final int id) {
    final String _sql = "SELECT COUNT(id) FROM table_prediction_preview WHERE id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking counterpart of observePublishedPreviews, with the same SQL and the same fixed column
   * indexes; returns an empty list when nothing is published.
   */
  @Override
  public List<PredictionPreview> getPublishedPreviews() {
    final String _sql = "SELECT `table_prediction_preview`.`id`, `table_prediction_preview`.`startTime`, `table_prediction_preview`.`publication`, `table_prediction_preview`.`type`, `table_prediction_preview`.`status`, `table_prediction_preview`.`odds`, `table_prediction_preview`.`imageBackground`, `table_prediction_preview`.`oddsForecast`, `table_prediction_preview`.`forecast`, `table_prediction_preview`.`purchased`, `table_prediction_preview`.`arrayKind`, `table_prediction_preview`.`forecasts`, `table_prediction_preview`.`scoreHome`, `table_prediction_preview`.`scoreGuest`, `table_prediction_preview`.`scoreHomeExtra`, `table_prediction_preview`.`scoreGuestExtra`, `table_prediction_preview`.`teamHomeId`, `table_prediction_preview`.`teamGuestId`, `table_prediction_preview`.`teamHomeFlag`, `table_prediction_preview`.`teamGuestFlag`, `table_prediction_preview`.`teamHomeName`, `table_prediction_preview`.`teamGuestName` FROM table_prediction_preview WHERE publication != 0 ORDER BY startTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // One element per row in the cursor's startTime-descending order.
      final List<PredictionPreview> _result = new ArrayList<PredictionPreview>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PredictionPreview _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(0);
        final int _tmpStartTime;
        _tmpStartTime = _cursor.getInt(1);
        final int _tmpPublication;
        _tmpPublication = _cursor.getInt(2);
        final int _tmpType;
        _tmpType = _cursor.getInt(3);
        final String _tmpStatus;
        if (_cursor.isNull(4)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(4);
        }
        final String _tmpImageBackground;
        if (_cursor.isNull(6)) {
          _tmpImageBackground = null;
        } else {
          _tmpImageBackground = _cursor.getString(6);
        }
        final String _tmpOdds;
        if (_cursor.isNull(5)) {
          _tmpOdds = null;
        } else {
          _tmpOdds = _cursor.getString(5);
        }
        final int _tmpPurchased;
        _tmpPurchased = _cursor.getInt(9);
        final String _tmpForecasts;
        if (_cursor.isNull(11)) {
          _tmpForecasts = null;
        } else {
          _tmpForecasts = _cursor.getString(11);
        }
        final String _tmpArrayKind;
        if (_cursor.isNull(10)) {
          _tmpArrayKind = null;
        } else {
          _tmpArrayKind = _cursor.getString(10);
        }
        final String _tmpOddsForecast;
        if (_cursor.isNull(7)) {
          _tmpOddsForecast = null;
        } else {
          _tmpOddsForecast = _cursor.getString(7);
        }
        final String _tmpForecast;
        if (_cursor.isNull(8)) {
          _tmpForecast = null;
        } else {
          _tmpForecast = _cursor.getString(8);
        }
        final Integer _tmpTeamHomeId;
        if (_cursor.isNull(16)) {
          _tmpTeamHomeId = null;
        } else {
          _tmpTeamHomeId = _cursor.getInt(16);
        }
        final Integer _tmpTeamGuestId;
        if (_cursor.isNull(17)) {
          _tmpTeamGuestId = null;
        } else {
          _tmpTeamGuestId = _cursor.getInt(17);
        }
        final String _tmpTeamHomeFlag;
        if (_cursor.isNull(18)) {
          _tmpTeamHomeFlag = null;
        } else {
          _tmpTeamHomeFlag = _cursor.getString(18);
        }
        final String _tmpTeamGuestFlag;
        if (_cursor.isNull(19)) {
          _tmpTeamGuestFlag = null;
        } else {
          _tmpTeamGuestFlag = _cursor.getString(19);
        }
        final String _tmpTeamHomeName;
        if (_cursor.isNull(20)) {
          _tmpTeamHomeName = null;
        } else {
          _tmpTeamHomeName = _cursor.getString(20);
        }
        final String _tmpTeamGuestName;
        if (_cursor.isNull(21)) {
          _tmpTeamGuestName = null;
        } else {
          _tmpTeamGuestName = _cursor.getString(21);
        }
        final Integer _tmpScoreHome;
        if (_cursor.isNull(12)) {
          _tmpScoreHome = null;
        } else {
          _tmpScoreHome = _cursor.getInt(12);
        }
        final Integer _tmpScoreGuest;
        if (_cursor.isNull(13)) {
          _tmpScoreGuest = null;
        } else {
          _tmpScoreGuest = _cursor.getInt(13);
        }
        final Integer _tmpScoreHomeExtra;
        if (_cursor.isNull(14)) {
          _tmpScoreHomeExtra = null;
        } else {
          _tmpScoreHomeExtra = _cursor.getInt(14);
        }
        final Integer _tmpScoreGuestExtra;
        if (_cursor.isNull(15)) {
          _tmpScoreGuestExtra = null;
        } else {
          _tmpScoreGuestExtra = _cursor.getInt(15);
        }
        _item = new PredictionPreview(_tmpId,_tmpStartTime,_tmpPublication,_tmpType,_tmpStatus,_tmpOdds,_tmpImageBackground,_tmpOddsForecast,_tmpForecast,_tmpPurchased,_tmpArrayKind,_tmpForecasts,_tmpScoreHome,_tmpScoreGuest,_tmpScoreHomeExtra,_tmpScoreGuestExtra,_tmpTeamHomeId,_tmpTeamGuestId,_tmpTeamHomeFlag,_tmpTeamGuestFlag,_tmpTeamHomeName,_tmpTeamGuestName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking single-row read of a preview; returns null when no preview has this id.
   */
  @Override
  public PredictionPreview getPreview(final int id) {
    final String _sql = "SELECT * FROM table_prediction_preview WHERE id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfPublication = CursorUtil.getColumnIndexOrThrow(_cursor, "publication");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfImageBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "imageBackground");
      final int _cursorIndexOfOdds = CursorUtil.getColumnIndexOrThrow(_cursor, "odds");
      final int _cursorIndexOfPurchased = CursorUtil.getColumnIndexOrThrow(_cursor, "purchased");
      final int _cursorIndexOfForecasts = CursorUtil.getColumnIndexOrThrow(_cursor, "forecasts");
      final int _cursorIndexOfArrayKind = CursorUtil.getColumnIndexOrThrow(_cursor, "arrayKind");
      final int _cursorIndexOfOddsForecast = CursorUtil.getColumnIndexOrThrow(_cursor, "oddsForecast");
      final int _cursorIndexOfForecast = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast");
      final int _cursorIndexOfTeamHomeId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamHomeId");
      final int _cursorIndexOfTeamGuestId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamGuestId");
      final int _cursorIndexOfTeamHomeFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "teamHomeFlag");
      final int _cursorIndexOfTeamGuestFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "teamGuestFlag");
      final int _cursorIndexOfTeamHomeName = CursorUtil.getColumnIndexOrThrow(_cursor, "teamHomeName");
      final int _cursorIndexOfTeamGuestName = CursorUtil.getColumnIndexOrThrow(_cursor, "teamGuestName");
      final int _cursorIndexOfScoreHome = CursorUtil.getColumnIndexOrThrow(_cursor, "scoreHome");
      final int _cursorIndexOfScoreGuest = CursorUtil.getColumnIndexOrThrow(_cursor, "scoreGuest");
      final int _cursorIndexOfScoreHomeExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "scoreHomeExtra");
      final int _cursorIndexOfScoreGuestExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "scoreGuestExtra");
      final PredictionPreview _result;
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpStartTime;
        _tmpStartTime = _cursor.getInt(_cursorIndexOfStartTime);
        final int _tmpPublication;
        _tmpPublication = _cursor.getInt(_cursorIndexOfPublication);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpImageBackground;
        if (_cursor.isNull(_cursorIndexOfImageBackground)) {
          _tmpImageBackground = null;
        } else {
          _tmpImageBackground = _cursor.getString(_cursorIndexOfImageBackground);
        }
        final String _tmpOdds;
        if (_cursor.isNull(_cursorIndexOfOdds)) {
          _tmpOdds = null;
        } else {
          _tmpOdds = _cursor.getString(_cursorIndexOfOdds);
        }
        final int _tmpPurchased;
        _tmpPurchased = _cursor.getInt(_cursorIndexOfPurchased);
        final String _tmpForecasts;
        if (_cursor.isNull(_cursorIndexOfForecasts)) {
          _tmpForecasts = null;
        } else {
          _tmpForecasts = _cursor.getString(_cursorIndexOfForecasts);
        }
        final String _tmpArrayKind;
        if (_cursor.isNull(_cursorIndexOfArrayKind)) {
          _tmpArrayKind = null;
        } else {
          _tmpArrayKind = _cursor.getString(_cursorIndexOfArrayKind);
        }
        final String _tmpOddsForecast;
        if (_cursor.isNull(_cursorIndexOfOddsForecast)) {
          _tmpOddsForecast = null;
        } else {
          _tmpOddsForecast = _cursor.getString(_cursorIndexOfOddsForecast);
        }
        final String _tmpForecast;
        if (_cursor.isNull(_cursorIndexOfForecast)) {
          _tmpForecast = null;
        } else {
          _tmpForecast = _cursor.getString(_cursorIndexOfForecast);
        }
        final Integer _tmpTeamHomeId;
        if (_cursor.isNull(_cursorIndexOfTeamHomeId)) {
          _tmpTeamHomeId = null;
        } else {
          _tmpTeamHomeId = _cursor.getInt(_cursorIndexOfTeamHomeId);
        }
        final Integer _tmpTeamGuestId;
        if (_cursor.isNull(_cursorIndexOfTeamGuestId)) {
          _tmpTeamGuestId = null;
        } else {
          _tmpTeamGuestId = _cursor.getInt(_cursorIndexOfTeamGuestId);
        }
        final String _tmpTeamHomeFlag;
        if (_cursor.isNull(_cursorIndexOfTeamHomeFlag)) {
          _tmpTeamHomeFlag = null;
        } else {
          _tmpTeamHomeFlag = _cursor.getString(_cursorIndexOfTeamHomeFlag);
        }
        final String _tmpTeamGuestFlag;
        if (_cursor.isNull(_cursorIndexOfTeamGuestFlag)) {
          _tmpTeamGuestFlag = null;
        } else {
          _tmpTeamGuestFlag = _cursor.getString(_cursorIndexOfTeamGuestFlag);
        }
        final String _tmpTeamHomeName;
        if (_cursor.isNull(_cursorIndexOfTeamHomeName)) {
          _tmpTeamHomeName = null;
        } else {
          _tmpTeamHomeName = _cursor.getString(_cursorIndexOfTeamHomeName);
        }
        final String _tmpTeamGuestName;
        if (_cursor.isNull(_cursorIndexOfTeamGuestName)) {
          _tmpTeamGuestName = null;
        } else {
          _tmpTeamGuestName = _cursor.getString(_cursorIndexOfTeamGuestName);
        }
        final Integer _tmpScoreHome;
        if (_cursor.isNull(_cursorIndexOfScoreHome)) {
          _tmpScoreHome = null;
        } else {
          _tmpScoreHome = _cursor.getInt(_cursorIndexOfScoreHome);
        }
        final Integer _tmpScoreGuest;
        if (_cursor.isNull(_cursorIndexOfScoreGuest)) {
          _tmpScoreGuest = null;
        } else {
          _tmpScoreGuest = _cursor.getInt(_cursorIndexOfScoreGuest);
        }
        final Integer _tmpScoreHomeExtra;
        if (_cursor.isNull(_cursorIndexOfScoreHomeExtra)) {
          _tmpScoreHomeExtra = null;
        } else {
          _tmpScoreHomeExtra = _cursor.getInt(_cursorIndexOfScoreHomeExtra);
        }
        final Integer _tmpScoreGuestExtra;
        if (_cursor.isNull(_cursorIndexOfScoreGuestExtra)) {
          _tmpScoreGuestExtra = null;
        } else {
          _tmpScoreGuestExtra = _cursor.getInt(_cursorIndexOfScoreGuestExtra);
        }
        _result = new PredictionPreview(_tmpId,_tmpStartTime,_tmpPublication,_tmpType,_tmpStatus,_tmpOdds,_tmpImageBackground,_tmpOddsForecast,_tmpForecast,_tmpPurchased,_tmpArrayKind,_tmpForecasts,_tmpScoreHome,_tmpScoreGuest,_tmpScoreHomeExtra,_tmpScoreGuestExtra,_tmpTeamHomeId,_tmpTeamGuestId,_tmpTeamHomeFlag,_tmpTeamGuestFlag,_tmpTeamHomeName,_tmpTeamGuestName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking counterpart of observePreviewsByKind: published previews linked to the kind, newest
   * startTime first, or an empty list when none match.
   */
  @Override
  public List<PredictionPreview> getPreviewsByKind(final int kind) {
    final String _sql = "SELECT table_prediction_preview.* FROM table_prediction_preview WHERE publication != 0 AND id in (SELECT PK.idPrediction FROM prediction_kind_table PK WHERE PK.idKind == ?) ORDER BY startTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, kind);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfPublication = CursorUtil.getColumnIndexOrThrow(_cursor, "publication");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfImageBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "imageBackground");
      final int _cursorIndexOfOdds = CursorUtil.getColumnIndexOrThrow(_cursor, "odds");
      final int _cursorIndexOfPurchased = CursorUtil.getColumnIndexOrThrow(_cursor, "purchased");
      final int _cursorIndexOfForecasts = CursorUtil.getColumnIndexOrThrow(_cursor, "forecasts");
      final int _cursorIndexOfArrayKind = CursorUtil.getColumnIndexOrThrow(_cursor, "arrayKind");
      final int _cursorIndexOfOddsForecast = CursorUtil.getColumnIndexOrThrow(_cursor, "oddsForecast");
      final int _cursorIndexOfForecast = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast");
      final int _cursorIndexOfTeamHomeId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamHomeId");
      final int _cursorIndexOfTeamGuestId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamGuestId");
      final int _cursorIndexOfTeamHomeFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "teamHomeFlag");
      final int _cursorIndexOfTeamGuestFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "teamGuestFlag");
      final int _cursorIndexOfTeamHomeName = CursorUtil.getColumnIndexOrThrow(_cursor, "teamHomeName");
      final int _cursorIndexOfTeamGuestName = CursorUtil.getColumnIndexOrThrow(_cursor, "teamGuestName");
      final int _cursorIndexOfScoreHome = CursorUtil.getColumnIndexOrThrow(_cursor, "scoreHome");
      final int _cursorIndexOfScoreGuest = CursorUtil.getColumnIndexOrThrow(_cursor, "scoreGuest");
      final int _cursorIndexOfScoreHomeExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "scoreHomeExtra");
      final int _cursorIndexOfScoreGuestExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "scoreGuestExtra");
      // Columns are found by name here because the SQL selects table_prediction_preview.* rather
      // than a fixed list.
      final List<PredictionPreview> _result = new ArrayList<PredictionPreview>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PredictionPreview _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpStartTime;
        _tmpStartTime = _cursor.getInt(_cursorIndexOfStartTime);
        final int _tmpPublication;
        _tmpPublication = _cursor.getInt(_cursorIndexOfPublication);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpImageBackground;
        if (_cursor.isNull(_cursorIndexOfImageBackground)) {
          _tmpImageBackground = null;
        } else {
          _tmpImageBackground = _cursor.getString(_cursorIndexOfImageBackground);
        }
        final String _tmpOdds;
        if (_cursor.isNull(_cursorIndexOfOdds)) {
          _tmpOdds = null;
        } else {
          _tmpOdds = _cursor.getString(_cursorIndexOfOdds);
        }
        final int _tmpPurchased;
        _tmpPurchased = _cursor.getInt(_cursorIndexOfPurchased);
        final String _tmpForecasts;
        if (_cursor.isNull(_cursorIndexOfForecasts)) {
          _tmpForecasts = null;
        } else {
          _tmpForecasts = _cursor.getString(_cursorIndexOfForecasts);
        }
        final String _tmpArrayKind;
        if (_cursor.isNull(_cursorIndexOfArrayKind)) {
          _tmpArrayKind = null;
        } else {
          _tmpArrayKind = _cursor.getString(_cursorIndexOfArrayKind);
        }
        final String _tmpOddsForecast;
        if (_cursor.isNull(_cursorIndexOfOddsForecast)) {
          _tmpOddsForecast = null;
        } else {
          _tmpOddsForecast = _cursor.getString(_cursorIndexOfOddsForecast);
        }
        final String _tmpForecast;
        if (_cursor.isNull(_cursorIndexOfForecast)) {
          _tmpForecast = null;
        } else {
          _tmpForecast = _cursor.getString(_cursorIndexOfForecast);
        }
        final Integer _tmpTeamHomeId;
        if (_cursor.isNull(_cursorIndexOfTeamHomeId)) {
          _tmpTeamHomeId = null;
        } else {
          _tmpTeamHomeId = _cursor.getInt(_cursorIndexOfTeamHomeId);
        }
        final Integer _tmpTeamGuestId;
        if (_cursor.isNull(_cursorIndexOfTeamGuestId)) {
          _tmpTeamGuestId = null;
        } else {
          _tmpTeamGuestId = _cursor.getInt(_cursorIndexOfTeamGuestId);
        }
        final String _tmpTeamHomeFlag;
        if (_cursor.isNull(_cursorIndexOfTeamHomeFlag)) {
          _tmpTeamHomeFlag = null;
        } else {
          _tmpTeamHomeFlag = _cursor.getString(_cursorIndexOfTeamHomeFlag);
        }
        final String _tmpTeamGuestFlag;
        if (_cursor.isNull(_cursorIndexOfTeamGuestFlag)) {
          _tmpTeamGuestFlag = null;
        } else {
          _tmpTeamGuestFlag = _cursor.getString(_cursorIndexOfTeamGuestFlag);
        }
        final String _tmpTeamHomeName;
        if (_cursor.isNull(_cursorIndexOfTeamHomeName)) {
          _tmpTeamHomeName = null;
        } else {
          _tmpTeamHomeName = _cursor.getString(_cursorIndexOfTeamHomeName);
        }
        final String _tmpTeamGuestName;
        if (_cursor.isNull(_cursorIndexOfTeamGuestName)) {
          _tmpTeamGuestName = null;
        } else {
          _tmpTeamGuestName = _cursor.getString(_cursorIndexOfTeamGuestName);
        }
        final Integer _tmpScoreHome;
        if (_cursor.isNull(_cursorIndexOfScoreHome)) {
          _tmpScoreHome = null;
        } else {
          _tmpScoreHome = _cursor.getInt(_cursorIndexOfScoreHome);
        }
        final Integer _tmpScoreGuest;
        if (_cursor.isNull(_cursorIndexOfScoreGuest)) {
          _tmpScoreGuest = null;
        } else {
          _tmpScoreGuest = _cursor.getInt(_cursorIndexOfScoreGuest);
        }
        final Integer _tmpScoreHomeExtra;
        if (_cursor.isNull(_cursorIndexOfScoreHomeExtra)) {
          _tmpScoreHomeExtra = null;
        } else {
          _tmpScoreHomeExtra = _cursor.getInt(_cursorIndexOfScoreHomeExtra);
        }
        final Integer _tmpScoreGuestExtra;
        if (_cursor.isNull(_cursorIndexOfScoreGuestExtra)) {
          _tmpScoreGuestExtra = null;
        } else {
          _tmpScoreGuestExtra = _cursor.getInt(_cursorIndexOfScoreGuestExtra);
        }
        _item = new PredictionPreview(_tmpId,_tmpStartTime,_tmpPublication,_tmpType,_tmpStatus,_tmpOdds,_tmpImageBackground,_tmpOddsForecast,_tmpForecast,_tmpPurchased,_tmpArrayKind,_tmpForecasts,_tmpScoreHome,_tmpScoreGuest,_tmpScoreHomeExtra,_tmpScoreGuestExtra,_tmpTeamHomeId,_tmpTeamGuestId,_tmpTeamHomeFlag,_tmpTeamGuestFlag,_tmpTeamHomeName,_tmpTeamGuestName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking list of the favorite previews, newest startTime first.
   */
  @Override
  public List<PredictionPreview> getFavoritePreviews() {
    // Adds publication != 0 to the favorite filter, so unpublished favorites are left out here
    // while observeFavoritePreviews includes them.
    final String _sql = "SELECT `table_prediction_preview`.`id`, `table_prediction_preview`.`startTime`, `table_prediction_preview`.`publication`, `table_prediction_preview`.`type`, `table_prediction_preview`.`status`, `table_prediction_preview`.`odds`, `table_prediction_preview`.`imageBackground`, `table_prediction_preview`.`oddsForecast`, `table_prediction_preview`.`forecast`, `table_prediction_preview`.`purchased`, `table_prediction_preview`.`arrayKind`, `table_prediction_preview`.`forecasts`, `table_prediction_preview`.`scoreHome`, `table_prediction_preview`.`scoreGuest`, `table_prediction_preview`.`scoreHomeExtra`, `table_prediction_preview`.`scoreGuestExtra`, `table_prediction_preview`.`teamHomeId`, `table_prediction_preview`.`teamGuestId`, `table_prediction_preview`.`teamHomeFlag`, `table_prediction_preview`.`teamGuestFlag`, `table_prediction_preview`.`teamHomeName`, `table_prediction_preview`.`teamGuestName` FROM table_prediction_preview WHERE publication != 0 AND id IN ( SELECT favorite_table.idPrediction FROM favorite_table ) ORDER BY startTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<PredictionPreview> _result = new ArrayList<PredictionPreview>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PredictionPreview _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(0);
        final int _tmpStartTime;
        _tmpStartTime = _cursor.getInt(1);
        final int _tmpPublication;
        _tmpPublication = _cursor.getInt(2);
        final int _tmpType;
        _tmpType = _cursor.getInt(3);
        final String _tmpStatus;
        if (_cursor.isNull(4)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(4);
        }
        final String _tmpImageBackground;
        if (_cursor.isNull(6)) {
          _tmpImageBackground = null;
        } else {
          _tmpImageBackground = _cursor.getString(6);
        }
        final String _tmpOdds;
        if (_cursor.isNull(5)) {
          _tmpOdds = null;
        } else {
          _tmpOdds = _cursor.getString(5);
        }
        final int _tmpPurchased;
        _tmpPurchased = _cursor.getInt(9);
        final String _tmpForecasts;
        if (_cursor.isNull(11)) {
          _tmpForecasts = null;
        } else {
          _tmpForecasts = _cursor.getString(11);
        }
        final String _tmpArrayKind;
        if (_cursor.isNull(10)) {
          _tmpArrayKind = null;
        } else {
          _tmpArrayKind = _cursor.getString(10);
        }
        final String _tmpOddsForecast;
        if (_cursor.isNull(7)) {
          _tmpOddsForecast = null;
        } else {
          _tmpOddsForecast = _cursor.getString(7);
        }
        final String _tmpForecast;
        if (_cursor.isNull(8)) {
          _tmpForecast = null;
        } else {
          _tmpForecast = _cursor.getString(8);
        }
        final Integer _tmpTeamHomeId;
        if (_cursor.isNull(16)) {
          _tmpTeamHomeId = null;
        } else {
          _tmpTeamHomeId = _cursor.getInt(16);
        }
        final Integer _tmpTeamGuestId;
        if (_cursor.isNull(17)) {
          _tmpTeamGuestId = null;
        } else {
          _tmpTeamGuestId = _cursor.getInt(17);
        }
        final String _tmpTeamHomeFlag;
        if (_cursor.isNull(18)) {
          _tmpTeamHomeFlag = null;
        } else {
          _tmpTeamHomeFlag = _cursor.getString(18);
        }
        final String _tmpTeamGuestFlag;
        if (_cursor.isNull(19)) {
          _tmpTeamGuestFlag = null;
        } else {
          _tmpTeamGuestFlag = _cursor.getString(19);
        }
        final String _tmpTeamHomeName;
        if (_cursor.isNull(20)) {
          _tmpTeamHomeName = null;
        } else {
          _tmpTeamHomeName = _cursor.getString(20);
        }
        final String _tmpTeamGuestName;
        if (_cursor.isNull(21)) {
          _tmpTeamGuestName = null;
        } else {
          _tmpTeamGuestName = _cursor.getString(21);
        }
        final Integer _tmpScoreHome;
        if (_cursor.isNull(12)) {
          _tmpScoreHome = null;
        } else {
          _tmpScoreHome = _cursor.getInt(12);
        }
        final Integer _tmpScoreGuest;
        if (_cursor.isNull(13)) {
          _tmpScoreGuest = null;
        } else {
          _tmpScoreGuest = _cursor.getInt(13);
        }
        final Integer _tmpScoreHomeExtra;
        if (_cursor.isNull(14)) {
          _tmpScoreHomeExtra = null;
        } else {
          _tmpScoreHomeExtra = _cursor.getInt(14);
        }
        final Integer _tmpScoreGuestExtra;
        if (_cursor.isNull(15)) {
          _tmpScoreGuestExtra = null;
        } else {
          _tmpScoreGuestExtra = _cursor.getInt(15);
        }
        _item = new PredictionPreview(_tmpId,_tmpStartTime,_tmpPublication,_tmpType,_tmpStatus,_tmpOdds,_tmpImageBackground,_tmpOddsForecast,_tmpForecast,_tmpPurchased,_tmpArrayKind,_tmpForecasts,_tmpScoreHome,_tmpScoreGuest,_tmpScoreHomeExtra,_tmpScoreGuestExtra,_tmpTeamHomeId,_tmpTeamGuestId,_tmpTeamHomeFlag,_tmpTeamGuestFlag,_tmpTeamHomeName,_tmpTeamGuestName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes the kind links of one prediction whose idKind is not in kinds and keeps those that
   * are; it adds nothing, so kinds missing from the table still need insertKind. For idPrediction
   * 7, kinds {1, 3} and stored links 1, 2 and 3, only the link to 2 is deleted.
   */
  @Override
  public void setKinds(final int idPrediction, final Integer[] kinds) {
    __db.assertNotSuspendingTransaction();
    // The SQL is built per call because the NOT IN list needs one placeholder per element of
    // kinds.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE  FROM prediction_kind_table WHERE idPrediction == ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND idKind NOT IN (");
    // A null array fails here with NullPointerException before any SQL is built.
    final int _inputSize = kinds.length;
    // Appends comma-separated placeholders, so two kinds give NOT IN (?,?) and take bind positions
    // 2 and 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // With an empty array the list is empty; SQLite accepts NOT IN () as true for every row, so
    // then every link of the prediction is deleted.
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on every call rather than taken from a shared statement, since the SQL text
    // changes with the array length.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, idPrediction);
    _argIndex = 2;
    // Binds each kind in array order after idPrediction; duplicate kinds do no harm because NOT IN
    // only tests membership.
    for (Integer _item : kinds) {
      // A null element binds SQL NULL, and a NOT IN test against a list holding NULL is never
      // true, so any null entry keeps the statement from deleting anything.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The delete runs in its own transaction like the other writers, so watching Flows rerun once
    // it commits.
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reports an empty converter list: every column in these queries is read and bound as an int,
   * Integer or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
