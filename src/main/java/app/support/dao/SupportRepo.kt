/*
 * Adapts SupportDao to the SportsDao interface. Reads turn SupportTable rows into SupportData with
 * toSupportData and skip null rows. Writes either choose an insert variant by which arguments are
 * present, or run a count query and then update or insert. Timestamps are epoch seconds narrowed
 * to Int, and live reads pass through a small Flow wrapper that maps each emitted list.
 */
package app.support.dao

import com.pelrorex.insider.data.repository.room.support.dp.impl.SupportTable
import app.data.dao.SportsDao
import domain.BasePredictionViewModel.FrequentQuestion as EventRecord
import domain.BasePredictionViewModel.FrequentQuestion as EventUpdate
import app.support3.SupportData
import app.util2.millisToSeconds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONArray
import org.json.JSONObject
import java.time.Instant

class SupportRepo(private val supportDao: SupportDao): SportsDao {
    override fun countMatches(userId: Int, lastSeenTime: Int): Int {
        // The current clock time goes through millisToSeconds and is narrowed to Int as
        // currentTime, and userId fills the supportId slot.
        return supportDao.countUnreadSupport(userId, lastSeenTime, System.currentTimeMillis().millisToSeconds().toInt())
    }
    
    override fun findNames(q: List<Int>?): List<String>? {
        // A null id list returns null without touching the DAO, and a null DAO result also returns
        // null.
        return q?.let { ids -> supportDao.getMessageTexts(ids)?.filterNotNull() }
    }

    override fun saveEntries(batchId: Int, title: String, fQuestion:List<EventRecord>) {
        supportDao.countFrequentQuestions()
        supportDao.deleteFrequentQuestions()
        // The stored questions are cleared first, so the batch holds the new ones (which
        // SupportUseCase.refreshSupport stores again right after)
        val items = supportDao.getFrequentQuestions()?.map { JSONObject().put("id", it.id).put("question", it.question) }
        // Each given question becomes one object with id, question and answer keys, appended after
        // any rows read back above. The whole array is then stored as one string under batchId and
        // title.
        val dataJSONObject = JSONArray()
        items?.forEach { dataJSONObject.put(it) }
        fQuestion.forEach { question ->
            dataJSONObject.put(JSONObject().put("id", question.id).put("question", question.question).put("answer", question.answer))
        }
        val thisJson = dataJSONObject.toString()
        supportDao.saveFaqBatch(batchId, thisJson, title)
    }

    override fun addRecord(userName: String?, userAvatar: String?, text: String?):Long {
        // The branch depends on which arguments are null. All three set calls
        // insertSupportMessage. Only userName null calls insertSupportWithoutUser with userAvatar
        // as the operator name. Only userName set calls insertUserSupport. Any other mix, such as
        // all null or text alone, returns -1 without writing.
        return when {
            userName != null && userAvatar != null && text != null -> supportDao.insertSupportMessage(Instant.now().epochSecond.toInt(),userName, userAvatar, text)
            userName == null && userAvatar != null && text != null -> supportDao.insertSupportWithoutUser(Instant.now().epochSecond.toInt(), userAvatar, text)
            userName != null && userAvatar == null && text == null  -> supportDao.insertUserSupport(Instant.now().epochSecond.toInt(), userName)
            else -> -1
        }
    }

    override fun loadEntries(userId: Int, page: Int): List<SupportData> {
        return supportDao.getSupportPage(userId, page).mapNotNull { it?.toSupportData() }
    }

    override fun removeItems(list: List<EventUpdate>) {
        list.forEach {
            supportDao.updateFrequentQuestion(it.id, it.question, it.answer)
        }
    }

    override fun updateEntries(items:List<SupportData>?) {
        items?.forEach {
            // Each item is checked and written on its own, so a null or empty list makes no DAO
            // calls.
            when (supportDao.countSupportExists(it.supportId) > 0) {
                true -> supportDao.updateSupportEntry(it.supportId, it.operatorName, it.mime, it.content, it.dateCreate, it.message)
                false -> supportDao.insertSupportRecord(it.supportId, it.operatorName, it.mime, it.content, it.dateCreate, it.message)
            }
        }
    }

    override fun saveRecord(supportId: Int, operatorName: String?, mime: String?, content: String?, dateCreate: Int, message: String?) {
        when (supportDao.countSupportExists(supportId) > 0) {
            true -> supportDao.updateSupportRecord(supportId, operatorName, mime, content, dateCreate, message)
            false -> supportDao.insertSupportEntry(supportId, operatorName, mime, content, dateCreate, message)
        }
    }

    override fun countItems(questions: List<Int>?): Int {
        // Deletes the rows with the given ids and returns the DAO's result; a null list deletes
        // nothing and returns 0.
        return questions?.let { supportDao.deleteSupportByIds(it) } ?: 0
    }

    override fun supportMsgFlow(supportId: Int, user: Int):Flow<List<SupportData>> {
        return supportDao.observeSupportFlow(supportId, user).mapMsgList()
    }

    override fun updateEntry(userId: Int, item: SupportData?) {
        item?.let {
            when {
                // Existence is judged by countSupportByUser on userId, not by the item's
                // supportId, and a null item makes no call.
                supportDao.countSupportByUser(userId) > 0 -> supportDao.updateSupportRow(userId, it.supportId, it.operatorName, it.mime, it.content, it.dateCreate, it.message)
                else -> supportDao.insertSupportRecord(it.supportId, it.operatorName,it.mime, it.content, it.dateCreate, it.message)
            }
        }
    }

    override fun removeEntries(supportId: Int, user: Int) {
        // If no message text exists for supportId, nothing is written; otherwise that text goes to
        // updateMessageText keyed by user.
        supportDao.getMessageText(supportId)?.let { supportDao.updateMessageText(user, it) }
    }


    override fun countEntry(obj: SupportData): Int = supportDao.countSupportById(obj.supportId)

    private fun Flow<List<SupportTable?>>.mapMsgList(): Flow<List<SupportData>> {
        return SupportMsgFlow(this)
    }

    /**
     * Each collect starts a fresh collection of the upstream Flow. Every upstream list yields
     * exactly one downstream list, which is empty if all its rows are null.
     */
    private class SupportMsgFlow(
        private val flow: Flow<List<SupportTable?>>
    ) : Flow<List<SupportData>> {
        override suspend fun collect(collector: FlowCollector<List<SupportData>>) {
            flow.collect(SupportMsgMapper(collector))
        }

        private class SupportMsgMapper(
            private val downstream: FlowCollector<List<SupportData>>
        ) : FlowCollector<List<SupportTable?>> {
            override suspend fun emit(value: List<SupportTable?>) {
                val answers = value.mapNotNull { it?.toSupportData() }
                downstream.emit(answers)
            }
        }
    }
}
