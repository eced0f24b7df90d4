/*
 * Loads a (status code, optional URL) pair from PairSource and reports it through a local "Bonus"
 * broadcast, while enqueueWorker schedules WorkerRating as unique work. PairSource and WorkManager
 * are fetched from Koin on every property access.
 */
package app.bonus2

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.data.PairSource
import app.util.LocaleHelper
import com.pelrorex.insider.MyApp
import com.pelrorex.insider.domain.workers.WorkerRating
import java.util.concurrent.TimeUnit

class RatingUseCase {
    private val bonusApi: PairSource
        get() = org.koin.java.KoinJavaComponent.get(PairSource::class.java)
    private val workManager: WorkManager
        get() = org.koin.java.KoinJavaComponent.get(WorkManager::class.java)

    /**
     * Receivers get existBonus true exactly when bonusUrl is non-null, so a 404 tells them there
     * is no URL.
     */
    private fun sendBonusBroadcast(bonusUrl: String?, context: Context) {
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(
                Intent("Bonus")
                    .putExtra("existBonus", bonusUrl != null)
                    .putExtra("bonus", bonusUrl)
            )
    }

    suspend fun existRating() = ratingObject() != null

    /**
     * KEEP leaves a pending or running WorkerBonus untouched, so repeated calls never stack; each
     * run starts 15 seconds later, needs a connection and backs off linearly from one minute.
     */
    fun enqueueWorker() {
        workManager.enqueueUniqueWork(
            "WorkerBonus",
            ExistingWorkPolicy.KEEP,
            OneTimeWorkRequest.Builder(WorkerRating::class.java)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setBackoffCriteria(BackoffPolicy.LINEAR, 1L, TimeUnit.MINUTES)
                .setInitialDelay(15L, TimeUnit.SECONDS)
                .addTag("TagWorkerBonus")
                .build()
        )
    }

    suspend fun fetchRating(): Pair<Int, String?> {
        // A missing country name is sent as an empty string.
        val countryName = LocaleHelper.getSystemCountryName() ?: ""
        return bonusApi.loadRating(
            countryName,
            MyApp.languageOrDefault,
            MyApp.countryOrDefault
        )
    }

    suspend fun ratingObject(): String? = fetchRating().second

    /**
     * 200 broadcasts the URL and 404 its absence, both as success; any other code fails without
     * retry, and an exception while fetching or broadcasting returns retry.
     */
    suspend fun work(context: Context): ListenableWorker.Result = try {
        val (code, bonus) = fetchRating()
        try {
            when (code) {
                200 -> {
                    sendBonusBroadcast(bonus, context)
                    ListenableWorker.Result.success()
                }

                404 -> {
                    sendBonusBroadcast(null, context)
                    ListenableWorker.Result.success()
                }

                else -> ListenableWorker.Result.failure()
            }
        } catch (e: Exception) {
            ListenableWorker.Result.retry()
        }
    } catch (e: Exception) {
        ListenableWorker.Result.retry()
    }
}
