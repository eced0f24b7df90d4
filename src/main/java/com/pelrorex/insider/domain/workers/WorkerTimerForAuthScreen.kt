/*
 * Calls AuthScreenTestUseCase.resetPressedClose once and always reports success, so this job never
 * asks for a retry through its own result.
 */
package com.pelrorex.insider.domain.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import auth.AuthScreenTestUseCase

class WorkerTimerForAuthScreen(context: Context, workerParams: WorkerParameters): CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result {
        AuthScreenTestUseCase().resetPressedClose()
        return Result.success()
    }
}
