/*
 * Background job that sends live view metrics through LiveMetricsUseCase and turns its Int status
 * code into a WorkManager result.
 */
package com.pelrorex.insider.domain.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.live.push.LiveMetricsUseCase

class WorkerMetricsViewLive(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        var response = 500

        // Any exception ends the job as failure, with no retry.
        try {
            response = LiveMetricsUseCase().sendMetricsLive()
        } catch (e: Exception) {
            return Result.failure()
        }

        // A code such as 204 succeeds; 500 or any other code outside 2xx fails.
        return if (response in 200..299) Result.success() else Result.failure()
    }
}
