/*
 * Turns billing callbacks, screen views and purchases into analytics events, and runs an hourly
 * background job that sends metrics. scheduleWorkerMetrics registers that job under the tag
 * "WorkerMetricEvent", and sendMetrics cancels every job with that tag when the server answers
 * 401, 403, 404 or 405, so the job can stop itself. getMetricId reconciles the id saved in
 * preferences with the one analytics reports, within three seconds. Collaborators such as
 * analytics, repository and workManager come from BaseMetricsUseCase.
 */
package app.messaging

import android.content.pm.PackageManager
import android.os.Build
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import app.prefs.PreferenceStore
import app.usecase.BaseMetricsUseCase
import app.usecase.SignatureHasher
import app.util2.formatMillis
import com.android.billingclient.api.BillingClient
import com.pelrorex.insider.MyApp
import com.pelrorex.insider.domain.workers.WorkerMetrics
import io.sentry.Sentry
import java.net.HttpURLConnection
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import org.koin.java.KoinJavaComponent

class MetricsUseCase : BaseMetricsUseCase() {

    companion object {
        /**
         * Any code not listed here, including future ones, maps to "ERROR", the same text as the
         * real ERROR code, so the two can't be told apart in the logs.
         */
        private fun billingCodeToString(code: Int): String = when (code) {
            BillingClient.BillingResponseCode.OK -> "OK"
            BillingClient.BillingResponseCode.USER_CANCELED -> "USER_CANCELED"
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> "SERVICE_UNAVAILABLE"
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> "BILLING_UNAVAILABLE"
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> "ITEM_UNAVAILABLE"
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> "DEVELOPER_ERROR"
            BillingClient.BillingResponseCode.ERROR -> "ERROR"
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> "ITEM_ALREADY_OWNED"
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> "ITEM_NOT_OWNED"
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> "SERVICE_DISCONNECTED"
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> "FEATURE_NOT_SUPPORTED"
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> "SERVICE_TIMEOUT"
            else -> "ERROR"
        }

        /**
         * Shared setup for periodic metric requests: a failed run retries after 15, 30, 45 minutes
         * and so on (linear backoff), and the first run waits 30 seconds.
         */
        private fun PeriodicWorkRequest.Builder.configureWorkRequest(
            tag: String,
            constraints: Constraints
        ): PeriodicWorkRequest.Builder = this.apply {
            setConstraints(constraints)
            setBackoffCriteria(BackoffPolicy.LINEAR, 15, TimeUnit.MINUTES)
            setInitialDelay(30, TimeUnit.SECONDS)
            // This tag is the handle sendMetrics uses to cancel the job, so both places must use
            // the same string.
            addTag(tag)
        }
    }

    /**
     * Resolved through Koin each time it is read, not cached in a field.
     */
    private val prefStorage: PreferenceStore get() = KoinJavaComponent.get(PreferenceStore::class.java)

    /**
     * Nests the pair under "BillingClient"; for example, logConsumeResponse(OK) logs
     * {"BillingClient":{"onConsumeResponse":"OK"}}.
     */
    private fun logBillingEvent(key: String, value: String) {
        analytics.log(JSONObject().put("BillingClient", JSONObject().put(key, value)))
    }

    fun logLaunchBillingFlow(nameBillingErr: String) {
        logBillingEvent("launchBillingFlow", nameBillingErr)
    }

    private fun logBillingResponse(name: String, code: Int) {
        logBillingEvent(name, billingCodeToString(code))
    }

    fun logAcknowledgePurchaseResponse(code: Int) {
        logBillingResponse("onAcknowledgePurchaseResponse", code)
    }

    fun logBillingSetupFinished(code: Int) {
        logBillingResponse("onBillingSetupFinished", code)
    }

    fun logConsumeResponse(code: Int) {
        logBillingResponse("onConsumeResponse", code)
    }

    fun logPurchasesUpdated(code: Int) {
        logBillingResponse("onPurchasesUpdated", code)
    }

    fun logSkuDetails(code: Int) {
        logBillingResponse("onSkuDetails", code)
    }

    /**
     * Returns the HTTP status the repository reports, or 400 when the call throws.
     */
    suspend fun sendMetrics(): Int {
        return try {
            val status = repository.sendMetricsWithoutLive("LiveViewed")
            // These client errors mean further sends can't succeed, so the periodic worker is
            // stopped; for example, 403 cancels it and returns 403, while 500 leaves it scheduled
            // and returns 500.
            if (status in setOf(HttpURLConnection.HTTP_UNAUTHORIZED, HttpURLConnection.HTTP_FORBIDDEN, HttpURLConnection.HTTP_NOT_FOUND, HttpURLConnection.HTTP_BAD_METHOD)) {
                workManager.cancelAllWorkByTag("WorkerMetricEvent")
            }
            status
        } catch (e: CancellationException) {
            HttpURLConnection.HTTP_BAD_REQUEST
        } catch (e: Exception) {
            if (isUnexpectedError(e)) Sentry.captureException(e)
            HttpURLConnection.HTTP_BAD_REQUEST
        }
    }

    fun sendOpenPlanEvent() {
        analytics.logEvent("open_plan")
    }

    /**
     * A null eventName logs nothing; originalJson must be a JSON object, or the JSONObject
     * constructor throws to the caller.
     */
    fun sendPurchaseDate(eventName: String?, originalJson: String, timeMillis: Long) {
        eventName?.let {
            analytics.logEvent(
                it,
                JSONObject(originalJson).put(
                    "purchaseDate", timeMillis.formatMillis("yyyy-MM-dd HH:mm")
                )
            )
        }
    }

    fun sendPurchasedBet(
        forecastId: Int,
        purchaseToken: String,
        sku: String,
        orderId: String,
        purchaseTime: Long,
        priceCurrencyCode: String
    ) {
        val data = JSONObject()
        data.put("forecastId", forecastId)
        data.put("purchaseToken", purchaseToken)
        data.put("productId", sku)
        data.put("orderId", orderId)
        data.put("purchaseTime", purchaseTime)
        data.put("purchaseDate", purchaseTime.formatMillis("yyyy-MM-dd HH:mm"))
        data.put("currency", priceCurrencyCode)
        analytics.logEvent("purchased_bet", data)
    }

    fun sendPurchasedBetBonus(id: Int, typePrediction: Int) {
        val data = JSONObject()
        data.put("id", id)
        // Only type 3 counts as "express"; every other value, including unknown ones, is labelled
        // "premium".
        data.put("type_prediction", if (typePrediction == 3) "express" else "premium")
        analytics.logEvent("purchased_bet_bonus", data)
    }

    /**
     * The analytics event and the repository call both run on an IO coroutine, and the returned
     * Job lets the caller wait for or cancel them. A repository failure goes to Sentry and does
     * not undo the event already logged.
     */
    fun sendShowBookScreen(): Job = CoroutineScope(Dispatchers.IO).launch {
        analytics.logEvent("open_bookmaker")
        try {
            repository.addEvent("bookmaker", "open")
        } catch (e: Exception) {
            Sentry.captureException(e)
        }
    }

    fun sendDiamondScreenShow() {
        analytics.logEvent("diamond_screen_show")
    }

    fun sendExpressScreenShow() {
        analytics.logEvent("express_screen_show")
    }

    fun sendPremiumScreenShow() {
        analytics.logEvent("premium_screen_show")
    }

    fun scheduleWorkerMetrics() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresCharging(true)
            .setRequiresBatteryNotLow(false)
            .setRequiresStorageNotLow(false)
            .build()
        // UPDATE keeps an existing job under the same unique name and applies the new spec to it,
        // instead of adding a second hourly job.
        val replace = ExistingPeriodicWorkPolicy.UPDATE
        val request = PeriodicWorkRequest.Builder(WorkerMetrics::class.java, 1, TimeUnit.HOURS)
            .configureWorkRequest("WorkerMetricEvent", constraints)
            .build()
        workManager.enqueueUniquePeriodicWork("WorkerMetricEventName", replace, request)
    }

    // Prefers the id reported by analytics and stores it in preferences when it differs from the saved one.
    suspend fun getMetricId(): String? = withContext(Dispatchers.IO) {
        try {
            // If either lookup takes more than 3000 ms, the block returns null rather than the
            // saved id.
            withTimeoutOrNull(3000) {
                val metricId = metricsIdByPref()
                val deviceId = fetchMetricId()
                when {
                    metricId == null && deviceId == null -> null
                    metricId == null && deviceId != null -> {
                        // The save is launched and not awaited, so the id is returned before the
                        // write to preferences may have finished.
                        saveMetricsIdToPref(deviceId)
                        deviceId
                    }
                    // For example, saved "a" and reported "b" saves and returns "b"; saved "a" and
                    // reported null returns "a".
                    deviceId != null && deviceId != metricId -> {
                        saveMetricsIdToPref(deviceId)
                        deviceId
                    }
                    else -> metricId
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    fun sendOpenFaqEvent() {
        analytics.logEvent("open_faq")
    }

    fun logException(e: Exception) {
        if (isUnexpectedError(e)) {
            // Errors that isUnexpectedError rejects are dropped silently.
            e.printStackTrace()
        }
    }

    fun sendClickSI() {
        analytics.logEvent("click_SI")
    }

    fun logBottomNavError(e: Exception) {
        if (isUnexpectedError(e)) {
            analytics.logError("BottomNavigationView", e, e.message)
        }
    }

    fun logErrorCodeMessage(e: Exception) {
        if (isUnexpectedError(e)) {
            analytics.logError("ShowErrorCodeMess", e)
        }
    }

    fun sendClickStat(onClick: Boolean = false) {
        // Without a click the event is sent with null parameters instead of an empty object.
        analytics.logEvent(
            "stat",
            if (onClick) JSONObject().put("onClick", "Начать") else null
        )
    }

    fun sendDeviceInfo(className: String, packageManager: PackageManager, packageName: String) {
        val installerPackageName = try {
            when {
                // API 30 and above reports three installer names through getInstallSourceInfo;
                // older versions only offer the single installer name. With org.json, putting a
                // null name removes the key, so absent installers leave no entry.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                    val installSourceInfo = packageManager.getInstallSourceInfo(packageName)
                    JSONObject().apply {
                        put("InitiatingPackageName", installSourceInfo.initiatingPackageName)
                        put("InstallingPackageName", installSourceInfo.installingPackageName)
                        put("OriginatingPackageName", installSourceInfo.originatingPackageName)
                    }
                }
                else -> {
                    JSONObject().put(
                        "InstallerPackageName",
                        packageManager.getInstallerPackageName(packageName)
                    )
                }
            }
        } catch (e: Exception) {
            // Any failure, such as an unknown package name, yields an empty object, so the SDK
            // level is still reported below.
            JSONObject()
        }

        analytics.log(JSONObject().apply {
            put("DeviceId", MyApp.uuid)
            put("id", className)
            put("installer", installerPackageName.put("Build_VERSION_SDK_INT", Build.VERSION.SDK_INT))
            put("sha1Hex", SignatureHasher().getSignatureHashesFor(packageManager, packageName))
            // The same hasher is called a second time with the extra argument 1, and the result is
            // stored under sha1Base64.
            put("sha1Base64", SignatureHasher().getSignatureHashesFor(packageManager, packageName, 1))
        })
    }

    private suspend fun metricsIdByPref(): String? = withContext(Dispatchers.IO) {
        prefStorage.getUserString("MetricaDevId", null)
    }

    private suspend fun fetchMetricId(): String? = analytics.loadMetricId()

    /**
     * Runs on its own scope and is not tied to the caller; a failed write is not reported back to
     * getMetricId.
     */
    private fun saveMetricsIdToPref(deviceId: String) = CoroutineScope(Dispatchers.IO).launch {
        prefStorage.putUserString("MetricaDevId", deviceId)
    }
}
