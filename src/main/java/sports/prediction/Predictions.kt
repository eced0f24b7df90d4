/*
 * Nullable list of predictions, exposed together with HttpExceptionSource error details.
 */
package sports.prediction

import http.HttpExceptionSource

interface Predictions: HttpExceptionSource {
    val predictions: List<Prediction>?
}
