package app.counter

import app.data.room.UserAccess
import records.CachedRecord
import records.TypedRecord

/**
 * The metrics kept until they are sent: key/value events (metric_table) and push counters
 * (push_table).
 */
interface CounterDao : UserAccess {
    fun insertEvent(key: String, value: String): Long

    fun hasEvent(key: String, value: String): Boolean

    fun insertPushMetric(id: Int, type: Int): Long

    /**
     * count carries the row id, which deleteMetrics takes back.
     */
    fun getMetrics(): List<CachedRecord>

    fun deleteMetrics(ids: List<Int>)

    fun getPushes(): List<TypedRecord>

    fun deletePushes(ids: List<Int>)
}
