package analytics

import android.app.Application
import com.pelrorex.insider.R
import com.yandex.metrica.AppMetricaDeviceIDListener
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import kotlinx.coroutines.CompletableDeferred
import org.json.JSONObject

/**
 * App analytics over AppMetrica. A JSON-only record goes out as one event per top-level key,
 * with the key's value as the event's JSON.
 */
class AnalyticsLogger {

    fun init(application: Application) {
        val config = YandexMetricaConfig
            .newConfigBuilder(application.getString(R.string.appmetrica_api_key))
            .build()
        YandexMetrica.activate(application, config)
    }

    // Null when AppMetrica cannot give a device id.
    suspend fun loadMetricId(): String? {
        val result = CompletableDeferred<String?>()
        YandexMetrica.requestAppMetricaDeviceID(object : AppMetricaDeviceIDListener {
            override fun onLoaded(deviceId: String?) {
                result.complete(deviceId)
            }

            override fun onError(reason: AppMetricaDeviceIDListener.Reason) {
                result.complete(null)
            }
        })
        return result.await()
    }

    fun logEvent(name: String, data: JSONObject? = null) {
        YandexMetrica.reportEvent(name, data?.toString())
    }

    fun log(json: JSONObject) {
        for (key in json.keys()) {
            YandexMetrica.reportEvent(key, json.opt(key)?.toString())
        }
    }

    fun logError(tag: String, e: Throwable, message: String? = null) {
        YandexMetrica.reportError(if (message != null) "$tag: $message" else tag, e)
    }
}
