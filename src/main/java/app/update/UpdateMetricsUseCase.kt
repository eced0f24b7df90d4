package app.update

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Update metrics use-case that reports update availability, version info, and staleness to the
 * analytics backend.
 *
 * This use-case encapsulates metric reporting logic for update-related events:
 * - Recording available version codes
 * - Starting update processes with specific modes
 * - Tracking staleness in update timings
 */
class UpdateMetricsUseCase : UpdateMetricsBase() {

    /**
     * Sends a metric about version code availability.
     *
     * @param versionCode The available version code number to report
     */
    suspend fun sendAvailableVersionCode(versionCode: Int) = withContext(Dispatchers.IO) {
        // Logging runs on the IO dispatcher, so callers suspend until the event is handed to
        // analytics.
        analytics.log(JSONObject().put("AvailableVersionCode", versionCode))
    }

    /**
     * Sends a metric about update staleness in days.
     *
     * @param days The number of days since the update became available
     */
    fun sendStalenessDays(days: Int) {
        // Unlike the other senders, this one does not suspend and logs on the caller's thread.
        analytics.log(JSONObject().put("StalenessDays", days))
    }

    /**
     * Sends a metric about starting update process with specific mode and version code.
     *
     * @param mode Integer mode indicator for the update process type
     * @param versionCode The available version code number
     */
    suspend fun sendStartUpdateMode(mode: Int, versionCode: Int) = withContext(Dispatchers.IO) {
        // One event carries the start marker, the version code and the mode together, so they
        // always arrive in a single record.
        analytics.log(JSONObject().put("onReceiveVersionCode", "start").put("AvailableVersionCode", versionCode).put("MODE", mode))
    }
}
