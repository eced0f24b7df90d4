package com.pelrorex.insider.data.entity.prediction

import androidx.annotation.Keep
import app.data.GameSource
import java.io.Serializable

/**
 * The meeting history and form of both teams of a forecast, as stored (Gson JSON) and shown.
 */
@Keep
data class GamesInfoData(
    override val gamesData: ArrayList<Game>?,
    override val homeTeamData: LastGames?,
    override val guestTeamData: LastGames?
) : GameSource.GameDetails, Serializable
