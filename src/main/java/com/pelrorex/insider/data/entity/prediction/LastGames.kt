/*
 * Holds one team's recent win, draw and loss counts with the games behind them.
 */
package com.pelrorex.insider.data.entity.prediction

import androidx.annotation.Keep
import app.data.GameSource
import java.io.Serializable

@Keep
data class LastGames(
    override val draws: Int,
    override val games: ArrayList<Game>?,
    override val loses: Int,
    override val wins: Int
) : GameSource.TeamStats, Serializable
