/*
 * Background job that sends push metrics through PushMetricsUseCase and turns the returned Int
 * status code into a WorkManager result.
 */
package com.pelrorex.insider.domain.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.push.PushMetricsUseCase

class WorkerMetricsPush(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        var response = 500

        // Any exception ends the job as failure, so WorkManager does not retry it.
        try {
            response = PushMetricsUseCase().sendMetrics()
        } catch (e: Exception) {
            return Result.failure()
        }

        // Only codes 200 to 299 succeed, e.g. 201; every other code ends in failure without a
        // retry.
        return when (response) {
            in 200..299 -> Result.success()
            401, 403, 404, 405 -> Result.failure()
            else -> Result.failure()
        }
    }
}
