/*
 * Installs a SafeClickListener on the view, with a 600 ms default interval instead of the
 * listener's 1000 ms.
 */
package app.webview

import android.view.View

// Расширение для View
fun View.setOnSafeClickListener(
    intervalMillis: Long = 600L,
    onSafeClick: (View?) -> Unit
) {
    setOnClickListener(SafeClickListener(intervalMillis) { onSafeClick(it) })
}
