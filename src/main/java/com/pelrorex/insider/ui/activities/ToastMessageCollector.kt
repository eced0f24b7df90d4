/*
 * Turns each emitted triple into a Snackbar on the main thread, then pauses 650 ms before the next
 * message is handled.
 */
package com.pelrorex.insider.ui.activities

import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal class ToastMessageCollector(
    private val activity: MainActivity
) : FlowCollector<Triple<Int?, Boolean, String?>> {

    override suspend fun emit(value: Triple<Int?, Boolean, String?>) {
        // A true Boolean picks LENGTH_LONG, and false picks LENGTH_SHORT.
        val duration = if (value.second) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT
        val resId = value.first
        // A resource id takes precedence over the literal text, and if both are null, emit returns
        // without showing a Snackbar or delaying.
        val message = resId?.let { activity.getString(it) } ?: value.third ?: return

        withContext(Dispatchers.Main) {
            SnackbarShower(activity, message, duration).show()
        }
        delay(650)
    }
}
