package app.local

import api.AuthResponse
import app.language.LanguageBase

/**
 * name and surname are the language and country of the request (Accept-Language); the other
 * values are the identify form fields, accessToken goes as the token header.
 */
class LocalStoreImpl : LanguageBase(), LocalStore {
    override suspend fun identify(
        token: String,
        deviceId: String?,
        avatar: String,
        flags: Int,
        name: String,
        surname: String,
        password: String?,
        platform: String?,
        appVersion: String?,
        locale: String?,
        accessToken: String?,
        tz: String?
    ): AuthResponse? {
        val response = prepareLanguage(name, surname).createAccount(
            accessToken, token, deviceId, avatar, flags, password, platform, appVersion, locale, tz
        )
        return AuthResponse.from(response)
    }
}
