/*
 * Logs push analytics and errors, and runs a periodic push-metrics upload through WorkManager.
 * scheduleMetricsWork enqueues WorkerMetricsPush tagged WorkerMetricsPushEvent. sendMetrics
 * cancels all work with that tag on 401, 403, 404 or 405, so uploads resume only once scheduling
 * runs again.
 */
package app.push

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import app.usecase.BaseMetricsUseCase
import com.pelrorex.insider.domain.workers.WorkerMetricsPush
import io.sentry.Sentry
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

@Suppress("unused")
class PushMetricsUseCase : BaseMetricsUseCase() {

    fun sendPushToken(pushToken: String) {
        analytics.log(JSONObject().put("PushToken", pushToken))
    }

    /**
     * Errors that isUnexpectedError rejects are dropped; the rest go to Sentry and to analytics
     * under GetPushToken.
     */
    fun onTokenError(e: Exception) {
        if (!isUnexpectedError(e)) return
        Sentry.captureException(e)
        analytics.logError("GetPushToken", e, e.message)
    }

    /**
     * Each call launches on a new IO scope and returns its Job so the caller can join or cancel
     * it; org.json removes a key put with null, so a null topic leaves out TopicName.
     */
    fun onMessageReceived(topic: String?, channel: String, clickAction: String): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            analytics.log(
                JSONObject().put(
                    "PushMessaging",
                    JSONObject()
                        .put("channel", channel)
                        .put("TopicName", topic)
                        .put("clickAction", clickAction)
                )
            )
        }
    }

    /**
     * Same payload as onMessageReceived, but sent through logEvent with PushMessaging as the event
     * name instead of nested under that key.
     */
    fun onMessageShow(topic: String?, channel: String, clickAction: String): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            analytics.logEvent(
                "PushMessaging",
                JSONObject()
                    .put("channel", channel)
                    .put("TopicName", topic)
                    .put("clickAction", clickAction)
            )
        }
    }

    /**
     * CancellationException yields 400 without reporting; other exceptions also yield 400 and
     * reach Sentry only when isUnexpectedError accepts them.
     */
    suspend fun sendMetrics(): Int {
        return try {
            val count = repository.sendMetricsPush()
            // These responses stop the periodic metrics worker.
            when (count) {
                401, 403, 404, 405 -> workManager.cancelAllWorkByTag("WorkerMetricsPushEvent")
            }
            count
        } catch (_: CancellationException) {
            400
        } catch (e: Exception) {
            if (isUnexpectedError(e)) {
                Sentry.captureException(e)
            }
            400
        }
    }

    fun trackDeletedMessages() {
        analytics.logEvent("onDeletedMessages")
    }

    /**
     * Requires a connected network and charging; UPDATE updates an already enqueued request under
     * this name instead of adding another. The first run starts 30 seconds after enqueue, then
     * hourly, and retries wait 15, 30, 45 minutes and so on.
     */
    fun scheduleMetricsWork() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresCharging(true)
            .setRequiresBatteryNotLow(false)
            .setRequiresStorageNotLow(false)
            .build()
        workManager.enqueueUniquePeriodicWork(
            "WorkerMetricsPushEventName",
            ExistingPeriodicWorkPolicy.UPDATE,
            PeriodicWorkRequest.Builder(WorkerMetricsPush::class.java, 1L, TimeUnit.HOURS)
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 15L, TimeUnit.MINUTES)
                .setInitialDelay(30L, TimeUnit.SECONDS)
                .addTag("WorkerMetricsPushEvent")
                .build()
        )
    }

    companion object
}
