/*
 * Routes the saving of a live event to one of two writers, based on the event's completed count.
 */
package app.live

abstract class LiveRepository : PredictionStore, LiveQueries, LivePredictionSource, LiveEventWriter {

    fun saveLiveEvent(
        eventId: Int, userId: Int,
        homeTeam: String, guestTeam: String, league: String,
        startTime: String, odds: String
    ) {
        // For example, a completed count of 2 calls insertEvent, and a count of 0 calls
        // insertPrediction with status 0.
        if (getCompletedCount(eventId) > 0)
            insertEvent(eventId, userId, homeTeam, guestTeam, league, startTime, odds)
        else
            insertPrediction(eventId, userId, 0, homeTeam, guestTeam, league, startTime, odds)
    }
}
