/*
 * Writes each emitted online flag into both onlineState and onlineFlow of the activity's main view
 * model, so the two stay in step.
 */
package com.pelrorex.insider.ui.activities

import kotlinx.coroutines.flow.FlowCollector

internal class OnlineStateCollector(
    private val activity: MainActivity
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        val online = value
        activity.mainViewModel.onlineState.set(online)
        activity.mainViewModel.onlineFlow.value = online
    }
}
