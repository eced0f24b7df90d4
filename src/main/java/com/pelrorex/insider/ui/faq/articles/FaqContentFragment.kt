/*
 * topic() maps the "destination" argument to a pair of title and text string ids. A pair fills
 * faq_content_screen and later becomes the activity toolbar's title. Null leaves both view
 * creation and setup to the parent class. onViewCreated calls topic() again, so both steps read
 * the same argument.
 */
package com.pelrorex.insider.ui.faq.articles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.pelrorex.insider.R

/**
 * The FAQ content screen (faqContentFragment). A menu key of BettingViewModel.ArticleIndex
 * ("Responsible", "how_to_pay", ...) shows that topic; any other key is an academy article and is
 * shown as AcademyContentFragment shows it.
 */
class FaqContentFragment : AcademyContentFragment() {

    /**
     * Returns null when there are no arguments, no key or an unknown key. For example,
     * "how_to_pay" gives the how_to_pay title and text pair.
     */
    private fun topic(): Pair<Int, Int>? = when (arguments?.getString("destination")) {
        "Responsible" -> R.string.faq_title_Responsible to R.string.faq_text_Responsible
        "premium_prediction" -> R.string.faq_title_premium_prediction to R.string.faq_text_premium_prediction
        "express_prediction" -> R.string.faq_title_express_prediction to R.string.faq_text_express_prediction
        "vip_access" -> R.string.faq_title_vip_access to R.string.faq_text_vip_access
        "how_to_pay" -> R.string.faq_title_how_to_pay to R.string.faq_text_how_to_pay
        "subs_live_prediction" -> R.string.faq_title_subs_live_prediction to R.string.faq_text_subs_live_prediction
        "how_place_bet" -> R.string.faq_title_how_place_bet to R.string.faq_text_how_place_bet
        "how_register_bk" -> R.string.faq_title_how_register_bk to R.string.faq_text_how_register_bk
        else -> null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val (title, text) = topic() ?: return super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without a parent, and the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.faq_content_screen, null).apply {
            findViewById<TextView>(R.id.titleText).setText(title)
            findViewById<TextView>(R.id.text).setText(text)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super, so for a topic the activity toolbar ends up with the topic title.
        topic()?.let { activity?.findViewById<Toolbar>(R.id.toolbar)?.title = getString(it.first) }
    }
}
