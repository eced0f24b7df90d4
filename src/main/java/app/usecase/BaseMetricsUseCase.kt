/*
 * Shared base for metrics use cases. CounterSource, AnalyticsLogger and WorkManager are fetched
 * from Koin each time the property is read. addEventPush and addEventDefault each launch on a new
 * IO scope, send failures to Sentry instead of throwing, and return the Job so callers can join or
 * cancel it. isUnexpectedError separates expected network and cancellation errors from everything
 * else.
 */
package app.usecase

import app.data.CounterSource
import org.koin.java.KoinJavaComponent
import androidx.work.WorkManager
import io.sentry.Sentry
import app.network.error.ClientException
import app.network.error.ServerException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import analytics.AnalyticsLogger
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

abstract class BaseMetricsUseCase {
    /**
     * True only for a non-null throwable outside the listed network, TLS, timeout, cancellation,
     * client and server types. The final IOException branch makes every other IOException subclass
     * expected too.
     */
    protected fun isUnexpectedError(e: Throwable?): Boolean = when (e) {
        null -> false
        is CancellationException -> false
        is ClientException -> false
        is ServerException -> false
        is ConnectException -> false
        is SocketException -> false
        is SSLPeerUnverifiedException -> false
        is SSLHandshakeException -> false
        is SSLException -> false
        is TimeoutException -> false
        is SocketTimeoutException -> false
        is UnknownHostException -> false
        is IOException -> false
        else -> true
    }

    fun addEventPush(count: Int, type: Int): Job {
        val work = CoroutineScope(Dispatchers.IO).launch {
            // A count below 1, such as 0, skips the repository call, and the job completes at
            // once.
            if (count < 1) return@launch
            try {
                repository.addEventPushMetrics(count, type)
            } catch (e: Exception) {
                Sentry.captureException(e)
            }
        }
        return work
    }

    fun addEventDefault(name: String, value: String): Job {
        // Exceptions are caught inside this coroutine, as in addEventPush.
        return CoroutineScope(Dispatchers.IO).launch {
            try {
                repository.addEvent(name, value)
            } catch (e: Exception) {
                Sentry.captureException(e)
            }
        }
    }

    protected val repository: CounterSource get() = KoinJavaComponent.get(CounterSource::class.java)
    protected val analytics: AnalyticsLogger get() = KoinJavaComponent.get(AnalyticsLogger::class.java)
    val workManager: WorkManager get() = KoinJavaComponent.get(WorkManager::class.java)

    companion object
}
