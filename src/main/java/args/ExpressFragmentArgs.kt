package args

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the prediction detail screen: predictionId is read from the key "id" that
 * Directions writes (0 when absent).
 */
class ExpressFragmentArgs(val predictionId: Int = 0) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ExpressFragmentArgs = ExpressFragmentArgs(bundle.getInt("id", 0))
    }
}
