/*
 * Loads sports into Room through SportsUseCase, retrying on any exception, and fails without
 * loading once runAttemptCount passes 20.
 */
package com.pelrorex.insider.domain.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.messaging.SportsUseCase

class WorkerSports(context: Context, workerParams: WorkerParameters): CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result {
        if (runAttemptCount > 20) return Result.failure()
        val result = Result.success()
        return try {
            SportsUseCase().loadSportsToRoom()
            result
        } catch (e: Exception) {
            Result.retry()
        }
    }
}
