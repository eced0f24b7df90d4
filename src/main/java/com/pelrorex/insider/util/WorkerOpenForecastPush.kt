/*
 * Turns a forecast push payload into a notification that opens the prediction in MainActivity, run
 * as a WorkManager coroutine worker. doWork first copies input data into the fields, then makes
 * sure the prediction is stored locally, fetching and saving it through the API if needed, and
 * then posts the notification and logs an analytics event. showNotification and createClickIntent
 * read the fields, so loadInputData must run before them. Exceptions lead to a retry until
 * runAttemptCount exceeds maxAttempts.
 */
package com.pelrorex.insider.util

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.pelrorex.insider.R
import com.pelrorex.insider.ui.activities.MainActivity
import com.pelrorex.insider.ui.activities.prediction.viewModels.MainViewModel
import com.pelrorex.insider.util.notification.PushMessaging
import core.Analytics
import core.ServiceLocator
import errors.RetryableException
import notifications.createPendingIntent
import notifications.postLegacyNotification
import notifications.postNotification
import org.json.JSONObject
import prefs.PrefUtil

class WorkerOpenForecastPush(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    /**
     * These are defaults; loadInputData replaces each one only when its key is present in the
     * input data.
     */
    private var title = applicationContext.resources.getString(R.string.app_name)
    private var body = applicationContext.resources.getString(R.string.read_prediction)
    private var clickAction = "OPEN_FORECAST"
    private var notificationId = 1
    private var predictionId = -1
    private var predictionType = -1

    override suspend fun doWork(): Result {
        return try {
            loadInputData()
            // -1 is the default kept when the "predictionId" key is absent, so such work fails at
            // once instead of retrying.
            if (predictionId == -1) return Result.failure()
            // Only types 1, 2 and 3 pass; a type of 0 or 4 fails permanently.
            if (predictionType !in 1..3) return Result.failure()

            if (forecastRepository.hasPrediction(predictionId)) {
                showNotification()
                return Result.success()
            }

            // download returns -1 when there is no token, the status is non-zero or no prediction
            // comes back, so any of these takes the else branch.
            val downloadedId = download()
            if (downloadedId == predictionId) {
                showNotification()
                Result.success()
            } else {
                // The notification is still posted here, but failure stops further retries of this
                // work.
                showNotification()
                Result.failure()
            }
        } catch (e: RetryableException) {
            retryOrFail()
        } catch (ex: Exception) {
            // runAttemptCount starts at 0, so with maxAttempts 5 runs 0 to 5 retry and run 6 logs
            // the error and fails, giving at most seven runs.
            if (runAttemptCount > maxAttempts) {
                Analytics.logError(ex, inputData.toString())
                Result.failure()
            } else {
                Result.retry()
            }
        }
    }

    private val maxAttempts = 5

    private fun retryOrFail(): Result {
        return if (runAttemptCount > maxAttempts) Result.failure() else Result.retry()
    }

    private val apiService by lazy { ServiceLocator.getApi() }

    private val forecastRepository by lazy { ServiceLocator.getRepository(applicationContext) }

    private val remoteConfig by lazy { PrefUtil.getInstance(applicationContext) }

    private suspend fun download(): Int {
        // The stored language is set first so that the request and the save below use the same
        // language value.
        MainViewModel.setLanguage(remoteConfig.getLanguage())
        val token = forecastRepository.getToken() ?: return -1
        val response = apiService.getPredictionsAsync(
            token,
            MainViewModel.getLanguage(),
            listOf(predictionId)
        ).await()

        if (response.status != 0) return -1

        // Only the first returned prediction is kept; its own id is returned so doWork can check
        // it matches the requested one.
        val prediction = response.data?.predictions?.firstOrNull() ?: return -1
        forecastRepository.savePrediction(prediction, MainViewModel.getLanguage())
        return prediction.id
    }

    private fun loadInputData() {
        inputData.run {
            getString("clickAction")?.let { clickAction = it }
            getString("title")?.let { title = it }
            getString("msg")?.let { body = it }
            // Each getInt falls back to the field's current value, so a missing key keeps the
            // default.
            notificationId = getInt("id", notificationId)
            predictionId = getInt("predictionId", predictionId)
            predictionType = getInt("predictionType", predictionType)
        }
    }

    private fun showNotification() {
        // When notifications are off, nothing is posted or logged, but doWork still returns its
        // usual result.
        if (!PrefUtil.getInstance(applicationContext).isNotificationsEnabled()) return

        val clickIntent = createClickIntent(this, applicationContext)

        val notificationPendingIntent = createPendingIntent(
            clickIntent,
            applicationContext,
            537001984
        )

        // Android O and later post with all three channel values; older versions use only the
        // first one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            postNotification(
                notificationId,
                PushMessaging.getChannel().first,
                PushMessaging.getChannel().second,
                PushMessaging.getChannel().third,
                notificationPendingIntent,
                title,
                body,
                applicationContext
            )
        } else {
            postLegacyNotification(
                notificationId,
                PushMessaging.getChannel().first,
                notificationPendingIntent,
                title,
                body,
                applicationContext
            )
        }

        JSONObject().run {
            put("PushMessaging", PushMessaging.getChannel().first)
            put("clickAction", clickAction)

            // Title and body go into the log only when this remote flag is on.
            if (remoteConfig.getBoolean("enable_check_push_title_body")) {
                put("title", title)
                put("body", body)
            }
            put("predictionId", predictionId)
            put("predictionType", predictionType)
        }.also {
            Analytics.log("INFO", it.toString())
        }
    }

    /**
     * Reads the fields of the worker passed in, so it must run after loadInputData; the id and
     * type travel as a Bundle under the "args" extra.
     */
    private fun createClickIntent(push: WorkerOpenForecastPush, context: Context): Intent {
        val intent = Intent(context, MainActivity::class.java).apply {
            action = push.clickAction
        }

        Bundle().run {
            putInt("predictionId", push.predictionId)
            putInt("predictionType", push.predictionType)
            intent.putExtra("args", this)
        }

        return intent
    }
}
