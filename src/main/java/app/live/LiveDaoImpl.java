/*
 * Reads and writes rows of the SQLite table live_table through Room and maps each row to a
 * LivePrediction. The constructor builds four reusable SharedSQLiteStatement objects. Each write
 * method acquires one, binds its arguments by position, runs it inside a transaction and releases
 * it in a finally block. Each blocking read acquires a pooled RoomSQLiteQuery, runs it with
 * DBUtil.query, copies the cursor rows out, then closes the cursor and releases the query.
 * observePredictions instead wraps the newest-first query in a coroutine Flow that Room re-runs
 * whenever live_table changes.
 */
package app.live;

import android.database.Cursor;

import com.pelrorex.insider.data.entity.live.LivePrediction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class LiveDaoImpl extends LiveRepository {
    private final RoomDatabase database;
    /**
     * A SharedSQLiteStatement compiles its SQL once and hands the cached statement out from
     * acquire. Every acquire in this class is paired with a release in a finally block, so the
     * cached statement can be handed out again.
     */
    private final SharedSQLiteStatement insertStatement;
    private final SharedSQLiteStatement setViewedStatement;
    private final SharedSQLiteStatement updateStatement;
    private final SharedSQLiteStatement updateAllStatement;

    public LiveDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        insertStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE deletes any row that conflicts on a unique or primary key and writes
                // the new one, so inserting an existing key overwrites every column, isViewed
                // included. Placeholders 1 to 8 follow the column list: id, createDate, isViewed,
                // then the five text columns.
                return "INSERT OR REPLACE INTO live_table ( \n            id, createDate,isViewed, imageUrl, title, message, btnUrl, btnText ) \n        VALUES ( \n            ?, ?, ?, ?, ?, ?, ?, ?)";
            }
        };
        setViewedStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Touches only isViewed, setting it to 1 for the id bound at position 1.
                return "UPDATE live_table SET isViewed = 1 WHERE id == ?";
            }
        };
        updateStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Leaves isViewed untouched, so a content refresh keeps the viewed flag. The six
                // new values bind at positions 1 to 6 and the id binds at 7.
                return "UPDATE live_table \n        SET createDate = ?, imageUrl = ?, title = ?, message = ?, \n        btnUrl = ?, btnText = ? \n        WHERE id == ?";
            }
        };
        updateAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE live_table \n        SET isViewed = ?, createDate = ?, imageUrl = ?, title = ?, \n        message = ?, btnUrl = ?, btnText = ? \n        WHERE id == ?";
            }
        };
    }

    /**
     * Static accessor that the anonymous Callable in observePredictions uses to reach the private
     * database field.
     */
    static RoomDatabase getDatabase(LiveDaoImpl predictionDaoImpl) {
        return predictionDaoImpl.database;
    }

    /**
     * Collections.emptyList() returns an immutable list, so callers cannot add to the result.
     */
    public static List<Class<?>> emptyPredictions() {
        return Collections.emptyList();
    }

    @Override
    public int getPendingCount(int days) {
        // The 1 passed to acquire is the number of bind arguments, which sizes the pooled query's
        // slots.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT isViewed FROM live_table WHERE id == ?", 1);
        query.bindLong(1, days);
        this.database.assertNotSuspendingTransaction();
        RoomDatabase db = this.database;
        int ret = 0;
        // false skips copying the result into an in-memory cursor, and null means no cancellation
        // signal.
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            if (cursor.moveToFirst()) {
                ret = cursor.getInt(0);
            }
            return ret;
        } finally {
            // The cursor is closed before the query goes back to Room's pool, and both steps run
            // even when reading throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public int insertEvent(int id, int createDate, String imageUrl, String title, String message, String btnUrl, String btnText) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.updateStatement.acquire();
        stmt.bindLong(1, createDate);
        // Each nullable text argument is bound as SQL NULL when it is null, because bindString
        // rejects null.
        if (imageUrl == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, imageUrl);
        }
        if (title == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, title);
        }
        if (message == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, message);
        }
        if (btnUrl == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, btnUrl);
        }
        if (btnText == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, btnText);
        }
        stmt.bindLong(7, id);
        // setTransactionSuccessful must run before endTransaction for the change to commit. If
        // executeUpdateDelete throws, endTransaction in the finally block rolls the change back.
        this.database.beginTransaction();
        try {
            int result = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
            this.updateStatement.release(stmt);
        }
    }

    @Override
    public Flow<List<LivePrediction>> observePredictions() {
        // Listing the columns lets the mapper below read fixed indices 0 to 7. btnText sits at 6
        // and btnUrl at 7, the order in which LivePrediction's constructor receives them. At most
        // the 100 newest rows by createDate are returned.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `id`, `createDate`, `isViewed`, `imageUrl`, `title`, `message`, `btnText`, `btnUrl` FROM live_table ORDER BY createDate DESC LIMIT 100", 0);
        // false means the query is not wrapped in a transaction. The table array tells Room what
        // to watch, so any write to live_table makes the Flow run the Callable again and emit a
        // fresh list.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"live_table"}, new Callable<List<LivePrediction>>() {
            @Override
            public List<LivePrediction> call() throws Exception {
                Cursor _cursor = DBUtil.query(LiveDaoImpl.getDatabase(LiveDaoImpl.this), query, false, null);
                try {
                    List<LivePrediction> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        int _tmpId = _cursor.getInt(0);
                        int _tmpCreateDate = _cursor.getInt(1);
                        // isViewed is read as a nullable Integer, so a NULL column stays null
                        // instead of becoming 0.
                        Integer _tmpIsViewed = _cursor.isNull(2) ? null : Integer.valueOf(_cursor.getInt(2));
                        String _tmpImageUrl = _cursor.isNull(3) ? null : _cursor.getString(3);
                        String _tmpTitle = _cursor.isNull(4) ? null : _cursor.getString(4);
                        String _tmpMessage = _cursor.isNull(5) ? null : _cursor.getString(5);
                        String _tmpBtnText = _cursor.isNull(6) ? null : _cursor.getString(6);
                        String _tmpBtnUrl = _cursor.isNull(7) ? null : _cursor.getString(7);
                        LivePrediction _item = new LivePrediction(_tmpId, _tmpCreateDate, _tmpIsViewed, _tmpImageUrl, _tmpTitle, _tmpMessage, _tmpBtnText, _tmpBtnUrl);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public List<LivePrediction> getPredictionsFor(int createDate) {
        // Selects rows whose createDate is at or below the argument, newest first, at most 100.
        // For example, with createDate = 50, rows dated 30, 50 and 40 come back as 50, 40, 30, and
        // a row dated 60 is skipped.
        RoomSQLiteQuery currentEntry = RoomSQLiteQuery.acquire("SELECT * FROM live_table WHERE createDate <= ? ORDER BY createDate DESC LIMIT 100", 1);
        currentEntry.bindLong(1, createDate);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, currentEntry, false, null);
        try {
            // SELECT * gives no fixed column order, so each index is looked up by name. A missing
            // column throws IllegalArgumentException.
            int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfCreateDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
            int _cursorIndexOfIsViewed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isViewed");
            int _cursorIndexOfImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            int _cursorIndexOfBtnText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "btnText");
            int _cursorIndexOfBtnUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "btnUrl");
            List<LivePrediction> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                int _tmpId = _cursor.getInt(_cursorIndexOfId);
                int _tmpCreateDate = _cursor.getInt(_cursorIndexOfCreateDate);
                Integer _tmpIsViewed = _cursor.isNull(_cursorIndexOfIsViewed) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsViewed));
                String _tmpImageUrl = _cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl);
                String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                String _tmpMessage = _cursor.isNull(_cursorIndexOfMessage) ? null : _cursor.getString(_cursorIndexOfMessage);
                String _tmpBtnText = _cursor.isNull(_cursorIndexOfBtnText) ? null : _cursor.getString(_cursorIndexOfBtnText);
                String _tmpBtnUrl = _cursor.isNull(_cursorIndexOfBtnUrl) ? null : _cursor.getString(_cursorIndexOfBtnUrl);
                _result.add(new LivePrediction(_tmpId, _tmpCreateDate, _tmpIsViewed, _tmpImageUrl, _tmpTitle, _tmpMessage, _tmpBtnText, _tmpBtnUrl));
            }
            return _result;
        } finally {
            _cursor.close();
            currentEntry.release();
        }
    }

    @Override
    public int getCompletedCount(int createDate) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM live_table WHERE id == ?", 1);
        query.bindLong(1, createDate);
        this.database.assertNotSuspendingTransaction();
        RoomDatabase db = this.database;
        int ret = 0;
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            if (cursor.moveToFirst()) {
                ret = cursor.getInt(0);
            }
            return ret;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public long insertPrediction(int id, int createDate, int isViewed, String imageUrl, String title, String message, String btnUrl, String btnText) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.insertStatement.acquire();
        stmt.bindLong(1, id);
        stmt.bindLong(2, createDate);
        stmt.bindLong(3, isViewed);
        if (imageUrl == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, imageUrl);
        }
        if (title == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, title);
        }
        if (message == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, message);
        }
        if (btnUrl == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, btnUrl);
        }
        if (btnText == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindString(8, btnText);
        }
        this.database.beginTransaction();
        try {
            long result = stmt.executeInsert();
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
            this.insertStatement.release(stmt);
        }
    }

    @Override
    public int getPoints(int points) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.setViewedStatement.acquire();
        stmt.bindLong(1, points);
        this.database.beginTransaction();
        try {
            int result = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
            this.setViewedStatement.release(stmt);
        }
    }

    @Override
    public List<LivePrediction> getLive() {
        RoomSQLiteQuery currentEntry = RoomSQLiteQuery.acquire("SELECT `id`, `createDate`, `isViewed`, `imageUrl`, `title`, `message`, `btnText`, `btnUrl` FROM live_table ORDER BY createDate DESC LIMIT 100", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, currentEntry, false, null);
        try {
            int _cursorIndexOfId = 0;
            int _cursorIndexOfCreateDate = 1;
            int _cursorIndexOfIsViewed = 2;
            int _cursorIndexOfImageUrl = 3;
            int _cursorIndexOfTitle = 4;
            int _cursorIndexOfMessage = 5;
            int _cursorIndexOfBtnText = 6;
            int _cursorIndexOfBtnUrl = 7;
            List<LivePrediction> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                int _tmpId = _cursor.getInt(_cursorIndexOfId);
                int _tmpCreateDate = _cursor.getInt(_cursorIndexOfCreateDate);
                Integer _tmpIsViewed = _cursor.isNull(_cursorIndexOfIsViewed) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsViewed));
                String _tmpImageUrl = _cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl);
                String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                String _tmpMessage = _cursor.isNull(_cursorIndexOfMessage) ? null : _cursor.getString(_cursorIndexOfMessage);
                String _tmpBtnText = _cursor.isNull(_cursorIndexOfBtnText) ? null : _cursor.getString(_cursorIndexOfBtnText);
                String _tmpBtnUrl = _cursor.isNull(_cursorIndexOfBtnUrl) ? null : _cursor.getString(_cursorIndexOfBtnUrl);
                _result.add(new LivePrediction(_tmpId, _tmpCreateDate, _tmpIsViewed, _tmpImageUrl, _tmpTitle, _tmpMessage, _tmpBtnText, _tmpBtnUrl));
            }
            return _result;
        } finally {
            _cursor.close();
            currentEntry.release();
        }
    }
}
