package app.client

import http.HttpExceptionSource

/**
 * Base of the v10 response classes. Gson fills only the JSON fields, so map() builds the model the
 * callers get, with the status code computed at that moment (200 unless an HTTP error is attached).
 */
abstract class FollowPredictionsViewModel : HttpExceptionSource {
    abstract fun map(): Any
}
