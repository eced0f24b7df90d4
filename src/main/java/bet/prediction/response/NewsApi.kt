/*
 * Response wrapper with a status code, a non-null DataNews payload and an optional error message.
 */
package bet.prediction.response

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class NewsApi(
	val status: Int,
	val data: DataNews,
	val errMessage: String?
) : Serializable
