/*
 * Shows an error alert for any code outside 200 to 299. If the user confirms, it opens support
 * with the errorCode from the returned bundle, or -1 when that is missing. Any exception is logged
 * through logger instead of being thrown.
 */
package com.pelrorex.insider.ui.activities

import alert.ErrorAlert
import app.util.ErrorHandler

internal suspend fun MainActivity.showErrorCodeMess(errorCode: Int) {
    try {
        if (errorCode !in 200..299) {
            val alertDialog = ErrorAlert(this)
            val handler = ErrorHandler.getInstance()
            val errorBundle = handler.createErrorBundle(errorCode, resources)
            alertDialog.bind(errorBundle)
            val response = alertDialog.show(errorBundle)
            if (response?.first == true) toSupport(
                response.second?.getInt("errorCode", -1) ?: -1
            )
        }
    } catch (e: Exception) {
        logger.logErrorCodeMessage(e)
    }
}
