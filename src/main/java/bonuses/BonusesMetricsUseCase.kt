/*
 * Logs the bonus-click analytics event through the inherited analytics object and mirrors it to
 * the debug log.
 */
package bonuses

import android.util.Log
import app.usecase.BaseMetricsUseCase

private const val TAG = "BonusesMetricsUseCase"

class BonusesMetricsUseCase : BaseMetricsUseCase() {

    companion object {
    }

    fun logBonusClick() {
        analytics.logEvent("click_bonus")
        Log.d(TAG, "EVENT:click_bonus")
    }
}
