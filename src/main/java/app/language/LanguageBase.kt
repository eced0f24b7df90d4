/*
 * Lets subclasses fetch BettingApi from Koin on each call, pass language and token to saveToken,
 * and get that instance back.
 */
package app.language

import app.network3.BettingApi
import org.koin.java.KoinJavaComponent

abstract class LanguageBase {
    private fun getPreferences(): BettingApi = KoinJavaComponent.get(BettingApi::class.java)

    protected fun prepareLanguage(language: String?, token: String?): BettingApi {
        return getPreferences().apply {
            saveToken(language, token)
        }
    }
}
