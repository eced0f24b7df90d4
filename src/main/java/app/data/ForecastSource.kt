package app.data

import kotlinx.coroutines.flow.Flow

@Suppress("unused")
interface ForecastSource {

    interface ScoreDetails {
        /**
         * Each score, base or extra, may be null independently of the others.
         */
        val scoreHomeExtra: Int?
        val scoreHome: Int?
        val scoreGuestExtra: Int?
        val scoreGuest: Int?
    }

    /**
     * Combines text, team names and score fields, so implementers must supply all three.
     */
    interface ForecastBase : ForecastText, TeamNames, ScoreDetails {
        val id: Int
        val type: Int
        val status: String?
        @Suppress("UNUSED")
        val startTime: Int
        val imageBackground: String?
        val odds: String?
        val publication: Int

    }

    interface ForecastText {
        @Suppress("unused")
        fun summary(): String?
        @Suppress("UNUSED")
        val forecast: String?
    }

    interface TeamNames {
        val teamHomeName: String?
        val teamGuestName: String?
        val teamHomeFlag: String?
        val teamGuestFlag: String?
        fun homeScore(): Int?
        fun guestScore(): Int?
    }

    interface MatchItem : ForecastBase {
        /**
         * Adds purchased, a non-null Int, to the base forecast fields.
         */
        val purchased: Int
    }

    suspend fun countForecast(id: Int): Int
    suspend fun saveForecast(id: String, status: String?): Int
    suspend fun updateForecast(id: String, status: String?): Int
    suspend fun removeForecast(id: String, lastUpdate: String?): Int

    suspend fun loadMatches(): List<MatchItem>
    suspend fun getMatch(id: Int): MatchItem?
    suspend fun hasMatch(id: Int): Boolean
    suspend fun matchesFor(eventId: Int): List<MatchItem>

    fun observeMatches(eventId: Int): Flow<List<MatchItem>>
    fun observeAllMatches(): Flow<List<MatchItem>>


}
