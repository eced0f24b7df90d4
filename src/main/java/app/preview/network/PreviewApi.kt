/*
 * Declares the two forecast preview requests as suspend calls returning Predictions. Each takes
 * the access token, lang and an optional country.
 */
package app.preview.network

import sports.prediction.Predictions

interface PreviewApi {
    /**
     * GET v10/forecasts between two ISO-8601 instants.
     */
    suspend fun fetchPredictionsPreview(
        access: String,
        startTime: String,
        endTime: String,
        lang: String,
        country: String?
    ): Predictions

    /**
     * GET v10/forecasts/{id}/preview.
     */
    suspend fun fetchPrediction(access: String, id: Int, lang: String, country: String?): Predictions
}
