/*
 * Succeeds once IdentifyUseCase.initPrice returns a non-null price.
 */
package com.pelrorex.insider.domain.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import identify.IdentifyUseCase

class WorkerPrice(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result {
        val price = IdentifyUseCase().initPrice()
        // A null price is retried while runAttemptCount is 0 to 20, so the 22nd run (count 21)
        // reports failure instead.
        return if(price == null) {
            if(runAttemptCount > 20) {
                Result.failure()
            } else {
                Result.retry()
            }
        } else {
            Result.success()
        }
    }
}
