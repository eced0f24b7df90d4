package app.navigation.directions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.pelrorex.insider.R

/**
 * Opens the FAQ search screen from the prediction screens. searchBet is the forecast text whose
 * first letter the search uses; it is bundled as null when unset.
 */
class ActionToFaqSearch : NavDirections {
    private var bet: String? = null

    fun setSearchBet(searchBet: String?): ActionToFaqSearch {
        bet = searchBet
        return this
    }

    override val actionId: Int
        get() = R.id.faqSearchFragment

    override val arguments: Bundle
        get() = Bundle().apply { putString("searchBet", bet) }
}
