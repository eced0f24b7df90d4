/*
 * Holds home and guest integer scores, and is Serializable so it can go through Java
 * serialization.
 */
package bet.prediction.response

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Score(val home: Int, val guest: Int) : Serializable
