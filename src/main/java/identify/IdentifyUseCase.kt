/*
 * Sends identification requests through IdentifyClient and applies the returned user and price
 * data. initPrice sends a short request with only the push token and returns the prices. identify
 * also sends metric, advertising and UID values, reports bad codes through IdentifyCallback, and
 * limits repeat calls with an expiry time kept in AuthRepository. On success both paths pass the
 * response to handleData and then schedule a sports sync, while enqueuePriceWorker runs
 * WorkerPrice apart from them.
 */
package identify

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.data.DataRepository
import app.data.IdentifyClient
import app.purchase2.PricesInfo
import org.koin.java.KoinJavaComponent
import app.messaging.AdvertisingUseCase
import app.messaging.AppsFlyerUseCase
import app.messaging.AuthRepository
import app.messaging.MetricsUseCase
import app.messaging.SportsUseCase
import api.AuthResponse
import app.push.PushTokenUseCase
import com.pelrorex.insider.MyApp
import com.pelrorex.insider.domain.workers.WorkerPrice
import java.time.Instant
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IdentifyUseCase {
    /**
     * Created on first use and then reused, so the expiry read and write in identify reach the
     * same AuthRepository instance.
     */
    private val lazyStore by lazy { AuthRepository() }
    private fun getAccountService() = KoinJavaComponent.get<DataRepository>(DataRepository::class.java)
    private fun getDeviceId() = MyApp.languageOrDefault
    private fun getClientKey() = MyApp.countryOrDefault
    private fun getPriceService() = KoinJavaComponent.get<IdentifyClient>(IdentifyClient::class.java)

    private fun getStore() = lazyStore
    private fun getVersionCode(): Int {
        return 72
    }
    private fun getVersionName(): String {
        return "1.2.16.72"
    } private fun getWorkManager() =
        KoinJavaComponent.get<WorkManager>(WorkManager::class.java)

    fun enqueuePriceWorker() {
        val workManager = getWorkManager()

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val request = OneTimeWorkRequest.Builder(WorkerPrice::class.java)
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 15, TimeUnit.SECONDS)
            .setInitialDelay(5, TimeUnit.SECONDS)
            .addTag("TagWorkerPrice")
            .build()

        // KEEP drops this request while unique work named "WorkerPrice" is still pending or
        // running, so repeated calls do not stack workers.
        workManager.enqueueUniqueWork(
            "WorkerPrice",
            ExistingWorkPolicy.KEEP,
            request
        )
    }

    suspend fun initPrice(): PricesInfo? = withContext(Dispatchers.IO) {
        try {
            // If the push token fails, the error is logged and the request goes on with a null
            // token.
            val pt = try {
                PushTokenUseCase().getPushToken()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            val response = getPriceService().identify(
                MyApp.uuid,
                getVersionName(),
                getVersionCode(),
                getDeviceId(),
                getClientKey(),
                pt
            ) ?: return@withContext null
            handleData(response)
            val sportsUseCase = SportsUseCase()
            sportsUseCase.scheduleSportsSync()
            return@withContext response.prices
        } catch (e: Exception) {
            return@withContext null
        }
    }
    private suspend fun isTokenAccess(): Boolean {
        return try {
            // A token counts only when it is non-null and non-empty, and a failed fetch counts as
            // no token.
            !getAccountService().fetchToken().isNullOrEmpty()
        } catch (e: Exception) {
            false
        }
    }
    private suspend fun handleData(authResponse: AuthResponse) {
        val userHandler = UserDataHandler()
        userHandler.handleUserData(authResponse.user)
        userHandler.handlePrice(authResponse.prices)
    }
    suspend fun identify(callback: IdentifyCallback?, context: Context, fullName: String): Boolean {
        val exp = getStore().getExpiryTime()
        val current = Instant.now().epochSecond
        // The sync is scheduled whenever a token exists, even when the method returns early just
        // below.
        if (isTokenAccess()) {
            val sportsUseCase = SportsUseCase()
            sportsUseCase.scheduleSportsSync()
        }
        // Skip identification while the token exists and the stored expiry time has not passed
        if (isTokenAccess() && exp > current) {
            return true
        }
        return try {
            val pt = PushTokenUseCase().getPushToken()
            val metricUniqueId = MetricsUseCase().getMetricId()
            val advId = AdvertisingUseCase().getGaId()
            val usesAppsfluxr = AppsFlyerUseCase().getUID(context)
            val response = getPriceService().identify(
                MyApp.uuid,
                getVersionName(),
                getVersionCode(),
                getDeviceId(),
                getClientKey(),
                pt,
                metricUniqueId,
                advId,
                usesAppsfluxr,
                email = fullName
            ) ?: return false
            val code = response.code
            // Codes 400–599, negative codes and 1–13 go to onHttpError. Any other code still
            // stores data, but only 200–399 returns true, so a code of 0 or 150 saves the data and
            // returns false.
            if (code in 400..599) {
                callback?.onHttpError(code, response.message)
                return false
            }
            if (code < 0 || code in 1..13) {
                callback?.onHttpError(code, response.message)
                return false
            }
            AppsFlyerUseCase().setAndroidIdToAppsFlyer(MyApp.uuid)
            // Next identification is allowed after 300 seconds
            val nextWindow = current + 300
            getStore().setExpiryTime(nextWindow)
            handleData(response)
            val sportsUseCase = SportsUseCase()
            sportsUseCase.scheduleSportsSync()
            return code in 200..399
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            callback?.onFailure(t)
            return false
        }
    }
    interface IdentifyCallback {
        fun onHttpError(code: Int, message: String?)
        fun onFailure(t: Throwable)
    }
}
