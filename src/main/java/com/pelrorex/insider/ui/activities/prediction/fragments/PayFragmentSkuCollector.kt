/*
 * Publishes received SKU details to the view model in a coroutine launched in the given scope, so
 * the call returns before publishing finishes.
 */
package com.pelrorex.insider.ui.activities.prediction.fragments

import com.pelrorex.insider.repo.room.table.SkuDetailsTable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun PayFragment.onSkuDetails(scope: CoroutineScope, details: List<SkuDetailsTable>) {
    scope.launch {
        publishSkuDetails(details)
    }
}
