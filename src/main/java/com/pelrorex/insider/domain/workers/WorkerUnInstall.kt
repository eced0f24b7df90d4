/*
 * Returns AliveUseCase.callRoutIsLive's Result unchanged, with no attempt cap or catch here.
 */
package com.pelrorex.insider.domain.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.usecase.AliveUseCase

class WorkerUnInstall(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        return AliveUseCase().callRoutIsLive()
    }
}
