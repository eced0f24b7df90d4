/*
 * For each navigation back-stack entry, sets the toolbar subtitle and shows or hides the bottom
 * navigation according to the destination's id.
 */
package com.pelrorex.insider.ui.activities

import androidx.navigation.NavBackStackEntry
import com.pelrorex.insider.R
import kotlinx.coroutines.flow.FlowCollector
import app.util.ViewUtils

internal class ToolbarSubtitleCollector(
    private val activity: MainActivity
) : FlowCollector<NavBackStackEntry> {

    override suspend fun emit(value: NavBackStackEntry) {
        val activityInstance = activity
        val itemId = value.destination.id
        // Only the allPredictionsFragment destination gets a subtitle, copied from the nav
        // header's categoryList text, while a null text or any other destination gives an empty
        // subtitle.
        activityInstance.binding.appBarMain.toolbar.subtitle = if (itemId == R.id.allPredictionsFragment) {
            activityInstance.bindingNavHeaderMain.categoryList.text?.toString() ?: ""
        } else {
            ""
        }

        val bottomNav = activityInstance.binding.appBarMain.bottomNavigation
        // The five listed destinations keep the bottom navigation visible, and any other
        // destination id hides it.
        when (itemId) {
            R.id.allPredictionsFragment,
            R.id.liveFragment,
            R.id.newsFragment,
            R.id.listSubsFragment,
            R.id.faqFragment -> {
                ViewUtils.showViews(bottomNav)
            }
            else -> {
                ViewUtils.hideViews(bottomNav)
            }
        }
    }
}
