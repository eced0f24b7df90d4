package app.data.dao

import app.support3.SupportData
import kotlinx.coroutines.flow.Flow
import va.EventRecord
import va.EventUpdate

interface SportsDao {

    /**
     * Returns an Int computed by the implementation. This interface does not define what that
     * number means.
     */
    fun insertEntry(entry: SupportData): Int

    fun saveEntries(sportId: Int, provider: String, events: List<EventRecord>)

    fun replaceEntry(
        id: Int,
        entry: SupportData,
    )

    fun countItems(ids: List<Int>): Int

    fun loadEntries(
        first: Int,
        second: Int,
    ): List<SupportData>

    fun removeEntries(
        first: Int,
        second: Int,
    )

    fun removeItems(items: List<EventUpdate>)

    fun updateEntries(items: List<SupportData>)

    /**
     * Returns a Flow, so collectors get a fresh list on each emission rather than one snapshot.
     */
    fun observeEntries(
        first: Int,
        second: Int,
    ): Flow<List<SupportData>>

    fun saveRecord(
        kind: Int,
        name: String,
        first: String,
        second: String,
        level: Int,
        text: String,
    )

    fun countMatches(
        first: Int,
        second: Int,
    ): Int

    fun addRecord(
        first: String,
        second: String,
        third: String,
    ): Long

    fun findNames(ids: List<Int>): List<String>
}
