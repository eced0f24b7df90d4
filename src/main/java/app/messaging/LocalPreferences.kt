package app.messaging

import app.prefs.PreferenceStore
import org.koin.java.KoinJavaComponent

/**
 * One-time flags in the settings store. hasFlag tells whether the flagged action is done;
 * setFlag marks it done.
 */
class LocalPreferences {

    private val prefs: PreferenceStore get() = KoinJavaComponent.get(PreferenceStore::class.java)

    fun hasFlag(key: String): Boolean = prefs.getSettingsBoolean(key, false)

    fun setFlag(key: String) = prefs.putSettingsBoolean(key, true)
}
