/*
 * Static article screen that only inflates its layout and has no code of its own.
 */
package com.pelrorex.insider.ui.faq.articles.analytics

import androidx.fragment.app.Fragment
import com.pelrorex.insider.R

class GoingDeeperBetsOnCardsAndCornersFragment: Fragment(R.layout.screen_text_deepen_bets_on_yellow_cards_and_corner_cards) {

}
