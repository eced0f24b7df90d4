/*
 * Requests predictions for a date and status, passing the last stored prediction id when a
 * download record exists. A null token makes checkNotNull throw, and DownloadFlow reports that as
 * a load error.
 */
package com.pelrorex.insider.ui.activities.prediction.viewModels

import bet.prediction.response.Prediction
import com.pelrorex.insider.repo.room.table.DownLoadTable

private class PredictionListFetch(
    private val model: MainViewModel,
    private val token: String?,
    private val dateKey: String,
    private val table: DownLoadTable?,
    private val status: Int
) {
    suspend operator fun invoke(): List<Prediction>? {
        return model.requestPredictionsOld(
            checkNotNull(token),
            dateKey,
            table?.idLastPrediction,
            status
        )
    }
}
