/*
 * Shows the shared prediction load error on the activity view.
 */
package com.pelrorex.insider.ui.activities.prediction.viewModels

import com.pelrorex.insider.R

private class ShowLoadError(private val model: MainViewModel) {
    suspend operator fun invoke() {
        model.activityView.showError(R.string.load_predict_error)
    }
}
