/*
 * Turns failures into numeric error codes, turns codes into a Bundle of title and text for
 * display, and passes code-message pairs to collectors through a shared flow. mapErrorCode sorts a
 * Throwable into 69, 500, 486 or 7. createErrorBundle takes such a code, or an HTTP status, and
 * fills the keys "errorCode", "Tittle" and "Text". The flow lives in the single instance from
 * getInstance, so emitters and collectors must share that instance to reach each other.
 */
package app.util

import android.content.res.Resources
import android.os.Bundle
import retrofit2.HttpException
import app.network.error.ClientException
import app.network.error.ServerException
import com.pelrorex.insider.R
import java.net.ConnectException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

// Singleton for centralized error handling
class ErrorHandler {

    companion object {
        @Volatile
        private var instance: ErrorHandler? = null

        // Double-checked locking for singleton
        fun getInstance(): ErrorHandler =
            instance ?: synchronized(this) {
                // Second check inside the lock: a thread that waited on the lock finds the
                // instance the first thread built and returns it, so only one is ever created.
                instance ?: ErrorHandler().also { instance = it }
            }
    }

    /**
     * With no replay, a collector gets only pairs emitted after it subscribes, and pairs emitted
     * while nobody collects are lost. The 20 buffer slots and DROP_OLDEST mean tryEmit never
     * fails, and a slow collector loses the oldest pairs first.
     */
    private val mutableErrors = MutableSharedFlow<Pair<Int, String>>(
        replay = 0,
        extraBufferCapacity = 20,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private val errors: SharedFlow<Pair<Int, String>> = mutableErrors.asSharedFlow()

    fun createErrorBundle(err: Int, resources: Resources): Bundle {
        val bundle = Bundle()
        bundle.putInt("errorCode", err)

        // Default title; the branches for 500, 401/403, 486, 68 and 69 overwrite it under the same
        // key.
        var title = resources.getString(R.string.attention)
        bundle.putString("Tittle", title)

        // Example: a ConnectException maps to 69, which gives the title "Error 69" and the
        // connection text. Any unlisted code, including 7, keeps the default title and gets the
        // error_7 text.
        when (err) {
            -1 -> bundle.putString("Text", "Hello")
            200, 204 -> bundle.putString("Text", "OK")
            500 -> {
                bundle.putString("Tittle", "Warning server error")
                bundle.putString("Text", resources.getString(R.string.error_500))
            }

            403, 401 -> {
                bundle.putString("Tittle", "Access error")
                bundle.putString("Text", "Invalid access token")
            }

            486 -> {
                bundle.putString("Tittle", "Error 486")
                bundle.putString("Text", resources.getString(R.string.An_error_occurred_while_executing_a_server_request))
            }

            68 -> {
                title = resources.getString(R.string.Attention_The_forecast_has_already_been_paid)
                bundle.putString("Tittle", title)
                val subtitle = resources.getString(R.string.Refresh_your_forecast_feed)
                bundle.putString("Text", subtitle)
            }

            69 -> {
                bundle.putString("Tittle", "Error 69")
                bundle.putString("Text", resources.getString(R.string.Lack_of_internet_connection))
            }

            else -> bundle.putString("Text", resources.getString(R.string.error_7))
        }

        return bundle
    }

    /**
     * Cases are checked in order. An HttpException with status 503 gives 500, and one with status
     * 404 gives 486.
     */
    fun mapErrorCode(e: Throwable): Int = when (e) {
        is SocketException,
        is ClientException,
        is ServerException,
        is SSLException,
        is SSLPeerUnverifiedException,
        is SSLHandshakeException,
        is SocketTimeoutException,
        is TimeoutException,
        is ConnectException,
        is ProtocolException,
        is UnknownHostException,
        is OutOfMemoryError -> 69

        is HttpException ->
            if (e.code() in 500..599) 500 else 486

        else -> {
            // Only throwables that match neither list get their stack trace printed before the
            // result falls back to 7.
            e.printStackTrace()
            7
        }
    }

    fun getErrors(): SharedFlow<Pair<Int, String>> = errors

    /**
     * Returns the result of tryEmit, which stays true even when an older buffered pair is evicted.
     */
    fun emitError(error: Pair<Int, String>) = mutableErrors.tryEmit(error)
}
