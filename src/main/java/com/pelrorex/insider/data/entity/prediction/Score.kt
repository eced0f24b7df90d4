/*
 * Home and guest score of one game, serializable with Game.
 */
package com.pelrorex.insider.data.entity.prediction

import androidx.annotation.Keep
import app.data.GameSource
import java.io.Serializable

@Keep
data class Score(override val home: Int, override val guest: Int) : GameSource.GameScore, Serializable
