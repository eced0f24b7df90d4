/*
 * Gson model of the support chat history, converted into SupportMessagesModel messages. Each raw
 * SupportMessage goes through its companion mapper. The mapper turns the zoned created_at string
 * into epoch seconds and an empty body into null. messages is built once, when the object is
 * constructed. map() reruns the same conversion into a separate SupportMessagesModel.
 */
package bet.prediction.response.support

import app.client.FollowPredictionsViewModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import domain.SupportMessagesModel
import http.HttpErrorInfo
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

data class SupportMessagesApi(
    @SerializedName("data")
    val listData: List<SupportMessage>?,
    @Expose(serialize = false, deserialize = false)
    override val httpException: HttpErrorInfo?
) : FollowPredictionsViewModel(),
    SupportMessagesModel {

    // messages that fail to map are left out
    override val messages: List<SupportMessagesModel.Message>? = listData?.mapNotNull {
        // mapper returns null for a null list element and throws DateTimeParseException on an
        // unreadable created_at; mapNotNull drops both.
        try {
            SupportMessage.mapper(it)
        } catch (e: Exception) {
            null
        }
    }

    override val statusCode = httpException?.response?.code() ?: 200

    /**
     * Reruns the mapping, so the fallback date of a message without created_at is taken again at
     * this call.
     */
    override fun map(): SupportMessagesModel = object : SupportMessagesModel {
        override val messages: List<SupportMessagesModel.Message>? =
            this@SupportMessagesApi.listData?.mapNotNull {
                try {
                    SupportMessage.mapper(it)
                } catch (e: Exception) {
                    null
                }
            }
        override val statusCode = this@SupportMessagesApi.httpException?.response?.code() ?: 200
        override val httpException = this@SupportMessagesApi.httpException
    }

    /**
     * Same keys as the support push: created_at is ISO date-time with a zone.
     */
    data class SupportMessage(
        @SerializedName("id")
        val id: Int,
        @SerializedName("operator")
        val operator: String?,
        @SerializedName("mime")
        val mime: String?,
        @SerializedName("content")
        val content: String?,
        @SerializedName("body")
        val body: String?,
        @SerializedName("created_at")
        val createdAt: String?
    ) {
        companion object {
            /**
             * The zone offset is applied before conversion, so one instant written with different
             * offsets yields the same seconds value, narrowed to Int.
             */
            fun mapper(model: SupportMessage?): SupportMessagesModel.Message? {
                if (model == null) return null
                return object : SupportMessagesModel.Message {
                    override val id = model.id
                    override val operatorName = model.operator
                    override val mime = model.mime
                    override val content = model.content
                    // A missing date becomes the current time.
                    override val dateCreate = model.createdAt
                        ?.let { ZonedDateTime.parse(it, DateTimeFormatter.ISO_DATE_TIME).toEpochSecond().toInt() }
                        ?: (System.currentTimeMillis() / 1000).toInt()
                    // A file sent without text comes back with an empty body.
                    override val message = model.body?.ifEmpty { null }
                }
            }
        }
    }
}
