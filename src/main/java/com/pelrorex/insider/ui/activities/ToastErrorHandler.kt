package com.pelrorex.insider.ui.activities

import kotlinx.coroutines.flow.FlowCollector

/**
 * Helper for handling errors during toast forwarding.
 */
internal object ToastErrorHandler {

    /**
     * Prints the stack trace only; nothing is rethrown.
     */
    fun handleToastError(collector: FlowCollector<*>, error: Throwable) {
        error.printStackTrace()
    }
}
