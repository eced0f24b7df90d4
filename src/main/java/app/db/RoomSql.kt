package app.db

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query as dbQuery
import androidx.sqlite.db.SupportSQLiteProgram
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/*
 * What the hand-written DAOs share: each statement binds its arguments by position (null, Int,
 * Long or String), writes run in a transaction, reads close their cursor and release the query.
 */

fun SupportSQLiteProgram.bindAll(args: Array<out Any?>) {
    args.forEachIndexed { index, arg ->
        when (arg) {
            null -> bindNull(index + 1)
            is Int -> bindLong(index + 1, arg.toLong())
            is Long -> bindLong(index + 1, arg)
            else -> bindString(index + 1, arg.toString())
        }
    }
}

fun RoomDatabase.update(sql: String, vararg args: Any?): Int {
    assertNotSuspendingTransaction()
    val stmt = compileStatement(sql)
    stmt.bindAll(args)
    beginTransaction()
    try {
        val result = stmt.executeUpdateDelete()
        setTransactionSuccessful()
        return result
    } finally {
        endTransaction()
        stmt.close()
    }
}

fun RoomDatabase.insert(sql: String, vararg args: Any?): Long {
    assertNotSuspendingTransaction()
    val stmt = compileStatement(sql)
    stmt.bindAll(args)
    beginTransaction()
    try {
        val result = stmt.executeInsert()
        setTransactionSuccessful()
        return result
    } finally {
        endTransaction()
        stmt.close()
    }
}

private fun <T> RoomDatabase.read(statement: RoomSQLiteQuery, mapper: (Cursor) -> T): List<T> {
    val cursor = dbQuery(this, statement, false, null)
    try {
        val result = ArrayList<T>(cursor.count)
        while (cursor.moveToNext()) result.add(mapper(cursor))
        return result
    } finally {
        cursor.close()
    }
}

/**
 * All rows the query gives, each mapped.
 */
fun <T> RoomDatabase.queryList(sql: String, vararg args: Any?, mapper: (Cursor) -> T): List<T> {
    assertNotSuspendingTransaction()
    val statement = RoomSQLiteQuery.acquire(sql, args.size)
    statement.bindAll(args)
    try {
        return read(statement, mapper)
    } finally {
        statement.release()
    }
}

/**
 * The first row the query gives, mapped, or null when there is none.
 */
fun <T> RoomDatabase.queryOne(sql: String, vararg args: Any?, mapper: (Cursor) -> T): T? =
    queryList(sql, *args, mapper = mapper).firstOrNull()

/**
 * The first row of the query, read again each time one of the tables changes.
 */
fun <T> RoomDatabase.queryFlow(tables: Array<String>, sql: String, mapper: (Cursor) -> T): Flow<T?> {
    return CoroutinesRoom.createFlow(this, false, tables, Callable {
        val statement = RoomSQLiteQuery.acquire(sql, 0)
        try {
            read(statement, mapper).firstOrNull()
        } finally {
            statement.release()
        }
    })
}

fun Cursor.stringOrNull(index: Int): String? = if (isNull(index)) null else getString(index)

fun Cursor.intOrNull(index: Int): Int? = if (isNull(index)) null else getInt(index)
