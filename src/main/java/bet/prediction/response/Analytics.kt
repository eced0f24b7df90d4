/*
 * Serializable pair of nullable full and short text fields, kept from code shrinking.
 */
package bet.prediction.response

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Analytics(
 val full: String?,
 val short: String?
) : Serializable
