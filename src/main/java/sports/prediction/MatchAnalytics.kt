/*
 * Read-only match analytics that is also an HttpExceptionSource, holding nullable game summaries
 * and home and guest team stats. Nested types model a game, a team's record with its games, and a
 * team's identity with scores that may be missing.
 */
package sports.prediction

import http.HttpExceptionSource

interface MatchAnalytics: HttpExceptionSource {

    val gamesData: List<GameSummary>?

    val homeTeamData: TeamStats?

    val guestTeamData: TeamStats?

    interface GameSummary {

        val time: String

        val homeTeam: TeamInfo

        val guestTeam: TeamInfo

        val leagueName: String

    }

    interface TeamStats {

        val draws: Int

        val loses: Int

        val wins: Int

        val games: List<GameSummary>

    }

    interface TeamInfo {

        val flag: String

        val id: Int

        val name: String

        val score: Int?

        val scoreExtra: Int?

    }
}
