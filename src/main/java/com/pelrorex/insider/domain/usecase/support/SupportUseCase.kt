package com.pelrorex.insider.domain.usecase.support

import app.data.TextSource
import app.network2.ApiService
import app.support.SupportRoom
import app.support.SupportStore
import app.support3.SupportData
import app.util2.createProgressRequestBody
import com.pelrorex.insider.MyApp
import com.pelrorex.insider.R
import com.pelrorex.insider.domain.entity.common.ProgressSF
import com.pelrorex.insider.domain.entity.common.ProgressSF.Companion.ProgressTypeSF
import domain.SupportMessagesModel
import java.io.File
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.java.KoinJavaComponent

/**
 * Support chat: every message is stored in Room first (support_table) and then sent to the
 * backend; history and the frequent questions come from the backend into the same table.
 * stateRead of an own message: 0 stored, 1 uploaded, 2 accepted by the server, -1 failed.
 */
class SupportUseCase {

    enum class StateAttachIc { Default, WaitCopy, AddedImage, AddedFile }

    companion object {
        @Volatile
        private var available = true

        /**
         * The chat needs a user; without one the mail route is used.
         */
        fun init(user: Any?) {
            available = user != null
        }

        fun isAvailable(): Boolean = available
    }

    private val store: SupportStore by lazy { SupportRoom() }

    private val strings: TextSource
        get() = KoinJavaComponent.get(TextSource::class.java)

    private fun api(): ApiService = ApiService.getService(strings.textFor(R.string.api_base_url))

    private fun now(): Int = Instant.now().epochSecond.toInt()

    /**
     * Stores an own message; returns the local row id (-1 when nothing was stored).
     */
    suspend fun send(text: String?, mime: String? = null, path: String? = null): Long =
        store.addMsgToSupport(text, mime, path)

    /**
     * A file-only message, e.g. the purchases report.
     */
    suspend fun createRecord(file: File): Long = send(null, "application/json", file.absolutePath)

    /**
     * Uploads a stored message (POST v10/support) and marks the row with the result.
     */
    suspend fun sendMessage(
        id: Int,
        text: String?,
        path: String?,
        mime: String?,
        progress: MutableSharedFlow<ProgressSF>?
    ): Boolean = withContext(Dispatchers.IO) {
        try {
            val token = store.fetchAccessToken() ?: ""
            val messageBody = (text ?: "").toRequestBody("text/plain".toMediaTypeOrNull())
            val file = path?.let { File(it.removePrefix("file://")) }?.takeIf { it.isFile }
            val filePart = file?.let {
                MultipartBody.Part.createFormData(
                    "file", it.name,
                    it.createProgressRequestBody(mime?.toMediaTypeOrNull(), id, ProgressTypeSF.Support, progress)
                )
            }
            val answer = api().postSupport(MyApp.getLanguageOrDefault(), token, messageBody, filePart).await().map()
            answer.message?.let { store.updateSupportSend(id, it.toSupportData(2)) }
            store.setStateSendSupportMsg(id, 2)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            store.setStateSendSupportMsg(id, -1)
            false
        }
    }

    suspend fun resend(id: Int) {
        val item = store.supportMsg(0, Int.MAX_VALUE).firstOrNull { it.id == id } ?: return
        sendMessage(item.id, item.message, item.content, item.mime, null)
    }

    suspend fun loadMessages(limit: Int, offset: Int): List<SupportData>? = store.supportMsg(offset, limit)

    fun observe(limit: Int, offset: Int): Flow<List<SupportData>> = store.observeSupportMsgs(offset, limit)

    suspend fun deleteItem(item: SupportData): Int? = store.delete(item)

    /**
     * An operator reply that came by push.
     */
    suspend fun save(id: Int, operator: String, mime: String?, content: String?, create: Int, body: String?) {
        store.supportPushToRoom(id, operator, mime, content, create, body)
    }

    /**
     * Syncs the history (POST v10/support/messages) into Room. True when a conversation exists,
     * false when there is none yet, null when the call failed.
     */
    suspend fun checkSupport(lastId: Int?): Boolean? = withContext(Dispatchers.IO) {
        val token = store.fetchAccessToken() ?: ""
        val parameters = HashMap<String, Any>()
        parameters["limit"] = 100
        parameters["offset"] = 0
        if (lastId != null) parameters["last_id"] = lastId
        val answer = try {
            api().postSupportMessages(MyApp.getLanguageOrDefault(), token, parameters).await().map()
        } catch (e: Exception) {
            e.printStackTrace()
            return@withContext null
        }
        val list = answer.messages ?: return@withContext null
        store.supportsToRoom(list.map { it.toSupportData(3) })
        list.isNotEmpty() || lastId != null
    }

    /**
     * Loads the frequent questions (GET v10/support/faq) into the question panel of the chat.
     */
    fun refreshSupport() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val token = store.fetchAccessToken() ?: ""
                val answer = api().getSupportFaq(MyApp.getLanguageOrDefault(), token).await().map()
                val questions = answer.frequentQuestions ?: return@launch
                store.reCreateFaqPanel(0, strings.textFor(R.string.technical_support), questions)
                // The panel keeps only the questions; the answers are kept for markViewed.
                store.updateFrequentQuestions(questions)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A question of the panel was chosen: its answer is added to the chat.
     */
    suspend fun markViewed(id: Int) {
        store.createTheAnswerToTheQuestion(id, now())
    }

    private fun SupportMessagesModel.Message.toSupportData(state: Int) = SupportData(
        id = id,
        dateCreate = dateCreate,
        dateUpdate = dateCreate,
        stateRead = state,
        readDate = 0,
        sendDate = dateCreate,
        operatorName = operatorName,
        message = message,
        type = 0,
        mime = mime,
        content = content
    )
}
