/*
 * Inserts one prediction with a status and returns the Long result of the insert.
 */
package app.live

interface PredictionStore {
    fun insertPrediction(
        eventId: Int, userId: Int, status: Int,
        homeTeam: String, guestTeam: String, league: String,
        startTime: String, odds: String
    ): Long
}
