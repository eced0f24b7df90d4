/*
 * Writes each emitted premium flag into both premiumState and premiumFlow of the activity's main
 * view model, so the two stay in step.
 */
package com.pelrorex.insider.ui.activities

import kotlinx.coroutines.flow.FlowCollector

internal class PremiumStateCollector(
    private val activity: MainActivity
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        val isPremium = value
        activity.mainViewModel.premiumState.set(isPremium)
        activity.mainViewModel.premiumFlow.value = isPremium
    }
}
