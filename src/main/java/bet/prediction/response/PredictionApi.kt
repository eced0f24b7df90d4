/*
 * Gson model of a single-prediction response, reusing the list response's PredictionItem rows and
 * exposing them as Predictions. statusCode is 200 unless an HTTP error with a response is
 * attached. map() copies the list, code and error into a separate Predictions object at call time.
 */
package bet.prediction.response

import app.client.FollowPredictionsViewModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import http.HttpErrorInfo
import sports.prediction.Prediction
import sports.prediction.Predictions

/**
 * GET v10/forecasts/{id}, .../preview and the purchase calls: {"data": [prediction]}.
 */
data class PredictionApi(

    @SerializedName("data")
    val data: List<PredictionsApi.PredictionItem>?,

    @Expose(deserialize = false, serialize = false)
    override val httpException: HttpErrorInfo?

) : FollowPredictionsViewModel(), Predictions {

    override val predictions: List<Prediction>? = data

    override val statusCode: Int = httpException?.response?.code() ?: 200

    override fun map(): Predictions = object : Predictions {
        override val predictions: List<Prediction>? = this@PredictionApi.data
        override val statusCode: Int = this@PredictionApi.httpException?.response?.code() ?: 200
        override val httpException: HttpErrorInfo? = this@PredictionApi.httpException
    }
}
