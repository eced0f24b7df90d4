/*
 * Returns RatingUseCase.work's Result unchanged, but fails without calling it once
 * runAttemptCount, counted from 0, exceeds 10.
 */
package com.pelrorex.insider.domain.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.bonus2.RatingUseCase

class WorkerRating(context: Context, workerParams: WorkerParameters): CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result {
        return if(runAttemptCount > 10) {
            Result.failure()
        } else {
            RatingUseCase().work(applicationContext)
        }
    }
}
