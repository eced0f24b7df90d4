/*
 * Generic response with a status defaulting to -1, error text and untyped data.
 */
package bet.prediction.response

import androidx.annotation.Keep

@Keep
data class DefaultApi(val status: Int? = -1, val errMessage: String?, val data: Any?)
