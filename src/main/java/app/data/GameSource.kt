package app.data

import app.sports.model.DetailedEvent
import kotlinx.coroutines.flow.Flow

@Suppress("unused")
interface GameSource {
    @Suppress("unused")
    interface GameDetails {
        /**
         * Every part is nullable, including list elements, so check each level.
         */
        val homeTeamData: TeamStats?
        val guestTeamData: TeamStats?
        val gamesData: List<GameEntry?>?
    }


    interface TeamStats {
        /**
         * wins, draws and loses are non-null counts, but games may be null.
         */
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
        /**
         * Score values are non-null Ints, so a missing score shows up as a null GameScore.
         */
        val home: Int
        val guest: Int
    }

    interface TeamInfo {
        val name: String?
        val flag: String?
    }

    suspend fun updateGame(id: Int, text: String, link: String): Int

    suspend fun removeGame(eventId: Int): Int

    interface GameOrder {
        val id: Int
        val order: String
        fun label(): String?
    }

    suspend fun loadEvent(eventId: Int): DetailedEvent?
    suspend fun getOrder(eventId: Int): GameOrder?
    suspend fun saveGame(eventId: Int, text: String, link: String): Int
    suspend fun hasGame(id: Int): Boolean
    suspend fun loadGameDetails(eventId: Int): GameDetails?

    fun observeFavorite(eventId: Int): Flow<Boolean>
    fun observeGame(eventId: Int): Flow<GameDetails?>
    fun observeEvent(eventId: Int): Flow<DetailedEvent?>
}
