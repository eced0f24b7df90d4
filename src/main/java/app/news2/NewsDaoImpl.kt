/*
 * Maps each SELECT back to NewsData through news(), whose column indexes follow the shared column
 * list. Writes store a null title as an empty string, so news() reads title without a null check,
 * while picture and text stay nullable. Updates come in two forms, with and without the text
 * column.
 */
package app.news2

import android.database.Cursor
import androidx.room.RoomDatabase
import app.db.insert
import app.db.queryList
import app.db.queryOne
import app.db.update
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

    /**
     * The id DESC tie-break fixes the order of rows that share a dateTime.
     */
    override fun getAll(): List<NewsData>? =
        db.queryList("SELECT id, dateTime, title, picture, text FROM news_table ORDER BY dateTime DESC, id DESC") { it.news() }

    override fun count(): Int? = db.queryOne("SELECT COUNT(*) FROM news_table") { it.getInt(0) }

    /**
     * Gives the id back when the row exists, so callers can use it to test for the row.
     */
    override fun findIdById(id: Int): Int? =
        db.queryOne("SELECT id FROM news_table WHERE id = ?", id) { it.getInt(0) }

    override fun getById(id: Int): NewsData? =
        db.queryOne("SELECT id, dateTime, title, picture, text FROM news_table WHERE id = ?", id) { it.news() }

    /**
     * INSERT OR REPLACE overwrites the row on a key conflict instead of failing.
     */
    override fun insertWithText(id: Int, dateTime: Int, title: String?, picture: String?, text: String?): Long =
        db.insert("INSERT OR REPLACE INTO news_table (id, dateTime, title, picture, text) VALUES (?, ?, ?, ?, ?)",
            id, dateTime, title.orEmpty(), picture, text)

    /**
     * Leaves the stored text unchanged.
     */
    override fun updateWithoutText(id: Int, dateTime: Int, title: String?, picture: String?): Int =
        db.update("UPDATE news_table SET dateTime = ?, title = ?, picture = ? WHERE id = ?",
            dateTime, title.orEmpty(), picture, id)

    override fun updateWithText(id: Int, dateTime: Int, title: String?, picture: String?, text: String?): Int =
        db.update("UPDATE news_table SET dateTime = ?, title = ?, picture = ?, text = ? WHERE id = ?",
            dateTime, title.orEmpty(), picture, text, id)

    private fun Cursor.news() = NewsData(
        id = getInt(0),
        dateTime = getInt(1),
        title = getString(2),
        picture = if (isNull(3)) null else getString(3),
        text = if (isNull(4)) null else getString(4)
    )
}
