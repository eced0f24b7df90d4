/*
 * Implements SupportStore by handing each call to a SportsDao that is fetched from Koin on every
 * use. Each suspend method wraps its DAO call in withContext(Dispatchers.IO) and returns the DAO's
 * result, sometimes after a small adjustment. observeSupportMsgs is the exception: it hands back
 * the DAO's Flow without switching dispatcher. No state is kept between calls, so the methods can
 * be called in any order.
 */
package app.support

import app.data.dao.SportsDao
import app.data.room.BaseUserRoom
import org.koin.java.KoinJavaComponent
import domain.BasePredictionViewModel.FrequentQuestion as EventRecord
import domain.BasePredictionViewModel.FrequentQuestion as EventUpdate
import app.support3.SupportData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class SupportRoom : BaseUserRoom(), SupportStore {

    /**
     * The DAO is not cached, so Koin must already be started before any method here runs.
     */
    private fun dao(): SportsDao =
        KoinJavaComponent.get(SportsDao::class.java)

    override suspend fun supportMsg(offset: Int, limit: Int): List<SupportData> {
        // Moves the DAO work off the caller's thread; the page comes back exactly as loadEntries
        // returns it.
        return withContext(Dispatchers.IO) {
            dao().loadEntries(offset, limit)
        }
    }

    override suspend fun reCreateFaqPanel(id: Int, name: String, records: List<EventRecord>) {
        withContext(Dispatchers.IO) {
            // Passes id, name and the FrequentQuestion records through unchanged.
            dao().saveEntries(id, name, records)
        }
    }

    override suspend fun createTheAnswerToTheQuestion(questionId: Int, answerId: Int) {
        withContext(Dispatchers.IO) {
            // Forwards both ids to removeEntries and returns nothing.
            dao().removeEntries(questionId, answerId)
        }
    }

    override suspend fun deleteByRemoteIds(ids: List<Int>): Int {
        return withContext(Dispatchers.IO) {
            // Returns the Int that countItems gives for these ids.
            dao().countItems(ids)
        }
    }

    override suspend fun supportsToRoom(list: List<SupportData>) {
        withContext(Dispatchers.IO) {
            dao().updateEntries(list)
        }
    }

    /**
     * The DAO is fetched when this is called, not when the Flow is collected, and no dispatcher is
     * applied here.
     */
    override fun observeSupportMsgs(supportId: Int, userId: Int): Flow<List<SupportData>> =
        dao().supportMsgFlow(supportId, userId)

    override suspend fun supportPushToRoom(
        supportId: Int,
        operatorName: String,
        mime: String?,
        content: String?,
        dateCreate: Int,
        message: String?
    ) {
        withContext(Dispatchers.IO) {
            dao().saveRecord(supportId, operatorName, mime, content, dateCreate, message)
        }
    }

    override suspend fun fileSupport(ids: List<Int>): List<String> {
        return withContext(Dispatchers.IO) {
            // A null from findNames becomes an empty list, so callers never get null.
            dao().findNames(ids) ?: emptyList()
        }
    }

    override suspend fun addMsgToSupport(text: String?, mime: String?, content: String?): Long {
        return withContext(Dispatchers.IO) {
            dao().addRecord(text, mime, content)
        }
    }

    override suspend fun updateSupportSend(id: Int, data: SupportData) {
        withContext(Dispatchers.IO) {
            dao().updateEntry(id, data)
        }
    }

    /**
     * Because the list is declared with out, lists of any FrequentQuestion subtype are accepted.
     */
    override suspend fun updateFrequentQuestions(list: List<out EventUpdate>) {
        withContext(Dispatchers.IO) {
            dao().removeItems(list)
        }
    }

    override suspend fun setStateSendSupportMsg(id: Int, state: Int): Int {
        return withContext(Dispatchers.IO) {
            // The result is whatever countMatches returns for this id and state.
            dao().countMatches(id, state)
        }
    }

    override suspend fun delete(data: SupportData): Int {
        return withContext(Dispatchers.IO) {
            // Wraps data.id in a one-item list for the same countItems call that deleteByRemoteIds
            // uses, so delete(x) gives the same result as deleteByRemoteIds(listOf(x.id)).
            dao().countItems(listOf(data.id))
        }
    }
}
