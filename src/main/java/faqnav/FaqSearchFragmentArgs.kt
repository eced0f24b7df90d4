package faqnav

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Argument of the FAQ search: the bet text the user tapped (bundle key "searchBet", may be null).
 */
data class FaqSearchFragmentArgs(val searchBet: String? = null) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FaqSearchFragmentArgs {
            bundle.classLoader = FaqSearchFragmentArgs::class.java.classLoader
            return FaqSearchFragmentArgs(bundle.getString("searchBet"))
        }
    }
}
