/*
 * Fetches the price on the IO dispatcher and records it with PriceListener. It then either hands
 * the price to the given listener or, when none is given, saves it as JSON in shared preferences.
 */
package com.pelrorex.insider.ui.activities.prediction.viewModels

import com.google.gson.Gson
import com.pelrorex.insider.R
import core.PriceListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun com.pelrorex.insider.ui.activities.prediction.viewModels.MainViewModel.getPrice(listener: PriceListener?) {
    try {
        withContext(Dispatchers.IO) { fetchPrice() }.let { price ->
            if (price != null) {
                PriceListener.storePrice(price)
                if (listener == null) {
                    // Mode 0 is MODE_PRIVATE, and apply() writes the edit asynchronously.
                    activityView.context.getSharedPreferences("SharedPreferencesHistory", 0)
                        .edit()
                        .putString("listNamedProduct", Gson().toJson(price))
                        .apply()
                } else {
                    listener.onPriceLoaded(price)
                }
            } else {
                // A null price, like a thrown exception, shows the server error toast.
                activityView.showToast(R.string.server_error)
            }
        }
    } catch (ex: Exception) {
        activityView.showToast(R.string.server_error)
    } finally {
        // Cleared on success and failure alike, so isSendingPush does not stay set after this
        // call.
        isSendingPush.set(false)
    }
}
