/*
 * Background job that passes its input data and application context to PushHideScheduler.doWork
 * and returns its Result unchanged.
 */
package com.pelrorex.insider.domain.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.usecase.PushHideScheduler

class WorkerHidePush(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result = PushHideScheduler().doWork(inputData, applicationContext)
}
