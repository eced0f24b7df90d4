/*
 * Specializes PredictionFragment for premium predictions: it provides a lazily obtained
 * PremiumViewModel and takes the initial tab from the navigation argument predictionId. It also
 * sends delivered bet text and the responsible-gaming action to FAQ screens, printing navigation
 * errors instead of throwing them.
 */
package com.pelrorex.insider.ui.prediction

import androidx.fragment.app.Fragment
import android.os.Bundle
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import args.PremiumFragmentArgs
import app.navigation.directions.ActionToFaqSearch
import app.navigation.directions.Directions

class PremiumFragment : PredictionFragment() {

    private val premiumViewModel: PremiumViewModel by lazy {
        PremiumViewModel.obtain(this)
    }

    /**
     * Empty or whitespace-only text does not navigate.
     */
    override fun deliverText(betText: String) {
        if (betText.isNotEmpty() && !betText.isBlank()) {
            try {
                findNavController().navigate(ActionToFaqSearch().apply {
                    setSearchBet(betText)
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun openResponsibleGaming() {
        try {
            findNavController().navigate(Directions.faqContent().apply {
                setDestination("Responsible")
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Supplies the fragment's arguments for parsing the navigation args.
    private class ArgumentsProvider(
        private val fragment: Fragment
    ) : () -> Bundle {
        override fun invoke(): Bundle {
            return fragment.arguments
                ?: throw IllegalStateException("Fragment $fragment has null arguments")
        }
    }
    /**
     * Uses the predictionId argument as the tab index; the arguments are parsed on every read, and
     * a fragment without arguments throws.
     */
    override val initialTab: Int
        get() {
            return NavArgsLazy(PremiumFragmentArgs::class, ArgumentsProvider(this)).value.predictionId
    }
    /**
     * Returns the same lazily created instance on every call.
     */
    override fun getViewModel(): PremiumViewModel {
        return premiumViewModel
    }
}
