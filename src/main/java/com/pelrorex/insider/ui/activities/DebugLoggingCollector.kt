package com.pelrorex.insider.ui.activities

import com.pelrorex.insider.MyApp
import kotlinx.coroutines.flow.FlowCollector

/**
 * Helper for collecting [Boolean] values and setting debug logging.
 */
internal object DebugLoggingCollector : FlowCollector<Boolean> {

    /**
     * Every emitted value is passed on, including repeats of the current setting.
     */
    override suspend fun emit(value: Boolean) {
        MyApp.setDebugLogging(value)
    }
}
