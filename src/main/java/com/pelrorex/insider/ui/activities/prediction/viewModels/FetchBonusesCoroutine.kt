/*
 * Loads the user's bonus counts with the stored token and saves the premium and express values,
 * returning the save result, or null on any exception.
 */
package com.pelrorex.insider.ui.activities.prediction.viewModels

internal suspend fun com.pelrorex.insider.ui.activities.prediction.viewModels.MainViewModel.fetchBonuses(): Int? {
    return try {
        // With no token the user is logged out and null is returned without calling the API.
        val t = database.getUserToken() ?: run {
            activityView.logout()
            return@fetchBonuses null
        }
        apiService.getBonuses(t).let { bonuses ->
            database.saveBonuses(bonuses.premium, bonuses.express)
        }
    } catch (ex: Exception) {
        null
    }
}
