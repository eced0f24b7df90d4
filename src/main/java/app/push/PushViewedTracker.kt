package app.push

import app.usecase.BaseMetricsUseCase
import org.json.JSONObject

/**
 * Reports a viewed live message to analytics; the server is told by LiveMetricsUseCase.
 */
class PushViewedTracker : BaseMetricsUseCase() {
    fun track(id: Int) {
        analytics.logEvent("LiveViewed", JSONObject().put("id", id))
    }
}
