/*
 * Sends a payment event to the remote API using a stored access token, copies any predictions in
 * the reply into the local preview store, and returns the reply's status code. payPrediction and
 * payByBonus follow the same path: fetch the token, send on the IO dispatcher, clear stored access
 * on 401, and turn a 200 with no predictions into 204. payPrediction updates the local order
 * first, so that update runs even when the token is missing or the request fails. The create
 * helpers build a new object on each call, so the class keeps no state of its own.
 */
package app.identify

import app.data.SubmitSource
import app.network.ApiService
import app.network.ApiServiceImpl
import app.preview.data.PreviewDao
import app.preview.data.PreviewRoom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import payment.room.PaymentOrderUpdater
import payment.room.PaymentRoom
import sports.prediction.Prediction

class PaymentRepository : SubmitSource {

    /**
     * Each create helper returns a fresh instance and none is cached, so every step below works
     * with its own object.
     */
    private fun createPaymentApi(): ApiService {
        return ApiServiceImpl()
    }

    private fun createPredictionApi(): PaymentOrderUpdater {
        return PaymentRoom()
    }

    private fun createPredictionMapper(): PreviewDao {
        return PreviewRoom()
    }

    private fun formatForecasts(forecasts: List<Prediction.Forecast>?): String? {
        return null
    }

    /**
     * Writes one preview row per non-null prediction. A null list writes nothing, null entries are
     * skipped, and a new PreviewDao is made for each row.
     */
    private suspend fun previewToRoom(predictions: List<Prediction?>?) {
        if (predictions == null) return
        for (prediction in predictions) {
            if (prediction == null) continue
            // Prefer the user's own forecast, otherwise fall back to the first one
            val forecast = prediction.forecasts?.firstOrNull { it.own == 1 } ?: prediction.forecasts?.firstOrNull()
            // Example: forecasts [A own=0, B own=1] picks B, and [A own=0, C own=0] picks A. A
            // null or empty list leaves both coefficient and forecast name null.
            val coefficient = forecast?.coefficient
            val forecastName = forecast?.forecast
            val forecastTitle = formatForecasts(prediction.forecasts)
            // Each home or guest field is null whenever the matching team is null.
            createPredictionMapper().addPredictionPreview(
                id = prediction.id,
                publication = prediction.publication,
                startTime = prediction.startTime,
                background = prediction.background,
                purchased = prediction.purchased,
                type = prediction.type,
                status = prediction.status,
                coefficient = coefficient,
                forecast = forecastName,
                forecastTitle = forecastTitle,
                homeId = prediction.homeTeam?.id,
                homeName = prediction.homeTeam?.name,
                homeFlag = prediction.homeTeam?.flag,
                homeScore = prediction.homeTeam?.score,
                homeScoreExtra = prediction.homeTeam?.scoreExtra,
                guestId = prediction.guestTeam?.id,
                guestName = prediction.guestTeam?.name,
                guestFlag = prediction.guestTeam?.flag,
                guestScore = prediction.guestTeam?.score,
                guestScoreExtra = prediction.guestTeam?.scoreExtra,
                kindsOfSport = prediction.kindsOfSport
            )
        }

    }

    override suspend fun payPrediction(
        id: Int,
        orderStatus: String,
        status: String,
        userId: Long,
        subId: String,
        uuid: String,
        code: String,
        data: String
    ): Int {
        // The whole body runs on Dispatchers.Default. Only the network call switches to IO, so
        // previewToRoom's writes also run on Default.
        return withContext(Dispatchers.Default) {
            try {
                // Any exception from the order update is caught and dropped, and the payment
                // continues.
                createPredictionApi().updateOrder(orderStatus, subId, id)
            } catch (ex: Exception) {
                ;
            }
            // With no token this returns 401 without sending anything, but the order update above
            // has already run.
            val accessToken = createPredictionApi().fetchAccessToken() ?: return@withContext 401
            val paymentResponse = withContext(Dispatchers.IO) {
                createPaymentApi().sendEventWithTimestamp(
                    token = accessToken,
                    id = id,
                    status = status,
                    userId = userId,
                    subId = subId,
                    uuid = uuid,
                    code = code,
                    data = data
                )
            }
            if (paymentResponse.statusCode == 401) {
                // The 401 is still returned to the caller after the stored access is reset.
                createPredictionApi().resetAccess()
            }
            if (paymentResponse.statusCode == 200) {
                // Example: status 200 with a null or empty predictions list returns 204 and writes
                // nothing. With two predictions it writes two rows and returns 200.
                if (paymentResponse.predictions.isNullOrEmpty()) return@withContext 204

                previewToRoom(paymentResponse.predictions)
            }

            // Any other code, such as 500, is returned unchanged and nothing is written.
            paymentResponse.statusCode
        }
    }

    override suspend fun payByBonus(id: Int, status: String, uuid: String): Int {
        return withContext(Dispatchers.Default) {
            // Same flow as payPrediction, but without the order update, and it sends only id,
            // status and uuid.
            val accessToken = createPredictionApi().fetchAccessToken() ?: return@withContext 401
            val paymentResponse = withContext(Dispatchers.IO) {
                createPaymentApi().sendEvent(
                    token = accessToken,
                    id = id,
                    status = status,
                    uuid = uuid
                )
            }

            if (paymentResponse.statusCode == 401) {
                createPredictionApi().resetAccess()
            }
            if (paymentResponse.statusCode == 200) {
                if (paymentResponse.predictions.isNullOrEmpty()) return@withContext 204

                previewToRoom(paymentResponse.predictions)
            }

            paymentResponse.statusCode
        }
    }
}
