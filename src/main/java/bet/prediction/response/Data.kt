/*
 * Gson reads the JSON keys "forecasts" and "userData" into the nullable predictions list and
 * saleTime.
 */
package bet.prediction.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Data(
    @SerializedName("forecasts")
    val predictions: List<Prediction>?,
    @SerializedName("userData")
    val saleTime: SaleTime?
)
