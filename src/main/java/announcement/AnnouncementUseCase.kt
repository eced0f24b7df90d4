/*
 * Exposes announcement operations from a SyncSource resolved through Koin, schedules a unique
 * one-time WorkManager job carrying an announcement id, and holds the body run for that job.
 * `work` reads the id from the input data and sends it through `updateAnnouncement`. It maps the
 * returned status code to a worker result and sends a local broadcast for codes 200 and 404.
 */
package announcement

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.pelrorex.insider.domain.workers.WorkerAnnouncement
import app.data.SyncSource
import org.koin.java.KoinJavaComponent
import java.util.concurrent.TimeUnit

class AnnouncementUseCase {

    suspend fun getAnnouncementText(): String? = announcementApi.getAnnouncement()

    suspend fun fetchStatusCode(): Int = announcementApi.getAnnouncementId()

    suspend fun isAnnouncementRead(): Boolean = announcementApi.isAnnouncementRead()

    suspend fun acknowledge(): Unit = announcementApi.setAnnouncementRead()

    /**
     * KEEP means a call made while a job named "WorkerAnnouncement" is still pending is ignored,
     * so its id is dropped. The job waits for a connected network, and its retries back off
     * linearly starting at one minute.
     */
    fun enqueueAnnouncementWork(announcementId: Int) {
        workManager().enqueueUniqueWork(
            "WorkerAnnouncement",
            ExistingWorkPolicy.KEEP,
            OneTimeWorkRequest.Builder(WorkerAnnouncement::class.java)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(workDataOf("AnnouncementId" to announcementId))
                .setBackoffCriteria(BackoffPolicy.LINEAR, 1L, TimeUnit.MINUTES)
                .addTag("TagWorkerAnnouncement")
                .build(),
        )
    }

    /** 200 et 404 diffusent l'annonce et réussissent, 401 réessaie, tout autre code échoue. */
    suspend fun work(inputData: Data, context: Context): ListenableWorker.Result {
        return try {
            // A missing key yields 0, so input with no id fails at the next check without
            // contacting the API.
            val announcementId = inputData.getInt("AnnouncementId", 0)
            if (announcementId <= 0) return ListenableWorker.Result.failure()

            val code = announcementApi.updateAnnouncement(announcementId)
            when (code) {
                200 -> {
                    broadcastAnnouncement(announcementId, context)
                    ListenableWorker.Result.success()
                }
                401 -> ListenableWorker.Result.retry()
                404 -> {
                    broadcastAnnouncement(announcementId, context)
                    ListenableWorker.Result.success()
                }
                else -> ListenableWorker.Result.failure()
            }
        } catch (e: Exception) {
            // Any exception thrown here, from the API call or from the broadcast, leads to a
            // retry, whereas an unknown status code fails for good.
            ListenableWorker.Result.retry()
        }
    }

    /**
     * Resolved from Koin on every access rather than cached in a field.
     */
    private val announcementApi: SyncSource
        get() = KoinJavaComponent.get(SyncSource::class.java)

    private fun workManager(): WorkManager = KoinJavaComponent.get(WorkManager::class.java)

    private fun broadcastAnnouncement(announcementId: Int, context: Context) {
        // The id travels under the same key the job's input data uses, and only receivers
        // registered with LocalBroadcastManager in this process get it.
        val intent = Intent("Announcement").putExtra("AnnouncementId", announcementId)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    companion object
}
