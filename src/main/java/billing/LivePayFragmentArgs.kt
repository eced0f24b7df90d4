/*
 * placement is read from the "announcementId" key, and a missing key gives -1, the same as the
 * constructor default.
 */
package billing

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of livePayFragment (action_global_livePayFragment): the announcement id.
 */
data class LivePayFragmentArgs(val placement: Int = -1) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LivePayFragmentArgs =
            LivePayFragmentArgs(bundle.getInt("announcementId", -1))
    }
}
