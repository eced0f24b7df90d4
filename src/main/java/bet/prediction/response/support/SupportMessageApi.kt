/*
 * Wraps a single support message read from JSON and exposes it through SupportMessageModel,
 * converting it with SupportMessagesApi.SupportMessage.mapper at construction and again on each
 * map() call.
 */
package bet.prediction.response.support

import app.client.FollowPredictionsViewModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import domain.SupportMessageModel
import domain.SupportMessagesModel
import http.HttpErrorInfo

data class SupportMessageApi(
    @SerializedName("data")
    val msg: SupportMessagesApi.SupportMessage?,
    @Expose(serialize = false, deserialize = false)
    override val httpException: HttpErrorInfo?
) : FollowPredictionsViewModel(),
    SupportMessageModel {
    /**
     * Unlike the frequent-questions response, no try/catch surrounds this call, so anything mapper
     * throws escapes the constructor.
     */
    override val message: SupportMessagesModel.Message? = SupportMessagesApi.SupportMessage.mapper(msg)
    /**
     * 200 unless the error carries a response with its own code.
     */
    override val statusCode = httpException?.response?.code() ?: 200

    override fun map(): SupportMessageModel = object : SupportMessageModel {
        override val message: SupportMessagesModel.Message? =
            SupportMessagesApi.SupportMessage.mapper(this@SupportMessageApi.msg)
        override val statusCode = this@SupportMessageApi.httpException?.response?.code() ?: 200
        override val httpException = this@SupportMessageApi.httpException
    }
}
