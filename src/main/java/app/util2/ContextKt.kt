/*
 * Context helpers for drawable lookup through ContextCompat and for the app's first install time,
 * read from its own package info.
 */
package app.util2

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

fun Context.getDrawable(resourceId: Int) = ContextCompat.getDrawable(this, resourceId)

fun Context.getFirstInstallTime(): Long {
    return try {
        // From Android 13 the flags must be passed as a PackageInfoFlags object; older versions
        // use the deprecated int overload.
        val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getPackageInfo(
                packageName,
                PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS.toLong())
            )
        } else {
            @Suppress("DEPRECATION")
            packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_PERMISSIONS
            )
        }
        packageInfo.firstInstallTime
    } catch (e: Exception) {
        // Any failure is printed and returned as 0L instead of being thrown.
        e.printStackTrace()
        0L
    }
}
