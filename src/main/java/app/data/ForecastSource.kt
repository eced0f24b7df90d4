/*
 * Describes stored match forecasts and the calls that download, read and observe them. A MatchItem
 * adds a purchase flag to ForecastBase, which joins text, team names and scores, so one object
 * carries every field a forecast view reads. The three preview calls take a kind and a status and
 * return an Int. Downloads and reads are suspending calls, while the observe calls return flows
 * that emit whole lists.
 */
package app.data

import kotlinx.coroutines.flow.Flow

@Suppress("unused")
interface ForecastSource {

    interface ScoreDetails {
        /**
         * Each side has a regular and an extra score, and all four are nullable, so a forecast
         * need not carry scores.
         */
        val scoreHomeExtra: Int?
        val scoreHome: Int?
        val scoreGuestExtra: Int?
        val scoreGuest: Int?
    }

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
        val purchased: Int
    }

    suspend fun downloadPrediction(id: Int): Int
    suspend fun previewUpdateByIntervalTime(kind: String, status: String): Int
    suspend fun previewLastDayByIntervalTime(kind: String, status: String): Int
    suspend fun previewDownLoadByIntervalTime(kind: String, status: String): Int

    suspend fun getAllPredictions(): List<MatchItem>
    suspend fun getPrediction(id: Int): MatchItem?
    suspend fun isPredictionSaved(id: Int): Boolean
    /**
     * Selects forecasts by an offset in days rather than by a date.
     */
    suspend fun getPredictionsForDay(dayOffset: Int): List<MatchItem>

    fun observePredictions(day: Int): Flow<List<MatchItem>>
    fun observeAllPredictions(): Flow<List<MatchItem>>


}
