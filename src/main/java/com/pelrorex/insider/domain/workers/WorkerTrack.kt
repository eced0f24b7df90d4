package com.pelrorex.insider.domain.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import identify.UserUseCase

class WorkerTrack(context: Context, workerParams: WorkerParameters): CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result {
        if (runAttemptCount > 5) return Result.failure()
        val code = UserUseCase().sendUserData(applicationContext, null).toInt()
        // 200 and 204 count as sent; 400 (also what sendUserData gives for a thrown exception) and 5xx
        // server errors are retried, and any other code fails permanently.
        return when(code) {
            204,200 -> Result.success()
            400, in 500..599 -> Result.retry()
            else -> Result.failure()
        }
    }
}
