/*
 * Background job that hands its input data and application context to a new AnnouncementUseCase
 * and returns that use case's Result to WorkManager.
 */
package com.pelrorex.insider.domain.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import announcement.AnnouncementUseCase

class WorkerAnnouncement(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        // runAttemptCount is 0 on the first run, so counts 0 to 10 call the use case and the
        // twelfth run fails without calling it.
        if (runAttemptCount > 10) return Result.failure()
        val useCase = AnnouncementUseCase()
        return useCase.work(inputData, applicationContext)
    }
}
