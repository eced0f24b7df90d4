/*
 * Checks Play services, binds to the advertising id service, sends one binder call and reads the
 * id string from its reply, then unbinds.
 */
package app.analytics

import android.content.Context
import android.content.Intent
import android.os.Parcel
import com.google.android.gms.common.BlockingServiceConnection
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import java.util.concurrent.TimeUnit

/**
 * The Google advertising id, read from Google Play services' advertising id service. Blocking:
 * call it off the main thread. Throws when Play services are missing.
 */
class AdvertisingIdSource(private val context: Context) {

    fun getAdvertisingId(): String? {
        val state = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
        // Throws IllegalStateException naming the availability code, before any binding is tried.
        check(state == ConnectionResult.SUCCESS) { "Google Play services not available: $state" }
        val connection = BlockingServiceConnection()
        val intent = Intent("com.google.android.gms.ads.identifier.service.START")
            .setPackage("com.google.android.gms")
        check(context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) { "advertising id service not bound" }
        try {
            // Blocks up to ten seconds for the service to connect.
            val binder = connection.getServiceWithTimeout(10, TimeUnit.SECONDS)
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
                binder.transact(1, data, reply, 0)
                // Rethrows any exception the service wrote into the reply, before the string is
                // read.
                reply.readException()
                return reply.readString()
            } finally {
                reply.recycle()
                data.recycle()
            }
        } finally {
            // Runs in finally, so the binding is released whether the call returns or throws.
            context.unbindService(connection)
        }
    }
}
