/*
 * Sends an identify request through the local store and returns its response, or null when the
 * store returns null. On code 200 it saves the returned user's fields through the remote API, then
 * syncs the user's id and status and its subscription counts. On code 401 it resets access. Each
 * create helper builds a new instance per call, so nothing is kept between calls.
 */
package app.identify

import api.AuthResponse
import app.data.IdentifyClient
import app.local.LocalStore
import app.local.LocalStoreImpl
import app.remote.RemoteApi
import app.remote.RemoteApiImpl
import com.pelrorex.insider.MyApp
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IdentifyRepository: IdentifyClient {

    private fun createLocalStore(): LocalStore = LocalStoreImpl()
    private fun createRemoteApi(): RemoteApi = RemoteApiImpl()

    private suspend fun updateActiveSubs(user: AuthResponse.AuthUser) {

        // A null count becomes 0, and toInt keeps only the low 32 bits, so a Long above Int range
        // wraps.
        val live = (user.live ?: 0L).toInt()

        val premium = (user.premium ?: 0L).toInt()
        val express = (user.express ?: 0L).toInt()
        val vip = (user.vip ?: 0L).toInt()

        // Only this remote call is moved to the IO dispatcher.
        withContext(Dispatchers.IO) {
            createRemoteApi().updateActiveSubs(live, premium, express, vip)
        }
    }

    override suspend fun identify(
        email: String,
        avatar: String,
        flags: Int,
        name: String,
        surname: String,
        password: String?,
        platform: String?,
        appVersion: String?,
        locale: String?,
        timezone: String?
    ): AuthResponse? {

        // This id, not the one fetched for the request, is the one saved with the user on success.
        val deviceId_first = createRemoteApi().fetchDeviceId()
        val response = createLocalStore().identify(
            token = MyApp.uuid,
            deviceId = createRemoteApi().fetchDeviceId(),
            avatar = avatar,
            flags = flags,
            name = name,
            surname = surname,
            password = password,
            platform = platform,
            appVersion = appVersion,
            locale = locale,
            accessToken = createRemoteApi().fetchAccessToken(),
            tz = timezone
        ) ?: return null
        // Any other code causes no side effect, but the response is still returned.
        when(response.code){
            HttpURLConnection.HTTP_OK -> {
                createRemoteApi().saveUser(
                    token = response.user?.token,
                    login = email,
                    deviceId = deviceId_first,
                    email = response.user?.email,
                    avatar = response.user?.avatar,
                    name = response.user?.name,
                    surname = response.user?.surname
                )
                // saveUser runs even when user is null, passing null fields, but sync and the
                // subscription update need a user.
                response.user?.let {
                    createRemoteApi().syncUser(
                        userId = it.userId,
                        userStatus = it.status
                    )
                    updateActiveSubs(user = it)

                }
            }
            HttpURLConnection.HTTP_UNAUTHORIZED -> {
                createRemoteApi().resetAccess()
            }
        }

        return response
    }
}
