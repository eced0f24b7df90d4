/*
 * Synchronous reads of live predictions: by event, as the whole list, and as completed or pending
 * counts.
 */
package app.live

import com.pelrorex.insider.data.entity.live.LivePrediction

interface LiveQueries {
    fun getPredictionsFor(eventId: Int): List<LivePrediction>
    fun getCompletedCount(eventId: Int): Int
    val live: List<LivePrediction>
    fun getPendingCount(status: Int): Int
}
