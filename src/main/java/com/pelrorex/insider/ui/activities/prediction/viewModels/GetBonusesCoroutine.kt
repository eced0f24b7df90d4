/*
 * Runs fetchBonuses on the IO dispatcher and shows the bonus error toast when it returns null or
 * throws.
 */
package com.pelrorex.insider.ui.activities.prediction.viewModels

import com.pelrorex.insider.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun com.pelrorex.insider.ui.activities.prediction.viewModels.MainViewModel.getBonuses() {
    try {
        if (withContext(Dispatchers.IO) { fetchBonuses() } == null) {
            activityView.showToast(R.string.error_get_bonuses)
        }
    } catch (ex: Exception) {
        activityView.showToast(R.string.error_get_bonuses)
    } finally {
        // Runs on every path, so the isCheckingUpdate flag is cleared even after a failure.
        isCheckingUpdate.set(false)
    }
}
