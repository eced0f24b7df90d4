package app.data

import api.AuthResponse

interface AccountClient {
    /**
     * Sign-in needs the Google credential; logout takes only language and country.
     */
    suspend fun loginPlatformAsync(authorization: String, language: String, country: String): AuthResponse?
    suspend fun logoutPlatformAsync(language: String, country: String): AuthResponse?
}
