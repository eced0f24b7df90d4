package app.data

interface CounterSource {
    /**
     * addEventPushMetrics takes Int id and type; the other writers take String key and value.
     */
    suspend fun addEventPushMetrics(id: Int, type: Int): Long
    suspend fun aLiveInstall(): Int
    suspend fun addEvent(key: String, value: String): Long
    suspend fun addEventIfNotExist(key: String, value: String): Long
    suspend fun sendMetricsWithoutLive(key: String): Int
    suspend fun sendMetricsPush(): Int
    suspend fun sendMetricsLive(key: String): Int
}
