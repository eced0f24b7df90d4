/*
 * Article screen that inflates its layout and, only when the current language is "en", applies
 * TextFormatter spacing to two text views: 6 for Stairs and 4 for Flat. The nullable lookup skips
 * views that are missing from the layout, and any exception from formatting is printed so the
 * article still shows.
 */
package com.pelrorex.insider.ui.faq.articles.analytics

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pelrorex.insider.R
import com.pelrorex.insider.ui.activities.prediction.viewModels.MainViewModel
import formatting.TextFormatter

class MathBetsFragment: Fragment(R.layout.screen_text_mathematical_rates) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if(MainViewModel.currentLanguage()=="en") {
            try {
                view.findViewById<TextView?>(R.id.Stairs)?.let {
                    TextFormatter.applySpacing(it, 6)
                }
                view.findViewById<TextView?>(R.id.Flat)?.let {
                    TextFormatter.applySpacing(it, 4)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
}
