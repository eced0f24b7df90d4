/*
 * Fetches the price with the stored user token; a missing token logs out and yields null, while
 * API exceptions propagate to the caller.
 */
package com.pelrorex.insider.ui.activities.prediction.viewModels

import bet.prediction.response.Price

internal suspend fun com.pelrorex.insider.ui.activities.prediction.viewModels.MainViewModel.fetchPrice(): Price? {
    val t = database.getUserToken() ?: run {
        activityView.logout()
        return@fetchPrice null
    }
    return apiService.getPrice(t)
}
