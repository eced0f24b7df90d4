/*
 * Resolves an advertising id on the IO dispatcher by asking a Koin-provided source and reconciling
 * its answer with a copy kept in a preference store under the "gaid" key. Both collaborators are
 * looked up from Koin on every call rather than held in fields, so they must be registered before
 * getGaId runs.
 */
package app.messaging

import app.analytics.AdvertisingIdSource
import org.koin.java.KoinJavaComponent
import app.prefs.PreferenceStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdvertisingUseCase {

    private fun getAdvertisingService(): AdvertisingIdSource {
        return KoinJavaComponent.get(
            AdvertisingIdSource::class.java
        )
    }

    private fun getPreferences(): PreferenceStore {
        return KoinJavaComponent.get(
            PreferenceStore::class.java
        )
    }

    // Prefers the freshly fetched id and keeps the stored copy in sync; falls back to the stored one.
    suspend fun getGaId(): String? {
        return withContext(Dispatchers.IO) {
            // A failed fetch is printed and treated as null, so the stored value can still be
            // returned.
            val gaid = try {
                getAdvertisingService().getAdvertisingId()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            val saved = getPreferences().getUserString(GAID_PREF, null)
            if (saved == null && gaid == null) return@withContext null
            return@withContext if (saved == null && gaid != null) {
                getPreferences().putUserString(GAID_PREF, gaid)
                gaid
            } else if (saved != null && gaid == null) {
                saved
            } else if (gaid != saved) {
                if (gaid == null) {
                    gaid
                } else {
                    getPreferences().putUserString(GAID_PREF, gaid)
                    gaid
                }
            } else {
                gaid
            }
        }
    }

    companion object {
        private const val GAID_PREF = "gaid"
    }
}
