package args

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the prediction detail screen: tab is read from the key "id" that
 * Directions writes (0 when absent).
 */
class PredictionArgs(val tab: Int = 0) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PredictionArgs = PredictionArgs(bundle.getInt("id", 0))
    }
}
