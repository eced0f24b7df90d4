/*
 * Backs the FAQ list with a view model that builds its rows from string resources and feeds them
 * to a FaqAdapter. createAdapter makes the adapter and fills it from filtered(). attachContext
 * stores the search character and a weak context, then resubmits the list to an existing adapter,
 * so the order of these two calls decides which filter the first list uses. Listeners from onEvent
 * live on the current adapter, and refresh, release and onCleared clear them. Subclasses replace
 * items() to show other rows, as the academy view model does with articles().
 */
package betting

import android.content.Context
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.betting.BettingViewModel
import app.faq.FaqAdapter
import app.faq.FaqListener
import com.pelrorex.insider.R
import com.pelrorex.insider.domain.entity.faq.FaqModelRG
import java.lang.ref.WeakReference

/**
 * View model of the FAQ screen: a static list of rows built from string resources (the way to the
 * academy and the FAQ topics of the menu keys). The search screen narrows these rows and the academy
 * articles to those whose title starts with the given character.
 */
open class BettingViewModelFactory : BettingViewModel() {
    companion object {
        /**
         * The provider is keyed by this class, so subclasses that use their own get() receive
         * separate instances.
         */
        fun get(fragment: Fragment): BettingViewModel =
            ViewModelProvider(fragment).get(BettingViewModelFactory::class.java)
    }

    /**
     * Only the adapter from the latest createAdapter is kept; attachContext no longer updates
     * earlier ones.
     */
    private var adapter: FaqAdapter? = null
    private var listState: Parcelable? = null
    private var searchCharacter: Char? = null
    private var context: WeakReference<Context>? = null

    protected open fun items(): List<Any> = listOf<Any>(
        FaqModelRG(
            name = R.string.Basis,
            title = R.string.Get_trained_in_our_academy_and_increase_your_chances_of_winning_every_day,
            action = "Academy"
        ),
        FaqModelRG(R.string.faq_title_Responsible, R.string.faq_text_Responsible, action = "Responsible"),
        FaqModelRG(R.string.faq_title_premium_prediction, R.string.faq_text_premium_prediction, action = "premium_prediction"),
        FaqModelRG(R.string.faq_title_express_prediction, R.string.faq_text_express_prediction, action = "express_prediction"),
        FaqModelRG(R.string.faq_title_vip_access, R.string.faq_text_vip_access, action = "vip_access"),
        FaqModelRG(R.string.faq_title_how_to_pay, R.string.faq_text_how_to_pay, action = "how_to_pay"),
        FaqModelRG(R.string.faq_title_subs_live_prediction, R.string.faq_text_subs_live_prediction, action = "subs_live_prediction"),
        FaqModelRG(R.string.faq_title_how_place_bet, R.string.faq_text_how_place_bet, action = "how_place_bet"),
        FaqModelRG(R.string.faq_title_how_register_bk, R.string.faq_text_how_register_bk, action = "how_register_bk")
    )

    /**
     * The academy articles: category, title and the article key AcademyContentFragment opens.
     */
    protected fun articles(): List<Any> = listOf(
        FaqModelRG(R.string.Basis, R.string.Sports_betting_first_steps, action = "Sports_betting_first_steps"),
        FaqModelRG(R.string.Basis, R.string.Sports_betting_types, action = "Sports_betting_types"),
        FaqModelRG(R.string.Basis, R.string.Common_mistakes_newbies, action = "Common_mistakes_newbies"),
        FaqModelRG(R.string.Basis, R.string.What_is_losing_streak_and_how_to_deal_with_it, action = "What_is_losing_streak_and_how_to_deal_with_it"),
        FaqModelRG(R.string.Betting_strategies, R.string.Flat_strategy_for_those_who_are_just_starting, action = "Flat_strategy_for_those_who_are_just_starting"),
        FaqModelRG(R.string.Betting_strategies, R.string.Strategy_Corridor, action = "Strategy_Corridor"),
        FaqModelRG(R.string.Betting_strategies, R.string.Value_Betting, action = "Value_Betting"),
        FaqModelRG(R.string.Betting_strategies, R.string.Both_teams_to_score, action = "Both_teams_to_score"),
        FaqModelRG(R.string.Betting_strategies, R.string.beating_totals, action = "beating_totals"),
        FaqModelRG(R.string.Analytics, R.string.Why_is_psychology_so_important, action = "Why_is_psychology_so_important"),
        FaqModelRG(R.string.Analytics, R.string.Mathematical_rates, action = "Mathematical_rates"),
        FaqModelRG(R.string.Analytics, R.string.Deepen_bets_on_yellow_cards_and_corner_cards, action = "Deepen_bets_on_yellow_cards_and_corner_cards"),
        FaqModelRG(R.string.Analytics, R.string.Rational_income_maximization_principle, action = "Rational_income_maximization_principle")
    )

    private fun filtered(): List<Any> {
        val all = items()
        // No search character means no filtering. Without a live context the titles cannot be
        // resolved, so the full list is returned in that case too.
        val character = searchCharacter ?: return all
        val ctx = context?.get() ?: return all
        // Searches the screen's rows and the academy articles together, dropping entries that are
        // equal under equals.
        val found = (all + articles()).distinct().filter {
            // Matches the first character of the resolved title, ignoring case; e.g. 'v' matches a
            // title starting with 'V'.
            it is FaqModelRG && ctx.getString(it.title).startsWith(character, ignoreCase = true)
        }
        // A search with no match falls back to the unfiltered rows instead of an empty list.
        return found.ifEmpty { all }
    }

    @Suppress("UNCHECKED_CAST")
    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        val faqAdapter = FaqAdapter()
        faqAdapter.submitList(filtered())
        adapter = faqAdapter
        return faqAdapter
    }

    override fun refresh() {
        adapter?.clearListeners()
    }

    /**
     * Listeners attach to the current adapter only; if this is called before createAdapter, the
     * event is dropped.
     */
    override fun onEvent(event: FaqListener) {
        adapter?.addListener(event)
    }

    override fun saveState(): Parcelable? = listState

    override fun restoreState(state: Parcelable?) {
        listState = state
    }

    /**
     * Nulling the adapter stops later attachContext calls from submitting lists to it.
     */
    override fun release() {
        adapter?.clearListeners()
        adapter = null
    }

    override fun attachContext(character: Char?, weakContext: WeakReference<Context>) {
        searchCharacter = character
        context = weakContext
        // Resubmits only when an adapter already exists; otherwise the filter applies at the next
        // createAdapter.
        adapter?.submitList(filtered())
    }

    override fun onCleared() {
        release()
        super.onCleared()
    }
}
