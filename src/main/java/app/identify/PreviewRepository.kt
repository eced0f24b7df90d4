/*
 * Fetches sports prediction previews from a remote API for time windows tied to a "kind", stores
 * them through a DAO, and exposes the stored matches as lists and Flows for the ForecastSource
 * interface. The three public preview methods each work out a start/end window, then call
 * predictionsPreviewByIntervalTime. That call fetches the access token, calls the API, saves any
 * predictions with previewToRoom, and returns a status code with a count. Progress between calls
 * is kept only in the DAO's last-request record for each kind, as requestTime and updateTime
 * values in seconds. The download path uses requestTime to walk backwards a week at a time, and
 * the update path uses updateTime to move forward.
 */
package app.identify

import analytics.AnalyticsLogger
import app.data.ForecastSource
import app.network.error.ClientException
import app.network.error.ServerException
import app.preview.data.PreviewDao
import app.preview.data.PreviewRoom
import app.preview.model.PreviewRecord
import app.preview.model.PreviewRecordEntity
import app.preview.network.PreviewApi
import app.preview.network.PreviewApiImpl
import org.koin.java.KoinJavaComponent
import app.util2.formatMillisWith
import app.util2.millisToSeconds
import app.util2.secondsToMillis
import com.pelrorex.insider.MyApp
import io.sentry.Sentry
import io.sentry.SentryLevel
import io.sentry.IScope
import sports.prediction.Prediction
import sports.prediction.Prediction.Forecast
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Has no fields of its own, because each helper creates a new PreviewRoom or PreviewApiImpl on
 * every call.
 */
class PreviewRepository : ForecastSource {
    private companion object {
        /**
         * Marks reported events with the calling method's name and downgrades them to INFO level.
         */
        private fun configureErrorScope(catchFun: String, scope: IScope) {
            scope.setTag("catch_fun", catchFun)
            scope.level = SentryLevel.INFO
        }
    }

    /**
     * Every IOException subclass, cancellation, and client or server error is dropped. Only other
     * throwables reach Sentry, tagged with the where label.
     */
    private fun reportError(cause: Throwable, where: String) {
        // Network, cancellation and I/O failures are expected and not reported
        val ignored = when (cause) {
            is CancellationException,
            is ClientException,
            is ServerException,
            is ConnectException,
            is SocketException,
            is SSLPeerUnverifiedException,
            is SSLHandshakeException,
            is SSLException,
            is TimeoutException,
            is SocketTimeoutException,
            is UnknownHostException -> true
            else -> cause is IOException
        }
        if (ignored) return

        Sentry.captureException(cause) {
            configureErrorScope(
                catchFun = where,
                scope = it
            )
        }
    }

    private fun createLocalSource(): PreviewApi {
        return PreviewApiImpl()
    }


    /**
     * If no record is stored for the key, this returns a default. That default has requestTime 0
     * and an updateTime of 604800 seconds (seven days) before now, so the first update window
     * covers the past week.
     */
    private suspend fun getLastRequest(key: String): PreviewRecord {
        val record = createDao().getLastRequest(key)
        return record ?: PreviewRecordEntity(
            id = 0,
            kind = key,
            requestTime = 0,
            updateTime = (System.currentTimeMillis().millisToSeconds() - 604800L).toInt(),
        )
    }

    private fun getAnalytics(): AnalyticsLogger = KoinJavaComponent.get<AnalyticsLogger>(AnalyticsLogger::class.java)

    private fun createDao(): PreviewDao = PreviewRoom()

    /**
     * A stored requestTime of -1 marks that backwards downloading for this kind has finished.
     */
    private suspend fun isEndDownLoad(kind: String): Boolean {
        val lastRequest = getLastRequest(kind)
        return lastRequest.requestTime == -1
    }


    /**
     * Sends one analytics event with the window as ISO-8601 strings, the status as text, and ids
     * only when there are any.
     */
    private fun logDownLoad(start: String, end: String, code: Int, ids: String?) {
        val analytics = getAnalytics()
        analytics.log(JSONObject().put("LogDownLoad", JSONObject().apply {
            put("start", start)
            put("end", end)
            put("statusCode", code.toString())
            if (ids != null) put("ids", ids)
        }))
    }

    private fun formatInstant(timeStamp: Long): String =
        timeStamp.formatMillisWith(DateTimeFormatter.ISO_INSTANT)

    /**
     * Returns the HTTP-style status as first and the number of predictions received as second. A
     * missing token short-circuits to (401, 0) without any network call.
     */
    private suspend fun predictionsPreviewByIntervalTime(
        start: Long,
        end: Long,
        kind: String,
        status: String
    ): Pair<Int, Int> = withContext(Dispatchers.Default) {
        val access = createDao().fetchAccessToken()
            ?: return@withContext Pair(401, 0)


        val startTime = formatInstant(start)
        val endTime = formatInstant(end)
        val result = withContext(Dispatchers.IO) {
            createLocalSource().fetchPredictionsPreview(access, startTime, endTime, kind, status)
        }
        // On 401 the stored access is reset, so the next call's fetchAccessToken decides whether
        // to retry. The status still falls through and is returned.
        if (result.statusCode == 401) {
            createDao().resetAccess()

        }
        if (result.statusCode == 200) {
            previewToRoom(result.predictions)
            val size = result.predictions?.size ?: 0
            // An empty or null list under 200 is reported as 204. Callers then treat it as
            // "nothing more" rather than as success.
            return@withContext if (size == 0) {
                Pair(204, 0)
            } else {
                Pair(result.statusCode, size)
            }

        }

        if (result.statusCode == 204) {

            Pair(result.statusCode, 0)
        }
        // This point is reached for every status except 200, including 204 and 401. In those cases
        // the download is logged and the count is 0.
        withContext(Dispatchers.IO) {
            // For predictions with ids 3 and 7 this yields "[3,7]". With no prediction list, ids
            // stays null and is left out of the event.
            val ids = result.predictions?.map { it.id }?.toIntArray()?.joinToString(",", "[", "]")
            logDownLoad(
                startTime,
                endTime,
                result.statusCode,
                ids
            )
        }
        Pair(result.statusCode, 0)
    }

    /**
     * Each non-null prediction is saved as one flattened row with team fields spread into columns.
     * Null entries and a null list are skipped.
     */
    private suspend fun previewToRoom(predictions: List<Prediction>?) =
        withContext(Dispatchers.Default) {
            predictions ?: return@withContext
            predictions.forEach { model ->
                if (model != null) {
                    // The forecast marked own == 1 wins. Otherwise the first forecast is used, and
                    // with no forecasts both coefficient and forecast are stored as null.
                    val own = model.forecasts?.firstOrNull { it.own == 1 } ?: model.forecasts?.firstOrNull()
                    val coefficient = own?.coefficient
                    val forecast = own?.forecast
                    val forecasts = formatForecasts(model.forecasts)

                    createDao().addPredictionPreview(
                        model.id,
                        model.publication,
                        model.startTime,
                        model.background,
                        model.purchased,
                        model.type,
                        model.status,
                        coefficient,
                        forecast,
                        forecasts,
                        model.homeTeam?.id,
                        model.homeTeam?.name,
                        model.homeTeam?.flag,
                        model.homeTeam?.score,
                        model.homeTeam?.scoreExtra,
                        model.guestTeam?.id,
                        model.guestTeam?.name,
                        model.guestTeam?.flag,
                        model.guestTeam?.score,
                        model.guestTeam?.scoreExtra,
                        model.kindsOfSport
                    )
                }
            }
        }


    private suspend fun storeRequestTime(timeRequest: Long, kind: String) {
        createDao().setLastRequest(timeRequest, kind)
    }

    private suspend fun updateRequestTime(timeRequest: Long, kind: String) =
        storeRequestTime(timeRequest, kind)

    private suspend fun resetRequestTime(kind: String) = storeRequestTime(-1000, kind) // stored in seconds: -1
    private suspend fun storePreviews(start: Long, end: Long, kind: String) =
        storePreviewRange(start, end, kind)

    private suspend fun storePreviewRange(start: Long, end: Long, kind: String) {
        createDao().setLastRequestWithTime(start, end, kind)
    }


    /**
     * The window runs from 86400000 ms (24 hours) before now up to now.
     */
    private fun lastDayRange(): Pair<Long, Long> {
        val end = Instant.now().toEpochMilli()
        val start = end - 86400000
        return Pair(start, end)
    }

    private suspend fun startEndTimeNextDownLoad(kind: String): Pair<Long, Long> {
        val lastRequest = getLastRequest(kind)
        // The download window is the week that ends at the last requestTime. With requestTime
        // 1000000 s it spans 395200 s to 1000000 s before conversion. With the default record it
        // ends at epoch 0.
        val startTime = (lastRequest.requestTime - 604800).secondsToMillis()
        val endTime = lastRequest.requestTime.secondsToMillis()
        return startTime to endTime

    }

    private suspend fun startEndTimeNextUpdate(kind: String): Pair<Long, Long> {
        val lastRequest = getLastRequest(kind)
        val start = lastRequest.updateTime.secondsToMillis()
        // The update window starts at updateTime and covers up to 604800000 ms (seven days), but
        // never goes past the current time.
        var end = start + 604800000L
        if (end > System.currentTimeMillis()) {
            end = System.currentTimeMillis()
        }
        return start to end
    }

    override suspend fun previewUpdateByIntervalTime(kind: String, status: String): Int =
        withContext(Dispatchers.Default) {
            val (start, end) = startEndTimeNextUpdate(kind)
            val pred = predictionsPreviewByIntervalTime(start, end, kind, status)
            // The window is recorded only when the fetch succeeded or returned nothing. After a
            // 401 or another error, the same window is retried next time.
            if (pred.first == 200 || pred.first == 204) {
                storePreviews(start, end, kind)
            }
            pred.first
        }

    /**
     * Nothing is persisted about this window, so repeated calls always re-fetch the last 24 hours.
     */
    override suspend fun previewLastDayByIntervalTime(kind: String, status: String): Int =
        withContext(Dispatchers.Default) {
            val (start, end) = lastDayRange()
            val pred = predictionsPreviewByIntervalTime(start, end, kind, status)

            pred.first
        }

    override suspend fun previewDownLoadByIntervalTime(kind: String, status: String): Int =
        withContext(Dispatchers.Default) {
            // Returns 404 without any fetch once a finished download has been recorded for this
            // kind.
            if (isEndDownLoad(kind)) {
                return@withContext 404
            }
            val timeNext = startEndTimeNextDownLoad(kind)
            val pred = withContext(Dispatchers.IO) {
                predictionsPreviewByIntervalTime(timeNext.first, timeNext.second, kind, status)


            }

            // On 200 the window's start becomes the new requestTime, so the next call fetches the
            // week before it. On 204 resetRequestTime marks the end. Other codes leave the record
            // unchanged so the same week is retried.
            when (pred.first) {
                200 -> updateRequestTime(timeNext.first, kind)
                204 -> resetRequestTime(kind)
            }
            pred.first

        }

    private fun formatForecasts(forecasts: List<Forecast>?): String? {
        return null
    }

    /**
     * Fetches a single prediction by id using the app's language and country, and returns its
     * status code.
     */
    override suspend fun downloadPrediction(id: Int): Int = withContext(Dispatchers.Default) {
        try {
            val access = createDao().fetchAccessToken() ?: return@withContext 401
            val result = withContext(Dispatchers.IO) {
                createLocalSource().fetchPrediction(access, id, MyApp.languageOrDefault, MyApp.countryOrDefault)
            }
            if (result.statusCode == 401) {
                createDao().resetAccess()
            }
            if (result.statusCode == 200) {
                // The check is true for both a null and an empty list. In that case 204 is
                // returned and nothing is stored.
                if (result.predictions?.isEmpty() != false) {
                    return@withContext 204
                }
                previewToRoom(result.predictions)


            }

            result.statusCode

        } catch (e: Exception) {
            // Any exception, whether or not it gets reported, is turned into status 400 for the
            // caller.
            reportError(e, "downloadPrediction")
            400
        }

    }

    /**
     * This and the read methods below pass straight through to a new DAO and do no network work.
     */
    override fun observePredictions(day: Int): Flow<List<ForecastSource.MatchItem>> {
        return createDao().observePredictionsByKind(day)
    }

    override suspend fun getAllPredictions(): List<ForecastSource.MatchItem> {
        return createDao().getFavoritePredictions()
    }

    override suspend fun getPrediction(id: Int): ForecastSource.MatchItem? {
        return createDao().getPredictionPreviewById(id)
    }

    override suspend fun isPredictionSaved(id: Int): Boolean {
        return createDao().isExistPreview(id)
    }

    override suspend fun getPredictionsForDay(dayOffset: Int): List<ForecastSource.MatchItem> {
        return createDao().getPreviewPredictionByKind(dayOffset)
    }

    override fun observeAllPredictions(): Flow<List<ForecastSource.MatchItem>> {
        return createDao().observeAllPredictions()
    }

}
