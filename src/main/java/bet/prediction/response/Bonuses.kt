/*
 * Holds two integer bonus counts, premium and express, each defaulting to zero.
 */
package bet.prediction.response

import androidx.annotation.Keep

@Keep
data class Bonuses(
  val premium: Int = 0,
  val express: Int = 0
)
