package com.pelrorex.insider.data.entity.prediction

import androidx.annotation.Keep
import app.data.GameSource
import java.io.Serializable

/**
 * epochSec is the start in epoch seconds, time the server's ISO text of it.
 */
@Keep
data class Game(
    override val guestTeam: Team,
    override val homeTeam: Team,
    override val score: Score?,
    val scoreExtra: Score?,
    val epochSec: Long,
    val time: String,
    val leagueName: String?
) : GameSource.GameEntry, Serializable
