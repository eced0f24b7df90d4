/*
 * Handles a profile load failure by printing the stack trace only.
 */
package com.pelrorex.insider.ui.activities.prediction.fragments

internal fun PayFragment.onProfileError(error: Throwable) {
    error.printStackTrace()
}
