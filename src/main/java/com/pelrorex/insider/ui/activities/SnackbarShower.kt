/*
 * Shows a Snackbar with the given text and duration over the activity's content view.
 */
package com.pelrorex.insider.ui.activities

import android.view.View
import com.google.android.material.snackbar.Snackbar

class SnackbarShower(
    private val activity: MainActivity,
    private val text: String,
    private val duration: Int
) {

    fun show() {
        try {
            // If the window or content view is missing, nothing is shown, and any exception while
            // making or showing the Snackbar is only printed.
            activity.window?.decorView?.findViewById<View>(android.R.id.content)?.let { layer ->
                Snackbar.make(layer, text, duration).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
