/*
 * Shows one academy article chosen by the destination navigation argument and sets the activity
 * toolbar title to that article's section. onCreateView maps the key to a layout and onViewCreated
 * maps the same key to a section name, so a new article needs an entry in both when blocks. Keys
 * must match exactly, including case. Any other key falls back to the first-steps layout with the
 * Basis title.
 */
package com.pelrorex.insider.ui.faq.articles

import academynav.AcademyContentFragmentArgs
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.pelrorex.insider.R

open class AcademyContentFragment : Fragment() {

    private val navArgs: AcademyContentFragmentArgs by navArgs()
    /**
     * Reads the same arguments as navArgs, so both give the same destination.
     */
    private val titleArgs: AcademyContentFragmentArgs by navArgs()


    /**
     * Example: "Value_Betting" inflates screen_text_value_betting, but "value_betting" matches no
     * branch and inflates screen_text_sports_betting_first_steps. The view is inflated with no
     * parent, so it is not attached here and its root's XML layout params are not applied.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(
        when (navArgs.destination) {
            "Value_Betting" -> R.layout.screen_text_value_betting
            "Flat_strategy_for_those_who_are_just_starting" -> R.layout.screen_text_flat_strategy
            "Strategy_Corridor" -> R.layout.screen_text_strategy_corridor
            "Both_teams_to_score" -> R.layout.screen_text_both_teams_to_score
            "Deepen_bets_on_yellow_cards_and_corner_cards" -> R.layout.screen_text_deepen_bets_on_yellow_cards_and_corner_cards
            "Mathematical_rates" -> R.layout.screen_text_mathematical_rates
            "Common_mistakes_newbies" -> R.layout.screen_text_common_mistakes_newbies
            "What_is_losing_streak_and_how_to_deal_with_it" -> R.layout.screen_text_what_is_losing_streak_and_how_to_deal_with_it
            "Why_is_psychology_so_important" -> R.layout.screen_text_why_is_psychology_so_important
            "Sports_betting_types" -> R.layout.screen_text_sports_betting_types
            "beating_totals" -> R.layout.screen_text_beating_totals
            "Rational_income_maximization_principle" -> R.layout.screen_text_rational_income_maximization_principle
            else -> R.layout.screen_text_sports_betting_first_steps
        },
        null
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Betting_strategies covers value betting, flat, corridor, both teams to score and totals.
        // Analytics covers cards, mathematical rates, psychology and income maximization, and
        // Basis covers the rest. No title is set when the activity has no view with the toolbar
        // id.
        activity?.findViewById<Toolbar>(R.id.toolbar)?.title =
            "${getString(
                when (titleArgs.destination) {
                    "Value_Betting" -> R.string.Betting_strategies
                    "Flat_strategy_for_those_who_are_just_starting" -> R.string.Betting_strategies
                    "Strategy_Corridor" -> R.string.Betting_strategies
                    "Both_teams_to_score" -> R.string.Betting_strategies
                    "Deepen_bets_on_yellow_cards_and_corner_cards" -> R.string.Analytics
                    "Mathematical_rates" -> R.string.Analytics
                    "Common_mistakes_newbies" -> R.string.Basis
                    "What_is_losing_streak_and_how_to_deal_with_it" -> R.string.Basis
                    "Why_is_psychology_so_important" -> R.string.Analytics
                    "Sports_betting_types" -> R.string.Basis
                    "beating_totals" -> R.string.Betting_strategies
                    "Rational_income_maximization_principle" -> R.string.Analytics
                    else -> R.string.Basis
                }
            )}"

    }
}
