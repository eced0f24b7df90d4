/*
 * Predictions built on BaseHttpException whose list is only privately settable and is never set
 * here, so it stays null.
 */
package sports.prediction

import http.BaseHttpException

class PredictionsCollection: BaseHttpException(), Predictions {
    override var predictions: List<Prediction>? = null
        private set
}
