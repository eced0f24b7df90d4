/*
 * Schedules and runs a delayed background job that registers a purchase with the server.
 * enqueueWork packs the sku, purchase token and optional subscription id into WorkManager input
 * data under fixed keys. work reads those same keys back, calls registerUser with a stored token,
 * and maps the HTTP status to a WorkManager Result. Both sides must agree on the keys "sku",
 * "purchaseToken" and "subscriptionId". Failures either end the job, retry it, or are passed to
 * catchFun for selective Sentry reporting.
 */
package billing.usecase

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.data.DataRepository
import app.network3.BettingApi
import com.pelrorex.insider.MyApp
import com.pelrorex.insider.domain.workers.WorkerCheckSubscribe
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

internal class CheckSubscribeUseCase {

    companion object {
        /**
         * Kotlin string concatenation turns a null into the text "null", so a null sku or token
         * still yields a name such as "WorkerCheckSubscribenulltok".
         */
        private fun buildName(sku: String?, purchaseToken: String?) =
            "WorkerCheckSubscribe" + sku + purchaseToken
    }

    // Cancellation, network and other I/O failures are expected and not reported.
    private fun catchFun(e: Throwable, nameFunTag: String) {
        when (
            e is CancellationException
                    || e is ClientException
                    || e is ServerException
                    || e is ConnectException
                    || e is SSLPeerUnverifiedException
                    || e is SSLHandshakeException
                    || e is TimeoutException
                    || e is SocketTimeoutException
                    || e is UnknownHostException
                    || e is SocketException
                    || e is SSLException
        ) {
            true -> Unit
            // Sentry gets the error only if it is neither in the list above nor any other
            // IOException, tagged with nameFunTag at INFO level.
            false -> if (e !is IOException) {
                Sentry.captureException(e) { scope ->
                    scope.setTag("catch_fun", nameFunTag)
                    scope.setLevel(SentryLevel.INFO)
                }
            }
        }
    }


    private fun getSubscribeRepository(): DataRepository = KoinJavaComponent.get(DataRepository::class.java)
    /**
     * saveToken is called on the instance Koin returns before it is handed back, so every call
     * updates its language and country first.
     */
    private fun getSportsData(language: String, country: String): BettingApi =
        KoinJavaComponent.get<BettingApi>(BettingApi::class.java).apply { saveToken(language, country) }

    private fun getWorkManager() = KoinJavaComponent.get<WorkManager>(WorkManager::class.java)


    fun enqueueWork(sku: String, subscriptionId: String?, purchaseToken: String) {
        val uniqueName = buildName(sku, purchaseToken)

        val workManager = getWorkManager()
        // With KEEP, enqueuing the same sku and token again while that unique work is still
        // pending or running leaves the existing request in place and drops the new one.
        val workPolicy = ExistingWorkPolicy.KEEP
        val inputData = workDataOf(
            "sku" to sku,
            "purchaseToken" to purchaseToken,
            "subscriptionId" to subscriptionId,
        )

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // The job waits for a connected network, starts after one minute, and on retry backs off
        // exponentially from a one-minute base.
        val workRequest = OneTimeWorkRequestBuilder<WorkerCheckSubscribe>()
            .setConstraints(constraints)
            .setInputData(inputData)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.MINUTES)
            .setInitialDelay(1, TimeUnit.MINUTES)
            .addTag(uniqueName)
            .build()

        workManager.enqueueUniqueWork(uniqueName, workPolicy, workRequest)
    }

    suspend fun work(inputData: Data): Result {
        // A missing stored token, sku or purchase token ends the job with failure and no retry;
        // subscriptionId alone may be null.
        val subscriptionTokenSource = getSubscribeRepository().fetchToken() ?: return Result.failure()

        val sku = inputData.getString("sku") ?: return Result.failure()
        val subscriptionId = inputData.getString("subscriptionId")
        val purchaseToken = inputData.getString("purchaseToken") ?: return Result.failure()

        try {
            val ssubscriptionSource = getSportsData(MyApp.getLanguageOrDefault(), MyApp.getCountryOrDefault()).registerUser(
                subscriptionTokenSource,
                sku,
                subscriptionId,
                purchaseToken,
            )
            // Examples: 204 or 302 succeed, 429 or 502 are retried, and 404 or 500 are reported to
            // Sentry and fail permanently.
            when (val statusCode = ssubscriptionSource.statusCode) {
                in 200..399 ->
                    return Result.success()
                429, 502 ->
                    return Result.retry()
                else -> {
                    // The status, sku and subscriptionId are colon-separated, but language,
                    // country and purchase token follow with no separators.
                    Sentry.captureMessage(
                        "CheckSubscribeUseCase:" + statusCode + ":" + sku + ":" + subscriptionId +
                                MyApp.getLanguageOrDefault() + MyApp.getCountryOrDefault() + purchaseToken,
                        SentryLevel.INFO,
                    )
                    return Result.failure()
                }
            }
        } catch (ex: Exception) {
            // Any exception from getting the API or registering is retried, whatever catchFun
            // decides about reporting it.
            catchFun(ex, "CheckSubscribeUseCaseWork")
            return Result.retry()
        }
    }

}
