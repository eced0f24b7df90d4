package billing

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of vipAccessFragment (action_global_vipAccessFragment): the announcement id, the
 * prediction id and the push event that opened the screen.
 */
data class BillingArgs(val accessType: Int = -1, val skuCount: Int = 0, val accessKey: String? = null) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BillingArgs = BillingArgs(
            bundle.getInt("announcementId", -1),
            bundle.getInt("id", 0),
            bundle.getString("event")
        )
    }
}
