/*
 * Response wrapper carrying a single non-null OneNews plus a status code and an optional error
 * message.
 */
package bet.prediction.response

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class OneNewsApi(
    val status: Int,
    val data: OneNews,
    val errMessage: String?
) : Serializable
