/*
 * Background job that passes its input data to a new CheckSubscribeUseCase and returns that use
 * case's Result to WorkManager unchanged.
 */
package com.pelrorex.insider.domain.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import billing.usecase.CheckSubscribeUseCase

class WorkerCheckSubscribe(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result = CheckSubscribeUseCase().work(inputData)
}
