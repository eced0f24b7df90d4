/*
 * Typed key-value storage split into a settings area and a user area, each with String, Boolean,
 * Int and Long get/put pairs. Each getter takes the value to return when the key is absent. Only
 * the settings area has a presence check.
 */
package app.prefs

interface PreferenceStore {

    fun hasSettingsKey(key: String): Boolean

    fun getSettingsString(key: String, default: String?): String?
    fun putSettingsString(key: String, value: String)

    fun getSettingsBoolean(key: String, default: Boolean): Boolean
    fun putSettingsBoolean(key: String, value: Boolean)

    fun getSettingsInt(key: String, default: Int): Int
    fun putSettingsInt(key: String, value: Int)

    fun getSettingsLong(key: String, default: Long): Long
    fun putSettingsLong(key: String, value: Long)

    /**
     * Unlike putSettingsString, the user variant accepts a null value.
     */
    fun getUserString(key: String, default: String?): String?
    fun putUserString(key: String, value: String?)

    fun getUserBoolean(key: String, default: Boolean): Boolean
    fun putUserBoolean(key: String, value: Boolean)

    fun getUserInt(key: String, default: Int): Int
    fun putUserInt(key: String, value: Int)

    fun getUserLong(key: String, default: Long): Long
    fun putUserLong(key: String, value: Long)

}
