/*
 * Handles a failed prediction load by printing the stack trace and nothing more.
 */
package com.pelrorex.insider.ui.activities.prediction.fragments

internal fun PayFragment.onPredictionError(error: Throwable) {
    error.printStackTrace()
}
