/*
 * Each method passes straight to the matching FacebookSdk static call; initialize uses the
 * deprecated sdkInitialize, hence the suppression.
 */
package app.analytics

import android.app.Application
import com.facebook.FacebookSdk

/**
 * The Facebook SDK's start-up switches.
 */
class FaceBookManager {

    fun setAutoInitEnabled(enabled: Boolean) = FacebookSdk.setAutoInitEnabled(enabled)

    @Suppress("DEPRECATION")
    fun initialize(application: Application) = FacebookSdk.sdkInitialize(application)

    fun setAutoLogAppEventsEnabled(enabled: Boolean) = FacebookSdk.setAutoLogAppEventsEnabled(enabled)
}
