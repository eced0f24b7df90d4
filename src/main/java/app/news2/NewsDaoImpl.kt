package app.news2

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteProgram
import app.news.NewsData

/**
 * Data access for news_table (id, dateTime in epoch seconds, title, picture, text); the list is
 * newest first.
 */
class NewsDaoImpl(private val db: RoomDatabase) : NewsDao {

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }

    override fun getAll(): List<NewsData>? =
        queryRows("SELECT id, dateTime, title, picture, text FROM news_table ORDER BY dateTime DESC, id DESC") { it.news() }

    override fun count(): Int? = queryRows("SELECT COUNT(*) FROM news_table") { it.getInt(0) }?.firstOrNull()

    override fun findIdById(id: Int): Int? =
        queryRows("SELECT id FROM news_table WHERE id = ?", id) { it.getInt(0) }?.firstOrNull()

    override fun getById(id: Int): NewsData? =
        queryRows("SELECT id, dateTime, title, picture, text FROM news_table WHERE id = ?", id) { it.news() }?.firstOrNull()

    override fun insertWithText(id: Int, dateTime: Int, title: String?, picture: String?, text: String?): Long =
        write("INSERT OR REPLACE INTO news_table (id, dateTime, title, picture, text) VALUES (?, ?, ?, ?, ?)",
            id, dateTime, title.orEmpty(), picture, text) { it.executeInsert() }

    override fun updateWithoutText(id: Int, dateTime: Int, title: String?, picture: String?): Int =
        write("UPDATE news_table SET dateTime = ?, title = ?, picture = ? WHERE id = ?",
            dateTime, title.orEmpty(), picture, id) { it.executeUpdateDelete() }

    override fun updateWithText(id: Int, dateTime: Int, title: String?, picture: String?, text: String?): Int =
        write("UPDATE news_table SET dateTime = ?, title = ?, picture = ?, text = ? WHERE id = ?",
            dateTime, title.orEmpty(), picture, text, id) { it.executeUpdateDelete() }

    private fun Cursor.news() = NewsData(
        id = getInt(0),
        dateTime = getInt(1),
        title = getString(2),
        picture = if (isNull(3)) null else getString(3),
        text = if (isNull(4)) null else getString(4)
    )

    private fun bind(program: SupportSQLiteProgram, args: Array<out Any?>) {
        args.forEachIndexed { index, arg ->
            when (arg) {
                null -> program.bindNull(index + 1)
                is Int -> program.bindLong(index + 1, arg.toLong())
                is Long -> program.bindLong(index + 1, arg)
                else -> program.bindString(index + 1, arg.toString())
            }
        }
    }

    private fun <T> write(sql: String, vararg args: Any?, run: (androidx.sqlite.db.SupportSQLiteStatement) -> T): T {
        db.assertNotSuspendingTransaction()
        val stmt = db.compileStatement(sql)
        bind(stmt, args)
        db.beginTransaction()
        try {
            val result = run(stmt)
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
        }
    }

    private fun <T> queryRows(sql: String, vararg args: Any?, mapper: (Cursor) -> T): List<T>? {
        db.assertNotSuspendingTransaction()
        val statement = RoomSQLiteQuery.acquire(sql, args.size)
        bind(statement, args)
        try {
            val cursor = db.query(statement, null)
            try {
                val rows = ArrayList<T>(cursor.count)
                while (cursor.moveToNext()) rows.add(mapper(cursor))
                return rows
            } finally {
                cursor.close()
            }
        } finally {
            statement.release()
        }
    }
}
