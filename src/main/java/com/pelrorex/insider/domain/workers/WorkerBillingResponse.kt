/*
 * Background job whose whole work is BonusBadSubs().work with the application context; WorkManager
 * acts on the Result it returns.
 */
package com.pelrorex.insider.domain.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import bonuses.BonusBadSubs

class WorkerBillingResponse(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result = BonusBadSubs().work(applicationContext)
}
