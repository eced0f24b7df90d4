/*
 * Declares one identification call that sends device and app details. The push token, analytics
 * ids and email default to null, so callers may leave them out.
 */
package app.data

import api.AuthResponse

interface IdentifyClient {
    suspend fun identify(
        plUuid: String,
        appVersion: String,
        appVersionCode: Int,
        language: String,
        country: String,
        pushToken: String? = null,
        appmetrica: String? = null,
        ya: String? = null,
        appsflyer: String? = null,
        email: String? = null
    ): AuthResponse?
}
