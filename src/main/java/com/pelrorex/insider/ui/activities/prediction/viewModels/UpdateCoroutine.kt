/*
 * Loads the token on Dispatchers.IO, then runs the update request there. A missing token skips the
 * request, but the dialog is hidden on both paths.
 */
package com.pelrorex.insider.ui.activities.prediction.viewModels

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class UpdateCoroutine(
    private val model: MainViewModel,
    private val forceRefresh: Boolean
) {
    suspend fun run() {
        val token = withContext(Dispatchers.IO) {
            FetchTokenJob(model).invoke()
        }
        if (token == null) {
            model.setDialogVisible(false)
            return
        }
        withContext(Dispatchers.IO) {
            UpdateRequestJob(model, forceRefresh, token).invoke()
        }
        model.setDialogVisible(false)
    }
}
