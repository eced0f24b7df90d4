package betting

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * View model of the Academy screen: one row per article, each opening AcademyContentFragment with
 * the article key.
 */
class AcademyBettingViewModel : BettingViewModelFactory() {
    companion object {
        fun get(fragment: Fragment): AcademyBettingViewModel =
            ViewModelProvider(fragment).get(AcademyBettingViewModel::class.java)
    }

    override fun items(): List<Any> = articles()
}
