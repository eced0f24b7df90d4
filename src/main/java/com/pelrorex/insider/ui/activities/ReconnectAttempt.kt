/*
 * Shows the update fallback on the activity, then returns the result of isReachable(400).
 */
package com.pelrorex.insider.ui.activities

import com.pelrorex.insider.MyApp
import io.sentry.Sentry

internal class ReconnectAttempt(
    private val activity: MainActivity
) {

    suspend fun run(): Boolean {
        return try {
            activity.showUpdateFallback()
            MyApp.isReachable(400)
        } catch (e: Exception) {
            // If either step throws, the exception goes to Sentry and isReachable(400) is called
            // again for the result.
            Sentry.captureException(e)
            MyApp.isReachable(400)
        }
    }
}
