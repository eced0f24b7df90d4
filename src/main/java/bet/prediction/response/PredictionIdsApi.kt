/*
 * Response wrapper whose data maps string keys to lists of integer ids, beside status and error
 * message.
 */
package bet.prediction.response

import androidx.annotation.Keep

@Keep
data class PredictionIdsApi(
    val status: Int,
    val data: Map<String, ArrayList<Int>>,
    val errMessage: String?
)
