/*
 * Declares suspending storage for support messages and event records, keyed by ranges, live ids
 * and pids. Support data is loaded or observed for a from/to range, then saved and counted.
 * Records are created, inserted, updated, flagged and counted. Updates are loaded by pid and ext
 * and saved as a list. create returns an EventResult and insertRecord returns a Long.
 */
package app.data

import sorting.SortOrder
import app.support3.SupportData
import events.EventRecord
import events.EventResult
import events.EventUpdate
import kotlinx.coroutines.flow.Flow

@Suppress("unused")
interface StoreSource {
    suspend fun loadSupport(from: Int, to: Int): List<SupportData>
    fun observeSupport(from: Int, to: Int): Flow<List<SupportData>>
    suspend fun saveRecords(idLive: Int, source: String, message: List<EventRecord>): Unit
    suspend fun setFlag(idLive: Int, value: Int): Unit
    suspend fun loadUpdates(pid: String, ext: String): List<EventUpdate>
    suspend fun validate(pid: Int?, tag: String?, hash: String): Boolean
    suspend fun create(
        pid: String,
        type: String,
        content: SortOrder,
        title: Boolean?,
        poster: String,
        loop: Int,
        source: String,
        keys: String
    ): EventResult

    suspend fun updateRecord(
        id: Int,
        source: String,
        descr: String,
        comments: String,
        active: Int,
        start: String
    ): Unit

    suspend fun insertRecord(type: String, file: String, media: String): Long
    suspend fun saveSupport(from: Int, message: SupportData): Unit
    suspend fun saveUpdates(pid: List<EventUpdate>): Unit
    suspend fun countRecords(recordId: Int, wkId: Int): Int
    suspend fun countSupport(support: SupportData): Int
}
