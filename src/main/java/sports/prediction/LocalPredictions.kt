/*
 * Predictions result that wraps an HttpErrorInfo. The predictions list stays null because its
 * private setter is never called here.
 */
package sports.prediction

import http.ErrorResponseException
import http.HttpErrorInfo

class LocalPredictions(errorInfo: HttpErrorInfo)
    : ErrorResponseException(errorInfo), Predictions {

    override var predictions: List<Prediction>? = null
        private set

}
