/*
 * Routes FAQ actions to academy content instead of FAQ content, and gives the shared FAQ screen
 * logic the academy view model.
 */
package com.pelrorex.insider.ui.faq

import androidx.navigation.fragment.findNavController
import app.navigation.directions.Directions
import betting.AcademyBettingViewModel

class AcademyFragment : FaqFragment() {


    /**
     * A null key does nothing, and navigation failures are printed rather than thrown.
     */
    override fun onActionClick(destinationKey: String?) {
        if (destinationKey != null) {
            try {
                findNavController().navigate(
                    Directions.academyContent()
                        .setDestination(destinationKey)
                )
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }
        }
    }

    override fun getFaqViewModel() = AcademyBettingViewModel.get(this)
}
