/*
 * Acts only on state code 401, running a ReconnectAttempt on the main dispatcher and then waiting,
 * and ignores every other code.
 */
package com.pelrorex.insider.ui.activities

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal class StateCodeCollector(
    private val activity: MainActivity
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        if (value == 401) {
            withContext(Dispatchers.Main) {
                ReconnectAttempt(activity).run()
            }
            // This suspends emit, so the next code is not handled for 300 ms after a 401.
            delay(300)
        }
    }
}
