/*
 * Static article screen that only inflates its layout, with no code.
 */
package com.pelrorex.insider.ui.faq.articles.analytics

import androidx.fragment.app.Fragment
import com.pelrorex.insider.R

class WhyDoesPsychologyMatterFragment: Fragment(R.layout.screen_text_why_is_psychology_so_important) {

}
