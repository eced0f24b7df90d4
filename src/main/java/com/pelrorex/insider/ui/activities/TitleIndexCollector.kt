/*
 * Switches the activity to the tab given by the first value of each emitted pair, and the String
 * part is not used.
 */
package com.pelrorex.insider.ui.activities

import kotlinx.coroutines.flow.FlowCollector

internal class TitleIndexCollector(
    private val activity: MainActivity
) : FlowCollector<Pair<Int, String>> {

    override suspend fun emit(value: Pair<Int, String>) {
        activity.showTab(value.first)
    }
}
