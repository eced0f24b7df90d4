/*
 * Wraps nullable Auth data with a status that defaults to -1 and nullable error text.
 */
package bet.prediction.response

import androidx.annotation.Keep

@Keep
data class AuthApi(val status: Int? = -1, val data: Auth?, val errMessage: String?)
