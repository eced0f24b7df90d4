/*
 * Reads the stored token and tells the view when none exists; database exceptions are swallowed,
 * so callers simply get null.
 */
package com.pelrorex.insider.ui.activities.prediction.viewModels

private class FetchTokenJob(private val model: MainViewModel) {
    suspend operator fun invoke(): String? {
        var token: String? = null

        try {
            token = model.database.loadToken()
            if (token == null) {
                model.activityView.onTokenMissing()
            }
        } catch (ignored: Exception) {
        }

        return token
    }
}
