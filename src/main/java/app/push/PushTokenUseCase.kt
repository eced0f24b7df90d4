/*
 * Fetches the push token from PushService, caches it in PreferenceStore under fbToken and reports
 * new tokens to metrics. getPushToken allows one request per 30 seconds and falls back to the
 * stored token when the fetch fails or returns null. savePushToken writes and reports in a
 * detached IO coroutine, so callers never wait for the store.
 */
package app.push

import android.content.Context
import org.koin.java.KoinJavaComponent
import app.messaging.AppsFlyerUseCase
import app.prefs.PreferenceStore
import identify.UserUseCase
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PushTokenUseCase {

    /**
     * Both services are looked up in Koin on every access, not held.
     */
    private val tokenApi: PushService
        get() = KoinJavaComponent.get(PushService::class.java)

    private val storage: PreferenceStore
        get() = KoinJavaComponent.get(PreferenceStore::class.java)

    private fun createMetricsUseCase(): PushMetricsUseCase = PushMetricsUseCase()

    private fun savePushToken(token: String?) {
        if (token == null) return
        CoroutineScope(Dispatchers.IO).launch {
            storage.putUserString("fbToken", token)
            createMetricsUseCase().sendPushToken(token)
        }
    }

    suspend fun getPushToken(): String? = withContext(Dispatchers.IO) {
        val newToken: String? = try {
            val lastTime = storage.getSettingsLong("fbTokenLastTime", 0L)
            // Example: lastTime 1,000 and now 20,000 gives 31,000 > 20,000, so this returns the
            // stored token without a request.
            val now = Instant.now().toEpochMilli()
            // Skip the request if a token was fetched within the last 30 seconds.
            if (lastTime + 30_000L > now) return@withContext storage.getUserString("fbToken", null)
            val token = tokenApi.fetchToken()
            // The timestamp moves only on a non-null token, so a failed or empty fetch can retry
            // at once.
            if (token != null) {
                storage.putSettingsLong("fbTokenLastTime", now)
            }
            token
        } catch (e: Exception) {
            createMetricsUseCase().onTokenError(e)
            null
        }
        val previousToken = storage.getUserString("fbToken", null)
        // Saving only a first or changed token avoids repeated metrics for the same value.
        if (newToken != null) {
            if (previousToken == null) {
                savePushToken(newToken)
            } else if (newToken != previousToken) {
                savePushToken(newToken)
            }
        }
        newToken ?: previousToken
    }

    fun registerToken(token: String?, context: Context) {
        AppsFlyerUseCase().onPushToken(context, token)
        // savePushToken returns before the store is written, so scheduleReplace may run while
        // fbToken still holds the old value.
        savePushToken(token)
        UserUseCase().scheduleReplace()
    }

    companion object
}
