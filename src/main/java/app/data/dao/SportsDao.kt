/*
 * Declares data-access operations over SupportData records and question lists: counting, loading
 * by user and page, saving, updating and removal, plus one observable query returned as a Flow.
 * Only signatures appear here, so what happens on null lists or missing rows depends on the
 * implementing class.
 */
package app.data.dao

import app.support3.SupportData
import kotlinx.coroutines.flow.Flow
import domain.BasePredictionViewModel.FrequentQuestion as EventRecord
import domain.BasePredictionViewModel.FrequentQuestion as EventUpdate

interface SportsDao {

    fun countEntry(obj: SupportData): Int

    fun saveEntries(batchId: Int, title: String, fQuestion: List<EventRecord>)

    fun updateEntry(
        userId: Int,
        item: SupportData?,
    )

    fun countItems(questions: List<Int>?): Int

    fun loadEntries(
        userId: Int,
        page: Int,
    ): List<SupportData>

    fun removeEntries(
        supportId: Int,
        user: Int,
    )

    fun removeItems(list: List<EventUpdate>)

    fun updateEntries(items: List<SupportData>?)

    fun supportMsgFlow(
        supportId: Int,
        user: Int,
    ): Flow<List<SupportData>>

    fun saveRecord(
        supportId: Int,
        operatorName: String?,
        mime: String?,
        content: String?,
        dateCreate: Int,
        message: String?,
    )

    fun countMatches(
        userId: Int,
        lastSeenTime: Int,
    ): Int

    fun addRecord(
        userName: String?,
        userAvatar: String?,
        text: String?,
    ): Long

    fun findNames(q: List<Int>?): List<String>?
}
