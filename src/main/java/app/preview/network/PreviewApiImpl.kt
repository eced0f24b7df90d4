/*
 * Both requests first pass lang and country to prepareLanguage from LanguageBase and then call a
 * method on its result. The range request goes through requestPasswordReset with the two instants,
 * and the single one through cancelBet with the id.
 */
package app.preview.network

import app.language.LanguageBase
import sports.prediction.Predictions

class PreviewApiImpl : LanguageBase(), PreviewApi {
    override suspend fun fetchPredictionsPreview(
        access: String,
        startTime: String,
        endTime: String,
        lang: String,
        country: String?
    ): Predictions = prepareLanguage(lang, country).requestPasswordReset(access, startTime, endTime)

    override suspend fun fetchPrediction(access: String, id: Int, lang: String, country: String?): Predictions =
        prepareLanguage(lang, country).cancelBet(access, id)
}
