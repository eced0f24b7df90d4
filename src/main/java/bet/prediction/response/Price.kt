/*
 * Holds price strings read from JSON by Gson, one nullable property per product key, so a key
 * absent from the JSON leaves its property null.
 */
package bet.prediction.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Price(
    @SerializedName("diamond_subscription")         var diamondSubscription: String?,
    @SerializedName("express_single")         var expressSingle: String ?,
    @SerializedName("express_subscription")   var expressSubscription: String ?,
    @SerializedName("premium_single")         var premiumSingle: String?,
    @SerializedName("premium_subscription")   var premiumSubscription: String ?,
    @SerializedName("trial_live_sub_7days")    var liveWeek3dayFree: String?,
    @SerializedName("live_sub_7days")         var liveWeek: String?,
    @SerializedName("live_sub_month")        var liveMonth: String?
)
