/*
 * Gson model of a match's games response, exposed through the MatchAnalytics interface. Gson fills
 * the annotated constructor fields from the JSON keys, and the override properties hand those same
 * objects out typed as the interface. statusCode reduces the optional HTTP error to a number.
 * map() returns a detached MatchAnalytics whose values are read once at the call, so later callers
 * hold no reference to this model.
 */
package bet.prediction.response

import app.client.FollowPredictionsViewModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import http.HttpErrorInfo
import sports.prediction.MatchAnalytics

/**
 * GET v10/forecasts/{id}/games: {"gamesData": [game], "homeTeamData": stats, "guestTeamData": stats}.
 */
data class GamesInfoData(

    @SerializedName("gamesData")
    val games: List<GameItem>?,

    @SerializedName("homeTeamData")
    val home: TeamStatsItem?,

    @SerializedName("guestTeamData")
    val guest: TeamStatsItem?,

    @Expose(deserialize = false, serialize = false)
    override val httpException: HttpErrorInfo?

) : FollowPredictionsViewModel(), MatchAnalytics {

    // Getters, not fields: Gson would take fields with these names for a second JSON key.
    override val gamesData: List<MatchAnalytics.GameSummary>? get() = games
    override val homeTeamData: MatchAnalytics.TeamStats? get() = home
    override val guestTeamData: MatchAnalytics.TeamStats? get() = guest

    /**
     * 200 when there is no error or the error carries no response; otherwise it is that response's
     * code, e.g. 404.
     */
    override val statusCode: Int = httpException?.response?.code() ?: 200

    override fun map(): MatchAnalytics = object : MatchAnalytics {
        override val gamesData: List<MatchAnalytics.GameSummary>? = this@GamesInfoData.games
        override val homeTeamData: MatchAnalytics.TeamStats? = this@GamesInfoData.home
        override val guestTeamData: MatchAnalytics.TeamStats? = this@GamesInfoData.guest
        override val statusCode: Int = this@GamesInfoData.httpException?.response?.code() ?: 200
        override val httpException: HttpErrorInfo? = this@GamesInfoData.httpException
    }

    /**
     * One game row; homeTeam and guestTeam reuse the team type of the predictions list.
     */
    data class GameItem(
        @SerializedName("time")
        override val time: String,
        @SerializedName("homeTeam")
        override val homeTeam: PredictionsApi.TeamItem,
        @SerializedName("guestTeam")
        override val guestTeam: PredictionsApi.TeamItem,
        @SerializedName("leagueName")
        override val leagueName: String
    ) : MatchAnalytics.GameSummary

    /**
     * Per-team record; games reuses GameItem, so the same row type appears at top level and inside
     * each team.
     */
    data class TeamStatsItem(
        @SerializedName("draws")
        override val draws: Int,
        @SerializedName("loses")
        override val loses: Int,
        @SerializedName("wins")
        override val wins: Int,
        @SerializedName("games")
        override val games: List<GameItem>
    ) : MatchAnalytics.TeamStats
}
