/*
 * Stores the ID from gaIdProvider and triggers a settings sync only when it is non-null and
 * differs from the saved one, so an unchanged ID causes no sync.
 */
package com.pelrorex.insider.ui.activities.prediction.viewModels

private suspend fun com.pelrorex.insider.ui.activities.prediction.viewModels.MainViewModel.initAppGAId(gaIdProvider: suspend () -> String?) {
    val id = gaIdProvider()
    if (id != null) {
        if (preferences.gaId != id) {
            preferences.gaId = id
            triggerSyncSettings()
        }
    }
}
