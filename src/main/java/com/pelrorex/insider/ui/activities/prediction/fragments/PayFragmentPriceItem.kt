/*
 * Chooses the price label text and the PurchaseResult for the current price type. The unconsumed
 * purchase count is read on the IO dispatcher first. The first matching case is then taken in
 * order: an unconsumed purchase gives free text and SUCCESS, an available bonus for price type 2
 * or 3 gives bonus text and SUCCESS_FOR_BONUSES, and otherwise the discount or plain price is
 * shown with UNDEFINED. When binding is null the label is left alone, but purchaseResult is still
 * set.
 */
package com.pelrorex.insider.ui.activities.prediction.fragments

import android.graphics.Typeface

import com.pelrorex.insider.enums.PurchaseResult
import com.pelrorex.insider.ui.activities.prediction.viewModels.MainViewModel

import util.ViewUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PayFragment.updatePriceItem() {
    // The database count runs on IO so the calling dispatcher is not blocked, and it finishes
    // before any branch is chosen.
    val notConsumedCount = withContext(Dispatchers.IO) { countNotConsumedPurchases() }

    when {
        // An unconsumed purchase wins over bonuses and discounts because the when checks its cases
        // from the top. This branch does not change the typeface.
        notConsumedCount > 0 -> {
            binding?.priceLabel?.let {
                it.text = freeText
                ViewUtils.show(it)
            }
            purchaseResult = PurchaseResult.SUCCESS
        }

        // Each price type checks only its own bonus counter, so a type 2 bonus never applies to
        // type 3.
        viewModel.priceType() == 2 && MainViewModel.typeTwoBonusCount() > 0 -> {
            binding?.priceLabel?.let {
                it.text = oneBonusText
                ViewUtils.show(it)
                ViewUtils.setStyle(it, Typeface.BOLD)
            }
            purchaseResult = PurchaseResult.SUCCESS_FOR_BONUSES
        }

        viewModel.priceType() == 3 && MainViewModel.typeThreeBonusCount() > 0 -> {
            binding?.priceLabel?.let {
                it.text = oneBonusText
                ViewUtils.show(it)
                ViewUtils.setStyle(it, Typeface.BOLD)
            }

            purchaseResult = PurchaseResult.SUCCESS_FOR_BONUSES
        }

        else -> {
            // The == true comparison sends a null from f() to the plain price path.
            if (viewModel.discountEnabled().f() == true) {
                binding?.priceLabel?.let {
                    it.text = viewModel.discountText()
                    ViewUtils.show(it)
                    ViewUtils.setStyle(it, Typeface.BOLD)
                    // the appended price is styled starting after the separating space
                    val location = it.text.length + 1
                    // For example, a 10 character discount text gives a location of 11, which is
                    // the index of the first price character after the space.
                    it.text = StringBuilder().append(it.text)
                        .append(" ")
                        .append(viewModel.priceText())
                        .toString()
                    ViewUtils.styleFrom(it, location)
                }
            } else {
                binding?.priceLabel?.let {
                    it.text = viewModel.priceText()
                    ViewUtils.show(it)
                    ViewUtils.setStyle(it, Typeface.BOLD)
                }
            }

            // UNDEFINED is set whether or not the discount text was shown.
            purchaseResult = PurchaseResult.UNDEFINED
        }
    }
}
