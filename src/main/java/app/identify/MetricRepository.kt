/*
 * Stores key-value events and push metrics through a DAO and uploads them through the metrics API,
 * with every call running on the IO dispatcher. Each send method keeps the same order. It reads
 * the access token, then loads the stored rows and returns 204 when there is nothing to send. It
 * then calls the API with the app's language and country. On a 2xx code it deletes the sent rows,
 * and on 401 it calls resetAccess. Because api and dao are getters, this class keeps no state
 * between calls.
 */
package app.identify

import app.counter.CounterDao
import app.counter.CounterDaoImpl
import app.data.CounterSource
import app.metrics.MetricsApi
import app.metrics.MetricsApiImpl
import com.pelrorex.insider.MyApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MetricRepository : CounterSource {
    // при каждом обращении создается новый экземпляр
    private val api get() = createApi()
    private val dao get() = createDao()

    private fun createApi(): MetricsApi = MetricsApiImpl()

    private fun createDao(): CounterDao = CounterDaoImpl()

    override suspend fun addEvent(
        key: String,
        value: String
    ): Long = withContext(Dispatchers.IO) {
        //добавляет новый ключ-значение в кеш
        dao.insertEvent(key, value)
    }

    /**
     * Returns -1 without inserting when the same key and value pair is already stored, so callers
     * can tell a skipped duplicate from the result of insertEvent.
     */
    override suspend fun addEventIfNotExist(key: String, value: String): Long = withContext(Dispatchers.IO) {
        if (dao.hasEvent(key, value)) {
            return@withContext -1L
        }
        //добавляет новый ключ-значение в кеш
        return@withContext dao.insertEvent(key, value)
    }

    override suspend fun addEventPushMetrics(id: Int, type: Int): Long = withContext(Dispatchers.IO) {
        return@withContext dao.insertPushMetric(id, type)
    }

    override suspend fun sendMetricsWithoutLive(key:String): Int {

        return withContext(Dispatchers.IO) {

            // A null token and a thrown exception are handled the same way: both return 401
            // without any request being made.
            val token = try {
                dao.fetchAccessToken()
            } catch (e: Exception) {
                null
            } ?: return@withContext 401

            // Sends every stored metric except those under the given key, while sendMetricsLive
            // sends only that key, so the two methods split the stored rows between them.
            val metricsList = dao.getMetrics().filter {
                it.key != key
            }

            if (metricsList.isEmpty()) {
                return@withContext 204
            }

            val code = api.metricsAsync( //отправка обычных данных с ключ-значением
                metricsList, MyApp.languageOrDefault, MyApp.countryOrDefault, token
            )

            when (code) {
                in 200..299 -> {
                    // Passes the count values of exactly the rows that were sent, so rows not in
                    // this batch are not named for deletion.
                    dao.deleteMetrics(metricsList.map { it.count })
                }
                // Any other non-2xx code leaves the rows stored for a later attempt.
                401 -> {
                    dao.resetAccess()
                }
            }

            return@withContext code
        }
    }

    override suspend fun sendMetricsLive(key: String): Int {
        return withContext(Dispatchers.IO) {

            val token = try {
                dao.fetchAccessToken()
            } catch (e: Exception) {
                null
            } ?: return@withContext 401

            val metricsList = dao.getMetrics().filter {
                it.key == key
            }

            if (metricsList.isEmpty()) {
                return@withContext 204
            }

            val finalValue = ArrayList<Int>()

            // Values that are null or not integers are skipped. For example, "12" becomes 12 and
            // "abc" is dropped. Skipped rows are still in metricsList, so they are deleted on a
            // 2xx code along with the sent ones.
            metricsList.forEach {
                val i: Int = it.value
                    ?.toIntOrNull() ?: return@forEach
                finalValue.add(i)
            }

            // When no value parsed, 204 is returned and the rows stay stored.
            if (finalValue.isEmpty()) {
                return@withContext 204
            }

            val code = api.viewLive(
                finalValue, MyApp.languageOrDefault, MyApp.countryOrDefault, token
            )

            when (code) {
                in 200..299 -> {
                    dao.deleteMetrics(metricsList.map { it.count })
                }
                401 -> {
                    dao.resetAccess()
                }
            }

            return@withContext code
        }
    }

    override suspend fun aLiveInstall(): Int {
        return withContext(Dispatchers.IO) {

            val token = try {
                dao.fetchAccessToken()
            } catch (e: Exception) {
                null
            } ?: return@withContext 401

            // A missing device id returns 400 before any request. aLive has no stored rows to
            // delete, so only the 401 case is handled afterwards.
            val deviceId = try {
                dao.fetchDeviceId()
            } catch (e: Exception) {
                null
            } ?: return@withContext 400
            val code = api.aLive(
                token, MyApp.languageOrDefault, MyApp.countryOrDefault, deviceId
            )

            when (code) {
                401 -> {
                    dao.resetAccess()
                }
            }
            return@withContext code
        }
    }


    override suspend fun sendMetricsPush(): Int {

        return withContext(Dispatchers.IO) {

            val token = try {
                dao.fetchAccessToken()
            } catch (e: Exception) {
                null
            } ?: return@withContext 401

            // All stored pushes are sent in one request, with no filtering by key.
            val pushesList = dao.getPushes()

            if (pushesList.isEmpty()) {
                return@withContext 204
            }

            val code = api.pushesAsync(
                pushesList, MyApp.languageOrDefault, MyApp.countryOrDefault, token
            )

            // Only 2xx codes delete the fetched pushes; other codes keep them stored for a later send.
            if (code == 401) {
                dao.resetAccess()
            } else if (code in 200..299) {
                dao.deletePushes(pushesList.map { it.id }) //удаляем отправленные пуши
            }
            return@withContext code
        }

    }
}
