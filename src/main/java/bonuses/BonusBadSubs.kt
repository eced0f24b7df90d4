/*
 * Keeps a 0/1 bad-subs flag in user preferences plus a shared in-memory copy, and decides from it
 * whether subscriptions are offered. handleBillingInApp fetches a short purchase history once per
 * process, caches the JSON string in companion state and queues a unique background job. work()
 * runs as that job, refetching the history and sending it with user data.
 */
package bonuses

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import api.AuthResponse
import org.koin.java.KoinJavaComponent
import app.prefs.PreferenceStore
import app.usecase.MobileServicesUseCase
import app.util.PayPlay
import app.util2.isPositive
import com.pelrorex.insider.MyApp
import com.pelrorex.insider.domain.workers.WorkerBillingResponse
import identify.UserUseCase
import io.sentry.Sentry
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONObject

class BonusBadSubs {

    companion object {
        private var cachedInfo: String? = null
        /**
         * -1 means not yet loaded; isAvailable rereads preferences while the value is 0 or below.
         */
        private val cachedBadSubs = AtomicInteger(-1)
    }

    private val infoService: PayPlay
        get() = KoinJavaComponent.get(PayPlay::class.java)

    private suspend fun getInfo(): String? {
        return withContext(Dispatchers.IO) {
            try {
                // Fixed 1.5 s pause before each history query on the IO dispatcher; any exception
                // yields null.
                delay(1500)
                infoService.purchaseHistorySmall()
            } catch (e: Exception) {
                Sentry.captureException(e)
                null
            }
        }
    }

    private val storage: PreferenceStore
        get() = KoinJavaComponent.get(PreferenceStore::class.java)

    private val savedBadSubs: Int
        get() = storage.getUserInt("dis", 0)

    private val workManager: WorkManager
        get() = KoinJavaComponent.get(WorkManager::class.java)

    private fun scheduleWorker() {
        try {
            val binder = workManager
            // KEEP leaves an already queued or running job of this name untouched, so repeated
            // calls do not stack requests.
            val policy = ExistingWorkPolicy.KEEP
            val worker = OneTimeWorkRequest
                .Builder(WorkerBillingResponse::class.java)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setBackoffCriteria(BackoffPolicy.LINEAR, 1L, TimeUnit.MINUTES)
                .setInitialDelay(15L, TimeUnit.SECONDS)
                .addTag("WorkerBillingResponse")
            binder.enqueueUniqueWork("WorkerBillingResponse", policy, worker.build())
        } catch (e: Exception) {
        }
    }

    private fun showNotAvailable() {
        MyApp.emitMessage("Subscriptions are not available", true)
    }

    fun setBadSubs(value: Int) {
        // Values other than 0 and 1 leave both the stored and cached flag unchanged.
        if (value in 0..1) {
            storage.putUserInt("dis", value)
            cachedBadSubs.set(value)
        }
    }

    fun applyResponse(authUser: AuthResponse.AuthUser?) {
        authUser?.badSubs?.takeIf { it in 0..1 }?.let {
            setBadSubs(it)
        }
    }

    suspend fun handleBillingInApp(context: Context): String {
        // The first result is reused for the process lifetime, so later calls neither refetch nor
        // reschedule the job.
        cachedInfo?.let { return it }
        return if (!MobileServicesUseCase().isPmsAvailable(context)) {
            JSONObject().toString().also {
                cachedInfo = it
            }
        } else {
            (getInfo() ?: JSONObject().toString()).also {
                cachedInfo = it
                scheduleWorker()
            }
        }
    }

    // Subscriptions count as unavailable while a positive bad-subs flag is stored
    fun isAvailable(showError: Boolean): Boolean {
        // Only a positive cached flag skips the preference read, so a stored 1 is seen even while
        // the cache holds 0 or -1.
        if (cachedBadSubs.get() <= 0) {
            cachedBadSubs.set(savedBadSubs)
        }
        val available = !cachedBadSubs.get().isPositive()
        if (!available && showError) {
            BonusBadSubs().showNotAvailable()
        }
        return available
    }

    suspend fun work(context: Context): ListenableWorker.Result {
        // Without mobile services the job reports success so WorkManager does not retry it.
        return if (!MobileServicesUseCase().isPmsAvailable(context)) {
            ListenableWorker.Result.success()
        } else {
            try {
                val info = getInfo()
                UserUseCase().sendUserData(context, info)
                ListenableWorker.Result.success()
            } catch (e: Exception) {
                // Failure rather than retry, so the linear backoff is not applied to this error.
                ListenableWorker.Result.failure()
            }
        }
    }
}
