/*
 * Purchase response carrying a status, a non-null Prediction and optional error text.
 */
package bet.prediction.response

import androidx.annotation.Keep

@Keep
data class BuyPredictionApi(val status:Int, val data:Prediction, val errMessage:String?)
