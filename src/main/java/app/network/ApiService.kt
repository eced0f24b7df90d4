/*
 * Declares two suspending network calls that each send an event and return Predictions. The second
 * call also carries userId, subId, code and data.
 */
package app.network

import sports.prediction.Predictions

interface ApiService {
    suspend fun sendEvent(token: String, id: Int, status: String, uuid: String): Predictions

    suspend fun sendEventWithTimestamp(
        token: String,
        id: Int,
        status: String,
        userId: Long,
        subId: String,
        uuid: String,
        code: String,
        data: String,
    ): Predictions
}
