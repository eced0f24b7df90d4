/*
 * Writes the stored user through userStore() from BaseUserRoom. Each method switches to
 * Dispatchers.IO, so the store call runs off the caller's thread and the caller suspends until it
 * finishes.
 */
package app.remote

import app.data.room.BaseUserRoom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class RemoteApiImpl : BaseUserRoom(), RemoteApi {

    override suspend fun saveUser(
        token: String?,
        login: String,
        deviceId: String?,
        email: String?,
        avatar: String?,
        name: String?,
        surname: String?
    ) = withContext(Dispatchers.IO) {
        userStore().updateProfile(token, login, deviceId, email, avatar, name, surname)
    }

    override suspend fun syncUser(userId: Int, userStatus: Int) = withContext(Dispatchers.IO) {
        // userId and userStatus go to setCount in that order.
        userStore().setCount(userId, userStatus)
    }

    override suspend fun updateActiveSubs(live: Int, premium: Int, express: Int, vip: Int) =
        withContext(Dispatchers.IO) {
            userStore().updateLimits(live, premium, express, vip)
        }
}
