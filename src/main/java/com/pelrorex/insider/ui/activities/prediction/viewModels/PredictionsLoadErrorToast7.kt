/*
 * Shows the predictions load error message through activityView as a toast, visible only here.
 */
package com.pelrorex.insider.ui.activities.prediction.viewModels

import com.pelrorex.insider.R

private fun com.pelrorex.insider.ui.activities.prediction.viewModels.MainViewModel.showPredictionsLoadError() {
    activityView.showToast(R.string.load_predict_error)
}
