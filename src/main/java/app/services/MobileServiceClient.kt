package app.services

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Google Play services on this device: its state code (ConnectionResult), whether that state
 * means available, and the state's description.
 */
class MobileServiceClient {

    fun getServiceId(context: Context): Int =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)

    fun isAvailable(state: Int): Boolean = state == ConnectionResult.SUCCESS

    fun getDescription(state: Int): String? = GoogleApiAvailability.getInstance().getErrorString(state)
}
