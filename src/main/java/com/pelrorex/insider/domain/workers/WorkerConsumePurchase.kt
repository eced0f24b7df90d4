/*
 * Background job that runs ConsumeUseCase.consume on its input data and returns its Result.
 */
package com.pelrorex.insider.domain.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.purchase.ConsumeUseCase

class WorkerConsumePurchase(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {

        // Counts start at 0, so the first four runs consume and the fifth fails without calling
        // the use case.
        if (runAttemptCount > 3)
            return Result.failure()
        return ConsumeUseCase().consume(inputData)
    }
}
