/*
 * Prints the stack trace of any error passed to handleError.
 */
package com.pelrorex.insider.ui.activities

internal class DestinationErrorHandler {
    fun handleError(error: Throwable) {
        error.printStackTrace()
    }
}
