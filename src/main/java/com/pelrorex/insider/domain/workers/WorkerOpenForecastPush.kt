/*
 * Runs PreviewPushUseCase on the push in inputData as an expedited job, and fails outright after
 * more than five prior attempts or when the use case throws.
 */
package com.pelrorex.insider.domain.workers

import android.content.Context
import androidx.work.WorkerParameters
import app.domain.follow.PreviewPushUseCase

class WorkerOpenForecastPush(context: Context, workerParams: WorkerParameters):
    WorkerExpedited(context, workerParams) {

    private val maxRetries = 5

    override suspend fun doWork(): Result {
        if (runAttemptCount > maxRetries) return Result.failure()
        return try {
            PreviewPushUseCase().workHandlePush(inputData, applicationContext)
        } catch (e: Exception) {
            Result.failure()
        } finally {
            // In finally, so the foreground notification is cancelled whether the use case returns
            // or throws.
            cancelForegroundNotification()
        }
    }
}
