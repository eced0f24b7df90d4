/*
 * One side of a game: its id, name, flag and own score values.
 */
package com.pelrorex.insider.data.entity.prediction

import androidx.annotation.Keep
import app.data.GameSource
import java.io.Serializable

@Keep
data class Team(
    val scoreExtra: Int?,
    val score: Int?,
    override val flag: String?,
    val id: Int,
    override val name: String?
) : GameSource.TeamInfo, Serializable
