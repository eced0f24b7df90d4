/*
 * Reads the announcement id from the bundle key announcementId into selectedIndex. When the key is
 * missing, the value is -1.
 */
package app.navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of listSubsFragment (action_global_listSubsFragment): the announcement id.
 */
data class ListSubsFragmentArgs(val selectedIndex: Int = -1) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ListSubsFragmentArgs =
            ListSubsFragmentArgs(bundle.getInt("announcementId", -1))
    }
}
