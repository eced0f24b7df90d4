package com.pelrorex.insider.ui.support

import app.support3.SupportData
import kotlinx.coroutines.flow.FlowCollector

/** Prints the stack trace of an error that occurred in the messages flow. */
internal class RoomObserverError {
    suspend fun FlowCollector<List<SupportData>>.onFlowError(error: Throwable) {
        // Only prints; emits no value to the collector and does not rethrow.
        error.printStackTrace()
    }
}
