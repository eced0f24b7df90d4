/*
 * Forwards uid lookups, initialisation, push tokens, events, an Android id and an email to a
 * Koin-provided AppsFlyer repository. Most calls launch a fire-and-forget coroutine on a new IO
 * scope and return at once. Only getUID suspends for its result, and setEmailToAppsFlyer hands
 * back the Job so the caller can wait on it or cancel it. The repository is fetched from Koin on
 * each call, so it must be registered first.
 */
package app.messaging

import android.content.Context
import app.analytics.AppsFlyerRepository
import org.koin.java.KoinJavaComponent
import io.sentry.Sentry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class AppsFlyerUseCase {

    private fun getAppsFlyerRepository(): AppsFlyerRepository {
        return KoinJavaComponent.get(
            AppsFlyerRepository::class.java
        )
    }

    /**
     * Suspends until the repository answers; a null context is passed through unchanged.
     */
    suspend fun getUID(context: Context?): String {
        return withContext(Dispatchers.IO) {
            getAppsFlyerRepository().getUid(context)
        }
    }

    fun init(contextApp: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            getAppsFlyerRepository().init(contextApp)
        }
    }

    fun hasUninstallTracking(json: JSONObject?): Boolean {
        // A null payload, or an exception from the lookup, yields false, and the exception is
        // reported to Sentry.
        if (json == null) return false
        var has = false
        try {
            // Only the key's presence counts, not its value, so {"af-uinstall-tracking": false}
            // still gives true.
            has = json.has("af-uinstall-tracking")
        } catch (e: Exception) {
            Sentry.captureException(e)
        }
        return has
    }

    fun onPushToken(context: Context, pushToken: String?) {
        // A null token, like a null context or name in sendEvent, returns without launching
        // anything.
        if (pushToken == null) return
        CoroutineScope(Dispatchers.IO).launch {
            getAppsFlyerRepository().onPushToken(
                context,
                pushToken
            )
        }
    }

    fun sendEvent(context: Context?, name: String?) {
        if (context == null) return
        if (name == null) return
        CoroutineScope(Dispatchers.IO).launch {
            getAppsFlyerRepository().sendEvent(context, name)
        }
    }

    fun setAndroidIdToAppsFlyer(androidId: String?) {
        if (androidId == null) return
        CoroutineScope(Dispatchers.IO).launch {
            getAppsFlyerRepository().setAndroidId(androidId)
        }
    }

    /**
     * Unlike the other setters, a null email is passed on to the repository.
     */
    fun setEmailToAppsFlyer(email: String?): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            getAppsFlyerRepository().setEmail(email)
        }
    }

    companion object

}
