package academynav

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Argument of an article screen: the article key (bundle key "destination", may be null).
 */
data class AcademyContentFragmentArgs(val destination: String? = null) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AcademyContentFragmentArgs {
            bundle.classLoader = AcademyContentFragmentArgs::class.java.classLoader
            return AcademyContentFragmentArgs(bundle.getString("destination"))
        }
    }
}
