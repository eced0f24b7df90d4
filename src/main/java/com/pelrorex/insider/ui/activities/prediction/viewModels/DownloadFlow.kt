/*
 * Loads the day's predictions for one status: it reads the token, checks the stored download
 * record, and then either saves the fetched predictions or records an empty download. Each
 * blocking step runs on Dispatchers.IO, and any exception becomes the load error. The busy flag is
 * cleared in finally on every path, including the early returns.
 */
package com.pelrorex.insider.ui.activities.prediction.viewModels

import com.pelrorex.insider.R
import com.pelrorex.insider.repo.room.table.DownLoadTable
import extensions.toBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class DownloadFlow(private val model: MainViewModel, private val status: Int) {
    suspend fun run() {
        // Captured before any work so that a saved download carries the time this run began.
        val startTime: Long = System.currentTimeMillis()
        val dateKey = MainViewModel.currentDateKey()

        try {
            val token = withContext(Dispatchers.IO) {
                TokenFetch(model).invoke()
            }
            val info: DownLoadTable? = withContext(Dispatchers.IO) {
                model.fetchDownloadTable(dateKey, status)
            }
            // A stored record flagged empty means there is nothing to fetch, so loading is marked
            // done without a request.
            if (info != null && info.isEmpty.toBoolean()) {
                MainViewModel.setLoaded(true)
                return
            }

            val predictionsResponse = withContext(Dispatchers.IO) {
                PredictionListFetch(model, token, dateKey, info, status).invoke()
            }
            // Null signals a failed request, which is distinct from an empty list.
            if (predictionsResponse == null) {
                model.activityView.showError(R.string.load_predict_error)
                return
            }
            if (predictionsResponse.isNotEmpty()) {
                val firstId = predictionsResponse.first().id
                withContext(Dispatchers.IO) {
                    saveFetchedPredictions(model, predictionsResponse, dateKey, startTime, firstId, status)
                }
                return
            }

            // An empty response still records a download, so this date counts as loaded.
            val savedResult = withContext(Dispatchers.IO) {
                SavePredictionsOp(model, dateKey, startTime, status).invoke()
            }
            MainViewModel.setLoaded(savedResult)
        } catch (_: Exception) {
            model.activityView.showError(R.string.load_predict_error)
        } finally {
            model.setBusy(false)
        }
    }
}
