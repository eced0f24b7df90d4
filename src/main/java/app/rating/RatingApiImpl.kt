/*
 * Implements both calls: each prepares the language from the codes, then calls verifyCode or
 * confirmPhone and returns its status code.
 */
package app.rating

import app.language.LanguageBase

class RatingApiImpl : RatingApi, LanguageBase() {
    override suspend fun ratingBonusAsync(
        userId: String?, token: String?, languageCode: String?, countryCode: String?
    ): Pair<Int, String?> {
        val response = prepareLanguage(languageCode, countryCode).verifyCode(userId, token)
        // The meta text is read only on status 200; a failure while reading it becomes null.
        return Pair(response.statusCode, try {
            if (response.statusCode == 200) response.meta?.string() else null
        } catch (e: Exception) {
            null
        })
    }

    override suspend fun existRatingBonus(
        userId: String?, token: String?, languageCode: String?, countryCode: String?
    ): Int {
        return prepareLanguage(languageCode, countryCode).confirmPhone(userId, token).statusCode
    }
}
