/*
 * Publishes the device's connectivity as a Boolean LiveData: true when a network becomes
 * available, false when one is lost. A NetworkCallback is registered while the LiveData has active
 * observers and is unregistered when the last observer leaves. Until the first callback fires,
 * observers receive no value. After release clears the manager, onActive registers nothing.
 */
package app.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.lifecycle.LiveData

class NetworkStateLiveData(context: Context) : LiveData<Boolean>() {

    private var connectivityManager: ConnectivityManager? =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    /**
     * Holds the callback from the latest registration, so onInactive and release unregister that
     * same object.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    override fun onActive() {
        super.onActive()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Below API 24, a request for cellular or Wi-Fi transports is registered instead of
            // following the default network.
            connectivityManager?.registerDefaultNetworkCallback(createNetworkCallback())
        } else {
            registerLegacyCallback()
        }
    }

    override fun onInactive() {
        super.onInactive()
        try {
            networkCallback?.let { connectivityManager?.unregisterNetworkCallback(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Unregisters the callback and drops the held references
    fun release() {
        try {
            networkCallback?.let { connectivityManager?.unregisterNetworkCallback(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        networkCallback = null
        connectivityManager = null
    }

    private fun createNetworkCallback(): ConnectivityManager.NetworkCallback {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = dispatchValue(true)
            override fun onLost(network: Network) = dispatchValue(false)
        }
        networkCallback = callback
        return callback
    }

    private fun registerLegacyCallback() {
        val builder = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)

        connectivityManager?.registerNetworkCallback(builder.build(), createNetworkCallback())
    }

    private fun dispatchValue(isConnected: Boolean) {
        // postValue is used because connectivity callbacks may arrive off the main thread. Several
        // posts made before the main thread runs collapse to the last value.
        postValue(isConnected)
    }
}
