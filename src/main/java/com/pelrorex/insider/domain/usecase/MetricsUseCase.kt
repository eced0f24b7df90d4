/*
 * Records analytics events through EventDao on the IO dispatcher, and lets callers read unsent
 * events and delete them by id. Banner-show and banner-purchase events are skipped when PrefUtil
 * already contains their key. Session and live-view events are skipped when room.exists matches
 * them. Errors in the live-view, read and delete paths are caught and ignored.
 */
package com.pelrorex.insider.domain.usecase

import android.content.Context
import androidx.annotation.Keep
import ec.ServiceLocator
import fb.EventEntity
import gc.toBoolean
import gc.toSeconds
import hb.EventDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mb.PrefUtil

class MetricsUseCase(
    val room: EventDao,
    val prefUtil: PrefUtil
) {
    /**
     * Gets both dependencies from the context, so callers need only a Context.
     */
    constructor(context: Context) : this(
        ServiceLocator.eventDao(context),
        PrefUtil.getInstance(context)
    )

    companion object {
        @Keep
        enum class BannerType(var value: String) {
            Vip("vip"),
            Live("live")
        }
    }

    suspend fun addEventShowBanner(type: BannerType) = withContext(Dispatchers.IO) {
        val event = EventEntity(
            type = "showBanner",
            event = type.value,
            timestamp = System.currentTimeMillis().toSeconds()
        )
        // The key joins type and value, so "showBanner" with Vip gives "showBannervip". The key is
        // added only after insert succeeds, so a failed insert leaves the event free to be
        // recorded on a later call.
        val key = "${event.type}${event.event}"
        if (prefUtil.contains(key)) return@withContext

        room.insert(event)
        prefUtil.add(key)
    }

    /**
     * Clicks have no duplicate check, so each call inserts a new row.
     */
    suspend fun addEventBannerClick(type: BannerType) = withContext(Dispatchers.IO) {
        val event = EventEntity(
            type = "clickBanner",
            event = type.value,
            timestamp = System.currentTimeMillis().toSeconds()
        )
        room.insert(event)
    }

    suspend fun addEventPurchaseByBanner(type: BannerType) = withContext(Dispatchers.IO) {
        val event = EventEntity(
            type = "purchaseBanner",
            event = type.value,
            timestamp = System.currentTimeMillis().toSeconds()
        )
        val key = "${event.type}${event.event}"
        if (prefUtil.contains(key)) return@withContext

        room.insert(event)
        prefUtil.add(key)
    }

    suspend fun addEventStartSession(timestamp: Long) = withContext(Dispatchers.IO) {
        // The timestamp is stored twice: as the full Long in event, and narrowed by toInt into
        // timestamp.
        val event = EventEntity(
            type = "StartSession",
            event = timestamp.toString(),
            timestamp = timestamp.toInt()
        )
        if (!room.exists(event)) {
            room.insert(event)
        }
    }

    suspend fun addEventStopSession(timestamp: Long) = withContext(Dispatchers.IO) {
        val event = EventEntity(
            type = "StopSession",
            event = timestamp.toString(),
            timestamp = timestamp.toInt()
        )
        if (!room.exists(event)) {
            room.insert(event)
        }
    }

    suspend fun addEventPredictionViewed(predictionEventId: Int) =
        withContext(Dispatchers.IO) {
            val event = EventEntity(
                type = "PredictionViewed",
                event = predictionEventId.toString(),
                timestamp = System.currentTimeMillis().toSeconds()
            )
            // There is no duplicate check here, so each call marks the prediction and inserts a
            // new row.
            room.markPredictionViewed(predictionEventId)
            room.insert(event)
        }

    suspend fun addEventLiveViewed(liveId: Int) =
        withContext(Dispatchers.IO) {
            try {
                // A live that is already marked viewed returns early, so a repeated call neither
                // marks it again nor inserts an event.
                if (room.isLiveViewed(liveId).toBoolean()) return@withContext
                room.markLiveViewed(liveId)
                val event = EventEntity(
                    type = "LiveViewed",
                    event = liveId.toString(),
                    timestamp = System.currentTimeMillis().toSeconds()
                )
                if (!room.exists(event)) {
                    room.insert(event)
                }
            } catch (ex: Exception) {
                //nothing
            }
        }

    suspend fun getEventsNotSend(): List<EventEntity>? = withContext(Dispatchers.IO) {
        try {
            return@withContext room.getNotSent()
        } catch (ex: Exception) {
            //nothing
        }
        // This is reached only when getNotSent throws, so null means the read failed while an
        // empty list means no events are pending.
        return@withContext null
    }

    suspend fun deleteEvents(ids: List<Int>?) {
        // A null or empty list returns without switching dispatcher or calling the DAO.
        if (ids.isNullOrEmpty()) return
        withContext(Dispatchers.IO) {
            try {
                room.deleteByIds(ids)
            } catch (ex: Exception) {
                //nothing
            }
        }
    }
}
