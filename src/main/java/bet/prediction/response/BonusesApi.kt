/*
 * Bonus response whose status defaults to 1 and whose data defaults to zero bonuses.
 */
package bet.prediction.response

import androidx.annotation.Keep

@Keep
data class BonusesApi(
  val status: Int = 1,
  val data: Bonuses = Bonuses(0, 0),
  val errMessage: String?
)
