package app.data

import auth.AuthResponse

interface IdentifyClient {
    /**
     * The five trailing parameters default to null, so callers may omit them.
     */
    suspend fun identify(
        email: String,
        vanity: String,
        moduleId: Int,
        hostname: String,
        author: String,
        provider: String? = null,
        locale: String? = null,
        timezone: String? = null,
        notification: String? = null,
        test: String? = null
    ): AuthResponse
}
