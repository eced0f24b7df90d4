/*
 * Holds a team's id, nullable flag and name; name defaults to an empty string but still accepts
 * null.
 */
package bet.prediction.response

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Team(val flag: String?, val id: Int, val name: String? = "") : Serializable
