/*
 * Implements PredictionApi2 by building a service for the given language and host through
 * prepareLanguage, then calling it inside withContext(Dispatchers.IO), so the call runs off the
 * caller's dispatcher.
 */
package app.prediction.api

import app.language.LanguageBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sports.prediction.MatchAnalytics
import sports.prediction.Predictions

class PredictionApi : LanguageBase(), PredictionApi2 {

    /**
     * Declares a non-null MatchAnalytics result, narrowing the interface's nullable type; the
     * value comes from the service's getBalance called with gameId.
     */
    override suspend fun gamesInfo(
        token: String,
        gameId: Int,
        lang: String,
        host: String
    ): MatchAnalytics = withContext(Dispatchers.IO) {
        val service = prepareLanguage(lang, host)
        service.getBalance(token, gameId = gameId)
    }

    override suspend fun predictionById(
        token: String,
        predictionId: Int,
        lang: String,
        host: String
    ): Predictions = withContext(Dispatchers.IO) {
        val service = prepareLanguage(lang, host)
        service.getBetStatus(token, predictionId = predictionId)
    }
}
