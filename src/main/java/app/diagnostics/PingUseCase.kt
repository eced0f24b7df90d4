/*
 * Checks network reachability and turns a connection state into a timestamped label. pingGoogle
 * opens a raw TCP socket to a public host on port 80, and pingServer sends an HTTP GET to a
 * health-check address. Both run on the IO dispatcher, cap each attempt at three seconds, and
 * report any timeout or exception as false. describe looks up the state's string resource and
 * appends the local time.
 */
package app.diagnostics

import app.data.TextSource
import com.pelrorex.insider.R
import org.koin.java.KoinJavaComponent
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class PingUseCase {

    /**
     * Resolved from Koin on every access rather than cached, so Koin must be started before
     * describe is called.
     */
    private val strings: TextSource
        get() = KoinJavaComponent.get(TextSource::class.java)

    fun describe(state: ConnectionState): String {
        // At a quarter past nine local time, for example, this returns the label text followed by
        // " (09:15)".
        return strings.textFor(state.labelRes) + " (" + formatCurrentTime() + ")"
    }

    suspend fun pingGoogle(): Boolean = withContext(Dispatchers.IO) {
        try {
            // On timeout, withTimeoutOrNull returns null, and the != null check turns that into
            // false. A refused or failed connect throws and is caught below.
            withTimeoutOrNull(3000) {
                val socket = Socket()
                socket.connect(InetSocketAddress("www.google.com", 80), 2000)
                socket.close()
                true
            } != null
        } catch (ex: Exception) {
            false
        }
    }

    suspend fun pingServer(): Boolean = withContext(Dispatchers.IO) {
        try {
            withTimeoutOrNull(3000) {
                val url = URL(healthCheckUrl())
                val connection = url.openConnection() as HttpURLConnection
                connection.connectTimeout = 2000
                connection.readTimeout = 2000
                connection.requestMethod = "GET"
                // The finally block disconnects even when reading the status throws. Codes 200 to
                // 399, redirects included, count as reachable.
                val responseCode = try { connection.responseCode } finally { connection.disconnect() }
                responseCode in 200..399
            } == true
        } catch (ex: Exception) {
            false
        }
    }

    companion object PingConfig {
        private fun formatCurrentTime(): String {
            return LocalDateTime.ofInstant(Instant.now(), ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("HH:mm"))
        }

        private fun healthCheckUrl(): String {
            return "https://service.example/healthcheck"
        }

        /**
         * Each constant holds the string resource id that describe resolves.
         */
        enum class ConnectionState(val labelRes: Int) {
            DEFAULT(R.string.check_state_server),
            OFF_LINE(R.string.state_no_ethernet),
            SERVER_OFF(R.string.state_no_server),
            SERVER_ON(R.string.state_on_server),
            PROCESS(R.string.check_dot);
        }
    }
}
