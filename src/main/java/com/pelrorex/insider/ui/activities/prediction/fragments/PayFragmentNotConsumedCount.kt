/*
 * Counts purchases not yet consumed for the view model's current price type, using the purchase
 * DAO.
 */
package com.pelrorex.insider.ui.activities.prediction.fragments

internal suspend fun PayFragment.countNotConsumedPurchases(): Int {
    return viewModel.purchaseDao().notConsumedPurchasesCount(viewModel.priceType())
}
