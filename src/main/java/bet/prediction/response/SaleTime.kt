/*
 * Pairs a registration date with time left, both Long and defaulting to 0.
 */
package bet.prediction.response

import androidx.annotation.Keep

@Keep
data class SaleTime(val registrationDate: Long = 0L, val timeLeft: Long = 0L)
