/*
 * Serializable forecast holding text, a coefficient string and an integer own field, with
 * OUR_FORECAST set to 1.
 */
package bet.prediction.response

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Forecast(
    val forecast: String? = "",
    val coefficient: String,
    val own:Int
) : Serializable {
    companion object {
        const val OUR_FORECAST = 1
    }
}
