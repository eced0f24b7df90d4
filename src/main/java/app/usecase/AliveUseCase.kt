/*
 * Reports install liveness and reacts to uninstall-tracking pushes. callRoutIsLive turns the
 * status code from the repository's aLiveInstall into a WorkManager result. handleUninstall checks
 * a push payload with isUninstallNotification and, on a match, enqueues WorkerUnInstall. The
 * repository and WorkManager come from BaseMetricsUseCase.
 */
package app.usecase

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import com.pelrorex.insider.domain.workers.WorkerUnInstall
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class AliveUseCase : BaseMetricsUseCase() {

    suspend fun callRoutIsLive(): ListenableWorker.Result {
        return try {
            // Any code from 200 to 399 succeeds: 302 gives success, 404 gives failure.
            if (repository.aLiveInstall() in 200..399) {
                ListenableWorker.Result.success()
            } else {
                ListenableWorker.Result.failure()
            }
        } catch (e: Exception) {
            // A thrown exception becomes null, and the elvis turns it into failure, never retry.
            null
        } ?: ListenableWorker.Result.failure()
    }

    fun handleUninstall(json: JSONObject?): Boolean {
        return isUninstallNotification(json = json).also {
            if (it) enqueueUninstallWorker()
        }
    }

    fun isUninstallNotification(json: JSONObject?): Boolean {
        if (json == null) {
            return false
        }
        return try {
            // Only an exact type match counts, and any JSON error gives false.
            json.has("notificationType") && json.getString("notificationType") == "uinstall-tracking"
        } catch (ignore: Exception) {
            false
        }
    }

    fun enqueueUninstallWorker() {
        // KEEP leaves a pending WorkerUnInstall in place, so repeated pushes add no duplicates.
        // The job waits 10 seconds, needs a network and retries linearly from 15 minutes.
        workManager.enqueueUniqueWork(
            /* uniqueWorkName = */ "WorkerUnInstall",
            /* existingWorkPolicy = */ ExistingWorkPolicy.KEEP,
            /* work = */ OneTimeWorkRequestBuilder<WorkerUnInstall>()
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                ).setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    15,
                    TimeUnit.MINUTES
                )
                .setInitialDelay(10, TimeUnit.SECONDS)
                .addTag("TagWorkerWorkerUnInstall").build()
        )
    }

    companion object
}
