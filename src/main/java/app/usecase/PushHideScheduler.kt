/*
 * Schedules the delayed removal of a shown notification. schedule enqueues a one-time
 * WorkerHidePush that carries the notification id. doWork reads that id back from the input data
 * and cancels the notification, so both sides must use the same "notifyId" key.
 */
package app.usecase

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.pelrorex.insider.domain.workers.WorkerHidePush
import org.koin.java.KoinJavaComponent
import io.sentry.Sentry
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

class PushHideScheduler {
    private fun getWorkManager(): WorkManager = KoinJavaComponent.get(WorkManager::class.java)

    fun schedule(duration: Long, timeUnit: TimeUnit, notifyId: Int) {
        // A zero or negative delay schedules nothing.
        if (duration <= 0) return
        // Work is unique per id with REPLACE, so rescheduling id 7 drops the earlier timer and
        // restarts the delay.
        getWorkManager().enqueueUniqueWork(
            /* uniqueWorkName = */ "WorkerHidePush_$notifyId",
            /* existingWorkPolicy = */ ExistingWorkPolicy.REPLACE,
            /* work = */ OneTimeWorkRequestBuilder<WorkerHidePush>()
                .setInputData(Data.Builder()
                    .putInt("notifyId", notifyId).build())
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.MINUTES)
                .setInitialDelay(duration, timeUnit)
                .addTag(/* tag = */ "WorkerHidePush_$notifyId")
                .build()
        )
    }

    fun doWork(inputData: Data, applicationContext: Context): ListenableWorker.Result {
        return try {
            // A missing id reads as 0, which fails below like any id that is not above zero.
            val notifyId = inputData.getInt("notifyId", 0)
            if (notifyId > 0) {
                NotificationManagerCompat.from(applicationContext).cancel(notifyId)
                ListenableWorker.Result.success()
            } else {
                ListenableWorker.Result.failure()
            }
        } catch (e: CancellationException) {
            ListenableWorker.Result.retry()
        } catch (e: Exception) {
            Sentry.captureException(e)
            ListenableWorker.Result.failure()
        }
    }

    companion object
}
