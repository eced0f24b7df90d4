/*
 * Returns PreviewUseCase's Result for inputData, but fails without calling it once
 * runAttemptCount, which starts at 0, exceeds 10, so at most eleven runs occur.
 */
package com.pelrorex.insider.domain.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.domain.follow.PreviewUseCase

class WorkerOpenPrediction(context: Context, workerParams: WorkerParameters): CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        return if (runAttemptCount > 10) {
            Result.failure()
        } else {
            PreviewUseCase().doWork(applicationContext, inputData)
        }
    }
}
