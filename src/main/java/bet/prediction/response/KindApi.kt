/*
 * Response wrapper holding a status code, a non-null list of Kind items and an optional error
 * message.
 */
package bet.prediction.response

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class KindApi(
	val status: Int,
	val data: List<Kind>,
	val errMessage: String?
) : Serializable
