package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of payFragment (action_global_payFragment): the prediction id, its pay type and the
 * announcement the screen was opened from.
 */
data class PayArgs(val pendingOrderId: Int = 0, val payType: Int = 1, val position: Int = -1) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PayArgs = PayArgs(
            bundle.getInt("id", 0),
            bundle.getInt("type", 1),
            bundle.getInt("announcementId", -1)
        )
    }
}
