/*
 * Reads the stored token for DownloadFlow and tells the view when it is missing; database
 * exceptions are swallowed and yield null.
 */
package com.pelrorex.insider.ui.activities.prediction.viewModels

private class TokenFetch(private val model: MainViewModel) {
    suspend operator fun invoke(): String? {
        var token: String? = null
        try {
            token = model.database.loadToken()
            if (token == null) {
                model.activityView.onTokenMissing()
            }
        } catch (_: Exception) {
        }
        return token
    }
}
