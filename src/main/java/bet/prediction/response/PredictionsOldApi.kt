/*
 * Response wrapper with a status code, a non-null list of Prediction items and an optional error
 * message.
 */
package bet.prediction.response

import androidx.annotation.Keep

@Keep
data class PredictionsOldApi(
    val status: Int,
    val data: List<Prediction>,
    val errMessage: String?
)
