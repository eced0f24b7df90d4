/*
 * Consumes a purchase token, either directly or through a WorkManager job. enqueueConsume
 * schedules a unique WorkerConsumePurchase request with the token as input data. consume reads
 * that token back from the job's Data and maps the 0 or -1 result of consumePurchase to success or
 * retry. Failures inside consumePurchase go to Sentry at INFO level with a catch_fun tag instead
 * of being thrown. The PayPlay interactor and WorkManager are fetched from Koin on each access
 * rather than being stored.
 */
package app.purchase

import android.util.Log

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf

import org.koin.java.KoinJavaComponent
import app.util.PayPlay

import com.pelrorex.insider.domain.workers.WorkerConsumePurchase

import io.sentry.IScope
import io.sentry.Sentry
import io.sentry.SentryLevel

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ConsumeUseCase {
    private fun reportError(e: Throwable) {
        Sentry.captureException(e) {
            configureScope(it)
        }
    }

    private fun configureScope(scope: IScope) {
        scope.setTag("catch_fun", "consumePurchase")
        scope.setLevel(SentryLevel.INFO)
    }

    /**
     * This is a getter, so each use resolves PayPlay from Koin again, and Koin must already be
     * started when it is read.
     */
    private val interactor: PayPlay
        get() = KoinJavaComponent.get(PayPlay::class.java)

    private val workManager: WorkManager
        get() = KoinJavaComponent.get(WorkManager::class.java)

    /**
     * Runs on Dispatchers.IO. It returns 0 on success, or -1 after reporting any Exception, so
     * callers branch on the code instead of catching.
     */
    suspend fun consumePurchase(purchaseToken: String): Int = withContext(Dispatchers.IO) {
        Log.d("ConsumeUseCase", "consumePurchase:" + purchaseToken)
        try {
            interactor.consumePurchase(purchaseToken)
            0
        } catch (e: Exception) {
            reportError(e)
            -1
        }
    }

    fun enqueueConsume(purchaseToken: String) {
        val workManager = workManager
        // With KEEP, while a job under this unique name is still pending or running, a new request
        // is discarded, even one with a different token.
        val existingWorkPolicy = ExistingWorkPolicy.KEEP

        // The job waits 10 seconds and needs a connected network. On retry it backs off linearly
        // in 2-minute steps: 2, then 4, then 6 minutes.
        val consumeRequest = OneTimeWorkRequest.Builder(WorkerConsumePurchase::class.java)
            .setConstraints(Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED).build()
            )
            .setBackoffCriteria(BackoffPolicy.LINEAR, 2, TimeUnit.MINUTES)
            .setInitialDelay(10, TimeUnit.SECONDS)
            .setInputData(workDataOf("purchaseToken" to purchaseToken))
            .addTag("TagWorkerConsumePurchase")
            .build()

        workManager.enqueueUniqueWork(
            "WorkerConsumePurchase",
            existingWorkPolicy,
            consumeRequest
        )
    }

    @Suppress("UNUSED")
    suspend fun consume(data: Data): ListenableWorker.Result {
        // A missing token cannot succeed later, so the job fails outright instead of retrying.
        val purchaseToken = data.getString("purchaseToken")
        if (purchaseToken == null) return ListenableWorker.Result.failure()
        try {
            // A -1 result becomes retry, so the work can be attempted again.
            return if (consumePurchase(purchaseToken) == 0) ListenableWorker.Result.success()
            else ListenableWorker.Result.retry()
        } catch (e: Exception) {
            return ListenableWorker.Result.retry()
        }
    }

    companion object
}
