/*
 * Stores metric and push rows in the AppDatabase found through Koin and reads them back as
 * CachedRecord and TypedRecord. Rows are deleted by the ids those records carry. Timestamps are
 * whole seconds.
 */
package app.counter

import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.newStringBuilder
import app.data.room.BaseUserRoom
import app.db.insert
import app.db.queryList
import app.db.queryOne
import app.db.update
import com.pelrorex.insider.repo.room.AppDatabase
import org.koin.java.KoinJavaComponent
import records.CachedRecord
import records.TypedRecord

class CounterDaoImpl : BaseUserRoom(), CounterDao {

    /**
     * Looked up on every call, like the user store.
     */
    private val db: RoomDatabase
        get() = KoinJavaComponent.get(AppDatabase::class.java)

    /**
     * Seconds since the epoch, truncated, so 5,999 ms becomes 5.
     */
    override fun insertEvent(key: String, value: String): Long =
        db.insert(
            "INSERT INTO metric_table (name, content, dateCreate) VALUES (?, ?, ?)",
            key, value, System.currentTimeMillis() / 1000L
        )

    override fun hasEvent(key: String, value: String): Boolean =
        (db.queryOne("SELECT COUNT(*) FROM metric_table WHERE name = ? AND content = ?", key, value) {
            it.getInt(0)
        } ?: 0) > 0

    override fun insertPushMetric(id: Int, type: Int): Long =
        db.insert(
            "INSERT INTO push_table (idPush, type, dateCreate) VALUES (?, ?, ?)",
            id, type, System.currentTimeMillis() / 1000L
        )

    override fun getMetrics(): List<CachedRecord> =
        db.queryList("SELECT id, name, content, dateCreate FROM metric_table") {
            // A null content becomes an empty string, and columns are read by their position in
            // the select list.
            Metric(it.getString(1), if (it.isNull(2)) "" else it.getString(2), it.getInt(0), it.getInt(3))
        }

    override fun deleteMetrics(ids: List<Int>) {
        // inList builds one placeholder per id, so ids [3, 7] give DELETE FROM metric_table WHERE
        // id IN (?,?) with 3 and 7 bound.
        db.update(inList("DELETE FROM metric_table WHERE id IN (", ids.size), *ids.toTypedArray())
    }

    override fun getPushes(): List<TypedRecord> =
        db.queryList("SELECT idPush, dateCreate, type FROM push_table") {
            // The id field holds idPush, so deletePushes removes rows by the same value that
            // getPushes returns.
            Push(it.getInt(0), it.getInt(1), it.getInt(2))
        }

    override fun deletePushes(ids: List<Int>) {
        db.update(inList("DELETE FROM push_table WHERE idPush IN (", ids.size), *ids.toTypedArray())
    }

    private fun inList(start: String, size: Int): String {
        val builder = newStringBuilder()
        builder.append(start)
        appendPlaceholders(builder, size)
        builder.append(")")
        return builder.toString()
    }

    private data class Metric(
        override val key: String,
        override val value: String,
        override val count: Int,
        override val createdAt: Int
    ) : CachedRecord

    private data class Push(
        override val id: Int,
        override val createdAt: Int,
        override val type: Int
    ) : TypedRecord
}
