/*
 * Declares one suspending identify call, which returns the backend's AuthResponse or null.
 */
package app.local

import api.AuthResponse

/**
 * The network half of identify (POST v10/user/identify).
 */
interface LocalStore {
    suspend fun identify(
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
    ): AuthResponse?
}
