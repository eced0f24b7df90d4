/*
 * Writes each emitted offline flag into both offlineState and offlineFlow of the activity's main
 * view model, so the two stay in step.
 */
package com.pelrorex.insider.ui.activities

import kotlinx.coroutines.flow.FlowCollector

internal class OfflineStateCollector(
    private val activity: MainActivity
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        val offline = value
        activity.mainViewModel.offlineState.set(offline)
        activity.mainViewModel.offlineFlow.value = offline
    }
}
