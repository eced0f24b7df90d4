/*
 * Signs a user in or out through a remote sign-in API and copies the outcome into a local user
 * store. Both calls first read the stored access token and return a locally built 401 response
 * when there is none. A 401 reply resets stored access, while a null or non-200 reply is returned
 * untouched. On 200 with a user, the store receives the new token, the user id and status, and
 * active subscription counts, and login also saves profile fields. All work runs on
 * Dispatchers.IO, and each step creates a new API or store object.
 */
package app.identify

import app.data.AccountClient
import app.signin.SignInRepository
import app.signin.SignInRoom
import app.signin2.SignInApi
import app.signin2.SignInApiImpl
import api.AuthResponse
import api.AuthResponse.AuthUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AuthRepository : AccountClient {
    companion object {
        suspend fun applyActiveSubsOf(repo: AuthRepository, user: AuthUser) = repo.applyActiveSubs(user)
        fun getAuthApi(repo: AuthRepository) = repo.createAuthApi()
        fun getUserStore(repo: AuthRepository) = repo.createUserStore()
    }

    /**
     * Each of the four subscription values is converted with toInt() and becomes 0 when null, then
     * all four are written in a single store call.
     */
    private suspend fun applyActiveSubs(user: AuthUser) {
        val live = user.live?.toInt() ?: 0
        val premium = user.premium?.toInt() ?: 0
        val express = user.express?.toInt() ?: 0
        val vip = user.vip?.toInt() ?: 0
        withContext(Dispatchers.IO) {
            getUserStore(this@AuthRepository).updateActiveSubs(live, premium, express, vip)
        }
    }

    private fun createAuthApi(): SignInApi = SignInApiImpl()
    private fun createUserStore(): SignInRepository = SignInRoom()

    override suspend fun loginPlatformAsync(userId: String, password: String, platform: String): AuthResponse? =
        withContext(Dispatchers.IO) {
            // The locally built response carries null in its last two fields, and the API is not
            // called.
            val s = getUserStore(this@AuthRepository).fetchAccessToken() ?: return@withContext AuthResponse(
                401, "Internal error access", null, null
            )
            val authResponse: AuthResponse? = getAuthApi(this@AuthRepository).loginPlatformAsync(s, userId, password, platform)
            if (authResponse == null) return@withContext authResponse
            if (authResponse.code == 401) {
                getUserStore(this@AuthRepository).resetAccess()
                return@withContext authResponse
            }
            if (authResponse.code != 200) return@withContext authResponse
            // A 200 reply without a user is returned without touching the store.
            val user: AuthUser = authResponse.user ?: return@withContext authResponse
            val token = user.token
            // Profile, token, user id and status, then subscription counts are written in this
            // order; an exception partway leaves the earlier writes in place.
            getUserStore(this@AuthRepository).updateProfile(user.email, user.avatar, user.name, user.surname)
            getUserStore(this@AuthRepository).updateAccess(token)
            getUserStore(this@AuthRepository).syncUser(user.userId, user.status)
            applyActiveSubsOf(this@AuthRepository, user)
            authResponse
        }

    override suspend fun logoutPlatformAsync(userId: String, password: String): AuthResponse? =
        withContext(Dispatchers.IO) {
            val s = getUserStore(this@AuthRepository).fetchAccessToken() ?: return@withContext AuthResponse(
                401, "Internal error access", null, null
            )
            val authResponse: AuthResponse? = getAuthApi(this@AuthRepository).logoutPlatformAsync(s, userId, password)
            if (authResponse == null) return@withContext authResponse
            if (authResponse.code == 401) {
                getUserStore(this@AuthRepository).resetAccess()
                return@withContext authResponse
            }
            if (authResponse.code != 200) return@withContext authResponse
            // Local logout runs before the user check, so a 200 reply without a user still logs
            // out locally.
            getUserStore(this@AuthRepository).logoutPlatform()
            val user: AuthUser = authResponse.user ?: return@withContext authResponse
            // After logoutPlatform, the token carried in the logout reply is written back to the
            // store.
            getUserStore(this@AuthRepository).updateAccess(user.token)
            getUserStore(this@AuthRepository).syncUser(user.userId, user.status)
            applyActiveSubsOf(this@AuthRepository, user)
            authResponse
        }
}
