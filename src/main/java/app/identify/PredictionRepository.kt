/*
 * Fetches match analytics and predictions from a remote API and stores them locally. Both fetches
 * use an access token read from the local store, while the read and observe methods use only local
 * data. Meeting analytics are stored as Gson JSON text. That text is turned back into
 * GamesInfoData when it is read, or when it is observed through a hand-written flow wrapper. A 401
 * from either remote call clears access locally, and both fetch methods return the HTTP status
 * code to the caller rather than the data.
 */
package app.identify

import app.data.GameSource
import app.prediction.PredictionRoom
import app.prediction.PredictionRoomImpl
import app.prediction.api.PredictionApi
import app.sports.model.DetailedEvent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelrorex.insider.data.entity.prediction.Game
import com.pelrorex.insider.data.entity.prediction.GamesInfoData
import com.pelrorex.insider.data.entity.prediction.LastGames
import com.pelrorex.insider.data.entity.prediction.Score
import com.pelrorex.insider.data.entity.prediction.Team
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import sports.prediction.MatchAnalytics
import sports.prediction.Prediction
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class PredictionRepository : GameSource {

    /**
     * Both factories build a new instance on every call, so each step below talks to a freshly
     * created source object.
     */
    private fun createRemoteSource(): PredictionApi = PredictionApi()

    private fun createLocalSource(): PredictionRoom = PredictionRoomImpl()

    /**
     * Orders the local store already marks as successful are left alone; otherwise a stored order
     * is flagged through updateOrder(orderId, true), and any exception from the store is
     * swallowed.
     */
    override suspend fun isAfterPurchase(orderId: Int): GameSource.GameOrder? {
        return try {
            if (createLocalSource().isSuccessOrderAfterPurchase(orderId)) null
            else createLocalSource().getOrder(orderId)?.let {
                createLocalSource().updateOrder(orderId, true)
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A stored empty string yields an empty GamesInfoData rather than null; only a null from the
     * store gives null.
     */
    override suspend fun meetingPrediction(id: Int): GamesInfoData? {
        return createLocalSource().meetingPrediction(id)?.let {
            stringToGamesInfoData(it)
        }
    }

    /**
     * The first flowOn runs the local store's flow on Default; the second applies only to the
     * string-to-object mapping, which runs on IO; the caller collects in its own context.
     */
    override fun observeMeetingPrediction(id: Int): Flow<GamesInfoData?> {
        return createLocalSource().observeMeetingPrediction(id)
            .flowOn(Dispatchers.Default)
            .flowMap()
            .flowOn(Dispatchers.IO)

    }

    override fun observeFavorite(id: Int): Flow<Boolean?> {
        return createLocalSource().observeFavorite(id)
    }

    override suspend fun predictionInfo(id: Int, fromPage: String, eventSource: String): Int {
        return withContext(Dispatchers.IO) {
            // With no stored token the method returns 401 without touching the network, the same
            // code the caller sees when the server rejects the token.
            val token = createLocalSource().fetchAccessToken() ?: return@withContext 401
            val info = createRemoteSource().gamesInfo(
                token,
                id,
                fromPage,
                eventSource)
            when (info.statusCode) {
                401 -> {
                    createLocalSource().resetAccess()
                }
                // Because when takes the first matching branch, 204 lands here and not in the
                // 200..399 range below; the stored empty string is later read back as
                // GamesInfoData(null, null, null).
                404, 204 -> {
                    savePredictionByRoom(id, "")
                }
                in 200..399 -> {
                    // If the response has no games and no stats for either team, toGamesInfoData
                    // gives null and nothing is written; codes outside every branch, such as 500,
                    // also write nothing but are still returned.
                    info.toGamesInfoData()?.let {
                        val data: GamesInfoData = it
                        // The TypeToken subclass gives Gson the full GamesInfoData type when
                        // writing; reading back uses the plain class.
                        val type = GamesInfoDataToken().type
                        val json = Gson().toJson(data, type)
                        savePredictionByRoom(id, json)
                    }
                }
            }
            return@withContext info.statusCode
        }

    }

    override suspend fun setViewedForecast(predictionId: Int) = createLocalSource()
        .setViewedForecast(predictionId)

    override suspend fun prediction(id: Int, fromPage: String, eventSource: String): Int {
        return withContext(Dispatchers.IO) {
            val token = createLocalSource().fetchAccessToken() ?: return@withContext 401
            val result = createRemoteSource().predictionById(
                token,
                id,
                fromPage,
                eventSource)
            when {
                (200 == result.statusCode) -> {
                    result.predictions?.forEach {
                        predictionToRoom(it)
                    }
                }
                401 == result.statusCode -> createLocalSource().resetAccess()
            }
            result.statusCode
        }
    }

    /**
     * From here on, the read, observe and toggle methods only delegate to the local store.
     */
    override suspend fun predictionView(id: Int): DetailedEvent? = createLocalSource().predictionView(id)

    override fun observePrediction(id: Int): Flow<DetailedEvent?> =
        createLocalSource().observePrediction(id)

    override suspend fun changeFavorite(id: Int) = createLocalSource().changeFavorite(id)

    /**
     * A Score is built only when both teams have the value, so home 2 with guest null gives null.
     * A time string that is not ISO date-time makes parse throw out of the calling fetch. The
     * guest team is passed to Game before the home team.
     */
    private fun MatchAnalytics.GameSummary.toGame(): Game {
        return Game(guestTeam.toTeam(),
            homeTeam.toTeam(),
            if (null != homeTeam.score && null != guestTeam.score) Score(
                homeTeam.score!!,
                guestTeam.score!!) else null,
            if (null != homeTeam.scoreExtra && null != guestTeam.scoreExtra)
                Score(homeTeam.scoreExtra!!, guestTeam.scoreExtra!!)
            else null,
            ZonedDateTime.parse(time, DateTimeFormatter.ISO_DATE_TIME)
                .withZoneSameInstant(ZoneId.systemDefault()).toEpochSecond(),
            time,
            leagueName
        )
    }

    private fun MatchAnalytics.TeamInfo.toTeam(): Team {
        return this.run {
            Team(scoreExtra, score, flag, id, name)
        }
    }

    /**
     * Each past game goes through toGame; a null games list stays null.
     */
    private fun MatchAnalytics.TeamStats.toLastGames() = LastGames(
        draws,
        games?.map { it.toGame() } as ArrayList?,
        loses,
        wins)

    /**
     * Returns null only when all three parts are null; if just one is present, the other two
     * fields stay null.
     */
    private fun MatchAnalytics.toGamesInfoData(): GamesInfoData? {
        return if (null != gamesData || null != homeTeamData || null != guestTeamData) {
            GamesInfoData(
                gamesData?.map { it.toGame() } as ArrayList?,
                homeTeamData?.toLastGames(),
                guestTeamData?.toLastGames()
            )
        } else null
    }


    private suspend fun predictionToRoom(prediction: Prediction?) {
        return withContext(Dispatchers.IO) {
            prediction?.run {
                // The forecast marked own == 1 wins, otherwise the last one is used; for [A own 0,
                // B own 1, C own 0] this picks B, and with no own entry it picks C; a null or
                // empty list leaves coefficient and forecast null.
                val forecast = forecasts?.firstOrNull { it.own == 1 } ?: forecasts?.lastOrNull()
                withContext(Dispatchers.Default) {
                    // Arguments are positional, so their order must match addPrediction exactly.
                    createLocalSource().addPrediction(id,
                        publication,
                        leagueName,
                        startTime,
                        background,
                        analytics?.full,
                        analytics?.short,
                        this@run.resultsIsViewed,
                        type,
                        status,
                        forecast?.coefficient,
                        forecast?.forecast,
                        buildForecastSummary(forecasts),
                        homeTeam?.id,
                        homeTeam?.name,
                        homeTeam?.flag,
                        homeTeam?.score,
                        homeTeam?.scoreExtra,
                        guestTeam?.id,
                        guestTeam?.name,
                        guestTeam?.flag,
                        guestTeam?.score,
                        guestTeam?.scoreExtra,
                        kindsOfSport,
                        null)
                }
            }
        }
    }

    /*
     * Builds no summary yet; always returns null
     */
    private fun buildForecastSummary(forecastList: List<Prediction.Forecast>?): String? {
        return null
    }

    class GamesInfoDataToken : TypeToken<GamesInfoData>()

    /**
     * Null passes through as null, "" becomes an all-null GamesInfoData, and any other text is
     * parsed by Gson on IO.
     */
    private suspend fun stringToGamesInfoData(str: String?) = str?.let {
        withContext(Dispatchers.IO) {
            if (str.isEmpty()) GamesInfoData(null, null, null) else Gson().fromJson(
                str,
                GamesInfoData::class.java)
        }

    }

    /**
     * Works as a map operator: each string the wrapped flow emits is converted by
     * stringToGamesInfoData before reaching the downstream collector, and every collect call
     * collects the wrapped flow again.
     */
    private inner class MeetingPredictionFlow constructor(
        private val flow: Flow<String?>,
    ) : Flow<GamesInfoData?> {
        override suspend fun collect(collector: FlowCollector<GamesInfoData?>) {
            flow.collect(MeetingPredictionCollector(collector))
        }
    }

    private inner class MeetingPredictionCollector constructor(
        private val collector: FlowCollector<GamesInfoData?>,
    ) : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
            collector.emit(stringToGamesInfoData(value))
        }
    }

    private fun Flow<String?>.flowMap(): Flow<GamesInfoData?> {
        return MeetingPredictionFlow(this)
    }

    /**
     * Exceptions from the local write are caught and dropped, so predictionInfo still returns the
     * server status when saving fails.
     */
    private suspend fun savePredictionByRoom(id: Int, info: String) {
        return try {
            createLocalSource().addMeetingPrediction(id, info)
        } catch (e: Exception) {
        }

    }
}
