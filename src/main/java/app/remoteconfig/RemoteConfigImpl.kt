/*
 * Adapts Firebase Remote Config to RemoteConfigSource. Every call looks up the same
 * FirebaseRemoteConfig singleton, so reads see whichever values were last activated. Both loading
 * paths register defaults first and then activate values, either freshly fetched or previously
 * fetched. The getters read from that active set, and logError filters errors before sending the
 * rest to Sentry.
 */
package app.remoteconfig

import com.google.firebase.installations.FirebaseInstallationsException
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.sentry.Sentry
import io.sentry.SentryLevel
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException

public class RemoteConfigImpl: RemoteConfigSource {
    /**
     * getInstance returns the default app's shared instance, so separate RemoteConfigImpl objects
     * share one config state.
     */
    private fun getRemoteConfig(): FirebaseRemoteConfig {
        return FirebaseRemoteConfig.getInstance()
    }

    /**
     * A key with no activated value falls back to the default registered in fetch or fetchLast.
     */
    public override fun getBoolean(param: String): Boolean = getRemoteConfig().getBoolean(param)

    public override fun getLong(param: String): Long = getRemoteConfig().getLong(param)

    public override suspend fun fetch(defaultMap: Map<String, Any>) {
        // Defaults are awaited before fetching, so if fetchAndActivate throws through await, the
        // getters still return the defaults.
        getRemoteConfig().setDefaultsAsync(defaultMap).await()
        getRemoteConfig().fetchAndActivate().await()
    }

    public override fun logError(e: Throwable, nameFun: String) {
        // The listed errors are reported only when they are also IOExceptions; all other errors are reported
        val isSkipped = when (e) {
            is FirebaseRemoteConfigServerException,
            is FirebaseInstallationsException,
            is FirebaseRemoteConfigClientException,
            is UnknownHostException,
            is ConnectException,
            is SocketTimeoutException,
            is SocketException,
            is SSLHandshakeException -> e !is IOException
            else -> false
        }
        // Skipped errors are dropped without any report.
        if (isSkipped) return
        if (e is FirebaseRemoteConfigFetchThrottledException) {
            Sentry.captureException(e) { scope ->
                scope.setTag("catch_fun", nameFun)
                // Reports are sent at INFO level, tagged with the caller's name so events can be
                // grouped by the catching function.
                scope.setLevel(SentryLevel.INFO)
            }
        } else {
            Sentry.captureException(e) { scope ->
                scope.setTag("catch_fun", nameFun)
                scope.setLevel(SentryLevel.INFO)
            }
        }
    }

    public override fun getDouble(param: String): Double = getRemoteConfig().getDouble(param)

    public override suspend fun fetchLast(defaultMap: Map<String, Any>) {
        getRemoteConfig().setDefaultsAsync(defaultMap).await()
        // activate only applies values that an earlier fetch stored, so this path makes no network
        // request.
        getRemoteConfig().activate().await()
    }

    public override fun getString(param: String): String {
        return getRemoteConfig().getString(param)
    }
}
