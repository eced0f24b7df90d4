/*
 * Implements PreferenceStore on Android SharedPreferences. Each interface method picks the user or
 * settings file and forwards to a helper that reads or writes one typed value in that file. Writes
 * go through edit().apply(), which updates the in-memory values at once and persists them to disk
 * in the background. A read right after a put therefore sees the new value, but no write failure
 * is reported.
 */
package app.prefs

import android.content.SharedPreferences

class SharedPreferenceStore(
    private val userPref: SharedPreferences,
    private val settingsPref: SharedPreferences,
    private val historyPref: SharedPreferences
) : PreferenceStore {

    /**
     * Unlike the typed helpers below, this one is public. It returns default when the key is
     * absent, and the platform throws ClassCastException if the key holds a non-string value.
     */
    fun getStringFrom(key: String, default: String?, sharedPref: SharedPreferences): String? {
        return sharedPref.getString(key, default)
    }

    /**
     * A null value makes the platform remove the key, so a later read returns the caller's default
     * instead.
     */
    fun putStringTo(key: String, value: String?, sharedPref: SharedPreferences) {
        sharedPref.edit().putString(key, value).apply()
    }

    private fun containsKey(key: String, sharedPref: SharedPreferences): Boolean {
        return sharedPref.contains(key)
    }

    private fun getBooleanFrom(key: String, default: Boolean, sharedPref: SharedPreferences): Boolean {
        return sharedPref.getBoolean(key, default)
    }

    /**
     * Reading a key stored under another type throws ClassCastException rather than returning
     * default, for example a Long written by putLongTo.
     */
    private fun getIntFrom(key: String, default: Int, sharedPref: SharedPreferences): Int {
        return sharedPref.getInt(key, default)
    }

    private fun getLongFrom(key: String, default: Long, sharedPref: SharedPreferences): Long {
        return sharedPref.getLong(key, default)
    }

    private fun putBooleanTo(key: String, value: Boolean, sharedPref: SharedPreferences) {
        sharedPref.edit().putBoolean(key, value).apply()
    }

    private fun putIntTo(key: String, value: Int, sharedPref: SharedPreferences) {
        sharedPref.edit().putInt(key, value).apply()
    }

    private fun putLongTo(key: String, value: Long, sharedPref: SharedPreferences) {
        sharedPref.edit().putLong(key, value).apply()
    }

    /**
     * True for a key of any value type in the settings file, including one just written with
     * apply().
     */
    override fun hasSettingsKey(key: String): Boolean {
        return containsKey(key, settingsPref)
    }

    override fun putUserLong(key: String, value: Long) {
        putLongTo(key, value, userPref)
    }

    override fun getUserLong(key: String, default: Long): Long {
        return getLongFrom(key, default, userPref)
    }

    override fun getUserInt(key: String, default: Int): Int {
        return getIntFrom(key, default, userPref)
    }

    override fun getSettingsBoolean(key: String, default: Boolean): Boolean {
        return getBooleanFrom(key, default, settingsPref)
    }

    /**
     * Passing null removes the user key through putStringTo.
     */
    override fun putUserString(key: String, value: String?) {
        putStringTo(key, value, userPref)
    }

    override fun getUserBoolean(key: String, default: Boolean): Boolean {
        return getBooleanFrom(key, default, userPref)
    }

    override fun putSettingsInt(key: String, value: Int) {
        putIntTo(key, value, settingsPref)
    }

    override fun putSettingsBoolean(key: String, value: Boolean) {
        putBooleanTo(key, value, settingsPref)
    }

    override fun putUserBoolean(key: String, value: Boolean) {
        putBooleanTo(key, value, userPref)
    }

    override fun getSettingsString(key: String, default: String?): String? {
        return getStringFrom(key, default, settingsPref)
    }

    override fun putSettingsString(key: String, defValue: String) {
        putStringTo(key, defValue, settingsPref)
    }

    override fun getSettingsInt(key: String, default: Int): Int {
        return getIntFrom(key, default, settingsPref)
    }

    override fun putSettingsLong(key: String, value: Long) {
        putLongTo(key, value, settingsPref)
    }

    override fun putUserInt(key: String, value: Int) {
        putIntTo(key, value, userPref)
    }

    override fun getSettingsLong(key: String, default: Long): Long {
        return getLongFrom(key, default, settingsPref)
    }

    override fun getUserString(key: String, default: String?): String? {
        return getStringFrom(key, default, userPref)
    }

    companion object

}
