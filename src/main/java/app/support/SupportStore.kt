/*
 * Declares the support storage contract on top of UserAccess: suspend reads and writes of
 * SupportData messages and FrequentQuestion records, plus a message Flow. EventRecord and
 * EventUpdate are two aliases of the same FrequentQuestion type.
 */
package app.support

import app.data.room.UserAccess
import domain.BasePredictionViewModel.FrequentQuestion as EventRecord
import domain.BasePredictionViewModel.FrequentQuestion as EventUpdate
import app.support3.SupportData
import kotlinx.coroutines.flow.Flow

interface SupportStore : UserAccess {
    /**
     * SupportRoom passes offset and limit straight to the DAO's paged load.
     */
    suspend fun supportMsg(offset: Int, limit: Int): List<SupportData>
    suspend fun reCreateFaqPanel(id: Int, name: String, records: List<EventRecord>)
    suspend fun createTheAnswerToTheQuestion(questionId: Int, answerId: Int)
    suspend fun deleteByRemoteIds(ids: List<Int>): Int
    suspend fun supportsToRoom(list: List<SupportData>)
    /**
     * Not suspend; updates arrive through the returned Flow.
     */
    fun observeSupportMsgs(supportId: Int, userId: Int): Flow<List<SupportData>>
    suspend fun supportPushToRoom(
        supportId: Int,
        operatorName: String,
        mime: String?,
        content: String?,
        dateCreate: Int,
        message: String?
    )

    /**
     * SupportRoom returns an empty list, never null.
     */
    suspend fun fileSupport(ids: List<Int>): List<String>
    /**
     * Returns the Long from the underlying insert.
     */
    suspend fun addMsgToSupport(text: String?, mime: String?, content: String?): Long
    suspend fun updateSupportSend(id: Int, data: SupportData)
    suspend fun updateFrequentQuestions(list: List<out EventUpdate>)
    suspend fun setStateSendSupportMsg(id: Int, state: Int): Int
    /**
     * Returns an Int count from the store.
     */
    suspend fun delete(data: SupportData): Int
}
