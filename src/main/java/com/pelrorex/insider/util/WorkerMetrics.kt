/*
 * Background worker that uploads unsent metric events and deletes them once the server accepts
 * them. It ends in success without sending when EventDao's octet string cannot be read or is null,
 * or when no unsent events exist. Otherwise the string and the converted events go to
 * AuthService.sendEvents, and a status from 0 to 71 deletes those event ids.
 */
package com.pelrorex.insider.util

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import be.ApiException

import com.pelrorex.insider.domain.usecase.MetricsUseCase

import ec.Analytics

import hb.EventDao

import m1.o_2

import y1.AuthService

class WorkerMetrics(context: Context, params: WorkerParameters) :
        CoroutineWorker(context, params) {

    /**
     * Both lazies defer the lookups until doWork first reads api or repository.
     */
    private val apiLazy = lazy(ApiClientFactory(context))
    private val api: EventDao
        get() = apiLazy.value
    private val repositoryLazy = lazy(RepositoryFactory)
    private val repository: AuthService
        get() = repositoryLazy.value
    private val metricsUseCase = MetricsUseCase(context)

    override suspend fun doWork(): Result {
        val octetStr = try {
            api.getOctetStr()
        } catch (e: Exception) {
            null
        } ?: return Result.success()
        val events = metricsUseCase.getEventsNotSend()
        if (events == null || events.isEmpty()) {
            return Result.success()
        }
        return try {
            val res = repository.sendEvents(
                    octetStr,
                    events
                        ?.map { e -> e.toEvent() }
            ).await()
            // Events are deleted only after the server accepted them
            if (res.status in 0..71) {
                metricsUseCase.deleteEvents(events?.map { e -> e.id })
                return Result.success()
            } else {
                Result.failure()
            }
        } catch (e: ApiException) {
            // Codes 400 to 599 other than 429 make an extra call through o_2 before failing; for
            // example, 503 triggers it but 429 does not.
            if (e.code in 400..599 && e.code != 429) {
                o_2.g(applicationContext)
                    .a("WorkerMetricEvent")
            }
            Result.failure()
        } catch (e: Exception) {
            // Any other exception is logged to Analytics and ends the work as failed, so
            // WorkManager does not retry it.
            Analytics.logException(e)
            return Result.failure()
        }
    }
}
