/*
 * Forwards each call to the AppsFlyerLib singleton; init sets the dev key from resources and
 * starts tracking in one step.
 */
package app.analytics

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.pelrorex.insider.R

/**
 * Attribution through the AppsFlyer SDK.
 */
class AppsFlyerRepository {

    /**
     * Fetched from AppsFlyerLib on each access, not stored.
     */
    private val appsFlyer: AppsFlyerLib get() = AppsFlyerLib.getInstance()

    fun init(context: Context) {
        appsFlyer.init(context.getString(R.string.appsflyer_dev_key), null, context)
        appsFlyer.start(context)
    }

    /**
     * A null context gives an empty string rather than null.
     */
    fun getUid(context: Context?): String = context?.let { appsFlyer.getAppsFlyerUID(it) }.orEmpty()

    fun onPushToken(context: Context, pushToken: String) {
        appsFlyer.updateServerUninstallToken(context, pushToken)
    }

    fun sendEvent(context: Context, name: String) {
        appsFlyer.logEvent(context, name, null)
    }

    fun setAndroidId(androidId: String) {
        appsFlyer.setAndroidIdData(androidId)
    }

    fun setEmail(email: String?) {
        // A null email is skipped, not sent.
        if (email != null) appsFlyer.setUserEmails(email)
    }
}
