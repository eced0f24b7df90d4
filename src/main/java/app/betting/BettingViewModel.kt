/*
 * Abstract base for screen view models: it sets what a subclass must supply, namely an adapter for
 * a RecyclerView, a refresh, event handling, state saving and restoring as a Parcelable, and
 * release. A context can also be passed in, held only through a weak reference, and by default it
 * is ignored.
 */
package app.betting

import android.content.Context
import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import app.faq.FaqListener
import java.lang.ref.WeakReference

/**
 * BettingViewModel - базовая модель со списками ключей статей и пунктов меню
 */
abstract class BettingViewModel : ViewModel() {
    
    object ArticleIndex {
        /**
         * A new list is built on every call, and a lookup scans it for an exact, case-sensitive
         * match.
         */
        private fun learningTopics() = listOf(
            "Sports_betting_first_steps",
            "Sports_betting_types",
            "Common_mistakes_newbies",
            "Flat_strategy_for_those_who_are_just_starting",
            "Strategy_Corridor",
            "Why_is_psychology_so_important",
            "Mathematical_rates",
            "Deepen_bets_on_yellow_cards_and_corner_cards",
            "Value_Betting",
            "beating_totals",
            "Rational_income_maximization_principle",
            "What_is_losing_streak_and_how_to_deal_with_it",
            "Both_teams_to_score"
        )

        /**
         * A null url returns false, because no entry in the list is null.
         */
        fun isLearningTopic(url: String?): Boolean {
            return url in learningTopics()
        }

        private fun menuKeys() = listOf(
            "Responsible",
            "premium_prediction",
            "express_prediction",
            "vip_access",
            "how_to_pay",
            "subs_live_prediction",
            "how_place_bet",
            "how_register_bk"
        )

        /**
         * Works like isLearningTopic but checks the menu key list, so a null key also gives false.
         */
        fun isMenuKey(key: String?): Boolean {
            return key in menuKeys()
        }
    }

    abstract fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>

    abstract fun refresh()

    abstract fun onEvent(event: FaqListener)

    // Методы сохранения и восстановления состояния
    abstract fun saveState(): Parcelable?
    abstract fun restoreState(state: Parcelable?)
    abstract fun release()

    // По умолчанию ничего не делает
    open fun attachContext(character: Char?, weakContext: WeakReference<Context>) {}
}
