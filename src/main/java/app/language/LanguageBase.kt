package app.language

import app.network3.BettingApi
import di.ServiceLocator

abstract class LanguageBase {
    private fun getPreferences(): BettingApi = ServiceLocator[BettingApi::class.java]

    /**
     * Saves the token for this language and returns that same BettingApi.
     */
    protected fun prepareLanguage(language: String, token: String?): BettingApi {
        return getPreferences().apply {
            saveToken(language, token)
        }
    }
}
