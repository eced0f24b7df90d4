package app.signin2

import api.AuthResponse

interface SignInApi {
    /**
     * POST v10/user/identify/google with the Google ID-token credential.
     */
    suspend fun loginPlatformAsync(access: String, credential: String, lang: String, country: String): AuthResponse?

    /**
     * POST v10/user/identify/google/logout.
     */
    suspend fun logoutPlatformAsync(access: String, lang: String, country: String): AuthResponse?
}
