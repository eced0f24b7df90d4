/*
 * Sends the device's identify request, exposes the stored user as flows, and schedules the
 * tracking worker through WorkManager. The repository, API client and WorkManager are fetched from
 * Koin on every call rather than held in fields. sendUserData turns every outcome into a status
 * code: it passes coroutine cancellation on and reports other failures to Sentry at INFO level
 * through logNonFatal.
 */
package identify

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.data.DataRepository
import app.data.IdentifyClient
import app.push.PushTokenUseCase
import com.pelrorex.insider.MyApp
import com.pelrorex.insider.domain.workers.WorkerTrack
import org.koin.java.KoinJavaComponent
import app.network.error.ClientException
import app.network.error.ServerException
import io.sentry.Sentry
import io.sentry.SentryLevel
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import app.messaging.AdvertisingUseCase
import app.messaging.AppsFlyerUseCase
import app.messaging.MetricsUseCase

class UserUseCase {

    // --- Exception reporting ---

    private fun logNonFatal(e: Throwable) {
        // Listed types that are not I/O errors are not reported; everything else is
        when (e) {
            is CancellationException,
            is ClientException,
            is ServerException,
            is ConnectException,
            is SocketException,
            is SSLPeerUnverifiedException,
            is SSLHandshakeException,
            is SSLException,
            is TimeoutException,
            is SocketTimeoutException,
            is UnknownHostException -> {
                // For example, a SocketTimeoutException is an IOException, so it passes this check
                // and is captured below, while a TimeoutException returns without a report.
                if (e !is IOException) return
            }
        }
        Sentry.captureException(e) { scope ->
            scope.setTag("catch_fun", "sendUserData")
            scope.level = SentryLevel.INFO
        }
    }

    // --- Dependencies ---

    private fun getAccountRepository() = KoinJavaComponent.get<DataRepository>(DataRepository::class.java)
    private fun getApiService() = KoinJavaComponent.get<IdentifyClient>(IdentifyClient::class.java)
    private fun getWorkManager() = KoinJavaComponent.get<WorkManager>(WorkManager::class.java)

    // --- Public API ---

    suspend fun fetchEmail(): String = getAccountRepository().fetchToken() ?: ""

    /**
     * The first flowOn moves observeUsers to IO, the mapping runs on Default, and a null user
     * emits a null email.
     */
    fun emailFlow(): Flow<String?> =
        getAccountRepository()
            .observeUsers()
            .flowOn(Dispatchers.IO)
            .map { it?.email }
            .flowOn(Dispatchers.Default)

    /**
     * Consecutive equal users are emitted only once.
     */
    fun userFlow() =
        getAccountRepository()
            .observeUsers()
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)

    // --- Identify request ---

    suspend fun sendUserData(context: Context, email: String? = null): Int {
        return try {
            val response = getApiService().identify(
                plUuid = MyApp.uuid,
                appVersion = "1.2.16.72",
                appVersionCode = 72,
                language = MyApp.languageOrDefault,
                country = MyApp.countryOrDefault,
                pushToken = PushTokenUseCase().getPushToken(),
                appmetrica = MetricsUseCase().getMetricId(),
                ya = AdvertisingUseCase().getGaId(),
                appsflyer = AppsFlyerUseCase().getUID(context),
                email = email
            )
            // A null response gives 400, the same code returned for a caught exception.
            response?.code ?: 400
        } catch (e: CancellationException) {
            // Rethrown so that cancellation propagates instead of becoming 400, since on the JVM
            // the coroutine CancellationException is this type.
            throw e
        } catch (e: Exception) {
            logNonFatal(e)
            400
        }
    }

    // --- WorkManager ---

    private fun scheduleWorker(policy: ExistingWorkPolicy) {
        // The unique name WorkerTrack keeps at most one such request queued. The request waits 10
        // seconds, needs a connected network, and under linear backoff retries after 1, 2, 3
        // minutes and so on.
        getWorkManager().enqueueUniqueWork(
            "WorkerTrack",
            policy,
            OneTimeWorkRequest.Builder(WorkerTrack::class.java)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .setBackoffCriteria(BackoffPolicy.LINEAR, 1, TimeUnit.MINUTES)
                .setInitialDelay(10, TimeUnit.SECONDS)
                .addTag("WorkerTrack")
                .build()
        )
    }

    /**
     * KEEP leaves an existing WorkerTrack request in place and drops this one.
     */
    fun scheduleKeep() = scheduleWorker(ExistingWorkPolicy.KEEP)
    /**
     * REPLACE cancels any existing WorkerTrack request and queues this one.
     */
    fun scheduleReplace() = scheduleWorker(ExistingWorkPolicy.REPLACE)

    companion object
}
