/*
 * Declares match detail models and calls that load, mark as viewed, favorite and observe a single
 * prediction by id. GameDetails nests two TeamStats and a list of GameEntry, and each entry points
 * to a TeamInfo and a GameScore. Both lists may be null and may contain null items. The suspending
 * calls return one snapshot, while the observe calls return flows for the same id.
 */
package app.data

import app.sports.model.DetailedEvent
import kotlinx.coroutines.flow.Flow

@Suppress("unused")
interface GameSource {
    @Suppress("unused")
    interface GameDetails {
        val homeTeamData: TeamStats?
        val guestTeamData: TeamStats?
        val gamesData: List<GameEntry?>?
    }


    interface TeamStats {
        val wins: Int
        val draws: Int
        val loses: Int
        val games: List<GameEntry?>?
    }

    interface GameEntry {
        val homeTeam: TeamInfo?
        val guestTeam: TeamInfo?
        val score: GameScore?
    }

    interface GameScore {
        val home: Int
        val guest: Int
    }

    interface TeamInfo {
        val name: String?
        val flag: String?
    }

    suspend fun prediction(id: Int, fromPage: String, eventSource: String): Int

    suspend fun setViewedForecast(predictionId: Int): Int

    interface GameOrder {
        val id: Int
        val order: String
        fun label(): String?
    }

    suspend fun predictionView(id: Int): DetailedEvent?
    suspend fun isAfterPurchase(orderId: Int): GameOrder?
    suspend fun predictionInfo(id: Int, fromPage: String, eventSource: String): Int
    suspend fun changeFavorite(id: Int): Boolean
    suspend fun meetingPrediction(id: Int): GameDetails?

    fun observeFavorite(id: Int): Flow<Boolean?>
    fun observeMeetingPrediction(id: Int): Flow<GameDetails?>
    fun observePrediction(id: Int): Flow<DetailedEvent?>
}
