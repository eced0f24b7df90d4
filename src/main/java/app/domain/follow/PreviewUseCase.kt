/*
 * Loads, sorts and decorates daily match predictions for display, refreshes them from a remote
 * source, and enqueues and runs a background job that opens a prediction once it is purchased.
 * Shared state lives in the companion object: a last-sync time in epoch seconds that gates
 * non-forced updates to one per minute of drift, and a feature flag set by refreshFeatureFlag and
 * read when the list banner is chosen. Display lists go through one fixed pipeline: sort by start
 * time, apply the chosen order, then insert the archive header, the live-target items and the top
 * banner, in that order. Network failures are turned into an error string code emitted through
 * MyApp instead of being thrown.
 */
package app.domain.follow

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.data.ForecastSource
import app.data.ForecastSource.MatchItem
import app.messaging.AuthRepository
import app.model.SortOrder
import app.push.DiamondBannerUseCase
import app.util2.isFutureMillis
import app.util2.isPositive
import app.util2.secondsToMillis
import com.pelrorex.insider.MyApp
import com.pelrorex.insider.R
import com.pelrorex.insider.domain.workers.WorkerOpenPrediction
import org.koin.java.KoinJavaComponent
import io.sentry.Sentry
import java.io.EOFException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class PreviewUseCase {

    companion object {
        /**
         * Read only by injectLifeOrDiamondBanner, so it stays false until refreshFeatureFlag has
         * run.
         */
        private var featureEnabled = false
        @Volatile
        private var lastSyncEpoch: Long = 0L

        private fun readLastSyncSeconds(): Long {
            // The round trip through LocalDateTime returns the stored seconds unchanged, since
            // they carry no fraction; a value outside LocalDateTime's range would throw here.
            return LocalDateTime.ofEpochSecond(
                lastSyncEpoch, 0, ZoneOffset.UTC
            ).truncatedTo(ChronoUnit.SECONDS).toEpochSecond(ZoneOffset.UTC)
        }

        private fun storeSyncTime(seconds: Long) {
            lastSyncEpoch = LocalDateTime
                .ofEpochSecond(seconds, 0, ZoneOffset.UTC)
                .truncatedTo(ChronoUnit.SECONDS)
                .toEpochSecond(ZoneOffset.UTC)
        }

        // True when the last sync lies more than a minute away from now, in either direction.
        private fun hasDriftedNow(): Boolean {
            // The local wall clock is read as if it were UTC, the same way markSynced stores it,
            // so the two sides of the comparison match.
            val nowSeconds = LocalDateTime.now()
                .truncatedTo(ChronoUnit.SECONDS)
                .toEpochSecond(ZoneOffset.UTC)
            // Example: last sync 1000 and now 1061 gives 1061 > 1060, a drift; now 1059 is still
            // inside the window.
            val safetyMargin = 60
            return nowSeconds > readLastSyncSeconds() + safetyMargin ||
                readLastSyncSeconds() - safetyMargin > nowSeconds
        }
        private fun isFreeUser(): Boolean {
            return !MyApp.hasValidExpiry()
        }
        private fun markSynced() {
            val nowSeconds = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS)
                .toEpochSecond(ZoneOffset.UTC)
            storeSyncTime(nowSeconds)
        }
    }

    /**
     * Resolved from Koin on every access rather than cached once.
     */
    private val predictionApi: ForecastSource
        get() = KoinJavaComponent.get(ForecastSource::class.java)
    private val workManager: WorkManager
        get() = KoinJavaComponent.get(WorkManager::class.java)

    fun getSortOrder(): SortOrder {
        val repo = AuthRepository()
        // An id that matches none of the known priorities falls back to SortPriceDescending in
        // sortFromId.
        return sortFromId(repo.currentSortId())
    }

    fun isTabsDescending(sort: SortOrder): Boolean {
        return sort == SortOrder.TabsDescending
    }

    fun enqueueOpenPredictionWorker(idPrediction: Int) {
        // One unique name per prediction id, so REPLACE below only replaces pending or running
        // work for the same id, never for another.
        val workName = "WorkerNameOpenPrediction${idPrediction}"
        val input = Data.Builder()
            .putInt("idPrediction", idPrediction)
            .build()
        // Only a network connection is required; battery, charging and storage are left
        // unrestricted.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(false)
            .setRequiresCharging(false)
            .setRequiresStorageNotLow(false)
            .build()
        // On Result.retry from doWork, the job is retried with exponential backoff starting at 2
        // seconds.
        val request = OneTimeWorkRequestBuilder<WorkerOpenPrediction>()
            .setInputData(input)
            .setConstraints(constraints)
            .setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL,
                2L, TimeUnit.SECONDS
            )
            .addTag("WorkerTagOpenPrediction${idPrediction}")
            .build()
        workManager.enqueueUniqueWork(workName, ExistingWorkPolicy.REPLACE, request)
    }

    /**
     * Unlike updatePrediction, no drift check, no sync mark and no switch to the IO dispatcher;
     * statuses 200 to 399 count as success.
     */
    suspend fun updateActualPrediction() {
        try {
            val status = predictionApi.previewLastDayByIntervalTime(MyApp.getLanguageOrDefault(), MyApp.getCountryOrDefault())
            if (status !in 200..399) {
                MyApp.emitCode(R.string.load_predict_error)
            }
        } catch (e: EOFException) {
            MyApp.emitCode(R.string.load_predict_error)
        } catch (e: SSLException) {
            MyApp.emitCode(R.string.load_predict_error)
        } catch (e: SocketTimeoutException) {
            MyApp.emitCode(R.string.load_predict_error)
        } catch (e: SocketException) {
            MyApp.emitCode(R.string.load_predict_error)
        } catch (e: UnknownHostException) {
            MyApp.emitCode(R.string.load_predict_error)
        } catch (e: Exception) {
            // Only errors outside the listed network exceptions are reported to Sentry; every
            // failure path still emits the same error code.
            Sentry.captureException(e)
            MyApp.emitCode(R.string.load_predict_error)
        }
    }

    suspend fun updatePrediction(force: Boolean) {
        withContext(Dispatchers.IO) {
            // Skips the request unless forced or the last sync is over 60 seconds away from now.
            if (!force && !hasDriftedNow()) return@withContext
            try {
                val status = predictionApi.previewUpdateByIntervalTime(
                    MyApp.getLanguageOrDefault(), MyApp.getCountryOrDefault()
                )
                if (status in 200..399) {
                    // The sync time advances only on success, so a failed update is tried again on
                    // the next call.
                    markSynced()
                } else {
                    MyApp.emitCode(R.string.load_predict_error)
                }
            } catch (e: EOFException) {
                MyApp.emitCode(R.string.load_predict_error)
            } catch (e: SSLException) {
                MyApp.emitCode(R.string.load_predict_error)
            } catch (e: SocketTimeoutException) {
                MyApp.emitCode(R.string.load_predict_error)
            } catch (e: SocketException) {
                MyApp.emitCode(R.string.load_predict_error)
            } catch (e: UnknownHostException) {
                MyApp.emitCode(R.string.load_predict_error)
            } catch (e: Exception) {
                Sentry.captureException(e)
                MyApp.emitCode(R.string.load_predict_error)
            }
        }
    }

    fun refreshFeatureFlag() {
        val useCase = DiamondBannerUseCase()
        featureEnabled = useCase.shouldShowBanner()
    }

    suspend fun doWork(context: Context, data: Data): ListenableWorker.Result {
        // A missing id reads as -1, and any id below 1 fails without retry.
        val idPrediction = data.getInt("idPrediction", -1)
        if (idPrediction < 1) return Result.failure()
        return try {
            val prediction = fetchPrediction(idPrediction)
            // Already purchased locally: the open broadcast is sent with no network call.
            if (prediction != null && prediction.purchased.isPositive()) {
                sendOpenPredictionBroadcast(context, idPrediction, prediction.type)
                return Result.success()
            }
            // Not purchased yet, so the server is asked for the prediction and the local copy is
            // read again afterwards.
            val code = requestPredictionStatus(idPrediction)
            return when (code) {
                200 -> {
                    Result.success()
                    val refreshed = fetchPrediction(idPrediction)
                    // After a 200, the item is re-read: missing fails, purchased opens and
                    // succeeds, otherwise the worker retries.
                    when {
                        refreshed == null -> Result.failure()
                        refreshed.purchased.isPositive() -> {
                            sendOpenPredictionBroadcast(
                                context, idPrediction, refreshed.type
                            )
                            Result.success()
                        }
                        else -> Result.retry()
                    }
                }
                // Only these two statuses are treated as temporary and retried; any other code
                // fails the work.
                429, 502 -> Result.retry()
                else -> Result.failure()
            }
        } catch (e: Exception) {
            // Any exception fails the work outright instead of retrying.
            Result.failure()
        }
    }

    suspend fun requestPredictionStatus(idPrediction: Int): Int {
        return predictionApi.downloadPrediction(idPrediction)
    }

    /**
     * Returns true only for status 204 or 404; every other status and every exception gives false.
     */
    suspend fun downloadPredictions(): Boolean = withContext(Dispatchers.IO) {
        try {
            val status = predictionApi.previewDownLoadByIntervalTime(
                MyApp.getLanguageOrDefault(), MyApp.getCountryOrDefault()
            )
            when {
                status == 200 -> false
                status == 204 || status == 404 -> true
                status == 401 -> {
                    MyApp.emitCode(R.string.load_predict_error)
                    // For 401, besides the error string, the status itself is passed to
                    // MyApp.updateCode.
                    MyApp.updateCode(401)
                    false
                }
                // Reached only for 400 to 599 other than 401 and 404, which are handled above;
                // statuses outside that range and not 200, 204 or 404 return false silently.
                status in 400..599 -> {
                    MyApp.emitCode(R.string.load_predict_error)
                    false
                }
                else -> false
            }
        } catch (e: EOFException) {
            MyApp.emitCode(R.string.load_predict_error)
            false
        } catch (e: SSLException) {
            MyApp.emitCode(R.string.load_predict_error)
            false
        } catch (e: SocketTimeoutException) {
            MyApp.emitCode(R.string.load_predict_error)
            false
        } catch (e: SocketException) {
            MyApp.emitCode(R.string.load_predict_error)
            false
        } catch (e: UnknownHostException) {
            MyApp.emitCode(R.string.load_predict_error)
            false
        } catch (e: Exception) {
            Sentry.captureException(e)
            MyApp.emitCode(R.string.load_predict_error)
            false
        }
    }

    suspend fun getAllPredictionByKind(kind: Int, sort: SortOrder): List<Any> {
        // Any failure in loading or decorating gives an empty list, not an error.
        return withContext(Dispatchers.Default) {
            try {
                val list = predictionApi.getPredictionsForDay(kind).filterNotNull()
                val sortByType = sortByStartTimeDescending(list)
                val sorted = sortByTest(sortByType, sort)
                val injectedArchive = injectArchive(sorted)
                val injectedLife3 = injectLifeTargetEvery3Free(injectedArchive)
                val injectedLife8 = injectLifeTargetEvery8Free(injectedLife3)
                injectLifeOrDiamondBanner(injectedLife8)
            } catch (e: Exception) {
                emptyList()
            }
        }
    }

    /**
     * Same pipeline as getAllPredictionByKind, rerun on each distinct list the source emits; here
     * exceptions are not caught and reach the collector.
     */
    fun getAllPredictionByKindFlow(kind: Int, sort: SortOrder): Flow<List<Any>> =
        predictionApi.observePredictions(kind)
            .distinctUntilChanged()
            .map { list ->
                val sortByType = sortByStartTimeDescending(list)
                val sorted = sortByTest(sortByType, sort)
                val injectedArchive = injectArchive(sorted)
                val injectedLife3 = injectLifeTargetEvery3Free(injectedArchive)
                val injectedLife8 = injectLifeTargetEvery8Free(injectedLife3)
                injectLifeOrDiamondBanner(injectedLife8)
            }.flowOn(Dispatchers.Default)

    suspend fun fetchPrediction(idPrediction: Int): MatchItem? {
        return predictionApi.getPrediction(idPrediction)
    }

    private fun sendOpenPredictionBroadcast(
        context: Context, idPrediction: Int, typePrediction: Int
    ) {
        // Received only by LocalBroadcastManager listeners in this process registered for the
        // "OpenPrediction" action.
        val intent = Intent("OpenPrediction")
        val manager = LocalBroadcastManager.getInstance(context)
        intent.putExtra("idPrediction", idPrediction)
        intent.putExtra("typePrediction", typePrediction)
        manager.sendBroadcast(intent)
    }

    private fun sortFromId(id: Int): SortOrder {
        return when (id) {
            SortOrder.SortPriceDescending.getPriority() -> SortOrder.SortPriceDescending
            SortOrder.SortFreePriority.getPriority() -> SortOrder.SortFreePriority
            SortOrder.TabsDescending.getPriority() -> SortOrder.TabsDescending
            SortOrder.SortTimeDescending.getPriority() -> SortOrder.SortTimeDescending
            else -> SortOrder.SortPriceDescending
        }
    }

    /**
     * Input is already sorted by start time descending, so the time and tabs orders return it as
     * is.
     */
    private suspend fun sortByTest(
        list: List<MatchItem>, sort: SortOrder,
    ): List<MatchItem> = withContext(Dispatchers.Default) {
        when (sort) {
            SortOrder.SortTimeDescending -> {
                list
            }
            SortOrder.SortFreePriority -> {
                partitionUpcomingType1First(list)
            }
            SortOrder.TabsDescending -> {
                list
            }
            else -> {
                sortedPriceDescending(list)
            }
        }
    }

    /**
     * Works on a copy; equal start times put the higher type first.
     */
    private fun sortByStartTimeDescending(list: List<MatchItem>): List<MatchItem> {
        return list.toMutableList().apply {
            sortWith(
                compareByDescending<MatchItem> { it.startTime.secondsToMillis() }
                    .thenByDescending { it.type }
            )
        }
    }

    private fun partitionUpcomingType1First(list: List<MatchItem>): List<MatchItem> {
        // Upcoming type-1 items move to the front; both groups keep descending start-time order.
        val sorted = sortByStartTimeDescending(list)
        val upcoming1 = sorted.filter {
            it.startTime.secondsToMillis().isFutureMillis() && it.type == 1
        }
        val others = sorted.filterNot {
            it.startTime.secondsToMillis().isFutureMillis() && it.type == 1
        }
        return upcoming1 + others
    }

    private suspend fun sortedPriceDescending(list: List<MatchItem>): List<MatchItem> {
        return withContext(Dispatchers.Default) {
            // Only future, unpurchased items with status "unknown" are promoted: type 3 first,
            // then type 2, each in input order.
            val base = list.filter {
                it.startTime.secondsToMillis().isFutureMillis() &&
                    !it.purchased.isPositive() && it.status == "unknown"
            }
            val type3 = base.filter { it.type == 3 }
            val type2 = base.filter { it.type == 2 }
            // Everything not promoted keeps its original order after them, including future
            // "unknown" items of other types.
            val other = list.filterNot {
                it.startTime.secondsToMillis().isFutureMillis() &&
                    !it.purchased.isPositive() && it.status == "unknown" &&
                    (it.type == 2 || it.type == 3)
            }
            type3 + type2 + other
        }
    }

    private suspend fun injectArchive(list: List<MatchItem>): List<Any> {
        return withContext(Dispatchers.Default) {
            // With the list newest first, the header lands just before the first match that has
            // already started; if none has, nothing is inserted.
            val firstPastIndex = list.indexOfFirst {
                it.startTime.secondsToMillis() < System.currentTimeMillis()
            }
            if (firstPastIndex > -1) {
                list.toMutableList<Any>().apply {
                    add(firstPastIndex, ui.prediction.adapters.ArchiveHeaderItem())
                }.toList()
            } else {
                list
            }
        }
    }

    private suspend fun injectLifeOrDiamondBanner(list: List<Any>): List<Any> {
        if (list.isEmpty()) return list
        return withContext(Dispatchers.Default) {
            // When the flag is on and the first three settled type-1 matches all have status
            // "success", only the header is added at the top and no live-target item is added.
            if (featureEnabled) {
                val match = list.filterIsInstance<MatchItem>()
                val type1 = match.filter { it.type == 1 && it.status != "unknown" }
                // Example: statuses success, success, failed give 2, so the method falls through
                // to the free-user check.
                val ups = type1.take(3).count { it.status == "success" }
                if (ups == 3) {
                    return@withContext list.toMutableList<Any>().apply {
                        add(0, ui.prediction.adapters.PredictionHeaderItem())
                    }.toList()
                }
            }
            // Free users get a live-target item at the very top; paying users get the list
            // unchanged.
            if (isFreeUser()) {
                list.toMutableList<Any>().apply {
                    add(0, ui.prediction.adapters.LiveTargetItem())
                }.toList()
            } else {
                list
            }
        }
    }

    private suspend fun injectLifeTargetEvery3Free(
        list: List<Any>
    ): List<Any> {
        if (!isFreeUser()) return list
        return withContext(Dispatchers.Default) {
            val matches = list.filterIsInstance<MatchItem>()
            // Uses the list after the archive header is added, so items that are not MatchItem are
            // skipped here.
            val upcomingType1 = matches.filter {
                it.type == 1 && it.startTime.secondsToMillis() > System.currentTimeMillis()
            }
            // Places the item after the third upcoming type-1 match, or after the last if fewer;
            // for example, with two upcoming ones it goes after the second.
            val target = upcomingType1.take(3).lastOrNull()
            if (target != null) {
                // indexOf uses equality, so the first equal element is the one matched.
                val index = list.indexOf(target)
                if (index > -1) {
                    return@withContext list.toMutableList().apply {
                        add(index + 1, ui.prediction.adapters.PredictionLiveTargetItem())
                    }.toList()
                }
            }
            list
        }
    }

    private suspend fun injectLifeTargetEvery8Free(
        list: List<Any>
    ): List<Any> {
        if (!isFreeUser()) return list
        return withContext(Dispatchers.Default) {
            val result = list.toMutableList<Any>()
            val pastGroups = list.filterIsInstance<MatchItem>()
                .filter { it.startTime.secondsToMillis() < System.currentTimeMillis() }
            // Past matches are grouped by calendar day in UTC; groupBy keeps days in the order
            // they first appear.
            val groupedByDay = pastGroups.groupBy { match ->
                LocalDateTime.ofEpochSecond(match.startTime.toLong(), 0, ZoneOffset.UTC)
                    .truncatedTo(ChronoUnit.DAYS)
            }
            val latestPerDay = groupedByDay.values.mapNotNull { it.maxByOrNull { m -> m.startTime } }
            if (latestPerDay.isEmpty()) return@withContext list
            latestPerDay.forEach { match ->
                val position = result.indexOf(match)
                if (position > -1) {
                    result.add(position + 1, ui.prediction.adapters.PredictionLiveTargetItem())
                }
            }
            result.toList()
        }
    }
}
