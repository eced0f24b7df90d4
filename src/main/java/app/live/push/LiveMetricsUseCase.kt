/*
 * Records live-event views once per event id, logs live screen and banner analytics, and schedules
 * an hourly background worker. addEventLiveViewed checks and marks the view through a fresh
 * LiveSource, then stores a "LiveViewed" event in the repository. sendMetricsLive sends the stored
 * "LiveViewed" events and returns a status code. On codes 401 to 405 it cancels all work with the
 * tag that scheduleLiveViewedWorker puts on its periodic request.
 */
package app.live.push

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import app.usecase.BaseMetricsUseCase
import com.pelrorex.insider.domain.workers.WorkerMetricsViewLive
import io.sentry.Sentry
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LiveMetricsUseCase(
) : BaseMetricsUseCase() {

    /**
     * Each call builds a new LiveSource, so this class keeps no state between the isViewed check
     * and the markViewed call.
     */
    private fun createLiveSource(): LiveSource {
        return LiveSource()
    }

    private suspend fun sendLiveViewEvent(id: Int) = createLiveSource().markViewed(id)
    private suspend fun isAlreadyViewed(id: Int) = createLiveSource().isViewed(id)
    suspend fun addEventLiveViewed(eventId: Int) =
        withContext(Dispatchers.IO) {
            try {
                // An id already viewed returns at once, so a repeat neither marks nor adds a
                // second event. Any exception from these steps is sent to Sentry and swallowed, so
                // the caller never sees a failure.
                if (isAlreadyViewed(eventId)) {
                    return@withContext
                } else {
                    sendLiveViewEvent(eventId)
                    // The repository event is added only after markViewed returns; if markViewed
                    // throws, no event is stored.
                    repository.addEvent("LiveViewed", eventId.toString())
                }
            } catch (ex: Exception) {
                Sentry.captureException(ex)
            }
        }

    fun sendClickLiveBanner() {
        analytics.logEvent("banner_live_click")
        addEventDefault("clickBanner", "live")
    }

    suspend fun sendMetricsLive(): Int {
        try {
            return repository.sendMetricsLive("LiveViewed").also { errorCode: Int ->
                if (errorCode in 401..405) {
                    workManager.cancelAllWorkByTag(WORKER_METRIC_LIVE_VIEW_EVENT)
                }
            }
        } catch (e: CancellationException) {
            // Cancellation returns 400 without a Sentry report. Other exceptions reach the final
            // 400, reported only when isUnexpectedError holds.
            return 400
        } catch (e: Exception) {
            if (isUnexpectedError(e)) {
                Sentry.captureException(e)
            }
        }
        return 400
    }
    fun logLivePayScreenShow() {
        analytics.logEvent("live_pay_screen_show")
    }

    fun logLiveScreenShow() {
        analytics.logEvent("live_screen_show")
    }

    fun scheduleLiveViewedWorker() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(true)
            .setRequiresCharging(false)
            .setRequiresDeviceIdle(false)
            .build()

        // Runs every hour while connected with battery not low, first after 30 seconds. Retries
        // back off linearly from 15 minutes.
        val workRequest = PeriodicWorkRequest
            .Builder(WorkerMetricsViewLive::class.java, 1, TimeUnit.HOURS)
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 15, TimeUnit.MINUTES)
            .setInitialDelay(30, TimeUnit.SECONDS)
            .addTag(WORKER_METRIC_LIVE_VIEW_EVENT)
            .build()

        // UPDATE keeps one periodic job under this unique name, so repeated calls do not enqueue
        // duplicates.
        workManager.enqueueUniquePeriodicWork(
            WORKER_METRIC_LIVE_VIEW_EVENT_NAME,
            ExistingPeriodicWorkPolicy.UPDATE,
            workRequest
        )
    }

    companion object {
        /**
         * The tag is what sendMetricsLive cancels by; the name below keys the unique periodic
         * work.
         */
        const val WORKER_METRIC_LIVE_VIEW_EVENT = "WorkerMetricLiveViewEvent"
        const val WORKER_METRIC_LIVE_VIEW_EVENT_NAME = "WorkerMetricLiveViewEventName"
    }

}
