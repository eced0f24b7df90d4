/*
 * Sends the mobile services state to analytics as one nested JSON event under AvailableMS; a null
 * description leaves out descriptionMS, since org.json drops keys put with null.
 */
package app.usecase

import org.json.JSONObject

class MobileServicesReporter : BaseMetricsUseCase() {

    fun reportState(state: Int, isAvailable: Boolean, description: String?) {
        // A fully available service is not reported
        if (isAvailable && state == 0) return

        analytics.log(
            JSONObject().put(
                "AvailableMS",
                JSONObject().apply {
                    put("MS", isAvailable)
                    put("stateMS", state)
                    put("descriptionMS", description)
                }
            )
        )
    }
}
