package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of viewCloudFragment (action_global_viewCloudFragment): the product, the prediction
 * id, the announcement id and the price in micros with its currency.
 */
data class CloudFragmentArgs(
    val sku: String,
    val navType: Int = -1,
    val pageIndex: Int = -1,
    val startTime: Long = 0L,
    val source: String? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CloudFragmentArgs = CloudFragmentArgs(
            bundle.getString("sku") ?: throw IllegalArgumentException("Argument \"sku\" is missing"),
            bundle.getInt("id", -1),
            bundle.getInt("announcementId", -1),
            bundle.getLong("microPrice", 0L),
            bundle.getString("currency")
        )
    }
}
