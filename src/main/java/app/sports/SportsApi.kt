/*
 * Loads sports data by preparing language settings for the given language and region, then reading
 * settings with the user agent header and wrapping them as a SportsResponse.
 */
package app.sports

import app.language.LanguageBase

class SportsApi : LanguageBase(), SportsApi2 {
    override suspend fun getSportsAsync(
        lang: String,
        region: String,
        userAgentHeader: String
    ): SportsResponse {
        // Must run first, because getSettings is called on the object it returns.
        val languageBase = prepareLanguage(lang, region)
        val dto = languageBase.getSettings(userAgentHeader)
        return SportsResponseDto(dto)
    }
}
