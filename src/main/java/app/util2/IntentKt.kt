/*
 * Reads an int extra, returning defaultValue when the key is absent.
 */
package app.util2

import android.content.Intent

fun Intent.getIntExtraOrDefault(nameKey: String, defaultValue: Int): Int {
    return getIntExtra(nameKey, defaultValue)
}
