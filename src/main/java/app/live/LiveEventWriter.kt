/*
 * Writes a live event from plain fields and reads a user's points.
 */
package app.live

interface LiveEventWriter {
    fun insertEvent(
        eventId: Int, userId: Int,
        homeTeam: String, guestTeam: String, league: String,
        startTime: String, odds: String
    ): Int
    fun getPoints(userId: Int): Int
}
