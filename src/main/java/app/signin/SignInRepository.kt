/*
 * Combines local user access and remote API access, and adds logout and profile updates.
 */
package app.signin

import app.data.room.UserAccess
import app.remote.RemoteApi

interface SignInRepository : UserAccess, RemoteApi {
    suspend fun logoutPlatform()
    suspend fun updateProfile(firstName: String?, lastName: String?, middleName: String?, phone: String?)
}
