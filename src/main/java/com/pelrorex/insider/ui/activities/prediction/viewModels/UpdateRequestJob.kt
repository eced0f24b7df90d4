/*
 * Loads prediction ids for the current date, starting from the stored request-update record, or
 * from a zeroed default built from the limit and refresh flag.
 */
package com.pelrorex.insider.ui.activities.prediction.viewModels

import com.pelrorex.insider.repo.room.table.RequestUpdateTable
import extensions.orZero
import extensions.toBoolean
import extensions.toInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.ErrorReporter

private class UpdateRequestJob(
    private val model: MainViewModel,
    private val forceRefresh: Boolean,
    private val token: String
) {
    suspend operator fun invoke() {
        // A fresh default record has a zero end time, so both bounds stay 0 and the week extension
        // below is skipped.
        val requestUpdate = model.database.findRequestUpdate(MainViewModel.maxPredictions().get(), MainViewModel.currentDateKey(), forceRefresh) ?: RequestUpdateTable(
            0,
            MainViewModel.maxPredictions().get(),
            forceRefresh.toInt(),
            MainViewModel.currentDateKey(),
            0,
            0
        )
        var from = requestUpdate.timeRequestEnd.orZero()
        var to = requestUpdate.timeRequestEnd.orZero()
        // Extend the range by one week, but never past the current time
        if (to != 0L) {
            // 1000*60*60*24 is 86,400,000 ms per day; multiplying by 7L gives 604,800,000 ms as a
            // Long.
            to += 1000 * 60 * 60 * 24 * 7.toLong()
            if (to > System.currentTimeMillis()) {
                to = System.currentTimeMillis()
            }
        }
        val dateKey = MainViewModel.currentDateKey()
        try {
            // A forced refresh asks for 200 ids instead of the configured maximum.
            model.loadPredictionIds(from, to, requestUpdate.purchased.toBoolean(), token, dateKey, if (forceRefresh) 200 else MainViewModel.maxPredictions().get())
        } catch (e: Exception) {
            if (ErrorReporter.shouldLog(e)) {
                e.printStackTrace()
            }
            // The error is shown on the main dispatcher because UpdateCoroutine runs this job on
            // Dispatchers.IO.
            withContext(Dispatchers.Main) {
                ShowLoadError(model).invoke()
            }
        }
    }
}
