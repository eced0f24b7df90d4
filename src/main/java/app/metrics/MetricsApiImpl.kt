/*
 * Sends each MetricsApi call through the language-prepared client from LanguageBase. It keeps only
 * the status code of the result.
 */
package app.metrics

import app.language.LanguageBase
import records.TypedRecord
import records.CachedRecord
import java.util.ArrayList

/**
 * prepareLanguage is called again for every request, using that call's lang and country.
 */
class MetricsApiImpl : LanguageBase(), MetricsApi {
    override suspend fun metricsAsync(metrics: List<CachedRecord>, lang: String, country: String, token: String): Int =
        prepareLanguage(lang, country).submitSelections(token, metrics).statusCode

    override suspend fun viewLive(ids: List<Int>, lang: String, country: String, token: String): Int =
        prepareLanguage(lang, country).updateFavorites(token, ids).statusCode

    override suspend fun aLive(token: String, lang: String, country: String, deviceId: String): Int =
        prepareLanguage(lang, country).changePassword(token, deviceId).statusCode

    /**
     * Copies pushes into a list of nullable records, the type that uploadDocuments takes.
     */
    override suspend fun pushesAsync(pushes: List<TypedRecord>, lang: String, country: String, token: String): Int =
        prepareLanguage(lang, country).uploadDocuments(token, ArrayList<TypedRecord?>(pushes)).statusCode
}
