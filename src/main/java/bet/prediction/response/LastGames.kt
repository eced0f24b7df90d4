/*
 * Holds win, draw and loss counts alongside a nullable list of Game entries; Serializable so it
 * can travel whole.
 */
package bet.prediction.response

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class LastGames(
	val draws: Int,
	val games: List<Game>?,
	val loses: Int,
	val wins: Int
) : Serializable
