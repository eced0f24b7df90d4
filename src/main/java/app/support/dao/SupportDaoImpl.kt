/*
 * Keeps the support chat and the frequent questions in SQLite through the app.db helpers, plus one
 * raw statement for the observed page. Own messages go in with remoteId 0 and stateRead 0. Server
 * rows come through insertSupportEntry with stateRead 2, and updateSupportEntry and
 * countSupportExists later find them by remoteId, while updateSupportRow and the deletes match the
 * local id. saveFaqBatch replaces any earlier panel row, and updateMessageText takes that panel's
 * operatorName for its answers.
 */
package app.support.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import app.db.bindAll
import app.db.insert
import app.db.queryList
import app.db.queryOne
import app.db.stringOrNull
import app.db.update
import com.pelrorex.insider.data.repository.room.support.dp.impl.FrequentQuestionsTable
import com.pelrorex.insider.data.repository.room.support.dp.impl.SupportTable
import java.time.Instant
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Data access for support_table (the chat rows: type 0 message, 1 frequent-questions panel
 * titled by its batch title, 2 answer to a panel question) and events_table (the frequent
 * questions: name = question, content = answer). Argument positions follow SupportRepo's calls: an own message is
 * (date, text, mime, content); rows from the server or a push carry the server id as remoteId;
 * pages are (offset, limit), newest first.
 */
class SupportDaoImpl(private val db: RoomDatabase) : SupportDao {

    /**
     * The order of this list fixes the cursor indexes in row(), so change both together.
     */
    private val columns = "id, remoteId, dateCreate, dateUpdate, stateRead, readDate, sendDate, operatorName, text, type, mime, content"

    /**
     * Current epoch seconds as an Int, for rows written without a date from the caller.
     */
    private fun now(): Int = Instant.now().epochSecond.toInt()

    /**
     * Binds user to text, operatorName to mime and message to content. remoteId, stateRead and
     * sendDate stay 0 until updateSupportRow or countUnreadSupport sets them.
     */
    override fun insertSupportMessage(date: Int, user: String, operatorName: String, message: String): Long =
        db.insert(
            "INSERT INTO support_table (remoteId, dateCreate, dateUpdate, stateRead, readDate, sendDate, operatorName, text, type, mime, content) " +
                "VALUES (0, ?, ?, 0, 0, 0, NULL, ?, 0, ?, ?)",
            date, date, user, operatorName, message
        )

    /**
     * A text-only own message, with mime and content NULL.
     */
    override fun insertUserSupport(date: Int, user: String): Long =
        db.insert(
            "INSERT INTO support_table (remoteId, dateCreate, dateUpdate, stateRead, readDate, sendDate, operatorName, text, type, mime, content) " +
                "VALUES (0, ?, ?, 0, 0, 0, NULL, ?, 0, NULL, NULL)",
            date, date, user
        )

    /**
     * An own message without text: operatorName fills mime and message fills content.
     */
    override fun insertSupportWithoutUser(date: Int, operatorName: String, message: String): Long =
        db.insert(
            "INSERT INTO support_table (remoteId, dateCreate, dateUpdate, stateRead, readDate, sendDate, operatorName, text, type, mime, content) " +
                "VALUES (0, ?, ?, 0, 0, 0, NULL, NULL, 0, ?, ?)",
            date, date, operatorName, message
        )

    /**
     * Sets the send state of an own message (lastSeenTime is the state) and stamps the time.
     */
    override fun countUnreadSupport(supportId: Int, lastSeenTime: Int, currentTime: Int): Int =
        db.update("UPDATE support_table SET stateRead = ?, sendDate = ?, dateUpdate = ? WHERE id = ?",
            lastSeenTime, currentTime, currentTime, supportId)

    /**
     * The answer of a frequent question.
     */
    override fun getMessageText(supportId: Int): String? =
        db.queryOne("SELECT content FROM events_table WHERE id = ?", supportId) { it.stringOrNull(0) }

    override fun saveFaqBatch(batchId: Int, faqJson: String, faqBatchTitle: String): Long {
        // Removes any earlier panel first, so the chat holds only the latest batch.
        db.update("DELETE FROM support_table WHERE type = 1")
        val date = now()
        // stateRead 3 and type 1 mark the panel row. The title goes into both operatorName and
        // text, and the JSON goes into content.
        return db.insert(
            "INSERT INTO support_table (remoteId, dateCreate, dateUpdate, stateRead, readDate, sendDate, operatorName, text, type, mime, content) " +
                "VALUES (?, ?, ?, 3, 0, 0, ?, ?, 1, 'application/json', ?)",
            batchId, date, date, faqBatchTitle, faqBatchTitle, faqJson
        )
    }

    override fun deleteFrequentQuestions(): Int = db.update("DELETE FROM events_table")

    override fun insertSupportRecord(
        supportId: Int,
        operatorName: String?,
        mime: String?,
        content: String?,
        dateCreate: Int,
        message: String?
    ) {
        insertSupportEntry(supportId, operatorName, mime, content, dateCreate, message)
    }

    /**
     * userId is bound as the OFFSET and page as the LIMIT. For example, userId 20 and page 10 emit
     * the 21st to 30th newest rows.
     */
    override fun observeSupportFlow(userId: Int, page: Int): Flow<List<SupportTable?>> {
        // Room runs the Callable again and emits a new list each time support_table changes; false
        // means the query runs without a transaction.
        return CoroutinesRoom.createFlow(db, false, arrayOf("support_table"), Callable {
            // The statement is acquired inside the Callable, so each emission gets its own
            // statement and releases it in finally.
            val statement = RoomSQLiteQuery.acquire(
                "SELECT $columns FROM support_table ORDER BY dateCreate DESC, id DESC LIMIT ? OFFSET ?", 2
            )
            statement.bindAll(arrayOf(page, userId))
            try {
                readRows(statement)
            } finally {
                statement.release()
            }
        })
    }

    /**
     * Counts rows whose local id equals userId, and gives 0 when queryOne returns null.
     */
    override fun countSupportByUser(userId: Int): Int =
        db.queryOne("SELECT COUNT(*) FROM support_table WHERE id = ?", userId) { it.getInt(0) } ?: 0

    override fun updateSupportRecord(
        supportId: Int,
        operatorName: String?,
        mime: String?,
        content: String?,
        dateCreate: Int,
        message: String?
    ) {
        updateSupportEntry(supportId, operatorName, mime, content, dateCreate, message)
    }

    /**
     * Matches the local id, whereas countSupportExists matches remoteId.
     */
    override fun countSupportById(supportId: Int): Int =
        db.queryOne("SELECT COUNT(*) FROM support_table WHERE id = ?", supportId) { it.getInt(0) } ?: 0

    /**
     * Reads only id and name (the question); the answer comes from getMessageText.
     */
    override fun getFrequentQuestions(): List<FrequentQuestionsTable>? =
        db.queryList("SELECT id, name FROM events_table ORDER BY id") { FrequentQuestionsTable(it.getInt(0), it.getString(1)) }

    override fun updateSupportEntry(
        supportId: Int,
        operatorName: String?,
        mime: String?,
        content: String?,
        dateCreate: Int,
        message: String?
    ) {
        // Finds the row by remoteId and sets dateUpdate equal to the new dateCreate.
        db.update(
            "UPDATE support_table SET operatorName = ?, mime = ?, content = ?, dateCreate = ?, dateUpdate = ?, text = ? WHERE remoteId = ?",
            operatorName, mime, content, dateCreate, dateCreate, message, supportId
        )
    }

    /**
     * Counts only type 0 rows, so a panel row whose remoteId holds the same batch id is not
     * counted.
     */
    override fun countSupportExists(supportId: Int): Int =
        db.queryOne("SELECT COUNT(*) FROM support_table WHERE remoteId = ? AND type = 0", supportId) { it.getInt(0) } ?: 0

    /**
     * A row that came from the server (history or push); it counts as delivered.
     */
    override fun insertSupportEntry(
        supportId: Int,
        operatorName: String?,
        mime: String?,
        content: String?,
        dateCreate: Int,
        message: String?
    ) {
        // sendDate is set equal to dateCreate.
        db.insert(
            "INSERT INTO support_table (remoteId, dateCreate, dateUpdate, stateRead, readDate, sendDate, operatorName, text, type, mime, content) " +
                "VALUES (?, ?, ?, 2, 0, ?, ?, ?, 0, ?, ?)",
            supportId, dateCreate, dateCreate, dateCreate, operatorName, message, mime, content
        )
    }

    /**
     * page is bound as the LIMIT and supportId as the OFFSET, in the same order as
     * observeSupportFlow. A null list becomes an empty one.
     */
    override fun getSupportPage(supportId: Int, page: Int): List<SupportTable?> =
        db.queryList("SELECT $columns FROM support_table ORDER BY dateCreate DESC, id DESC LIMIT ? OFFSET ?", page, supportId) { it.row() }
            ?: emptyList()

    override fun getMessageTexts(ids: List<Int>?): List<String?>? {
        // Null or empty ids return an empty list without running a query.
        if (ids.isNullOrEmpty()) return emptyList()
        // Builds one placeholder per id; for example, ids [4, 7, 9] give "?,?,?".
        val marks = ids.joinToString(",") { "?" }
        // Results follow the database's row order, not the order of ids, and an id without a row
        // adds nothing.
        return db.queryList("SELECT content FROM support_table WHERE id IN ($marks)", *ids.toTypedArray()) { it.stringOrNull(0) }
    }

    override fun updateFrequentQuestion(id: Int, frequentQuestion: String, anwser: String) {
        // INSERT OR REPLACE overwrites an earlier question on a key conflict, and dateCreate is
        // stamped with the current time.
        db.insert("INSERT OR REPLACE INTO events_table (id, name, content, dateCreate) VALUES (?, ?, ?, ?)",
            id, frequentQuestion, anwser, now())
    }

    override fun countFrequentQuestions(): Int =
        db.queryOne("SELECT COUNT(*) FROM events_table") { it.getInt(0) } ?: 0

    override fun deleteSupportByIds(ids: List<Int>?): Int {
        // Returns 0 without touching the table when no ids are given.
        if (ids.isNullOrEmpty()) return 0
        val marks = ids.joinToString(",") { "?" }
        return db.update("DELETE FROM support_table WHERE id IN ($marks)", *ids.toTypedArray())
    }

    override fun updateSupportRow(
        supportId: Int,
        userId: Int,
        operatorName: String?,
        mime: String?,
        content: String?,
        dateCreate: Int,
        message: String?
    ) {
        // Matches the local id and stores userId as remoteId. COALESCE keeps the old mime, content
        // and text when the new value is null, but a null operatorName is written as null.
        db.update(
            "UPDATE support_table SET remoteId = ?, operatorName = ?, mime = COALESCE(?, mime), content = COALESCE(?, content), " +
                "dateCreate = ?, dateUpdate = ?, text = COALESCE(?, text) WHERE id = ?",
            userId, operatorName, mime, content, dateCreate, dateCreate, message, supportId
        )
    }

    /**
     * Adds the answer to a panel question as an operator row dated supportId (epoch seconds).
     */
    override fun updateMessageText(supportId: Int, message: String): Long =
        db.insert(
            "INSERT INTO support_table (remoteId, dateCreate, dateUpdate, stateRead, readDate, sendDate, operatorName, text, type, mime, content) " +
                "VALUES (0, ?, ?, 3, 0, 0, COALESCE((SELECT operatorName FROM support_table WHERE type = 1 LIMIT 1), 'Support'), ?, 2, NULL, NULL)",
            supportId, supportId, message
        )

    private fun Cursor.row() = SupportTable(
        id = getInt(0),
        remoteId = getInt(1),
        dateCreate = getInt(2),
        dateUpdate = getInt(3),
        stateRead = getInt(4),
        readDate = getInt(5),
        sendDate = getInt(6),
        operatorName = stringOrNull(7),
        text = stringOrNull(8),
        type = getInt(9),
        mime = stringOrNull(10),
        content = stringOrNull(11)
    )

    /**
     * Used by observeSupportFlow. The list is presized from cursor.count, and the cursor is closed
     * in finally even when mapping throws.
     */
    private fun readRows(statement: RoomSQLiteQuery): List<SupportTable?> {
        val cursor = db.query(statement, null)
        try {
            val rows = ArrayList<SupportTable?>(cursor.count)
            while (cursor.moveToNext()) rows.add(cursor.row())
            return rows
        } finally {
            cursor.close()
        }
    }
}
