/*
 * Both calls set the language through prepareLanguage, make the request and wrap the raw result
 * with AuthResponse.from, which yields the nullable AuthResponse.
 */
package app.signin2

import api.AuthResponse
import app.language.LanguageBase

class SignInApiImpl : LanguageBase(), SignInApi {
    override suspend fun loginPlatformAsync(access: String, credential: String, lang: String, country: String): AuthResponse? =
        AuthResponse.from(prepareLanguage(lang, country).getTransactions(access, credential))

    override suspend fun logoutPlatformAsync(access: String, lang: String, country: String): AuthResponse? =
        AuthResponse.from(prepareLanguage(lang, country).getProfile(access))
}
