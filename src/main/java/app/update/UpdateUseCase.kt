package app.update

import org.koin.java.KoinJavaComponent
import app.prefs.PreferenceStore
import app.remoteconfig.RemoteConfigSource
import io.sentry.Sentry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpdateUseCase {

    /**
     * Resolved through ServiceLocator on every access, so PreferenceStore must be registered
     * before any method here runs.
     */
    private val prefs: PreferenceStore
        get() = KoinJavaComponent.get(PreferenceStore::class.java)

    private val remoteConfig: RemoteConfigSource
        get() = KoinJavaComponent.get(RemoteConfigSource::class.java)

    /** Returns the deprecated version code from remote config. */
    fun getRcVersionDeprecated(): Long {
        return remoteConfig.getLong("rc_version_deprecated")
    }

    /**
     * Checks whether the persisted deprecated version code (DEPRECATED_VERSION_CODE) is 72 (this
     * app's version code) or more, indicating the app should be considered deprecated.
     *
     * @return true if the stored deprecated code is 72 or more, false otherwise or on error.
     */
    suspend fun isDeprecatedApp(): Boolean = withContext(Dispatchers.IO) {
        try {
            // A missing key reads as 0, so the app counts as deprecated only once a code of 72 or
            // more has been stored (setDeprecatedApp stores 72, setMinVersion(73) stores 72).
            prefs.getSettingsInt("DEPRECATED_VERSION_CODE", 0) >= 72
        } catch (e: Exception) {
            // Read failures are reported and treated as not deprecated.
            Sentry.captureException(e)
            false
        }
    }

    fun rcCheckDeprecateVersion() {
        // Only positive codes are written. toInt keeps the low 32 bits, so Long values beyond Int
        // range change when converted. Each call starts a new scope that nothing cancels.
        getRcVersionDeprecated().takeIf { it > 0 }?.let { code ->
            CoroutineScope(Dispatchers.IO).launch {
                writeDeprecatedVersion(code.toInt())
            }
        }
    }

    /** Marks the app as deprecated by storing 72 as deprecated version code. */
    fun setDeprecatedApp() = CoroutineScope(Dispatchers.IO).launch {
        try {
            prefs.putSettingsInt("DEPRECATED_VERSION_CODE", 72)
        } catch (e: Exception) {
            Sentry.captureException(e)
        }
    }

    /**
     * Persists the provided minimum-required app version into shared preferences.
     *
     * The stored value is decremented by one; if the result is less than 1, 0 is stored.
     */
    fun setMinVersion(minVersion: Int) = CoroutineScope(Dispatchers.IO).launch {
        try {
            // For example, minVersion 80 stores 79, and a minVersion of 1 or below stores 0.
            val stored = minVersion - 1
            prefs.putSettingsInt("DEPRECATED_VERSION_CODE", if (stored < 1) 0 else stored)
        } catch (e: Exception) {
            Sentry.captureException(e)
        }
    }

    /**
     * Persists a deprecated version code into shared preferences under the key "DEPRECATED_VERSION_CODE".
     *
     * Values less than or equal to 0 are ignored and the method will not overwrite an existing stored value.
     *
     * @param versionCode Integer version code to store. If `versionCode` <= 0, no value is written and the operation completes without changing shared preferences.
     * @return `true` if the method completed without throwing an exception; `false` if an exception occurred while writing preferences.
     */
    private suspend fun writeDeprecatedVersion(versionCode: Int): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                if (versionCode > 0) prefs.putSettingsInt("DEPRECATED_VERSION_CODE", versionCode)
                true
            } catch (e: Exception) {
                Sentry.captureException(e)
                false
            }
        }
    }

    companion object
}
