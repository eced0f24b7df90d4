package app.update

import app.usecase.BaseMetricsUseCase
import org.json.JSONObject

/**
 * Base update metrics class that provides fundamental analytics functionality for app update tracking,
 * serving as a foundation for more specialized metrics like [UpdateMetricsUseCase].
 */
abstract class UpdateMetricsBase : BaseMetricsUseCase() {

    /**
     * Sends information about an app update result to the analytics system.
     *
     * @param result The update result code.
     * @param mode An optional mode parameter that provides additional
     * context about the update process. If null, a
     * simple JSON format without mode parameter will be
     * used.
     */
    fun sendResultUpdate(result: Int, mode: Int? = null) {
        // The mode goes into the same string value, not a separate JSON key. For example, result 5
        // with mode 3 logs 5, "MODE":3, and without a mode it logs just 5.
        var option = ""
        mode?.let {
            option = ", \"MODE\":$it"
        }
        analytics.log(JSONObject().put("rcAppUpdate", "$result$option"))
    }
}
