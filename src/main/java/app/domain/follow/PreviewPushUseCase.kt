/*
 * Turns incoming forecast and sale pushes into notifications. handlePush records each push, then
 * either enqueues a unique WorkManager request through scheduleOpenPushWork when
 * canShowNotifications is true, or posts at once through showPush. workHandlePush reads back the
 * same Data keys that scheduleOpenPushWork writes, makes sure the prediction is stored through the
 * Koin-provided repository, and then posts or stays silent. showPush builds a PendingIntent to
 * MainActivity with an action and an "args" bundle, and parseIntent reads that action and bundle
 * back when the activity is opened.
 */
package app.domain.follow

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import app.data.ForecastSource
import app.data.ForecastSource.MatchItem
import app.messaging.AuthRepository
import app.usecase.BaseNotifier
import app.util2.isPositive
import app.util2.secondsToMillis
import com.pelrorex.insider.R
import com.pelrorex.insider.domain.workers.WorkerExpedited
import com.pelrorex.insider.domain.workers.WorkerOpenForecastPush
import com.pelrorex.insider.ui.activities.MainActivity
import org.koin.java.KoinJavaComponent
import io.sentry.Sentry
import io.sentry.SentryLevel
import java.time.Duration
import java.time.Instant
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import org.json.JSONException
import org.json.JSONObject

class PreviewPushUseCase : BaseNotifier() {
    override fun getChannel(): Triple<String, String, String> {
        return CHANNEL_INFO
    }

    override fun getGroup(): String = "general"

    /**
     * When canShowNotifications is true, the stored item is returned without any download.
     * Otherwise a stored item is reused if its type is 1, its start time has passed or purchased
     * is positive. In every other case, including a saved id whose lookup returns null, the
     * prediction is downloaded and then read again.
     */
    suspend fun checkGetExistPreview(predictionId: Int): MatchItem? {
        return if (canShowNotifications()) {
            repository.getPrediction(predictionId)
        } else if (!repository.isPredictionSaved(predictionId)) {
            repository.downloadPrediction(predictionId)
            repository.getPrediction(predictionId)
        } else {
            val item = repository.getPrediction(predictionId)
            if (item?.type == 1) {
                item
            } else if (item != null && item.startTime.secondsToMillis() <= System.currentTimeMillis()) {
                item
            } else if (item != null && item.purchased.isPositive()) {
                item
            } else {
                repository.downloadPrediction(predictionId)
                repository.getPrediction(predictionId)
            }
        }
    }

    private suspend fun showPredictionPush(
        predictionId: Int,
        json: JSONObject,
        pushId: Int,
        sentTime: Long,
        topicName: String?,
        clickAction: String?,
        leftTime: Long,
        title: String?,
        msg: String?,
        context: Context
    ) {
        // The prediction is downloaded only when it is missing, and the download result is not
        // checked before posting.
        if (!repository.isPredictionSaved(predictionId)) {
            repository.downloadPrediction(predictionId)
        }
        showPush(json, pushId, sentTime.toInt(), topicName, clickAction, leftTime, title, msg, context)
    }

    /**
     * Used for payloads whose id is zero or negative. Because of that id, showPush falls back to
     * the Int-truncated sentTime as the notification id. The id and raw JSON are also sent to
     * Sentry at INFO level.
     */
    private fun handleInvalidPush(
        predictionId: Int,
        json: JSONObject,
        pushId: Int,
        sentTime: Long,
        topicName: String?,
        clickAction: String?,
        leftTime: Long,
        title: String?,
        msg: String?,
        context: Context
    ) {
        showPush(json, pushId, sentTime.toInt(), topicName, clickAction, leftTime, title, msg, context)
        Sentry.captureMessage("$predictionId negative $json") { scope ->
            scope.setTag("catch_fun", "workHandlePush")
            scope.setLevel(SentryLevel.INFO)
        }
    }

    /**
     * JSONObject(dataJson) runs outside the try, so malformed JSON throws a JSONException to the
     * caller instead of returning retry. A missing dataJson gives an empty object, so both parsed
     * fields are -1 and the call ends in the invalid-id branch with failure.
     */
    @Throws(JSONException::class)
    suspend fun workHandlePush(inputData: Data, context: Context): Result {
        val dataJson = inputData.getString("dataJson")
        val json = if (dataJson != null) {
            JSONObject(dataJson)
        } else {
            JSONObject()
        }
        val predictionId = parseForecastId(json)
        val forecastType = parseForecastType(json)
        val clickAction = inputData.getString("clickAction") ?: "OPEN_FORECAST"
        // These defaults match what scheduleOpenPushWork writes. A missing leftTime becomes 0, and
        // showPush then posts nothing.
        val pushId = inputData.getInt("push_id", -1)
        val topicName = inputData.getString("topicName")
        val title = inputData.getString("title") ?: context.resources.getString(R.string.app_name)
        val msg = inputData.getString("msg") ?: context.resources.getString(R.string.read_prediction)
        val leftTime = inputData.getLong("leftTime", 0)
        val sentTime = inputData.getLong("sentTime", Instant.now().toEpochMilli())
        return try {
            when {
                // The order of branches matters: invalid ids are rejected first, then type 1
                // forecasts skip the purchase checks entirely.
                predictionId <= 0 -> {
                    handleInvalidPush(predictionId, json, pushId, sentTime, topicName, clickAction, leftTime, title, msg, context)
                    Result.failure()
                }
                forecastType == 1 -> {
                    showPredictionPush(predictionId, json, pushId, sentTime, topicName, clickAction, leftTime, title, msg, context)
                    Result.success()
                }
                else -> if (repository.isPredictionSaved(predictionId)) {
                    val matchItem = repository.getPrediction(predictionId)
                    // A closing-sale push for an already purchased prediction ends in success
                    // without a notification. If that does not hold, the prediction is downloaded
                    // and read again, so the purchase state is checked once more against the fresh
                    // copy.
                    if (clickAction == "CLOSING_SALE" && matchItem?.purchased?.isPositive() == true) {
                        Result.success()
                    } else {
                        val code = repository.downloadPrediction(predictionId)
                        val matchItem = repository.getPrediction(predictionId)
                        if (clickAction == "CLOSING_SALE" && matchItem?.purchased?.isPositive() == true) {
                            Result.success()
                        } else {
                            showPush(json, pushId, predictionId, topicName, clickAction, leftTime, title, msg, context)
                            // The notification is posted whatever the download code was. The code
                            // only decides the worker result: for example, 404 still shows the
                            // push but returns failure.
                            if (code in 200..399) Result.success() else Result.failure()
                        }
                    }
                } else {
                    val code = repository.downloadPrediction(predictionId)
                    val matchItem = repository.getPrediction(predictionId)
                    if (clickAction == "CLOSING_SALE" && matchItem?.purchased?.isPositive() == true) {
                        Result.success()
                    } else {
                        showPush(json, pushId, predictionId, topicName, clickAction, leftTime, title, msg, context)
                        if (code in 200..399) Result.success() else Result.failure()
                    }
                }
            }
        } catch (e: Exception) {
            Result.retry()
        }
    }

    private fun scheduleOpenPushWork(
        clickAction: String?,
        topicName: String?,
        json: JSONObject,
        leftTime: Long,
        title: String?,
        msg: String?,
        sentTime: Long
    ) {
        // A null action becomes "OPEN_MAIN_ACTIVITY", which gets no age limit below.
        val action = clickAction ?: "OPEN_MAIN_ACTIVITY"
        val pushId = getPushId(json)
        // Sale pushes older than 1 hour and forecast pushes older than 30 hours are dropped
        val longVal: Long? = if (action == "CLOSING_SALE") {
            1L
        } else if (action == "OPEN_FORECAST") {
            30L
        } else {
            null
        }
        if (longVal != null) {
            // Example: a sale push sent at 10:00 and handled at 11:30 has a discard time of 11:00,
            // which is already past, so nothing is enqueued. A forecast push would still be
            // enqueued until 16:00 the next day.
            val discardTimeMillis = Duration.ofHours(longVal).toMillis() + sentTime
            if (discardTimeMillis < Instant.now().toEpochMilli()) {
                return
            }
        }
        val predictionId = parseForecastId(json)
        // With id 42 the unique name is "WorkerOpenForecastPush42", and with id -1 it is
        // "WorkerOpenForecastPushNegative1". Because of REPLACE, a newer push for the same id
        // cancels any pending request under that name and takes its place.
        val suffix = (if (predictionId > 0) predictionId.toString() else "Negative${abs(predictionId)}")
        val workManager = getWorkManager()
        val uniqueWorkName = "WorkerOpenForecastPush$suffix"
        val request = OneTimeWorkRequest.Builder(WorkerOpenForecastPush::class.java)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setBackoffCriteria(BackoffPolicy.LINEAR, 1, TimeUnit.MINUTES)
        request.setExpedited(WorkerExpedited.nonExpeditedPolicy)
        request.setInputData(
            Data.Builder()
                .putString("dataJson", json.toString())
                .putInt("notificationIdForeground", WorkerExpedited.offsetNotificationId(predictionId))
                .putString("clickAction", action)
                .putString("topicName", topicName)
                .putString("msg", msg)
                .putString("title", title)
                .putLong("leftTime", leftTime)
                .putLong("sentTime", sentTime)
                .putInt("push_id", pushId ?: -1)
                .build()
        )
        request.addTag("WorkerOpenForecastPush")
        workManager.enqueueUniqueWork(uniqueWorkName, ExistingWorkPolicy.REPLACE, request.build())
    }

    private fun buildContentIntent(action: String?, predictionId: Int, forecastType: Int, context: Context, pushId: Int?): PendingIntent {
        val intent = Intent(context, MainActivity::class.java).apply {
            this.action = action
            putExtra("push_id", pushId ?: -1)
            // The args bundle is attached only for a positive id and a type from 1 to 3. Without
            // it, parseIntent reports -1 for both values but still recognises the action.
            if (predictionId <= 0 || forecastType !in 1..3) {
                return@apply
            }
            val bundle = Bundle().apply {
                putInt("predictionId", predictionId)
                putInt("predictionType", forecastType)
            }
            putExtra("args", bundle)
        }
        return intent.toPendingIntent(context)
    }

    /**
     * A new AuthRepository is created on every call. A true result sends pushes through
     * WorkManager in handlePush and skips downloads in checkGetExistPreview.
     */
    private fun canShowNotifications(): Boolean {
        val web = AuthRepository()
        return web.isAuthorized()
    }

    private fun showPush(
        json: JSONObject,
        pushId: Int?,
        notificationIdBase: Int,
        topicName: String?,
        clickAction: String?,
        leftTime: Long,
        title: String?,
        msg: String?,
        context: Context
    ) {
        // When leftTime is zero or negative, nothing is posted and neither recordLeftTime nor
        // recordTopic runs.
        if (leftTime <= 0) {
            return
        }
        // With new-forecast notifications switched off in settings, nothing is posted.
        if (!AuthRepository().isNewForecastPushEnabled()) {
            return
        }
        val predictionId = parseForecastId(json)
        val forecastType = parseForecastType(json)
        // A positive prediction id is used as the notification id, and recordLeftTime is keyed by
        // that same value. Otherwise the caller's base is used.
        val offset = if (predictionId > 0) predictionId else notificationIdBase
        // Title and body from the JSON override the title and msg arguments, even when handlePush
        // has already resolved them.
        val payloadBody = resolveBody(json, msg, context)
        val payloadTitle = resolveTitle(json, title, context)
        val contentIntent = buildContentIntent(
            action = when (clickAction) {
                "CLOSING_SALE" -> "CLOSING_SALE"
                "OPEN_FORECAST" -> "OPEN_FORECAST"
                else -> clickAction
            },
            predictionId,
            forecastType,
            context = context,
            pushId = pushId
        )
        showNotification(
            offset,
            contentIntent,
            payloadTitle,
            payloadBody,
            context
        )
        recordLeftTime(leftTime, offset)
        recordTopic(topicName, clickAction)
    }

    /**
     * optString turns a numeric JSON value into its text, so both "42" and 42 parse to 42. A
     * missing key or non-numeric text such as "abc" yields -1.
     */
    private fun parseForecastId(json: JSONObject): Int =
        json.optString("new_forecast_id", "-1").toIntOrNull() ?: -1

    private fun parseForecastType(json: JSONObject): Int =
        json.optString("forecast_type", "-1").toIntOrNull() ?: -1

    /**
     * The body is taken first from JSON "body", then from msg, then from the read_prediction
     * string. On an exception the error is reported and the resource string is returned, and msg
     * is ignored.
     */
    private fun resolveBody(json: JSONObject, msg: String?, context: Context): String? = try {
        val msg2 = if (json.has("body")) {
            json.getString("body")
        } else {
            null
        }
        msg2 ?: msg ?: context.resources.getString(R.string.read_prediction)
    } catch (e: Exception) {
        Sentry.captureException(e)
        context.resources.getString(R.string.read_prediction)
    }

    /**
     * The title follows the same order: JSON "title", then the argument, then app_name.
     */
    private fun resolveTitle(json: JSONObject, title: String?, context: Context): String? = try {
        val title2 = if (json.has("title")) {
            json.getString("title")
        } else {
            null
        }
        title2 ?: title ?: context.resources.getString(R.string.app_name)
    } catch (e: Exception) {
        Sentry.captureException(e)
        context.resources.getString(R.string.app_name)
    }

    /**
     * The result is (opened from a push, prediction id, forecast type). Both push actions are
     * handled identically and record the push id first. A null intent or any other action yields
     * (false, -1, -1).
     */
    fun parseIntent(intent: Intent?): Triple<Boolean, Int, Int> {
        if (intent == null) return Triple(false, -1, -1)
        if (intent.action == "OPEN_FORECAST") {
            recordPushId(intent.getIntExtra("push_id", -1))
            val bundle = intent.getBundleExtra("args")
            val predictionId = bundle?.getInt("predictionId") ?: -1
            val forecastType = bundle?.getInt("predictionType") ?: -1
            return Triple(true, predictionId, forecastType)
        }
        if (intent.action == "CLOSING_SALE") {
            recordPushId(intent.getIntExtra("push_id", -1))
            val bundle = intent.getBundleExtra("args")
            val predictionId = bundle?.getInt("predictionId") ?: -1
            val forecastType = bundle?.getInt("predictionType") ?: -1
            return Triple(true, predictionId, forecastType)
        }
        return Triple(false, -1, -1)
    }

    companion object {
        private val CHANNEL_INFO = Triple("Push", "Notice", "General notice")
    }

    /**
     * The instance is looked up from Koin on every access, so ForecastSource must be registered
     * before any method here runs.
     */
    private val repository: ForecastSource
        get() {
            return KoinJavaComponent.get(ForecastSource::class.java)
        }

    fun handlePush(clickAction: String?, topicName: String?, json: JSONObject, leftTime: Long, context: Context, title: String?, msg: String?, sentTime: Long) {
        val clickAction2 = clickAction ?: "OPEN_MAIN_ACTIVITY"
        // Every incoming push is recorded, including ones later dropped for age, leftTime or
        // settings.
        recordPush(topicName, clickAction2)
        if (canShowNotifications()) {
            scheduleOpenPushWork(clickAction2, topicName, json, leftTime, title, msg, sentTime)
        } else {
            val pushId = getPushId(json)
            val payloadBody = resolveBody(json, msg, context)
            val payloadTitle = resolveTitle(json, title, context)
            val predictionId = parseForecastId(json)
            // Without a positive prediction id, the Int-truncated sentTime becomes the
            // notification id base.
            showPush(json, pushId, if (predictionId > 0) predictionId else sentTime.toInt(), topicName, clickAction2, leftTime, payloadTitle, payloadBody, context)
        }
    }

    /**
     * Returns true only for the two actions that the content intent can carry with an args bundle.
     * A null action returns false.
     */
    fun isPurchaseAction(action: String?): Boolean {
        if (action == null) {
            return false
        }
        return action == "CLOSING_SALE" || action == "OPEN_FORECAST"
    }
}
