/*
 * Prints the stack trace of any error passed to handleError.
 */
package com.pelrorex.insider.ui.activities

internal class StateErrorHandler {

    fun handleError(error: Throwable) {
        error.printStackTrace()
    }
}
