/*
 * Sends prediction analytics: a viewed event through addEventDefault on a new IO coroutine, show
 * events for express, standard and premium forecasts, and a purchase-success event, all through
 * analytics.logEvent.
 */
package app.domain.follow

import app.usecase.BaseMetricsUseCase
import app.util2.isInFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class PredictionMetricsUseCase : BaseMetricsUseCase() {

    /**
     * A new scope is created per call, and the launched Job is returned to the caller.
     */
    fun onEventPredictionViewed(id: Int) = CoroutineScope(Dispatchers.IO).launch {
        addEventDefault("PredictionViewed", id.toString())
    }

    fun onExpressViewed(id: Int, currentLang: String, status: String, requestCount: Int) {
        analytics.logEvent("show_forecast_express", prepareJson(id, currentLang, status, requestCount))
    }

    fun onStandardViewed() {
        analytics.logEvent("show_forecast_standart")
    }

    fun onPremiumViewed(id: Int, currentLang: String, status: String, requestCount: Int) {
        analytics.logEvent("show_forecast_premium", prepareJson(id, currentLang, status, requestCount))
    }

    fun onPurchaseSuccess(orderId: String, productId: String?, forecastId: Int) {
        // The order id itself is the top-level key, holding the product and forecast ids as a
        // nested object.
        analytics.logEvent("SUCCESS_AFTER_PURCHASE",
            JSONObject()
                .put(orderId, JSONObject()
                .put("PRODUCT_ID", productId)
                .put("FORECAST_ID", forecastId))
        )
    }

    private fun prepareJson(id: Int, lang: String, status: String, requestCount: Int): JSONObject? {
        // Parameters are attached only when isInFuture holds for requestCount; otherwise null is
        // passed to logEvent.
        return if (requestCount.isInFuture()) {
            JSONObject()
                .put("id", id)
                .put("status", status)
                .put("lang", lang)
        } else {
            null
        }
    }

    companion object
}
