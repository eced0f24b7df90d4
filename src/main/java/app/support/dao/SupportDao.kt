/*
 * Declares the storage operations that SupportRepo drives for support messages and frequently
 * asked questions: inserts, updates, counts, deletes, paged reads and an observable Flow of
 * support rows. Dates are Int values, and SupportRepo fills them with epoch seconds. Insert
 * methods return a Long, while counts and deletes return an Int. Several write paths come in
 * pairs, and SupportRepo picks between them after a count query.
 */
package app.support.dao

import com.pelrorex.insider.data.repository.room.support.dp.impl.FrequentQuestionsTable
import com.pelrorex.insider.data.repository.room.support.dp.impl.SupportTable
import kotlinx.coroutines.flow.Flow

interface SupportDao {
    /**
     * SupportRepo.addRecord passes its userAvatar argument here as operatorName, and
     * Instant.now().epochSecond narrowed to Int as date.
     */
    fun insertSupportMessage(date: Int, user: String, operatorName: String, message: String): Long

    fun insertUserSupport(date: Int, user: String): Long

    fun insertSupportWithoutUser(date: Int, operatorName: String, message: String): Long

    /**
     * SupportRepo.countMatches supplies currentTime from the system clock passed through
     * millisToSeconds, so lastSeenTime should be in that same unit.
     */
    fun countUnreadSupport(supportId: Int, lastSeenTime: Int, currentTime: Int): Int

    fun getMessageText(supportId: Int): String?

    fun saveFaqBatch(batchId: Int, faqJson: String, faqBatchTitle: String): Long

    fun deleteFrequentQuestions(): Int

    fun insertSupportRecord(
        supportId: Int,
        operatorName: String?,
        mime: String?,
        content: String?,
        dateCreate: Int,
        message: String?
    )

    fun observeSupportFlow(userId: Int, page: Int): Flow<List<SupportTable?>>

    fun countSupportByUser(userId: Int): Int

    fun updateSupportRecord(
        supportId: Int,
        operatorName: String?,
        mime: String?,
        content: String?,
        dateCreate: Int,
        message: String?
    )

    fun countSupportById(supportId: Int): Int

    fun getFrequentQuestions(): List<FrequentQuestionsTable>?

    fun updateSupportEntry(
        supportId: Int,
        operatorName: String?,
        mime: String?,
        content: String?,
        dateCreate: Int,
        message: String?
    )

    /**
     * SupportRepo treats any result above zero as an existing row and updates it; a zero makes it
     * insert instead.
     */
    fun countSupportExists(supportId: Int): Int

    fun insertSupportEntry(
        supportId: Int,
        operatorName: String?,
        mime: String?,
        content: String?,
        dateCreate: Int,
        message: String?
    )

    fun getSupportPage(supportId: Int, page: Int): List<SupportTable?>

    /**
     * Entries may be null, and SupportRepo.findNames drops them before returning.
     */
    fun getMessageTexts(ids: List<Int>?): List<String?>?

    fun updateFrequentQuestion(id: Int, frequentQuestion: String, anwser: String)

    fun countFrequentQuestions(): Int

    fun deleteSupportByIds(ids: List<Int>?): Int

    fun updateSupportRow(
        supportId: Int,
        userId: Int,
        operatorName: String?,
        mime: String?,
        content: String?,
        dateCreate: Int,
        message: String?
    )

    fun updateMessageText(supportId: Int, message: String): Long
}
