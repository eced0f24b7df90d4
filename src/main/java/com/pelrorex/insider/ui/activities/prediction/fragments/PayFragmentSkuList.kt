/*
 * Loads the SKU details list from the view model's repository and returns it unchanged.
 */
package com.pelrorex.insider.ui.activities.prediction.fragments

import com.pelrorex.insider.repo.room.table.SkuDetailsTable

internal suspend fun PayFragment.listSkuDetails(): List<SkuDetailsTable> {
    return viewModel.repository().skuDetails()
}
