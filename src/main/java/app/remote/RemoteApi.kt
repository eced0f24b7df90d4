package app.remote

import app.data.room.UserAccess

/**
 * The stored user as identify and sign-in write it: token and profile, the bonus counts (syncUser:
 * premium, express) and the active subscriptions.
 */
interface RemoteApi : UserAccess {
    suspend fun saveUser(
        token: String?,
        login: String,
        deviceId: String?,
        email: String?,
        avatar: String?,
        name: String?,
        surname: String?
    )

    suspend fun syncUser(userId: Int, userStatus: Int)

    suspend fun updateActiveSubs(live: Int, premium: Int, express: Int, vip: Int)
}
