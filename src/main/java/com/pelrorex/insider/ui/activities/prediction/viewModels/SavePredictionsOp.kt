/*
 * Records a download for the date and status, returning false rather than throwing when the
 * database call fails.
 */
package com.pelrorex.insider.ui.activities.prediction.viewModels

private class SavePredictionsOp(
    private val model: MainViewModel,
    private val dateKey: String,
    private val startTime: Long,
    private val status: Int
) {
    suspend operator fun invoke(): Boolean {
        var isOk = false
        try {
            isOk = model.database.saveDownload(dateKey, startTime.toInt(), status)
        } catch (ignored: Exception) {
        }
        // False covers both a refused save and a swallowed exception.
        return isOk
    }
}
