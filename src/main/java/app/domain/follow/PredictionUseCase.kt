/*
 * Wraps the GameSource service from Koin with prediction operations. Lookups and flows pass
 * straight through. The two load methods fetch on the IO dispatcher, turn exceptions into status
 * codes, and emit a user-visible message through MyApp when the code shows a failure.
 * getPredictionInfo and the favorite toggle swallow failures instead.
 */
package app.domain.follow

import app.data.GameSource
import app.sports.model.DetailedEvent
import com.pelrorex.insider.MyApp
import com.pelrorex.insider.R
import io.sentry.Sentry
import java.io.EOFException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

class PredictionUseCase {
    /**
     * Resolved on every call, so a GameSource must be registered in Koin before any method runs.
     */
    private fun resolveService() = KoinJavaComponent.get<GameSource>(GameSource::class.java)

    /**
     * Launches in a new IO scope that nothing here cancels and returns the Job; failures are
     * dropped.
     */
    fun favoriteChange(predictionId: Int) = CoroutineScope(Dispatchers.IO).launch {
        try {
            resolveService().changeFavorite(predictionId)
        } catch (e: Exception) {
            // ignore favorite state update failures
        }
    }

    suspend fun getPrediction(predictionId: Int?): DetailedEvent? {
        return predictionId?.let { resolveService().predictionView(it) }
    }

    suspend fun getPredictionInfo(predictionId: Int?): GameSource.GameDetails? {
        if (predictionId == null) return null
        // Null and non-positive ids return null without calling the service.
        if (predictionId <= 0) return null

        return try {
            resolveService().meetingPrediction(predictionId)
        } catch (e: Exception) {
            // Errors reach callers only as null after being reported to Sentry.
            Sentry.captureException(e)
            null
        }
    }

    suspend fun loadPrediction(predictionId: Int?): Int = withContext(Dispatchers.IO) {
        if (predictionId == null) return@withContext 404
        // Both early returns skip the message step below: null gives 404 and a non-positive id
        // gives 400.
        if (predictionId <= 0) return@withContext 400

        val code = try {
            val lang = MyApp.getLanguageOrDefault()
            val country = MyApp.getCountryOrDefault()
            resolveService().prediction(predictionId, lang, country)
        } catch (e: Exception) {
            when (e) {
                is EOFException,
                is SSLException,
                is SocketTimeoutException,
                is SocketException,
                is UnknownHostException -> {
                    // Zero marks a connectivity failure; for example, a SocketTimeoutException
                    // yields 0 and the no-internet message.
                    0
                }

                else -> {
                    e.printStackTrace()
                    400
                }
            }
        }

        // Внутренний уведомитель
        if (code == 0) {
            MyApp.emitCode(R.string.Lack_of_internet_connection, true)
        } else if (code !in 200..399 && code != 404) {
            // For example, 500 or a mapped 400 shows the forecast error, while 200, 302 or 404
            // shows nothing.
            MyApp.emitCode(R.string.error_get_forecast, true)
        }

        code
    }

    suspend fun loadPredictionInfo(predictionId: Int?): Int =
        withContext(Dispatchers.IO) {
            // Only null short-circuits here; zero or negative ids go to predictionInfo.
            if (predictionId == null) return@withContext 404

            val code = try {
                val lang = MyApp.getLanguageOrDefault()
                val country = MyApp.getCountryOrDefault()
                resolveService().predictionInfo(predictionId, lang, country)
            } catch (e: Exception) {
                when (e) {
                    is EOFException,
                    is SSLException,
                    is SocketTimeoutException,
                    is SocketException,
                    is UnknownHostException -> {
                        0
                    }

                    else -> {
                        // Non-network errors are reported to Sentry, where loadPrediction prints
                        // the stack trace instead.
                        Sentry.captureException(e)
                        400
                    }
                }
            }

            // Внутренний уведомитель
            if (code == 0) {
                MyApp.emitCode(R.string.Lack_of_internet_connection, true)
            } else if (code !in 200..399 && code != 404) {
                MyApp.emitCode(R.string.error_get_forecast, true)
            }

            code
        }

    suspend fun getPredictionCount(predictionId: Int): Int {
        return resolveService().setViewedForecast(predictionId)
    }

    suspend fun getPredictionResult(predictionId: Int): GameSource.GameOrder? {
        return resolveService().isAfterPurchase(predictionId)
    }

    /**
     * These flows come straight from the service, so their emissions, including null, are whatever
     * GameSource produces.
     */
    fun observeFavorite(predictionId: Int): Flow<Boolean?> =
        resolveService().observeFavorite(predictionId)

    fun observePrediction(predictionId: Int): Flow<DetailedEvent?> =
        resolveService().observePrediction(predictionId)

    fun observePredictionInfo(predictionId: Int): Flow<GameSource.GameDetails?> =
        resolveService().observeMeetingPrediction(predictionId)
}
