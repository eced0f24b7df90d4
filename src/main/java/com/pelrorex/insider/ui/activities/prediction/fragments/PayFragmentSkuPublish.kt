/*
 * Passes the SKU details list to l on the view model's skuDetailsData holder.
 */
package com.pelrorex.insider.ui.activities.prediction.fragments

import com.pelrorex.insider.repo.room.table.SkuDetailsTable

internal suspend fun PayFragment.publishSkuDetails(details: List<SkuDetailsTable>) {
    this.viewModel.skuDetailsData().l(details)
}
