/*
 * Declares the suspending metrics, live-view, alive and push uploads. Each takes a language and
 * country and reports the request's status code.
 */
package app.metrics

import records.TypedRecord
import records.CachedRecord

/**
 * Each call returns the HTTP status code of its request.
 */
interface MetricsApi {
    suspend fun metricsAsync(metrics: List<CachedRecord>, lang: String, country: String, token: String): Int
    suspend fun viewLive(ids: List<Int>, lang: String, country: String, token: String): Int
    suspend fun aLive(token: String, lang: String, country: String, deviceId: String): Int
    suspend fun pushesAsync(pushes: List<TypedRecord>, lang: String, country: String, token: String): Int
}
