package sports.prediction

import http.RetrofitHttpException
import http.RetrofitResponse

class RemotePredictions(response: RetrofitResponse) : RetrofitHttpException(response), Predictions {

    /**
     * Starts null, and only this class can assign it.
     */
    override var predictions: List<Prediction>? = null
        private set

}
