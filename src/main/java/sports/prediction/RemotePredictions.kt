/*
 * Predictions result that wraps a Retrofit HttpException. The predictions list stays null because
 * nothing here sets it.
 */
package sports.prediction

import http.RetrofitHttpException
import retrofit2.HttpException

class RemotePredictions(response: HttpException) : RetrofitHttpException(response), Predictions {

    override var predictions: List<Prediction>? = null
        private set

}
