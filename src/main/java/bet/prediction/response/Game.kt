/*
 * Holds one match between guest and home teams, with two nullable scores, a Long time and optional
 * league name.
 */
package bet.prediction.response

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Game(
    val guest_team: Team,
    val home_team: Team,
    val score: Score?,
    val scoreExtra: Score?, //при игре с доп. временем
    val time: Long,
    val league_name: String?
) : Serializable
