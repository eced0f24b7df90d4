/*
 * Declares suspend lookups of match analytics by game id and of a prediction by id, each needing a
 * token, language and host; only gamesInfo may return null.
 */
package app.prediction.api

import sports.prediction.MatchAnalytics
import sports.prediction.Predictions

interface PredictionApi2 {

    suspend fun gamesInfo(
        token: String,
        gameId: Int,
        lang: String,
        host: String,
    ): MatchAnalytics?

    suspend fun predictionById(
        token: String,
        predictionId: Int,
        lang: String,
        host: String
    ): Predictions
}
