/*
 * Runs platform sign-in and logout on the IO dispatcher and returns the response code. The result
 * is null if the response or its code is missing, or if anything throws. Only a 200 response is
 * passed to handleData, which forwards the user and price data to UserDataHandler. A successful
 * sign-in also logs an analytics event.
 */
package auth

import app.data.AccountClient
import api.AuthResponse
import com.pelrorex.insider.MyApp
import identify.UserDataHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.koin.java.KoinJavaComponent

class Auth2UseCase {

    // API из Koin
    private val api: AccountClient
        get() = KoinJavaComponent.get(AccountClient::class.java)

    // Обработка данных пользователя
    @Throws(JSONException::class)
    private suspend fun handleData(authResponse: AuthResponse) {
        // User data is handled before prices. A JSONException from either step reaches the
        // caller's catch, so the result becomes null.
        UserDataHandler().apply {
            handleUserData(authResponse.user)
            handlePrice(authResponse.prices)
        }
    }

    // Выход
    suspend fun platformLogout(): Int? = withContext(Dispatchers.IO) {
        try {
            val response = api.logoutPlatformAsync(MyApp.languageOrDefault, MyApp.countryOrDefault)
            response?.code?.also {
                if (it == 200) handleData(response)
            }
        } catch (e: Exception) {
            null
        }
    }

    // вход
    suspend fun platformSignIn(credential: String): Int? = withContext(Dispatchers.IO) {
        try {
            val response = api.loginPlatformAsync(
                authorization = credential,
                language = MyApp.languageOrDefault,
                country = MyApp.countryOrDefault
            )
            response?.code?.also { code ->
                if (code == 200) {
                    handleData(response)
                    GoogleAuthLauncher().signInWithGoogle()
                }
            }
        } catch (e: Exception) {
            // Unlike logout, sign-in prints the stack trace before returning null.
            e.printStackTrace()
            null
        }
    }
}
